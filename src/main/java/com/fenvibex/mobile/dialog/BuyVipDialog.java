/*
 * Prompt dialog on the dialog_layout_vip layout whose confirm button starts BuyVipActivity and
 * then closes the dialog. Cancel only closes it, and no result is reported back to the caller.
 */
package com.fenvibex.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.buyVip.BuyVipActivity;

public class BuyVipDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public TextView cancelView;
    public TextView okView;
    protected Context context;
    protected Object tag;

    public BuyVipDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setTag(Object tag){
        this.tag = tag;
    }

    public Object getTag() {
        return this.tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 调用 requestWindowFeature 方法去掉 dialog 标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_vip);

        // 设置默认情况下，用户点击其范围以外的区域时 Dialog 不会消失
        setCanceledOnTouchOutside(false);

        bindViews();
    }

    /**
     * The title text is set every time onCreate binds the views; both buttons keep the labels
     * given by the layout.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        okView = (TextView) findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        titleView.setText("您还不是会员\n点击确定跳转到会员付款页面");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                // isShowing guards dismiss on cancel; confirm dismisses unconditionally after
                // starting the activity.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_ok:
                BuyVipActivity.start(getContext());
                dismiss();
                break;
            default:
                break;
        }

    }
}
