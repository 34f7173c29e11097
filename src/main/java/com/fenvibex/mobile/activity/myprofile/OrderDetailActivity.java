/*
 * Shows one order to either a buyer or a seller and offers the actions allowed in its current
 * state. onCreate reads the order id from the launching intent and loads the order from the
 * server; bindOrder then fills the header, the goods rows and up to three buttons. Button labels
 * and visibility come from the user type plus the order, pay and shipping status codes. The two
 * button handlers walk the same status tree again, using the order stored in the button tag, to
 * choose an action. Actions that change the order post ORDER_CHANGED on EventBus and then either
 * reload the order or close the screen. A REFRESH_ORDER event from elsewhere also triggers a
 * reload.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.ReceiptConfirmDialog;
import com.fenvibex.mobile.dialog.SettleInDialog;
import com.fenvibex.mobile.entity.OrderInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.entity.share.Entity_OrderShare;
import com.fenvibex.mobile.payment.PayManager;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.chatui.Entity.UserInfo;

import rx.functions.Action1;
import error.ErrorHandler;
import model.TaggedValue;
import log.Logger;
import api.RequestParams;
import rx.Subscription;
import scheduler.Schedulers;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as the click listener for the goods rows built in bindOrder; onClick opens the product
 * behind a row.
 */
public class OrderDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Bind(R.id.od_item_goods_view_container)
    LinearLayout goodsLayout;

    @Bind(R.id.od_title_tv)
    TextView mConsigeeNameTv;
    @Bind(R.id.od_phone_no_tv)
    TextView mPhoneNumTv;
    @Bind(R.id.od_address_tv)
    TextView mAddressTv;
    @Bind(R.id.od_order_no_tv)
    TextView mOrderNoTv;
    @Bind(R.id.od_date_tv)
    TextView mOrderDateTv;
    @Bind(R.id.od_order_state_tv)
    TextView mOrderStateTv;

    @Bind(R.id.od_express_layout)
    LinearLayout mExpressLayout;
    @Bind(R.id.od_shipping_time_layout)
    LinearLayout mShippingTimeLayout;
    @Bind(R.id.od_shipping_time_tv)
    TextView mShippingTimeTv;
    @Bind(R.id.od_express_no_tv)
    TextView mExpressNoTv;
    @Bind(R.id.od_express_name_tv)
    TextView mExpressNameTv;
    @Bind(R.id.od_delivery_time_tv)
    TextView mDeliveryTimeTv;

    @Bind(R.id.od_total_goods_tv)
    TextView mGoodsCountTv;
    @Bind(R.id.od_summary_price_tv)
    TextView mTotalPriceTv;

    @Bind(R.id.od_btn_0)
    TextView mBtn0;
    @Bind(R.id.od_btn_1)
    TextView mBtn1;
    @Bind(R.id.od_btn_2)
    TextView mBtn2;

    @Bind(R.id.layout_logistics_info)
    LinearLayout mLogisticsInfoLayout;
    @Bind(R.id.consignee_et)
    EditText mConsigneeEt;
    @Bind(R.id.consignee_address_et)
    EditText mConsigneeAddressEt;
    @Bind(R.id.phone_no_et)
    EditText mPhoneNoEt;
    @Bind(R.id.express_company_et)
    EditText mExpressCompanyEt;
    @Bind(R.id.express_no_et)
    EditText mExpressNoEt;
    //是否为非代理订单
    private boolean isNotAgencyOrder = true;

    @Bind(R.id.rel_Btn)
    LinearLayout rel_Btn;

    /**
     * Starts without the agency flag, so onCreate falls back to true and treats the order as a
     * non-agency one.
     */
    public static void start(Context context, OrderInfoEntity orderBean) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderBean.getId());
        context.startActivity(intent);
    }

    /**
     * Passing false hides the buyer's action buttons and the seller's button bar in bindOrder.
     */
    public static void startWithAgencyFlag(Context context, OrderInfoEntity orderBean , boolean isNotAgencyOrderFlag) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderBean.getId());
        intent.putExtra("isNotAgencyOrder",isNotAgencyOrderFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);
        // Read before any bind so that bindOrder, which runs only after the async load, always
        // sees the final flag.
        isNotAgencyOrder = getIntent().getBooleanExtra("isNotAgencyOrder",true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout; every @Bind field is null until this call.
        ButterKnife.bind(this);

        // Registers for the TaggedValue events handled in onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Starts hidden; only the seller's paid-but-unshipped state in bindOrder makes the form
        // visible.
        mLogisticsInfoLayout.setVisibility(View.GONE);
        loadOrder();
    }

    @Override
    protected void onDestroy() {
        // Unbinding first nulls the view fields, and unregistering stops onEvent from calling
        // reload on a destroyed screen.
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    private String getOrderId() {
        // Requires the activity to have been started with extras carrying order_id, as both start
        // methods do.
        return getIntent().getExtras().getString("order_id");
    }

    private void loadOrder() {
        // The request params carry only the order id from the intent; the response is delivered on
        // the main thread by ioToMain before any view is touched.
        Map<String, String> map = RequestParams.buildOrderIdParams(null, null, this, getOrderId());
        Subscription subscription = apiService.getOrderDetails(map).compose(Schedulers.ioToMain()).subscribe(new Action1<SingleResultResponse<OrderInfoEntity>>() {
            @Override
            public void call(SingleResultResponse<OrderInfoEntity> response) {
                hideLoading();
                // A response that is not a success leaves the views as they were and shows
                // nothing; only a thrown error reaches ErrorHandler.
                if (response.success()) {
                    bindOrder(response.getResults());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                ErrorHandler.handle(OrderDetailActivity.this, throwable);
            }
        });

        // Shown after subscribing; both the success and the error callback hide it again.
        showLoading();
        addSubscription(subscription);
    }

    /**
     * Runs the same load as onCreate; confirmReceiving, confirmShip and onEvent use it to redraw
     * after a change.
     */
    protected void reload() {
        loadOrder();
    }

    private void bindOrder(OrderInfoEntity order) {

        String serviceUrl = order.getService_url();
        // A missing or empty service URL leaves mBtn0 untagged and hidden in the buyer branch
        // below.
        boolean needService = !TextUtils.isEmpty(serviceUrl);

        if (needService) {
            mBtn0.setTag(serviceUrl);
        }

        mConsigeeNameTv.setText(order.getConsignee_name());
        mPhoneNumTv.setText(order.getMobile());
        mAddressTv.setText(order.getProvince_text() + " " + order.getCity_text() + " " + order.getCounty_text() + " " + order.getAddress());

        mOrderNoTv.setText(order.getOrder_sn());
        mOrderDateTv.setText(order.getCreate_time_text());

        // The count is the size of order_goods, including entries with number 0 that get no row
        // below; for example three entries, one with number 0, show a count of 3 and two rows.
        mGoodsCountTv.setText(getString(R.string.total_goods_count, (order.getOrder_goods() == null ? 0 : order.getOrder_goods().size()) + ""));
        mTotalPriceTv.setText(getString(R.string.total_goods_amount, order.getOrder_amount()));
        // Any shipping status other than 0 shows the express block, so both 1 and 2 display
        // logistics number, company and delivery time.
        if (order.getShipping_status().equals("0") == false) {
            mExpressLayout.setVisibility(View.VISIBLE);
            mExpressNoTv.setText(order.getLogistics_sn());
            mExpressNameTv.setText(order.getLogistics_company());
            mDeliveryTimeTv.setText(order.getRemind_shipments_time_text());
        } else {
            mExpressLayout.setVisibility(View.GONE);
        }

        // The receive time row appears only at status 2, on top of the express block shown above.
        if (order.getShipping_status().equals("2")) {
            mShippingTimeLayout.setVisibility(View.VISIBLE);
            mShippingTimeTv.setText(order.getReceive_time_text());
        } else {
            mShippingTimeLayout.setVisibility(View.GONE);
        }

        // a reload binds again: the rows of the earlier bind go first
        goodsLayout.removeAllViews();
        if (order.getOrder_goods() != null) {
            for (int i = 0; i < order.getOrder_goods().size(); i += 1) {
                OrderInfoEntity.OrderGoodsEntity goods = order.getOrder_goods().get(i);
				// Rows are built only for goods whose number is non-empty and not 0.
				if (!TextUtils.isEmpty(goods.getNumber()) && !goods.getNumber().equals("0")) {
					View childView = LayoutInflater.from(this).inflate(R.layout.item_om_inner_view_layout, null, false);
					goodsLayout.addView(childView);
	
					ImageView picIv = (ImageView) childView.findViewById(R.id.om_item_goods_pic);
	
					// The same placeholder image covers both the loading period and a failed load;
					// centerCrop fills the row's image view.
					Glide.with(this).load(goods.getCover_path()).placeholder(R.drawable.ic_image_placeholder_large).error(R.drawable.ic_image_placeholder_large).centerCrop().into(picIv);
	
					TextView priceTv = (TextView) childView.findViewById(R.id.om_item_goods_price_tv);
					priceTv.setText(goods.getPrice());
					TextView countTv = (TextView) childView.findViewById(R.id.om_item_goods_count_tv);
					countTv.setText("X" + goods.getNumber());
	
					TextView shopNameTv = (TextView) childView.findViewById(R.id.om_item_goods_title_tv);
					// Every row shows the order's designer name, not a per-item value.
					shopNameTv.setText(order.getDesigner_name());
					TextView nameTv = (TextView) childView.findViewById(R.id.om_item_goods_info_1_tv);
					nameTv.setText((String) goods.getGoods_name());
					TextView infoTv = (TextView) childView.findViewById(R.id.om_item_goods_info_2_tv);
					// Built from color then size, each only when non-null; color Red and size M
					// give 颜色 Red M, size alone gives just M.
					String info = "";
					if (goods != null && goods.getColor_name() != null) {
						info = "颜色 " + goods.getColor_name() + " ";
					}
					if (goods != null && goods.getSize_name() != null) {
						info = info + goods.getSize_name();
					}
					infoTv.setText(info);
	
					// The goods id stored here is what onClick reads; a row whose tag is not a
					// String does nothing when tapped.
					childView.setTag(goods.getGoods_id());
					childView.setOnClickListener(this);
				}
            }
        }

        // Both handlers read the order back from these tags, so a button clicked before the first
        // successful load has no order to act on.
        mBtn1.setTag(order);
        mBtn2.setTag(order);

        // 用户类型 2 为买家
        if (UserPrefs.getUserType() == 2) {
            mBtn0.setVisibility(View.GONE);

            if (order.getOrder_status().equals("0")) {
                if (order.getPay_status().equals("0")) {
                    //待支付
                    mBtn1.setText(getString(R.string.go_pay));
                    mBtn1.setVisibility(View.VISIBLE);
                    mBtn2.setText(getString(R.string.cancel_order));
                    mBtn2.setVisibility(View.VISIBLE);
                    mOrderStateTv.setText(getString(R.string.wait_for_pay));
					// For agency orders the buyer gets neither pay nor cancel, though the state
					// text still reads as waiting for payment.
					if(!isNotAgencyOrder){
						mBtn1.setVisibility(View.GONE);
						mBtn2.setVisibility(View.GONE);
					}
                } else if (order.getPay_status().equals("2")) {
                    if (order.getShipping_status().equals("1")) {
                        //待收货
                        mBtn0.setVisibility(needService ? View.VISIBLE : View.GONE);
                        mBtn1.setText(getString(R.string.confirm_receiving));
                        mBtn1.setVisibility(View.VISIBLE);
                        mOrderStateTv.setText(getString(R.string.already_delivery));
                        mBtn2.setText(getString(R.string.open_logistics));
                        mBtn2.setVisibility(View.VISIBLE);
						// For agency orders the buyer keeps the logistics button but cannot
						// confirm receipt.
						if(!isNotAgencyOrder){
							mBtn1.setVisibility(View.GONE);
							mBtn2.setVisibility(View.VISIBLE);
						}
                    } else if (order.getShipping_status().equals("2")) {
                        //待评论
                        mBtn0.setVisibility(needService ? View.VISIBLE : View.GONE);
                        mBtn2.setVisibility(View.GONE);
                        // Once the order has been commented on, mBtn1 keeps whatever label and
                        // visibility it had and the state text is not updated.
                        if (order.getIs_comment().equals("0")) {
                            mBtn1.setText(getString(R.string.comment));
                            mBtn1.setVisibility(View.VISIBLE);
                            mOrderStateTv.setText(getString(R.string.already_receive));
                        }
						if(!isNotAgencyOrder){
							mBtn1.setVisibility(View.GONE);
							mBtn2.setVisibility(View.GONE);
						}
                    } else {
                        //待发货
                        mBtn0.setVisibility(needService ? View.VISIBLE : View.GONE);
                        mOrderStateTv.setText(getString(R.string.wait_for_shipments));
						if(!isNotAgencyOrder){
							mBtn1.setVisibility(View.GONE);
							mBtn2.setVisibility(View.GONE);
						}
                    }
                }
            }

        } else {
            // Seller branch: the whole button bar follows the agency flag, while the buyer branch
            // never changes it.
            rel_Btn.setVisibility(isNotAgencyOrder ? View.VISIBLE : View.GONE);

            if (order.getOrder_status().equals("0")) {
                if (order.getPay_status().equals("0")) {//待付款   联系买家 修改价格
                    mBtn1.setText(getString(R.string.contact_buyer));
                    mBtn1.setVisibility(View.VISIBLE);
                    mBtn2.setText(getString(R.string.modify_price));
                    mBtn2.setVisibility(View.VISIBLE);
                    mOrderStateTv.setText(getString(R.string.wait_for_pay));
                } else if (order.getPay_status().equals("2")) {
                    // Unshipped paid orders show the logistics form, prefilled from the order, for
                    // confirmShip to read.
                    if (order.getShipping_status().equals("0")) {
                        //待发货
                        mLogisticsInfoLayout.setVisibility(View.VISIBLE);
                        fillConsigneeInfo(order);
                        mBtn1.setText(getString(R.string.confirm_ship));
                        mBtn1.setVisibility(View.VISIBLE);
                        mBtn2.setText(getString(R.string.contact_buyer));
                        mBtn2.setVisibility(View.VISIBLE);
                        mOrderStateTv.setText(getString(R.string.wait_for_shipments));
                    } else if (order.getShipping_status().equals("1")) {
                        //待收货
                        mBtn1.setText(getString(R.string.contact_buyer));
                        mBtn1.setVisibility(View.VISIBLE);
                        mOrderStateTv.setText(getString(R.string.wait_for_receiving));
                        mBtn2.setVisibility(View.GONE);
                        // Hides the form again so it does not stay visible after a reload moves
                        // the order from status 0 to 1.
                        mLogisticsInfoLayout.setVisibility(View.GONE);
                    } else if (order.getShipping_status().equals("2")) {
                        //待评论
                        if (order.getIs_comment().equals("0")) {
                            mBtn1.setText(getString(R.string.comment));
                            mBtn1.setVisibility(View.VISIBLE);
                            mBtn2.setText(getString(R.string.contact_buyer));
                            mBtn2.setVisibility(View.VISIBLE);
                            mOrderStateTv.setText(getString(R.string.already_receive));
                        }
                    } else {
                        // Shipping statuses other than 0, 1 or 2 only get the waiting-for-shipment
                        // text, with buttons left as they were.
                        mOrderStateTv.setText(getString(R.string.wait_for_shipments));
                    }
                }
            }
        }
    }

    /**
     * 卖家回填收货人信息
     */
    private void fillConsigneeInfo(OrderInfoEntity order) {
        // Each field is filled only when its view and value are non-null, so a partly empty order
        // leaves the other fields untouched.
        if(mConsigneeEt != null && order.getConsignee_name() != null) {
            mConsigneeEt.setText(order.getConsignee_name());
        }
        if(mPhoneNoEt != null && order.getMobile() != null) {
            mPhoneNoEt.setText(order.getMobile());
        }

        // The check uses the province, city and county ids, but the text shown is built from their
        // _text names plus the address, in that order with single spaces.
        if (mConsigneeAddressEt != null && order.getProvince() != null
                && order.getCity() != null
                && order.getCounty() != null
                && order.getAddress() != null) {

            mConsigneeAddressEt.setText(order.getProvince_text() + " " + order.getCity_text() +
                    " " + order.getCounty_text() + " " + order.getAddress());
        }
    }

    @OnClick(R.id.od_btn_0)
    protected void click(View v) {
        // Only od_btn_0 is handled; its tag is set in bindOrder only when the order has a service
        // URL.
        switch (v.getId()) {
            case R.id.od_btn_0: {
                Object tag = v.getTag();
                if (tag != null && tag instanceof String) {
                    String url = (String) tag;
                    if (!TextUtils.isEmpty(url)) {
                        // Opens the service URL in a web view with sharing turned off and no share
                        // entity.
                        WebViewActivity.startWithShare(this, url, "申请售后", false, null);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @OnClick(R.id.od_btn_1)
    protected void onClickBtn1() {
        // Walks the same status tree as bindOrder, so a label set there and the action chosen here
        // must be changed together.
        OrderInfoEntity order = (OrderInfoEntity) mBtn1.getTag();

        // For the buyer, pay opens payment, shipped opens the receipt dialog, and received but not
        // commented opens commenting.
        if (UserPrefs.getUserType() == 2) {
            if (order.getOrder_status().equals("0")) {
                if (order.getPay_status().equals("0")) {
                    //待支付
                    goPay(order);
                } else if (order.getPay_status().equals("2")) {
                    if (order.getShipping_status().equals("1")) {
                        //待收货
                        confirmReceiving(order);
                    } else if (order.getShipping_status().equals("2")) {
                        //待评论
                        if (order.getIs_comment().equals("0")) {
                            comment(order);
                        }
                    }
                }
            }
        } else {
            // For the seller, unpaid or shipped orders open the chat with the buyer, unshipped
            // orders confirm shipment, and received orders open commenting.
            if (order.getOrder_status().equals("0")) {
                if (order.getPay_status().equals("0")) {
                    //待支付   联系买家
                    contactBuyer(order);
                } else if (order.getPay_status().equals("2")) {
                    if (order.getShipping_status().equals("0")) {
                        //待发货
                        confirmShip(order);
                    } else if (order.getShipping_status().equals("1")) {
                        //待收货
                        contactBuyer(order);
                    } else if (order.getShipping_status().equals("2")) {
                        //待评论
                        if (order.getIs_comment().equals("0")) {
                            comment(order);
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.od_btn_2)
    protected void onClickBtn2() {
        // Mirrors bindOrder's labels for mBtn2; states where bindOrder hides the button have no
        // action here.
        OrderInfoEntity order = (OrderInfoEntity) mBtn2.getTag();

        if (UserPrefs.getUserType() == 2) {
            if (order.getOrder_status().equals("0")) {
                if (order.getPay_status().equals("0")) {
                    //待支付 取消订单
                    cancelOrder(order);
                } else if (order.getPay_status().equals("2")) {
                    if (order.getShipping_status().equals("1")) {
					//待收货 打开物流
					Entity_OrderShare shop_share = order.getShop_share();
					// The logistics page opens only when the order carries a share entity with a
					// non-empty shipping URL; otherwise the tap does nothing.
					if (shop_share != null) {
						String shippingUrl = shop_share.getShippingUrl();
						if (!TextUtils.isEmpty(shippingUrl)) {
							WebViewActivity.startWithShare(this, shippingUrl, "物流信息", true, shop_share);
							}
						}
					   } else if (order.getShipping_status().equals("2")) {
						//待评论  
					   if (order.getIs_comment().equals("0")) {

						   }
					   }
					}
				}
            } else {
            if (order.getOrder_status().equals("0")) {
                if (order.getPay_status().equals("0")) {
                    //待支付   修改价格
                    modifyPrice(order);
                } else if (order.getPay_status().equals("2")) {
                    // The seller's unshipped state contacts the buyer, matching the second label
                    // set in bindOrder.
                    if (order.getShipping_status().equals("0")) {
                        //待发货
                        contactBuyer(order);//待发货 有联系买家按钮，待收货没有
                    } else if (order.getShipping_status().equals("1")) {
                        //待收货 没有按钮

                    } else if (order.getShipping_status().equals("2")) {
                        //待评论  联系买家
                        if (order.getIs_comment().equals("0")) {
                            contactBuyer(order);
                        }
                    }
                }
            }
        }
    }

    /**
     * 买家 付款操作
     */
    private void goPay(final OrderInfoEntity order) {
        Logger.e(TAG, "goPay");

        // An is_putaway of 0 blocks payment with a toast; any other value, including an unexpected
        // one, starts PayManager on the order id.
        if (order.getIs_putaway().equals("0")) {//商品下架
            showToast("该商品已下架");
        } else {
            new PayManager(this).fetchOrder(order.getId());
        }
    }


    /**
     * 买家 取消订单操作
     */
    private void cancelOrder(final OrderInfoEntity order) {
        Logger.e(TAG, "cancelOrder");
        // Sends the cancel request; on success it posts ORDER_CHANGED and closes this screen
        // instead of reloading it.
        Map<String, String> map = RequestParams.buildOrderIdParams(null, null, this, order.getId());

        Subscription subscription = apiService.cancelOrder(map).compose(Schedulers.ioToMain()).subscribe(new Action1<SingleResultResponse<String>>() {
            @Override
            public void call(SingleResultResponse<String> response) {
                hideLoading();
                if (response.success()) {
                    EventBus.getDefault().post(new TaggedValue(TaggedValue.ORDER_CHANGED));
                    showToast("取消订单成功");
                    OrderDetailActivity.this.finish();
                } else {
                    // A failed cancel keeps the screen open and shows the server's errmsg.
                    showToast(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                ErrorHandler.handle(OrderDetailActivity.this, throwable);
            }
        });
        showLoading();
        addSubscription(subscription);
    }

    /**
     * 买家 确认收货
     */
    private void confirmReceiving(final OrderInfoEntity order) {
        Logger.e(TAG, "confirmReceiving");
        // The request is sent only from the dialog callback, and only when the user confirms.
        ReceiptConfirmDialog dialog = new ReceiptConfirmDialog(this);
        dialog.setCallback(new ReceiptConfirmDialog.Callback() {
            @Override
            public void onResult(ReceiptConfirmDialog dialog, boolean result) {
                // The dialog is dismissed on either answer before any request starts.
                dialog.dismiss();
                if (result == true) {
                    Map<String, String> map = RequestParams.buildOrderIdParams(null, null, OrderDetailActivity.this, order.getId());

                    Subscription subscription = apiService.confirmReceipt(map).compose(Schedulers.ioToMain()).subscribe(new Action1<SingleResultResponse<String>>() {
                        @Override
                        public void call(SingleResultResponse<String> response) {
                            hideLoading();
                            // A response that is not a success shows the server's errmsg.
                            if (response.success()) {
                                EventBus.getDefault().post(new TaggedValue(TaggedValue.ORDER_CHANGED));
                                showToast("确认收货成功");
                                // Reloads instead of finishing, so the screen redraws in its new
                                // received state.
                                OrderDetailActivity.this.reload();
                            } else {
                                showToast(response.getErrmsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            hideLoading();
                            ErrorHandler.handle(OrderDetailActivity.this, throwable);
                        }
                    });
                    showLoading();
                    addSubscription(subscription);
                }
            }
        });
        dialog.show();
    }

    /**
     * 评论
     */
    private void comment(OrderInfoEntity order) {
        Logger.e(TAG, "comment");
        // Passes the first goods entry's cover as the comment image, so the order needs at least
        // one entry in order_goods.
        CommentActivity.start(this, order.getId(), order.getOrder_goods().get(0).getCover_path());
    }

    /**
     * 卖家联系买家，买家联系设计师
     */
    private void contactBuyer(OrderInfoEntity order) {
        Logger.e(TAG, "contactBuyer");

        int userRole = UserPrefs.getUserType();
        // Chat type is the opposite role: a user of type 1 gets type 2, and any other type gets 1.
        int toChatType = userRole == 1 ? 2 : 1;

        // User type 1 chats with the buyer: a paid order opens the chat at once, and an unpaid one
        // needs VIP status or shows SettleInDialog instead.
        if (userRole == 1) {
            boolean isPaid = order.getPay_status().equals("2");
            if (isPaid == true) {
                UserInfo designerUserInfo = new UserInfo();
                designerUserInfo.setId(order.getBuyer_hx_username());
                designerUserInfo.setUid(order.getUid());
                designerUserInfo.setToChatType(toChatType);
                ChatNavigator.openChat(this, isPaid, designerUserInfo);
            } else {

                boolean isVip = DesignerPermissUtil.isVip();
                if (isVip == false) {
                    new SettleInDialog(this, 0).show();
                } else {
                    UserInfo designerUserInfo = new UserInfo();
                    designerUserInfo.setId(order.getBuyer_hx_username());
                    designerUserInfo.setUid(order.getUid());
                    designerUserInfo.setToChatType(toChatType);
                    ChatNavigator.openChat(this, isPaid, designerUserInfo);
                }
            }
        } else {
            // Other users chat with the designer, using the shop id as uid and always passing true
            // as the paid flag.
            UserInfo designerUserInfo = new UserInfo();
            designerUserInfo.setId(order.getDesigner_hx_username());
            designerUserInfo.setUid(order.getShop_id());
            designerUserInfo.setToChatType(toChatType);
            ChatNavigator.openChat(this, true, designerUserInfo);
        }
    }

    /**
     * 卖家 修改价格
     */
    private void modifyPrice(OrderInfoEntity order) {
        Logger.e(TAG, "modifyPrice");
        ModifyPriceActivity.start(this, order);
    }

    /**
     * 卖家 确认发货操作 同步物流信息
     */
    private void confirmShip(final OrderInfoEntity order) {
        Logger.e(TAG, "confirmShip");
        // Reads the form exactly as typed; no field is checked here, so empty strings are sent as
        // they are.
        String consigneeName = mConsigneeEt.getText().toString();
        String consigneeAddress = mConsigneeAddressEt.getText().toString();
        String consigneePhone = mPhoneNoEt.getText().toString();
        String expressCompany = mExpressCompanyEt.getText().toString();
        String expressNo = mExpressNoEt.getText().toString();
        Map<String, String> map = RequestParams.buildShipmentParams(null, null, this, order.getOrder_sn(), consigneeName, consigneeAddress, consigneePhone, expressNo, expressCompany,
                String.valueOf(new Date().getTime()));

        Subscription subscription = apiService.shipOrder(map).compose(Schedulers.ioToMain()).subscribe(new Action1<SingleResultResponse<String>>() {
            @Override
            public void call(SingleResultResponse<String> response) {
                hideLoading();
                if (response.success()) {
                    EventBus.getDefault().post(new TaggedValue(TaggedValue.ORDER_CHANGED));
                    showToast("确认发货成功");
                    // Reloads so bindOrder hides the form and switches the buttons to the shipped
                    // state.
                    OrderDetailActivity.this.reload();
                } else {
                    showToast(response.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                ErrorHandler.handle(OrderDetailActivity.this, throwable);
            }
        });
        showLoading();
        addSubscription(subscription);
    }

    /**
     * EventBus calls this on the thread that posted the event, as no thread mode is set.
     */
    @Subscribe
    public void onEvent(TaggedValue taggedValue) {
        // Only REFRESH_ORDER triggers a reload; every other TaggedValue, and null, is ignored.
        if (taggedValue != null && taggedValue.getIndex() == TaggedValue.REFRESH_ORDER) {
            reload();
        }
    }

    @Override
    public void onClick(View v) {
        // Reached only from goods rows, whose tag holds the goods id set in bindOrder.
        Object tag = v.getTag();
        if (tag != null && tag instanceof String) {
            ProductDetailActivity.start(this, (String)tag);
        }
    }
}
