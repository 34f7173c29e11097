/*
 * Glide bitmap transformation that crops the centered square of the source and paints it as an
 * anti-aliased circle on a transparent ARGB_8888 bitmap, optionally stroked with a colored border.
 * The output bitmap comes from the pool when one of the right size is free. getId includes both
 * border settings, so Glide caches each border configuration separately.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 用于把bitmap处理成圆形 并且增加边缘颜色
 */

public class CropCircleTransformation implements Transformation<Bitmap> {

    /**
     * Zero means no border; the context-only constructor leaves both border fields at zero.
     */
    private int borderWidth = 0;
    private int borderColor;

    private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    public CropCircleTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(Context context, int borderWidth, int borderColor) {
        this(Glide.get(context).getBitmapPool());
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    public CropCircleTransformation(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public String getId() {
        return "CropCircleTransformation(borderWidth=" + borderWidth + ", borderColor=" + borderColor + ")";
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<Bitmap> transform(com.bumptech.glide.load.engine.Resource<Bitmap> resource, int outWidth, int outHeight) {
        final Bitmap source = resource.get();
        // The circle's diameter is the shorter side; for a 200x100 source, size is 100, x is 50
        // and y is 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // Reuses a pooled square bitmap when one is available and allocates one only otherwise.
        Bitmap squared = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (squared == null) {
            squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(squared);//新的画布

        final Paint paint = new Paint();//新画笔

        // 新建图像着色渲染
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifts the shader by the crop offsets so that the centered square, rather than the
        // top-left corner, lines up with the canvas origin.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);//调整safe区域
        }
        paint.setShader(shader);//设置此画笔为着色渲染
        paint.setAntiAlias(true);//防止边缘锯齿

        // A circle with center and radius size/2 fills the square edge to edge, leaving the
        // corners transparent.
        float rd = size / 2.0f;
        canvas.drawCircle(rd, rd, rd, paint);

        // The stroke is centered on the circle's edge, so half of borderWidth falls outside the
        // bitmap and only the inner half shows.
        if (borderWidth > 0) {
            Paint borderPaint = new Paint();
            borderPaint.setAntiAlias(true);//防止边缘锯齿
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawCircle(rd, rd, rd, borderPaint);//边框
        }
        return BitmapResource.obtain(squared, bitmapPool);//获取新建的bitmap
    }

}
