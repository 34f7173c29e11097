/*
 * An image view that computes one measured dimension from the other using the ratio sW:sH. With
 * isFixWidth true the height becomes width * sH / sW; otherwise the width becomes height * sW /
 * sH. The values come from constructor arguments or, in the two-argument XML constructor, from the
 * ScaledImageView styleable. An sW of -1 keeps the normal measured size, and the one- and
 * three-argument constructors leave it at -1.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fenvibex.mobile.R;

/**
 * Description: 按比例缩放的ImageView
 */

public class ScaledImageView extends AppCompatImageView {
    /**
     * -1 is the value onMeasure checks to mean no ratio is set.
     */
    private float sW = -1;
    private float sH = -1;
    private boolean isFixWidth = true; // 是否固定图片的宽度

    public ScaledImageView(Context context) {
        super(context);
    }

    public ScaledImageView(Context context, float sW, float sH) {
        super(context);
        this.sW = sW;
        this.sH = sH;
        this.isFixWidth = true;
    }

    public ScaledImageView(Context context, float width, float height,
                           boolean isFixWidth) {
        super(context);
        this.sW = width;
        this.sH = height;
        this.isFixWidth = isFixWidth;
    }

    /**
     * 根据自定义参数 sW，sH ，isFixWidth 来确定大小
     *
     * @param context
     * @param attrs
     */
    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScaledImageView);
        // Read with getInteger, so each part of the ratio is a whole number even though the fields
        // are floats.
        sW = array.getInteger(0, -1);
        sH = array.getInteger(1, -1);
        isFixWidth = array.getBoolean(2, true);
        array.recycle();
    }

    public ScaledImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sW == -1) {
            // Sets again the size super just measured, so the result is the default measurement.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        } else {
            if (isFixWidth) {
                // For example, width 720 with sW 16 and sH 9 gives height 720 * 9 / 16 = 405; the
                // cast truncates any fraction.
                setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * sH / sW));
            } else {
                // For example, height 400 with sW 3 and sH 2 gives width 600.
                setMeasuredDimension((int) (getMeasuredHeight() * sW / sH), getMeasuredHeight());
            }
        }
    }
}
