package arrayadapter;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Wheel adapter over an array of entities (the inherited items); subclasses say how each reads.
 */
public abstract class ArrayItemAdapter extends ArrayWheelAdapter<Object> {

    public ArrayItemAdapter(Context context, Object[] items) {
        super(context, items);
    }

    @Override
    public abstract CharSequence getItemText(int index);
}
