/*
 * Runs the real-name authentication form for either a person or a company, chosen by openType.
 * onCreate decides which fields and photo slots are visible. When a UserInfoEntity arrives in the
 * intent, it fills the form with the earlier submission and shows its audit step. Photos come back
 * through onActivityResult, which stores compressed local paths and sets per-slot picked flags. On
 * commit, validateForm checks the input and collectImagePaths builds an ordered list of local
 * files. uploadImages sends them in sequence, and submitWithUploadedFiles maps the returned ids to
 * slots by that same order before submitAuthentication posts the form.
 */
package com.fenvibex.mobile.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.App;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.adapter.AuthImageGridAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.entity.UploadFileEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.CacheConfig;
import com.fenvibex.mobile.util.ImageCompressUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.NoScrollGridView;
import com.fenvibex.mobile.widget.ScaledImageView;

import api.RequestParams;

import listener.ActivityListener;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Func1;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布实名认证
 */
public class AuthenticationActivity extends BaseAppCompatActivity implements ActivityListener {
    /**
     * Request codes for onActivityResult. The first four each fill one photo slot, and
     * REQUEST_ADD_IMAGE replaces the extra-image grid.
     */
    public static final int REQUEST_ID_CARD_FRONT = 1001;
    public static final int REQUEST_ID_CARD_BEHIND = 1002;
    public static final int REQUEST_ID_CARD_IN_HAND = 1003;
    public static final int REQUEST_BUSINESS_LICENSE = 1004;
    public static final int REQUEST_ADD_IMAGE = 1005;
    /**
     * Cap on extra images, passed both to the photo picker and to the grid adapter.
     */
    public static final int MAX_IMAGE_COUNT = 9;

    @Bind(R.id.et_person_name)
    EditText etPersonName;
    @Bind(R.id.et_id_card)
    EditText etIdCard;
    @Bind(R.id.ll_personal_auth)
    LinearLayout llPersonalAuth;
    @Bind(R.id.et_company_name)
    EditText etCompanyName;
    @Bind(R.id.et_corporate_representative)
    EditText etCorporateRepresentative;
    @Bind(R.id.et_company_address)
    EditText etCompanyAddress;
    @Bind(R.id.et_company_tel)
    EditText etCompanyTel;
    @Bind(R.id.et_company_department)
    EditText etCompanyDepartment;
    @Bind(R.id.ll_company_auth)
    LinearLayout llCompanyAuth;
    @Bind(R.id.iv_id_card_front)
    ScaledImageView ivIdCardFront;
    @Bind(R.id.iv_id_card_behind)
    ScaledImageView ivIdCardBehind;
    @Bind(R.id.ll_id_card_in_hand)
    LinearLayout llIdCardInHand;
    @Bind(R.id.iv_id_card_in_hand)
    ScaledImageView ivIdCardInHand;
    @Bind(R.id.ll_business_license)
    LinearLayout llBusinessLicense;
    @Bind(R.id.iv_business_license)
    ScaledImageView ivBusinessLicense;
    @Bind(R.id.tv_add_production_desc)
    TextView tvAddProductionDesc;
    @Bind(R.id.gv_image)
    NoScrollGridView gvImage;
    @Bind(R.id.tv_commit_desc)
    TextView tvCommitDesc;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.layout_add_product)
    View layoutAddProduct;
    @Bind(R.id.tv_commit_result)
    TextView tvCommitResult;

    private int openType;// 1-个人，2-企业
    /**
     * Each slot path holds the compressed copy's path once a photo is picked, while the preview
     * shows the original file. It stays null until a photo is picked in this session.
     */
    private String idCardFrontPath;
    private String idCardBackPath;
    private String idCardInHandPath;
    private String businessLicensePath;
    /**
     * Set only when a slot receives a new photo in this session. For an already-submitted user,
     * these flags decide which slots are re-uploaded and which stored ids are replaced.
     */
    private boolean idCardFrontPicked;
    private boolean idCardBackPicked;
    private boolean idCardInHandPicked;
    private boolean businessLicensePicked;
    private AuthImageGridAdapter imageAdapter;
    /**
     * Mixes images already on the server (http paths from userInfo) with local picks. Only the
     * local ones are uploaded.
     */
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>(MAX_IMAGE_COUNT);
    /**
     * Non-null means editing an earlier submission. In that case photo slots are optional and the
     * stored ids are used for any slot left unchanged.
     */
    private UserInfoEntity userInfo;
    protected boolean fromLogin = false;//用于辨别是否从登录页面进入

    /**
     * 启动实名认证页面，审核中的不允许进入
     */
    public static void start(Context context, int type, UserInfoEntity userInfo) {
        // The check uses the app-wide current user's step, not the userInfo argument. At step 3,
        // which showAuditStatus displays as under verification, the screen is not opened and only
        // a toast appears.
        UserInfoEntity ui = App.getInstance().getUserInfo();
        if (ui != null && ui.getStep() == 3) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, AuthenticationActivity.class);
            intent.putExtra("openType", type);
            if (userInfo != null) {
                intent.putExtra("userInfo", userInfo);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Same as start, but also stores flag under the extra key that onCreate reads into fromLogin,
     * so the back paths return to login.
     */
    public static void startWithFlag(Context context, int type, UserInfoEntity userInfo, boolean flag) {
        UserInfoEntity ui = App.getInstance().getUserInfo();
        if (ui != null && ui.getStep() == 3) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, AuthenticationActivity.class);
            intent.putExtra("openType", type);
            intent.putExtra("", flag);
            if (userInfo != null) {
                intent.putExtra("userInfo", userInfo);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);

        //显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra defaults to the personal form, and any value other than 1 shows the
        // company layout.
        openType = getIntent().getIntExtra("openType", 1);
        fromLogin = getIntent().getBooleanExtra("", false);
        getSupportActionBar().setTitle(openType == 1 ? R.string.personal_auth : R.string.company_auth);

        // applyOpenType must run after ButterKnife.bind, because it touches bound views and
        // creates the image grid adapter.
        applyOpenType();

        if (getIntent().hasExtra("userInfo")) {
            // fillForm adds the stored picture paths to selectedImages after applyOpenType has
            // already built the adapter, so refreshImageGrid takes its setData branch.
            userInfo = (UserInfoEntity) getIntent().getSerializableExtra("userInfo");
            fillForm(userInfo);
        }
    }

    private void applyOpenType() {
        llPersonalAuth.setVisibility(openType == 1 ? View.VISIBLE : View.GONE);
        llCompanyAuth.setVisibility(openType == 2 ? View.VISIBLE : View.GONE);
        // The third photo slot differs by type: a hand-held ID card photo for a person and a
        // business license for a company.
        llIdCardInHand.setVisibility(openType == 1 ? View.VISIBLE : View.GONE);
        llBusinessLicense.setVisibility(openType == 2 ? View.VISIBLE : View.GONE);
        tvAddProductionDesc.setText(openType == 1 ? R.string.add_personal_production : R.string.add_company_production);
        tvCommitDesc.setText(openType == 1 ? R.string.commit_personal_auth_desc : R.string.commit_company_auth_desc);
        refreshImageGrid();
    }

    /**
     * 填充表单
     */
    private void fillForm(UserInfoEntity userInfo) {
        if (userInfo != null) {
            if (openType == 1) {
                etPersonName.setText(userInfo.getTruename());
                etIdCard.setText(userInfo.getIdcard());
                // For a company, the business license image loads only when a license id is
                // stored, while both ID card sides always load.
                loadImage(ivIdCardInHand, userInfo.getIdcardhead_path());
            } else {
                etCompanyName.setText(userInfo.getCompanyname());
                etCorporateRepresentative.setText(userInfo.getLegalname());
                etCompanyAddress.setText(userInfo.getCompanyaddress());
                etCompanyTel.setText(userInfo.getCompanyphone());
                etCompanyDepartment.setText(userInfo.getDepartment());
                if (!TextUtils.isEmpty(userInfo.getLicense())) {
                    loadImage(ivBusinessLicense, userInfo.getLicense_path());
                }
            }
            loadImage(ivIdCardFront, userInfo.getIdcardfront_path());
            loadImage(ivIdCardBehind, userInfo.getIdcardback_path());
            // Stored extra pictures become ImageEntity items in the grid. Being http paths, they
            // are skipped by collectImagePaths and are never re-uploaded.
            addImagePaths(userInfo.getPic_ids_path());
            showAuditStatus(userInfo.getStep());
        }
    }

    /**
     * 认证审核状态显示
     */
    private void showAuditStatus(int step) {
        // Steps other than 3, 4 and 5 leave the commit area unchanged.
        switch (step) {
            case 3:
                // Under review, the commit button stops responding, and submitAuthentication also
                // calls this with 3 after a successful post.
                tvCommit.setClickable(false);
                tvCommitResult.setVisibility(View.VISIBLE);
                tvCommitResult.setText(R.string.verifying_desc);
                tvCommit.setText(R.string.verifying);
                break;
            case 4:
                // This reads the userInfo field rather than the step argument, so case 4 relies on
                // a non-null userInfo, as fillForm guarantees. The reason is appended after a
                // colon only when it is not empty.
                String msg = userInfo.getAuth_failreason();
                msg = "" + (TextUtils.isEmpty(msg) ? "" : (":" + msg));
                tvCommitResult.setVisibility(View.VISIBLE);
                tvCommitResult.setText(msg);
                tvCommit.setText(R.string.reverify);
                break;
            case 5:
                tvCommitResult.setVisibility(View.VISIBLE);
                tvCommitDesc.setVisibility(View.INVISIBLE);
                // Once approved, the extra-image section is hidden and the button text switches to
                // next.
                layoutAddProduct.setVisibility(View.GONE);
                tvCommitResult.setText(R.string.verifyPass);
                tvCommit.setText(R.string.next);
                break;
        }
    }

    public void clickIdCardFront(View view) {
        // The photo screen gets a different type code for a person or a company, and the result
        // returns under REQUEST_ID_CARD_FRONT.
        AuthenticationTakePhotoActivity.start(this,
                openType == 1 ? 1 : 4,
                REQUEST_ID_CARD_FRONT);
    }

    public void clickIdCardBehind(View view) {
        AuthenticationTakePhotoActivity.start(this,
                openType == 1 ? 2 : 5,
                REQUEST_ID_CARD_BEHIND);
    }

    public void clickIdCardInHand(View view) {
        AuthenticationTakePhotoActivity.start(this, 3, REQUEST_ID_CARD_IN_HAND);
    }

    public void clickBusinessLicense(View view) {
        AuthenticationTakePhotoActivity.start(this, 6, REQUEST_BUSINESS_LICENSE);
    }

    public void clickAddImage(View view) {
        // The current list is handed to the picker, which returns the whole selection;
        // onActivityResult then swaps it in.
        if (selectedImages == null) {
            selectedImages = new ArrayList<>(MAX_IMAGE_COUNT);
        }
        SelectPhotoActivity.start(this, MAX_IMAGE_COUNT, selectedImages, REQUEST_ADD_IMAGE);
    }

    public void clickDeleteImage(View view) {
        // The image and its grid position are read from tags on the clicked view. The method does
        // nothing unless the object tag is an ImageEntity that is still in selectedImages.
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ImageEntity) {
            ImageEntity image = (ImageEntity) view.getTag(R.string.tag_obj);
            int index = (int) view.getTag(R.string.tag_index);
            if (imageAdapter != null && selectedImages != null && selectedImages.contains(image)) {
                selectedImages.remove(image);
                // When editing, the stored picture id at the same position is also dropped, as
                // long as the index is within that list. submitWithUploadedFiles later sends that
                // list as the unchanged picture ids.
                if (userInfo != null && index < userInfo.getPic_ids_exp().size()) {
                    userInfo.getPic_ids_exp().remove(index);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    public void clickImageItem(View view) {

    }

    /**
     * 提交认证信息表单
     */
    public void clickCommit(View view) {
        // 校验表单合法性
        if (validateForm()) {
            // 收集图片路径列表
            if (collectImagePaths() != null && collectImagePaths().size() > 0) {
                // collectImagePaths is evaluated again for the upload. For a new user the list
                // always has at least three entries, so this branch is always taken. For an
                // existing user who picked nothing new, the list is empty and the stored ids are
                // submitted directly.
                uploadImages(collectImagePaths());
            } else {
                submitWithUploadedFiles(null);
            }
        }
    }

    /**
     * Fields are checked in screen order, and only the first problem is reported. Photos are
     * required only for a new submission (userInfo null): front, back and hand-held for a person,
     * and front, back and license for a company. Department is not checked.
     */
    private boolean validateForm() {
        boolean result = false;
        if (openType == 1) {
            if (TextUtils.isEmpty(etPersonName.getText().toString().trim())) {
                showToast(getString(R.string.please_input, getString(R.string.auth_name)));
            } else if (TextUtils.isEmpty(etIdCard.getText().toString().trim())) {
                showToast(getString(R.string.please_input, getString(R.string.id_card_number)));
            } else if (userInfo == null && (idCardFrontPath == null || idCardBackPath == null || idCardInHandPath == null)) {
                showToast("");
            } else {
                result = true;
            }
        } else {
            if (TextUtils.isEmpty(etCompanyName.getText().toString().trim())) {
                showToast(getString(R.string.please_input, getString(R.string.company_name)));
            } else if (TextUtils.isEmpty(etCorporateRepresentative.getText().toString().trim())) {
                showToast(getString(R.string.please_input, getString(R.string.company_corporate_representative)));
            } else if (TextUtils.isEmpty(etCompanyAddress.getText().toString().trim())) {
                showToast(getString(R.string.please_input, getString(R.string.company_address)));
            } else if (TextUtils.isEmpty(etCompanyTel.getText().toString().trim())) {
                showToast(getString(R.string.please_input, getString(R.string.company_tel)));
            } else if (userInfo == null && (idCardFrontPath == null || idCardBackPath == null || businessLicensePath == null)) {
                showToast("");
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and empty selections are ignored. Every request code reads the same
        // select_result list, and the single-photo slots use only its first item.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                @SuppressWarnings("unchecked")
                ArrayList<ImageEntity> images = data.getParcelableArrayListExtra("select_result");
                if (images != null && images.size() > 0) {
                    switch (requestCode) {
                        case REQUEST_ID_CARD_FRONT:
                            // A photo is accepted only when CacheConfig.isCacheAllowed approves
                            // its path; otherwise the slot, its flag and its preview stay as they
                            // were.
                            if (CacheConfig.isCacheAllowed(images.get(0).getPath(), this)) {
                                idCardFrontPicked = true;
                                idCardFrontPath = images.get(0).getPath();
                                // The preview loads the original file before the stored path is
                                // replaced by its compressed copy, which is the file that gets
                                // uploaded.
                                loadImage(ivIdCardFront, idCardFrontPath);
                                if (!TextUtils.isEmpty(idCardFrontPath)) {
                                    idCardFrontPath = ImageCompressUtil.getCompressedPath(idCardFrontPath);
                                }
                            }
                            break;
                        case REQUEST_ID_CARD_BEHIND:
                            if (CacheConfig.isCacheAllowed(images.get(0).getPath(), this)) {
                                idCardBackPicked = true;
                                idCardBackPath = images.get(0).getPath();
                                loadImage(ivIdCardBehind, idCardBackPath);
                                if (!TextUtils.isEmpty(idCardBackPath)) {
                                    idCardBackPath = ImageCompressUtil.getCompressedPath(idCardBackPath);
                                }
                            }
                            break;
                        case REQUEST_ID_CARD_IN_HAND:
                            if (CacheConfig.isCacheAllowed(images.get(0).getPath(), this)) {
                                idCardInHandPicked = true;
                                idCardInHandPath = images.get(0).getPath();
                                loadImage(ivIdCardInHand, idCardInHandPath);
                                if (!TextUtils.isEmpty(idCardInHandPath)) {
                                    idCardInHandPath = ImageCompressUtil.getCompressedPath(idCardInHandPath);
                                }
                            }
                            break;
                        case REQUEST_BUSINESS_LICENSE:
                            if (CacheConfig.isCacheAllowed(images.get(0).getPath(), this)) {
                                businessLicensePicked = true;
                                businessLicensePath = images.get(0).getPath();
                                loadImage(ivBusinessLicense, businessLicensePath);
                                if (!TextUtils.isEmpty(businessLicensePath)) {
                                    businessLicensePath = ImageCompressUtil.getCompressedPath(businessLicensePath);
                                }
                            }
                            break;
                        case REQUEST_ADD_IMAGE: {
                            // 有一张本地图片不合格则放弃本次选择
                            boolean allValid = true;
                            for (ImageEntity image : images) {
                                // Server images (http paths) skip the check. If even one local
                                // image fails, the whole new selection is dropped and the grid
                                // keeps its old contents.
                                if (!image.getPath().startsWith("http") && !CacheConfig.isCacheAllowed(image.getPath(), this)) {
                                    allValid = false;
                                    break;
                                }
                            }
                            if (allValid) {
                                // The returned list replaces selectedImages rather than being
                                // merged, so refreshImageGrid must push the new list into the
                                // adapter.
                                selectedImages = images;
                                refreshImageGrid();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private void loadImage(ImageView imageView, String path) {
        Glide.with(this).load(path).into(imageView);
    }

    /**
     * Null or empty paths are skipped, and nothing happens, including no grid refresh, when the
     * list is null or empty.
     */
    private void addImagePaths(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            if (selectedImages == null) {
                selectedImages = new ArrayList<>();
            }
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    ImageEntity image = new ImageEntity();
                    image.setPath(path);
                    selectedImages.add(image);
                }
            }
            refreshImageGrid();
        }
    }

    /**
     * The adapter is created on the first call with a non-null list. Later calls hand it the
     * current list, because selectedImages may have been replaced by a new object.
     */
    private void refreshImageGrid() {
        if (selectedImages != null) {
            if (imageAdapter == null) {
                imageAdapter = new AuthImageGridAdapter(this, selectedImages, MAX_IMAGE_COUNT);
                gvImage.setAdapter(imageAdapter);
            } else {
                imageAdapter.setData(selectedImages);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens before super.onDestroy and nulls all view fields, so no code may touch
        // them after this point.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Order matters, because submitWithUploadedFiles assigns ids by position. For a new personal
     * user with two local extras, the list is [front, back, inHand, img1, img2]. Entries for a new
     * user may be null when a slot was never picked.
     */
    private List<String> collectImagePaths() {
        if (userInfo == null) {
            List<String> list = new ArrayList<>();
            list.add(idCardFrontPath);
            list.add(idCardBackPath);
            if (openType == 1) {
                list.add(idCardInHandPath);
            } else {
                list.add(businessLicensePath);
            }
            if (selectedImages != null) {
                for (ImageEntity image : selectedImages) {
                    String path = image.getPath();
                    if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                        list.add(image.getPath());
                    }
                }
            }
            return list;
        } else {
            // For an existing user, only slots picked in this session are included, still in
            // front, back, third-slot order, followed by local extras. With only the back replaced
            // and one new image, the list is [back, img].
            List<String> list = new ArrayList<>();
            if (idCardFrontPicked) {
                list.add(idCardFrontPath);
            }
            if (idCardBackPicked) {
                list.add(idCardBackPath);
            }
            if (idCardInHandPicked) {
                list.add(idCardInHandPath);
            }
            if (businessLicensePicked) {
                list.add(businessLicensePath);
            }
            if (selectedImages != null) {
                for (ImageEntity image : selectedImages) {
                    String path = image.getPath();
                    if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                        list.add(image.getPath());
                    }
                }
            }
            return list;
        }
    }

    private void uploadImages(final List<String> paths) {
        showLoading("");
        // concatMap uploads one path at a time and keeps results in input order, which the
        // positional mapping depends on. An empty or null path becomes FileNotFoundException, and
        // a response without success becomes IOException; either one ends the chain.
        final Observable<String> data = Observable.from(paths);
        addSubscription(data.concatMap(new Func1<String, Observable<SingleResultResponse<UploadFileEntity>>>() {
            @Override
            public Observable<SingleResultResponse<UploadFileEntity>> call(String s) {
                if (!TextUtils.isEmpty(s)) {
                    return apiService.uploadPicture(null, null, RequestParams.buildImageUploadParts(s));
                } else {
                    return Observable.error(new FileNotFoundException());
                }
            }
        }).concatMap(new Func1<SingleResultResponse<UploadFileEntity>, Observable<UploadFileEntity>>() {
            @Override
            public Observable<UploadFileEntity> call(SingleResultResponse<UploadFileEntity> response) {
                return response.success() ? Observable.just(response.getResults()) : Observable.error(new IOException());
            }
        }).toList()
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<List<UploadFileEntity>>() {
                    @Override
                    public void call(List<UploadFileEntity> uploadFiles) {
                        if (uploadFiles.size() < paths.size()) {
                            showToast(R.string.upload_failed);
                        } else {
                            submitWithUploadedFiles(uploadFiles);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The two exception types created above map to specific messages, and any
                        // other error goes to ErrorHandler.
                        dismissLoading();
                        if (throwable instanceof FileNotFoundException) {
                            showToast("图片文件未找到");
                        } else if (throwable instanceof IOException) {
                            showToast("图片上传失败");
                        } else {
                            ErrorHandler.handle(AuthenticationActivity.this, throwable);
                        }
                    }
                }));
    }

    private void submitWithUploadedFiles(List<UploadFileEntity> uploadFiles) {
        // Empty strings are the defaults before ids are taken from the upload results or from
        // userInfo.
        String idcardfront = "";
        String idcardback = "";
        String license = "";
        List<String> picids = new ArrayList<>();
        if (userInfo == null) {
            // For a new submission, fewer than three results means returning without posting.
            // Positions 0, 1 and 2 are front, back and the third slot. For [front, back, inHand,
            // img1, img2], the picture ids are those of results 3 and 4.
            if (uploadFiles == null || uploadFiles.size() < 3) {
                return;
            }
            idcardfront = uploadFiles.get(0).getId();
            idcardback = uploadFiles.get(1).getId();
            license = uploadFiles.get(2).getId();
            for (int i = 3; i < uploadFiles.size(); i++) {
                picids.add(uploadFiles.get(i).getId());
            }
        } else {
            // Editing starts from the stored ids; for a person, the third slot is the hand-held
            // photo id, otherwise the license id.
            idcardfront = userInfo.getIdcardfront();
            idcardback = userInfo.getIdcardback();
            license = openType == 1 ? userInfo.getIdcardhead() : userInfo.getLicense();
            picids.addAll(userInfo.getPic_ids_exp());
            if (uploadFiles != null) {
                // 上传结果与收集图片路径的顺序一一对应
                int index = 0;
                if (idCardFrontPicked) {
                    idcardfront = uploadFiles.get(0).getId();
                    ++index;
                }
                if (idCardBackPicked) {
                    idcardback = uploadFiles.get(index).getId();
                    ++index;
                }
                if (idCardInHandPicked || businessLicensePicked) {
                    license = uploadFiles.get(index).getId();
                    ++index;
                }
                for (int i = index; i < uploadFiles.size(); i++) {
                    picids.add(uploadFiles.get(i).getId());
                }
            }
        }
        submitAuthentication(idcardfront, idcardback, license, picids);
    }

    /**
     * 提交实名认证申请
     */
    private void submitAuthentication(String idcardfront, String idcardback, String license, List<String> picids) {
        // The form is validated again here, so edits made during the upload can still stop the
        // post.
        if (validateForm()) {
            Map<String, String> paramsMap;
            if (openType == 1) {
                String truename = etPersonName.getText().toString().trim();
                String idcardnumber = etIdCard.getText().toString().trim();
                // For a person, the company fields are left null and the third-slot id goes into
                // the hand-held position. The company branch instead leaves that position null and
                // passes the id in the slot after it.
                paramsMap = RequestParams.buildCompanyAuthParams(null, null,
                        this,
                        UserPrefs.getUserUid(),
                        truename,
                        idcardnumber,
                        null, null, null,null,null,null,
                        idcardfront,
                        idcardback,
                        license,
                        null,
                        picids,
                        "", null);
            } else {
                String companyname = etCompanyName.getText().toString().trim();
                String legalname = etCorporateRepresentative.getText().toString().trim();
                String companyaddress = etCompanyAddress.getText().toString().trim();
                String companyphone = etCompanyTel.getText().toString().trim();
                String department = etCompanyDepartment.getText().toString().trim();
                paramsMap = RequestParams.buildCompanyAuthParams(null, null,
                        this,
                        UserPrefs.getUserUid(),
                        null, null,
                        companyname,
                        legalname,
                        companyaddress,
                        companyphone,
                        department,
                        department,
                        idcardfront,
                        idcardback,
                        null, license,
                        picids,
                        "", null);
            }
            addSubscription(apiService.updateAuthInfo(paramsMap)
                    .compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse response) {
                            dismissLoading();
                            if (response.success()) {
                                // 提交成功
                                showAuditStatus(3);
                            } else {
                                showToast(response.getErrmsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissLoading();
                            ErrorHandler.handle(AuthenticationActivity.this, throwable);
                        }
                    }));
        }
    }

    @Override
    public void finish() {
        // Cached compressed files are cleared on every finish, so the slot paths must not be used
        // after this.
        ImageCompressUtil.clearCache();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from login, the login screen is started again before this one
        // closes.
        if (fromLogin) {
            LoginActivity.startLoginFirst(this, UserPrefs.getUserType());
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The toolbar up arrow follows the same path as the back key and marks the event as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            if (fromLogin) {
                LoginActivity.startLoginFirst(this, UserPrefs.getUserType());
            }
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Always returns false, so swipe-back is off for this screen.
        return false;
    }
}
