package arrayadapter;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Wheel adapter over an array of entities; subclasses say how each item reads.
 */
public abstract class ArrayItemAdapter extends ArrayWheelAdapter<Object> {

    /**
     * The same array the wheel counts; subclasses read their entities from it.
     */
    protected Object[] items;

    public ArrayItemAdapter(Context context, Object[] items) {
        super(context, items);
        this.items = items;
    }

    @Override
    public abstract CharSequence getItemText(int index);
}
