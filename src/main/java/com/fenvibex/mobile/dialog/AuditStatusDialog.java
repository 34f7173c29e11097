/*
 * Preset two-button dialog that tells the user their certification review failed, naming the role
 * as designer when the stored user type is 1 and buyer otherwise, and relabelling and recolouring
 * the go button as "learn details".
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.util.UserPrefs;

public abstract class AuditStatusDialog extends TwoButtonDialog {

    protected AuditStatusDialog(Context context) {
        super(context);

        bindStatus();
    }

    private void bindStatus() {

        String msg = "你的" + (UserPrefs.getUserType() == 1 ? "设计师" : "买手") + "认证审核\n未通过";
        tvMessage.setText(msg);

        btnGo.setText("了解详情");
        btnGo.setTextColor(getContext().getResources().getColor(R.color.bg_color_15));
    }
}
