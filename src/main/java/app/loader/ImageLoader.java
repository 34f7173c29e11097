/*
 * Detaches and clears the target's request when it has one, then always calls the target's
 * onLoadCleared with null.
 */
package app.loader;

import app.request.Request;
import app.target.Target;

/**
 * Releases what a target holds.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void clear(Target<?> target) {
        Request request = target.getRequest();
        if (request != null) {
            request.clear();
            target.setRequest(null);
        }
        target.onLoadCleared(null);
    }
}
