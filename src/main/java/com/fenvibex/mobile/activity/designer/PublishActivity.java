/*
 * Form screen for publishing a product: it gathers a title, one cover photo and detail photos,
 * colour photos each tied to a colour attribute, sizes for the chosen category, after-sale
 * options, up to three quantity/price tiers and other details. Photos return from
 * SelectPhotoActivity through onActivityResult. Series, categories, permissions, colours and sizes
 * are fetched from apiService2 and offered in dialogs or tag layouts, and the choices land in
 * fields such as seriesId, categoryId, permissionId and sizeList. Preview and publish both run
 * validateInput first. Publish then uploads the images in order and sends a save request built
 * from the returned ids plus the form fields.
 */
package com.fenvibex.mobile.activity.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.adapter.PublishColorImageGridAdapter;
import com.fenvibex.mobile.adapter.PublishProductionImageGridAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.ColorSizeDialog;
import com.fenvibex.mobile.dialog.PermissionSelectDialog;
import com.fenvibex.mobile.dialog.ProductCategoryDialog;
import com.fenvibex.mobile.dialog.ProductSeriesDialog;
import com.fenvibex.mobile.entity.ColorIdExpImgEntity;
import com.fenvibex.mobile.entity.ColorSizeEntity;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.entity.PermissionsEntity;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.SizeIdExpEntity;
import com.fenvibex.mobile.entity.UploadFileEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.ReturnReasons;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.NoScrollGridView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import com.fenvibex.mobile.R;

import refresh.Refreshable;
import error.ErrorHandler;
import model.ChatHelper;
import model.PublishEvent;
import log.Logger;
import api.RequestParams;
import scheduler.Schedulers;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * In this class the activity registers itself as tag click listener only on tagLayoutAfterSale, so
 * onTagClick sees after-sale tags only.
 */
public class PublishActivity extends BaseAppCompatActivity implements TagFlowLayout.OnTagClickListener,
        Refreshable {
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_market_price)
    EditText etMarketPrice;
    /**
     * Read by buildPublishParams as typePrice and sent with the save request; validateInput does
     * not check it.
     */
    @Bind(R.id.et_type_price)
    EditText et_type_price;
    @Bind(R.id.gv_image)
    NoScrollGridView gvImage;
    @Bind(R.id.et_production_desc)
    EditText etProductionDesc;
    @Bind(R.id.tv_series)
    TextView tvSeries;
    @Bind(R.id.tv_category)
    TextView tvCategory;

    /**
     * Three quantity/price tiers; the first tier is required by validateInput, tiers two and three
     * are optional, and goodsNumOne is mirrored into etMoq by the watcher set up in onCreate.
     */
    @Bind(R.id.edit_goodsNumOne)
    EditText goodsNumOne;
    @Bind(R.id.edit_goodsNumTwo)
    EditText goodsNumTwo;
    @Bind(R.id.edit_goodsNumThree)
    EditText goodsNumThree;
    @Bind(R.id.edit_priceOne)
    EditText priceOne;
    @Bind(R.id.edit_priceTwo)
    EditText priceTwo;
    @Bind(R.id.edit_priceThree)
    EditText priceThree;

    @Bind(R.id.gv_color)
    NoScrollGridView gvColor;
    @Bind(R.id.tag_layout_size)
    TagFlowLayout tagLayoutSize;
    @Bind(R.id.iv_size_arrow)
    ImageView ivSizeArrow;
    @Bind(R.id.et_material)
    EditText etMaterial;
    @Bind(R.id.et_producing_area)
    EditText etProducingArea;
    @Bind(R.id.tv_after_sale)
    TextView tvAfterSale;
    @Bind(R.id.iv_after_sale_arrow)
    ImageView ivAfterSaleArrow;
    @Bind(R.id.tag_layout_after_sale)
    TagFlowLayout tagLayoutAfterSale;
    @Bind(R.id.et_moq)
    EditText etMoq;
    @Bind(R.id.cb_blend_order)
    CheckBox cbBlendOrder;
    @Bind(R.id.iv_minus)
    ImageView ivMinus;
    @Bind(R.id.tv_shipment_date)
    TextView tvShipmentDate;
    @Bind(R.id.iv_plus)
    ImageView ivPlus;

    @Bind(R.id.cb_invoice)
    CheckBox cbInvoice;
    @Bind(R.id.tv_privacy_permission)
    TextView tvPrivacyPermission;

    /**
     * These request codes go to SelectPhotoActivity.start and come back in onActivityResult, where
     * they pick which list or field receives the selected photos.
     */
    public static final int REQUEST_COVER = 1001; //请求封面文件

    public static final int REQUEST_DETAIL = 1002; //请求细节图文件

    public static final int REQUEST_COLOR = 1003; //请求颜色图文件

    /**
     * Selection limits handed to the photo picker; MAX_DETAIL_COUNT and MAX_COLOR_COUNT also size
     * the two grid adapters and the initial list capacities.
     */
    public static final int MAX_COVER_COUNT = 1;

    public static final int MAX_DETAIL_COUNT = 8;

    public static final int MAX_COLOR_COUNT = 99;

    /**
     * Upper bound that clickPlus stops at; clickMinus stops at zero, so shipmentDays stays within
     * 0 to this value.
     */
    public static final int MAX_SHIPMENT_DAYS = 999999;

    /**
     * Index of the after-sale tag that initAfterSaleTags preselects and onTagClick keeps selected.
     */
    private static int defaultTagIndex = 0;

    private PublishProductionImageGridAdapter detailImageAdapter;

    private PublishColorImageGridAdapter colorAdapter;

    /**
     * onActivityResult replaces the contents with clear and addAll instead of assigning a new
     * list, so this stays the same list instance detailImageAdapter was built with.
     */
    private ArrayList<ImageEntity> detailImages = new ArrayList<>(MAX_DETAIL_COUNT);

    private ArrayList<ImageEntity> colorImages = new ArrayList<>(MAX_COLOR_COUNT);

    /**
     * Kept apart from detailImages: it is shown through the adapter's pending image and is placed
     * first in the upload list, so its uploaded id comes first in goodsPictures.
     */
    private ImageEntity coverImage;

    /**
     * The colour photo most recently clicked in clickColorItem; the colour dialog's listener
     * writes the chosen colour id and name into whichever image this holds when a colour is
     * picked.
     */
    private ImageEntity currentColorImage;

    private ColorSizeDialog colorDialog;

    /**
     * Cached after the first successful loadColors, so later colour clicks reuse it without a
     * request.
     */
    private List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> colorList;

    /**
     * Holds the sizes for the current categoryId; resetSizeSelection sets it back to null when the
     * category changes, so clickSize loads again.
     */
    private List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> sizeList;

    private TagAdapter sizeAdapter;

    private TagAdapter afterSaleAdapter;

    private List<ReturnReasons.ReasonItem> afterSaleItems = ReturnReasons.createReasonList();

    /**
     * Shown by updateShipmentDate and sent as deliveryTime; starts at zero.
     */
    private int shipmentDays = 0;

    /**
     * Set from the launching intent or from the series dialog; validateInput needs both this and
     * the series label to be non-empty.
     */
    private String seriesId;

    private String categoryId;

    private ProductSeriesDialog seriesDialog;

    private ProductCategoryDialog categoryDialog;

    private PermissionSelectDialog permissionDialog;

    /**
     * Filled with the first permission's id when permissions first load, then replaced by any
     * choice made in the permission dialog.
     */
    private String permissionId;

    /**
     * Optional series passed in by startWithSeries; null when the screen is opened through start.
     */
    protected ProductSeriesEntity series;

    /**
     * Opens the form with no series preselected.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PublishActivity.class);
        context.startActivity(starter);
    }

    /**
     * The series travels as a serializable extra under "productSeries", which onCreate reads back
     * to preselect seriesId and the series label.
     */
    public static void startWithSeries(Context context, ProductSeriesEntity series) {
        Intent starter = new Intent(context, PublishActivity.class);
        starter.putExtra("productSeries", series);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before the calls below, because each of them touches bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        refreshImageGrid();
        refreshColorGrid();
        initAfterSaleTags();
        // At this point permissionDialog is still null, so this call goes to loadPermissions,
        // which preselects the first permission without showing the dialog.
        clickPrivacyPermission(null);
        updateShipmentDate();

        // Missing extra yields null, leaving seriesId unset until the user picks a series.
        series = (ProductSeriesEntity) getIntent().getSerializableExtra("productSeries");

        if (series != null) {
            seriesId = series.getId();
            tvSeries.setText(series.getName());
        }
        // Every edit of the first tier's quantity is copied into etMoq, so the minimum order
        // quantity follows it; typing in etMoq afterwards is overwritten on the next change here.
        goodsNumOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etMoq.setText(s.toString());
            }
        });
    }

    /**
     * Picker results arrive as a parcelable list under "select_result"; a missing or empty list
     * leaves the current cover, detail and colour selections unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<ImageEntity> result = data.getParcelableArrayListExtra("select_result");
            if (result != null && result.size() > 0) {
                switch (requestCode) {
                    case REQUEST_COVER:
                        // The cover picker was started with a limit of one, so only the first
                        // result is used.
                        coverImage = result.get(0);
                        refreshImageGrid();
                        break;

                    case REQUEST_DETAIL:
                        // The picker was started with the current detail list as its initial
                        // selection, so its result is the complete new selection and replaces the
                        // old one.
                        detailImages.clear();
                        detailImages.addAll(result);
                        refreshImageGrid();
                        break;

                    case REQUEST_COLOR:
                        colorImages.clear();
                        colorImages.addAll(result);
                        refreshColorGrid();
                        break;
                }
            }
        }
    }

    /**
     * Relabels every detail image and the cover with their fixed descriptions on each refresh, so
     * images just returned from the picker are labelled too.
     */
    private void refreshImageGrid() {
        if (detailImages != null) {
            for (ImageEntity entity : detailImages) {
                entity.setDescription("细节图");
            }
            if (coverImage != null) {
                coverImage.setDescription("封面");
            }
            // The adapter is created once on the first call from onCreate; later calls only update
            // the pending cover and notify it of changes.
            if (detailImageAdapter == null) {
                detailImageAdapter = new PublishProductionImageGridAdapter(PublishActivity.this,
                        detailImages, MAX_DETAIL_COUNT);
                detailImageAdapter.setPendingImage(coverImage);
                gvImage.setAdapter(detailImageAdapter);
            } else {
                detailImageAdapter.setPendingImage(coverImage);
                detailImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same create-once-then-notify pattern as refreshImageGrid, working on the shared colorImages
     * list.
     */
    private void refreshColorGrid() {
        if (colorImages != null) {
            if (colorAdapter == null) {
                colorAdapter = new PublishColorImageGridAdapter(PublishActivity.this,
                        colorImages, MAX_COLOR_COUNT);
                gvColor.setAdapter(colorAdapter);
            } else {
                colorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds one tag per ReturnReasons item, each showing the item's text, and then preselects the
     * tag at defaultTagIndex.
     */
    private void initAfterSaleTags() {
        afterSaleAdapter = new TagAdapter<ReturnReasons.ReasonItem>(afterSaleItems) {
            @Override
            public View getView(FlowLayout parent, int position, ReturnReasons.ReasonItem reasonItem) {
                TextView tv = (TextView) LayoutInflater.from(PublishActivity.this).inflate(R.layout.layout_tag_view_size,
                        tagLayoutAfterSale, false);
                tv.setText(reasonItem.text);
                return tv;
            }
        };
        tagLayoutAfterSale.setOnTagClickListener(this);
        tagLayoutAfterSale.setAdapter(afterSaleAdapter);

        // The instanceof check skips the preselect when no TagView exists at that index, for
        // example when the reason list is empty.
        View childView = tagLayoutAfterSale.getChildAt(defaultTagIndex);

        if (childView instanceof TagView) {
            TagView tagView = (TagView) childView;
            tagView.setChecked(true);
            // The adapter's selected list is set together with the view's checked state so that
            // getSelectedList, used for validation and publishing, includes the default.
            afterSaleAdapter.setSelectedList(defaultTagIndex);
            updateAfterSaleText();
        }
    }

    /**
     * Clicking the default tag never leaves it unselected: if it is found unchecked it is checked
     * again and put back into the selected set. Clicks on any other tag refresh the summary text.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (position == defaultTagIndex) {
            View childView = parent.getChildAt(defaultTagIndex);

            if (childView instanceof TagView) {
                TagView tagView = (TagView) childView;
                if (!tagView.isChecked()) {
                    tagView.setChecked(true);
                    // The layout's current selection is extended rather than replaced, so other
                    // selected tags stay selected.
                    Set<Integer> list = tagLayoutAfterSale.getSelectedList();
                    list.add(defaultTagIndex);
                    afterSaleAdapter.setSelectedList(list);
                }
            }
        } else {
            updateAfterSaleText();
        }
        // Returning false does not mark the click as consumed for the flow layout.
        return false;
    }

    private void updateAfterSaleText() {
        // The summary text lists the selected reasons' text joined by single spaces, or is empty
        // when nothing is selected.
        tvAfterSale.setText(getSelectedAfterSaleText(tagLayoutAfterSale, afterSaleItems));
    }

    /**
     * The grid items carry their slot in the tag_index tag: slot 0 is the cover and opens the
     * picker limited to one photo, and any other slot opens the detail picker seeded with the
     * current detail list.
     */
    public void clickAddImage(View view) {
        if (view.getTag(R.string.tag_index) != null) {
            if ((int) view.getTag(R.string.tag_index) == 0) {
                ArrayList<ImageEntity> initial = new ArrayList<>(1);
                if (coverImage != null) {
                    initial.add(coverImage);
                }
                SelectPhotoActivity.start(this, MAX_COVER_COUNT, initial, REQUEST_COVER);
            } else {
                if (detailImages == null) {
                    detailImages = new ArrayList<>();
                }
                SelectPhotoActivity.start(this, MAX_DETAIL_COUNT, detailImages, REQUEST_DETAIL);
            }
        }
    }

    /**
     * Slot 0 clears the cover. Any other slot removes the tagged entity from detailImages by
     * equality, which only has an effect when that entity is still in the list.
     */
    public void clickDeleteImage(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ImageEntity) {
            ImageEntity entity = (ImageEntity) view.getTag(R.string.tag_obj);
            int position = (int) view.getTag(R.string.tag_index);
            if (position == 0) {
                coverImage = null;
                detailImageAdapter.setPendingImage((ImageEntity) null);
                detailImageAdapter.notifyDataSetChanged();
            } else {
                if (detailImageAdapter != null && detailImages != null && detailImages.contains(entity)) {
                    detailImages.remove(entity);
                    detailImageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void clickImageItem(View view) {

    }

    /**
     * The picker is seeded with the current colour list, so its result replaces the whole
     * selection in onActivityResult.
     */
    public void clickAddColor(View view) {
        if (colorImages == null) {
            colorImages = new ArrayList<>();
        }
        SelectPhotoActivity.start(this, MAX_COLOR_COUNT, colorImages, REQUEST_COLOR);
    }

    /**
     * Only entities still in colorImages are removed; the grid is then notified to redraw from the
     * shared list.
     */
    public void clickDeleteColor(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ImageEntity) {
            ImageEntity entity = (ImageEntity) view.getTag(R.string.tag_obj);
            if (colorAdapter != null && colorImages != null && colorImages.contains(entity)) {
                colorImages.remove(entity);
                colorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Remembers the clicked colour photo and creates the colour dialog once, with a listener that
     * writes the chosen colour id and name into currentColorImage and redraws the grid.
     */
    public void clickColorItem(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ImageEntity) {
            currentColorImage = (ImageEntity) view.getTag(R.string.tag_obj);
            if (colorDialog == null) {
                colorDialog = new ColorSizeDialog(PublishActivity.this);
                colorDialog.setOnColorSizeSelectedListener(new ColorSizeDialog.OnColorSizeSelectedListener() {
                    @Override
                    public void onColorSizeSelected(ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity colorSizeInfo) {
                        currentColorImage.setColorId(colorSizeInfo.getId());
                        currentColorImage.setDescription(colorSizeInfo.getName());
                        colorAdapter.notifyDataSetChanged();
                    }
                });
            }

            // On the first click the colours are fetched and loadColors shows the dialog;
            // afterwards the cached list is shown directly.
            if (colorList == null) {
                loadColors();
            } else {
                colorDialog.setColorSizes(colorList);
                colorDialog.show();
            }
        }
    }

    public void clickSeries(View view) {
        loadSeries();
    }

    public void clickCategory(View view) {
        loadCategories();
    }

    /**
     * Sizes depend on the category, so nothing happens without categoryId. The first click loads
     * the sizes, which then expand; later clicks toggle the size tags' visibility.
     */
    public void clickSize(View view) {
        if (TextUtils.isEmpty(categoryId)) {
            showToast("请先选择分类");
        } else if (sizeList == null) {
            loadSizes(categoryId);
        } else {
            setSizeExpanded(tagLayoutSize.getVisibility() != View.VISIBLE);
        }
    }

    /**
     * The arrow points up while the size tags are visible and down while they are hidden.
     */
    private void setSizeExpanded(boolean expanded) {
        ivSizeArrow.setImageResource(expanded ? R.drawable.ic_arrow_top : R.drawable.ic_arrow_bottom);
        tagLayoutSize.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears any selected sizes and drops the cached list so the next clickSize fetches sizes for
     * the new category.
     */
    private void resetSizeSelection() {
        if (sizeAdapter != null) {
            sizeAdapter.setSelectedList(new HashSet<Integer>());
        }
        sizeList = null;
        setSizeExpanded(false);
    }

    /**
     * Both the arrow and the visibility are decided from the visibility before the toggle; a
     * visible panel becomes GONE with a down arrow, and the reverse.
     */
    public void clickAfterSale(View view) {
        ivAfterSaleArrow.setImageResource(tagLayoutAfterSale.getVisibility() == View.VISIBLE
                ? R.drawable.ic_arrow_bottom : R.drawable.ic_arrow_top);
        tagLayoutAfterSale.setVisibility(tagLayoutAfterSale.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE);
    }


    public void clickMixed(View view) {
        WebViewActivity.startWithType(PublishActivity.this, 1);
    }

    /**
     * Decrements only while above zero, so the shipment day count never goes negative.
     */
    public void clickMinus(View view) {
        if (shipmentDays > 0) {
            shipmentDays--;
            updateShipmentDate();
        }
    }

    public void clickPlus(View view) {
        if (shipmentDays < MAX_SHIPMENT_DAYS) {
            shipmentDays++;
            updateShipmentDate();
        }
    }

    /**
     * After permissions have loaded once, clicks reopen the dialog; until then, each click fetches
     * them again.
     */
    public void clickPrivacyPermission(View view) {
        if (permissionDialog != null && permissionDialog.getPermissions() != null) {
            permissionDialog.show();
        } else {
            loadPermissions();
        }
    }

    /**
     * The preview is built from local data only, so nothing is uploaded.
     */
    public void clickPreview(View view) {
        if (validateInput()) {
            PreviewActivity.launch(this, buildProductDetails());
        }
    }

    /**
     * Cover and detail paths go into one list with the cover first, so the first uploaded id is
     * the cover; colour paths go into a separate list in grid order.
     */
    public void clickPublish(View view) {
        if (validateInput()) {
            List<String> coverImagePathList = new ArrayList<>();
            List<String> colorImagePathList = new ArrayList<>();
            if (coverImage != null) {
                coverImagePathList.add(coverImage.getPath());
            }
            for (ImageEntity entity : detailImages) {
                coverImagePathList.add(entity.getPath());
            }
            for (ImageEntity entity : colorImages) {
                colorImagePathList.add(entity.getPath());
            }
            publish(coverImagePathList, colorImagePathList);
        }
    }

    private void updateShipmentDate() {
        tvShipmentDate.setText(String.valueOf(shipmentDays));
    }

    /**
     * Fetches the user's series. A successful but empty result opens CreateSeriesActivity instead
     * of a dialog; a failed response shows its error message.
     */
    private void loadSeries() {
        showLoading();
        Map<String, String> params = RequestParams.buildUidParams(null,
                null, this, UserPrefs.getUserUid());
        addSubscription(apiService2.getProductSeriesByQuery(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<ListResultResponse<ProductSeriesEntity>>() {
                    @Override
                    public void call(ListResultResponse<ProductSeriesEntity> response) {
                        hideLoading();
                        if (response.success()) {
                            if (response.getResults() != null && response.getResults().size() > 0) {
                                showSeriesDialog(response.getResults());
                            } else {
                                CreateSeriesActivity.start(PublishActivity.this);
                            }
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(PublishActivity.this, throwable);
                    }
                }));
    }

    /**
     * The dialog and its listener are created once. Each call appends a placeholder entry with a
     * name and no id to the list, and picking that entry, or any entry with an empty id, opens
     * CreateSeriesActivity instead of selecting it.
     */
    private void showSeriesDialog(List<ProductSeriesEntity> productSeries) {
        if (productSeries != null && productSeries.size() > 0) {
            if (seriesDialog == null) {
                seriesDialog = new ProductSeriesDialog(PublishActivity.this);
                seriesDialog.setOnProductSeriesSelectedListener(new ProductSeriesDialog.OnProductSeriesSelectedListener() {
                    @Override
                    public void onProductSeriesSelected(ProductSeriesEntity entity) {
                        if (entity != null) {
                            if (TextUtils.isEmpty(entity.getId())) {
                                CreateSeriesActivity.start(PublishActivity.this);
                            } else {
                                seriesId = entity.getId();
                                tvSeries.setText(entity.getName());
                            }
                        }
                    }
                });
            }
            ProductSeriesEntity addEntity = new ProductSeriesEntity();
            addEntity.setName("添加新系列");
            productSeries.add(addEntity);
            seriesDialog.setProductSeries(productSeries);
            seriesDialog.show();
        }
    }

    /**
     * A successful response is passed on even when its result is empty; showCategoryDialog then
     * does nothing.
     */
    private void loadCategories() {
        showLoading();
        Map<String, String> params = RequestParams.buildBasicParams(null,
                null, this);
        addSubscription(apiService2.getProductCategories(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<ListResultResponse<ProductCategoryEntity>>() {
                    @Override
                    public void call(ListResultResponse<ProductCategoryEntity> response) {
                        hideLoading();
                        if (response.success()) {
                            showCategoryDialog(response.getResults());
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(PublishActivity.this, throwable);
                    }
                }));
    }

    /**
     * The dialog reports the chosen path as a SparseArray keyed by level; at least three levels
     * are required, and the third level's id becomes categoryId.
     */
    private void showCategoryDialog(List<ProductCategoryEntity> categories) {
        if (categories != null && categories.size() > 0) {
            if (categoryDialog == null) {
                categoryDialog = new ProductCategoryDialog(PublishActivity.this);
                categoryDialog.setOnCategorySelectListener(new ProductCategoryDialog.CategorySelectListener() {
                    @Override
                    public void onCategorySelected(SparseArray<ProductCategoryEntity> hierarchy) {
                        if (hierarchy != null && hierarchy.size() >= 3) {
                            ProductCategoryEntity cat1 = hierarchy.get(0);
                            ProductCategoryEntity cat2 = hierarchy.get(1);
                            ProductCategoryEntity cat3 = hierarchy.get(2);
                            tvCategory.setText(cat1.getName() + " " + cat2.getName() + " " + cat3.getName());
                            categoryId = cat3.getId();
                            // Sizes were loaded for the previous category, so the size selection
                            // and cache are cleared.
                            resetSizeSelection();
                        }
                    }
                });
            }
            categoryDialog.setCategories(categories);
            categoryDialog.show();
        }
    }

    /**
     * Loaded once at start-up by onCreate and again by clickPrivacyPermission while no permission
     * list is held.
     */
    private void loadPermissions() {
        showLoading();
        Map<String, String> params = RequestParams.buildNoParams(null, null, this);
        addSubscription(apiService2.getPermissions(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<ListResultResponse<PermissionsEntity>>() {
                    @Override
                    public void call(ListResultResponse<PermissionsEntity> response) {
                        hideLoading();
                        if (response.success()) {
                            showPermissionDialog(response.getResults());
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(PublishActivity.this, throwable);
                    }
                }));
    }

    /**
     * Each successful load resets the selection to the first permission, shown in
     * tvPrivacyPermission. The dialog is created here but not shown; clickPrivacyPermission shows
     * it on later clicks.
     */
    private void showPermissionDialog(List<PermissionsEntity> permissions) {
        if (permissions != null && permissions.size() > 0) {
            permissionId = permissions.get(0).getId();
            tvPrivacyPermission.setText(permissions.get(0).getDescription());
            if (permissionDialog == null) {
                permissionDialog = new PermissionSelectDialog(PublishActivity.this);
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
        }
    }

    /**
     * Requests product attributes with a fixed type value and reads only the colour branch of the
     * result; the list is cached in colorList only when every level is non-null.
     */
    private void loadColors() {
        showLoading();
        Map<String, String> params = RequestParams.buildTypeParams(null,
                null, this, "70");
        addSubscription(apiService2.getProductAttributes(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<SingleResultResponse<ColorSizeEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ColorSizeEntity> response) {
                        hideLoading();
                        if (response.success() && response.getResults() != null
                                && response.getResults().getColor() != null
                                && response.getResults().getColor().getChild() != null) {
                            colorList = response.getResults().getColor().getChild();
                            showColorDialog(colorList);
                        } else {
                            // Also reached when the request succeeded but the colour list is
                            // missing, in which case the error message shown is whatever the
                            // response holds.
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(PublishActivity.this, throwable);
                    }
                }));
    }

    /**
     * clickColorItem creates colorDialog, with its selection listener, before calling loadColors,
     * so this method normally reuses that dialog.
     */
    private void showColorDialog(List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> colorList) {
        if (colorList != null && colorList.size() > 0) {
            if (colorDialog == null) {
                colorDialog = new ColorSizeDialog(PublishActivity.this);
            }
            colorDialog.setColorSizes(colorList);
            colorDialog.show();
        }
    }

    /**
     * Uses the category id as the attribute type and keeps only the size branch; success caches
     * the list in sizeList and shows it as tags.
     */
    private void loadSizes(String id) {
        showLoading();
        Map<String, String> params = RequestParams.buildTypeParams(null,
                null, this, id);
        addSubscription(apiService2.getProductAttributes(params)
                .compose(Schedulers.io())
                .subscribe(new Action1<SingleResultResponse<ColorSizeEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ColorSizeEntity> response) {
                        hideLoading();
                        if (response.success() && response.getResults() != null
                                && response.getResults().getSize() != null
                                && response.getResults().getSize().getChild() != null) {
                            sizeList = response.getResults().getSize().getChild();
                            showSizeTags(sizeList);
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(PublishActivity.this, throwable);
                    }
                }));
    }

    /**
     * A new adapter is set on every load, so sizes selected under an earlier category are not
     * carried over.
     */
    private void showSizeTags(List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> sizeList) {
        if (sizeList != null && sizeList.size() > 0) {
            sizeAdapter = new TagAdapter<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity>(sizeList) {

                @Override
                public View getView(FlowLayout parent, int position, ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity colorSizeDetailEntity) {
                    TextView tv = (TextView) LayoutInflater.from(PublishActivity.this).inflate(R.layout.layout_tag_view_size,
                            tagLayoutSize, false);
                    tv.setText(colorSizeDetailEntity.getName());
                    return tv;
                }
            };
            tagLayoutSize.setAdapter(sizeAdapter);
            // Expanded right after loading, so the first clickSize both loads and opens the size
            // tags.
            setSizeExpanded(true);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its own toast and
     * returning false; only when every check passes does it go on to the minimum quantity check
     * and validatePriceRanges.
     */
    private boolean validateInput() {
        Logger.debug("aaaaa", "tagLayoutAfterSale.getSelectedList().size()==" + tagLayoutAfterSale.getSelectedList().size());
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast("请输入标题");
        } else if (coverImage == null) {
            showToast("请选择作品封面");
        } else if (detailImages == null || detailImages.size() < 1) {
            showToast("请选择作品细节图");
        } else if (TextUtils.isEmpty("待接口")) {
            showToast("请输入价格");
        } else if (TextUtils.isEmpty(tvSeries.getText().toString().trim()) ||
                TextUtils.isEmpty(seriesId)) {
            showToast("请选择作品所属系列");
        } else if (TextUtils.isEmpty(tvCategory.getText().toString().trim()) ||
                TextUtils.isEmpty(categoryId)) {
            showToast("请选择作品所属分类");
        } else if (colorImages == null || colorImages.size() < 1) {
            showToast("请添加作品颜色");
        } else if (!allColorsSet()) {
            showToast("请选择作品颜色");
        } else if (tagLayoutSize.getSelectedList() == null ||
                tagLayoutSize.getSelectedList().size() < 1) {
            showToast("请选择作品尺码");
        } else if (TextUtils.isEmpty(etMaterial.getText().toString().trim())) {
            showToast("请输入材料");
        } else if (tagLayoutAfterSale.getSelectedList() == null ||
                tagLayoutAfterSale.getSelectedList().size() < 1) {
            showToast("请选择售后");
        } else if (TextUtils.isEmpty(etMoq.getText().toString().trim())) {
            showToast("请输入起订量");
        } else if (TextUtils.isEmpty(goodsNumOne.getText().toString().trim()) || TextUtils.isEmpty(priceOne.getText().toString().trim())) {
            showToast("请输入价格区间");
        } else {
            // Non-numeric text falls back to zero, so an entry such as "abc" is rejected by the
            // same check as "0".
            if (!TextUtils.isEmpty(etMoq.getText().toString().trim())) {
                int minNumber;
                try {
                    minNumber = Integer.valueOf(etMoq.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    minNumber = 0;
                }
                if (minNumber <= 0) {
                    showToast("价格区间最低商品数必须大于零");
                    return false;
                }
            }
            return validatePriceRanges();
        }
        return false;
    }

    /**
     * Returns false for a missing or empty list, so it is true only when there is at least one
     * colour photo and each one has a colour id.
     */
    private boolean allColorsSet() {
        if (colorImages != null && colorImages.size() > 0) {
            for (ImageEntity entity : colorImages) {
                if (TextUtils.isEmpty(entity.getColorId())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Uploads each cover/detail path one after another, then each colour path, then saves the
     * product with both lists of returned files. concatMap keeps upload results in input order,
     * which buildPublishParams relies on for pairing.
     */
    private void publish(List<String> coverImages, final List<String> colorImages) {
        showLoadingMessage("正在发布...");
        addSubscription(Observable.from(coverImages)
                .concatMap(new Func1<String, Observable<SingleResultResponse<UploadFileEntity>>>() {
                    @Override
                    public Observable<SingleResultResponse<UploadFileEntity>> call(String path) {
                        // An empty path emits nothing, so the resulting list has no entry for it
                        // and is shorter than the path list.
                        if (!TextUtils.isEmpty(path)) {
                            return BaseAppCompatActivity.apiService2.uploadPicture(null, null,
                                    RequestParams.buildImageUploadParts(path));
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .map(new Func1<SingleResultResponse<UploadFileEntity>, UploadFileEntity>() {
                    @Override
                    public UploadFileEntity call(SingleResultResponse<UploadFileEntity> response) {
                        // A failed upload response becomes a null entry instead of ending the
                        // chain, so the list keeps its position.
                        return response.success() ? response.getResults() : null;
                    }
                })
                .toList()
                .flatMap(new Func1<List<UploadFileEntity>, Observable<List<UploadFileEntity>>>() {
                    @Override
                    public Observable<List<UploadFileEntity>> call(final List<UploadFileEntity> uploadFileEntities) {
                        return Observable.from(colorImages)
                                .concatMap(new Func1<String, Observable<SingleResultResponse<UploadFileEntity>>>() {
                                    @Override
                                    public Observable<SingleResultResponse<UploadFileEntity>> call(String path) {
                                        if (!TextUtils.isEmpty(path)) {
                                            return BaseAppCompatActivity.apiService2.uploadPicture(null, null,
                                                    RequestParams.buildImageUploadParts(path));
                                        } else {
                                            return Observable.empty();
                                        }
                                    }
                                })
                                .map(new Func1<SingleResultResponse<UploadFileEntity>, UploadFileEntity>() {
                                    @Override
                                    public UploadFileEntity call(SingleResultResponse<UploadFileEntity> response) {
                                        return response.success() ? response.getResults() : null;
                                    }
                                })
                                .toList();
                    }
                }, new Func2<List<UploadFileEntity>, List<UploadFileEntity>, SparseArray<List<UploadFileEntity>>>() {
                    @Override
                    public SparseArray<List<UploadFileEntity>> call(List<UploadFileEntity> uploadFileEntities, List<UploadFileEntity> uploadFileEntities2) {
                        // Key 0 holds the cover and detail uploads and key 1 the colour uploads;
                        // the next step reads them back by these keys.
                        SparseArray<List<UploadFileEntity>> result = new SparseArray<>(2);
                        result.put(0, uploadFileEntities);
                        result.put(1, uploadFileEntities2);
                        return result;
                    }
                })
                .flatMap(new Func1<SparseArray<List<UploadFileEntity>>, Observable<SingleResultResponse<Boolean>>>() {
                    @Override
                    public Observable<SingleResultResponse<Boolean>> call(SparseArray<List<UploadFileEntity>> fileAndColorImages) {
                        List<UploadFileEntity> fileImages = fileAndColorImages.get(0);
                        List<UploadFileEntity> colorImages = fileAndColorImages.get(1);
                        return BaseAppCompatActivity.apiService2.saveProduct(buildPublishParams(fileImages, colorImages));
                    }
                })
                .compose(Schedulers.io())
                .subscribe(new Action1<SingleResultResponse<Boolean>>() {
                    @Override
                    public void call(SingleResultResponse<Boolean> response) {
                        hideLoading();
                        // Success requires both a successful response and a true result. The
                        // activity then posts a ChatHelper event on the default EventBus and
                        // closes.
                        if (response.success() && response.getResults() != null && response.getResults()) {
                            showToast("发布成功");
                            EventBus.getDefault().post(new ChatHelper());
                            finish();
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logs the failure before the shared error handler shows it.
                        Log.e("------->onError", "throwable--->", throwable);
                        hideLoading();
                        ErrorHandler.handle(PublishActivity.this, throwable);
                    }
                }));
    }


    /**
     * Turns the form and the uploaded files into the save request. Uploaded ids become
     * goodsPictures, and colour ids are paired with uploaded colour image ids by position.
     * Optional text fields that are blank are sent as null.
     */
    private Map<String, String> buildPublishParams(List<UploadFileEntity> coverImages, List<UploadFileEntity> colorImages) {
        String uid = UserPrefs.getUserUid();
        String title = etTitle.getText().toString().trim();
        String price = priceOne.getText().toString().trim();
        String typePrice = et_type_price.getText().toString().trim();
        String marketPrice = TextUtils.isEmpty(etMarketPrice.getText().toString().trim()) ?
                null : etMarketPrice.getText().toString().trim();
        String details = TextUtils.isEmpty(etProductionDesc.getText().toString().trim()) ?
                null : etProductionDesc.getText().toString().trim();
        List<String> goodsPictures = new ArrayList<>(coverImages.size());
        for (UploadFileEntity entity : coverImages) {
            goodsPictures.add(entity.getId());
        }
        List<String> colorNames = new ArrayList<>(colorImages.size());
        List<String> colorImageNames = new ArrayList<>(colorImages.size());
        // Pairing needs one uploaded file per local colour image; if the counts differ, for
        // example after an empty path was skipped, both colour lists are sent empty.
        if (this.colorImages != null && this.colorImages.size() == colorImages.size()) {
            for (int i = 0; i < this.colorImages.size(); i++) {
                colorNames.add(this.colorImages.get(i).getColorId());
                colorImageNames.add(colorImages.get(i).getId());
            }
        }
        List<String> sizeIds = getSelectedSizeIds(tagLayoutSize, sizeList);
        String material = etMaterial.getText().toString().trim();
        String goodsAddress = TextUtils.isEmpty(etProducingArea.getText().toString().trim()) ?
                null : etProducingArea.getText().toString().trim();
        List<String> afterSaleItems = getSelectedAfterSaleIds(tagLayoutAfterSale, this.afterSaleItems);
        String startNumber = etMoq.getText().toString().trim();
        // The blend-order checkbox maps to "1" when checked and "0" otherwise.
        String isMix = cbBlendOrder.isChecked() ? "1" : "0"; //true-可拼单，false-不可拼单
        String deliveryTime = String.valueOf(shipmentDays);
        // The invoice flag is the reverse of the checkbox: checked sends "0" and unchecked sends
        // "1".
        String isInvoice = cbInvoice.isChecked() ? "0" : "1";
        String permissionId = this.permissionId;


        // Tier quantities and prices are sent as comma-joined strings. For example 3 at 10, 6 at 9
        // and 12 at 8 gives "3,6,12" and "10,9,8"; with only the first tier filled they are "3"
        // and "10".
        String goods_region_number = "" + goodsNumOne.getText().toString();
        String goods_region_price = "" + priceOne.getText().toString();


        // Unlike the first tier, these values are not trimmed before being joined.
        String num2 = goodsNumTwo.getText().toString();
        String price2 = priceTwo.getText().toString();
        if (!TextUtils.isEmpty(num2) && !TextUtils.isEmpty(price2)) {
            goods_region_number = goods_region_number + "," + num2;
            goods_region_price = goods_region_price + "," + price2;
        }

        String num3 = goodsNumThree.getText().toString();
        String price3 = priceThree.getText().toString();

        // The third tier is appended only when the second tier is also complete, so a filled third
        // tier after an empty second one is not sent.
        if (!TextUtils.isEmpty(num2) && !TextUtils.isEmpty(price2) && !TextUtils.isEmpty(num3) && !TextUtils.isEmpty(price3)) {
            goods_region_number = goods_region_number + "," + num3;
            goods_region_price = goods_region_price + "," + price3;
        }
        Logger.debug("aaaaa", "goods_region_number=" + goods_region_number + "@goods_region_price==" + goods_region_price);
        return RequestParams.buildGoodsSaveParams(null, null, this, null, uid, categoryId,
                title, price, details, seriesId, goodsPictures, colorNames, colorImageNames,
                sizeIds, material, goodsAddress, afterSaleItems, startNumber,
                isMix, deliveryTime, isInvoice, permissionId, marketPrice, goods_region_number, goods_region_price, typePrice);
    }

    /**
     * Checks the tiers: the first quantity must be 1 to 5, every quantity and price that is filled
     * must be positive, a filled quantity in tier two or three needs its price, quantities must
     * rise and prices must fall from tier to tier.
     */
    private boolean validatePriceRanges() {
        String num1 = goodsNumOne.getText().toString().trim();
        String price1 = priceOne.getText().toString().trim();
        String num2 = goodsNumTwo.getText().toString().trim();
        String price2 = priceTwo.getText().toString().trim();
        String num3 = goodsNumThree.getText().toString().trim();
        String price3 = priceThree.getText().toString().trim();
        et_type_price.getText().toString().trim();
        // Unparsable text counts as zero and is rejected. For example "6" passes the positive
        // check but fails the limit of 5.
        if (!TextUtils.isEmpty(num1)) {
            int count;
            try {
                count = Integer.valueOf(num1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                count = 0;
            }
            if (count <= 0) {
                showToast("价格区间商品数必须大于零");
                return false;
            } else if (count > 5) {
                showToast("第一个价格区间商品数量不能超过5个");
                return false;
            }
        }
        if (!TextUtils.isEmpty(price1)) {
            float value;
            try {
                value = Float.parseFloat(price1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                value = 0.0F;
            }
            if (value <= 0) {
                showToast("价格区间的价格必须大于零");
                return false;
            }
        }

        // A second quantity without a second price is rejected, but a second price on its own is
        // allowed and checked below.
        if (!TextUtils.isEmpty(num2)) {
            int count;
            try {
                count = Integer.valueOf(num2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                count = 0;
            }
            if (count <= 0) {
                showToast("价格区间商品数必须大于零");
                return false;
            }
            if (TextUtils.isEmpty(price2)) {
                showToast("请输入第二个价格区间的商品价格");
                return false;
            }
        }

        if (!TextUtils.isEmpty(price2)) {
            float value;
            try {
                value = Float.parseFloat(price2);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                value = 0.0F;
            }
            if (value <= 0) {
                showToast("价格区间的价格必须大于零");
                return false;
            }
        }

        if (!TextUtils.isEmpty(price3)) {
            float value;
            try {
                value = Float.parseFloat(price3);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                value = 0.0F;
            }
            if (value <= 0) {
                showToast("价格区间的价格必须大于零");
                return false;
            }
        }


        if (!TextUtils.isEmpty(num3)) {
            Logger.debug("aaaaa", "num3num3num3==");
            int count;
            try {
                count = Integer.valueOf(num3);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                count = 0;
            }
            if (count <= 0) {
                showToast("价格区间商品数必须大于零");
                return false;
            }

            Logger.debug("aaaaa", "price3==" + price3);

            if (TextUtils.isEmpty(price3)) {
                showToast("请输入第三个价格区间的商品价格");
                return false;
            }
        }


        // validateInput has already required non-empty first-tier fields, and the checks above
        // have rejected values that do not parse or are not positive. For example 5 at 10, 10 at 9
        // and 20 at 8 passes, while 5 at 10 followed by 5 at 9 fails the quantity check.
        int endNum = Integer.valueOf(num1);
        float endPriceOne = Float.parseFloat(price1);

        if (!TextUtils.isEmpty(num2)) {
            int endNumTwo = Integer.valueOf(num2);

            if (endNumTwo <= endNum) {
                showToast("第二个价格区间商品数必须大于第一个");
                return false;
            } else if (!TextUtils.isEmpty(num3) && Integer.valueOf(num3) <= endNumTwo) {
                showToast("第三个价格区间商品数必须大于第二个");
                return false;
            }
        }
        // Prices must strictly fall: a second price of 10 after a first of 10 is rejected, as is a
        // third price not below the second.
        if (!TextUtils.isEmpty(price2)) {
            float priceTwoFloat = Float.parseFloat(price2);
            if (priceTwoFloat >= endPriceOne) {
                showToast("第二个价格区间商品价格必须小于第一个");
                return false;
            } else if (!TextUtils.isEmpty(price3) && Float.parseFloat(price3) >= priceTwoFloat) {
                showToast("第三个价格区间商品价格必须小于第二个");
                return false;
            }
        }
        return true;
    }

    /**
     * Maps the selected tag positions to size ids. It returns null when there is no size list,
     * nothing is selected or more tags are selected than there are sizes, and it skips positions
     * beyond the list.
     */
    private List<String> getSelectedSizeIds(TagFlowLayout flowLayout,
                                            List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> sizes) {
        List<String> selectedIds = null;
        if (sizes != null && flowLayout.getSelectedList() != null && sizes.size() > 0
                && flowLayout.getSelectedList().size() > 0
                && sizes.size() >= flowLayout.getSelectedList().size()) {
            selectedIds = new ArrayList<>();
            for (int index : flowLayout.getSelectedList()) {
                if (sizes.size() > index) {
                    selectedIds.add(sizes.get(index).getId());
                }
            }
        }
        return selectedIds;
    }

    /**
     * Same rules as getSelectedSizeIds, returning each selected reason's id as a string, or null
     * when the guard fails.
     */
    private List<String> getSelectedAfterSaleIds(TagFlowLayout flowLayout,
                                                 List<ReturnReasons.ReasonItem> afterSaleItems) {
        List<String> selectedIds = null;
        if (afterSaleItems != null && flowLayout.getSelectedList() != null && afterSaleItems.size() > 0
                && flowLayout.getSelectedList().size() > 0
                && afterSaleItems.size() >= flowLayout.getSelectedList().size()) {
            selectedIds = new ArrayList<>();
            for (int index : flowLayout.getSelectedList()) {
                if (afterSaleItems.size() > index) {
                    selectedIds.add(afterSaleItems.get(index).id + "");
                }
            }
        }
        return selectedIds;
    }

    /**
     * Returns an empty string when the guard fails. Otherwise it joins the selected reasons' text
     * with single spaces, with no space after the last one.
     */
    private String getSelectedAfterSaleText(TagFlowLayout flowLayout,
                                            List<ReturnReasons.ReasonItem> afterSaleItems) {
        String text = "";
        if (afterSaleItems != null && flowLayout.getSelectedList() != null && afterSaleItems.size() > 0
                && flowLayout.getSelectedList().size() > 0
                && afterSaleItems.size() >= flowLayout.getSelectedList().size()) {
            StringBuilder builder = new StringBuilder();
            Iterator<Integer> iterator = flowLayout.getSelectedList().iterator();
            while (iterator.hasNext()) {
                builder.append(afterSaleItems.get(iterator.next()).text);
                if (iterator.hasNext()) {
                    builder.append(" ");
                }
            }
            text = builder.toString();
        }
        return text;
    }

    /**
     * Builds the entity PreviewActivity shows from local data only: texts from the form, local
     * photo paths and the names of the chosen colours and sizes.
     */
    private ProductDetailsEntity buildProductDetails() {
        String priceS = priceOne.getText().toString().trim();
        String num2 = goodsNumTwo.getText().toString().trim();
        String price2 = priceTwo.getText().toString().trim();
        String num3 = goodsNumThree.getText().toString().trim();
        String price3 = priceThree.getText().toString().trim();

        // the preview shows the price of the last complete price range
        String price = priceS;
        // With 10 and 9 filled for the first two tiers and the third empty, the preview price is
        // 9.
        if (!TextUtils.isEmpty(num2) && !TextUtils.isEmpty(price2)) {
            price = price2;
            if (!TextUtils.isEmpty(num3) && !TextUtils.isEmpty(price3)) {
                price = price3;
            }
        }
        ProductDetailsEntity entity = new ProductDetailsEntity();
        entity.setTitle(etTitle.getText().toString().trim());
        entity.setPrice(price);
        entity.setMarket_price(etMarketPrice.getText().toString().trim());
        entity.setMaterial(etMaterial.getText().toString().trim());
        entity.setDetails(TextUtils.isEmpty(etProductionDesc.getText().toString().trim()) ?
                "" : etProductionDesc.getText().toString().trim());
        entity.setGoods_address(TextUtils.isEmpty(etProducingArea.getText().toString().trim()) ?
                "" : etProducingArea.getText().toString().trim());
        // The invoice text follows the checkbox directly, checked meaning yes, unlike the inverted
        // flag sent in buildPublishParams.
        entity.setIs_invoice_text(cbInvoice.isChecked() ? "是" : "否");
        // Taken from the displayed shipment day count, which updateShipmentDate keeps equal to
        // shipmentDays.
        entity.setDelivery_time(tvShipmentDate.getText().toString().trim());
        entity.setMin_number(etMoq.getText().toString().trim());

        List<String> goodsPicturesList = new ArrayList<>();
        if (coverImage != null) {
            goodsPicturesList.add("file://" + coverImage.getPath());
        }
        for (ImageEntity entity1 : detailImages) {
            goodsPicturesList.add("file://" + entity1.getPath());
        }
        entity.setGoods_pictures_path(goodsPicturesList);

        List<ColorIdExpImgEntity> colorIdExpList = new ArrayList<>(colorImages.size());
        for (ImageEntity entity1 : colorImages) {
            ColorIdExpImgEntity imgEntity = new ColorIdExpImgEntity();
            // The colour name is the image description, which the colour dialog listener sets to
            // the chosen colour's name.
            imgEntity.setColor_name(entity1.getDescription());
            imgEntity.setColor_image_path("file://" + entity1.getPath());
            colorIdExpList.add(imgEntity);
        }
        entity.setColor_id_exp_img(colorIdExpList);
        // Uses the same guard as getSelectedSizeIds; when it fails, the preview entity gets no
        // size list at all.
        if (sizeList != null && tagLayoutSize.getSelectedList() != null && sizeList.size() > 0
                && tagLayoutSize.getSelectedList().size() > 0
                && sizeList.size() >= tagLayoutSize.getSelectedList().size()) {
            List<SizeIdExpEntity> sizeEntities = new ArrayList<>(colorImages.size());
            for (int index : tagLayoutSize.getSelectedList()) {
                if (sizeList.size() > index) {
                    SizeIdExpEntity sizeIdExpEntity = new SizeIdExpEntity();
                    sizeIdExpEntity.setSize_name(sizeList.get(index).getName());
                    sizeEntities.add(sizeIdExpEntity);
                }
            }
            entity.setSize_id_exp(sizeEntities);
        }
        return entity;
    }


    /**
     * Any non-null PublishEvent published on the EventBus starts the same validate-and-publish
     * path as the publish button.
     */
    @Subscribe
    public void onEvent(PublishEvent event) {
        if (event != null) {
            clickPublish(null);
        }
    }
}
