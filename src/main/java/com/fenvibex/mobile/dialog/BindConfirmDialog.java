/*
 * Yes/no dialog on the dialog_layout_vip layout that replaces the title and confirm label in
 * bindViews. It reports the choice to an optional Callback together with the dialog itself, so one
 * callback can serve several dialogs told apart by their tag. The views exist only after onCreate,
 * which runs when the dialog is first shown or created.
 */
package com.fenvibex.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvibex.mobile.R;

public class BindConfirmDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public TextView cancelView;
    public TextView okView;
    protected Context context;
    protected Object tag;
    protected Callback callback;

    public BindConfirmDialog(Context context) {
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
        public void onResult(BindConfirmDialog dialog, boolean confirm);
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
     * The views are looked up here rather than in the constructor because the content view is set
     * only in onCreate.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        okView = (TextView) findViewById(R.id.tv_ok);
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        titleView.setText("是否确认绑定?");
        okView.setText("绑定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel dismisses before reporting false, while confirm reports true before
            // dismissing, so only the confirm callback runs while the dialog is still showing.
            case R.id.tv_cancle:
                if (isShowing()) {
                    dismiss();
                }
                if (callback != null) {
                    callback.onResult(BindConfirmDialog.this, false);
                }
                break;
            case R.id.tv_ok:
                if (callback != null) {
                    callback.onResult(BindConfirmDialog.this, true);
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

    /**
     * Requires onCreate to have run, since titleView is null before that; a null name keeps the
     * current title.
     */
    public void setInviterName(String name) {
        if (name != null) {
            titleView.setText("您要绑定的邀请人是" + name + "?");
        }
    }
}
