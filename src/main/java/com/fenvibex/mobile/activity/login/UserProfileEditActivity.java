/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, region, description,
 * creation categories and, for designers, brand and resume text. Data comes either from a
 * UserInfoEntity passed in the launching intent or from getPersonalInfo; fillUserInfo copies it
 * into the rows, and loadCategories then builds three tag groups preselected from the user's
 * category ids. role from the intent and the stored auth type decide which rows are visible and
 * which rows open the region or phone screens. Saving runs onNextClicked, which uploads a newly
 * cropped avatar first if there is one and then hands the avatar id and the collected fields to
 * submitProfile.
 */
package com.fenvibex.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.activity.myprofile.Activity_BindTel;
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
import com.soundcloud.android.crop.Crop;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import dial.DialUtil;

import okhttp3.RequestBody;

import rx.Subscription;

import api.RequestParams;

import model.NameCount;
import model.TaggedValue;

import refresh.Refreshable;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.functions.Action1;

import transform.CropCircleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives default-avatar picks from the popup through onImageSelected; fields such as sex,
 * regionIds, avatarChanged and avatarPath collect edits from the pickers until submitProfile sends
 * them.
 */
public class UserProfileEditActivity extends BaseAppCompatActivity implements Popwind_ChooseImg.OnImageSelectedListener, Refreshable {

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
     * creationSeriesLayout wraps the three category groups; the category row toggles it, and each
     * group container below stays hidden unless showCategories receives enough top-level
     * categories.
     */
    @Bind(R.id.creation_series_layout)
    View creationSeriesLayout;
    @Bind(R.id.man_creation_series_layout)
    View manCreationSeriesLayout;
    /**
     * Each TagFlowLayout keeps its TagAdapter in the view tag, set by setupTagLayout, so selected
     * positions can be mapped back to entities.
     */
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

    @Bind(R.id.designer_auth_info_layout)
    View designer_auth_info_layout;
    @Bind(R.id.phone_number)
    SettingItemWidget phoneNum;
    @Bind(R.id.phone_bindNumber)
    SettingItemWidget phone_bindNumber;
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
    @Bind(R.id.brand_detail)
    SettingItemWidget brandDetail;
    @Bind(R.id.resumes)
    SettingItemWidget resumes;
    @Bind(R.id.next)
    TextView next;

    //购买力认证
    @Bind(R.id.tv_goAuthentication)
    TextView tv_goAuthentication;
    @Bind(R.id.lin_goAuthentication)
    LinearLayout lin_goAuthentication;
    //设计师认证信息
    @Bind(R.id.lin_designer_info)
    LinearLayout lin_designer_info;

    /**
     * Created only when userInfo's type is "2"; onBackPressed checks it for null.
     */
    private Popwind_ChooseImg avatarPopup;
    /**
     * Stays null until a region is picked; each pick replaces it with the province, city and
     * district ids found, and submitProfile sends it as is.
     */
    private List<String> regionIds;

    GenderSelectDialog genderDialog;
    RegionSelectDialog regionDialog;
    /**
     * role comes from the intent extra, defaulting to 1; userType is the stored auth type.
     * Together they select the designer layout (role 1, userType 2), the role-1 layout for
     * userType 1, or the remaining layout.
     */
    protected int role;
    protected int userType;
    /**
     * Null until the intent extra is read or getPersonalInfo succeeds; fillUserInfo,
     * showCategories, onNextClicked and onImageSelected all read it.
     */
    UserInfoEntity userInfo;
    /**
     * Set once the category request succeeds, so later taps on the category row only toggle
     * visibility instead of reloading.
     */
    private boolean categoriesLoaded = false;
    /**
     * Holds the code sent to the server, "0" for the man option and "1" for the woman option, or
     * empty when no gender is set.
     */
    private String sex = "";
    /**
     * avatarChanged and avatarPath are set together only by a successful crop; onNextClicked
     * uploads avatarPath when the flag is true.
     */
    private boolean avatarChanged = false;
    private String avatarPath = null;
    /**
     * Request code passed to SelectPhotoActivity.startSingleMode in changeAvatarClicked and
     * matched in onActivityResult.
     */
    public static final int REQUEST_SELECT_PHOTO = 0x111;
    public static final int REQUEST_CODE_UNUSED = 0x112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // Binding must follow setContentView, since the lookups search the inflated layout;
        // everything below uses the bound fields.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.role = getIntent().getIntExtra("role", 1);
        userType = UserPrefs.getAuthType();
        // Hidden for role 1 here; nothing later in this class shows it again.
        if (role == 1) {
            idcardNum.setVisibility(View.GONE);
        }
        this.genderDialog = new GenderSelectDialog(this);
        genderDialog.setOnGenderSelectListener(new GenderSelectDialog.GenderSelectListener() {
            @Override
            public void onUnknownSelected() {
            }

            @Override
            public void onGentlemenSelected() {
                gender.setSubTitle(R.string.gender_man);
                // Only the code is stored; the subtitle shows the localized label.
                sex = "0";
            }

            @Override
            public void onLadiesSelected() {
                gender.setSubTitle(R.string.gender_woman);
                UserProfileEditActivity.this.sex = "1";
            }
        });

        // With a passed-in entity the screen fills at once and loads categories; otherwise
        // loadUserInfo fetches the entity and does both after a successful response, so categories
        // are never requested before userInfo exists.
        if (getIntent().hasExtra("value")) {
            this.userInfo = (UserInfoEntity) getIntent().getSerializableExtra("value");
            fillUserInfo();
            loadCategories(false);
        } else {
            loadUserInfo();
        }

        //设计师编辑界面初始化
        if (1 == role && 2 == userType) {
            // Designer layout: shows the brand, resume and designer info rows, moves the region
            // picker to designerRegion and the phone screen to phoneDesignerNumber, and hides the
            // plain region and description rows.
            designer_auth_info_layout.setVisibility(View.VISIBLE);
            resumes.setVisibility(View.VISIBLE);
            brandDetail.setVisibility(View.VISIBLE);
            lin_designer_info.setVisibility(View.VISIBLE);
            bindBindPhoneClick(phoneDesignerNumber);
            region.setVisibility(View.GONE);
            briefDesc.setVisibility(View.GONE);
            bindRegionPicker(designerRegion);
            category.setLineVisible(false);
        } else if (1 == role && 1 == userType) {
            region.setVisibility(View.VISIBLE);
            bindRegionPicker(region);
        } else {
            // Any role other than 1, or role 1 with another auth type, uses the bind-phone row,
            // the plain region row and no category row.
            phone_bindNumber.setVisibility(View.VISIBLE);
            bindBindPhoneClick(phone_bindNumber);
            region.setVisibility(View.VISIBLE);
            bindRegionPicker(region);
            category.setVisibility(View.GONE);
        }


        gender.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                genderDialog.show();
            }
        });

        category.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap while collapsed either shows already loaded groups or loads them with
                // expand set; a tap while expanded collapses the groups, restores the right arrow
                // and writes the selection summary into the row, e.g. "Men:Shirts Suits ".
                if (creationSeriesLayout.getVisibility() != View.VISIBLE) {
                    if (categoriesLoaded) {
                        creationSeriesLayout.setVisibility(View.VISIBLE);
                    } else {
                        loadCategories(true);
                    }
                } else {
                    category.setRightArrow(R.drawable.right_arrow);
                    creationSeriesLayout.setVisibility(View.GONE);
                    String summary = getCategorySummary();
                    category.setSubTitle(summary);
                }
            }
        });

        next.setText(R.string.confirm);
        // Any stored user type other than 0 hides the buyer-authentication row; fillUserInfo may
        // set it again, and whichever runs last decides, which with a passed-in entity is this
        // line.
        if (UserPrefs.getUserType() != 0) {
            findViewById(R.id.lin_goAuthentication).setVisibility(View.GONE);
        }

    }


    /**
     * Requests the category tree and, on success, marks it loaded and builds the tag groups;
     * expand is true only when triggered by a tap on the category row. The loading indicator is
     * shown after subscribing and dismissed in both the success and error callbacks.
     */
    private void loadCategories(final boolean expand) {
        Map<String, String> params = RequestParams.buildBasicParams(null, null, this);
        Subscription subscription = apiService.getProductCategories(params).compose(Schedulers.io()).subscribe(new Action1<ListResultResponse<ProductCategoryEntity>>() {
            @Override
            public void call(ListResultResponse<ProductCategoryEntity> response) {
                dismissLoading();
                if (response.success()) {
                    categoriesLoaded = true;
                    List<ProductCategoryEntity> categories = response.getResults();
                    showCategories(categories, expand);
                } else {
                    showMessage(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoading();
                ErrorHandler.handle(UserProfileEditActivity.this, throwable);
            }
        });
        showLoading();
        addSubscription(subscription);
    }

    protected void fillUserInfo() {
        // Only a userInfo of type "2" gets the default-avatar popup, whose picks arrive in
        // onImageSelected.
        if ("2".equals(userInfo.getType())) {
            this.avatarPopup = new Popwind_ChooseImg(DialUtil
                    .getContext(this), true, this);
            avatarPopup.setListener(this);
        }

        // Designer accounts (stored user type 1, auth type 2) show the nickname row without a
        // title and with its explanation visible.
        if (UserPrefs.getUserType() == 1 && 2 == userType) {//设计师
            nickname.setTitle("");
            nickname.setExplainVisible(true);
        }

        if (userInfo != null) {
            Glide.with(this).load(userInfo.getHead_pic_path()).placeholder(R.drawable.ic_user_profile_default_avatar).error(R.drawable.ic_user_profile_default_avatar).centerCrop().bitmapTransform(new Transformation[]{new CropCircleTransformation(this)}).into(ivAavatar);
            this.nickname.setSubTitle(userInfo.getNickname());

            if (UserPrefs.getUserType() == 1 && 2 == userType) {//设计师
                // The nickname stays editable only while it is empty or still equal to the user's
                // uid; any other value locks it.
                if (TextUtils.isEmpty(userInfo.getNickname()) || userInfo.getNickname().equals(UserPrefs.getUserUid())) {
                    nickname.setEditClick(true);
                } else {
                    nickname.setEditClick(false);
                }
            }
            // A non-empty sex_text means a gender is set: the label is shown and the code from
            // getSex is kept for saving; otherwise both are cleared. This local shadows the field,
            // hence this.sex for the stored code.
            String sex = userInfo.getSex_text();
            if (!TextUtils.isEmpty(sex) && !sex.equals("")) {
                this.sex = userInfo.getSex();
            } else {
                sex = "";
                this.sex = "";
            }
            gender.setSubTitle(sex);
            // Role 2 and the role-1 userType-1 case fill the description and both phone rows; the
            // designer case fills brand, resume and designer phone instead.
            if (role == 2) {
                briefDesc.setSubTitle(userInfo.getDescription());
                phoneNum.setSubTitle(userInfo.getMobile());
                phone_bindNumber.setSubTitle(userInfo.getMobile());
            } else if (1 == role && 2 == userType) {//设计师认证信息
                brandDetail.setSubTitle(userInfo.getBrands_intro());
                resumes.setSubTitle(userInfo.getPerson_intro());
                phoneDesignerNumber.setSubTitle(userInfo.getMobile());
            } else if (1 == role && 1 == userType) {
                    briefDesc.setSubTitle(userInfo.getDescription());
                    phoneNum.setSubTitle(userInfo.getMobile());
                    phone_bindNumber.setSubTitle(userInfo.getMobile());
            }
            region.setSubTitle(userInfo.getArea_text());
            // Category names are shown joined by single spaces, e.g. ["Shirts","Suits"] becomes
            // "Shirts Suits".
            if (userInfo.getCategory_name() != null)
                category.setSubTitle(StringUtils.join(userInfo.getCategory_name().toArray(), " "));
            if (!TextUtils.isEmpty(userInfo.getIdcard())) {
                idcardNum.setSubTitle(userInfo.getIdcard());
            }
            companyName.setSubTitle(userInfo.getCompanyname());
            department.setSubTitle(userInfo.getDepartment());
            post.setSubTitle(userInfo.getPosition());
            // The buyer-authentication row is shown only for stored user type 2 with a non-empty
            // level name.
            if (UserPrefs.getUserType() == 2) {
                if (!userInfo.getLevel_name().equals("")) {
                    lin_goAuthentication.setVisibility(View.VISIBLE);
                } else {
                    lin_goAuthentication.setVisibility(View.GONE);
                }
            } else {
                lin_goAuthentication.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds the category groups from the top-level list and preselects children whose ids appear
     * in userInfo's comma-separated category string. Tokens that are not integers are skipped, so
     * "3,x,7" selects ids 3 and 7.
     */
    private void showCategories(List<ProductCategoryEntity> categories, boolean expand) {
        if (categories != null && categories.size() > 0) {
            int serviceSize = categories.size();
            ArrayList<Integer> selectedIds = new ArrayList<Integer>();
            if (!TextUtils.isEmpty(userInfo.getCategory())) {
                String[] arrayIds = StringUtils.split(userInfo.getCategory(), ",");
                for (int i = 0; i < arrayIds.length; i++) {
                    try {
                        int categoryId = Integer.parseInt(arrayIds[i]);
                        selectedIds.add(categoryId);
                    } catch (NumberFormatException ex) {
                    }
                }
            }
            // The first group is filled when there are at least two top-level categories, the
            // second and third when there are at least three; with three categories all groups
            // show, with two only the first.
            if (serviceSize > 1) {//男
                manCreationSeriesLayout.setVisibility(View.VISIBLE);
                man_name.setText(categories.get(0).getName());
                HashSet<Integer> manSelIndexes = findSelectedIndexes(categories.get(0).getChild(), selectedIds);
                setupTagLayout(manTagsLayout, categories.get(0).getChild(), manSelIndexes);
            }
            if (serviceSize > 2) {
                womanCreationSeriesLayout.setVisibility(View.VISIBLE);
                woman_name.setText(categories.get(1).getName());
                HashSet<Integer> womanSelIndexes = findSelectedIndexes(categories.get(1).getChild(), selectedIds);
                setupTagLayout(womanTagsLayout, categories.get(1).getChild(), womanSelIndexes);
            }
            if (serviceSize > 2) {
                childrenCreationSeriesLayout.setVisibility(View.VISIBLE);
                children_name.setText(categories.get(2).getName());
                HashSet<Integer> childrenSelIndexes = findSelectedIndexes(categories.get(2).getChild(), selectedIds);
                setupTagLayout(childrenTagsLayout, categories.get(2).getChild(), childrenSelIndexes);
            }
            // Only a tap-triggered load opens the groups and turns the arrow down; the initial
            // load fills them but leaves them hidden.
            if (expand) {
                creationSeriesLayout.setVisibility(View.VISIBLE);
                category.setRightArrow(R.drawable.ic_arrow_bottom);
            }
        }
    }

    /**
     * Returns the positions in categories whose string id equals the decimal text of any selected
     * id, or null if either list is null. With child ids "5","7","9" and selected [7,9] the result
     * is {1,2}.
     */
    private HashSet<Integer> findSelectedIndexes(List<ProductCategoryEntity> categories, List<Integer> selIds) {
        HashSet<Integer> selIndexes = null;
        if (categories != null && selIds != null) {
            selIndexes = new HashSet<Integer>();
            for (int i=0; i<categories.size(); i++) {
                ProductCategoryEntity cat = categories.get(i);
                for (Integer id: selIds) {
                    if (cat.getId().equals(id+"")) {
                        selIndexes.add(i);
                        break;
                    }
                }
            }
        }
        return selIndexes;
    }

    /**
     * Installs an adapter that inflates one text tag per category, preselects the given positions
     * when there are any, and stores the adapter in the layout's tag for getTagSelectedEntities.
     */
    private void setupTagLayout(final TagFlowLayout tagLayout, List<ProductCategoryEntity> allcategories, HashSet<Integer> selectIndexes) {
        TagAdapter<ProductCategoryEntity> adapter = new TagAdapter<ProductCategoryEntity>(allcategories) {
            @Override
            public View getView(FlowLayout parent, int position, final ProductCategoryEntity category) {
                TextView tv = (TextView) LayoutInflater.from(UserProfileEditActivity.this).inflate(R.layout.layout_tag_view_category, tagLayout, false);
                tv.setText(category.getName());
                return tv;
            }
        };
        tagLayout.setAdapter(adapter);
        if (selectIndexes != null && selectIndexes.size() > 0) {
            adapter.setSelectedList(selectIndexes);
        }
        tagLayout.setTag(adapter);
    }

    /**
     * Maps selected positions back to entities through the adapter kept in the layout's tag; an
     * empty or null selection yields an empty list without reading the tag.
     */
    private List<ProductCategoryEntity> getTagSelectedEntities(TagFlowLayout tagLayout, Set<Integer> selectedIndexes) {
        List<ProductCategoryEntity> selectedEntities = new ArrayList<ProductCategoryEntity>();
        if (selectedIndexes != null && selectedIndexes.size() > 0) {
            TagAdapter<ProductCategoryEntity> adapter = (TagAdapter<ProductCategoryEntity>) tagLayout.getTag();
            for (Integer allIndex : selectedIndexes) {
                selectedEntities.add(adapter.getItem(allIndex));
            }
        }
        return selectedEntities;
    }

    /**
     * Each name is followed by one space, so two names give "A B " with a trailing space, and no
     * names give an empty string.
     */
    private String joinCategoryNames(List<ProductCategoryEntity> selecteds) {
        StringBuffer names = new StringBuffer();
        if (selecteds != null && selecteds.size() > 0) {
            for (ProductCategoryEntity cat: selecteds) {
                names.append(cat.getName());
                names.append(" ");
            }
        }
        return names.toString();
    }

    @Override
    protected void onDestroy() {
        // Fields are cleared before the superclass teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open avatar popup; only when none is showing does it leave the
        // screen.
        if (this.avatarPopup != null && this.avatarPopup.isShowing()) {
            this.avatarPopup.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    //上传行业资历
    public void goAuthentication(View view) {
        // Only auth type 0 does anything: a step of "3" shows a message, any other step opens
        // buyer authentication.
        switch (userInfo.getAuthtype()) {
            case 0://普通用户
                if (userInfo != null && userInfo.getStepStr().equals("3")) {
                    showMessage("");
                } else {
                    BuyerAuthenticationActivity.start(this, BuyerAuthenticationActivity.FROM_AUTO_LOAD, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each tap opens a fresh region dialog; the chosen levels are read in province, city, district
     * order, and each present level adds its name plus a space to the row text and its id to
     * regionIds. Missing levels are skipped, so province and city alone give "P C " and two ids.
     */
    private void bindRegionPicker(final SettingItemWidget wideget) {
        wideget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new RegionSelectDialog().setOnRegionSelectedListener(new RegionSelectDialog.OnRegionSelectedListener() {

                    @Override
                    public void onRegionSelected(Map<String,RegionAreaEntity> regionMap) {

                        if (regionMap != null) {
                            UserProfileEditActivity.this.regionIds = new ArrayList<String>();
                            String province = "";

                            String[] array = new String[] { "province",
                                    "city",
                                    "district" };
                            for (String key : array) {
                                RegionAreaEntity region = regionMap.get(key);
                                if (region != null) {
                                    province += region.getRegion_name();
                                    province += " ";
                                    UserProfileEditActivity.this.regionIds.add(region.getRegion_id());
                                } else {
                                    province = "" + province;
                                }
                            }
                            wideget.setSubTitle(province);
                        }
                    }
                }).show(UserProfileEditActivity.this.getSupportFragmentManager(), "nothing");
            }
        });
    }

    /**
     * Saving requires a nickname. Without a cropped avatar the current head_pic_id is submitted,
     * which includes any default avatar picked from the popup; with one, the file is uploaded
     * first and the returned id is submitted. The loading indicator shown for the upload stays up
     * until submitProfile finishes or the upload fails.
     */
    public void onNextClicked(View view) {
        if (TextUtils.isEmpty(nickname.getSubTitle())) {
            showMessage( UserPrefs.getUserType() == 1 && 2 == userType ? "品牌名不能为空" : "昵称不能为空！");
            return;
        }
        if (!avatarChanged) {
            submitProfile(userInfo.getHead_pic_id());
            return;
        }

        Map<String, RequestBody> files = RequestParams.buildImageUploadParts(avatarPath);
        Subscription subscription = apiService.uploadPicture(null, null, files).compose(Schedulers.io()).subscribe(new Action1<SingleResultResponse<UploadFileEntity>>() {
            @Override
            public void call(SingleResultResponse<UploadFileEntity> response) {
                if (response.success()) {
                    String avatarId = response.getResults().getId();
                    submitProfile(avatarId);
                } else {
                    dismissLoading();
                    showMessage(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoading();
                ErrorHandler.handle(UserProfileEditActivity.this, throwable);
            }
        });
        showLoading();
        addSubscription(subscription);
    }

    /**
     * An empty description becomes null, and for stored user type 2 that blocks saving. Brand and
     * resume texts are sent only in the designer layout; category ids come from the tag groups and
     * are null when none are selected. Success posts the user-info-updated event and closes the
     * screen.
     */
    private void submitProfile(String avatarId) {
        String desc = briefDesc.getSubTitle();
        if (TextUtils.isEmpty(desc)) {
            desc = null;
        }
        if (UserPrefs.getUserType() == 2 && TextUtils.isEmpty(desc)) {
            showMessage("简介不能为空!");
            dismissLoading();
            return;
        }
        String nickname = this.nickname.getSubTitle();
        String brands_intro = null;
        String person_intro = null;
        if (role == 1 && 2 == userType){
            brands_intro = brandDetail.getSubTitle();
            person_intro = resumes.getSubTitle();
        }

        Map<String, String> params =
                RequestParams.buildEditUserInfoParams(null, null, this, UserPrefs.getUserUid(),
                        avatarId, nickname, sex,regionIds, desc, brands_intro,person_intro, getSelectedCategoryIds());
        Subscription subscription = apiService.updateUserInfo(params).compose(Schedulers.io()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse response) {
                dismissLoading();
                if (response.success()) {
                    EventBus.getDefault().post(new TaggedValue(TaggedValue.EVENT_USER_INFO_UPDATED));
                    finish();
                } else {
                    showMessage(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoading();
                ErrorHandler.handle(UserProfileEditActivity.this, throwable);
            }
        });
        addSubscription(subscription);
    }

    /**
     * Concatenates each non-empty group as group name, colon and its names; groups with no
     * selection are left out, e.g. "Men:Shirts Kids:Coats ".
     */
    private String getCategorySummary() {
        String summary = "";
        List<ProductCategoryEntity> selecteds = getTagSelectedEntities(manTagsLayout, manTagsLayout.getSelectedList());
        String manNames = joinCategoryNames(selecteds);
        if (!TextUtils.isEmpty(manNames)) {
            summary = man_name.getText()+":"+manNames;
        }
        selecteds = getTagSelectedEntities(womanTagsLayout, womanTagsLayout.getSelectedList());
        String womanText = joinCategoryNames(selecteds);
        if (!TextUtils.isEmpty(womanText)) {
            summary = summary + woman_name.getText()+":"+ womanText;
        }
        selecteds = getTagSelectedEntities(childrenTagsLayout, childrenTagsLayout.getSelectedList());
        String childrenText = joinCategoryNames(selecteds);
        if (!TextUtils.isEmpty(childrenText)) {
            summary = summary + children_name.getText()+":"+ childrenText;
        }
        return summary;
    }

    /**
     * Collects selected ids in man, woman, children order and returns null instead of an empty
     * list when nothing is selected; the loop adds only when entries exist, so it never touches
     * the null list.
     */
    private List<String> getSelectedCategoryIds() {
        List<ProductCategoryEntity> selecteds = getTagSelectedEntities(manTagsLayout, manTagsLayout.getSelectedList());
        List<ProductCategoryEntity> womanSel = getTagSelectedEntities(womanTagsLayout, womanTagsLayout.getSelectedList());
        selecteds.addAll(womanSel);
        List<ProductCategoryEntity> childrenSel = getTagSelectedEntities(childrenTagsLayout, childrenTagsLayout.getSelectedList());
        selecteds.addAll(childrenSel);
        List<String> selectedIds = null;
        if (selecteds.size() > 0) {
            selectedIds = new ArrayList<String>();
        }
        for (ProductCategoryEntity category : selecteds) {
            selectedIds.add(category.getId() + "");
        }
        return selectedIds;
    }

    public void changeAvatarClicked(View view) {
        SelectPhotoActivity.startSingleMode(this, REQUEST_SELECT_PHOTO);
    }

    /**
     * A photo pick is answered by cropping its first image and returns without calling super; a
     * crop result goes to handleCropResult. Results that are not OK skip both and reach the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SELECT_PHOTO) {
                if (data != null && data.hasExtra("select_result")) {
                    ArrayList<ImageEntity> result =
                            data.getParcelableArrayListExtra("select_result");
                    if (result != null) {
                        if (result.size() > 0) {
                            startCrop(Uri.fromFile(new File(result.get(0).getPath())));
                        }
                    }
                }
                return;
            } else if (requestCode == 6709) {// result of the crop screen
                handleCropResult(resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The crop writes a square image to a new uniquely named jpg in the cache directory, so each
     * crop gets its own file.
     */
    private void startCrop(Uri sourceUri) {
        Crop.of(sourceUri,
                Uri.fromFile(new File(getCacheDir(), UUID.randomUUID().toString() + ".jpg")))
                .asSquare()
                .start(this);
    }

    /**
     * A successful crop shows the file as a circle, bypassing Glide's disk cache, and marks it for
     * upload on save.
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri output = Crop.getOutput(result);
            Glide.with(this).load(output).diskCacheStrategy(DiskCacheStrategy.NONE).bitmapTransform(new Transformation[]{new CropCircleTransformation(this)}).into(ivAavatar);
            avatarChanged = true;
            avatarPath = output.getPath();
        } else if (resultCode == 404) {// cropping failed
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A default avatar only updates userInfo's id and path without setting avatarChanged, so
     * onNextClicked submits its id directly unless a cropped photo was chosen earlier.
     */
    @Override
    public void onImageSelected(DefaultAvatarEntity.ImageListEntity entity) {
        if (entity != null) {
            Glide.with(this).load(entity.getImage_path()).diskCacheStrategy(DiskCacheStrategy.NONE).bitmapTransform(new Transformation[]{new CropCircleTransformation(this)}).into(ivAavatar);
            userInfo.setHead_pic_id(entity.getImage_id());
            userInfo.setHead_pic_path(entity.getImage_path());
        }
    }

    /**
     * The given phone row opens the bind-phone screen when tapped.
     */
    private void bindBindPhoneClick(final SettingItemWidget phoneNum) {
        phoneNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_BindTel.start(UserProfileEditActivity.this);
            }
        });
    }

    /**
     * Receives text edited in ContentEditActivity through EventBus; the count selects the target
     * row, and only role 1 applies it.
     */
    @Subscribe
    public void getEditContent(NameCount nameCount) {
        if (1 == role) {
            if (nameCount != null) {
                if (nameCount.getCount() == ContentEditActivity.TYPE_RESUME) {//个人简历修改后返回
                    resumes.setSubTitle(nameCount.getName());
                } else if (nameCount.getCount() == ContentEditActivity.TYPE_BRAND) {//品牌介绍修改后返回
                    brandDetail.setSubTitle(nameCount.getName());
                }
            }
        }
    }

    /**
     * Opens the content editor with the row's current text; the edited text returns through
     * getEditContent.
     */
    @OnClick({R.id.resumes, R.id.brand_detail})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.resumes:
                ContentEditActivity.start(this, ContentEditActivity.TYPE_RESUME, resumes.getSubTitle());
                break;
            case R.id.brand_detail:
                ContentEditActivity.start(this, ContentEditActivity.TYPE_BRAND, brandDetail.getSubTitle());
                break;
        }
    }


    //获取个人信息
    public void loadUserInfo() {
        // Fetches the user's profile; on success it stores it, copies its step to the App-wide
        // user info if present, then fills the rows and loads categories. No loading indicator is
        // shown for this request.
        Map<String, String> params = RequestParams.buildOwnerParams(null, null, this, UserPrefs.getUserUid());
        Subscription subscription = apiService.getPersonalInfo(params).compose(Schedulers.io()).subscribe(new Action1<SingleResultResponse<UserInfoEntity>>() {
            @Override
            public void call(SingleResultResponse<UserInfoEntity> response) {

                if (response.success()) {
                    UserProfileEditActivity.this.userInfo = response.getResults();
                    if (App.getInstance().getUserInfo() != null) {
                        App.getInstance().getUserInfo().setStep(userInfo.getStepStr());
                    }
                    fillUserInfo();
                    loadCategories(false);
                } else {
                    showMessage(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ErrorHandler.handle(UserProfileEditActivity.this, throwable);
            }
        });
        addSubscription(subscription);
    }

    /**
     * Passes userInfo only when non-null, so onCreate fetches the profile itself when it is
     * absent.
     */
    public static void start(Context context, int role, UserInfoEntity userInfo) {
        Intent intent = new Intent(context, UserProfileEditActivity.class);
        if (userInfo != null) {
            intent.putExtra("value", userInfo);
        }
        intent.putExtra("role", role);
        context.startActivity(intent);
    }

    /**
     * Without an entity the screen always loads the profile from the server.
     */
    public static void start(Context context, int role) {
        Intent intent = new Intent(context, UserProfileEditActivity.class);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }
}
