/*
 * Yes/no dialog on the dialog_layout_vip layout that sets its own title and confirm label, then
 * reports the choice through an optional Callback that receives the dialog and a confirm flag. The
 * tag lets a caller attach the object being confirmed and read it back in the callback. Nothing is
 * reported when the dialog closes other than by its two buttons.
 */
package com.fenvibex.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvibex.mobile.R;

public class ReceiptConfirmDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public TextView cancelView;
    public TextView okView;
    protected Context context;
    protected Object tag;
    protected Callback callback;

    public ReceiptConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return this.tag;
    }

    /**
     * 确认/取消的回调
     */
    public interface Callback {
        public void onResult(ReceiptConfirmDialog dialog, boolean confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 调用 requestWindowFeature 方法去掉 dialog 标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Shares this layout and its tv_title, tv_cancle and tv_ok ids with other dialogs in this
        // package; bindViews overrides the texts for this use.
        setContentView(R.layout.dialog_layout_vip);

        // 设置默认情况下，用户点击其范围以外的区域时 Dialog 不会消失
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        okView = (TextView) findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        titleView.setText("是否确认收货?");
        okView.setText("确定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes first and then reports false; confirm reports true and only then
            // closes.
            case R.id.tv_cancle:
                if (isShowing()) {
                    dismiss();
                }
                if (callback != null) {
                    callback.onResult(ReceiptConfirmDialog.this, false);
                }
                break;
            case R.id.tv_ok:
                if (callback != null) {
                    callback.onResult(ReceiptConfirmDialog.this, true);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
