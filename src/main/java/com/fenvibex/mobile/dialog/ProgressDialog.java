/*
 * Waiting dialog that shows an animated spinner image and a message, which defaults to the loading
 * string resource. The animation starts in the constructor, so it runs from the moment the dialog
 * is built. setMessage and setMessageRes replace the text with a literal string or a string
 * resource.
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseDialog;

/**
 * 等待框
 */
public class ProgressDialog extends BaseDialog {

    private TextView tvMessage;
    private ImageView ivProgress;

    public ProgressDialog(Context context) {
        // The one-argument constructor uses the progress style rather than the base dialog style.
        super(context, R.style.ProgressDialogStyle);
        initViews(context);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    public ProgressDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    private void initViews(Context context) {
        final View contentView = View.inflate(context, R.layout.layout_progress, null);
        setContentView(contentView);
        tvMessage = (TextView) contentView.findViewById(R.id.dialog_progress_message);
        ivProgress = (ImageView) contentView.findViewById(R.id.dialog_progress);

        tvMessage.setText(R.string.loading);
        ivProgress.setImageResource(R.drawable.image_progress_animation);
        ((AnimationDrawable) ivProgress.getDrawable()).start();

        // Tapping outside does not close it, so callers must dismiss it themselves.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setMessageRes(int message) {
        tvMessage.setText(message);
    }
}
