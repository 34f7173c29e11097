/*
 * A WebView whose touch handling still runs through WebView's own onTouchEvent, with the result
 * logged, but which always reports each touch event as unhandled.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import log.Logger;

public class MyWebView extends WebView {
    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.logTagged("touchevent","touchevent"+super.onTouchEvent(event));
        // Returning false passes the event on to parent views; for ACTION_DOWN it also means this
        // view is not sent the rest of that gesture.
        return false;
    }
}
