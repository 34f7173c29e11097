/*
 * A ViewPager whose measured height is its measured width divided by a width-to-height ratio read
 * from the first RatioImageView styleable attribute. A missing attribute gives 0, and a ratio of 0
 * or less keeps the normal measured size.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.fenvibex.mobile.R;

/**
 * Description: 按宽高比决定高度的 ViewPager
 */

public class RatioViewPager extends ViewPager {
    // 宽度和高度的比例 宽高比
    private float mRatio = 1f;

    /**
     * No attributes are read here, so the ratio stays at 1 and the pager measures square.
     */
    public RatioViewPager(@NonNull Context context) {
        super(context);
    }

    public RatioViewPager(@NonNull Context context, @Nullable AttributeSet att) {
        super(context, att);
        init(context, att);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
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
            float height = width / mRatio;
            // Pages measured inside super.onMeasure keep the sizes they got from the original
            // specs; only the pager's own size changes.
            setMeasuredDimension(width, (int) height);
        }
    }
}
