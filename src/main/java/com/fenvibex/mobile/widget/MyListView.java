/*
 * ListView that registers itself as its own scroll listener and passes each scroll callback on to
 * a list of added listeners. By default it also measures its height large enough to show every
 * item. Listeners have to be added with addOnScrollListener, because setOnScrollListener would
 * replace the view itself as the single listener and stop the pass-on.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 重写listview控件
 *
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * When true, onMeasure ignores the parent's height limit; setMyListView(false) restores normal
     * measuring.
     */
    protected boolean IsMyListView = true;
    List<OnScrollListener> mEvent = new ArrayList<OnScrollListener>();

   
    public boolean isMyListView() {
        return IsMyListView;
    }

    public void setMyListView(boolean isMyListView) {
        this.IsMyListView = isMyListView;
        // This only invalidates, so the new mode takes effect at the next measure pass.
        invalidate();
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public MyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyListView(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list report the full height of its items, which
        // suits a list placed inside a scrolling parent. The shift keeps the value within the bits
        // a MeasureSpec keeps for size.
        int expandSpec = IsMyListView ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    public void addOnScrollListener(OnScrollListener scol) {
        if (scol != null) {
            mEvent.add(scol);
        }
    }

    public void removeScrollListener(OnScrollListener scol) {
        if (scol != null) {
            mEvent.remove(scol);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The do-while reads slot 0 before it tests the bound, hence the early return on an empty
        // list. Null slots are removed without advancing i.
        if (mEvent == null || mEvent.size() <= 0) return;
        int i = 0;
        do {
            OnScrollListener listener = mEvent.get(i);
            if (listener != null) {
                listener.onScrollStateChanged(view, scrollState);
                ++i;
            }else{
                mEvent.remove(i);
            }
        }while (i< mEvent.size());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Same pass-on as onScrollStateChanged, forwarding the visible range to each listener in
        // turn.
        if (mEvent == null || mEvent.size() <= 0) return;
        int i = 0;
        do {
            OnScrollListener listener = mEvent.get(i);
            if (listener != null) {
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                ++i;
            }else{
                mEvent.remove(i);
            }
        }while (i< mEvent.size());

    }
}
