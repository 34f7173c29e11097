/*
 * Glide bitmap transformation that copies the source into a same-size ARGB_8888 bitmap, clipped to
 * a rounded rectangle. The corner radius is set in dp and converted to pixels once, in the
 * constructor.
 */
package transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * The corner radius in pixels, not dp.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int radiusDp) {
        super(context);
        // Uses the system display density; for example, a density of 3 and the default 4 dp give a
        // 12 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropRounded(pool, toTransform);
    }


    private Bitmap cropRounded(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        // A null source yields null without touching the pool.
        if (source == null) {
            return null;
        }

        // Always uses ARGB_8888 so that the cut-off corners can stay transparent.
        Bitmap output = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);/** 着色渲染 **/
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        // The shader fills only the rounded rectangle, so the pixels outside each corner arc are
        // left undrawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return output;
    }

    @Override
    public String getId() {
        // Appends the rounded pixel radius, so a 12.0 px radius gives the class name followed by
        // 12, and different radii are cached separately.
        return getClass().getName() + Math.round(radius);
    }
}
