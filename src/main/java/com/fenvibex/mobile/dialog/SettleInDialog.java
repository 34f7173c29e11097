/*
 * Dialog whose text depends on a mode chosen at construction and on user progress read from
 * UserPrefs. Its confirm button always continues the designer registration flow through
 * DesignerActivity, whatever the mode. The auth type is read once in the constructor, so later
 * changes are not seen by this instance.
 */
package com.fenvibex.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.designer.DesignerActivity;
import com.fenvibex.mobile.util.UserPrefs;

public class SettleInDialog extends Dialog implements View.OnClickListener {

    public static final int MODE_SETTLE = 0;
    public static final int MODE_VIP = 1;
    public static final int REQUEST_CODE = 101;

    public TextView titleView;
    public TextView cancelView;
    public TextView okView;
    protected Context context;
    protected Object tag;
    protected int userRole ;
    protected int mode;

    public SettleInDialog(Context context,int mode) {
        super(context);
        this.context = context;
        userRole = UserPrefs.getAuthType();
        this.mode = mode;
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
        // MODE_VIP changes only the title; MODE_SETTLE changes title and confirm label only while
        // the user step is below 5. For example, MODE_SETTLE with step 5 matches neither branch,
        // and the layout's own texts stay.
        if(mode == MODE_VIP) {
            titleView.setText("您还不是会员\n还不能查看买手信息");
        }else if(mode == MODE_SETTLE && UserPrefs.getUserStep() <5){
            titleView.setText("您还未入驻,入驻后即可发布产品，与买手沟通");
            okView.setText("去入驻");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel only closes; no result is reported to the caller.
            case R.id.tv_cancle:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_ok:
                DesignerActivity.continueRegistration(context);
                dismiss();
                break;
            default:
                break;
        }

    }
}
