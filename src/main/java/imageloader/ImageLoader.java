package imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import app.target.SizeReadyCallback;
import app.target.Target;
import drawable.LoadedDrawable;

/**
 * Fluent image loading over Glide: ImageLoader.with(context).load(url).placeholder(..).into(view).
 */
public final class ImageLoader {

    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    public static ImageLoader withActivity(Activity activity) {
        return new ImageLoader(Glide.with(activity));
    }

    public static ImageLoader withContext(Context context) {
        return with(context);
    }

    public Request load(String url) {
        return new Request(manager.load(url));
    }

    public Request load(Uri uri) {
        return new Request(manager.load(uri));
    }

    public Request load(File file) {
        return new Request(manager.load(file));
    }

    public static final class Request {
        private DrawableRequestBuilder<?> builder;

        Request(DrawableRequestBuilder<?> builder) {
            this.builder = builder;
        }

        /**
         * Glide loads drawables by default.
         */
        public Request asDrawable() {
            return this;
        }

        /**
         * Nothing to set up before the options; kept so chains read as written.
         */
        public Request prepare() {
            return this;
        }

        public Request placeholder(int resId) {
            builder = builder.placeholder(resId);
            return this;
        }

        public Request error(int resId) {
            builder = builder.error(resId);
            return this;
        }

        public Request centerCrop() {
            builder = builder.centerCrop();
            return this;
        }

        public Request crossFade() {
            builder = builder.crossFade();
            return this;
        }

        public Request override(int width, int height) {
            builder = builder.override(width, height);
            return this;
        }

        public Request resize(int width, int height) {
            return override(width, height);
        }

        @SafeVarargs
        public final Request transform(Transformation<Bitmap>... transformations) {
            builder = builder.bitmapTransform(transformations);
            return this;
        }

        public Request diskCacheStrategy(DiskCacheStrategy strategy) {
            builder = builder.diskCacheStrategy(strategy);
            return this;
        }

        public Request cacheStrategy(DiskCacheStrategy strategy) {
            return diskCacheStrategy(strategy);
        }

        public void into(ImageView view) {
            builder.into(view);
        }

        /**
         * Loads at the size the target asks for and hands it the result.
         */
        public void intoTarget(final Target<LoadedDrawable> target) {
            target.getSize(new SizeReadyCallback() {
                @Override
                public void setSize(int width, int height) {
                    builder.into(new SimpleTarget<GlideDrawable>(width, height) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            target.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            target.onLoadFailed(e, errorDrawable);
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            target.onResourceReady(new LoadedDrawable(resource), null);
                        }
                    });
                }
            });
        }
    }
}
