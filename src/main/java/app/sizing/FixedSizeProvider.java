/*
 * Supplies the same width and height for every item, returning a fresh copy of the stored
 * two-element array so callers cannot change it.
 */
package app.sizing;

import app.loader.ShareHelper;

import java.util.Arrays;

public class FixedSizeProvider<T> implements ShareHelper.SizeProvider<T> {
    private final int[] size;

    public FixedSizeProvider(int width, int height) {
        size = new int[]{
                width,
                height
        };
    }

    @Override
    public int[] getSize(T item, int adapterPosition, int itemPosition) {
        return Arrays.copyOf(size, size.length);
    }
}
