package app.sizing;

import android.view.View;

import app.loader.ShareHelper;
import app.target.SizeReadyCallback;
import app.target.ViewTarget;
import app.transition.Transition;

import java.util.Arrays;

public class ViewSizeProvider<T> implements ShareHelper.SizeProvider<T>, SizeReadyCallback {
    private int[] size;
    private SizeWaiter sizeWaiter;

    public ViewSizeProvider() {
        // intentional default, if you use this constructor you must set the size manually.
    }

    /**
     * Constructor that will attempt to obtain the size of the {@link View} we're waiting on.
     *
     * @param view The view to obtain dimensions from.
     */
    public ViewSizeProvider(View view) {
        waitForView(view);
    }

    /**
     * {@inheritDoc}
     *
     * @see #ViewSizeProvider(View)
     */
    @Override
    public int[] getSize(T item, int adapterPosition, int itemPosition) {
        // Null until a size has been stored; otherwise a copy, so callers cannot change the stored
        // size.
        return size == null ? null : Arrays.copyOf(size, size.length);
    }

    /**
     * {@inheritDoc}
     *
     * @see #ViewSizeProvider(View)
     */
    @Override
    public void setSize(int width, int height) {
        size = new int[]{
                width,
                height
        };
        // Once a size is stored, waitForView does nothing, so no new wait can start.
        sizeWaiter = null;
    }

    /**
     * Waits for the specified view's size, unless a size is already set or a view is already awaited.
     *
     * @param view The view to set dimensions from.
     */
    public void waitForView(View view) {
        if (size == null && sizeWaiter == null) {
            sizeWaiter = new SizeWaiter(view, this);
        }
    }

    private static final class SizeWaiter extends ViewTarget<View, Object> {

        public SizeWaiter(View view, SizeReadyCallback callback) {
            super(view);
            // Asks for the view's size right away, with this provider as the callback that
            // receives it.
            getSize(callback);
        }

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            // Do nothing.
        }
    }
}
