package drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * A loaded image, wrapped without insets so it keeps the image's own size.
 */
public class LoadedDrawable extends InsetDrawable {

    public LoadedDrawable(Drawable drawable) {
        super(drawable, 0);
    }
}
