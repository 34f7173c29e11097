/*
 * A RelativeLayout whose measured height is its measured width divided by a width-to-height ratio.
 * The ratio is read from the first attribute of the RatioImageView styleable and defaults to 1, so
 * the layout is square unless told otherwise. A ratio of 0 or less keeps the normal measured size.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fenvibex.mobile.R;

/**
 * Description: 按宽高比决定高度的 RelativeLayout
 */

public class RatioRelativeLayout extends RelativeLayout {
    // 宽度和高度的比例 宽高比
    private float mRatio = 1f;

    public RatioRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public RatioRelativeLayout(@NonNull Context context, @Nullable AttributeSet att) {
        super(context, att);
        initRatio(context, att);
    }

    public RatioRelativeLayout(@NonNull Context context, @Nullable AttributeSet att, @AttrRes int defStyleAttr) {
        super(context, att, defStyleAttr);
        mRatio = 1f;//用默认图片大小 1
        initRatio(context, att);
    }

    private void initRatio(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
            // Unlike RatioImageView, a missing attribute gives 1 here, so the layout turns square
            // rather than keeping its measured height.
            mRatio = array.getFloat(0, 1f);
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //高度根据使用比例自适应
        int width = getMeasuredWidth();
        if (mRatio > 0) {
            float height = width / mRatio;
            // Children were measured inside super.onMeasure against the original height spec and
            // are not measured again for this new height.
            setMeasuredDimension(width, (int) height);
        }
    }
}
