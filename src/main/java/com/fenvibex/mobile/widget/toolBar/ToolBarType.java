/*
 * Identifies which right-side control raised an onRightEvent callback.
 */
package com.fenvibex.mobile.widget.toolBar;

/**
 * toolBar 常见点击的项
 */
public enum ToolBarType
{
    RightTvL, RightTvR, RightImg,RightTvC
}
