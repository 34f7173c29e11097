/*
 * Glide bitmap transformation that crops the source to its centered square, whose side is the
 * shorter source dimension.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 用于把bitmap裁剪成正方形
 */

public class CropSquareTransformation implements Transformation<Bitmap> {

    /**
     * These hold the crop offsets from the most recent transform and feed getId; both are zero
     * until transform runs.
     */
    private int width;
    private int height;

    private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    public CropSquareTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropSquareTransformation(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<Bitmap> transform(com.bumptech.glide.load.engine.Resource<Bitmap> resource, int outWidth, int outHeight) {
        final Bitmap source = resource.get();
        // For a 300x200 source, size is 200, x is 50 and y is 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        width = x;
        height = y;

        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = bitmapPool.get(x, y, config);

        if (bitmap == null) {
            // Copies the size-by-size region of the source that starts at (x, y).
            bitmap = Bitmap.createBitmap(source, x, y, size, size);
        }
        return BitmapResource.obtain(bitmap, bitmapPool);//获取新建的bitmap
    }

    @Override
    public String getId() {
        return "CropSquareTransformation(width=" + width + ", height=" + height + ")";
    }
}
