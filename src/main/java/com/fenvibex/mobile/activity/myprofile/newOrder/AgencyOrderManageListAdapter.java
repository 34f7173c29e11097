/*
 * Turns a list of orders into rows showing the shop or buyer name, the status, each ordered item
 * with its image, price, quantity, colour and size, and a goods count and total. getView reuses a
 * ViewHolder kept in the row's tag and calls bindData, which first clears or resets anything a
 * recycled row may still show. The express button appears only for user type 2, depending on the
 * order type given to setOrderType, and it opens the order's shipping web page. startChat chooses
 * a chat partner using the position kept in the name view's tag.
 */
package com.fenvibex.mobile.activity.myprofile.newOrder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.myprofile.OrderManageFragment;
import com.fenvibex.mobile.activity.myprofile.WebViewActivity;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.dialog.SettleInDialog;
import com.fenvibex.mobile.entity.OrderInfoEntity;
import com.fenvibex.mobile.entity.share.Entity_OrderShare;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.chatui.Entity.UserInfo;

import java.util.List;

public class AgencyOrderManageListAdapter extends BaseListAdapter<OrderInfoEntity> {
    /**
     * bindData compares this value against OrderManageFragment's type constants, while
     * AgencyOrderManageFragment passes its own TYPE_ values through setOrderType, so the
     * express-button branches rely on the two sets using the same numbers.
     */
    private int orderType = OrderManageFragment.TYPE_ALL;
    /**
     * Used for Glide loads, colour and string resources, dialogs and opening chat.
     */
    private Context context;
    private String logTag = "AgencyOrderManageListAdapter";
    public AgencyOrderManageListAdapter(Context context, List<OrderInfoEntity> data) {
        super(context, data);
        this.context = context;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled one is given; its holder is kept in the tag,
        // so later calls skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_agencyorder_manage_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call because a recycled row still shows the previous order.
        viewHolder.bindData(position);

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.om_item_shop_name)
        TextView shopNameTv;
        @Bind(R.id.om_item_status_tv)
        TextView stateTv;
        @Bind(R.id.om_item_total_goods_tv)
        TextView goodsCountTv;
        @Bind(R.id.om_item_summary_price_tv)
        TextView totalPriceTv;
        @Bind(R.id.tv_Express)
        TextView tv_Express;
        LinearLayout goodsContainer;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
            goodsContainer = (LinearLayout) root.findViewById(R.id.om_item_goods_view_container);
        }

        public void bindData(int position) {
            // Item rows are rebuilt from scratch each time, so a recycled row can't keep another
            // order's goods.
            goodsContainer.removeAllViews();
            final OrderInfoEntity dataInfo = (OrderInfoEntity) getItem(position);
            // startChat reads the position in this tag to find the order.
            shopNameTv.setTag(position);
            // onClickBtn2 reads the order back from this tag, so it acts on the order most
            // recently bound to the row.
            tv_Express.setTag(dataInfo);
            // The button is hidden first, so it stays hidden for users other than type 2 and for
            // any order type not matched below.
            tv_Express.setVisibility(View.GONE);
            //判断是否显示快递
            if (UserPrefs.getUserType() == 2) {
                if (orderType == OrderManageFragment.TYPE_ALL) {
                    // In the All tab the button shows only for paid and shipped orders, pay_status
                    // "2" with shipping_status "1", which is the same pair the fragment requests
                    // for its pending-receipt tab.
                    if (TextUtils.equals(dataInfo.getPay_status(), "2") && TextUtils.equals(dataInfo.getShipping_status(), "1")) {
                        tv_Express.setVisibility(View.VISIBLE);
                    } else {
                        tv_Express.setVisibility(View.GONE);
                    }
                } else if (orderType == OrderManageFragment.TYPE_PENDING_PAY) {
                    tv_Express.setVisibility(View.GONE);
                } else if (orderType == OrderManageFragment.TYPE_PENDING_SHIP) {
                    tv_Express.setVisibility(View.GONE);
                } else if (orderType == OrderManageFragment.TYPE_PENDING_RECEIVE) {
                    tv_Express.setVisibility(View.VISIBLE);
                } else if (orderType == OrderManageFragment.TYPE_PENDING_REVIEW) {
                    tv_Express.setVisibility(View.GONE);
                }
            }

            // Cleared so that an order with no goods list shows no count left over from a previous
            // row.
            goodsCountTv.setText("");
            if (dataInfo.getOrder_goods() != null) {
                for (int i = 0; i < dataInfo.getOrder_goods().size(); i++) {
                    OrderInfoEntity.OrderGoodsEntity goodsEntity = dataInfo.getOrder_goods().get(i);
                    // Items with an empty or "0" quantity get no row, but the count below uses the
                    // full list size: three items with one at "0" show two rows and a count of 3.
                    if (TextUtils.isEmpty(goodsEntity.getNumber()) || goodsEntity.getNumber().equals("0")) {
                        continue;
                    }

                    // The item view is inflated with no parent and then added, so the container
                    // supplies default layout params for it.
                    View goodsView = inflater.inflate(R.layout.item_om_inner_view_layout, null, false);
                    goodsContainer.addView(goodsView);
                    ImageView coverV = (ImageView) goodsView.findViewById(R.id.om_item_goods_pic);
                    // Glide shows the large placeholder both while loading and on failure, cropped
                    // to fill the image view.
                    Glide.with(context).load(goodsEntity.getCover_path())
                            .placeholder(R.drawable.ic_image_placeholder_large)
                            .error(R.drawable.ic_image_placeholder_large)
                            .centerCrop()
                            .into(coverV);

                    TextView priceV = (TextView) goodsView.findViewById(R.id.om_item_goods_price_tv);
                    priceV.setText(goodsEntity.getPrice());
                    TextView goodsCountTV = (TextView) goodsView.findViewById(R.id.om_item_goods_count_tv);
                    goodsCountTV.setText("X" + goodsEntity.getNumber());

                    TextView titleTV = (TextView) goodsView.findViewById(R.id.om_item_goods_title_tv);
                    titleTV.setText((String) goodsEntity.getGoods_name());
                    TextView info1TV = (TextView) goodsView.findViewById(R.id.om_item_goods_info_1_tv);
                    // Colour and size text is set only when present; each item view is freshly
                    // inflated, so no stale text remains.
                    if (goodsEntity != null && goodsEntity.getColor_name() != null) {
                        info1TV.setText("颜色 " + goodsEntity.getColor_name());
                    }
                    TextView info2TV = (TextView) goodsView.findViewById(R.id.om_item_goods_info_2_tv);
                    if (goodsEntity != null && goodsEntity.getSize_name() != null) {
                        info2TV.setText(goodsEntity.getSize_name());
                    }
                    // When is_putaway is present and not "0", the price, count and title text use
                    // text_color_9; when it is empty or "0", they use text_color_3.
                    if (!TextUtils.isEmpty(dataInfo.getIs_putaway())) {
                        if (!dataInfo.getIs_putaway().equals("0")) {
                            priceV.setTextColor(context.getResources().getColor(R.color.text_color_9));
                            goodsCountTV.setTextColor(context.getResources().getColor(R.color.text_color_9));
                            titleTV.setTextColor(context.getResources().getColor(R.color.text_color_9));
                        } else {
                            priceV.setTextColor(context.getResources().getColor(R.color.text_color_3));
                            goodsCountTV.setTextColor(context.getResources().getColor(R.color.text_color_3));
                            titleTV.setTextColor(context.getResources().getColor(R.color.text_color_3));
                        }
                    } else {
                        priceV.setTextColor(context.getResources().getColor(R.color.text_color_3));
                        goodsCountTV.setTextColor(context.getResources().getColor(R.color.text_color_3));
                        titleTV.setTextColor(context.getResources().getColor(R.color.text_color_3));
                    }
                }
                // The count comes from a string resource formatted with the size of the order's
                // goods list.
                goodsCountTv.setText(context.getString(R.string.total_goods_count, dataInfo.getOrder_goods().size()));
            }
            stateTv.setText(dataInfo.getOrder_status_text());

            // User type 2 sees the shop name and others see the buyer nickname. A null name leaves
            // the text empty.
            shopNameTv.setText("");
            if (UserPrefs.getUserType() == 2) {
                if (dataInfo.getShop_name() != null) {
                    shopNameTv.setText(dataInfo.getShop_name());
                }
            } else {
                if (dataInfo.getNickname() != null) {
                    shopNameTv.setText(dataInfo.getNickname());
                }
            }
            // The amount string is put into the total_goods_amount format exactly as the order
            // holds it.
            totalPriceTv.setText(context.getString(R.string.total_goods_amount, dataInfo.getOrder_amount()));
        }

        /**
         * Expects the view's tag to be an Integer position, as set on shopNameTv in bindData; any
         * other tag does nothing. User type 2 chats with the order's shop, using chat type 1 keyed
         * by shop_id. Others chat with the buyer, using chat type 2 keyed by uid, and when
         * pay_status isn't "2" only VIP users get through, while the rest see the settle-in
         * dialog.
         */
        protected void startChat(View v) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                int p = (int) tag;
                OrderInfoEntity item = (OrderInfoEntity) getItem(p);
                if(UserPrefs.getUserType()==2){
                    UserInfo info = new UserInfo();
                    info.setId(item.getHx_username());
                    info.setUid(item.getShop_id());
                    info.setToChatType(1);
                    ChatNavigator.openChat(context, false, info);
                }else {
                    //根据支付状态判断，跳转哪个界面
                    boolean iszhifu = item.getPay_status().equals("2");
                    if (!iszhifu) {

                        if (!DesignerPermissUtil.isVip()) {
                            new SettleInDialog(context, 0).show();
                        } else {
                            UserInfo info = new UserInfo();
                            info.setId(item.getHx_username());
                            info.setUid(item.getUid());
                            info.setToChatType(2);
                            ChatNavigator.openChat(context, iszhifu, info);
                        }

                    } else {
                        UserInfo info = new UserInfo();
                        info.setId(item.getHx_username());
                        info.setUid(item.getUid());
                        info.setToChatType(2);
                        ChatNavigator.openChat(context, iszhifu, info);
                    }
                }
            }
        }

        /**
         * Opens the order's shipping page with its share data, titled with the logistics label; if
         * the order has no share entity or its shipping URL is empty, the click does nothing.
         */
        @OnClick(R.id.tv_Express)
        protected void onClickBtn2() {
            Log.d(logTag,"onClickBtn2");
            final OrderInfoEntity dataInfo = (OrderInfoEntity) tv_Express.getTag();
            Entity_OrderShare entity = dataInfo.getShop_share();
            if(entity!=null){
                String url = entity.getShippingUrl();
                if(!TextUtils.isEmpty(url)){
                    WebViewActivity.startWithShare(context,url,"物流信息",true,entity);
                }
            }
        }
    }
}
