/*
 * Asks a logged-out user whether to log in now: OK opens the login screen and closes the dialog,
 * and cancel just closes it. Views are looked up in onCreate, so the public TextView fields stay
 * null until the dialog is first shown. The static create factory is the check on login state.
 */
package com.fenvibex.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.login.LoginActivity;
import com.fenvibex.mobile.util.UserPrefs;

/**
 * 登录提示Dialog
 */
public class LoginPromptDialog extends Dialog implements View.OnClickListener {

    public LoginPromptDialog(Context context) {
        super(context);
        // Kept so that onClick can start the login activity.
        this.context = context;
    }

    /**
     * Opaque payload for callers; the dialog itself never reads it.
     */
    protected Object data;
    public TextView tvTitle;
    public TextView btnCancel;
    public TextView btnOk;
    protected Context context;

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_vip);
        // Tapping outside does not close the prompt; only the two buttons do.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnCancel = (TextView) findViewById(R.id.tv_cancle);
        btnOk = (TextView) findViewById(R.id.tv_ok);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle.setText("是否立即登录？");
        btnOk.setText("确定");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (isShowing())
                    dismiss();
                break;

            case R.id.tv_ok:
                LoginActivity.startLoginFirstWithRole(context, 2);
                dismiss();
                break;

            default:
                break;
        }
    }


    /**
     * Returns null when the user is already logged in, so callers must check the result before
     * calling show.
     */
    public static LoginPromptDialog create(Context context) {
        LoginPromptDialog dialog = null;
        if (!UserPrefs.isLoggedIn()) {
            dialog = new LoginPromptDialog(context);
        }
        return dialog;
    }

}
