package transform;

import android.content.Context;
import android.graphics.Bitmap;

import bz.l_2;

import cd.g_2;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * 用于把bitmap裁剪成正方形
 */

public class CropSquareTransformation implements g_2<Bitmap> {

    private int width;
    private int height;

    private cg.c_2 bitmapPool;

    public CropSquareTransformation(Context context) {
        this(l_2.b(context).c());
    }

    public CropSquareTransformation(cg.c_2 pool) {
        this.bitmapPool = pool;
    }

    @Override
    public cf.l_2<Bitmap> transform(cf.l_2<Bitmap> resource, int outWidth, int outHeight) {
        final Bitmap source = resource.b();
        int size = Math.min(source.getWidth(), source.getHeight());

        // These hold the x and y offsets of the centred square, not its size, e.g. 300x200 gives
        // 50 and 0.
        width = (source.getWidth() - size) / 2;
        height = (source.getHeight() - size) / 2;

        // The source config is kept when known, and ARGB_8888 is used when getConfig returns null.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = bitmapPool.a(width, height, config);

        if (bitmap == null) {
            // This copies a size x size region starting at the offsets.
            bitmap = Bitmap.createBitmap(source, width, height, size, size);
        }
        return BitmapResource.obtain(bitmap, bitmapPool);//获取新建的bitmap
    }

    @Override
    public String getId() {
        // The id reflects the offsets from the most recent transform call.
        return "CropSquareTransformation(width=" + width + ", height=" + height + ")";
    }
}
