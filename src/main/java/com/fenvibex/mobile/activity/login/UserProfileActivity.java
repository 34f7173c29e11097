/*
 * Edits and saves the signed-in user's profile: avatar, nickname or brand name, gender, region,
 * brief, wanted product categories, and, for role 1, brand detail and resume text. onCreate reads
 * an optional UserInfoEntity from the intent, works out roleType and authType, and uses them to
 * choose which rows are shown and which row opens the region picker. The avatar comes either from
 * the photo picker followed by a square crop, or from a default image chosen in a popup.
 * onNextClicked validates the fields, uploads a cropped avatar when no image id is held, then
 * submitProfile sends everything and moves on to an authentication screen. The picker callbacks
 * store their choices in shared fields (genderValue, regionIds, avatarPath, imageId) that are read
 * at submit time.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

import transform.CropCircleTransformation;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.GenderSelectDialog;
import com.fenvibex.mobile.dialog.RegionSelectDialog;
import com.fenvibex.mobile.entity.DefaultAvatarEntity;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.RegionAreaEntity;
import com.fenvibex.mobile.entity.UploadFileEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.popwind.Popwind_ChooseImg;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.SettingItemWidget;
import com.hyphenate.chatui.HXSDKHelper;
import com.soundcloud.android.crop.Crop;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import model.NameCount;
import model.TaggedValue;

import dial.DialUtil;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户个人信息
 * <p>
 * UserProfileActivity
 */
public class UserProfileActivity extends BaseAppCompatActivity implements Popwind_ChooseImg.OnImageSelectedListener, listener.ActivityListener, refresh.Refreshable {

    /**
     * Shows the current avatar, drawn as a circle by Glide in both onImageSelected and
     * handleCropResult.
     */
    @Bind(R.id.iv_profile_avatar)
    ImageView ivAavatar;
    @Bind(R.id.description)
    SettingItemWidget briefDesc;
    @Bind(R.id.region)
    SettingItemWidget region;
    @Bind(R.id.category)
    SettingItemWidget category;
    @Bind(R.id.nickname)
    SettingItemWidget nickname;
    @Bind(R.id.gender)
    SettingItemWidget gender;
    /**
     * Holds the three category groups. Its visibility doubles as the expanded or collapsed state
     * that the category row's click handler tests.
     */
    @Bind(R.id.creation_series_layout)
    View creationSeriesLayout;
    /**
     * Each series group has a container, a TagFlowLayout whose view tag holds its adapter, and a
     * title TextView. showCategoryTree makes them visible and fills them.
     */
    @Bind(R.id.man_creation_series_layout)
    View manCreationSeriesLayout;
    @Bind(R.id.man_creation_series_taglayout)
    TagFlowLayout manTagsLayout;
    @Bind(R.id.man_creation_series_name)
    TextView man_name;

    @Bind(R.id.woman_creation_series_layout)
    View womanCreationSeriesLayout;
    @Bind(R.id.woman_creation_series_taglayout)
    TagFlowLayout womanTagsLayout;
    @Bind(R.id.woman_creation_series_name)
    TextView woman_name;

    @Bind(R.id.children_creation_series_layout)
    View childrenCreationSeriesLayout;
    @Bind(R.id.children_creation_series_taglayout)
    TagFlowLayout childrenTagsLayout;
    @Bind(R.id.children_creation_series_name)
    TextView children_name;

    /**
     * Hidden in onCreate when roleType is 1 and authType is 2.
     */
    @Bind(R.id.designer_auth_info_layout)
    View designer_auth_info_layout;
    @Bind(R.id.phone_number)
    SettingItemWidget phoneNum;
    @Bind(R.id.idcardnum)
    SettingItemWidget idcardNum;
    @Bind(R.id.companyName)
    SettingItemWidget companyName;
    @Bind(R.id.department)
    SettingItemWidget department;
    @Bind(R.id.post)
    SettingItemWidget post;
    @Bind(R.id.phone_designer_number)
    SettingItemWidget phoneDesignerNumber;
    @Bind(R.id.designer_region)
    SettingItemWidget designerRegion;
    /**
     * resumes and brandDetail open ContentEditActivity through click. Their edited text comes back
     * through getEditContent, and submitProfile sends it only when roleType is 1.
     */
    @Bind(R.id.resumes)
    SettingItemWidget resumes;
    @Bind(R.id.brand_detail)
    SettingItemWidget brandDetail;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.lin_designer_info)
    LinearLayout lin_designer_info;

    /**
     * Created in onCreate and shown by the gender row. Its callbacks set both the row subtitle and
     * genderValue.
     */
    GenderSelectDialog genderDialog;
    RegionSelectDialog regionDialog;
    /**
     * Region ids in province, city, district order, rebuilt on every pick and null until the first
     * pick. They are passed unchanged to buildEditUserInfoParams.
     */
    private List<String> regionIds;

    /**
     * Passed to SelectPhotoActivity.startSingleMode and matched in onActivityResult to route the
     * picker's result to cropping.
     */
    public final static int selectPhotoRequestCode = 0x111;

    /**
     * Set only after a successful category fetch. Later expands then reuse the filled tag layouts
     * instead of fetching again.
     */
    private boolean categoriesLoaded = false;

    /**
     * Empty until a gender is picked, then "0" for man or "1" for woman. It is sent as-is in
     * submitProfile.
     */
    private String genderValue = "";

    /**
     * Created only for user type 2 and null otherwise, which is why onBackPressed checks it for
     * null first.
     */
    private Popwind_ChooseImg avatarPopup;

    private boolean avatarCropped = false;
    /**
     * Holds either the local path of a cropped image or the path of a chosen default avatar.
     * onNextClicked requires this or imageId to be non-empty.
     */
    private String avatarPath = null;

    /**
     * Null when the activity was started without an entity.
     */
    UserInfoEntity userInfo;
    /**
     * roleType comes from the entity's type and falls back to the stored user type when it is 0.
     * authType stays 0 without an entity. Together they choose the row layout in onCreate.
     */
    protected int roleType;
    protected int authType;

    /**
     * Set by onImageSelected for a default avatar and cleared by handleCropResult. When it is
     * null, onNextClicked uploads avatarPath first and submits with the id the server returns.
     */
    protected String imageId;

    /**
     * The entity is put under "value" only when it is non-null. Without it, onCreate leaves
     * userInfo null and takes roleType from UserPrefs.
     */
    public static void start(Context context , UserInfoEntity entity) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        if(entity!=null){
            intent.putExtra("value",entity);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Must come after setContentView, because the binder searches the inflated layout and
        // fails on any missing required id.
        ButterKnife.bind(this);

        // The up arrow is handled in onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        genderDialog = new GenderSelectDialog(this);
        genderDialog.setOnGenderSelectListener(new GenderSelectDialog.GenderSelectListener() {
            @Override
            public void onGentlemenSelected() {
                gender.setSubTitle(R.string.gender_man);
                // The gender codes sent to the server are "0" for man and "1" for woman.
                genderValue = "0";
            }

            @Override
            public void onLadiesSelected() {
                gender.setSubTitle(R.string.gender_woman);
                genderValue = "1";
            }

            // An unknown choice leaves both the subtitle and genderValue unchanged, so an earlier
            // pick is kept.
            @Override
            public void onUnknownSelected() {
            }
        });

        // The type string is parsed with parseInt, so for example "2" gives roleType 2. A
        // non-numeric type would throw NumberFormatException here.
        if(getIntent().hasExtra("value")){
            userInfo = (UserInfoEntity) getIntent().getSerializableExtra("value");
            roleType = Integer.parseInt(userInfo.getType());
            authType = userInfo.getAuthtype();
            log.Logger.e("aaaaa","type===="+roleType);
        }
        // roleType is 0 either when no entity was passed or when its type is "0". In both cases
        // the stored user type is used.
        if (roleType == 0){
            roleType = UserPrefs.getUserType();
        }
        if (userInfo != null) {
            briefDesc.setSubTitle(userInfo.getDescription());
            // The area id is written to the subtitle only when it is neither "0" nor empty.
            if (!"0".equals(userInfo.getArea_id()))
                if (!TextUtils.isEmpty(userInfo.getArea_id()))
                    region.setSubTitle(userInfo.getArea_id());
        }
        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderDialog.show();
            }
        });
        // A View keeps one click listener, so the setupRegionPicker(region) calls in two of the
        // role branches below replace this listener. This one stays only in the branch that hides
        // region.
        region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RegionSelectDialog().setOnRegionSelectedListener(new RegionSelectDialog.OnRegionSelectedListener() {
                    @Override
                    public void onRegionSelected(Map<String, RegionAreaEntity> data) {
                        if (data != null) {
                            regionIds  = new ArrayList<>();
                            String text = "";
                            // The keys fix the order. For example, a province P and city C with no
                            // district give the text "P C " and regionIds [P id, C id].
                            String[] keys = {"province", "city", "district"};
                            for (String key : keys) {
                                RegionAreaEntity entity = data.get(key);
                                if (entity != null) {
                                    text += entity.getRegion_name();
                                    text += " ";
                                    regionIds.add(entity.getRegion_id());
                                }
                            }
                            region.setSubTitle(text);
                        }
                    }
                }).show(getSupportFragmentManager(), "nothing");
            }
        });
        // Buyers, with type "2", see the category row titled as wanted categories. The final else
        // branch below sets the same title.
        if (userInfo != null && userInfo.getType().equals("2")) {
            category.setTitle(R.string.buyer_want_category);
        }
        log.Logger.e("aaaaa","roleType1=="+roleType);
        // There are three layouts. roleType 1 with authType 2 hides region and brief and uses
        // designerRegion for the picker while showing the brand, resume and designer rows.
        // roleType 1 with authType 1 and every other case use phoneNum and region, and the last
        // case also retitles category.
        if (1 == roleType && 2 == authType){
            designer_auth_info_layout.setVisibility(View.GONE);
            resumes.setVisibility(View.VISIBLE);
            brandDetail.setVisibility(View.VISIBLE);
            lin_designer_info.setVisibility(View.VISIBLE);
            phoneDesignerNumber.setVisibility(View.GONE);
            setupPhoneChange(phoneDesignerNumber);
            region.setVisibility(View.GONE);
            briefDesc.setVisibility(View.GONE);
            setupRegionPicker(designerRegion);
            category.setLineVisible(false);
        } else if (1 == roleType && 1 == authType) {
            phoneNum.setVisibility(View.GONE);
            setupPhoneChange(phoneNum);
            region.setVisibility(View.VISIBLE);
            setupRegionPicker(region);
        } else {
            log.Logger.e("aaaaa","roleType==ROLE_NUY");
            phoneNum.setVisibility(View.GONE);
            setupPhoneChange(phoneNum);
            region.setVisibility(View.VISIBLE);
            setupRegionPicker(region);
            category.setTitle(R.string.buyer_want_category);
        }
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the group is hidden, a click expands it, fetching categories the first
                // time. When it is shown, a click collapses it and writes the selection summary
                // into the subtitle.
                if (creationSeriesLayout.getVisibility() != View.VISIBLE) {
                    if (categoriesLoaded) {//已经请求过数据
                        creationSeriesLayout.setVisibility(View.VISIBLE);
                    } else {//没有请求过数据，需要请求数据
                        Map<String, String> params = api.RequestParams.buildBasicParams(null, null, UserProfileActivity.this);
                        Subscription subscription = apiService.getProductCategories(params)
                                .compose(scheduler.Schedulers.applySchedulers())
                                .subscribe(new Action1<ListResultResponse<ProductCategoryEntity>>() {
                                    @Override
                                    public void call(ListResultResponse<ProductCategoryEntity> response) {
                                        // Loading is dismissed on both success and error before
                                        // the result is used.
                                        dismissLoading();
                                        if (response.success()) {
                                            // The flag is set only on success, so a failed fetch
                                            // is retried on the next click.
                                            categoriesLoaded = true;
                                            showCategoryTree(response.getResults());
                                        } else {
                                            showToast(response.getErrmsg());
                                        }
                                    }

                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        dismissLoading();
                                        error.ErrorHandler.handle(UserProfileActivity.this, throwable);
                                    }

                                });
                        showLoading();
                        // The subscription is handed to the base activity through addSubscription.
                        addSubscription(subscription);
                    }
                } else {
                    // Collapsing restores the right arrow, the reverse of the down arrow that
                    // showCategoryTree sets on expand.
                    category.setRightArrow(R.drawable.right_arrow);
                    creationSeriesLayout.setVisibility(View.GONE);
                    String summary = getCategorySummary();
                    category.setSubTitle(summary);
                }
            }
        });

        if (UserPrefs.getUserType() == 2) {
            // This activity is registered as the image listener, so choosing a default avatar
            // calls onImageSelected.
            avatarPopup = new Popwind_ChooseImg(DialUtil.getContentView(this), true, this);
            avatarPopup.setListener(this);
        }

        // The go-to-authentication entry stays visible only for user type 0.
        if (UserPrefs.getUserType() != 0) {
            findViewById(R.id.lin_goAuthentication).setVisibility(View.GONE);
        }

        // This is the same condition onNextClicked uses to word the empty-name message as a brand
        // name.
        if (UserPrefs.getUserType() == 1 && 2 == authType) {
            nickname.setTitle("");
            nickname.setExplainVisible(true);
        }
    }

    /**
     * Fills the series groups from the first top-level categories in order: index 0 goes to man, 1
     * to woman and 2 to children, each with its children as tags. A null or empty list changes
     * nothing on screen, although the caller has already set categoriesLoaded.
     */
    private void showCategoryTree(List<ProductCategoryEntity> categories) {//渲染服饰系列节点树

        int len = categories != null ? categories.size() : 0;
        if (categories != null && len > 0) {

            if (len > 1) {
                manCreationSeriesLayout.setVisibility(View.VISIBLE);
                man_name.setText(categories.get(0).getName());
                setupTagLayout(manTagsLayout, categories.get(0).getChild());
            }

            if (len > 2) {
                womanCreationSeriesLayout.setVisibility(View.VISIBLE);
                woman_name.setText(categories.get(1).getName());
                setupTagLayout(womanTagsLayout, categories.get(1).getChild());
            }

            if (len > 2) {
                childrenCreationSeriesLayout.setVisibility(View.VISIBLE);
                children_name.setText(categories.get(2).getName());
                setupTagLayout(childrenTagsLayout, categories.get(2).getChild());
            }

            creationSeriesLayout.setVisibility(View.VISIBLE);

            // The down arrow marks the expanded state that the category click handler later
            // reverses.
            category.setRightArrow(R.drawable.ic_arrow_bottom);
            if (UserPrefs.getUserType() != 0) {
                findViewById(R.id.lin_goAuthentication).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also stores the adapter as the layout's view tag, so getSelectedCategories can map selected
     * positions back to entities.
     */
    private void setupTagLayout(final TagFlowLayout tagLayout, List<ProductCategoryEntity> dataList) {//渲染服饰系列节点树

        final TagAdapter<ProductCategoryEntity> adapter = new TagAdapter<ProductCategoryEntity>(dataList) {
            @Override
            public View getView(FlowLayout parent, int position, ProductCategoryEntity productCategoryEntity) {

                // The view is inflated against tagLayout for its layout params but not attached,
                // because the TagFlowLayout adds each returned view itself.
                TextView view = (TextView) LayoutInflater.from(UserProfileActivity.this).inflate(R.layout.layout_tag_view_category, tagLayout, false);
                view.setText(productCategoryEntity.getName());
                return view;
            }
        };
        tagLayout.setAdapter(adapter);
        tagLayout.setTag(adapter);
    }

    /**
     * Maps the selected positions of one TagFlowLayout to its entities. For null or empty
     * positions it returns a new empty list without reading the tag. Otherwise the tag must hold
     * the adapter set by setupTagLayout.
     */
    private List<ProductCategoryEntity> getSelectedCategories(TagFlowLayout tagLayout, Set<Integer> positions) {//获取选中的服饰系列节点树

        List<ProductCategoryEntity> categories = new ArrayList<>();

        if (positions != null && positions.size() > 0) {
            TagAdapter<ProductCategoryEntity> adapter = (TagAdapter<ProductCategoryEntity>) tagLayout.getTag();
            // Entities are added in the set's iteration order.
            for (Integer position : positions) {
                ProductCategoryEntity entity = adapter.getItem(position);
                categories.add(entity);
            }
        }

        return categories;
    }

    /**
     * Follows each name with a space, so for example ["Shirts", "Coats"] gives "Shirts Coats ". A
     * null or empty list gives "".
     */
    private String buildCategoryNames(List<ProductCategoryEntity> categories) {//获取选中后的服饰该系列节点树

        StringBuffer sbStrings = new StringBuffer();
        if (categories != null && categories.size() > 0) {
            for (ProductCategoryEntity entity : categories) {
                sbStrings.append(entity.getName());
                sbStrings.append(" ");
            }
            return sbStrings.toString();
        } else {
            return sbStrings.toString();
        }
    }

    /**
     * For each group with a selection, appends its title, ":" and the names. Groups without a
     * selection add nothing. For example, a man group titled "Men" with Shirts selected and a
     * children group titled "Kids" with Hats selected give "Men:Shirts Kids:Hats ". The trailing
     * space from buildCategoryNames is the only separator between groups.
     */
    private String getCategorySummary() {//组装选中的服饰系列数据，更新UI显示

        StringBuffer sb = new StringBuffer();
        List<ProductCategoryEntity> list = getSelectedCategories(manTagsLayout, manTagsLayout.getSelectedList());
        String names = buildCategoryNames(list);
        if (!TextUtils.isEmpty(names)) {
            sb.append(man_name.getText());
            sb.append(":");
            sb.append(names);
        }

        list = getSelectedCategories(womanTagsLayout, womanTagsLayout.getSelectedList());
        names = buildCategoryNames(list);
        if (!TextUtils.isEmpty(names)) {
            sb.append(woman_name.getText());
            sb.append(":");
            sb.append(names);
        }

        list = getSelectedCategories(childrenTagsLayout, childrenTagsLayout.getSelectedList());
        names = buildCategoryNames(list);
        if (!TextUtils.isEmpty(names)) {
            sb.append(children_name.getText());
            sb.append(":");
            sb.append(names);
        }

        return sb.toString();
    }

    /**
     * Collects the selections of the man, woman and children groups in that order and turns each
     * id into a string. It returns null, not an empty list, when nothing is selected.
     */
    private List<String> getSelectedCategoryIds() {//获取选中的服饰系列数据
        //선택된 아이템 값 전부 얻기
        List<ProductCategoryEntity> list = getSelectedCategories(manTagsLayout, manTagsLayout.getSelectedList());
        // addAll onto the first result works because getSelectedCategories returns a new ArrayList
        // on every call.
        list.addAll(getSelectedCategories(womanTagsLayout, womanTagsLayout.getSelectedList()));
        list.addAll(getSelectedCategories(childrenTagsLayout, childrenTagsLayout.getSelectedList()));
        List<String> ids = null;

        if (list.size() > 0) {
            ids = new ArrayList<>();

            for (ProductCategoryEntity entity : list) {
                ids.add(entity.getId() + "");
            }
        }
        return ids;
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. A nickname is required;
     * a brief is required only when roleType is 2; an avatar is required as either a path or an
     * image id. With no image id, the cropped file is uploaded first and its returned id is
     * submitted. Otherwise the default avatar's id is submitted directly.
     */
    public void onNextClicked(final View v) {//保存用户信息,组装数据对接后台接口

        //品牌/昵称
        if (TextUtils.isEmpty(nickname.getSubTitle())) {
            // Uses the same user type and authType test as onCreate, where the nickname row is
            // relabelled.
            showToast(UserPrefs.getUserType() == 1 && 2 == authType ? "品牌名不能为空" : "昵称不能为空！");
            dismissLoading();
            return;
        }

        // 简介
        if (2 == roleType && TextUtils.isEmpty(briefDesc.getSubTitle())) {
            showToast("简介不能为空！");
            dismissLoading();
            return;
        }

        // Either field is enough: a crop sets avatarPath only, and a default avatar sets both.
        if (TextUtils.isEmpty(avatarPath) && TextUtils.isEmpty(imageId)) {//头像不能为空
            showToast("请选择头像！");
            dismissLoading();
            return;
        }

        // imageId is null only for a cropped avatar or when no default was chosen. Given the check
        // above, avatarPath is non-empty here.
        if (imageId == null) {
            Map<String, RequestBody> fileParts = api.RequestParams.buildImageUploadParts(avatarPath);
            Subscription subscription = apiService.uploadPicture(null, null, fileParts)
                    .compose(scheduler.Schedulers.applySchedulers())
                    .subscribe(new Action1<SingleResultResponse<UploadFileEntity>>() {
                        @Override
                        public void call(SingleResultResponse<UploadFileEntity> response) {
                            if (response.success()) {
                                // This runs before submitProfile, so the chat SDK's avatar is
                                // updated even if the profile save later fails.
                                HXSDKHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(response.getResults().getPath());
                                // The loading indicator stays up, and submitProfile's callbacks
                                // dismiss it.
                                submitProfile(response.getResults().getId());
                            } else {
                                dismissLoading();
                                showToast(response.getErrmsg());
                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissLoading();
                            error.ErrorHandler.handle(UserProfileActivity.this, throwable);
                        }

                    });
            showLoading();
            addSubscription(subscription);
        } else {
            showLoading();
            submitProfile(imageId);
        }
    }

    /**
     * Sends the profile fields with the given image id. Brand detail and resume are included only
     * for roleType 1 and are null otherwise. regionIds and the category ids are null when nothing
     * was picked.
     */
    private void submitProfile(String id) {//提交接口数据保存用户信息接口

        String brief = briefDesc.getSubTitle();//简介
        final String nicknameText = nickname.getSubTitle();//昵称

        String detail = null;
        String resume = null;
        if (1 == roleType) {
            detail = brandDetail.getSubTitle();
            resume = resumes.getSubTitle();
        }
        Map<String, String> params = api.RequestParams.buildEditUserInfoParams(null, null, this, UserPrefs.getUserUid(),
                id, nicknameText, genderValue, regionIds, brief, detail, resume, getSelectedCategoryIds());
        Subscription subscription = apiService.updateUserInfo(params)
                .compose(scheduler.Schedulers.applySchedulers())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        dismissLoading();
                        if (response.success()) {
                            // Notifies EventBus subscribers that the profile was saved.
                            EventBus.getDefault().post(new TaggedValue(TaggedValue.code8));
                            if (!TextUtils.isEmpty(nicknameText)) {
                                HXSDKHelper.getInstance().getUserProfileManager().setCurrentUserNick(nicknameText);
                            }
                            // On success, step 3 only shows a toast, a buyer goes to
                            // BuyerAuthenticationActivity, and anyone else gets stored step 2 and
                            // goes to AuthenticationActivity. The activity finishes in all three
                            // cases, while a failed save keeps it open with a toast.
                            if (userInfo != null && userInfo.getStep() == 3) {
                                showToast("");
                            } else if (userInfo != null && userInfo.getType().equals("2")) {
                                BuyerAuthenticationActivity.start(UserProfileActivity.this, BuyerAuthenticationActivity.FROM_MAIN);
                            } else {
                                // The stored step is updated before AuthenticationActivity is
                                // started.
                                UserPrefs.setUserStep(2);
                                AuthenticationActivity.start(UserProfileActivity.this, authType, null);
                            }
                            finish();
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        error.ErrorHandler.handle(UserProfileActivity.this, throwable);
                    }

                });
        addSubscription(subscription);
    }


    @Override
    protected void onDestroy() {
        // Fields are cleared before the base class tears down.
        ButterKnife.unbind(this);

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the avatar popup if it is showing. The null check covers
        // user types other than 2, where no popup exists.
        if (avatarPopup != null && avatarPopup.isShowing()) {
            avatarPopup.dismiss();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the up arrow enabled in onCreate by finishing the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void changeAvatarClicked(View v) {
        // The result arrives in onActivityResult under selectPhotoRequestCode.
        SelectPhotoActivity.startSingleMode(this, selectPhotoRequestCode);
    }

    @Override
    public void onImageSelected(DefaultAvatarEntity.ImageListEntity entity) {//默认头像
        if (entity != null) {
            Glide.with(this)
                    .load(entity.getImage_path())
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)})
                    .into(ivAavatar);

            avatarPath = entity.getImage_path();
            imageId = entity.getImage_id();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK go straight to the base class.
        if (resultCode == RESULT_OK) {
            if (requestCode == selectPhotoRequestCode) {
                if (data != null && data.hasExtra("select_result")) {
                    // Only the first selected image is used, and its file becomes the source for
                    // cropping.
                    ArrayList<ImageEntity> list = data.getParcelableArrayListExtra("select_result");
                    if (list != null && list.size() > 0) {
                        ImageEntity img = list.get(0);
                        Uri sourceUri = Uri.fromFile(new File(img.getPath()));
                        cropImage(sourceUri);
                    }
                }
                // The return keeps the picker's result from reaching the base class.
                return;
            } else if (requestCode == 6709) {//裁剪结果
                // Crop results are passed to handleCropResult and then also reach
                // super.onActivityResult.
                handleCropResult(resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void cropImage(Uri sourceUri) {//裁剪
        // Each crop writes to a new randomly named .jpg file in the cache directory, so it never
        // overwrites an earlier crop.
        Uri uri = Uri.fromFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg"));
        // asSquare fixes a 1:1 aspect ratio, which suits the circular avatar.
        Crop.of(sourceUri, uri).asSquare().start(this);
    }

    private void handleCropResult(int resultCode, Intent result) {//裁剪
        if (resultCode == RESULT_OK) {
            Uri output = Crop.getOutput(result);
            Glide.with(this)
                    .load(output)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)})
                    .into(ivAavatar);
            avatarCropped = true;
            // The cropped file's path is uploaded by onNextClicked.
            avatarPath = output.getPath();//裁剪后的头像
            // Clearing the id forces onNextClicked to upload the crop instead of reusing a default
            // avatar's id.
            imageId = null;//裁剪的头像取代所选的默认头像，保存时上传
        } else if (resultCode == 404) {//裁剪出错
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Clears all activities through App first, then acts only for user type 0. At step 3 it shows
     * a toast; otherwise it opens BuyerAuthenticationActivity. For other types the activities are
     * cleared and nothing is started.
     */
    public void goAuthentication(View view) {//客户 去认证
        int authtype = UserPrefs.getUserType();
        App.getInstance().clearActivities();
        switch (authtype) {
            case 0:
                if (userInfo != null && userInfo.getStep() == 3) {
                    showToast("");
                }else {
                    BuyerAuthenticationActivity.start(UserProfileActivity.this, BuyerAuthenticationActivity.FROM_MAIN, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes target open a region dialog. Each non-null pick rebuilds regionIds and writes the
     * names to target. A null result leaves both unchanged.
     */
    private void setupRegionPicker(final SettingItemWidget target) {

        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RegionSelectDialog().setOnRegionSelectedListener(new RegionSelectDialog.OnRegionSelectedListener() {
                    @Override
                    public void onRegionSelected(Map<String, RegionAreaEntity> data) {
                        if (data != null) {
                            regionIds = new ArrayList<>();
                            String text = "";
                            String[] keys = {"province", "city", "district"};
                            for (String key : keys) {
                                RegionAreaEntity entity = data.get(key);
                                if (entity != null) {
                                    text += entity.getRegion_name();
                                    text += " ";
                                    regionIds.add(entity.getRegion_id());
                                }else{
                                    text += "";
                                }
                            }
                            target.setSubTitle(text);
                        }
                    }
                }).show(getSupportFragmentManager(), "nothing");
            }
        });
    }

    /**
     * Opens ChangeMobileActivity. No result is read back into the row here.
     */
    private void setupPhoneChange(final SettingItemWidget target) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeMobileActivity.start(UserProfileActivity.this);
            }
        });
    }

    @Subscribe
    public void getEditContent(NameCount nameCount) {
        if (1 == roleType && nameCount != null) {
            if (nameCount.getCount() == ContentEditActivity.TYPE_RESUME) {
                resumes.setSubTitle(nameCount.getName());
            } else if (nameCount.getCount() == ContentEditActivity.TYPE_BRAND) {
                brandDetail.setSubTitle(nameCount.getName());
            }
        }
    }

    @OnClick({R.id.resumes, R.id.brand_detail})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.resumes:
                ContentEditActivity.start(this, ContentEditActivity.TYPE_RESUME, resumes.getSubTitle());
                break;
            case R.id.brand_detail:
                ContentEditActivity.start(this, ContentEditActivity.TYPE_BRAND, brandDetail.getSubTitle());
                break;
        }
    }

}
