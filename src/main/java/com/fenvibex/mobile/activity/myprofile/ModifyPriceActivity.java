/*
 * Lets the user change an order's total price. The order arrives as a serializable extra and
 * onCreate restores it. initViews prefills the price field and lists the order's goods, then
 * modifyPrice sends the new amount to the server. A text watcher keeps the typed price in decimal
 * form with at most two fractional digits. A successful update posts change events on the default
 * EventBus and closes the screen, so subscribed screens can refresh.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.entity.OrderInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;

import rx.Subscription;

import api.RequestParams;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.functions.Action1;

import model.TaggedValue;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class ModifyPriceActivity extends BaseAppCompatActivity {

    /**
     * Bundle key shared by start, which writes the order, and onCreate, which reads it back.
     */
    public static String EXTRA_ORDER_INFO = "arg_order_info_entity";

    @Bind(R.id.om_item_goods_view_container)
    LinearLayout mGoodsLayout;
    @Bind(R.id.om_item_total_goods_tv)
    TextView mGoodsCountTv;
    @Bind(R.id.price_et)
    EditText mPriceEt;
    /**
     * Stays null when the screen opens without the extra. In that case initViews skips all order
     * content and modifyPrice returns without sending anything.
     */
    private OrderInfoEntity orderInfo;

    /**
     * The order must be Serializable to travel in the Bundle under EXTRA_ORDER_INFO.
     */
    public static void start(Context context, OrderInfoEntity orderInfo) {
        Intent intent = new Intent(context, ModifyPriceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_INFO, orderInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_price);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding runs after setContentView, so the bound ids already exist in the inflated
        // layout. It also runs before initViews, which uses the bound fields.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        orderInfo = (OrderInfoEntity) intent.getSerializableExtra(EXTRA_ORDER_INFO);
        initViews();
    }

    private void initViews() {

        // All corrections happen in onTextChanged. Each setText there calls this watcher again
        // with the corrected text, and later checks in the same call keep working on the local s.
        mPriceEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 判断小数点后只能输入两位
                if (s.toString().contains(".")) {
                    // Counts the characters after the first dot. For example, "12.345" has length
                    // 6 and its dot at index 2, giving 6-1-2=3. That exceeds 2, so the text is cut
                    // to subSequence(0, 5) = "12.34" and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0,
                                        s.toString().indexOf(".") + 3);
                        mPriceEt.setText(s);
                        mPriceEt.setSelection(s.length());
                    }
                }
                // 判断小数点前不能以小数点开头
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mPriceEt.setText(s);
                    mPriceEt.setSelection(2);
                }

                //判断小数点前不能以0开头
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mPriceEt.setText(s.subSequence(0, 1));
                        mPriceEt.setSelection(1);
                    }
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (orderInfo != null) {
            // Prefills the order's current amount and puts the cursor at its end. The watcher
            // above also runs on this text.
            mPriceEt.setText(orderInfo.getOrder_amount());
            mPriceEt.setSelection(orderInfo.getOrder_amount().length());
            // The total uses the full goods list size, so it also counts entries that the loop
            // below skips.
            mGoodsCountTv.setText(getString(R.string.total_goods_count, orderInfo.getOrder_goods().size()));
            int size = orderInfo.getOrder_goods().size();

            for (int i = 0; i < size; i++) {
                OrderInfoEntity.OrderGoodsEntity entity = orderInfo.getOrder_goods().get(i);
                // Entries with an empty quantity or a quantity of "0" get no row.
                if (TextUtils.isEmpty(entity.getNumber()) || entity.getNumber().equals("0")) {
                    continue;
                }
                // Inflated without a parent and then added to the container, so each kept item
                // adds one row in list order.
                View view = LayoutInflater.from(this).inflate(R.layout.item_om_inner_view_layout, null, false);
                mGoodsLayout.addView(view);
                ImageView imageView = (ImageView) view.findViewById(R.id.om_item_goods_pic);

                // Uses the same placeholder drawable while loading and after a failed load, and
                // center-crops the image into the row.
                Glide.with(this).load(entity.getCover_path())
                        .placeholder(R.drawable.ic_image_placeholder_large)
                        .error(R.drawable.ic_image_placeholder_large)
                        .centerCrop()
                        .into(imageView);

                TextView goodsPriceTv = (TextView) view.findViewById(R.id.om_item_goods_price_tv);
                goodsPriceTv.setText(entity.getPrice());

                TextView goodsCountTv = (TextView) view.findViewById(R.id.om_item_goods_count_tv);
                goodsCountTv.setText("X" + entity.getNumber());

                TextView goodsNameTv = (TextView) view.findViewById(R.id.om_item_goods_title_tv);
                goodsNameTv.setText((String) entity.getGoods_name());

                TextView goodsInfo1Tv = (TextView) view.findViewById(R.id.om_item_goods_info_1_tv);
                // Color and size are written only when the server sent them; otherwise the row
                // keeps the layout's own text.
                if (entity != null && entity.getColor_name() != null) {
                    goodsInfo1Tv.setText("颜色 " + entity.getColor_name());
                }

                TextView goodsInfo2Tv = (TextView) view.findViewById(R.id.om_item_goods_info_2_tv);
                if (entity != null && entity.getSize_name() != null) {
                    goodsInfo2Tv.setText(entity.getSize_name());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the bound view fields while the activity is
        // being torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.modify_price_tv)
    public void modifyPrice() {
        String price = mPriceEt.getText().toString();
        // Nothing is sent without a loaded order or with an empty field. The price string is sent
        // as typed, after the watcher's corrections.
        if (orderInfo == null || TextUtils.isEmpty(price)) {
            return;
        }
        Map<String, String> params = RequestParams.buildOrderPriceParams(null,
                null, this, orderInfo.getId(), price);

        // Both handlers call hideLoading to pair with the showLoading below. The subscription is
        // handed to the base class through addSubscription.
        Subscription subscription = apiService.updateOrderPrice(params).compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
            @Override
            public void call(SingleResultResponse<String> singleResultResponse) {
                hideLoading();
                if (singleResultResponse.success()) {
                    // Posts two separate events, so subscribers to order price changes and
                    // subscribers to order list changes each hear about the update.
                    EventBus.getDefault().post(new TaggedValue(TaggedValue.TYPE_ORDER_PRICE_CHANGED));
                    EventBus.getDefault().post(new TaggedValue(TaggedValue.TYPE_ORDER_LIST_CHANGED));
                    showToast("修改成功");
                    finish();
                } else {
                    // On a failed response the screen stays open and shows the server's error
                    // message.
                    showToast(singleResultResponse.getErrmsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoading();
                ErrorHandler.handle(ModifyPriceActivity.this, throwable);
            }
        });
        showLoading();
        addSubscription(subscription);
    }

}
