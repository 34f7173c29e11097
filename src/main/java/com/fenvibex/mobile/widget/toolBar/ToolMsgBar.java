/*
 * Toolbar whose right side shows a message icon with a count badge, plus an optional extra button
 * tvRightL, from layout_toolmsgbar_right. findView looks up the icon frame, the badge and the
 * button, and routes clicks on the frame and the button to onClick. initAttr sets the icon, the
 * badge's text, background and visibility, and the button's four-side pictures, hiding the
 * button's container when none is given. Frame clicks are reported as RightImg and button clicks
 * as RightTvL, and the setMsgCircleVisible overloads update the badge later.
 */
package com.fenvibex.mobile.widget.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvibex.mobile.R;

/**
 * 带消息数提示的 toolBar
 */
public class ToolMsgBar extends BaseToolBar
{
    protected FrameLayout framMsg;
    protected ImageView imgMsg;
    protected TextView tvMsgCircle;
    protected String msgCountStr;

    protected Drawable MsgBg;
    protected TextView tvRightL;
    protected LinearLayout lin_rightL;
    protected Drawable RightImg;       //右边按钮上面的图片
    protected Drawable RightLImg;   //右边的图片
    protected Drawable RightTImg;    //上面的图片
    protected Drawable RightBImg;    //下面的图片
    protected Drawable RightLLImg;    //左边的图片
    protected boolean MsgCircleIsVisible = false;

    public ToolMsgBar(Context context) {
        super(context);
    }

    public ToolMsgBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolMsgBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void findView()
    {
        tvRightL = (TextView) RootView.findViewById(R.id.tv_rightL);
        tvRightL.setOnClickListener(this);

        // The whole frame is the click target for the message icon, not the inner ImageView.
        framMsg = (FrameLayout) RootView.findViewById(R.id.fram_Msg);
        imgMsg = (ImageView) RootView.findViewById(R.id.img_Msg);
        tvMsgCircle = (TextView) RootView.findViewById(R.id.tv_MsgCircle);
        lin_rightL = (LinearLayout) RootView.findViewById(R.id.lin_rightL);


        framMsg.setOnClickListener(this);
        lin_rightL.setOnClickListener(this);

    }

    @Override
    protected int setRightLayoutId()
    {
        return R.layout.layout_toolmsgbar_right;
    }

    @Override
    protected void initAttr(TypedArray a)
    {

        // A missing icon resource gives null, which clears the ImageView.
        RightImg = getDrawableByRes(a.getResourceId(43, 0));
        imgMsg.setImageDrawable(RightImg);

        msgCountStr = a.getString(44);
        // A null or empty attribute shows an empty badge.
        tvMsgCircle.setText(TextUtils.isEmpty(msgCountStr) ? "" : msgCountStr);

        MsgBg = getDrawableByRes(a.getResourceId(45, 0));
        // The badge background is replaced only when a drawable is given.
        if (MsgBg != null)
            tvMsgCircle.setBackground(MsgBg);
        MsgCircleIsVisible = a.getBoolean(46, false);
        tvMsgCircle.setVisibility(MsgCircleIsVisible ? View.VISIBLE : View.GONE);


        RightLImg = getDrawableByRes(a.getResourceId(16, 0));
        RightTImg = getDrawableByRes(a.getResourceId(17, 0));
        RightLLImg = getDrawableByRes(a.getResourceId(18, 0));
        RightBImg = getDrawableByRes(a.getResourceId(19, 0));
//            图片显示顺序  左  上  右  下
        setTextDrawable(tvRightL, RightLLImg, RightTImg, RightLImg, RightBImg);

        // The button's container shows only when at least one of its four pictures exists; text
        // alone does not make it visible.
        lin_rightL.setVisibility((RightLImg != null || RightTImg != null || RightLLImg != null ||
                RightBImg != null) ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            // A frame click passes the frame itself as the view.
            case R.id.fram_Msg:
                if (onToolBarListener != null)
                {
                    onToolBarListener.onRightEvent(framMsg, ToolBarType.RightImg);
                }

                break;

            // The text and container ids fall through to one case, so both report RightTvL.
            case R.id.tv_rightL:

            case R.id.lin_rightL:
                if (onToolBarListener != null)
                {
                    onToolBarListener.onRightEvent(tvRightL, ToolBarType.RightTvL);
                }
                break;
        }
    }


    /**
     * Changes only the badge's visibility; a null badge is ignored.
     */
    public void setMsgCircleVisible(boolean isVisibility)
    {
        if (tvMsgCircle != null)
            tvMsgCircle.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike the boolean overload, this one sets the badge text and leaves its visibility
     * unchanged.
     */
    public void setMsgCircleVisible(String str)
    {
        if (tvMsgCircle != null)
            tvMsgCircle.setText(str);
    }

    /**
     * Converts the count by string concatenation (for example, 5 becomes "5") and sets it as the
     * badge text.
     */
    public void setMsgCircleVisible(int Count)
    {
        setMsgCircleVisible(Count + "");
    }
}
