/*
 * Bottom sheet that lets the user pick gentlemen, ladies or unknown and reports the choice through
 * a GenderSelectListener. Each constructor inflates the layout and wires the three option rows to
 * onClick, which closes the dialog and calls the matching listener method. The cancel row only
 * closes it. The window spans the full display width, sits at the bottom and uses a slide
 * animation style.
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseDialog;

/**
 * 性别选择
 */
public class GenderSelectDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvHeader;
    private TextView tvGentlemen;
    private TextView tvLadies;
    private TextView tvUnknown;
    private TextView tvCancel;

    private GenderSelectListener listener;

    public interface GenderSelectListener {

        void onGentlemenSelected();

        void onLadiesSelected();

        void onUnknownSelected();
    }

    @Override
    public void onClick(View v) {
        // Until a listener is set, a tap on an option does nothing, and the dialog does not even
        // close. Once a listener is set, the dialog closes first and then the tapped row's
        // callback runs.
        if (listener != null) {
            dismiss();
            switch (v.getId()) {
                case R.id.tv_gentlemen:
                    listener.onGentlemenSelected();
                    break;
                case R.id.tv_ladies:
                    listener.onLadiesSelected();
                    break;
                case R.id.tv_unknown:
                    listener.onUnknownSelected();
                    break;
            }
        }
    }

    public GenderSelectDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public GenderSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public GenderSelectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_gender, null);
        setContentView(view);

        tvGentlemen = (TextView) ButterKnife.findById(view, R.id.tv_gentlemen);
        tvLadies = (TextView) ButterKnife.findById(view, R.id.tv_ladies);
        tvUnknown = (TextView) ButterKnife.findById(view, R.id.tv_unknown);
        tvCancel = (TextView) ButterKnife.findById(view, R.id.tv_cancel);

        tvGentlemen.setOnClickListener(this);
        tvLadies.setOnClickListener(this);
        tvUnknown.setOnClickListener(this);
        // Cancel has its own handler, so it closes the dialog whether or not a listener is set and
        // never reaches the listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);


        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        // Setting width to the display width makes the sheet span the screen. The attributes only
        // take effect once they are written back with setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
    }

    /**
     * Can be called at any time before a tap. A null listener makes the option rows inert.
     */
    public void setOnGenderSelectListener(GenderSelectListener listener) {
        this.listener = listener;
    }

}
