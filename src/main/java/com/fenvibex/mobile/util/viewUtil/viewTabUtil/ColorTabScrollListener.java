package com.fenvibex.mobile.util.viewUtil.viewTabUtil;

import android.graphics.Color;
import android.view.View;

/**
 * Updates a view's background alpha while the scroll view is scrolled.
 */
public class ColorTabScrollListener implements ScrollListener {

    /**
     * Optional. When it is null, only the background colour changes.
     */
    protected ProgressListener progressListener;

    /**
     * the scroll threshold, as a fraction of the ScrollView's height
     */
    protected Double threshold;
    /**
     * the color of firstView or imageView that should update background
     */
    protected int color;
    /**
     * the view whose background is updated; may be null
     */
    protected View view;
    /**
     * red, green and blue components of the color
     */
    protected int[] colors = new int[3];

    /**
     * Set on the first call at or past the threshold and cleared again below it. ShowAllOk
     * therefore fires once per crossing, and later calls past the threshold go to
     * onProgressContinued.
     */
    protected boolean allShown = false;

    /**
     * @param view 背景View
     * @param scrool 滑动的ScrollView
     * @param color 背景色
     * @param threshold 阀值
     */
    public ColorTabScrollListener(View view, MyXScrollView scrool, int color, Double threshold) {
        this.view = view;
        this.color = color;
        this.threshold = threshold;
        // The constructor registers this listener with the scroll view, so the caller needs no
        // separate add call.
        scrool.addOnScrollListener(this);
        // The colour is split into components once, so each scroll only has to vary the alpha.
        colors[0] = Color.red(color);
        colors[1] = Color.green(color);
        colors[2] = Color.blue(color);
    }

    /**
     * @param scrool 滑动的ScrollView
     * @param color 背景色
     * @param threshold 阀值
     */
    public ColorTabScrollListener(MyXScrollView scrool, int color, Double threshold) {

        // Without a view, only the progressListener callbacks have any effect.
        this.color = color;
        this.threshold = threshold;
        scrool.addOnScrollListener(this);
        colors[0] = Color.red(color);
        colors[1] = Color.green(color);
        colors[2] = Color.blue(color);
    }

    /**
     * A view that has not been measured yet is measured unconstrained to get its natural height. A
     * null view gives 0.
     */
    public int measureHeight(View totalView) {
        if (totalView != null && totalView.getMeasuredHeight() == 0) {
            totalView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        return totalView != null ? totalView.getMeasuredHeight() : 0;
    }

    @Override
    public void onScrollChanged(View v, int l, int t, int oldl, int oldt) {
        updateBackground(v, view, t, threshold);
    }

    /**
     *
     * @param scrolledView 滑动的View
     * @param backgroundView 需要更新背景的View
     * @param top 滑动距离
     * @param threshold 阀值
     */
    protected void updateBackground(View scrolledView, View backgroundView, int top, Double threshold) {
        int mViewHeight = scrolledView.getHeight();//滑动View高度
        // Progress is the scroll offset as a share of the scroll view's height. Example: height
        // 1000 and top 250 give 0.25, which becomes alpha (int)(255 * 0.25) = 63.
        float progress = (float) top / mViewHeight;
        // With threshold 0.5 and height 1000, offsets below 500 fade the colour in and offsets
        // from 500 on paint it fully opaque. At offset 0, progress is 0 and the background becomes
        // transparent.
        if (top < mViewHeight * threshold) {

            if (allShown) allShown = false;//scrolled back below the threshold
            if (progressListener != null)
                progressListener.onProgress(scrolledView, progress, top);
            //利用绘制滑动背景色
            if (progress >= 0 && backgroundView != null)
                backgroundView.setBackgroundColor(Color.argb((int) (255 * progress), colors[0], colors[1], colors[2]));
        } else {
            if (progressListener != null) {
                if (!allShown) {
                    allShown = true;

                    progressListener.ShowAllOk(scrolledView);
                } else {
                    progressListener.onProgressContinued(scrolledView, progress, top);
                }
            }
            // Past the threshold, the background is always fully opaque, whatever the progress.
            if (backgroundView != null)
                backgroundView.setBackgroundColor(Color.argb(255, colors[0], colors[1], colors[2]));
        }
    }

    public boolean isAllShown() {
        return allShown;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 滑动变化监听事件
     * progressListener see if you want to do other things..like show a title .etc.
     */
    public interface ProgressListener {
        /**
         * called while scrolled below the threshold
         */
        void onProgress(View view, double progress, double top);

        /**
         * called while scrolled past the threshold, after ShowAllOk
         */
        void onProgressContinued(View view, double progress, double top);

        /**
         * called once when the threshold is reached
         */
        void ShowAllOk(View v);
    }
}
