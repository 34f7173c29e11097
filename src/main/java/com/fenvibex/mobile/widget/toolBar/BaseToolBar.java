/*
 * Abstract Toolbar that replaces the platform layout with an inflated custom bar: a left text or
 * custom left view, a title, a right area supplied by subclasses, a bottom line and a status-bar
 * spacer. Each constructor runs initView and then initTypedArray. initView inflates the base
 * layout, attaches the subclass right layout and any left layout, then calls findView so
 * subclasses can look up views inside them. initTypedArray styles these views from the ToolComBar
 * attributes and passes the same TypedArray to initAttr before recycling it. Clicks on the left
 * text go to the shared OnToolBarListener, which subclasses reuse for their right-side controls.
 */
package com.fenvibex.mobile.widget.toolBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.util.ScreenUtil;
import density.DensityUtil;

public abstract class BaseToolBar extends Toolbar implements View.OnClickListener
{
    protected TextView tvLeft;
    protected TextView tvTitle;
    protected LinearLayout linLeftView;
    protected LinearLayout linRightView;
    protected TextView tvBottomLine;

    protected LinearLayout lin_RootView;
    protected Drawable LeftImg;
    protected Drawable LeftImgR;
    protected Drawable LeftImgT;
    protected Drawable LeftImgB;

    protected String strLeft;
    protected String strTitle;

    protected int bgColor;
    protected int steepColor;
    protected int bgResId;

    /**
     * Shared with subclasses and may stay null; every click handler shown checks it before
     * calling.
     */
    protected OnToolBarListener onToolBarListener;

    /**
     * Stays null unless setLeftLayoutId returns a positive layout id.
     */
    protected View LeftView;
    /**
     * Stays null when setRightLayoutId returns zero or less.
     */
    protected View RightView;
    /**
     * Subclasses search this in findView because the right layout is nested under it.
     */
    protected View RootView;
    protected RelativeLayout relBg;
    protected LinearLayout topbarSteepView;

    /**
     * Called once from initView after the left and right layouts are attached, so their ids can be
     * found. It runs inside the base constructor, before the subclass's field initializers and
     * constructor body.
     */
    protected abstract void findView();

    /**
     * Receives the TypedArray only when attributes were supplied. The array is recycled right
     * after this returns, so implementations must not keep it.
     */
    protected abstract void initAttr(TypedArray a);

    /**
     * Layout inflated into the right container; zero or less adds nothing. It is called during
     * construction, so it must not depend on subclass state.
     */
    protected abstract int setRightLayoutId();

    /**
     * ToolBar的左右按钮的 事件回调
     */
    public void setOnToolBarListener(OnToolBarListener onToolBarListener)
    {
        this.onToolBarListener = onToolBarListener;
    }

    /**
     * With no AttributeSet, initTypedArray does nothing, so neither the base styling nor initAttr
     * runs and the layout defaults remain.
     */
    public BaseToolBar(Context context)
    {
        super(context);
        initView();
        initTypedArray(context, null);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
        initTypedArray(context, attrs);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
        initTypedArray(context, attrs);
    }

    private void initView()
    {
        // Inflated without a parent, so the root's XML layout params are ignored; the explicit
        // MATCH_PARENT params make it fill the toolbar.
        RootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar_base, null);
        addView(RootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        linLeftView = (LinearLayout) RootView.findViewById(R.id.lin_LeftView);
        linRightView = (LinearLayout) RootView.findViewById(R.id.lin_RightView);
        lin_RootView = (LinearLayout) RootView.findViewById(R.id.lin_RootView);
        tvLeft = (TextView) RootView.findViewById(R.id.tv_Left);
        tvTitle = (TextView) RootView.findViewById(R.id.tv_Title);
        tvBottomLine = (TextView) RootView.findViewById(R.id.tv_BottomLine);
        topbarSteepView = (LinearLayout) RootView.findViewById(R.id.topbar_steepView);
        relBg = (RelativeLayout) RootView.findViewById(R.id.rel_Bg);

        // Only the left text is wired here, so clicks on a custom left view do not reach onClick.
        tvLeft.setOnClickListener(this);
        //自定义右边布局
        int RightLayoutID = setRightLayoutId();
        // Right content must be attached before findView, which looks up its children.
        if (RightLayoutID > 0)
        {
            RightView = LayoutInflater.from(getContext()).inflate(RightLayoutID, null);
            linRightView.addView(RightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        //自定义左边布局
        int LeftLayoutID = setLeftLayoutId();
        // The custom left view and the left text are mutually exclusive; with the default -1 only
        // tvLeft shows.
        if (LeftLayoutID > 0)
        {
            LeftView = LayoutInflater.from(getContext()).inflate(LeftLayoutID, null);
            linLeftView.addView(LeftView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linLeftView.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.GONE);
        } else
        {
            linLeftView.setVisibility(View.GONE);
            tvLeft.setVisibility(View.VISIBLE);
        }
        //findView
        findView();

        //去除左右padding的距离
        setContentInsetsAbsolute(0, Integer.MIN_VALUE);
        // Zeroing the start inset lets the inflated root begin at the toolbar's edge.
        setContentInsetsRelative(0, Integer.MIN_VALUE);
    }

    /**
     * Subclasses override this to supply a left layout; the default -1 keeps the plain left text.
     */
    protected int setLeftLayoutId()
    {
        return -1;
    }

    protected void initTypedArray(Context context, @Nullable AttributeSet
            attrs)
    {
        if (attrs != null)
        {
            // Attributes are read by index from the ToolComBar styleable, and subclasses read
            // further indexes from the same array.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolComBar);

            strLeft = a.getString(6);
            strTitle = a.getString(3);

            // A missing text attribute gives null, which leaves the layout's own text in place.
            if (strLeft != null)
                tvLeft.setText(strLeft);

            if (strTitle != null)
                tvTitle.setText(strTitle);

            tvLeft.setTextColor(a.getColor(11, Color.parseColor("#3F3F3F")));         // 左字体颜色
            tvTitle.setTextColor(a.getColor(4, Color.parseColor("#000000")));       // 标题颜色
            //设置toolBar的高度
            int toolHeight = a.getDimensionPixelSize(21, DensityUtil.dpToPx(getContext(), -1.0F));
            // Height is applied only when positive; otherwise relBg keeps its layout height. The
            // cast requires relBg's parent to be a LinearLayout.
            if (toolHeight > 0)
            {
                LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) relBg.getLayoutParams();
                ps.height = toolHeight;
                relBg.setLayoutParams(ps);
            }
            //左边图片与左边文字的距离
            int drawablePadding = a.getDimensionPixelSize(20, DensityUtil.dpToPx(getContext(), 6.0F));
            // A negative value here is ignored and keeps the current spacing.
            setTextDrawablePadding(tvLeft, drawablePadding);
            tvBottomLine.setBackgroundColor(a.getColor(5, Color.parseColor("#CECFF0")));
            boolean BottomVisible = a.getBoolean(34, false);
            tvBottomLine.setVisibility(BottomVisible ? View.VISIBLE : View.GONE);

            boolean relBgVisible = a.getBoolean(48, true);
            relBg.setVisibility(relBgVisible ? View.VISIBLE : View.GONE);

            bgColor = a.getColor(0, Color.parseColor("#ffffff"));
            setBackgroundColor(bgColor);

            // -1 marks "not set". When a resource is given it is applied after the color, so it
            // replaces that color.
            bgResId = a.getResourceId(1, -1);
            if (bgResId != -1)
                setBackgroundResource(bgResId);

            // This background goes on lin_RootView, not on the toolbar itself.
            int centerResId = a.getResourceId(2, -1);
            if (centerResId != -1)
                lin_RootView.setBackgroundResource(centerResId);

            steepColor = a.getColor(35, Color.parseColor("#00000000"));
            boolean topViewisVisible = a.getBoolean(47, true);
            // When the spacer is enabled, ScreenUtil adjusts it and it takes steepColor; when
            // disabled it keeps its layout defaults.
            if (topViewisVisible)
            {
                ScreenUtil.applyStatusBarPaddingIfSupported(topbarSteepView);
                topbarSteepView.setBackgroundColor(steepColor);
            }


            // An id of 0 means the attribute is absent and yields null, leaving that side without
            // a picture.
            LeftImg = getDrawableByRes(a.getResourceId(12, 0));
            LeftImgR = getDrawableByRes(a.getResourceId(13, 0));
            LeftImgT = getDrawableByRes(a.getResourceId(14, 0));
            LeftImgB = getDrawableByRes(a.getResourceId(15, 0));

            setTextDrawable(tvLeft, LeftImg, LeftImgT, LeftImgR, LeftImgB);


            //初始化其他的自定义属性
            initAttr(a);
            //回收
            a.recycle();
        }
    }

    /**
     * The 0 default used by callers means "no resource" and returns null; any other id is loaded
     * through Resources.getDrawable.
     */
    protected Drawable getDrawableByRes(int res)
    {
        if (res == 0)
        {
            return null;
        } else
        {
            return getResources().getDrawable(res);
        }
    }

    // 设置textview四个方向的图片
    public void setTextDrawable(TextView tv, Drawable leftDrawable, Drawable topDrawable, Drawable rightDrawable, Drawable
            bottomDrawable)
    {
        // setCompoundDrawables draws each drawable within its own bounds, so each non-null one is
        // first sized to its minimum width and height. Null sides stay empty.
        if (leftDrawable != null)
        {
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        }
        if (topDrawable != null)
        {
            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        }
        if (rightDrawable != null)
        {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        }
        if (bottomDrawable != null)
        {
            bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        }

        tv.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);

    }

    // 设置图片与字体的距离
    protected void setTextDrawablePadding(TextView tv, int padding)
    {
        // Negative values, such as the -1 defaults read by subclasses, keep the current spacing.
        if (padding >= 0)
            tv.setCompoundDrawablePadding(padding);
    }

    /**
     * Sets only horizontal padding and also sets top and bottom to 0; a null view is ignored.
     */
    public void setTvPadding(TextView tv, int start, int end)
    {
        if (tv != null)
            tv.setPadding(start, 0, end, 0);
    }


    public TextView getTvLeft()
    {
        return tvLeft;
    }

    public TextView getTvBottomLine()
    {
        return tvBottomLine;
    }

    @Override
    public void onClick(View v)
    {
        // Only the left text is handled here; subclasses call this first and then check their own
        // ids.
        int id = v.getId();
        if (id == R.id.tv_Left && onToolBarListener != null)
        {
            onToolBarListener.onLeftEvent(tvLeft);

        }
    }

    /**
     * Returns this so calls can chain; a null title leaves the current text.
     */
    public BaseToolBar setTitle(String str)
    {
        if (str != null)
            tvTitle.setText(str);
        return this;
    }

    /**
     * Reads the text of the custom title view rather than the Toolbar's own title.
     */
    @Override
    public String getTitle()
    {
        return tvTitle.getText().toString();
    }

    public TextView getTvTitle()
    {
        return tvTitle;
    }

    /**
     * Same as setTextDrawablePadding but also accepts a null view.
     */
    public void setDrawablePadding(TextView tv, int padding)
    {
        if (tv != null && padding >= 0)
        {
            tv.setCompoundDrawablePadding(padding);
        }
    }
}
