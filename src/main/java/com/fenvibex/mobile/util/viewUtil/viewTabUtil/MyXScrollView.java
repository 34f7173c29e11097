/*
 * Extends ScrollView so that several ScrollListener objects can watch one scroll view. Each scroll
 * change is passed on, in registration order, to every registered listener, together with this
 * view and the new and old offsets.
 */
package com.fenvibex.mobile.util.viewUtil.viewTabUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that forwards scroll changes to any number of registered listeners.
 */
public class MyXScrollView extends ScrollView {


    List<ScrollListener> scrollListeners;


    public MyXScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public MyXScrollView(Context context) {
        super(context);
        initListeners();
    }

    private void initListeners()
    {
        scrollListeners = new ArrayList<>();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // The do-while below reads index 0 before it tests the bound, so it needs a non-empty
        // list.
        if(scrollListeners == null || scrollListeners.size() <=0 ) return;
        int i=0;
        do {
            ScrollListener listener = scrollListeners.get(i);
            if (listener != null) {
                listener.onScrollChanged(this, l, t, oldl, oldt);
                ++i;
            }else{
                // A null entry is removed in place and i is not advanced, so the element that
                // slides into slot i is still visited.
                scrollListeners.remove(i);
            }
        }while (i< scrollListeners.size());

    }

    public void addOnScrollListener(ScrollListener listener)
    {
        if(listener!=null) scrollListeners.add(listener);
    }

    public void removeOnScrollListener(ScrollListener listener)
    {
        if(listener!=null) scrollListeners.remove(listener);
    }

}
