/*
 * Holds the items behind an Android BaseAdapter and keeps the view in step with them: every method
 * that changes the list ends with notifyDataSetChanged. The three list fields, and the paired
 * context and inflater fields, are aliases assigned together, so a subclass may read whichever
 * name it uses. A null list is allowed; reads treat it as empty, and the add methods first replace
 * it with a new ArrayList.
 */
package com.fenvibex.mobile.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List/grid adapter over a list of items. The list is reachable as list, entities and dataList,
 * which always point at the same instance; subclasses write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected Context mContext;
    protected LayoutInflater inflater;
    protected LayoutInflater mInflater;

    protected List<T> list;
    protected List<T> entities;
    protected List<T> dataList;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mInflater = inflater;
        // Goes through useList so list, entities and dataList start as one instance; assigning
        // only one of them directly would let the others point elsewhere.
        useList(list);
    }

    private void useList(List<T> items) {
        this.list = items;
        this.entities = items;
        this.dataList = items;
    }

    /**
     * Creates the list only when an add needs one, so an adapter built with null stays null until
     * something is added.
     */
    private List<T> ensureList() {
        if (list == null) {
            useList(new ArrayList<T>());
        }
        return list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or a position outside 0..size-1 yields null rather than throwing.
        return list != null && position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed before
        // it.
        return position;
    }

    /**
     * Shows the given list itself (not a copy).
     */
    public void setData(List<T> data) {
        // Passing null here is allowed: getCount then reports 0 and the next add starts a fresh
        // list.
        useList(data);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return list;
    }

    public void setDataList(List<T> data) {
        setData(data);
    }

    public List<T> getDataList() {
        return list;
    }

    public void addData(List<T> data) {
        addItems(data);
    }

    public void addAll(List<T> data) {
        addItems(data);
    }

    public void addItems(List<T> data) {
        if (data != null) {
            ensureList().addAll(data);
        }
        // Notifies even when data is null, so the view redraws either way.
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        ensureList().add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        if (list != null) {
            list.remove(item);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    public void clearItems() {
        clear();
    }
}
