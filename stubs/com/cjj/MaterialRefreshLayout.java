// Stand-in for the pull-to-refresh container (com.cjj.MaterialRefreshLayout): a FrameLayout around one
// scrolling child. Pulling down at the top refreshes, pulling up at the bottom loads more (when
// enabled); a progress bar shows until finishRefresh()/finishRefreshLoadMore().
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener refreshListener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int pullDistance;
    private ProgressBar topProgress;
    private ProgressBar bottomProgress;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 6;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        topProgress = showProgress(topProgress, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void autoRefreshLoadMore() {
        if (loadingMore || !loadMore) {
            return;
        }
        loadingMore = true;
        bottomProgress = showProgress(bottomProgress, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        if (refreshListener != null) {
            refreshListener.onRefreshLoadMore(this);
        }
    }

    public void finishRefresh() {
        refreshing = false;
        hide(topProgress);
        if (refreshListener != null) {
            refreshListener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        hide(bottomProgress);
        if (refreshListener != null) {
            refreshListener.onfinish();
        }
    }

    private ProgressBar showProgress(ProgressBar bar, int gravity) {
        if (bar == null) {
            bar = new ProgressBar(getContext());
            addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        bar.setVisibility(VISIBLE);
        bar.bringToFront();
        return bar;
    }

    private static void hide(View bar) {
        if (bar != null) {
            bar.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != topProgress && child != bottomProgress) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (content != null && dy > pullDistance && !content.canScrollVertically(-1) && !refreshing) {
                    return true;
                }
                if (content != null && dy < -pullDistance && loadMore && !content.canScrollVertically(1) && !loadingMore) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Unlike the library, which drags the content along under its animated header while the finger
     * moves, this stub leaves the content in place and decides only on release whether to refresh
     * or load more.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > pullDistance) {
                autoRefresh();
            } else if (dy < -pullDistance) {
                autoRefreshLoadMore();
            }
            return true;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE || super.onTouchEvent(event);
    }
}
