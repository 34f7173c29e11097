/*
 * Target whose width and height are fixed when the of factory builds it; when a resource arrives
 * it passes itself to ImageLoader.clear instead of keeping the resource.
 */
package app.target;

import app.loader.ImageLoader;
import app.transition.Transition;

/**
 * Target with a fixed width and height.
 */
public final class FixedSizeTarget<Z> extends SizeTarget<Z> {

    public static <Z> FixedSizeTarget<Z> of(int width, int height) {
        return new FixedSizeTarget<>(width, height);
    }

    private FixedSizeTarget(int width, int height) {
        super(width, height);
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> transition) {
        ImageLoader.clear(this);
    }
}
