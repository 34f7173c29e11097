/*
 * Target for File loads that asks for the original size and discards every event and result, so a
 * load through it touches no view.
 */
package com.fenvibex.mobile.util.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 文件加载目标的空实现。
 */
public class NoOpFileTarget implements Target<File>{

    /**
     * Every callback except getSize does nothing, and the result file is not used.
     */
    @Override
    public void onLoadStarted(Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {

    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // Answers at once with SIZE_ORIGINAL for width and height, so Glide loads the full-size
        // resource without waiting for any layout.
        cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    }

    @Override
    public void setRequest(Request request) {

    }

    @Override
    public Request getRequest() {
        // setRequest stores nothing, so the request running on this target cannot be read back
        // from it later.
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
