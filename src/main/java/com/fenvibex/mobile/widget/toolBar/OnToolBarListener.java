package com.fenvibex.mobile.widget.toolBar;

import android.view.View;

/**
 * 设置ToolBar的左右Text的监听事件
 */

public interface OnToolBarListener
{
    /**
     * 左边点击事件
     */
    void onLeftEvent(View view);

    /**
     * 右边点击事件
     */
    void onRightEvent(View view, ToolBarType toolBarType);
}
