/*
 * Confirmation dialog on the dialog_selectteacher layout that shows a selected name and reports
 * the answer through an optional Callback with the dialog and a confirm flag. bindViews sets no
 * text, so until setSelectedName is called the layout's own texts show. The tag lets a caller
 * attach the chosen item and read it back in the callback.
 */
package com.fenvibex.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvibex.mobile.R;

public class TeacherChooseDialog extends Dialog implements View.OnClickListener {

    public TextView titleView;
    public TextView cancelView;
    public TextView okView;
    protected Context context;
    protected Object tag;
    protected Callback callback;

    public TeacherChooseDialog(Context context) {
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
        public void onResult(TeacherChooseDialog dialog, boolean confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 调用 requestWindowFeature 方法去掉 dialog 标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_selectteacher);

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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel closes before reporting false; confirm reports true before closing, so only
            // the confirm callback sees a showing dialog.
            case R.id.tv_cancle:
                if (isShowing()) {
                    dismiss();
                }
                if (callback != null) {
                    callback.onResult(TeacherChooseDialog.this, false);
                }
                break;
            case R.id.tv_ok:
                if (callback != null) {
                    callback.onResult(TeacherChooseDialog.this, true);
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
     * Needs onCreate to have bound titleView, so call it after the dialog is created; a null name
     * keeps the current title, otherwise the name is appended to a fixed phrase.
     */
    public void setSelectedName(String s){
        if(s != null){
            titleView.setText("确定选择" + s);
        }
    }
}
