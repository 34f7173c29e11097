/*
 * A compound control: this LinearLayout inflates layout_base_select_button, adds it as its child
 * and exposes that layout's title, subtitle and arrow image. The XML constructors read five
 * SelectedButton attributes and pass them to the setters: the title and subtitle string resources,
 * their colour state lists, and an arrow drawable. Each setter ignores empty strings, non-positive
 * resource ids and null colours, so a missing attribute leaves the inflated layout's default in
 * place. The one-argument constructor only inflates.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvibex.mobile.R;

/*******************************************************************************************
 * 类功能 框
 ******************************************************************************************/

public class SelectedButton extends LinearLayout {
    /**
     * Child views looked up in the inflated layout; every setter checks them for null before use.
     */
    private TextView subTitle;
    private TextView title;
    private ImageView ivArrow;

    public SelectedButton(Context context) {
        super(context);
        init(context);
    }

    public SelectedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Attributes are read after init so the views exist when the setters run; a missing
        // resource id defaults to -1, which the setters reject.
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.SelectedButton);
        int title = ty.getResourceId(0, -1);
        int subTitle = ty.getResourceId(1, -1);
        // A missing colour attribute yields null, which the colour setters skip.
        ColorStateList titleColor = ty.getColorStateList(2);
        ColorStateList subTitleColor = ty.getColorStateList(3);
        int res = ty.getResourceId(4, -1);
        ty.recycle();
        setTitle(title);
        setSubTitle(subTitle);
        setTitleTextColor(titleColor);
        setSubTitleTextColor(subTitleColor);
        setArrowDrawable(res);
    }

    public SelectedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // The SelectedButton attributes are read without defStyleAttr, so a default style supplies
        // none of them.
        TypedArray ty = context.obtainStyledAttributes(attrs, R.styleable.SelectedButton);
        int title = ty.getResourceId(0, -1);
        int subTitle = ty.getResourceId(1, -1);
        ColorStateList titleColor = ty.getColorStateList(2);
        ColorStateList subTitleColor = ty.getColorStateList(3);
        int res = ty.getResourceId(4, -1);
        ty.recycle();
        setTitle(title);
        setSubTitle(subTitle);
        setTitleTextColor(titleColor);
        setSubTitleTextColor(subTitleColor);
        setArrowDrawable(res);
    }

    private void init(Context context) {
        // Inflated without a parent, so the root's own layout params are dropped and the
        // MATCH_PARENT params below take their place.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_base_select_button, null);
        subTitle = (TextView) rootView.findViewById(R.id.sub_title);
        title = (TextView) rootView.findViewById(R.id.title);
        ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(rootView, params);
    }

    public void setTitle(String title) {
        if (this.title != null) {
            if (!TextUtils.isEmpty(title))
                this.title.setText(title);
        }
    }

    public void setTitle(int title) {
        if (this.title != null) {
            // Resource id 0 and the -1 default from the constructors both fail the > 0 check.
            if (title > 0)
                this.title.setText(title);
        }
    }

    public void setSubTitle(String subtitle) {
        if (subTitle != null) {
            if (!TextUtils.isEmpty(subtitle))
                subTitle.setText(subtitle);
        }
    }

    public void setSubTitle(int subtitle) {
        if (subTitle != null) {
            if (subtitle > 0)
                subTitle.setText(subtitle);
        }
    }

    public void setSubTitleTextColor(ColorStateList color) {
        if (subTitle != null && color != null)
            subTitle.setTextColor(color);
    }

    public void setTitleTextColor(ColorStateList color) {
        if (title != null && color != null)
            title.setTextColor(color);
    }

    public void setSubTitleTextColor(int color) {
        // Expects a colour resource id, resolved through the resources; a raw ARGB value with high
        // alpha is negative as an int and is skipped.
        if (subTitle != null && color > 0)
            subTitle.setTextColor(this.getResources().getColor(color));
    }

    public void setTitleTextColor(int color) {
        if (title != null && color > 0)
            title.setTextColor(this.getResources().getColor(color));
    }

    public void setArrowDrawable(int res) {
        // The drawable is set as the ImageView's background rather than its image source, so the
        // view's scale type does not apply to it.
        if (ivArrow != null && res > 0)
            ivArrow.setBackgroundResource(res);
    }
}
