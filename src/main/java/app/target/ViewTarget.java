package app.target;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A target whose size is the laid-out size of a view.
 */
public abstract class ViewTarget<V extends View, Z> extends BaseTarget<Z> {
    protected final V view;

    public ViewTarget(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * Answers at once when the view is laid out, otherwise just before it is next drawn.
     */
    @Override
    public void getSize(final SizeReadyCallback cb) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            cb.setSize(view.getWidth(), view.getHeight());
            return;
        }
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    ViewTreeObserver current = view.getViewTreeObserver();
                    if (current.isAlive()) {
                        current.removeOnPreDrawListener(this);
                    }
                    cb.setSize(view.getWidth(), view.getHeight());
                }
                return true;
            }
        });
    }

    /**
     * The view tag id under which the image loader keeps its request, so setTag stays free.
     */
    public static void setTagId(int tagId) {
        com.bumptech.glide.request.target.ViewTarget.setTagId(tagId);
    }
}
