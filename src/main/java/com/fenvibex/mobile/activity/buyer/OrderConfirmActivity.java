/*
 * Shows an order for the products passed in through start, and collects a shipping address, an
 * optional invoice, a remark, up to four voucher images and a payment choice. It then creates the
 * order and hands the returned pay info to PayManager. onCreate binds the views, starts the
 * default-address request and fills the product list and totals from the intent. Address and image
 * choices come back through onActivityResult and are kept in the address and selectedImages
 * fields. On commit, submitOrder uploads any images one at a time, and placeOrder sends their ids
 * with the order. A successful order posts OrderCreatedEvent before payment starts, and a
 * FlagHolder event delivered to onEvent closes the screen.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SelectPhotoActivity;
import com.fenvibex.mobile.activity.myprofile.AddressManagementActivity;
import com.fenvibex.mobile.adapter.OrderConfirmImageGridAdapter;
import com.fenvibex.mobile.adapter.OrderConfirmProductListAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.AddressInfoEntity;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.entity.OrderPayInfoEntity;
import com.fenvibex.mobile.entity.ProductAttribute;
import com.fenvibex.mobile.entity.UploadFileEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.payment.PayManager;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.NoScrollGridView;
import com.fenvibex.mobile.widget.NoScrollListView;

import api.RequestParams;

import model.FlagHolder;
import model.OrderCreatedEvent;

import refresh.Refreshable;
import error.ErrorHandler;
import scheduler.Schedulers;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderConfirmActivity extends BaseAppCompatActivity implements Refreshable{

    /**
     * Caps both the image picker request and the image grid adapter.
     */
    public static final int MAX_IMAGE_COUNT = 4;

    /**
     * Upper bound for shipmentDays; clickPlus stops once this value is reached.
     */
    public static final int MAX_SHIPMENT_COUNT = 999999;

    /**
     * Request codes that tell onActivityResult which picker returned, so the two values must stay
     * distinct.
     */
    public static final int REQUEST_SELECT_IMAGE = 1001;

    public static final int REQUEST_SELECT_ADDRESS = 1002;

    @Bind(R.id.tv_product_count)
    TextView tvProductCount;

    @Bind(R.id.lv_product)
    NoScrollListView lvProduct;

    @Bind(R.id.tv_invoice)
    TextView tvInvoice;

    @Bind(R.id.tv_shipment_date)
    TextView tvShipmentDate;

    @Bind(R.id.et_remark)
    EditText etRemark;

    @Bind(R.id.gv_image)
    NoScrollGridView gvImage;

    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;

    @Bind(R.id.tv_express_fee)
    TextView tvExpressFee;

    @Bind(R.id.rl_add_address)
    RelativeLayout rlAddAddress;

    @Bind(R.id.tv_user_name)
    TextView tvUserName;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;

    @Bind(R.id.tv_alipay)
    CheckedTextView tvAlipay;

    @Bind(R.id.tv_wechat_pay)
    CheckedTextView tvWeChatPay;

    @Bind(R.id.iv_invoice_arrow)
    ImageView ivInvoiceArrow;

    @Bind(R.id.cb_invoice_personal)
    CheckBox cbInvoicePersonal;

    @Bind(R.id.cb_invoice_company)
    CheckBox cbInvoiceCompany;

    @Bind(R.id.et_invoice)
    EditText etInvoice;

    @Bind(R.id.ll_invoice)
    LinearLayout llInvoice;

    private OrderConfirmProductListAdapter productAdapter;

    private OrderConfirmImageGridAdapter imageAdapter;

    /**
     * Voucher images chosen so far, in picker order. onActivityResult and clickDeleteImage change
     * this list in place and then refresh the grid, and submitOrder uploads their paths.
     */
    private ArrayList<ImageEntity> selectedImages = new ArrayList<>(MAX_IMAGE_COUNT);

    /**
     * Shown in tvShipmentDate and kept within 0..MAX_SHIPMENT_COUNT by clickMinus and clickPlus.
     */
    private int shipmentDays = 0;

    /**
     * Delivery address, set either by the default-address request or by the address picker.
     * clickCommit refuses to submit while it is null or has an empty id, which lets placeOrder
     * read its id without a check.
     */
    private AddressInfoEntity address;

    /**
     * Products from the start intent. collectProductIds reads ids from this list, while
     * updateTotals reads the adapter's data list.
     */
    private List<ProductAttribute> productList;

    /**
     * Set by submitOrder and read later in the upload success callback, after the async image
     * uploads have finished.
     */
    private String paymentType;

    /**
     * The list travels as a parcelable extra under the key that onCreate reads back, so both sides
     * must use the same key.
     */
    public static void start(Context context, ArrayList<ProductAttribute> selectedProducts) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putParcelableArrayListExtra("selectedProductList", selectedProducts);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Must run before the calls below, because each of them reads bound view fields.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts an async request, so the address may arrive after the rest of onCreate has
        // finished.
        loadDefaultAddress();
        setupInvoiceListeners();
        refreshImageGrid();
        updateShipmentDate();

        // A missing extra leaves productList null. In that case no product adapter is created, and
        // the count and total views keep their layout text.
        productList = getIntent().getParcelableArrayListExtra("selectedProductList");
        if (productList != null) {
            showProducts(productList);
            updateTotals();
        }
    }

    private void loadDefaultAddress() {
        showLoading();
        Map<String, String> params = RequestParams.buildUserParams(null, null, this, UserPrefs.getUserUid());
        Observable<AddressInfoEntity> defaultAddress = apiService
                .getAddressList(params)
                .map(new Func1<ListResultResponse<AddressInfoEntity>, AddressInfoEntity>() {
                    @Override
                    public AddressInfoEntity call(ListResultResponse<AddressInfoEntity> listResult) {
                        // A failed response or a null result list maps to null, the same as a list
                        // with no default entry.
                        if (!listResult.success() || listResult.getResults() == null) {
                            return null;
                        }
                        // Picks the first entry flagged as default. For example, entries [A,
                        // B(default), C(default)] give B.
                        for (AddressInfoEntity entity : listResult.getResults()) {
                            if (entity.isDefault()) {
                                return entity;
                            }
                        }
                        return null;
                    }
                });
        addSubscription(defaultAddress
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<AddressInfoEntity>() {
                    @Override
                    public void call(AddressInfoEntity entity) {
                        hideLoading();
                        // On null, address and the address views are left as they were.
                        if (entity != null) {
                            address = entity;
                            showAddress(address);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                    }
                }));
    }

    /**
     * Clicking either box unchecks the other, so at most one invoice type is checked. A CheckBox
     * toggles itself before its click listener runs, so clicking the already checked box leaves
     * both unchecked, which placeOrder treats as no invoice.
     */
    private void setupInvoiceListeners() {
        cbInvoicePersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbInvoiceCompany.setChecked(false);
                updateInvoiceViews();
            }
        });
        cbInvoiceCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbInvoicePersonal.setChecked(false);
                updateInvoiceViews();
            }
        });
    }

    /**
     * Sets the title hint by the selected type: personal gets a name prompt, while company and
     * none get an empty hint. The invoice summary text is cleared in every branch.
     */
    private void updateInvoiceViews() {
        if (cbInvoicePersonal.isChecked()) {
            cbInvoiceCompany.setChecked(false);
            tvInvoice.setText("");
            etInvoice.setHint("请填写个人名称");
        } else if (cbInvoiceCompany.isChecked()) {
            cbInvoicePersonal.setChecked(false);
            tvInvoice.setText("");
            etInvoice.setHint("");
        } else {
            tvInvoice.setText("");
            etInvoice.setHint("");
        }
    }

    /**
     * The first call creates the grid adapter around selectedImages with the image cap. Later
     * calls only notify that adapter of changes to the list.
     */
    private void refreshImageGrid() {
        if (imageAdapter == null) {
            imageAdapter = new OrderConfirmImageGridAdapter(this, selectedImages, MAX_IMAGE_COUNT);
            gvImage.setAdapter(imageAdapter);
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sums the selected counts, and count times price, over the adapter's data list. For example,
     * items (price 12.5, count 2) and (3.0, 1) give count 3 and total 28.0, formatted through the
     * total_price string. With no adapter or no data, both show zero.
     */
    private void updateTotals() {
        int productCount = 0;
        float totalAmount = 0;
        if (productAdapter != null) {
            List<ProductAttribute> data = productAdapter.getDataList();
            if (data != null) {
                for (ProductAttribute attribute : data) {
                    int count = attribute.getSelectedCount();
                    totalAmount += attribute.getSelectPrice() * count;
                    productCount += count;
                }
            }
        }
        tvProductCount.setText(productCount + "");
        tvTotalPrice.setText("" + String.format(
                getString(R.string.total_price), totalAmount));
    }

    private float calculateTotalPrice() {
        int productCount = 0;
        float totalAmount = 0;
        if (productAdapter != null) {
            List<ProductAttribute> data = productAdapter.getDataList();
            if (data != null) {
                for (ProductAttribute attribute : data) {
                    int count = attribute.getSelectedCount();
                    totalAmount += attribute.getSelectPrice() * count;
                    productCount += count;
                }
            }
        }
        return totalAmount;
    }

    /**
     * The first call creates the adapter around the given list. Later calls swap the new list in
     * and notify the view.
     */
    private void showProducts(List<ProductAttribute> products) {
        if (productAdapter == null) {
            productAdapter = new OrderConfirmProductListAdapter(this, products);
            lvProduct.setAdapter(productAdapter);
        } else {
            productAdapter.setDataList(products);
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null intent is handled, so a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_SELECT_IMAGE) {
                List<ImageEntity> images = data.getParcelableArrayListExtra("select_result");
                // An empty or missing result keeps the previous selection. A non-empty result
                // replaces it entirely: picking 2 images while holding 3 leaves 2.
                if (images != null && images.size() > 0) {
                    selectedImages.clear();
                    selectedImages.addAll(images);
                    refreshImageGrid();
                }
            } else if (requestCode == REQUEST_SELECT_ADDRESS) {
                if (data.getSerializableExtra("AddressInfoEntity") == null) {
                    return;
                }
                // An extra of any other type is ignored, and the current address is kept.
                if (data.getSerializableExtra("AddressInfoEntity") instanceof AddressInfoEntity) {
                    address = (AddressInfoEntity) data.getSerializableExtra("AddressInfoEntity");
                    showAddress(address);
                }
            }
        }
    }

    /**
     * Passes the current selection and the cap with REQUEST_SELECT_IMAGE, so the result returns to
     * onActivityResult.
     */
    public void clickAddImage(View v) {
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        SelectPhotoActivity.start(this, MAX_IMAGE_COUNT, selectedImages, REQUEST_SELECT_IMAGE);
    }

    /**
     * The image to remove is read from the view's tag under R.string.tag_obj. Removal matches by
     * ImageEntity equality and drops only the first match.
     */
    public void clickDeleteImage(View v) {
        if (v.getTag(R.string.tag_obj) != null && v.getTag(R.string.tag_obj) instanceof ImageEntity) {
            ImageEntity imageEntity = (ImageEntity) v.getTag(R.string.tag_obj);
            if (imageAdapter != null && selectedImages != null && selectedImages.contains(imageEntity)) {
                selectedImages.remove(imageEntity);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    public void clickImageItem(View v) {

    }

    private void updateShipmentDate() {
        tvShipmentDate.setText(String.valueOf(shipmentDays));
    }

    public void clickAddAddress(View v) {
        AddressManagementActivity.launchForResult(this, REQUEST_SELECT_ADDRESS);
    }

    public void clickMinus(View v) {
        // Lower bound is zero; at 0 a tap does nothing.
        if (shipmentDays > 0) {
            shipmentDays--;
            updateShipmentDate();
        }
    }

    public void clickPlus(View v) {
        // At MAX_SHIPMENT_COUNT a tap does nothing.
        if (shipmentDays < MAX_SHIPMENT_COUNT) {
            shipmentDays++;
            updateShipmentDate();
        }
    }

    /**
     * Toggles the invoice panel. The arrow points up while the panel is open and down once it is
     * hidden.
     */
    public void clickInvoice(View v) {
        boolean isVisible = llInvoice.getVisibility() == View.VISIBLE;
        llInvoice.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        ivInvoiceArrow.setImageResource(isVisible ? R.drawable.ic_arrow_bottom : R.drawable.ic_arrow_top);
    }

    /**
     * Requires an address with a non-empty id. The payment type is "alipay" when the Alipay option
     * is checked and "wxpay" otherwise, including when neither option is checked.
     */
    public void clickCommit(View v) {
        if ((address == null) || TextUtils.isEmpty(address.getId())) {
            showToast("请选择收货地址");
            return;
        }
        if (tvAlipay.isChecked()) {
            submitOrder("alipay");
        } else {
            submitOrder("wxpay");
        }
    }

    /**
     * A non-null entry shows the address block, with the region parts joined without separators
     * and followed by the street. A null entry switches back to the add-address prompt.
     */
    private void showAddress(AddressInfoEntity entity) {
        if (entity != null) {
            rlAddress.setVisibility(View.VISIBLE);
            rlAddAddress.setVisibility(View.GONE);
            tvAddress.setText(entity.getProvince_text() + entity.getCity_text() + entity.getCounty_text() + entity.getAddress());
            tvUserName.setText(entity.getConsignee_name() + "        " + entity.getMobile());
        } else {
            rlAddress.setVisibility(View.GONE);
            rlAddAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no images, the order is placed at once with a null id list. Otherwise the image paths
     * are uploaded first, and placeOrder runs from the upload callback.
     */
    private void submitOrder(String paymentType) {
        this.paymentType = paymentType;
        if (selectedImages == null || selectedImages.size() <= 0) {
            placeOrder(paymentType, null);
        } else {
            List<String> imagePaths = new ArrayList<>(selectedImages.size());
            for (ImageEntity imageEntity : selectedImages) {
                imagePaths.add(imageEntity.getPath());
            }
            uploadImages(imagePaths);
        }
    }

    private void uploadImages(final List<String> imagePaths) {
        showProgress("正在上传凭证图片...");
        // concatMap uploads one path at a time in list order, so the id list follows the image
        // order. Empty paths produce no upload and no id: paths [a, "", b] yield two ids.
        Observable<String> observable = Observable.from(imagePaths)
                .concatMap(new Func1<String, Observable<SingleResultResponse<UploadFileEntity>>>() {
                    @Override
                    public Observable<SingleResultResponse<UploadFileEntity>> call(String imagePath) {
                        if (!TextUtils.isEmpty(imagePath)) {
                            return apiService.uploadPicture(null, null, RequestParams.buildImageUploadParts(imagePath));
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .map(new Func1<SingleResultResponse<UploadFileEntity>, String>() {
                    @Override
                    public String call(SingleResultResponse<UploadFileEntity> response) {
                        if (response.success()) {
                            return response.getResults().getId();
                        }
                        // A failed upload ends the chain in the error handler; no order is placed.
                        throw new IllegalStateException(response.getErrmsg());
                    }
                });
        // toList emits once, after every upload has succeeded. Any error skips placeOrder and goes
        // to the error action instead.
        observable.toList()
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> idList) {
                        placeOrder(paymentType, idList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(OrderConfirmActivity.this, throwable);
                    }
                });
    }

    /**
     * Precondition: address is non-null, as checked in clickCommit. The remark is sent as null
     * when it is empty.
     */
    private void placeOrder(String paymentType, List<String> idList) {
        showLoading();
        String note = TextUtils.isEmpty(etRemark.getText().toString()) ? null : etRemark.getText().toString();
        List<String> productIds = collectProductIds();
        String serviceFee = "";
        String invoiceKind = null;
        String invoiceTitle = null;
        // The invoice fields stay null unless one invoice box is checked. The title is then
        // whatever etInvoice holds, even if it is empty.
        if (cbInvoicePersonal.isChecked() || cbInvoiceCompany.isChecked()) {
            serviceFee = "";
            // "1" marks a personal invoice, "2" a company invoice
            invoiceKind = cbInvoicePersonal.isChecked() ? "1" : "2";
            invoiceTitle = etInvoice.getText().toString();
        }
        String addressId = address.getId();
        Map<String, String> params = RequestParams.buildOrderCreateParams(null, null, this, "", UserPrefs.getUserUid(), paymentType, productIds,
                addressId, serviceFee, invoiceKind, invoiceTitle, note, idList, null, null);
        addSubscription(apiService
                .createSubOrder(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<OrderPayInfoEntity>>() {
                    @Override
                    public void call(SingleResultResponse<OrderPayInfoEntity> response) {
                        hideLoading();
                        // Only a successful response that carries pay info posts OrderCreatedEvent
                        // and starts payment. Anything else shows the server's error message.
                        if (response.success() && response.getResults() != null) {
                            EventBus.getDefault().post(new OrderCreatedEvent());
                            new PayManager(OrderConfirmActivity.this).pay(response.getResults());
                        } else {
                            hideLoading();
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(OrderConfirmActivity.this, throwable);
                    }
                }));
    }

    /**
     * Ids follow productList order, and a null list yields an empty list rather than null.
     */
    private List<String> collectProductIds() {
        List<String> productIds = new ArrayList<>();
        if (productList != null) {
            for (ProductAttribute product : productList) {
                productIds.add(product.getProductId());
            }
        }
        return productIds;
    }

    /**
     * Any non-null FlagHolder closes the screen, whatever it holds.
     */
    @Subscribe
    public void onEvent(FlagHolder holder) {
        if (holder != null) {
            finish();
        }
    }

    /**
     * These two handlers keep exactly one payment option checked once either one is tapped. They
     * are reached through the binder's debounced click listeners.
     */
    @OnClick(R.id.tv_alipay)
    public void onAliPayClicked(View v) {
        tvAlipay.setChecked(true);
        tvWeChatPay.setChecked(false);
    }

    @OnClick(R.id.tv_wechat_pay)
    public void onWeChatPayClicked(View v) {
        tvWeChatPay.setChecked(true);
        tvAlipay.setChecked(false);
    }

}
