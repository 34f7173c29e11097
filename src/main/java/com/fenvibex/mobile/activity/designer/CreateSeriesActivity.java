/*
 * Screen for creating a product series or editing an existing one: it collects a name, an optional
 * English name and description, one cover image, a privacy permission and, when editing, category
 * tags, then saves them through the series API. onCreate reads the edit flag and series from the
 * intent, installs the length counters and image grid and, when editing, fills the form and loads
 * the category tree; it starts the permission load in both modes. On submit, a cover without an id
 * is uploaded first and the id that comes back goes into the save request, while an edited cover
 * that already has an id is saved directly through updateSeries. The images list, permissionId,
 * categories and categoryLayouts are shared state that the callbacks read when the save parameters
 * are built.
 */
package com.fenvibex.mobile.activity.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.adapter.SeriesImageGridAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.PermissionSelectDialog;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.entity.PermissionsEntity;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.UploadFileEntity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.NoScrollGridView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import api.RequestParams;

import error.ErrorHandler;

import model.SeriesChangedEvent;

import scheduler.Schedulers;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Func1;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CreateSeriesActivity extends BaseAppCompatActivity {


    /**
     * Id of the series passed in the intent, null when none was passed; buildSaveParams sends it
     * with every save.
     */
    protected String seriesId;
    /**
     * Limit shown in both name counters; the counter label is refreshed only while the text length
     * is within it.
     */
    public static final int MAX_NAME_LENGTH = 12;
    public static final int MAX_DESCRIPTION_LENGTH = 30;

    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_english_name)
    EditText etEnglishName;
    @Bind(R.id.et_description)
    EditText etDescription;
    @Bind(R.id.gv_image)
    NoScrollGridView gvImage;
    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * Current cover selection. The grid adapter is built over this list, which is replaced in
     * place on each picker result and rebuilt from the series cover when editing.
     */
    private ArrayList<ImageEntity> images = new ArrayList<>(1);
    public static final int COVER_IMAGE_COUNT = 1;
    /**
     * Request code for the photo picker; onActivityResult acts only on this code.
     */
    public static final int REQUEST_SELECT_IMAGE = 1001;
    private SeriesImageGridAdapter imageAdapter;
    private PermissionSelectDialog permissionDialog;
    /**
     * Id of the chosen privacy permission: taken from the series when editing, from the first
     * loaded permission when creating, or from the dialog, and then sent with the save.
     */
    private String permissionId;
    /**
     * Top-level categories from the server; each category row's TagFlowLayout carries its index
     * into this list as its tag.
     */
    private List<ProductCategoryEntity> categories;
    protected com.fenvibex.mobile.entity.ProductSeriesEntity series;
    /**
     * Id of an already uploaded cover, set by clickCreate just before updateSeries;
     * buildSaveParams declares a local of the same name and reads that instead.
     */
    protected String coverId;
    protected boolean isEdit = false;
    /**
     * Stays true until the first permission list is shown in edit mode, so that first load,
     * started from onCreate, only labels the current permission; every later load in edit mode
     * also opens the dialog.
     */
    protected boolean permissionInitialized = true;
    /**
     * One adapter per rendered category row, in row order, filled only in edit mode;
     * restoreSelectedCategories reads it by row position.
     */
    protected List<TagAdapter> tagAdapters = new ArrayList<>();

    @Bind(R.id.tv_privacy_permission)
    TextView tvPrivacyPermission;
    @Bind(R.id.tv_category)
    TextView tvCategory;
    @Bind(R.id.iv_category_arrow)
    ImageView ivCategoryArrow;
    @Bind(R.id.ll_category)
    LinearLayout llCategory;
    @Bind(R.id.fl_category_root)
    FrameLayout flCategoryRoot;
    @Bind(R.id.tv_english_name_length)
    TextView tvEnglishNameLength;
    @Bind(R.id.tv_name_length)
    TextView tvNameLength;
    @Bind(R.id.tv_description_length)
    TextView tvDescriptionLength;
    /**
     * One TagFlowLayout per rendered row, in row order. It stays null until a row is added, which
     * the category readers treat as no rows and no selection.
     */
    private List<TagFlowLayout> categoryLayouts;

    /**
     * Opens the screen in create mode: with no extras, isEdit reads as false and series as null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CreateSeriesActivity.class);
        context.startActivity(intent);
    }

    /**
     * The flag and the series travel under the "isEdit" and "Series" keys, which must match the
     * keys onCreate reads.
     */
    public static void startWithSeries(Context context, boolean isEdit, com.fenvibex.mobile.entity.ProductSeriesEntity series) {
        Intent intent = new Intent(context, CreateSeriesActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("Series", series);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_series);
        // Binding must follow setContentView so the views exist, and must precede the watcher and
        // grid setup that use the bound fields.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        isEdit = getIntent().getBooleanExtra("isEdit", false);
        series = (com.fenvibex.mobile.entity.ProductSeriesEntity) getIntent().getSerializableExtra("Series");
        setupTextWatchers();
        // Installs the grid adapter over the still empty list; fillSeries replaces it when the
        // series has a cover.
        refreshImageGrid();
        if (series != null) {
            seriesId = series.getId();
        }
        // Categories load only in edit mode, so in create mode categoryLayouts stays null and the
        // save carries no category ids.
        if (isEdit) {
            tv_title.setText("编辑系列");
            setTitle("编辑系列");
            if (series != null) {
                fillSeries(series);
            }
            loadCategories();
        }
        // Called with a null view to start the permission load. fillSeries has already set
        // permissionId by now, so the edit branch of showPermissions can label the series' current
        // permission.
        clickPrivacyPermission(null);
    }

    /**
     * Keeps each counter label at current length over limit, e.g. 5 characters in the name gives
     * "5/12". The description field also asks its parent not to intercept touches, so the field
     * keeps the gesture.
     */
    private void setupTextWatchers() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A longer text leaves the label at its last value, e.g. typing a 13th character
                // leaves "12/12".
                if (s.length() >= 0 && s.length() <= MAX_NAME_LENGTH) {
                    tvNameLength.setText(s.length() + "/" + MAX_NAME_LENGTH);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etEnglishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 0 && s.length() <= MAX_NAME_LENGTH) {
                    tvEnglishNameLength.setText(s.length() + "/" + MAX_NAME_LENGTH);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule with the limit of 30: a 31st character leaves the label at "30/30".
                if (s.length() >= 0 && s.length() <= MAX_DESCRIPTION_LENGTH) {
                    tvDescriptionLength.setText(s.length() + "/" + MAX_DESCRIPTION_LENGTH);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting the rest of this gesture; returning false
                // lets the EditText still handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<ImageEntity> results = data.getParcelableArrayListExtra("select_result");
            if (results != null && results.size() > 0) {
                switch (requestCode) {
                    case REQUEST_SELECT_IMAGE: {
                        // Clearing and refilling the same list object keeps it the list the
                        // adapter was built over, so notifying the adapter is enough.
                        images.clear();
                        images.addAll(results);
                        refreshImageGrid();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Marks every image with the cover label, then creates the adapter on the first call or
     * notifies the existing one; onActivityResult relies on that notify after changing the list.
     */
    private void refreshImageGrid() {
        if (images != null) {
            for (ImageEntity image : images) {
                image.setDescription("封面");
            }
            if (imageAdapter == null) {
                imageAdapter = new SeriesImageGridAdapter(this, images, COVER_IMAGE_COUNT);
                gvImage.setAdapter(imageAdapter);
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hands the current selection and the one-image limit to the picker, whose result comes back
     * in onActivityResult under REQUEST_SELECT_IMAGE.
     */
    public void clickAddImage(View view) {
        if (images == null) {
            images = new ArrayList<>();
        }
        SelectPhotoActivity.start(this, COVER_IMAGE_COUNT, images, REQUEST_SELECT_IMAGE);
    }

    /**
     * The tapped view carries its ImageEntity under the tag_obj key; contains and remove match by
     * equals, so only the matching entry is dropped before the grid is refreshed.
     */
    public void clickDeleteImage(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ImageEntity) {
            ImageEntity image = (ImageEntity) view.getTag(R.string.tag_obj);
            if (imageAdapter != null && images != null && images.contains(image)) {
                images.remove(image);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    public void clickImageItem(View view) {

    }

    public void clickCategory(View view) {

    }

    private void setCategoriesShown(boolean show) {

    }

    /**
     * Opens the dialog at once when it already holds permissions; otherwise fetches them, and
     * showPermissions decides whether the dialog opens.
     */
    public void clickPrivacyPermission(View view) {
        if (permissionDialog != null && permissionDialog.getPermissions() != null) {
            permissionDialog.show();
        } else {
            loadPermissions();
        }
    }

    public void clickCancel(View view) {
        onBackPressed();
    }

    /**
     * Creating always uploads the selected paths. Editing with a first image that has an id, as
     * the cover from fillSeries does, skips the upload and saves through updateSeries, while a
     * first image without an id is uploaded like a new one.
     */
    public void clickCreate(View view) {
        if (validateInput()) {
            List<String> filePaths = new ArrayList<>();
            for (ImageEntity image : images) {
                filePaths.add(image.getPath());
            }
            if (isEdit) {
                if(images.size()>0){
                    if (!TextUtils.isEmpty(images.get(0).getId())) {
                        coverId = images.get(0).getId();
                        updateSeries();
                    } else {
                        submitSeries(filePaths);
                    }
                }
            } else {
                submitSeries(filePaths);
            }
        }
    }

    /**
     * Requires only a non-blank trimmed name and at least one image, checked in that order; the
     * first failed check shows its toast and returns false, e.g. a name of only spaces fails
     * before images are looked at.
     */
    private boolean validateInput() {
        boolean valid = false;
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            showToast("请输入系列名称");
        } else if (images == null || images.size() == 0) {
            showToast("请选择封面");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Uploads the paths one after another in order with concatMap, turns each response into its
     * file entity, gathers them with toList and then sends a single save request built from that
     * list. The loading message is hidden in both the success and the error callback.
     */
    private void submitSeries(List<String> filePaths) {
        showLoadingMessage("正在" + (isEdit ? "编辑..." : "创建..."));
        addSubscription(Observable.from(filePaths)
                .concatMap(new Func1<String, Observable<SingleResultResponse<UploadFileEntity>>>() {
                    @Override
                    public Observable<SingleResultResponse<UploadFileEntity>> call(String filePath) {
                        // An empty path yields no emission, so the gathered list can be shorter
                        // than filePaths.
                        if (!TextUtils.isEmpty(filePath)) {
                            return apiService.uploadPicture(null,null,RequestParams.buildImageUploadParts(filePath));
                        }
                        return Observable.empty();
                    }
                }).map(new Func1<SingleResultResponse<UploadFileEntity>, UploadFileEntity>() {
                    @Override
                    public UploadFileEntity call(SingleResultResponse<UploadFileEntity> singleResultResponse) {
                        // A response that failed or has no result becomes null instead of an
                        // error, so the list passed on can hold nulls.
                        if (singleResultResponse.success() && singleResultResponse.getResults() != null) {
                            return singleResultResponse.getResults();
                        }
                        return null;
                    }
                }).toList()
                .flatMap(new Func1<List<UploadFileEntity>, Observable<BaseResponse>>() {
                    @Override
                    public Observable<BaseResponse> call(List<UploadFileEntity> uploadFiles) {
                        Map<String, String> params = buildSaveParams(uploadFiles);
                        return apiService.addProductSeries(params);
                    }
                }).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse baseResponse) {
                        hideLoading();
                        // Only a successful save notifies listeners and closes the screen;
                        // otherwise the server message is shown and the form stays open.
                        if (baseResponse.success()) {
                            showToast(isEdit ? "编辑系列成功" : "新建");
                            postSeriesChangedEvent();
                            finish();
                        } else {
                            showToast(baseResponse.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("------->onError", "throwable--->", throwable);
                        hideLoading();
                        ErrorHandler.handleError(CreateSeriesActivity.this, throwable);
                    }
                }));
    }

    /**
     * Reads the form at call time, and a blank English name or description is sent as null. The
     * cover id is the id of the last entry, e.g. uploads a then b give b, and an empty list leaves
     * it null.
     */
    private Map<String, String> buildSaveParams(List<UploadFileEntity> uploadFiles) {
        String name = etName.getText().toString().trim();
        String energyName =
                TextUtils.isEmpty(etEnglishName.getText().toString().trim()) ? null : etEnglishName.getText().toString().trim();
        String description =
                TextUtils.isEmpty(etDescription.getText().toString().trim()) ? null : etDescription.getText().toString().trim();
        // Null when there are no category rows or nothing is selected.
        List<String> categoryIds = getSelectedCategoryIds();
        String coverId = null;
        for (UploadFileEntity upload : uploadFiles) {
            coverId = upload.getId();
        }
        return RequestParams.buildShopCreateParams(null, null, this, UserPrefs.getUserUid(), name,
                description, energyName, permissionId, categoryIds, coverId, seriesId);
    }

    /**
     * Fetches the category tree and renders it; on any failure the category area stays empty.
     */
    private void loadCategories() {
        showLoading();
        Map<String, String> params = RequestParams.buildBasicParams(null, null, this);
        addSubscription(apiService.getProductCategories(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<ListResultResponse<ProductCategoryEntity>>() {
                    @Override
                    public void call(ListResultResponse<ProductCategoryEntity> categoryListResultResponse) {
                        hideLoading();
                        if (categoryListResultResponse.success()) {
                            categories = categoryListResultResponse.getResults();
                            renderCategories(categories);
                        } else {
                            showToast(categoryListResultResponse.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handleError(CreateSeriesActivity.this, throwable);
                    }
                }));
    }

    /**
     * A null or empty list changes nothing. Otherwise the adapters are reset, a row is added for
     * each category that has children, and only then is the saved selection restored, because that
     * step needs tagAdapters filled.
     */
    private void renderCategories(List<ProductCategoryEntity> categories) {
        if (categories != null && categories.size() > 0) {
            tagAdapters.clear();
            for (int i = 0; i < categories.size(); i++) {
                addCategoryRow(categories.get(i), i);
            }
            setCategoriesShown(true);
            restoreSelectedCategories();
        }
    }

    /**
     * The category's index, not its row position, is stored as the layout tag, so readers can map
     * a selection back into categories even when categories without children leave no row.
     */
    private void addCategoryRow(ProductCategoryEntity category, int index) {
        if (category != null && category.getChild() != null) {
            View categoryRow = LayoutInflater.from(this).inflate(R.layout.layout_tag_view_category_root, null);
            TextView tvCategoryRoot = (TextView) ButterKnife.findById(categoryRow, R.id.tv_category_root_label);
            final TagFlowLayout tagLayout = (TagFlowLayout) ButterKnife.findById(categoryRow, R.id.tag_layout_category);
            tvCategoryRoot.setText(category.getName());
            tagLayout.setTag(index);
            // Each child category becomes one inflated tag view that shows the child's name.
            TagAdapter<ProductCategoryEntity> tagAdapter = new TagAdapter<ProductCategoryEntity>(category.getChild()) {
                @Override
                public View getView(FlowLayout parent, int position, ProductCategoryEntity productCategoryEntity) {
                    TextView tvCategory = (TextView) LayoutInflater.from(CreateSeriesActivity.this)
                            .inflate(R.layout.layout_tag_view_category_2,tagLayout, false);
                    tvCategory.setText(productCategoryEntity.getName());
                    return tvCategory;
                }
            };
            // Rebuilds the summary text after every tag tap.
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    updateCategoryText();
                    return false;
                }
            });
            tagLayout.setAdapter(tagAdapter);
            // Adapters are kept only in edit mode, the one mode in which restoreSelectedCategories
            // uses them.
            if(isEdit){
                tagAdapters.add(tagAdapter);
            }
            if (categoryLayouts == null) {
                categoryLayouts = new ArrayList<>();
            }
            categoryLayouts.add(tagLayout);
            llCategory.addView(categoryRow);
        }
    }

    /**
     * Rebuilds the summary from every row's selection, and an empty result hides the label;
     * without categories or rows the label is cleared and hidden.
     */
    private void updateCategoryText() {
        //类别显示
        if (categories != null && categoryLayouts != null) {
            StringBuilder categoryBuilder = new StringBuilder();
            for (int i = 0; i < categoryLayouts.size(); i++) {
                TagFlowLayout tagFlowLayout = categoryLayouts.get(i);
                if (tagFlowLayout.getSelectedList() != null && tagFlowLayout.getSelectedList().size() > 0) {
                    // Example: category "Tops" with child "Shirt" selected gives "Tops Shirt ".
                    // Each name is followed by a space. The layout's tag is its category's index.
                    ProductCategoryEntity category = categories.get((Integer) tagFlowLayout.getTag());
                    categoryBuilder.append(category.getName() + " ");
                    Iterator<Integer> iterator = tagFlowLayout.getSelectedList().iterator();
                    while (iterator.hasNext()) {
                        // Selected positions index into this category's child list.
                        int position = iterator.next();
                        categoryBuilder.append(category.getChild().get(position).getName() + " ");
                    }
                }
            }
            tvCategory.setText(categoryBuilder.toString());
            tvCategory.setVisibility(categoryBuilder.length() > 0 ? View.VISIBLE : View.GONE);
        } else {
            tvCategory.setText("");
            tvCategory.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the ids of all selected child tags across rows. It returns null when nothing is
     * selected.
     */
    private List<String> getSelectedCategoryIds() {
        if (categories != null && categoryLayouts != null) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < categoryLayouts.size(); i++) {
                TagFlowLayout tagFlowLayout = categoryLayouts.get(i);
                if (tagFlowLayout.getSelectedList() != null && tagFlowLayout.getSelectedList().size() > 0) {
                    Iterator<Integer> iterator = tagFlowLayout.getSelectedList().iterator();
                    while (iterator.hasNext()) {
                        int position = iterator.next();
                        // Uses the same tag mapping as updateCategoryText, e.g. the rows for
                        // categories 0 and 2 read categories.get(0) and categories.get(2).
                        ids.add(categories.get((Integer) tagFlowLayout.getTag()).getChild().get(position).getId());
                    }
                }
            }
            if(ids.size()>0){
                 return ids;
             }
        }
        return null;
    }

    /**
     * Results go to showPermissions; a failed response shows its message and an exception goes to
     * the shared error handler.
     */
    private void loadPermissions() {
        showLoading();
        Map<String, String> params = RequestParams.buildNoParams(null, null, this);
        addSubscription(apiService.getPermissions(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<ListResultResponse<PermissionsEntity>>() {
                    @Override
                    public void call(ListResultResponse<PermissionsEntity> permissionsListResultResponse) {
                        hideLoading();
                        if (permissionsListResultResponse.success()) {
                            showPermissions(permissionsListResultResponse.getResults());
                        } else {
                            showToast(permissionsListResultResponse.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handleError(CreateSeriesActivity.this, throwable);
                    }
                }));
    }

    /**
     * Creates the dialog once, with a listener that stores the chosen id and shows its
     * description; each load replaces the dialog's list. An empty or null list changes nothing and
     * leaves the dialog unset, so the next tap loads again.
     */
    private void showPermissions(List<PermissionsEntity> permissions) {
        if (permissions != null && permissions.size() > 0) {
            if (permissionDialog == null) {
                permissionDialog = new PermissionSelectDialog(this);
                permissionDialog.setOnPermissionSelectListener(new PermissionSelectDialog.PermissionSelectListener() {
                    @Override
                    public void onPermissionSelected(PermissionsEntity permission) {
                        if (permission != null) {
                            permissionId = permission.getId();
                            tvPrivacyPermission.setText(permission.getDescription());
                        }
                    }
                });
            }
            permissionDialog.setPermissions(permissions);
            if (isEdit) {
                for (PermissionsEntity permission : permissions) {
                    // permissionId may be null when the series has none; equals then never matches
                    // and the label is left as it was.
                    if (permission.getId().equals(permissionId)) {
                        tvPrivacyPermission.setText(permission.getDescription());
                        break;
                    }
                }
                // The first load in edit mode comes from onCreate and only sets the label; after
                // that, loads also open the dialog.
                if(!permissionInitialized){
                    permissionDialog.show();
                }
                permissionInitialized = false;
            } else {
                // In create mode the first permission is the default until the user picks another.
                permissionId = permissions.get(0).getId();
                tvPrivacyPermission.setText(permissions.get(0).getDescription());
            }
        }
    }


    /**
     * Copies the series fields into the form and sets permissionId. A non-empty cover path becomes
     * the single image and carries the cover id, which lets clickCreate skip re-uploading it; a
     * new adapter is set over the rebuilt list.
     */
    private void fillSeries(com.fenvibex.mobile.entity.ProductSeriesEntity series) {
        etName.setText(series.getName());
        etEnglishName.setText(series.getEn_name());
        etDescription.setText(series.getDescription());
        permissionId = series.getSecret_id();
        //初始化封面image
        String coverPath = series.getCover_path();
        if (!TextUtils.isEmpty(coverPath)) {
            if (images == null) {
                images = new ArrayList<ImageEntity>();
            }
            images.clear();
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setPath(coverPath);
            imageEntity.setId(series.getCover_id());
            images.add(imageEntity);
            imageAdapter = new SeriesImageGridAdapter(this, images, COVER_IMAGE_COUNT);
            gvImage.setAdapter(imageAdapter);
        }
    }

    /**
     * 恢复分类选中状态
     */
    private void restoreSelectedCategories() {
        // Splits the series' comma-separated category ids, e.g. "7,12", and for each category row
        // selects the child whose id is in that list.
        if (isEdit) {
            String categoryId = series.getCategory_id();
            if (!TextUtils.isEmpty(categoryId)) {
                String[] categoryIdArray = categoryId.split(",");
                if (categoryIdArray != null && categoryIdArray.length > 0) {
                    List<String> ids = Arrays.asList(categoryIdArray);
                    // i indexes categories while row counts only the categories with children,
                    // which is the order in which tagAdapters was filled.
                    for (int i = 0, row = 0; i < categories.size(); i++) {
                        List<ProductCategoryEntity> childCategories = categories.get(i).getChild();
                        // addCategoryRow adds no row, and no adapter, for a category without children.
                        if (childCategories == null) continue;
                        for (int j = 0; j < childCategories.size(); j++) {
                            for(String id: ids){
                                if (childCategories.get(j).getId().equals(id)) {
                                    if (tagAdapters != null && tagAdapters.size() > row) {
                                        // setSelectedList gets a single position, so when two ids
                                        // fall in one row the later match wins, e.g. matches at
                                        // positions 1 and 3 leave 3 selected.
                                        tagAdapters.get(row).setSelectedList(new int[]{j});
                                    }
                                }
                            }
                        }
                        row++;
                    }
                    // The summary is otherwise refreshed only from tag taps, so it is rebuilt here
                    // after the selection is restored.
                    updateCategoryText();
                }
            }
        }
    }

    /**
     * Saves without uploading: the existing coverId is wrapped in a one-entry upload list so
     * buildSaveParams picks it up as the cover id. Nothing is sent when coverId is empty.
     */
    private void updateSeries() {
        showLoadingMessage("正在编辑...");
        if (!TextUtils.isEmpty(coverId)) {
            List<UploadFileEntity> uploadFiles =new ArrayList<>();
            UploadFileEntity uploadFile = new UploadFileEntity();
            uploadFile.setId(coverId);
            uploadFiles.add(uploadFile);
            Map<String, String> saveSeriesParams = buildSaveParams(uploadFiles);
            addSubscription(apiService.addProductSeries(saveSeriesParams)
                    .compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<BaseResponse>() {
                        @Override
                        public void call(BaseResponse baseResponse) {
                            hideLoading();
                            if (baseResponse.success()) {
                                showToast("编辑系列成功");
                                postSeriesChangedEvent();
                                finish();
                            } else {
                                showToast(baseResponse.getErrmsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("------->onError", "throwable--->", throwable);
                            hideLoading();
                            ErrorHandler.handleError(CreateSeriesActivity.this, throwable);
                        }
                    }));
        }
    }

    /**
     * Fetches the series by seriesId and fills the form with the result; does nothing when
     * seriesId is empty.
     */
    private void loadSeriesDetail() {
        if (!TextUtils.isEmpty(seriesId)) {
            showLoading();
            Map<String, String> params = RequestParams.buildGroupParams(null, null, this, seriesId);
            addSubscription(apiService.getProductSeriesDetail(params)
                    .compose(Schedulers.applySchedulers())
                    .subscribe(new Action1<SingleResultResponse<com.fenvibex.mobile.entity.ProductSeriesEntity>>() {
                        @Override
                        public void call(SingleResultResponse<com.fenvibex.mobile.entity.ProductSeriesEntity> productSeriesSingleResultResponse) {
                            hideLoading();
                            if (productSeriesSingleResultResponse.success()) {
                                if (productSeriesSingleResultResponse.getResults() != null) {
                                    fillSeries(productSeriesSingleResultResponse.getResults());
                                } else {
                                    showToast("获取系列内容失败");
                                }
                            } else {
                                showToast(productSeriesSingleResultResponse.getErrmsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            ErrorHandler.handleError(CreateSeriesActivity.this, throwable);
                        }
                    }));
        }
    }

    /**
     * Posts on the default EventBus only after an edit; creating a series closes the screen
     * without posting.
     */
    private void postSeriesChangedEvent() {
        if (isEdit) {
            EventBus.getDefault().post(new SeriesChangedEvent());
        }
    }
}
