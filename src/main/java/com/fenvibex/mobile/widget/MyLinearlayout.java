/*
 * LinearLayout that watches every touch passing through it. It calls an OnFinishListener when a
 * finger drags right by more than 60 percent of the screen width from its press point. Every event
 * is still dispatched to the children as usual, so the watching does not change what they receive.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearlayout extends LinearLayout {

	protected float downX = -1;
	protected float currentX;
	public int ScrollMinX = 220;
	public MyLinearlayout(Context context) {
		super(context);
		initData();
	}

	public MyLinearlayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public MyLinearlayout(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initData();
	}
	protected OnFinishListener onFinishListener;
	
	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	public interface OnFinishListener{
		public void onFinish(MyLinearlayout v);
	}

	private void initData() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		// For example, a 1080-pixel-wide screen gives 648.
		ScrollMinX = (int) (dm.widthPixels * 0.6);// 屏幕宽度的60%
	}

	// 手指右滑的距离大于ScrollMinX时回调onFinishListener
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		currentX = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downX = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Fires once per drag, on the first MOVE past the threshold.
			if (downX != -1 && (currentX - downX) > ScrollMinX) {
				// Resetting to -1 stops further moves in the same drag from calling the listener
				// again until the next press.
				downX = -1;
				if(onFinishListener!=null)
				onFinishListener.onFinish(this);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	
}
