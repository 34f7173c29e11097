/*
 * Static wrappers that load an image URL with Glide, all but one using the large placeholder
 * drawable for both the loading and the error state. They differ in target, disk caching, sizing
 * and transformation.
 */
package com.fenvibex.mobile.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.fenvibex.mobile.R;
import transform.CropCircleTransformation;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片加载管理器
 */
public class GlideImageLoader {
    /**
     * Loads into a SimpleTarget instead of the view and overrides only onResourceReady, so the
     * PhotoView changes once the drawable is ready. No crop or disk strategy is set, which leaves
     * Glide's defaults and PhotoView's own scaling.
     */
    public static void loadPhoto(Context context, String url, final PhotoView photoView) {
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .into(
                        new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                photoView.setImageDrawable(resource.getCurrent());
                            }
                        }
                );
    }


    public static void loadImage(Context context, String url, ImageView into) {
        // DiskCacheStrategy.ALL keeps both the downloaded source and the center-cropped result on
        // disk.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy( DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(into);

    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView into
            , int placeholder) {
        // The caller's placeholder resource id also stands in on error.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy( DiskCacheStrategy.ALL)
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .into(into);

    }

    public static void loadThumbnail(Context context, String url, ImageView into) {
        // override(1000,1000) makes Glide decode for a 1000 by 1000 pixel target instead of
        // measuring the view, before the center crop.
        Glide.with(context)
                .load(url)
                .override(1000,1000)
                .diskCacheStrategy( DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(into);

    }

    public static void loadTransformed(Context context,String url,ImageView into){
        // The circle transformation is the only bitmap transform, so no center crop is applied
        // here.
        Glide.with(context)
                .load(url)
                .bitmapTransform(new CropCircleTransformation(context))
                .diskCacheStrategy( DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .into(into);
    }
}
