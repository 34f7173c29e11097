package app.loader;

/**
 * Holder of the size provider used when preloading list images.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public interface SizeProvider<T> {
        /**
         * Returns {width, height} for the item, or null when not known yet.
         */
        int[] getSize(T item, int adapterPosition, int itemPosition);
    }
}
