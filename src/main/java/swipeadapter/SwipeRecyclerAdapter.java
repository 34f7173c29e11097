package swipeadapter;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

/**
 * A RecyclerView adapter whose rows swipe open; at most as many rows stay open as the mode allows.
 */
public abstract class SwipeRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerSwipeAdapter<VH> {

    /**
     * Keeps track of which rows are open; subclasses bind each row's swipe layout through it.
     */
    protected final SwipeItemRecyclerMangerImpl itemManager = mItemManger;

    /**
     * Closes every open row.
     */
    public void reset() {
        closeAllItems();
    }

    public void refreshItems() {
        notifyDataSetChanged();
    }
}
