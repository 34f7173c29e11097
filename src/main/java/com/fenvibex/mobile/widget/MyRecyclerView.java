/*
 * A RecyclerView that hides or shows a separate header view as the list scrolls. A scroll listener
 * is attached in the constructors. It calls hideHeadView on moderate scrolls with positive dy and
 * resumeHeadView on moderate scrolls with negative dy. It also shows the header again when
 * scrolling stops with the first item visible. The header comes from setView and is null until
 * then, so every header operation does nothing before that call. Both header methods check the
 * current visibility first, so repeated calls do not restart the slide animations.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenvibex.mobile.R;

public class MyRecyclerView extends RecyclerView {

    /**
     * Header toggled by the scroll listener; it belongs to the caller and stays null until setView
     * is called.
     */
    protected View view;

    public MyRecyclerView(Context context) {
        super(context);
        init();
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setView(View v) {
        this.view = v;
    }

    private void init() {
        // setOnScrollListener keeps a single listener, so a later call to it from outside would
        // replace this one and end the header behaviour.
        setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LayoutManager lay = recyclerView.getLayoutManager();
                // Position lookups need a LinearLayoutManager (GridLayoutManager extends it, so it
                // qualifies); any other manager, or no adapter, skips the idle handling.
                if (lay == null || getAdapter() == null || !(lay instanceof LinearLayoutManager))
                    return;

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lay;
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItemPosition + 1 == getAdapter().getItemCount()) {
                    }
                }

                // When scrolling settles at the top, the header is shown even if the last frame's
                // delta fell outside the range that onScrolled reacts to.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition == 0) {
                    resumeHeadView();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only per-frame deltas from 5 to 15 pixels inclusive toggle the header: dy = 8
                // hides it, dy = -8 shows it, and dy = 3 or dy = 40 is ignored, so fast flings
                // leave it unchanged.
                if (Math.abs(dy) < 5 || Math.abs(dy) > 15 || view == null)
                    return;
                if (dy > 0) {//向上滑动
                    hideHeadView();
                } else if (dy < 0) {//向下滑动
                    resumeHeadView();
                }
            }
        });
    }

    public void resumeHeadView() {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            // Cancels any running slide-out so the slide-in starts from a clean state.
            view.clearAnimation();
            view.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.top_in));
        }
    }

    public void hideHeadView() {
        if (view != null && view.getVisibility() != View.GONE) {
            view.clearAnimation();
            Animation anima = AnimationUtils.loadAnimation(getContext(), R.anim.top_out);
            view.startAnimation(anima);
            // Marking the view GONE at once lets the visibility check in resumeHeadView pass on
            // its next call.
            view.setVisibility(View.GONE);
        }
    }
}
