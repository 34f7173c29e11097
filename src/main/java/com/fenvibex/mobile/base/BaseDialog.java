/*
 * Thin Dialog subclass whose three constructors pass context, theme or cancel settings straight to
 * Dialog, giving the app's dialogs, such as ShareTypeDialog, one shared parent type.
 */
package com.fenvibex.mobile.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
