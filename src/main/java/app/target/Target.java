package app.target;

import android.graphics.drawable.Drawable;

import app.lifecycle.LifecycleListener;
import app.request.Request;
import app.transition.Transition;

public interface Target<R> extends LifecycleListener {
    /**
     * Integer.MIN_VALUE can never be a real size, so it marks a dimension that has not been given.
     */
    int SIZE_UNSET = Integer.MIN_VALUE;

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Exception e, Drawable errorDrawable);

    void onResourceReady(R resource, Transition<? super R> transition);

    void onLoadCleared(Drawable placeholder);

    /**
     * The size arrives through the callback rather than being returned, so it may come later.
     */
    void getSize(SizeReadyCallback cb);

    /**
     * @param request the request associated with this target
     */
    void setRequest(Request request);

    /**
     * Returns the request set with {@link #setRequest(Request)}, or null if none has been set.
     */
    Request getRequest();
}
