/*
 * Abstract base for a message dialog with a back button and a go button; subclasses supply both
 * actions through onBackClick and onGoClick. Every constructor inflates the shared layout and
 * binds the three protected views before returning, so subclass constructors can set text and
 * colours right after super. A click always closes the dialog before the matching callback runs.
 */
package com.fenvibex.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvibex.mobile.R;

public abstract class TwoButtonDialog extends Dialog implements View.OnClickListener {

    /**
     * Caller-owned payload; this class only stores it.
     */
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }


    protected TwoButtonDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        initViews(context);
    }

    protected TwoButtonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    protected TwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }


    protected TextView btnBack;
    protected TextView btnGo;
    protected TextView tvMessage;

    private void initViews(Context context) {
        setContentView(View.inflate(context, R.layout.dialog_register_layout, null));

        btnBack = (TextView) findViewById(R.id.btn_back);
        btnGo = (TextView) findViewById(R.id.btn_go);
        tvMessage = (TextView) findViewById(R.id.dialog_register_layout_msg);

        btnBack.setOnClickListener(this);
        btnGo.setOnClickListener(this);
    }

    public void setMessage(String msg) {
        tvMessage.setText(msg);
    }

    @Override
    public void onClick(View v) {
        // Because the dialog is dismissed first, a callback that shows another dialog or starts an
        // activity does so with this one already closed.
        dismiss();
        if (v.getId() == R.id.btn_back) {
            onBackClick();
        } else if (v.getId() == R.id.btn_go) {
            onGoClick();
        }
    }

    public void setSize(int width, int height) {
        // Width and height are pixel values or LayoutParams constants. They are written back with
        // setAttributes so that the window resizes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);
    }

    public void setBackText(String text) {
        btnBack.setText(text);
    }

    public void setGoText(String text) {
        btnGo.setText(text);
    }

    public void setButtonTexts(String left, String right) {
        setBackText(left);
        setGoText(right);
    }

    public void setGoTextColor(int color) {
        btnGo.setTextColor(color);
    }

    public abstract void onGoClick();

    public abstract void onBackClick();

}
