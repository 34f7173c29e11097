/*
 * An image view whose measured height is its measured width divided by a width-to-height ratio.
 * The ratio is read from the first RatioImageView styleable attribute in the constructors that
 * take attributes, and defaults to 0 when that attribute is absent. A ratio of 0 or less leaves
 * the normal measured size untouched.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fenvibex.mobile.R;

/**
 * Description: 按宽高比决定高度的 Image View
 */

public class RatioImageView extends AppCompatImageView {
    // 宽度和高度的比例 宽高比
    private float mRatio = 1f;

    /**
     * With no attributes the field's initial value of 1 remains, so the view measures square.
     */
    public RatioImageView(@NonNull Context context) {
        super(context);
    }

    public RatioImageView(@NonNull Context context, @Nullable AttributeSet att) {
        super(context, att);
        init(context, att);
    }

    public RatioImageView(@NonNull Context context, @Nullable AttributeSet att, @AttrRes int defStyleAttr) {
        super(context, att, defStyleAttr);
        mRatio = 1f;//用默认图片大小 1
        init(context, att);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            // An absent attribute yields 0, which turns the ratio off in onMeasure.
            mRatio = array.getFloat(0, 0);
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //高度根据使用比例自适应
        int width = getMeasuredWidth();
        if (mRatio > 0) {
            // For example, width 300 with ratio 1.5 gives height 200, and 301 / 1.5 = 200.67
            // truncates to 200. This replaces the height that super.onMeasure chose, whatever the
            // height spec was.
            float height = width / mRatio;
            setMeasuredDimension(width, (int) height);
        }
    }
}
