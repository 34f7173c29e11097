/*
 * Toolbar with two right-side buttons, tvRightL and tvRight, inflated from layout_toolbar_comm
 * into the base right container. findView routes clicks on each button and its container to
 * onClick, which reports them through the shared listener as RightTvL or RightTvR. initAttr styles
 * tvRight with text, color, pixel text size, pictures, background and right margin, and gives
 * tvRightL pictures on all four sides. It also sets horizontal padding on both buttons and shows
 * or hides the status-bar spacer.
 */
package com.fenvibex.mobile.widget.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvibex.mobile.R;
import density.DensityUtil;

/**
 * 常用的ToolBar
 */

public class ToolCommBar extends BaseToolBar
{
    protected TextView tvRight;
    protected TextView tvRightL;
    protected String strRight;

    protected Drawable RightImg;
    protected Drawable RightLImg;    //右边左侧按钮上面的图片
    protected Drawable RightTImg;    //上面的图片
    protected Drawable RightBImg;    //下面的图片
    protected Drawable RightRImg;    //右边的图片
    protected Drawable RightLLImg;    //左边的图片

    public ToolCommBar(Context context) {
        super(context);
    }

    public ToolCommBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolCommBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findView()
    {
        // Runs in the base constructor after the right layout is attached, so these ids resolve.
        tvRightL = (TextView) RootView.findViewById(R.id.tv_rightL);
        tvRight = (TextView) RootView.findViewById(R.id.tv_right);

        tvRightL.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        findViewById(R.id.lin_rightL).setOnClickListener(this);
        findViewById(R.id.lin_right).setOnClickListener(this);
    }


    @Override
    protected int setRightLayoutId()
    {
        return R.layout.layout_toolbar_comm;
    }

    @Override
    protected void initAttr(TypedArray a)
    {


        {
            strRight = a.getString(22);
            if (strRight != null)
                tvRight.setText(strRight);
            tvRight.setTextColor(a.getColor(23, Color.parseColor("#3F3F3F")));
            // The size is read in pixels and applied with COMPLEX_UNIT_PX, so the 16dp default is
            // converted once and not scaled again.
            int size = a.getDimensionPixelSize(9, DensityUtil.dpToPx(getContext(),16.0F));
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

            // 添加图片资源
            RightImg = getDrawableByRes(a.getResourceId(24, 0));
            // An id of 0 yields null, so any unset side draws nothing.
            RightRImg = getDrawableByRes(a.getResourceId(25, 0));
            RightLImg =getDrawableByRes(a.getResourceId(16, 0));
            RightTImg = getDrawableByRes(a.getResourceId(17, 0));
            RightLLImg = getDrawableByRes(a.getResourceId(18, 0));
            RightBImg = getDrawableByRes(a.getResourceId(19, 0));

//                图片显示顺序  左  上  右  下
            setTextDrawable(tvRight, RightRImg, null, RightImg, null);
            // tvRightL can show pictures on all four sides. Only tvRight gets spacing from index
            // 29, while tvRightL keeps its layout spacing.
            setTextDrawable(tvRightL, RightLLImg, RightTImg, RightLImg, RightBImg);

            // 设置图片与字体的距离
            int RightTextDrawablePadding = a.getDimensionPixelSize(29, DensityUtil.dpToPx(getContext(),6.0F));
            setTextDrawablePadding(tvRight, RightTextDrawablePadding);


            // Both buttons default to 15dp per side, and setTvPadding also sets their top and
            // bottom padding to 0.
            int paddingRightLStart = a.getDimensionPixelSize(39, DensityUtil.dpToPx(getContext(),15.0F));
            int paddingRightLEnd = a.getDimensionPixelSize(40, DensityUtil.dpToPx(getContext(),15.0F));

            int paddingRightStart = a.getDimensionPixelSize(41, DensityUtil.dpToPx(getContext(),15.0F));
            int paddingRightEnd = a.getDimensionPixelSize(42, DensityUtil.dpToPx(getContext(),15.0F));

            setTvPadding(tvRightL, paddingRightLStart, paddingRightLEnd);

            setTvPadding(tvRight, paddingRightStart, paddingRightEnd);


            //Tool 顶部状态栏布局的显示与隐藏
            boolean statusViewIsVisibility = a.getBoolean(38, true);
            // This runs after the base class has handled the spacer, so false here hides it even
            // when the base applied its padding and color.
            topbarSteepView.setVisibility(statusViewIsVisibility ? View.VISIBLE : View.GONE);

            //右边按钮的背景
            int RightBackground = a.getResourceId(30, -1);
            // -1 means "not set" and leaves the layout background in place.
            if (RightBackground != -1) {
                tvRight.setBackgroundResource(RightBackground);
            }

            // Only the right margin changes; the other three margins are copied from the current
            // params, and the value defaults to 0.
            int marginRight = a.getDimensionPixelSize(31, 0);
            LinearLayout.LayoutParams lpRight = (LinearLayout.LayoutParams) tvRight.getLayoutParams();
            lpRight.setMargins(lpRight.leftMargin, lpRight.topMargin, marginRight, lpRight.bottomMargin);//4个参数按顺序分别是左上右下
            //右边按钮 结束
        }
    }


    @Override
    public void onClick(View v)
    {
        // The base call handles the left text before the right-side ids are checked.
        super.onClick(v);
        switch (v.getId())
        {
            // The container and text ids fall through to one case, so both report RightTvL.
            case R.id.lin_rightL:

            case R.id.tv_rightL:
                if (onToolBarListener != null)
                {
                    onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvL);
                }
                break;


            case R.id.lin_right:

            case R.id.tv_right:
                if (onToolBarListener != null)
                {
                    onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvR);
                }

                break;
        }
    }



    /**
     * Overridden to return ToolCommBar, so chained calls keep the subclass type.
     */
    @Override
    public ToolCommBar setTitle(String str)
    {
        if (str != null)
            tvTitle.setText(str);
        return this;
    }

    /**
     * Returns the trimmed title text, or an empty string when tvTitle is null.
     */
    public String setTitleStr()
    {
        return tvTitle != null ? tvTitle.getText().toString().trim() : "";
    }

    public TextView getTvRight()
    {
        return tvRight;
    }

    public TextView getTvRightL()
    {
        return tvRightL;
    }

    /**
     * GONE removes the whole button, text and pictures, and collapses its space.
     */
    public void setRightImgVisible(boolean isvisible)
    {
        tvRight.setVisibility(isvisible ? View.VISIBLE : View.GONE);
    }

}
