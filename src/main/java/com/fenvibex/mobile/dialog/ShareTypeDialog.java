/*
 * Builds a bottom-sheet share picker in its constructor. It inflates dialog_select_share, sends
 * taps on the three share options to this dialog's onClick and makes the cancel button a plain
 * dismiss. It then stretches the window to the display width, pins it to the bottom and gives it
 * an animation. Tapping an option closes the dialog and reports a numeric type to the listener set
 * through setOnShareTypeListener. With no listener set, option taps do nothing at all, not even
 * close the dialog, while cancel and outside taps still close it.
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
 * Bottom sheet offering share types. The chosen type code is passed to OnShareTypeListener
 * together with this dialog.
 */
public class ShareTypeDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Found once in initViews; each id must exist in the inflated layout, since setOnClickListener
     * is called on the result without a null check.
     */
    private FrameLayout picTextLayout,qrCodeLayout,linkLayout;
    private TextView cancelButton;
    /**
     * Only one listener is kept; a later call to setOnShareTypeListener replaces the earlier one.
     */
    private OnShareTypeListener listener;

    public void setOnShareTypeListener(OnShareTypeListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if(listener!=null){
            // The dialog is dismissed before the listener runs, and the same dialog object is
            // passed back as the callback's first argument.
            dismiss();
            // An id not among the three options falls through the switch, so the dialog closes
            // without any callback.
            switch (view.getId()){
                case R.id.fl_QrCode:
                    // Codes follow the view, not the order on screen: QR code 1, picture-text 0,
                    // link 2. Listeners depend on these numbers.
                    listener.onShareTypeSelected(this,1);
                    break;
                case R.id.fl_PicText:
                    listener.onShareTypeSelected(this,0);
                    break;
                case R.id.fl_Link:
                    listener.onShareTypeSelected(this,2);
                    break;
            }
        }
    }

    public ShareTypeDialog(Context context) {
        this(context, R.style.BaseDialogStyle);
    }

    /**
     * Both the theme and the cancel-settings constructors build the views at once, so the dialog
     * is fully set up before show() is called.
     */
    public ShareTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public ShareTypeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews(){
        // Inflated with a null parent, so the root view's own layout_ attributes are not applied;
        // the window width set below decides the sheet's width.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_share, null);
        setContentView(dialogView);
        picTextLayout = ButterKnife.findById(dialogView, R.id.fl_PicText);
        qrCodeLayout = ButterKnife.findById(dialogView,R.id.fl_QrCode);
        linkLayout = ButterKnife.findById(dialogView,R.id.fl_Link);
        cancelButton = ButterKnife.findById(dialogView, R.id.tv_cancel);
        picTextLayout.setOnClickListener(this);
        qrCodeLayout.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // An outside tap dismisses the dialog with no callback.
        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width and bottom gravity make the dialog a bottom sheet.
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);    //添加动画
    }

    /**
     * Implemented by the screen that opens the picker to receive the chosen type code.
     */
    public static interface OnShareTypeListener{
        /**
         * 分享的类型
         * @param dialog 调用该callback的dialog
         * @param type 分享的类型(0,图文;1,二维码;2,链接;)
         */
        void onShareTypeSelected(ShareTypeDialog dialog,int type);
    }
}
