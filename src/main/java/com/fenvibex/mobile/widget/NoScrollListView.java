/*
 * A ListView that, when its layout height is WRAP_CONTENT, measures against a near-unbounded
 * AT_MOST height so every item is laid out and the list takes its full content height; any other
 * height passes the parent's spec through unchanged.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int measureSpec;
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // The shift keeps the size inside the bits a MeasureSpec has left beside its two mode
            // bits.
            measureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        } else {
            measureSpec = heightSpec;
        }
        super.onMeasure(widthSpec, measureSpec);
    }
}
