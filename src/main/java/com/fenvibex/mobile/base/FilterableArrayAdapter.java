package com.fenvibex.mobile.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 可过滤(筛选)的列表适配器。
 * <p/>
 * 该适配器提供了添加、删除单个或多个项目的方法，并同时维护未筛选的全部项目与当前显示的项目。
 * 筛选依据 {@link #filterText} 进行，见 {@link #matchesFilter(Object)}。
 *
 */
public abstract class FilterableArrayAdapter<T> extends BaseAdapter implements Filterable {

    /**
     * 未经筛选的全部项目，在首次筛选时由 {@link #items} 复制而来。筛选分为两部分：
     * <ul>
     * <li>首先，在 {@link ArrayFilter#performFiltering(CharSequence)} 方法中，基于 {@link #originalItems} 的副本
     * 创建筛选后的新列表。
     * <li>然后，在 {@link ArrayFilter#publishResults(CharSequence, android.widget.Filter.FilterResults)} 方法中，
     * 实例字段 {@link #items} 更新为筛选后的版本。
     * </ul>
     * <strong>注意：</strong> 在大的数据集中，这个过程可能占用大量的内存。
     */
    protected ArrayList<T> originalItems;

    /**
     * 包含用于列表显示的子集的“显现项目”列表。
     */
    protected List<T> items;
    /**
     * Guards originalItems and items against the filter's worker thread. performFiltering copies
     * under this lock, and the add, insert, remove and clear methods change both lists under it.
     */
    protected final Object lock = new Object();
    private int resource;
    private int dropDownResource;
    /**
     * Every notifyDataSetChanged sets this back to true, so setNotifyOnChange(false) only lasts
     * until the next notification.
     */
    private boolean notifyOnChange = true;
    private Context context;
    protected LayoutInflater inflater;

    /**
     * 筛选文本
     */
    protected CharSequence filterText;

    /**
     * 由 {@link #getFilter()} 方法延迟创建。
     */
    protected Filter filter;

    /**
     * @param context The current context.
     */
    public FilterableArrayAdapter(Context context) {
        init(context, 0, new ArrayList<T>());
    }

    /**
     * @param context  The current context.
     * @param resource The layout resource ID passed to {@link #newView(Context, int, ViewGroup, int)}.
     */
    public FilterableArrayAdapter(Context context, int resource) {
        init(context, resource, new ArrayList<T>());
    }

    /**
     * @param context  The current context.
     * @param resource The layout resource ID passed to {@link #newView(Context, int, ViewGroup, int)}.
     * @param objects  The objects to represent in the ListView.
     */
    public FilterableArrayAdapter(Context context, int resource, List<T> objects) {
        // The list is kept, not copied. Until the first filter run, the caller's list is the one
        // displayed and changed.
        init(context, resource, objects);
    }

    /**
     * @param context  The current context.
     * @param resource The layout resource ID passed to {@link #newView(Context, int, ViewGroup, int)}.
     * @param objects  The objects to represent in the ListView.
     */
    public FilterableArrayAdapter(Context context, int resource, T[] objects) {
        // Arrays.asList gives a fixed-size list backed by the array. Adding or removing before the
        // first filter run throws UnsupportedOperationException; after a run, items is a new
        // ArrayList.
        init(context, resource, Arrays.asList(objects));
    }

    /**
     * @param context The current context.
     * @param objects The objects to represent in the ListView.
     */
    public FilterableArrayAdapter(Context context, List<T> objects) {
        init(context, 0, objects);
    }

    /**
     * @param context The current context.
     * @param objects The objects to represent in the ListView.
     */
    public FilterableArrayAdapter(Context context, T[] objects) {
        init(context, 0, Arrays.asList(objects));
    }


    public CharSequence getFilterText() {
        return filterText;
    }

    /**
     * Only stores the text. Nothing is re-filtered until applyFilter runs.
     */
    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    /**
     * 如果元素与当前过滤器匹配，返回true
     *
     * @param item 要检查的元素
     * @return 如果元素被允许，返回true
     */
    protected boolean matchesFilter(T item) {
        // Case-insensitive substring match on toString(). For example, the filter "shirt" accepts
        // an item whose string is "Red Shirt". An empty filter accepts everything, and an item
        // with an empty string fails any non-empty filter. With a filter set, a null item throws
        // because toString is called on it.
        if (TextUtils.isEmpty(filterText)) {
            return true;
        } else {
            if (TextUtils.isEmpty(item.toString())) {
                return false;
            } else {
                return item.toString().toLowerCase(Locale.ENGLISH).contains(filterText.toString().toLowerCase(Locale.ENGLISH));
            }
        }
    }

    /**
     * Gives the text the filter reports for a result. Null becomes an empty string.
     */
    protected CharSequence toDisplayString(Object object) {
        return object == null ? "" : object.toString();
    }

    /**
     * Adds a new item to the end of the collection.
     *
     * @param item The item to add.
     */
    public void addItem(T item) {
        synchronized (lock) {
            // originalItems stays null until the first filter run, so before then only items
            // changes. An item that fails the filter is still kept in originalItems, so clearing
            // the filter shows it again.
            if (originalItems != null) originalItems.add(item);
            if (items != null && matchesFilter(item)) items.add(item);
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Filtering is asynchronous. items is replaced later, on the main thread, when publishResults
     * runs.
     */
    public void applyFilter() {
        final Filter filer = getFilter();
        if (filer != null) {
            filer.filter(filterText);
        }
    }

    /**
     * 把指定的集合的所有项目追加到该适配器的底部
     *
     * @param items 要添加的项目，将按照它们迭代的顺序（由集合提供的迭代器返回的顺序）追加。
     */
    public void addAllItems(Collection<? extends T> items) {
        synchronized (lock) {
            if (originalItems != null) originalItems.addAll(items);
            if (this.items != null) {
                for (T item : items) {
                    if (matchesFilter(item)) this.items.add(item);
                }
            }
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * 添加指定为可变待遇列表的项到列表的底部。
     *
     * @param items 要添加的项目，将按照它们迭代的顺序追加。
     */
    public void addItems(T... items) {
        synchronized (lock) {
            if (originalItems != null) Collections.addAll(originalItems, items);
            if (this.items != null) {
                for (T item : items) {
                    if (matchesFilter(item)) this.items.add(item);
                }
            }
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * 在适配器中指定位置插入特定的项目。
     *
     * @param object 要插入的项目。
     * @param index  要插入项目的位置。
     */
    public void insert(T object, int index) {
        synchronized (lock) {
            // index is a position in the full list; the shown list holds only its matching items.
            int shownIndex = index;
            if (originalItems != null) {
                shownIndex = 0;
                for (int i = 0; i < index; i++) {
                    if (matchesFilter(originalItems.get(i))) shownIndex++;
                }
                originalItems.add(index, object);
            }
            if (items != null && matchesFilter(object)) items.add(shownIndex, object);
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * 从适配器中删除一个项目
     *
     * @param item 要删除的项目
     */
    public void removeItem(T item) {
        synchronized (lock) {
            if (originalItems != null) originalItems.remove(item);
            if (items != null) items.remove(item);
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Replaces all items with the given ones.
     */
    public void setData(Collection<? extends T> items) {
        synchronized (lock) {
            if (originalItems != null) {
                originalItems.clear();
                originalItems.addAll(items);
            }
            if (this.items != null) {
                this.items.clear();
                for (T item : items) {
                    if (matchesFilter(item)) this.items.add(item);
                }
            }
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Remove all elements from the list.
     */
    public void clearItems() {
        synchronized (lock) {
            if (originalItems != null) originalItems.clear();
            if (items != null) items.clear();
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyDataSetChanged() {
        // Re-enables automatic notification after a batch of changes made with
        // setNotifyOnChange(false).
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }

    /**
     * 控制一个项目被添加、删除或者更改时是否要条用{@link #notifyDataSetChanged()}方法。
     * 如果适配器要高效地创建多个更改，可以临时使该标识设置为false，并在随后将其设置为true。
     *
     * @param notifyOnChange if true, <code>notifyDataSetChanged()</code> will be called by the
     *                       various add/remove methods if the content of this adapter changes;
     *                       if false, <code>notifyDataSetChanged()</code> will not be called when
     *                       the content of the adapter changes.
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    private void init(Context context, int resource, List<T> objects) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dropDownResource = resource;
        this.resource = resource;
        items = objects;
    }

    public Context getContext() {
        return context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 返回在(增加后)列表中某个项目的位置
     *
     * @param item 要在后续列表中找到的项目。
     * @return 项目的位置，如果找不到，返回-1
     */
    public int getPosition(T item) {
        // Searches only the displayed, filtered list, so an item hidden by the filter gives -1.
        return items.indexOf(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list. It changes with filtering and
        // insertion.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return resolveView(position, convertView, parent, resource);
    }

    /**
     * bindView runs for new and recycled views alike, so it must set every part of the view it
     * uses.
     */
    private View resolveView(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {
            convertView = newView(context, position, parent, resource);
        }
        bindView(convertView, context, position);
        return convertView;
    }

    /**
     * 设置下拉框的布局资源
     *
     * @param resource The layout resource ID passed to {@link #newView(Context, int, ViewGroup, int)} for drop-down views.
     */
    public void setDropDownResource(int resource) {
        dropDownResource = resource;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return resolveView(position, convertView, parent, dropDownResource);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Filter getFilter() {
        // Created once and reused, so every applyFilter call goes through the same Filter
        // instance.
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    /**
     * 该方法负责创建项目显示的视图。布局在 {@link #FilterableArrayAdapter(Context, int, java.util.List)} 或 {@link #setDropDownResource(int)}中提供。
     *
     * @param context  当前上下文.
     * @param position The position of the view in the dataset.
     * @param parent   指定的视图最终所连接到的父视图.
     * @param layout   it applies only to the methods {@link #getView(int, android.view.View, android.view.ViewGroup)} and {@link #getDropDownView(int, android.view.View, android.view.ViewGroup)}.
     * @return A view corresponding to the data at the specified position.
     */
    protected abstract View newView(Context context, int position, ViewGroup parent, int layout);

    /**
     * 这个方法由一个新的视图或者被重用的视图调用。
     *
     * @param view     通过newView创建/重用的视图
     * @param context  当前上下文.
     * @param position The position of the view in the list.
     */
    protected abstract void bindView(View view, Context context, int position);

    /**
     * As with android.widget.Filter, performFiltering runs on a worker thread and publishResults
     * on the main thread.
     */
    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            final FilterResults results = new FilterResults();

            // lazy init
            if (originalItems == null) {
                // The first run snapshots the current items as the full set. From then on, every
                // add and remove also goes to originalItems.
                synchronized (lock) {
                    originalItems = new ArrayList<>(items);
                }
            }

            // 如果没有筛选的话，只需要赋值
            if (prefix == null || prefix.length() == 0) {
                // An empty constraint restores every item. The copy keeps later changes to
                // originalItems out of the published list.
                ArrayList<T> list;
                synchronized (lock) {
                    list = new ArrayList<>(originalItems);
                }
                results.values = list;
                results.count = list.size();
            } else {
                ArrayList<T> values;
                synchronized (lock) {
                    // Copied under the lock so that items added on the main thread during the loop
                    // cannot disturb the iteration.
                    values = new ArrayList<>(originalItems);
                }

                final int count = values.size();
                final ArrayList<T> newValues = new ArrayList<>();

                // Matching uses the filterText field through matchesFilter, not the prefix. The
                // prefix only decides whether to filter at all.
                for (int i = 0; i < count; i++) {
                    final T key = values.get(i);
                    key.toString();
                    if (matchesFilter(key)) {
                        newValues.add(key);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // 直接替换
            items = (List<T>) results.values;
            // The result list replaces items outright. With no matches, the list is invalidated
            // rather than just marked as changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return toDisplayString(resultValue);
        }
    }

}
