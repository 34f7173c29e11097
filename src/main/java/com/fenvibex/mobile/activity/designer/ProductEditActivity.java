/*
 * Edits an existing product, or starts a blank one when no id is given, through a form. The form
 * holds text fields, a cover and detail images, color images each tied to a color option,
 * category-dependent size tags, after-sale tags, a delivery day count and up to three
 * quantity/price tiers. When an id arrives, loadProduct fetches the product and bindProduct fills
 * the widgets and the shared lists. Size ids from the product wait in selectedSizeIds until the
 * size tags are loaded. Series, category, permission, color and size options are fetched from
 * apiService only when their picker is opened, and photos come back from SelectPhotoActivity
 * through onActivityResult. Publishing runs validateForm, uploads images that have a local path
 * but no id one at a time, then saves the product and closes the screen.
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

import com.fenvibex.mobile.R;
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

import error.ErrorHandler;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Action1;

import log.Logger;

import model.ChatHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

import api.RequestParams;

import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 编辑作品
 */
public class ProductEditActivity extends BaseAppCompatActivity {

    /**
     * 作品最大封面数:1
     */
    public static final int MAX_COVER_IMAGES = 1;

    /**
     * 作品最大细节图数:8
     */
    public static final int MAX_DETAIL_IMAGES = 8;

    /**
     * 作品最大颜色数:99
     */
    public static final int MAX_COLOR_IMAGES = 99;

    /**
     * 最大发货天数
     */
    public static final int MAX_DELIVERY_DAYS = 999999;

    /**
     * 请求码:作品封面
     */
    public static final int REQUEST_COVER_IMAGE = 1001;

    /**
     * 请求码:作品细节图
     */
    public static final int REQUEST_DETAIL_IMAGE = 1002;

    /**
     * 请求码:作品颜色
     */
    public static final int REQUEST_COLOR_IMAGE = 1003;

    /**
     * ButterKnife.bind(this) in onCreate fills these view fields through the generated binder.
     * They are null before that call and after unbind.
     */
    @Bind(R.id.et_title)
    EditText etTitle;//标题

    @Bind(R.id.gv_image)
    NoScrollGridView gvImage;//作品细节图

    @Bind(R.id.et_production_desc)
    EditText etProductionDesc;//作品介绍

    @Bind(R.id.et_market_price)
    EditText etMarketPrice;//市场价

    @Bind(R.id.tv_series)
    TextView tvSeries;//系列

    @Bind(R.id.tv_category)
    TextView tvCategory;//分类

    @Bind(R.id.gv_color)
    NoScrollGridView gvColor;//颜色

    @Bind(R.id.tag_layout_size)
    TagFlowLayout tagLayoutSize;//尺码

    @Bind(R.id.iv_size_arrow)
    ImageView ivSizeArrow;

    @Bind(R.id.et_material)
    EditText etMaterial;//材料

    @Bind(R.id.et_producing_area)
    EditText etProducingArea;//产地

    @Bind(R.id.tv_after_sale)
    TextView tvAfterSale;//售后

    @Bind(R.id.iv_after_sale_arrow)
    ImageView ivAfterSaleArrow;

    @Bind(R.id.tag_layout_after_sale)
    TagFlowLayout tagLayoutAfterSale;

    @Bind(R.id.et_moq)
    EditText etMoq;//起订量

    @Bind(R.id.cb_blend_order)
    CheckBox cbBlendOrder;//支持混单

    @Bind(R.id.iv_minus)
    ImageView ivMinus;

    @Bind(R.id.tv_shipment_date)
    TextView tvShipmentDate;//发货时间

    @Bind(R.id.iv_plus)
    ImageView ivPlus;

    @Bind(R.id.cb_invoice)
    CheckBox cbInvoice;//支持开具发票

    @Bind(R.id.tv_privacy_permission)
    TextView tvPrivacyPermission;//隐私权限

    /**
     * The three count/price pairs hold up to three price tiers, each a minimum quantity with its
     * unit price. Tier one is required by validateForm, while tiers two and three are optional but
     * must keep counts rising and prices falling.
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

    /**
     * Filled from the product's buy price in bindProduct and sent unchanged as type_price on
     * publish. No validation step reads this field.
     */
    @Bind(R.id.et_type_price)
    EditText et_type_price;

    /**
     * Response body from the last successful loadProduct. It is only used to fill the form through
     * bindProduct.
     */
    private ProductDetailsEntity productDetails;

    /**
     * Read from the "productId" extra in onCreate. When it is empty nothing is loaded, and the
     * value is passed as is to the save request.
     */
    private String productId;

    private ProductSeriesDialog seriesDialog;

    /**
     * The chosen series id, set by bindProduct or the series picker. validateForm requires both
     * this id and the text in tvSeries to be non-empty.
     */
    private String seriesId;

    private ProductCategoryDialog categoryDialog;

    /**
     * Id of the third category level chosen in the picker, or the loaded product's category. Size
     * options are fetched with it, so changing it goes through resetSizeSelection.
     */
    private String categoryId;

    private PermissionSelectDialog permissionDialog;

    /**
     * Permission id sent on publish. It is set from the loaded product or the permission picker,
     * and it is not validated.
     */
    private String privacyPermissionId;

    /**
     * Detail images only: the cover is held separately in coverImage. On publish the cover is
     * placed first and these follow in order.
     */
    private ArrayList<ImageEntity> detailImages = new ArrayList<>(MAX_DETAIL_IMAGES);

    /**
     * One entry per color photo. Each entry's colorId and description are set from the color
     * dialog, and publishing needs a colorId on every entry.
     */
    private ArrayList<ImageEntity> colorImages = new ArrayList<>(MAX_COLOR_IMAGES);

    private ColorSizeDialog colorDialog;

    /**
     * Cached after the first loadColors, so later color clicks open the dialog without a request.
     */
    private List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> colorOptions;

    /**
     * Size options for the current categoryId. While this is null, clickSize fetches them.
     * resetSizeSelection sets it back to null when the category changes.
     */
    private List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> sizeOptions;

    private PublishProductionImageGridAdapter detailImageAdapter;

    private PublishColorImageGridAdapter colorImageAdapter;

    /**
     * The color entry whose tile was last clicked. The color dialog's listener writes the chosen
     * color id and name into whichever entry this holds at that moment.
     */
    private ImageEntity editingColorImage;

    private ImageEntity coverImage;

    /**
     * Size ids of the loaded product, stored as id mapped to the same id and used as a set. They
     * wait here until showSizeTags turns them into tag positions, or until a category change drops
     * them.
     */
    private Map<String, String> selectedSizeIds;

    /**
     * Options behind the after-sale tags. Selections are kept by position, so a position indexes
     * into this list for both labels and ids.
     */
    private List<ReturnReasons.ReasonItem> afterSaleOptions = ReturnReasons.createReasonList();
    private TagAdapter afterSaleTagAdapter;
    private TagAdapter sizeTagAdapter;

    /**
     * Position of the after-sale tag that setupAfterSaleTags and its click listener keep selected.
     */
    private static int FIRST_TAG_POSITION = 0;

    /**
     * Shown in tvShipmentDate and sent as the delivery time. The plus and minus buttons keep it
     * between 0 and MAX_DELIVERY_DAYS, while bindProduct copies the product's value as is.
     */
    private int deliveryDays = 0;

    /**
     * 打开作品编辑
     */
    public static void launch(Context context, String productId) {
        // The id may be null or empty, which opens the form without loading a product.
        Intent intent = new Intent(context, ProductEditActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks the views up in the
        // inflated layout. The refresh calls below use gvImage and gvColor, so they must run after
        // bind.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_edit);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        productId = getIntent().getStringExtra("productId");

        // Creates both grid adapters with empty lists, so the add tiles show before any product
        // arrives. bindProduct later fills the same lists and reuses these adapters.
        refreshDetailImages();//作品细节图

        refreshColorImages();//作品颜色

        // Must run before the product response is handled, because bindProduct applies saved
        // after-sale selections only when afterSaleTagAdapter already exists.
        setupAfterSaleTags();//售后，可编辑

        updateDeliveryDays();//发货时间

        if (!TextUtils.isEmpty(productId)) {
            loadProduct(productId);
        }

        // Mirrors the tier-one quantity into the minimum-order field after every edit. bindProduct
        // sets etMoq before goodsNumOne, so when the product has price tiers the loaded minimum
        // order is replaced by the first tier's quantity.
        goodsNumOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //自动显示起订
                etMoq.setText(s.toString());
            }
        });

    }

    /**
     * 加载作品
     */
    private void loadProduct(String productId) {
        // Requests the product details for the current user and the given id, and handles the
        // result on the main thread. On a success with results it stores and binds them, otherwise
        // it shows the server message. Network errors go to ErrorHandler, and the loading
        // indicator is dismissed on every path.
        showLoading();
        Map<String, String> params = RequestParams.buildGoodsDetailParams(null, null, this, UserPrefs.getUserUid(), productId);
        addSubscription(apiService.getMyProductDetails(params)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<SingleResultResponse<ProductDetailsEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ProductDetailsEntity> response) {
                        dismissLoading();
                        if (response.success() && response.getResults() != null) {
                            productDetails = response.getResults();

                            bindProduct(productDetails);
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        ErrorHandler.handle(ProductEditActivity.this, throwable);
                    }
                }));
    }

    /**
     * 绑定作品
     */
    private void bindProduct(ProductDetailsEntity productDetails) {
        // A null product leaves the form unchanged. Fields are applied one after another, and the
        // price tiers come last because of the early return below.
        if (productDetails != null) {
            //标题
            etTitle.setText(productDetails.getTitle());

            //介绍
            etProductionDesc.setText(productDetails.getDetails());

            //市场价格
            etMarketPrice.setText(productDetails.getMarket_price());

            //材料
            etMaterial.setText(productDetails.getMaterial());

            //产地
            etProducingArea.setText(productDetails.getGoods_address());

            et_type_price.setText(productDetails.getBuy_price());

            //起订
            etMoq.setText(productDetails.getMin_number());

            //是否支持混单
            cbBlendOrder.setChecked(productDetails.isMixed());

            //发货时间
            deliveryDays = productDetails.getIntegerDeliveryTime();
            // Redraws the counter with the day count just read from the product.
            updateDeliveryDays();

            //是否开具发票
            cbInvoice.setChecked(productDetails.isInvoice());

            //所属系列
            seriesId = productDetails.getGroup_id();
            tvSeries.setText(productDetails.getGroup_name());//设置显示系列

            //所属分类
            categoryId = productDetails.getCategory_id();
            tvCategory.setText(productDetails.getCategory_name());

            //绑定图片
            if (!TextUtils.isEmpty(productDetails.getGoods_picture()) && productDetails.getGoods_pictures_path() != null) {
                String[] ids = productDetails.getGoods_picture().split(",");
                List<String> paths = productDetails.getGoods_pictures_path();
                if (ids.length == paths.size()) {//如果ID与图片长度一致
                    for (int i = 0; i < paths.size() && i < MAX_COVER_IMAGES + MAX_DETAIL_IMAGES; i++) {
                        if (i == 0) {//第一张为封面设置封面
                            coverImage = new ImageEntity();
                            coverImage.setId(productDetails.getCover_id());
                            coverImage.setPath(productDetails.getCover_id_path());
                        } else {
                            ImageEntity imageEntity = new ImageEntity();
                            imageEntity.setId(ids[i]);
                            imageEntity.setPath(paths.get(i));
                            detailImages.add(imageEntity);
                        }
                    }
                }
            }
            // Runs even when nothing was bound, so the grid shows the cover slot and labels for
            // whatever is now in the lists.
            refreshDetailImages();//作品细节图

            //颜色多图
            if (productDetails.getColor_id_exp_img() != null) {
                List<ColorIdExpImgEntity> colorIdExpImgs = productDetails.getColor_id_exp_img();
                // Reads at most MAX_COLOR_IMAGES entries. Each one keeps its image id, so an
                // unchanged color photo is not uploaded again on publish, and its color name
                // becomes the tile description.
                for (int i = 0; i < colorIdExpImgs.size() && i < MAX_COLOR_IMAGES; i++) {
                    ImageEntity imageEntity = new ImageEntity();
                    imageEntity.setId(colorIdExpImgs.get(i).getImage_id());
                    imageEntity.setColorId(colorIdExpImgs.get(i).getColor_id());
                    imageEntity.setPath(colorIdExpImgs.get(i).getColor_image_path());
                    imageEntity.setDescription(colorIdExpImgs.get(i).getColor_name());
                    colorImages.add(imageEntity);
                }
            }
            refreshColorImages();//作品颜色

            //尺码多选
            if (!TextUtils.isEmpty(categoryId) && !TextUtils.isEmpty(productDetails.getSize_id())) {
                String[] ids = productDetails.getSize_id().split(",");
                selectedSizeIds = new HashMap<>();//建立索引，暂缓显示
                for (String id : ids) {
                    selectedSizeIds.put(id, id);
                }
            }

            //售后多选
            if (afterSaleTagAdapter != null) {
                if (!TextUtils.isEmpty(productDetails.getService())) {
                    String[] ids = productDetails.getService().split(",");
                    Set<Integer> set = new HashSet<>();
                    for (String service : ids) {
                        int index = -1;
                        try {
                            index = Integer.valueOf(service);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (index > -1) {
                            set.add(index);
                        }
                    }
                    afterSaleTagAdapter.setSelectedList(set);
                }
            }

            //隐私权限
            privacyPermissionId = productDetails.getSecret_id();
            tvPrivacyPermission.setText(productDetails.getSecret_name());

            //阶梯价格
            List<ProductDetailsEntity.GoodsRegionPrice> priceList = productDetails.getGoods_region_list();
            // This is the last step, so returning here when the product has no tiers only leaves
            // the tier fields as they were.
            if (priceList == null || priceList.size() == 0) {
                return;
            }

            // Setting goodsNumOne triggers the watcher from onCreate, which copies this quantity
            // into etMoq.
            goodsNumOne.setText(priceList.get(0).getGoods_number());
            priceOne.setText(priceList.get(0).getGoods_price());


            // Tier two is read only when the list has at least two entries, and tier three only
            // when it has three. Any further entries are ignored.
            if (priceList.size() > 1) {
                goodsNumTwo.setText(priceList.get(1).getGoods_number());
                priceTwo.setText(priceList.get(1).getGoods_price());


                if (priceList.size() > 2) {
                    goodsNumThree.setText(priceList.get(2).getGoods_number());
                    priceThree.setText(priceList.get(2).getGoods_price());
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with data is handled. The picker returns its selection under
        // "select_result", and an empty or missing selection leaves the current images untouched.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            ArrayList<ImageEntity> selectResults = data.getParcelableArrayListExtra("select_result");
            if (selectResults != null && selectResults.size() > 0) {
                switch (requestCode) {
                    case REQUEST_COVER_IMAGE:
                        // The cover picker allows one image, so only the first result is used.
                        coverImage = selectResults.get(0);
                        refreshDetailImages();
                        break;
                    case REQUEST_DETAIL_IMAGE:
                        // The picker was started with the current list as its preselection. Its
                        // result is the full new selection, so the list is cleared and refilled in
                        // place rather than added to.
                        detailImages.clear();
                        detailImages.addAll(selectResults);
                        refreshDetailImages();
                        break;
                    case REQUEST_COLOR_IMAGE:
                        colorImages.clear();
                        colorImages.addAll(selectResults);
                        refreshColorImages();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 刷新细节图片
     */
    private void refreshDetailImages() {
        // Relabels every detail image and the cover on each call, so images just returned from the
        // picker get their labels too. The adapter is built once, with MAX_DETAIL_IMAGES as its
        // limit; afterwards only the cover is updated and a redraw is requested. The cover is
        // passed separately through setPendingImage because it is not in detailImages.
        if (detailImages != null) {
            for (ImageEntity imageEntity : detailImages) {
                imageEntity.setDescription("细节图");
            }
            if (coverImage != null) {
                coverImage.setDescription("封面");
            }
            if (detailImageAdapter == null) {
                detailImageAdapter = new PublishProductionImageGridAdapter(this, detailImages, MAX_DETAIL_IMAGES);
                detailImageAdapter.setPendingImage(coverImage);
                gvImage.setAdapter(detailImageAdapter);
            } else {
                detailImageAdapter.setPendingImage(coverImage);
                detailImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新颜色图片
     */
    private void refreshColorImages() {
        // Same create-once pattern as the detail grid, but no labels are set here, because each
        // color tile's description holds its chosen color name.
        if (colorImages != null) {
            if (colorImageAdapter == null) {
                colorImageAdapter = new PublishColorImageGridAdapter(this, colorImages, MAX_COLOR_IMAGES);
                gvColor.setAdapter(colorImageAdapter);
            } else {
                colorImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化售后标签，第一个标签始终选中
     */
    private void setupAfterSaleTags() {
        // After-sale tags use the same tag layout as the size tags, labelled with each option's
        // text.
        afterSaleTagAdapter = new TagAdapter<ReturnReasons.ReasonItem>(afterSaleOptions) {
            @Override
            public View getView(FlowLayout parent, int position, ReturnReasons.ReasonItem item) {
                TextView tv = (TextView) LayoutInflater.from(ProductEditActivity.this)
                        .inflate(R.layout.layout_tag_view_size, tagLayoutAfterSale, false);
                tv.setText(item.text);
                return tv;
            }
        };

        tagLayoutAfterSale.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Keeps the first tag selected: if it is found unchecked after a click, it is
                // checked again and position 0 is added back to the adapter's selection. Clicks on
                // other tags only refresh the summary in tvAfterSale. A first-tag click needs no
                // refresh, since it stays selected.
                if (position == FIRST_TAG_POSITION) {
                    View firstChild = parent.getChildAt(FIRST_TAG_POSITION);
                    if (firstChild instanceof TagView) {
                        TagView tagView = (TagView) firstChild;
                        if (!tagView.isChecked()) {
                            tagView.setChecked(true);
                            Set<Integer> selectedList = tagLayoutAfterSale.getSelectedList();
                            selectedList.add(FIRST_TAG_POSITION);
                            afterSaleTagAdapter.setSelectedList(selectedList);
                        }
                    }
                } else {
                    updateAfterSaleText();
                }
                return false;
            }
        });
        // The adapter is attached after the listener. Its children are then read to preselect the
        // first tag, and the summary is set to that first option.
        tagLayoutAfterSale.setAdapter(afterSaleTagAdapter);

        View firstChild = tagLayoutAfterSale.getChildAt(FIRST_TAG_POSITION);
        if (firstChild instanceof TagView) {
            TagView tagView = (TagView) firstChild;
            tagView.setChecked(true);
            afterSaleTagAdapter.setSelectedList(new int[]{FIRST_TAG_POSITION});
            updateAfterSaleText();
        }
    }

    /**
     * 售后标签显示
     */
    private void updateAfterSaleText() {
        tvAfterSale.setText(joinSelectedAfterSaleNames(tagLayoutAfterSale, afterSaleOptions));
    }

    /**
     * Reads the slot index stored in the clicked view's tag. Index 0 opens the photo picker for
     * one cover image, preselecting the current cover if there is one. Any other index opens it
     * for up to 8 detail images, preselecting the current list. The results arrive in
     * onActivityResult under the matching request code. A view without an index tag does nothing.
     */
    public void clickAddImage(View view) {
        if (view.getTag(R.string.tag_index) != null) {
            if (((Integer) view.getTag(R.string.tag_index)) == 0) {
                ArrayList<ImageEntity> cover = new ArrayList<>(1);
                if (coverImage != null) {
                    cover.add(coverImage);
                }
                SelectPhotoActivity.start(this, MAX_COVER_IMAGES, cover, REQUEST_COVER_IMAGE);
            } else {
                if (detailImages == null) {
                    detailImages = new ArrayList<>();
                }

                SelectPhotoActivity.start(this, MAX_DETAIL_IMAGES, detailImages, REQUEST_DETAIL_IMAGE);
            }
        }
    }

    /**
     * Needs the image in the view's object tag. Index 0 clears the cover and redraws the grid
     * without it. Otherwise the image is removed from detailImages only if the list contains it.
     */
    public void clickDeleteImage(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ImageEntity) {
            ImageEntity item = (ImageEntity) view.getTag(R.string.tag_obj);

            if (((Integer) view.getTag(R.string.tag_index)) == 0) {
                coverImage = null;
                detailImageAdapter.setPendingImage(null);
                detailImageAdapter.notifyDataSetChanged();
            } else {
                if (detailImageAdapter != null && detailImages != null && detailImages.contains(item)) {
                    detailImages.remove(item);
                    detailImageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Clicks on an image tile take no action.
     */
    public void clickImageItem(View view) {
    }

    /**
     * Opens the photo picker for up to 99 color photos, preselecting the current ones. The result
     * replaces colorImages in onActivityResult.
     */
    public void clickAddColor(View view) {
        if (colorImages == null) {
            colorImages = new ArrayList<>();
        }

        SelectPhotoActivity.start(this, MAX_COLOR_IMAGES, colorImages, REQUEST_COLOR_IMAGE);
    }

    /**
     * Removes the tagged color entry only when it is in colorImages, then redraws the color grid.
     */
    public void clickDeleteColor(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ImageEntity) {
            ImageEntity item = (ImageEntity) view.getTag(R.string.tag_obj);
            if (colorImageAdapter != null && colorImages != null && colorImages.contains(item)) {
                colorImages.remove(item);
                colorImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Remembers the clicked entry in editingColorImage before the dialog opens. The dialog and its
     * listener are created on the first click. Because the listener reads the field rather than a
     * captured item, one listener serves every tile. Without cached options, loadColors fetches
     * them and opens the dialog when they arrive.
     */
    public void clickColorItem(View view) {
        if (view.getTag(R.string.tag_obj) != null && view.getTag(R.string.tag_obj) instanceof ImageEntity) {
            editingColorImage = (ImageEntity) view.getTag(R.string.tag_obj);
            if (colorDialog == null) {
                colorDialog = new ColorSizeDialog(this);
                colorDialog.setOnColorSizeSelectedListener(new ColorSizeDialog.OnColorSizeSelectedListener() {
                    @Override
                    public void onColorSizeSelected(ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity item) {
                        editingColorImage.setColorId(item.getId());
                        editingColorImage.setDescription(item.getName());
                        colorImageAdapter.notifyDataSetChanged();
                    }
                });
            }

            if (colorOptions == null) {
                loadColors();//没有选项要先加载选项
            } else {
                colorDialog.setColorSizes(colorOptions);
                colorDialog.show();
            }
        }
    }

    /**
     * Series and categories are fetched again on every click, so the pickers always show the
     * server's current lists.
     */
    public void clickSeries(View view) {
        loadSeries();
    }

    public void clickCategory(View view) {
        loadCategories();
    }

    /**
     * Sizes depend on the category, so a category must be chosen first. The first click loads the
     * sizes, and showSizeTags expands the list. Later clicks only toggle its visibility.
     */
    public void clickSize(View view) {
        if (TextUtils.isEmpty(categoryId)) {
            showToast("请先选择分类");
        } else {
            if (sizeOptions == null) {
                loadSizes(categoryId);
            } else {
                setSizeListExpanded(tagLayoutSize.getVisibility() != View.VISIBLE);
            }
        }
    }

    /**
     * 设置展开尺码
     */
    private void setSizeListExpanded(boolean expand) {
        // Arrow up while the list is shown, arrow down while it is hidden.
        ivSizeArrow.setImageResource(expand ? R.drawable.ic_arrow_top : R.drawable.ic_arrow_bottom);
        tagLayoutSize.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    /**
     * 重置尺码选择
     */
    private void resetSizeSelection() {
        // Runs when the category changes. It clears the selected tags, the loaded product's
        // pending size ids and sizeOptions, so the next clickSize reloads sizes for the new
        // category.
        if (sizeTagAdapter != null) {
            sizeTagAdapter.setSelectedList(new HashSet<Integer>());
        }
        selectedSizeIds = null;
        sizeOptions = null;
        setSizeListExpanded(false);
    }

    /**
     * Both the arrow and the new visibility are chosen from the state before the toggle: a visible
     * list gets the down arrow and is hidden.
     */
    public void clickAfterSale(View view) {
        ivAfterSaleArrow.setImageResource(
                tagLayoutAfterSale.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_bottom : R.drawable.ic_arrow_top);
        tagLayoutAfterSale.setVisibility(
                tagLayoutAfterSale.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void clickMixed(View view) {
        // Opens the web page for type 1.
        WebViewActivity.startWithType(this, 1);
    }

    /**
     * 设置发货时间少一天
     */
    public void clickMinus(View view) {
        // Stops at 0, so the count never goes negative. Each step redraws the counter.
        if (deliveryDays > 0) {
            deliveryDays--;
            updateDeliveryDays();
        }
    }

    /**
     * 设置发货时间多一天
     */
    public void clickPlus(View view) {
        // Stops at MAX_DELIVERY_DAYS.
        if (deliveryDays < MAX_DELIVERY_DAYS) {
            deliveryDays++;
            updateDeliveryDays();
        }
    }

    /**
     * 作品权限
     */
    public void clickPrivacyPermission(View view) {
        loadPermissions();
    }

    /**
     * 发布作品
     */
    public void clickPublish(View view) {
        // Builds new lists with the cover first and the detail images after it. This is the order
        // the upload keeps and the order sent as goods_picture.
        if (validateForm()) {
            //列出图片
            List<ImageEntity> images = new ArrayList<>();
            List<ImageEntity> colors = new ArrayList<>();

            if (coverImage != null) { images.add(coverImage); }
            images.addAll(detailImages);

            colors.addAll(colorImages);

            publishProduct(images, colors);
        }
    }

    /**
     * 更新发货时间
     */
    private void updateDeliveryDays() {
        // The counter shows the raw number of days.
        tvShipmentDate.setText(String.valueOf(deliveryDays));
    }

    /**
     * 加载系列
     */
    private void loadSeries() {
        // A successful response with no results list sends the user to CreateSeriesActivity. A
        // non-null list goes to the picker, which ignores an empty one.
        showLoading();
        Map<String, String> params = RequestParams.buildUidParams(null, null, this, UserPrefs.getUserUid());
        addSubscription(apiService.getProductSeriesByQuery(params)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<ListResultResponse<ProductSeriesEntity>>() {
                    @Override
                    public void call(ListResultResponse<ProductSeriesEntity> response) {
                        dismissLoading();
                        if (response.success()) {
                            if (response.getResults() != null) {
                                showSeriesPicker(response.getResults());
                            } else {
                                CreateSeriesActivity.start(ProductEditActivity.this);
                            }
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        ErrorHandler.handle(ProductEditActivity.this, throwable);
                    }
                }));
    }

    /**
     * 显示系列拾选器
     */
    private void showSeriesPicker(List<ProductSeriesEntity> series) {
        // An entry with no id is appended to the given list before it is shown. Choosing any entry
        // with an empty id opens CreateSeriesActivity instead of changing seriesId. The dialog and
        // its listener are created once and reused.
        if (series != null && series.size() > 0) {
            if (seriesDialog == null) {
                seriesDialog = new ProductSeriesDialog(this);
                seriesDialog.setOnProductSeriesSelectedListener(new ProductSeriesDialog.OnProductSeriesSelectedListener() {

                    @Override
                    public void onProductSeriesSelected(ProductSeriesEntity item) {
                        if (item != null) {
                            if (TextUtils.isEmpty(item.getId())) {
                                CreateSeriesActivity.start(ProductEditActivity.this);
                            } else {
                                seriesId = item.getId();
                                tvSeries.setText(item.getName());
                            }
                        }
                    }
                });
            }
            ProductSeriesEntity addSeries = new ProductSeriesEntity();
            addSeries.setName("添加新系列");
            series.add(addSeries);
            seriesDialog.setProductSeries(series);
            seriesDialog.show();
        }
    }

    /**
     * 加载作品分类
     */
    private void loadCategories() {
        showLoading();

        // Fetches the category tree with basic params only.
        Map<String, String> params = RequestParams.buildBasicParams(null, null, this);
        addSubscription(apiService.getProductCategories(params)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<ListResultResponse<ProductCategoryEntity>>() {
                    @Override
                    public void call(ListResultResponse<ProductCategoryEntity> response) {
                        dismissLoading();
                        if (response.success()) {
                            showCategoryPicker(response.getResults());
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        ErrorHandler.handle(ProductEditActivity.this, throwable);
                    }
                }));
    }

    /**
     * 显示分类拾选器
     */
    private void showCategoryPicker(List<ProductCategoryEntity> categories) {
        if (categories != null && categories.size() > 0) {
            if (categoryDialog == null) {
                categoryDialog = new ProductCategoryDialog(this);
                categoryDialog.setOnCategorySelectListener(new ProductCategoryDialog.CategorySelectListener() {

                    @Override
                    public void onCategorySelected(SparseArray<ProductCategoryEntity> selList) {
                        // A selection counts only with at least three levels. The three names are
                        // joined with spaces for display, and the third level's id becomes
                        // categoryId. The size state is reset because size options belong to a
                        // category.
                        if (selList != null && selList.size() >= 3) {
                            ProductCategoryEntity l1 = selList.get(0);
                            ProductCategoryEntity l2 = selList.get(1);
                            ProductCategoryEntity l3 = selList.get(2);

                            tvCategory.setText(l1.getName() + " " + l2.getName() + " " + l3.getName());

                            categoryId = l3.getId();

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
     * 加载隐私权限
     */
    private void loadPermissions() {
        showLoading();

        // Fetches permission options, then shows the picker if the list is not empty.
        Map<String, String> params = RequestParams.buildNoParams(null, null, this);
        addSubscription(apiService.getPermissions(params)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<ListResultResponse<PermissionsEntity>>() {
                    @Override
                    public void call(ListResultResponse<PermissionsEntity> response) {
                        dismissLoading();
                        if (response.success()) {
                            showPermissionPicker(response.getResults());
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        ErrorHandler.handle(ProductEditActivity.this, throwable);
                    }
                }));
    }

    /**
     * 显示隐私权限拾选器
     */
    private void showPermissionPicker(List<PermissionsEntity> permissions) {
        if (permissions != null && permissions.size() > 0) {
            if (permissionDialog == null) {
                permissionDialog = new PermissionSelectDialog(this);
                permissionDialog.setOnPermissionSelectListener(new PermissionSelectDialog.PermissionSelectListener() {
                    @Override
                    public void onPermissionSelected(PermissionsEntity item) {
                        if (item != null) {
                            // Stores the id for publishing and shows the option's description.
                            privacyPermissionId = item.getId();
                            tvPrivacyPermission.setText(item.getDescription());
                        }
                    }
                });
            }
            permissionDialog.setPermissions(permissions);
            permissionDialog.show();
        }
    }

    /**
     * 加载颜色
     */
    private void loadColors() {
        showLoading();
        // Requests product attributes with a fixed type string and keeps only the color children.
        // A response without them shows the server message and caches nothing.
        Map<String, String> parmas = RequestParams.buildTypeParams(null, null, this, "70");
        addSubscription(apiService.getProductAttributes(parmas)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<SingleResultResponse<ColorSizeEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ColorSizeEntity> response) {
                        dismissLoading();
                        if (response.success() && response.getResults() != null
                                && response.getResults().getColor() != null && response.getResults().getColor().getChild() != null) {
                            colorOptions = response.getResults().getColor().getChild();
                            showColorPicker(colorOptions);
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        ErrorHandler.handle(ProductEditActivity.this, throwable);
                    }
                }));
    }

    /**
     * Creates the dialog only if clickColorItem has not already done so, then loads the options
     * and shows it. An empty list shows nothing.
     */
    private void showColorPicker(List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> colorList) {
        if (colorList != null && colorList.size() > 0) {
            if (colorDialog == null) {
                colorDialog = new ColorSizeDialog(this);
            }

            colorDialog.setColorSizes(colorList);
            colorDialog.show();
        }
    }

    /**
     * 加载尺寸
     */
    private void loadSizes(String categoryId) {
        showLoading();

        // The category id is used as the attribute type. The size children are cached in
        // sizeOptions until the category changes.
        Map<String, String> parmas = RequestParams.buildTypeParams(null, null, this, categoryId);
        addSubscription(apiService.getProductAttributes(parmas)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<SingleResultResponse<ColorSizeEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ColorSizeEntity> response) {
                        dismissLoading();
                        if (response.success() && response.getResults() != null
                                && response.getResults().getSize() != null && response.getResults().getSize().getChild() != null) {
                            sizeOptions = response.getResults().getSize().getChild();
                            showSizeTags(sizeOptions);
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                        ErrorHandler.handle(ProductEditActivity.this, throwable);
                    }
                }));
    }

    /**
     * Builds a new adapter on each load, which replaces any earlier tags and their selection.
     * Pending ids from the loaded product become positions: pending {"s2"} with sizes [s1, s2, s3]
     * selects {1}. They are then cleared, so later reads use the tag selection. The list is
     * expanded once the tags are set.
     */
    private void showSizeTags(List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> sizeList) {
        if (sizeList != null && sizeList.size() > 0) {
            //显示标签
            sizeTagAdapter = new TagAdapter<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity>(sizeList) {
                @Override
                public View getView(FlowLayout parent, int position, ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity item) {
                    TextView tv = (TextView) LayoutInflater.from(ProductEditActivity.this)
                            .inflate(R.layout.layout_tag_view_size, tagLayoutSize, false);
                    tv.setText(item.getName());
                    return tv;
                }
            };

            tagLayoutSize.setAdapter(sizeTagAdapter);

            if (selectedSizeIds != null) {//衔接延迟显示的选项
                Set<Integer> selectedList = new HashSet<>();
                for (int i = 0; i < sizeList.size(); i++) {
                    if (selectedSizeIds.get(sizeList.get(i).getId()) != null) {
                        selectedList.add(i);
                    }
                }
                sizeTagAdapter.setSelectedList(selectedList);
                selectedSizeIds = null;
            }

            setSizeListExpanded(true);
        }
    }

    private boolean validateForm() {
        // Checks run in the order shown, and the first failure shows its message and returns false
        // without checking the rest. The size check passes if either the pending sizes of the
        // loaded product or the tag selection is non-empty, so a loaded product can be published
        // without opening the size list.
        boolean form_validated = false;

        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast("请输入标题");
        } else if (coverImage==null) {
            showToast("请选择作品封面");
        } else if (detailImages == null || detailImages.size() < 1) {
            showToast("请选择作品细节图");
        } else if (TextUtils.isEmpty(tvSeries.getText().toString().trim()) || TextUtils.isEmpty(seriesId)) {
            showToast("请选择作品所属系列");
        } else if (TextUtils.isEmpty(tvCategory.getText().toString().trim()) || TextUtils.isEmpty(categoryId)) {
            showToast("请选择作品所属分类");
        } else if (colorImages == null || colorImages.size() < 1) {
            showToast("请添加作品颜色");
        } else if (!allColorImagesHaveColor()) {
            showToast("请选择作品颜色");
        } else if ((selectedSizeIds == null || selectedSizeIds.size() < 1) && (tagLayoutSize.getSelectedList() == null || tagLayoutSize.getSelectedList().size() < 1)) {
            showToast("请选择作品尺码");
        } else if (TextUtils.isEmpty(etMaterial.getText().toString().trim())) {
            showToast("请输入材料");
        } else if (tagLayoutAfterSale.getSelectedList() == null || tagLayoutAfterSale.getSelectedList().size() < 1) {
            showToast("请选择售后");
        } else if (TextUtils.isEmpty(etMoq.getText().toString().trim())) {
            showToast("请输入起订量");
        } else if (TextUtils.isEmpty(goodsNumOne.getText().toString().trim()) || TextUtils.isEmpty(priceOne.getText().toString().trim())) {
            showToast("请输入价格区间");
        } else {

            //起订量必须大于零
            if (!TextUtils.isEmpty(etMoq.getText().toString().trim())) {
                int value = 0;
                try {
                    value = Integer.valueOf(etMoq.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (value <= 0) {
                    showToast("价格区间最低商品数必须大于零");
                    return form_validated;
                }
            }
            if(validatePriceRanges()){
                form_validated = true;
            }

        }

        return form_validated;
    }

    /**
     * 检查所有颜色是否都选了颜色
     */
    private boolean allColorImagesHaveColor() {
        // A null or empty list counts as false, so this check also fails when there are no colors.
        if (colorImages != null && colorImages.size() > 0) {
            for (ImageEntity item : colorImages) {
                if (TextUtils.isEmpty(item.getColorId())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 发布作品：先上传作品图片和颜色图片，再提交作品
     */
    private void publishProduct(final List<ImageEntity> images, final List<ImageEntity> colors) {
        // Runs in three stages: the product images, then the color images, then the save request.
        // The indicator stays up through all of them, and it is dismissed on both the success and
        // the error path.
        showLoadingMessage("正在发布...");
        // concatMap uploads one image at a time and keeps the input order, so the collected ids
        // line up with the cover-first image order. An image that already has an id, or that has
        // no path, is wrapped in a locally built response with that id and is not uploaded.
        addSubscription(Observable.from(images)
                .concatMap(new Func1<ImageEntity, Observable<SingleResultResponse<UploadFileEntity>>>() {

                    @Override
                    public Observable<SingleResultResponse<UploadFileEntity>> call(ImageEntity imageEntity) {
                        if (imageEntity != null) {
                            if (TextUtils.isEmpty(imageEntity.getId()) && !TextUtils.isEmpty(imageEntity.getPath())) {
                                return apiService.uploadPicture(null, null, RequestParams.buildImageUploadParts(imageEntity.getPath()));
                            } else {
                                SingleResultResponse<UploadFileEntity> response = new SingleResultResponse<>();
                                UploadFileEntity results = new UploadFileEntity();
                                results.setId(imageEntity.getId());
                                response.setResults(results);
                                return Observable.just(response);
                            }
                        }
                        // A null entry emits nothing, so the collected list is one shorter than
                        // the input.
                        return Observable.empty();
                    }
                })
                .map(new Func1<SingleResultResponse<UploadFileEntity>, UploadFileEntity>() {

                    @Override
                    public UploadFileEntity call(SingleResultResponse<UploadFileEntity> response) {
                        // An unsuccessful upload response becomes a null element in the collected
                        // list, so positions still line up with the input.
                        return response.success() ? response.getResults() : null;
                    }
                })
                .toList()
                .flatMap(new Func1<List<UploadFileEntity>, Observable<List<UploadFileEntity>>>() { // 上传颜色多图

                    @Override
                    public Observable<List<UploadFileEntity>> call(List<UploadFileEntity> uploadFileEntities) {
                        return Observable.from(colors)
                                .concatMap(new Func1<ImageEntity, Observable<SingleResultResponse<UploadFileEntity>>>() {

                                    @Override
                                    public Observable<SingleResultResponse<UploadFileEntity>> call(ImageEntity imageEntity) {
                                        if (imageEntity != null) {
                                            if (TextUtils.isEmpty(imageEntity.getId()) && !TextUtils.isEmpty(imageEntity.getPath())) {
                                                return apiService.uploadPicture(null, null, RequestParams.buildImageUploadParts(imageEntity.getPath()));
                                            } else {
                                                SingleResultResponse<UploadFileEntity> response = new SingleResultResponse<>();
                                                UploadFileEntity results = new UploadFileEntity();
                                                results.setId(imageEntity.getId());
                                                response.setResults(results);
                                                return Observable.just(response);
                                            }
                                        }
                                        return Observable.empty();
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
                        SparseArray<List<UploadFileEntity>> resultArray = new SparseArray<List<UploadFileEntity>>(2);
                        resultArray.put(0, uploadFileEntities);
                        resultArray.put(1, uploadFileEntities2);
                        return resultArray;
                    }
                })
                .flatMap(new Func1<SparseArray<List<UploadFileEntity>>, Observable<SingleResultResponse<Boolean>>>() {

                    @Override
                    public Observable<SingleResultResponse<Boolean>> call(SparseArray<List<UploadFileEntity>> listSparseArray) {
                        List<UploadFileEntity> images = listSparseArray.get(0);
                        List<UploadFileEntity> colors = listSparseArray.get(1);

                        // The save parameters read the widget values at this point, after all
                        // uploads have finished.
                        return apiService.saveProduct(buildPublishParams(images, colors));
                    }
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Action1<SingleResultResponse<Boolean>>() {
                    @Override
                    public void call(SingleResultResponse<Boolean> response) {
                        dismissLoading();
                        // Only a successful response whose result is true counts as published. It
                        // shows a toast, posts a ChatHelper event on the default EventBus and
                        // closes the screen. Anything else shows the server's message.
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
                        // Any error from an upload or from the save ends the whole chain here, and
                        // no partial save is made.
                        Log.e("------->onError", "throwable--->", throwable);
                        dismissLoading();
                        ErrorHandler.handle(ProductEditActivity.this, throwable);
                    }
                }));
    }

    /**
     * 生成发布作品的请求参数
     */
    private Map<String, String> buildPublishParams(List<UploadFileEntity> images, List<UploadFileEntity> colors) {
        // Optional text fields are sent as null when blank. Required ones were already checked by
        // validateForm.
        String uid = UserPrefs.getUserUid();
        String title = etTitle.getText().toString().trim();
        String price = priceOne.getText().toString().trim();
        String type_price = et_type_price.getText().toString().trim();

        String marketprice = TextUtils.isEmpty(etMarketPrice.getText().toString().trim()) ? null : etMarketPrice.getText().toString().trim();//市场价格
        String details = TextUtils.isEmpty(etProductionDesc.getText().toString().trim()) ? null : etProductionDesc.getText().toString().trim();//作品介绍
        // Image ids are kept in upload order, with the cover first.
        List<String> goods_picture = new ArrayList<>(images.size());
        for (UploadFileEntity item : images) {
            goods_picture.add(item.getId());
        }
        List<String> color_id = new ArrayList<>(colors.size());//选择的颜色
        List<String> color_id_exp_img_url = new ArrayList<>(colors.size());//颜色对应的实拍图
        // Pairs each color entry's chosen colorId with the uploaded photo id at the same index. If
        // the counts differ, for example because a null entry was dropped during upload, both
        // lists stay empty.
        if (colorImages != null && colorImages.size() == colors.size()) {
            for (int i = 0; i < colorImages.size(); i++) {
                color_id.add(colorImages.get(i).getColorId());//选择的颜色
                color_id_exp_img_url.add(colors.get(i).getId());//颜色对应的实拍图
            }
        }

        // Uses the tag selection, or the pending ids of the loaded product if sizes were never
        // loaded.
        List<String> selected_size_ids = collectSelectedSizeIds(tagLayoutSize, sizeOptions);

        String material = etMaterial.getText().toString().trim();
        String goods_address = TextUtils.isEmpty(etProducingArea.getText().toString().trim()) ? null : etProducingArea.getText().toString().trim();
        List<String> service = collectSelectedAfterSaleIds(tagLayoutAfterSale, afterSaleOptions);
        String min_number = etMoq.getText().toString().trim();
        // mixed is "1" when blending is checked. no_invoice is inverted: a checked invoice box
        // sends "0".
        String mixed = cbBlendOrder.isChecked() ? "1" : "0";
        String integerDeliveryTime = String.valueOf(deliveryDays);//发货时间
        String no_invoice = cbInvoice.isChecked() ? "0" : "1";
        //价格区间
        String goods_number_region = ""+goodsNumOne.getText().toString();
        String goods_price_region = ""+priceOne.getText().toString();
        if(!TextUtils.isEmpty(goodsNumTwo.getText().toString())){
            goods_number_region += ","+ goodsNumTwo.getText().toString();
            goods_price_region += ","+priceTwo.getText().toString();
        }
        if (!TextUtils.isEmpty(goodsNumTwo.getText().toString()) && !TextUtils.isEmpty(priceTwo.getText().toString())
                && !TextUtils.isEmpty(goodsNumThree.getText().toString())){
            goods_number_region += ","+ goodsNumThree.getText().toString();
            goods_price_region += ","+priceThree.getText().toString();
        }
        return RequestParams.buildGoodsSaveParams(null, null, this, productId, uid, categoryId, title, price, details, seriesId, goods_picture, color_id,
                color_id_exp_img_url, selected_size_ids, material, goods_address, service, min_number, mixed, integerDeliveryTime,
                no_invoice, privacyPermissionId, marketprice,goods_number_region, goods_price_region, type_price);
    }

    /**
     * 验证价格区间
     */
    private boolean validatePriceRanges() {
        // First each filled-in field is checked on its own, then the tiers are compared with one
        // another. The first problem found shows its message and returns false.
        String goodsNum1 = goodsNumOne.getText().toString().trim();
        String price1 = priceOne.getText().toString().trim();
        String goodsNum2 = goodsNumTwo.getText().toString().trim();
        String price2 = priceTwo.getText().toString().trim();
        String goodsNum3 = goodsNumThree.getText().toString().trim();
        String price3 = priceThree.getText().toString().trim();
        // The tier-one quantity must be between 1 and 5. A value that does not parse becomes 0 and
        // is rejected.
        if(!TextUtils.isEmpty(goodsNum1)){
            int gNum1=0;
            try{
                gNum1 = Integer.valueOf(goodsNum1);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if(gNum1<=0){
                showToast("价格区间商品数必须大于零");
                return false;
            }else if(gNum1>5){
                showToast("第一个价格区间商品数量不能超过5个");
                return false;
            }
        }
        if(!TextUtils.isEmpty(price1)){
            float p1 = 0 ;
            try{
                p1 = Float.parseFloat(price1);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if(p1<=0){
                showToast("价格区间的价格必须大于零");
                return false;
            }
        }

        // A tier-two quantity must be positive and needs a tier-two price.
        if(!TextUtils.isEmpty(goodsNum2)){
            int gNum2=0;
            try{
                gNum2 = Integer.valueOf(goodsNum2);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if(gNum2<=0){
                showToast("价格区间商品数必须大于零");
                return false;
            }
            if(TextUtils.isEmpty(price2)){
                showToast("请输入第二个价格区间的商品价格");
                return false;
            }

        }
        if(!TextUtils.isEmpty(price2)){
            float p2 = 0 ;
            try{
                p2 = Float.parseFloat(price2);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if(p2<=0){
                showToast("价格区间的价格必须大于零");
                return false;
            }
        }
        if(!TextUtils.isEmpty(price3)){
            float p3 = 0 ;
            try{
                p3 = Float.parseFloat(price3);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if(p3<=0){
                showToast("价格区间的价格必须大于零");
                return false;
            }
        }
        // A tier-three quantity must be positive and needs a tier-three price.
        if(!TextUtils.isEmpty(goodsNum3)){
            Logger.e("aaaaa", "num3num3num3==");
            int gNum3=0;
            try{
                gNum3 = Integer.valueOf(goodsNum3);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            if(gNum3<=0){
                showToast("价格区间商品数必须大于零");
                return false;
            }

            Logger.e("aaaaa", "price3==" + price3);
            if(TextUtils.isEmpty(price3)){
                showToast("请输入第三个价格区间的商品价格");
                return false;
            }
        }

        // Tier one is parsed again for the comparisons: quantities must rise strictly and prices
        // must fall strictly. Quantities 2, 10, 50 with prices 30, 25, 20 pass, while quantities 2
        // and 2 fail. The third quantity is compared only when a second quantity exists, and the
        // third price only when a second price exists.
        int gNum1 = Integer.valueOf(goodsNum1);
        float p1 = Float.parseFloat(price1);
        if(!TextUtils.isEmpty(goodsNum2)){
            int gNum2 = Integer.valueOf(goodsNum2);
            if(gNum2<=gNum1){
                showToast("第二个价格区间商品数必须大于第一个");
                return false;
            }else if(!TextUtils.isEmpty(goodsNum3)){
                int gNum3 = Integer.valueOf(goodsNum3);
                if(gNum3<=gNum2){
                    showToast("第三个价格区间商品数必须大于第二个");
                    return false;
                }
            }
        }
        if(!TextUtils.isEmpty(price2)){
            float p2 = Float.parseFloat(price2);
            if(p2>=p1){
                showToast("第二个价格区间商品价格必须小于第一个");
                return false;
            }else if(!TextUtils.isEmpty(price3)){
                float p3 = Float.parseFloat(price3);
                if(p3>=p2){
                    showToast("第三个价格区间商品价格必须小于第二个");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 收集选中尺码的ID，尺码标签未加载时使用作品原有的尺码
     */
    private List<String> collectSelectedSizeIds(TagFlowLayout flowLayout, List<ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity> items) {
        // The tag selection is used when options are loaded and at least one tag is selected, with
        // no more selected tags than options. Positions past the end of the list are skipped, and
        // ids follow the set's iteration order. Otherwise the pending ids of the loaded product
        // are used. The result is null when neither source has anything.
        List<String> selected = null;
        if (items != null && flowLayout.getSelectedList() != null && items.size() > 0 && flowLayout.getSelectedList().size() > 0 && items.size() >= flowLayout.getSelectedList().size()) {
            selected = new ArrayList<>();

            Set<Integer> selected_tag_positions = flowLayout.getSelectedList();
            for (Integer selected_tag_position : selected_tag_positions) {
                if (items.size() > selected_tag_position) {
                    selected.add(items.get(selected_tag_position).getId());
                }
            }
        } else if (selectedSizeIds != null) {
            selected = new ArrayList<>();
            for (Map.Entry<String, String> entry : selectedSizeIds.entrySet()) {
                selected.add(entry.getKey());
            }
        }
        return selected;
    }

    /**
     * 收集选中售后的ID
     */
    private List<String> collectSelectedAfterSaleIds(TagFlowLayout flowLayout, List<ReturnReasons.ReasonItem> items) {
        // Turns the selected tag positions into the options' numeric ids as strings. The result is
        // null when nothing is selected.
        List<String> selected = null;
        if (items != null && flowLayout.getSelectedList() != null && items.size() > 0 && flowLayout.getSelectedList().size() > 0 && items.size() >= flowLayout.getSelectedList().size()) {
            selected = new ArrayList<>();

            Set<Integer> selected_tag_positions = flowLayout.getSelectedList();
            for (Integer selected_tag_position : selected_tag_positions) {
                if (items.size() > selected_tag_position) {
                    selected.add("" + items.get(selected_tag_position).id);
                }
            }
        }
        return selected;
    }

    /**
     * 拼接选中售后的名称，以空格分隔
     */
    private String joinSelectedAfterSaleNames(TagFlowLayout flowLayout, List<ReturnReasons.ReasonItem> items) {
        // Joins the labels of the selected tags with single spaces in the set's iteration order,
        // so positions {0, 2} give "first third". With no selection it returns an empty string.
        String selected = "";
        if (items != null && flowLayout.getSelectedList() != null && items.size() > 0 && flowLayout.getSelectedList().size() > 0 && items.size() >= flowLayout.getSelectedList().size()) {
            StringBuilder builder = new StringBuilder();
            Iterator<Integer> selected_tag_positions = flowLayout.getSelectedList().iterator();
            while (selected_tag_positions.hasNext()) {
                builder.append(items.get(selected_tag_positions.next()).text);
                if (selected_tag_positions.hasNext()) {
                    builder.append(" ");
                }
            }
            selected = builder.toString();
        }
        return selected;
    }
}
