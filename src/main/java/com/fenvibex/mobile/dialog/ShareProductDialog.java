/*
 * Shows a full-width sheet along the bottom of the screen with four share options and a cancel
 * button, and reports the tapped option to a listener as a numeric type. Option taps go through
 * onClick, which closes the dialog and then maps the tapped view's id to the listener's code. The
 * cancel button and a touch outside only close it.
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseDialog;

/**
 * Bottom sheet of share options for a product. It adds a fourth option to the three in
 * ShareTypeDialog and passes the chosen code to OnShareProductTypeListener.
 */
public class ShareProductDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The four clickable option areas; each one maps to one share code in onClick.
     */
    private FrameLayout picTextLayout,qrCodeLayout,linkLayout,downPicLayout;
    private TextView cancelButton;
    /**
     * Needed for any option to work, because onClick ignores taps while this is null.
     */
    private OnShareProductTypeListener listener;

    public void setOnShareProductTypeListener(OnShareProductTypeListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, an option tap neither dismisses the dialog nor reports anything.
        if(listener!=null){
            // Dismissed before the callback, so the dialog the listener receives is already
            // closing.
            dismiss();
            switch (view.getId()){
                // Each option view id maps to one fixed code. An id not listed here is dismissed
                // without a callback.
                case R.id.fl_QrCode:
                    listener.onShareProductTypeSelected(this,1);
                    break;
                case R.id.fl_PicText:
                    listener.onShareProductTypeSelected(this,0);
                    break;
                case R.id.fl_Link:
                    listener.onShareProductTypeSelected(this,2);
                    break;
                case R.id.fl_DownPic:
                    listener.onShareProductTypeSelected(this,3);
                    break;
            }
        }
    }

    public ShareProductDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    public ShareProductDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public ShareProductDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews(){
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_share_product, null);
        setContentView(dialogView);
        picTextLayout = ButterKnife.findById(dialogView, R.id.fl_PicText);
        qrCodeLayout = ButterKnife.findById(dialogView,R.id.fl_QrCode);
        linkLayout = ButterKnife.findById(dialogView,R.id.fl_Link);
        downPicLayout = ButterKnife.findById(dialogView,R.id.fl_DownPic);
        cancelButton = ButterKnife.findById(dialogView, R.id.tv_cancel);
        // All four options share onClick. Cancel has its own handler, so it closes the dialog even
        // without a listener.
        picTextLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        downPicLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width, bottom gravity and the bottom animation style make the dialog a
        // sheet along the lower edge.
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);    //添加动画
    }

    /**
     * The callback receives the dialog that was tapped as well as the code, so one listener can
     * tell its dialogs apart.
     */
    public static interface OnShareProductTypeListener{
        /**
         * 分享的类型
         * @param dialog 调用该callback的dialog
         * @param type 分享的类型(0,图文;1,二维码;2,链接;3,下载高清大图;)
         */
        void onShareProductTypeSelected(ShareProductDialog dialog, int type);
    }
}
