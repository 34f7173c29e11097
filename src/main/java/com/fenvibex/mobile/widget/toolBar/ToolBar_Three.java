/*
 * Toolbar with three right-side buttons (left, center and right), laid out by
 * layout_toolbar_comm_three, which the base class inflates into its right container. findView
 * wires each button's text and its surrounding container to the shared click handler. initAttr
 * gives the buttons their text, color, picture, padding and picture spacing from the base
 * TypedArray. A click on a button or its container is reported through onRightEvent with the
 * ToolBarType for that button.
 */
package com.fenvibex.mobile.widget.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvibex.mobile.R;
import density.DensityUtil;

public class ToolBar_Three extends BaseToolBar
{
    /**
     * These fields are assigned in findView during the base constructor and have no initializers,
     * so they keep those values after construction.
     */
    protected TextView tvRight;
    protected TextView tvRightL;//左边按钮
    protected TextView tvRightC;//中间按钮
    protected String strRight;
    protected Drawable RightImg;
    protected Drawable RightLImg;
    protected Drawable RightCImg;


    public ToolBar_Three(Context context) {
        super(context);
    }

    public ToolBar_Three(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBar_Three(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findView()
    {
        // RootView already holds the right layout at this point. The containers below are looked
        // up through the toolbar itself, which also reaches them.
        tvRightL = (TextView) RootView.findViewById(R.id.tv_rightL);
        tvRightC = (TextView) RootView.findViewById(R.id.tv_rightC);
        tvRight = (TextView) RootView.findViewById(R.id.tv_right);

        tvRightL.setOnClickListener(this);
        tvRightC.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        // Both the text and its container are clickable, so a tap anywhere in a button's area
        // counts.
        findViewById(R.id.lin_rightL).setOnClickListener(this);
        findViewById(R.id.lin_rightC).setOnClickListener(this);
        findViewById(R.id.lin_right).setOnClickListener(this);
    }


    @Override
    protected int setRightLayoutId()
    {
        return R.layout.layout_toolbar_comm_three;
    }

    @Override
    protected void initAttr(TypedArray a)
    {

        // Only the right button takes text and color from attributes; the left and center buttons
        // keep their layout text.
        strRight = a.getString(22);
        if (strRight != null)
            tvRight.setText(strRight);
        tvRight.setTextColor(a.getColor(23, Color.parseColor("#3F3F3F")));

        RightImg = getDrawableByRes(a.getResourceId(24, 0));
        RightLImg =getDrawableByRes(a.getResourceId(16, 0));
        RightCImg =getDrawableByRes(a.getResourceId(49, 0));

        // tvRight shows its picture left of its text, while the left and center buttons show
        // theirs on the right.
        setTextDrawable(tvRight, RightImg, null, null, null);
        setTextDrawable(tvRightL, null, null, RightLImg, null);
        setTextDrawable(tvRightC, null, null, RightCImg, null);


        // This spacing applies only to tvRight and can be replaced below by index 52.
        int RightTextDrawablePadding = a.getDimensionPixelSize(29, DensityUtil.dpToPx(getContext(),6.0F));
        setTextDrawablePadding(tvRight, RightTextDrawablePadding);

        // Every button defaults to 15dp of horizontal padding on each side.
        int paddingRightLStart = a.getDimensionPixelSize(39, DensityUtil.dpToPx(getContext(),15.0F));
        int paddingRightLEnd = a.getDimensionPixelSize(40, DensityUtil.dpToPx(getContext(),15.0F));
        int paddingRightStart = a.getDimensionPixelSize(41, DensityUtil.dpToPx(getContext(),15.0F));
        int paddingRightEnd = a.getDimensionPixelSize(42, DensityUtil.dpToPx(getContext(),15.0F));



        int paddingRightCStart = a.getDimensionPixelSize(50, DensityUtil.dpToPx(getContext(),15.0F));

        int paddingRightCEnd = a.getDimensionPixelSize(51, DensityUtil.dpToPx(getContext(),15.0F));

        // These three default to -1, which setDrawablePadding ignores. For example, with index 52
        // absent, tvRight keeps the spacing set from index 29, which is 6dp unless given.
        int TextDrawablePaddingR = a.getDimensionPixelSize(52, -1);

        int TextDrawablePaddingC = a.getDimensionPixelSize(53, -1);

        int TextDrawablePaddingL = a.getDimensionPixelSize(54, -1);



        setTvPadding(tvRightL, paddingRightLStart, paddingRightLEnd);

        setTvPadding(tvRightC, paddingRightCStart, paddingRightCEnd);

        setTvPadding(tvRight, paddingRightStart, paddingRightEnd);




        setDrawablePadding(tvRightL, TextDrawablePaddingL);
        setDrawablePadding(tvRightC, TextDrawablePaddingC);
        setDrawablePadding(tvRight, TextDrawablePaddingR);

    }


    @Override
    public void onClick(View v)
    {
        // The base call handles the left text, and none of the ids below are the left text's id.
        super.onClick(v);
        switch (v.getId())
        {
            // The text and container ids fall through to one case, so both report RightTvL.
            case R.id.tv_rightL:

            case R.id.lin_rightL:
                if (onToolBarListener != null)
                {
                    onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvL);
                }
                break;

            case R.id.lin_rightC:

            case R.id.tv_rightC:
                if (onToolBarListener != null)
                {
                    onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvC);
                }
                break;

            case R.id.tv_right:

            case R.id.lin_right:
                if (onToolBarListener != null)
                {
                    onToolBarListener.onRightEvent(tvRight, ToolBarType.RightTvR);
                }

                break;
        }
    }


    /**
     * Overridden to return ToolBar_Three, so chained calls keep the subclass type.
     */
    @Override
    public ToolBar_Three setTitle(String str)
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

    public TextView getTvRightC()
    {
        return tvRightC;
    }

    /**
     * GONE removes both the button's text and its picture and collapses its space.
     */
    public void setRightImgVisible(boolean isvisible)
    {
        tvRight.setVisibility(isvisible ? View.VISIBLE : View.GONE);
    }

}
