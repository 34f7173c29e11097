/*
 * Dialog with a title and an editable field whose confirm button passes the field's current text
 * to a ConfirmListener and then closes; cancel closes without a call. Click handling is attached
 * by ButterKnife.bind from the @OnClick annotation, while the title and field references are
 * looked up directly in bindViews.
 */
package com.fenvibex.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;

public class InputDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    public EditText contentEdit;
    private Object tag;

    private ConfirmListener listener;

    public void setOnConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public InputDialog(Context context) {
        super(context);
    }

    public void setTag(Object tag) {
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
        setContentView(R.layout.layout_dialog_edit);

        // 设置默认情况下，用户点击其范围以外的区域时 Dialog 不会消失
        setCanceledOnTouchOutside(false);
        // Must run after setContentView so the annotated ids exist in the window; binding earlier
        // would not find them.
        ButterKnife.bind(this);
        bindViews();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentEdit = (EditText) findViewById(R.id.edit_content);
    }

    @Override
    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm(contentEdit.getText().toString());
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Before onCreate titleView is null and the text is silently dropped, so set it after the
     * dialog is created; setContentText behaves the same way.
     */
    public void setTitleText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setContentText(String text) {
        if (contentEdit != null) {
            contentEdit.setText(text);
        }
    }

    public interface ConfirmListener {
        void onConfirm(String content);
    }
}
