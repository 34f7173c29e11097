/*
 * A RecyclerView that, while IsShowAll is true, measures its height against an almost unbounded
 * AT_MOST limit, so it sizes to all its content rather than to the height its parent offers.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecyclerViewX extends RecyclerView {
    /**
     * Public flag read on each measure; changing it takes effect only on the next layout pass.
     */
    public boolean IsShowAll = true;

    public MyRecyclerViewX(Context context) {
        super(context);
    }

    public MyRecyclerViewX(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerViewX(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int measureSpec;
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode.
        if (IsShowAll) measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        else measureSpec = heightSpec;
        super.onMeasure(widthSpec, measureSpec);    //将新的测量规则传递给父View
    }
}
