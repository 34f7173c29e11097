/*
 * Shows one ListView row per ProductDetailsEntity and turns the row's three action buttons into
 * calls on an OnItemActionListener. getView inflates or recycles the row, keeping its ViewHolder
 * in the view tag. ViewHolder.bind fills in the product info, then chooses the status label and
 * which buttons appear from the current tab type, the item's review status and its shelf flag.
 * bind stores the item in each button's tag, and the click handlers read it back and repeat the
 * same tab and status branching to pick the action, so both decision trees must be changed
 * together. setTabType only stores the value: rows pick it up when next bound, while click
 * handlers read it at click time.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.ProductDetailsEntity;

import java.util.List;

public class MyDesignListAdapter extends BaseListAdapter<ProductDetailsEntity> {

    private Context context;
    private String TAG = "MyDesignListAdapter";
    /**
     * Chooses the branch taken in bind and in every click handler; it is read again on each bind
     * and each click.
     */
    private int tabType = OrderManageFragment.TYPE_ALL;
    /**
     * Package-visible and possibly null; when unset, every button tap is only logged.
     */
    OnItemActionListener listener;

    public MyDesignListAdapter(Context context, List<ProductDetailsEntity> datas) {
        super(context, datas);
        this.context = context;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated (attachToRoot
        // false lets the ListView add it itself), and its holder is built once and cached in the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_design_list, parent, false);
            holder = new ViewHolder(convertView);
            //加载控件后设置tag存储
            convertView.setTag(holder);
        } else {
            //从tag中获取控件的内容
            holder = (ViewHolder) convertView.getTag();
        }

        // bind runs for both new and recycled rows, so it must reset every view it may have
        // changed for an earlier item.
        holder.bind(position);

        return convertView;
    }


    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the entity shown in the row whose button was tapped.
     */
    public interface OnItemActionListener {
        void delete(ProductDetailsEntity entity);

        void onSoldOut(ProductDetailsEntity entity);

        void onReBeenOn(ProductDetailsEntity entity);

        void onUpdate(ProductDetailsEntity entity);

        void onEdit(ProductDetailsEntity entity);

        void onConfirmBeenOn(ProductDetailsEntity entity);
    }

    /**
     * Non-static inner class so it can reach the adapter's context, tabType, listener and getItem.
     */
    class ViewHolder {
        @Bind(R.id.item_md_cb)
        CheckBox mdCb;

        @Bind(R.id.item_md_state_tv)
        TextView stateTv;
        @Bind(R.id.item_md_pic_iv)
        ImageView goodsPicTv;
        @Bind(R.id.item_md_info_4_tv)
        TextView goodsCountTv;
        @Bind(R.id.item_md_price_tv)
        TextView priceTv;
        @Bind(R.id.item_md_title_tv)
        TextView goodsTitleTv;
        @Bind(R.id.item_md_info_1_tv)
        TextView infoTv_1;
        @Bind(R.id.item_md_info_2_tv)
        TextView infoTv_2;
        @Bind(R.id.item_md_info_3_tv)
        TextView infoTv_3;
        @Bind(R.id.item_md_reason_tv)
        TextView reasonTv;

        @Bind(R.id.item_btn_1)
        TextView btn1;
        @Bind(R.id.item_btn_2)
        TextView btn2;
        @Bind(R.id.item_btn_3)
        TextView btn3;

        /**
         * Fills the annotated fields from itemView; every bound id must exist in
         * item_my_design_list.
         */
        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            goodsCountTv.setVisibility(View.GONE);

            // getItem comes from BaseListAdapter and is cast here, so the backing list must hold
            // ProductDetailsEntity objects.
            final ProductDetailsEntity item = (ProductDetailsEntity) getItem(position);
            Glide.with(context)
                    .load(item.getCover_id_path())
                    .into(goodsPicTv);
            priceTv.setText("￥" + item.getPrice());
            goodsTitleTv.setText(item.getTitle());
            // Each colour name gets a leading space, e.g. [red, blue] gives " red blue", which
            // then follows the fixed label directly; an empty list leaves just the label.
            String s = "";
            for (String s0 : item.getColor_id_name()) {
                s = s + " ";
                s = s + s0;
            }
            infoTv_1.setText("颜色" + s);

            String mixed = "";
            // Any is_mixed value other than "0" shows the mixed text.
            if (item.getIs_mixed().equals("0"))
                mixed = context.getString(R.string.no_mixed);
            else
                mixed = context.getString(R.string.mixed);

            // Sizes get a trailing space instead, e.g. [S, M] gives "S M ", which separates the
            // last size from the minimum-order text appended next.
            String size = "";
            for (String s1 : item.getSize_id_name()) {
                size += s1;
                size += " ";
            }
            infoTv_2.setText(size + context.getString(R.string.min_num_buy, item.getMin_number()) + " " + mixed);
            infoTv_3.setText(context.getString(R.string.x_days_delivery, item.getDelivery_time()));
            // Every optional view and the state colour are reset before branching, because a
            // recycled row may still show buttons, a sold count, a reason or the failure colour
            // from a previous item.
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
            goodsCountTv.setVisibility(View.GONE);
            reasonTv.setVisibility(View.GONE);
            stateTv.setTextColor(context.getResources().getColor(R.color.text_color_3));

            // On the all tab, the item's own status decides. "0" (under review) offers edit. "1"
            // (approved) splits on is_putaway: "1" is on shelf, "0" is off shelf, and any other
            // value is not yet listed. "-1" (rejected) uses the failure colour and shows the
            // reason. An unmatched status leaves all buttons hidden.
            if (tabType == MyDesignFragment.TYPE_ALL) {

                if (item.getStatus().equals("0")) {
                    //审核中
                    stateTv.setText(context.getString(R.string.check_ing));
                    btn1.setText(context.getString(R.string.edit));
                    btn1.setVisibility(View.VISIBLE);
                } else if (item.getStatus().equals("1")) {
                    //审核通过
                    if (item.getIs_putaway().equals("1")) {
                        //已上架 → 售罄，更新
                        stateTv.setText(context.getString(R.string.has_been_on));
                        btn1.setText(context.getString(R.string.update));
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setText(context.getString(R.string.sold_out));
                        btn2.setVisibility(View.VISIBLE);

                        showSoldCount(item);

                    } else if (item.getIs_putaway().equals("0")) {
                        //售罄 → 重新上架，编辑，删除
                        stateTv.setText(context.getString(R.string.sold_out_already));
                        btn1.setText(context.getString(R.string.re_been_on));
                        btn1.setVisibility(View.VISIBLE);
                        btn2.setText(context.getString(R.string.edit));
                        btn2.setVisibility(View.VISIBLE);
                        btn3.setText(context.getString(R.string.delete));
                        btn3.setVisibility(View.VISIBLE);

                        showSoldCount(item);
                    } else {
                        //未上架
                        stateTv.setText(context.getString(R.string.check_success));
                        btn1.setText(context.getString(R.string.edit));
                        btn1.setVisibility(View.VISIBLE);
                    }
                } else if (item.getStatus().equals("-1")) {
                    //未通过
                    btn1.setText(context.getString(R.string.edit));
                    btn1.setVisibility(View.VISIBLE);
                    stateTv.setText(context.getString(R.string.check_failed));
                    stateTv.setTextColor(context.getResources().getColor(R.color.text_color_11));

                    showRejectReason(item);
                }
            } else if (tabType == MyDesignFragment.TYPE_PENDING_REVIEW) {
                stateTv.setText(context.getString(R.string.check_ing));
                btn1.setText(context.getString(R.string.edit));
                btn1.setVisibility(View.VISIBLE);
            } else if (tabType == MyDesignFragment.TYPE_APPROVED) {
                if (item.getStatus().equals("1")) {
                    stateTv.setText(context.getString(R.string.check_success));
                    btn1.setText(context.getString(R.string.edit));
                    btn1.setVisibility(View.VISIBLE);
                } else if (item.getStatus().equals("-1")) {
                    stateTv.setText(context.getString(R.string.check_failed));
                    stateTv.setTextColor(context.getResources().getColor(R.color.text_color_11));
                    btn1.setText(context.getString(R.string.edit));
                    btn1.setVisibility(View.VISIBLE);
                    showRejectReason(item);
                } else {
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                    btn3.setVisibility(View.GONE);
                    reasonTv.setVisibility(View.GONE);
                }
            } else if (tabType == MyDesignFragment.TYPE_ON_SHELF) {
                stateTv.setText(context.getString(R.string.has_been_on));
                btn1.setText(context.getString(R.string.update));
                btn1.setVisibility(View.VISIBLE);
                btn2.setText(context.getString(R.string.sold_out));
                btn2.setVisibility(View.VISIBLE);

                showSoldCount(item);
            } else if (tabType == MyDesignFragment.TYPE_OFF_SHELF) {
                stateTv.setText(context.getString(R.string.sold_out_already));
                btn1.setText(context.getString(R.string.re_been_on));
                btn1.setVisibility(View.VISIBLE);
                btn2.setText(context.getString(R.string.edit));
                btn2.setVisibility(View.VISIBLE);
                btn3.setText(context.getString(R.string.delete));
                btn3.setVisibility(View.VISIBLE);

                showSoldCount(item);
            }
            // Tagging each button with the item lets the click handlers act on the entity
            // currently shown, even after the row has been recycled for another position.
            btn1.setTag(item);
            btn2.setTag(item);
            btn3.setTag(item);
        }

        /**
         * The sold count appears only in the on-shelf and off-shelf branches; other branches keep
         * it hidden from the reset.
         */
        private void showSoldCount(ProductDetailsEntity entity) {
            goodsCountTv.setText("已售" + entity.getShop_sales());
            goodsCountTv.setVisibility(View.VISIBLE);
        }

        /**
         * Shown only in the branches for status "-1".
         */
        private void showRejectReason(ProductDetailsEntity entity) {
            reasonTv.setText("失败原因：" + entity.getDown_pay_ratio_reason());
            reasonTv.setVisibility(View.VISIBLE);
        }


        /**
         * Mirrors bind's branching so the action matches btn1's label (edit, update or re-list),
         * choosing it from tabType at click time rather than at bind time.
         */
        @OnClick(R.id.item_btn_1)
        protected void onClickBtn1() {
            final ProductDetailsEntity item = (ProductDetailsEntity) btn1.getTag();
            if (tabType == MyDesignFragment.TYPE_ALL) {
                if (item.getStatus().equals("0")) {
                    //审核中
                    edit(item);
                } else if (item.getStatus().equals("1")) {
                    //审核通过
                    if (item.getIs_putaway().equals("1")) {
                        //已上架 → 售罄，更新
                        update(item);
                    } else if (item.getIs_putaway().equals("0")) {
                        //售罄 → 重新上架，编辑，删除
                        reBeenOn(item);
                    } else {
                        //未上架
                        edit(item);
                    }
                } else if (item.getStatus().equals("-1")) {
                    //未通过
                    edit(item);
                }
            } else if (tabType == MyDesignFragment.TYPE_PENDING_REVIEW) {
                edit(item);

            } else if (tabType == MyDesignFragment.TYPE_APPROVED) {
                edit(item);
            } else if (tabType == MyDesignFragment.TYPE_ON_SHELF) {
                update(item);
            } else if (tabType == MyDesignFragment.TYPE_OFF_SHELF) {
                reBeenOn(item);
            }
        }

        /**
         * btn2 acts only where bind made it visible: take off shelf for listed items and edit for
         * off-shelf items; every other case does nothing.
         */
        @OnClick(R.id.item_btn_2)
        protected void onClickBtn2() {
            final ProductDetailsEntity item = (ProductDetailsEntity) btn2.getTag();
            if (tabType == MyDesignFragment.TYPE_ALL) {
                if (item.getStatus().equals("0")) {
                    //审核中
                } else if (item.getStatus().equals("1")) {
                    //审核通过
                    if (item.getIs_putaway().equals("1")) {
                        //已上架 → 售罄，更新
                        soldOut(item);
                    } else if (item.getIs_putaway().equals("0")) {
                        //售罄 → 重新上架，编辑，删除
                        edit(item);
                    } else {
                        //未上架
                    }
                } else if (item.getStatus().equals("-1")) {
                    //未通过
                }
            } else if (tabType == MyDesignFragment.TYPE_PENDING_REVIEW) {

            } else if (tabType == MyDesignFragment.TYPE_APPROVED) {
                //btn2 隐藏
            } else if (tabType == MyDesignFragment.TYPE_ON_SHELF) {
                soldOut(item);
            } else if (tabType == MyDesignFragment.TYPE_OFF_SHELF) {
                edit(item);
            }
        }

        /**
         * btn3 is only made visible for off-shelf items, so its tap always means delete.
         */
        @OnClick(R.id.item_btn_3)
        protected void onClickBtn3() {
            final ProductDetailsEntity item = (ProductDetailsEntity) btn3.getTag();
            delete(item);
        }

        /**
         * Each action helper logs its name and forwards the entity to the listener if one is set;
         * with no listener the tap has no effect.
         */
        private void delete(ProductDetailsEntity entity) {
            Log.d(TAG, "delete");
            if (listener != null)
                listener.delete(entity);
        }

        private void soldOut(ProductDetailsEntity entity) {
            Log.d(TAG, "soldOut");
            if (listener != null)
                listener.onSoldOut(entity);
        }

        private void reBeenOn(ProductDetailsEntity entity) {
            Log.d(TAG, "reBeenOn");
            if (listener != null)
                listener.onReBeenOn(entity);
        }

        private void update(ProductDetailsEntity entity) {
            Log.d(TAG, "update");
            if (listener != null)
                listener.onUpdate(entity);
        }

        private void edit(ProductDetailsEntity entity) {
            Log.d(TAG, "edit");
            if (listener != null)
                listener.onEdit(entity);
        }

        private void confirmBeenOn(ProductDetailsEntity entity) {
            Log.d(TAG, "confirmBeenOn");
            if (listener != null)
                listener.onConfirmBeenOn(entity);
        }
    }
}
