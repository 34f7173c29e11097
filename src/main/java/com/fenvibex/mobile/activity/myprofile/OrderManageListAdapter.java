/*
 * Draws one list row per order and turns its two buttons into order actions chosen by user type,
 * tab and the order's status codes. getView reuses the holder kept in the row's tag, and bindItem
 * resets the row, adds the goods rows, and picks the status text and which buttons show with what
 * labels. onClickBtn1 and onClickBtn2 walk the same decision tree and forward the order to the
 * OrderActionListener given through setListener; the editable fields open an input dialog and the
 * shop name opens a chat. tabType is read both when binding and when clicking, so the list should
 * be redrawn after setTabType.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.dialog.InputDialog;
import com.fenvibex.mobile.dialog.SettleInDialog;
import com.fenvibex.mobile.entity.OrderInfoEntity;
import com.fenvibex.mobile.entity.share.Entity_OrderShare;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.hyphenate.chatui.Entity.UserInfo;

import java.util.List;

public class OrderManageListAdapter extends BaseListAdapter<OrderInfoEntity> {
  /**
   * Tag for the Log.d calls in the click handlers and action helpers.
   */
  private String logTag = "AgencyOrderManageListAdapter";
  private Context context;
  /**
   * Read by bindItem to label the buttons and by the click handlers to pick the action; defaults
   * to the all-orders tab.
   */
  private int tabType = OrderManageFragment.TYPE_ALL;

  /**
   * Only stores the value; rows already on screen keep their labels until rebound, while their
   * click handlers read the new value at once.
   */
  public void setTabType(int tabType) {
    this.tabType = tabType;
  }

  /**
   * The context is kept for string and color lookups, image loading, dialogs and chat navigation,
   * all done from the holder.
   */
  public OrderManageListAdapter(Context context, List<OrderInfoEntity> mData) {
    super(context, mData);
    this.context = context;
  }

  /**
   * Inflates a row only when no recycled view is offered, storing its holder in the view's tag; a
   * recycled row brings back its old holder, so bindItem has to reset everything an earlier order
   * may have changed.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_order_manage_list, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.bindItem(position);
    return convertView;
  }

  /**
   * Not static, so each holder reads the adapter's context, tabType, listener and getItem
   * directly; one holder lives as long as its row view and is rebound to many positions.
   */
  class ViewHolder {
    LinearLayout goodsContainer;
    @Bind(R.id.om_item_shop_name) TextView shopNameTv;
    @Bind(R.id.om_item_status_tv) TextView stateTv;
    @Bind(R.id.om_item_total_goods_tv) TextView goodsCountTv;
    @Bind(R.id.om_item_summary_price_tv) TextView totalPriceTv;

    @Bind(R.id.om_item_btn_1) TextView btn1;
    @Bind(R.id.om_item_btn_2) TextView btn2;
    @Bind(R.id.consignee_et) EditText consigneeEt;
    @Bind(R.id.consignee_address_et) EditText consigneeAddressEt;
    @Bind(R.id.phone_no_et) EditText phoneNoEt;
    @Bind(R.id.express_company_et) EditText expressCompanyEt;
    @Bind(R.id.express_no_et) EditText expressNoEt;
    @Bind(R.id.om_item_bottom_layout) RelativeLayout bottomLayout;
    @Bind(R.id.layout_logistics_info) LinearLayout logisticsInfoLayout;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
      // This container has no binding annotation, so it is looked up here after the bound fields
      // are filled.
      goodsContainer = (LinearLayout) view.findViewById(R.id.om_item_goods_view_container);
    }

    public void bindItem(int position) {
      // Clears what a recycled row may carry from its last order: the logistics section is hidden,
      // the goods rows are removed, and the express company and number fields are emptied.
      logisticsInfoLayout.setVisibility(View.GONE);
      goodsContainer.removeAllViews();
      expressCompanyEt.setText("");
      expressNoEt.setText("");
      OrderInfoEntity entity = (OrderInfoEntity) getItem(position);
      // The position tag lets chatWithSeller find this order later without keeping the entity.
      shopNameTv.setTag(position);

      if (entity.getOrder_goods() != null) {
        for (int i = 0; i < entity.getOrder_goods().size(); i++) {
          OrderInfoEntity.OrderGoodsEntity info =
              (OrderInfoEntity.OrderGoodsEntity) entity.getOrder_goods().get(i);
          // A goods entry gets a row only when its number is non-empty and not "0"; for example,
          // entries with numbers "2", "0" and "" produce one inner row.
          if (!TextUtils.isEmpty(info.getNumber()) && !info.getNumber().equals("0")) {//过滤0商品
            // Each inner row is freshly inflated and added here, so its text views start with
            // layout defaults, and the removeAllViews call above keeps rows from piling up across
            // binds.
            View innerView =
                inflater.inflate(R.layout.item_om_inner_view_layout, null, false);
            goodsContainer.addView(innerView);

            ImageView picIv = (ImageView) innerView.findViewById(R.id.om_item_goods_pic);
            // The cover image shows the large placeholder while loading and on failure, and is
            // center-cropped into the view.
            Glide.with(context)
                .load(info.getCover_path())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(picIv);

            TextView priceTv = ((TextView) innerView.findViewById(R.id.om_item_goods_price_tv));
            priceTv.setText(info.getPrice());
            TextView goodCountTv =
                ((TextView) innerView.findViewById(R.id.om_item_goods_count_tv));
            // A number of "3" shows as "X3".
            goodCountTv.setText("X" + info.getNumber());
            TextView titleTv =
                ((TextView) innerView.findViewById(R.id.om_item_goods_title_tv));
            titleTv.setText((String) info.getGoods_name());
            TextView infoTv1 =
                ((TextView) innerView.findViewById(R.id.om_item_goods_info_1_tv));
            // When the color or size name is null, the text view keeps its layout default, since
            // the inner row is new for this bind.
            if (info != null && info.getColor_name() != null) {
              infoTv1.setText("颜色 " + info.getColor_name());
            }

            TextView infoTv2 =
                ((TextView) innerView.findViewById(R.id.om_item_goods_info_2_tv));
            if (info != null && info.getSize_name() != null) {
              infoTv2.setText(info.getSize_name());
            }

            // The color test reads is_putaway from the order, not from the goods entry, so every
            // inner row of one order gets the same colors: text_color_9 when the value is
            // non-empty and not "0", text_color_3 otherwise.
            if (!TextUtils.isEmpty(entity.getIs_putaway()) && !entity.getIs_putaway().equals("0")) {
              priceTv.setTextColor(context.getResources().getColor(R.color.text_color_9));
              goodCountTv.setTextColor(context.getResources().getColor(R.color.text_color_9));
              titleTv.setTextColor(context.getResources().getColor(R.color.text_color_9));
            } else {
              priceTv.setTextColor(context.getResources().getColor(R.color.text_color_3));
              goodCountTv.setTextColor(context.getResources().getColor(R.color.text_color_3));
              titleTv.setTextColor(context.getResources().getColor(R.color.text_color_3));
            }
          }
        }
        // The count formats the size of the whole goods list, including entries skipped above, so
        // a list of three with one "0" entry draws two rows yet passes 3; a null list passes 0.
        goodsCountTv.setText(
            context.getString(R.string.total_goods_count, entity.getOrder_goods().size()));
      } else {
        goodsCountTv.setText(context.getString(R.string.total_goods_count, 0));
      }

      // Cleared first so that a null name leaves the field blank instead of showing the previous
      // order's name; user type 2 sees the shop name, any other type the nickname.
      shopNameTv.setText("");
      if (UserPrefs.getUserType() == 2) {
        if (entity.getShop_name() != null) {
          shopNameTv.setText(entity.getShop_name());
        }
      } else {
        if (entity.getNickname() != null) {
          shopNameTv.setText(entity.getNickname());
        }
      }

      totalPriceTv.setText(
          context.getString(R.string.total_goods_amount, entity.getOrder_amount()));

      // Both buttons carry the order entity so the click handlers can read it back, and both start
      // hidden so each branch below only reveals the ones it labels; a branch that reveals none
      // leaves the row without buttons.
      btn1.setTag(entity);
      btn2.setTag(entity);
      btn1.setVisibility(View.GONE);
      btn2.setVisibility(View.GONE);

      // Worked case for user type 2 on the all-orders tab: order status "0", pay status "2" and
      // shipping status "1" reveal confirm_receiving and open_logistics, while an order status
      // other than "0" reveals no button and only sets the status text.
      if (UserPrefs.getUserType() == 2) {
        // 代购
        if (tabType == OrderManageFragment.TYPE_ALL) {
          stateTv.setText(entity.getOrder_status_text());

          if (TextUtils.equals(entity.getOrder_status(), "0")) {
            // 没作废
            if (TextUtils.equals(entity.getPay_status(), "0")) {
              // 未付款
              btn1.setText(context.getString(R.string.go_pay));
              btn1.setVisibility(View.VISIBLE);
              btn2.setText(context.getString(R.string.cancel_order));
              btn2.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(entity.getPay_status(), "2")) {
              // 已付款
              if (TextUtils.equals(entity.getShipping_status(), "1")) {
                // 已发货
                btn1.setText(context.getString(R.string.confirm_receiving));
                btn1.setVisibility(View.VISIBLE);
                btn2.setText(context.getString(R.string.open_logistics));
                btn2.setVisibility(View.VISIBLE);
              } else if (TextUtils.equals(entity.getShipping_status(), "2") &&
                  TextUtils.equals(entity.getIs_comment(), "0")) {
                // 已收货
                btn1.setText(context.getString(R.string.comment));
                btn1.setVisibility(View.VISIBLE);
              }
            }
          }
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_PAY) {
          // The single-state tabs show fixed buttons without checking the order's status codes;
          // the status text comes from the matching status-text field.
          stateTv.setText(entity.getPay_status_text());
          btn1.setText(context.getString(R.string.go_pay));
          btn1.setVisibility(View.VISIBLE);
          btn2.setText(context.getString(R.string.cancel_order));
          btn2.setVisibility(View.VISIBLE);
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_SHIP) {
          stateTv.setText(entity.getShipping_status_text());
          // For user type 2 this tab hides the bottom layout, and neither button's click handler
          // has an action for this tab.
          bottomLayout.setVisibility(View.GONE);
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_RECEIVE) {
          stateTv.setText(entity.getShipping_status_text());
          btn1.setText(context.getString(R.string.confirm_receiving));
          btn1.setVisibility(View.VISIBLE);
          btn2.setText(context.getString(R.string.open_logistics));
          btn2.setVisibility(View.VISIBLE);
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_REVIEW) {
          stateTv.setText(context.getString(R.string.not_comment));
          btn1.setText(context.getString(R.string.comment));
          btn1.setVisibility(View.VISIBLE);
        }
      } else {
        // 设计师
        shopNameTv.setCompoundDrawables(null, null, null, null);
        if (tabType == OrderManageFragment.TYPE_ALL) {
          stateTv.setText(entity.getOrder_status_text());

          if (TextUtils.equals(entity.getOrder_status(), "0")) {
            // 没作废
            if (TextUtils.equals(entity.getPay_status(), "0")) {
              // 未付款
              btn1.setText(context.getString(R.string.contact_buyer));
              btn1.setVisibility(View.VISIBLE);
              btn2.setText(context.getString(R.string.modify_price));
              btn2.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(entity.getPay_status(), "2")) {
              // 已付款
              if (TextUtils.equals(entity.getShipping_status(), "0")) {
                // 未发货
                logisticsInfoLayout.setVisibility(View.VISIBLE);
                fillConsigneeInfo(entity);
                btn1.setText(context.getString(R.string.confirm_ship));
                btn1.setVisibility(View.VISIBLE);
                btn2.setText(context.getString(R.string.contact_buyer));
                btn2.setVisibility(View.VISIBLE);
              } else if (TextUtils.equals(entity.getShipping_status(), "1")) {
                // 已发货
                btn1.setText(context.getString(R.string.contact_buyer));
                btn1.setVisibility(View.VISIBLE);
              } else if (TextUtils.equals(entity.getShipping_status(), "2") &&
                  TextUtils.equals(entity.getIs_comment(), "0")) {
                // 已收货
                btn1.setText(context.getString(R.string.comment));
                btn1.setVisibility(View.VISIBLE);
                btn2.setText(context.getString(R.string.contact_buyer));
                btn2.setVisibility(View.VISIBLE);
              }
            }
          }
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_PAY) {
          stateTv.setText(entity.getPay_status_text());
          btn1.setText(context.getString(R.string.contact_buyer));
          btn1.setVisibility(View.VISIBLE);
          btn2.setText(context.getString(R.string.modify_price));
          btn2.setVisibility(View.VISIBLE);
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_SHIP) {
          stateTv.setText(entity.getShipping_status_text());
          // The pending-ship tab opens the same prefilled logistics section for every order
          // without checking its status.
          fillConsigneeInfo(entity);
          logisticsInfoLayout.setVisibility(View.VISIBLE);
          btn1.setText(context.getString(R.string.confirm_ship));
          btn1.setVisibility(View.VISIBLE);
          btn2.setText(context.getString(R.string.contact_buyer));
          btn2.setVisibility(View.VISIBLE);
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_RECEIVE) {
          stateTv.setText(entity.getShipping_status_text());
          btn1.setText(context.getString(R.string.contact_buyer));
          btn1.setVisibility(View.VISIBLE);
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_REVIEW) {
          stateTv.setText(context.getString(R.string.not_comment));
          btn1.setText(context.getString(R.string.comment));
          btn1.setVisibility(View.VISIBLE);
          btn2.setText(context.getString(R.string.contact_buyer));
          btn2.setVisibility(View.VISIBLE);
        }
      }
    }

    /**
     * Each consignee field is written only when the order has a value, so a null value leaves
     * whatever the field already shows; the address is written only when province, city, county
     * and address are all non-null.
     */
    private void fillConsigneeInfo(OrderInfoEntity entity) {
      if (consigneeEt != null && entity.getConsignee_name() != null) {
        consigneeEt.setText(entity.getConsignee_name());
      }

      if (phoneNoEt != null && entity.getMobile() != null) {
        phoneNoEt.setText(entity.getMobile());
      }

      if (consigneeAddressEt != null &&
          entity.getProvince() != null &&
          entity.getCity() != null &&
          entity.getCounty() != null &&
          entity.getAddress() != null) {
        // The address joins the province, city and county display texts with the street address,
        // one space apart, for example "P C D Street 1".
        StringBuilder location = new StringBuilder();
        location.append(entity.getProvince_text());
        location.append(" ");
        location.append(entity.getCity_text());
        location.append(" ");
        location.append(entity.getCounty_text());
        location.append(" ");
        location.append(entity.getAddress());
        consigneeAddressEt.setText(location.toString());
      }
    }

    /**
     * Mirrors bindItem's decision tree so that btn1 runs the action whose label it shows, and a
     * change to either tree has to be made in both. For example, a user type other than 2 on the
     * all-orders tab, with pay status "2" and shipping status "0", sees confirm_ship and reaches
     * confirmShip here.
     */
    @OnClick(R.id.om_item_btn_1) protected void onClickBtn1() {
      Log.d(logTag, "onClickBtn1");
      // The entity comes from the tag set in bindItem, so it is the order this row was last bound
      // to.
      OrderInfoEntity info = (OrderInfoEntity) btn1.getTag();
      if (UserPrefs.getUserType() == 2) {
        // 代购
        if (tabType == OrderManageFragment.TYPE_ALL) {
          if (TextUtils.equals(info.getOrder_status(), "0")) {// 没作废
            if (TextUtils.equals(info.getPay_status(), "0")) {// 未付款
              goPay(info);
            } else if (TextUtils.equals(info.getPay_status(), "2")) {// 已付款
              if (TextUtils.equals(info.getShipping_status(), "1")) {// 已发货
                confirmReceiving(info);
              } else if (TextUtils.equals(info.getShipping_status(), "2") &&
                  TextUtils.equals(info.getIs_comment(), "0")) {// 已收货
                comment(info);
              }
            }
          }
        } else if (tabType == OrderManageFragment.TYPE_PENDING_PAY) {
          goPay(info);
        } else if (tabType == OrderManageFragment.TYPE_PENDING_SHIP) {
        } else if (tabType == OrderManageFragment.TYPE_PENDING_RECEIVE) {
          confirmReceiving(info);
        } else if (tabType == OrderManageFragment.TYPE_PENDING_REVIEW) {
          comment(info);
        }
      } else {
        // 设计师
        if (tabType == OrderManageFragment.TYPE_ALL) {
          if (TextUtils.equals(info.getOrder_status(), "0")) {// 没作废
            if (TextUtils.equals(info.getPay_status(), "0")) {// 未付款
              contactBuyer(info);
            } else if (TextUtils.equals(info.getPay_status(), "2")) {// 已付款
              if (TextUtils.equals(info.getShipping_status(), "0")) {// 未发货
                confirmShip(info);
              } else if (TextUtils.equals(info.getShipping_status(), "1")) {// 已发货
                contactBuyer(info);
              } else if (TextUtils.equals(info.getShipping_status(), "2") &&
                  TextUtils.equals(info.getIs_comment(), "0")) {// 已收货
                comment(info);
              }
            }
          }
        } else if (tabType == OrderManageFragment.TYPE_PENDING_PAY) {
          contactBuyer(info);
        } else if (tabType == OrderManageFragment.TYPE_PENDING_SHIP) {
          confirmShip(info);
        } else if (tabType == OrderManageFragment.TYPE_PENDING_RECEIVE) {
          contactBuyer(info);
        } else if (tabType == OrderManageFragment.TYPE_PENDING_REVIEW) {
          comment(info);
        }
      }
    }

    /**
     * Walks the same tree for btn2: cancel, open logistics, modify price or contact buyer,
     * matching the label bindItem set; each branch with an empty body matches a case where
     * bindItem leaves btn2 hidden.
     */
    @OnClick(R.id.om_item_btn_2) protected void onClickBtn2() {
      Log.d(logTag, "onClickBtn2");
      OrderInfoEntity info = (OrderInfoEntity) btn2.getTag();
      if (UserPrefs.getUserType() == 2) {
        // 代购
        if (tabType == OrderManageFragment.TYPE_ALL) {
          if (TextUtils.equals(info.getOrder_status(), "0")) {// 没作废
            if (TextUtils.equals(info.getPay_status(), "0")) {// 未付款
              cancelOrder(info);
            } else if (TextUtils.equals(info.getPay_status(), "2")) {// 已付款
              if (TextUtils.equals(info.getShipping_status(), "1")) {// 已发货
                // Opening the logistics page needs the order's share entity and a non-empty
                // shipping URL; when either is missing, the click does nothing.
                Entity_OrderShare shop_share = info.getShop_share();
                if (shop_share != null) {
                  String shippingUrl = shop_share.getShippingUrl();
                  if (!TextUtils.isEmpty(shippingUrl)) {
                    // The web page gets a fixed title and the share entity along with the URL.
                    WebViewActivity.startWithShare(context, shippingUrl, "物流信息", true,
                        shop_share);
                  }
                }
              } else if (TextUtils.equals(info.getShipping_status(), "2") && TextUtils.equals(
                  info.getIs_comment(), "0")) {// 已收货
              }
            }
          }
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_PAY) {
          cancelOrder(info);
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_SHIP) {
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_RECEIVE) {
          Entity_OrderShare shop_share = info.getShop_share();
          if (shop_share != null) {
            String shippingUrl = shop_share.getShippingUrl();
            if (!TextUtils.isEmpty(shippingUrl)) {
              WebViewActivity.startWithShare(context, shippingUrl, "物流信息", true,
                  shop_share);
            }
          }
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_REVIEW) {
        }
      } else {
        // 设计师
        if (tabType == OrderManageFragment.TYPE_ALL) {
          if (TextUtils.equals(info.getOrder_status(), "0")) {// 没作废
            if (TextUtils.equals(info.getPay_status(), "0")) {// 未付款
              modifyPrice(info);
            } else if (TextUtils.equals(info.getPay_status(), "2")) {// 已付款
              if (TextUtils.equals(info.getShipping_status(), "0")) {// 未发货
                contactBuyer(info);
              } else if (TextUtils.equals(info.getShipping_status(), "1")) {// 已发货

              } else if (TextUtils.equals(info.getShipping_status(), "2") &&
                  TextUtils.equals(info.getIs_comment(), "0")) {// 已收货
                contactBuyer(info);
              }
            }
          }
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_PAY) {
          modifyPrice(info);
        } else if (tabType == OrderManageFragment.TYPE_PENDING_SHIP) {
          contactBuyer(info);
        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_RECEIVE) {

        } else if (tabType
            == OrderManageFragment.TYPE_PENDING_REVIEW) {
          contactBuyer(info);
        }
      }
    }

    /**
     * All five editable fields share one handler path, each passing its own view so the dialog
     * result goes back into that field.
     */
    @OnClick(R.id.consignee_et) protected void onClickConsignee(View view) {
      showInputDialog(view);
    }

    @OnClick(R.id.consignee_address_et) protected void onClickAddress(View view) {
      showInputDialog(view);
    }

    @OnClick(R.id.phone_no_et) protected void onClickPhoneNo(View view) {
      showInputDialog(view);
    }

    @OnClick(R.id.express_company_et) protected void onClickCompany(View view) {
      showInputDialog(view);
    }

    @OnClick(R.id.express_no_et) protected void onClickExpressNo(View view) {
      showInputDialog(view);
    }

    // Opens a chat for the order whose position is stored in the view's tag
    @OnClick(R.id.om_item_shop_name) protected void chatWithSeller(View view) {
      // A view without an Integer tag is ignored; bindItem stores the row position there. User
      // type 2 opens a chat with the shop id and chat type 1; other users open one with the
      // order's uid and chat type 2.
      Object tag = view.getTag();
      if (tag instanceof Integer) {
        int position = (Integer) tag;
        OrderInfoEntity mInfo = (OrderInfoEntity) getItem(position);
        if (UserPrefs.getUserType() == 2) {
          UserInfo info = new UserInfo();
          info.setId(mInfo.getHx_username());
          info.setUid(mInfo.getShop_id());
          info.setToChatType(1);
          ChatNavigator.openChat(context, false, info);
        } else {
          // The second openChat argument is true only when the pay status is "2"; in that case the
          // chat opens without the VIP check, and otherwise a non-VIP user gets SettleInDialog
          // instead of a chat.
          boolean isMine = Boolean.valueOf(mInfo.getPay_status().equals("2"));
          if (isMine){
            UserInfo info = new UserInfo();
            info.setId(mInfo.getHx_username());
            info.setUid(mInfo.getUid());
            info.setToChatType(2);
            ChatNavigator.openChat(context, isMine, info);
          }else if (!DesignerPermissUtil.isVip()) {
            new SettleInDialog(context, 0).show();
          } else {
            UserInfo info = new UserInfo();
            info.setId(mInfo.getHx_username());
            info.setUid(mInfo.getUid());
            info.setToChatType(2);
            ChatNavigator.openChat(context, isMine, info);
          }
        }
      }
    }

    /**
     * The confirm listener writes the entered text back into the same field, and the dialog is
     * prefilled with the field's current text after show returns; the cast assumes the view is an
     * EditText, which holds for the five bound fields that call this.
     */
    private void showInputDialog(final View view) {
      InputDialog dialog = new InputDialog(context);
      dialog.setOnConfirmListener(new InputDialog.ConfirmListener() {
        @Override public void onConfirm(String content) {
          ((EditText) view).setText(content);
        }
      });
      dialog.show();
      dialog.setContentText(((EditText) view).getText().toString());
    }

    /**
     * Each action helper logs and then forwards the order to the listener; with no listener set, a
     * click only logs.
     */
    private void goPay(OrderInfoEntity model) {
      Log.d(logTag, "goPay");
      if (listener != null) {
        listener.onGoPay(model);
      }
    }

    private void cancelOrder(OrderInfoEntity model) {
      Log.d(logTag, "cancelOrder");
      if (listener != null) {
        listener.onCancelOrder(model);
      }
    }

    private void confirmReceiving(OrderInfoEntity model) {
      Log.d(logTag, "confirmReceiving");
      if (listener != null) {
        listener.onConfirmReceiving(model);
      }
    }

    private void comment(OrderInfoEntity model) {
      Log.d(logTag, "comment");
      if (listener != null) {
        listener.onComment(model);
      }
    }

    private void contactBuyer(OrderInfoEntity model) {
      Log.d(logTag, "contactBuyer");
      if (listener != null) {
        listener.onContactBuyer(model);
      }
    }

    private void modifyPrice(OrderInfoEntity model) {
      Log.d(logTag, "modifyPrice");
      if (listener != null) {
        listener.onModifyPrice(model);
      }
    }

    /**
     * Reads the five logistics fields at click time, so text edited through the input dialog is
     * what the listener receives, in the order consignee, address, phone, express company, express
     * number; blank fields pass empty strings and nothing is checked here.
     */
    private void confirmShip(OrderInfoEntity model) {
      Log.d(logTag, "confirmShip");
      String consignee = consigneeEt.getText().toString();
      String address = consigneeAddressEt.getText().toString();
      String phoneNo = phoneNoEt.getText().toString();
      String expressCompany = expressCompanyEt.getText().toString();
      String expressNo = expressNoEt.getText().toString();
      if (listener != null) {
        listener.onConfirmShip(model, consignee, address, phoneNo, expressCompany, expressNo);
      }
    }
  }

  /**
   * Package-private and null until setListener is called; the holder's action helpers check it
   * before every call.
   */
  OrderActionListener listener;

  public void setListener(OrderActionListener listener) {
    this.listener = listener;
  }

  /**
   * Callbacks for the row actions; each receives the order entity taken from the clicked button's
   * tag.
   */
  public interface OrderActionListener {
    void onGoPay(OrderInfoEntity model);

    void onCancelOrder(OrderInfoEntity model);

    void onConfirmReceiving(OrderInfoEntity model);

    void onComment(OrderInfoEntity model);

    void onContactBuyer(OrderInfoEntity model);

    void onModifyPrice(OrderInfoEntity model);

    void onConfirmShip(OrderInfoEntity model,
        String consignee, String address, String phoneNo, String expressCompany, String expressNo);
  }
}
