/*
 * Bottom-anchored, full-width dialog that lists the share platforms from the share_platforms
 * string array in a grid, with a cancel button. The constructor already shows it, so callers
 * attach handlers through the two setters afterwards. Grid positions follow the array's order.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseDialog;

/**
 * Bottom sheet with the share platforms, shown as soon as it is built. Item positions: 0 WeChat
 * friends, 1 QQ, 2 WeChat Moments, 3 Weibo.
 */
public class ShareDialog extends BaseDialog {

    private GridView platformGrid;
    private TextView cancelButton;

    public ShareDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_platform, null);
        setContentView(dialogView);
        platformGrid = (GridView) dialogView.findViewById(R.id.gv_share_platform);
        cancelButton = (TextView) dialogView.findViewById(R.id.tv_share_cancel);
        // With this ArrayAdapter constructor, item_share_platform must be a single TextView; each
        // string is placed into it.
        platformGrid.setAdapter(new ArrayAdapter<String>(context, R.layout.item_share_platform,
                context.getResources().getStringArray(R.array.share_platforms)));
        // Default only: setCancelButtonOnClickListener replaces this listener, so a caller's
        // listener has to dismiss the dialog itself.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_animation);
        // Called last, after the window is sized and placed, so the dialog opens already at full
        // width along the bottom.
        show();
    }

    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        platformGrid.setOnItemClickListener(listener);
    }
}
