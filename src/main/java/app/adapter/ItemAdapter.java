/*
 * Generic BaseAdapter for a ListView or GridView that keeps a caller-supplied list and leaves row
 * layout to subclasses. getView asks getItemType for the row's type. It then either inflates a
 * root through createView, wraps it in a ViewHolder stored in a ViewCache tagged on that root and
 * calls onViewCreated, or reuses the holder found in a recycled root's cache. In both cases it
 * refreshes the holder's position and calls bindView. The list mutators notify observers after
 * each change, and bindScrollListener records the visible range for subclasses.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：万能ListVew/GridView处理类
 */
public abstract class ItemAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Both stay -1 until the listener set by bindScrollListener reports a scroll; lastVisibleItem
     * is an exclusive end.
     */
    protected int firstVisibleItem = -1;
    protected int lastVisibleItem = -1;

    /**
     * The list is kept by reference, so later addItem and addItems calls change the caller's own
     * list as well.
     */
    public ItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public List<T> getViews() {
        return items;
    }

    /**
     * Null is accepted here because getCount then reports 0 rows.
     */
    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * 功能描述：添加一个对象
     */
    public void addItem(T t) {
        // Creates a list on demand when none was given, so adding to a null-backed adapter works.
        if (items == null) {
            items = new ArrayList<T>();
        }
        items.add(t);
        this.notifyDataSetChanged();
    }

    /**
     * 功能描述：添加多个对象
     */
    public void addItems(List<T> views) {
        if (null == items) {
            items = new ArrayList<T>();
        }
        // A null argument throws from addAll, possibly after the empty list above was already
        // created.
        items.addAll(views);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getCount, this method and getItem index the list directly, so they need a
        // non-null list and a position within its size.
        return getItemType(position, items.get(position));
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id does not follow its item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final T item = items.get(position);
        // The type is computed on each call, so the holder lookup below is keyed by this row's
        // type, not by the type the recycled view was built for.
        final int viewType = getItemType(position, item);
        ViewHolder holder;

        if (convertView == null) {
            ViewCache viewCache = new ViewCache();
            Map<Integer, ViewHolder> holderViews = viewCache.getViews();

            final View v = createView(viewType, position, inflater);
            holder = new ViewHolder(position, v);
            // Each ViewCache created in getView receives exactly this one holder, keyed by its
            // view type.
            holderViews.put(viewType, holder);

            v.setTag(viewCache);

            onViewCreated(viewType, position, holder);
        } else {
            // Drops any animation still running on a recycled row before it is rebound.
            convertView.clearAnimation();
            ViewCache viewCache = (ViewCache) convertView.getTag();
            Map<Integer, ViewHolder> holderViews = viewCache.getViews();
            holder = holderViews.get(viewType);

            // The recycled cache has no holder of this type, so a new root is inflated with its
            // own ViewCache. The view returned can therefore differ from convertView.
            if (holder == null) {
                viewCache = new ViewCache();
                final View v = createView(viewType, position, inflater);
                holder = new ViewHolder(position, v);
                viewCache.getViews().put(viewType, holder);

                v.setTag(viewCache);

                onViewCreated(viewType, position, holder);
            }
        }

        // Refreshed on every bind because a reused holder still carries the position it was
        // created with.
        holder.setPosition(position);
        bindView(position, viewType, item, holder);
        return holder.getRootView();
    }

    /**
     * Must return a fresh root for the given type; getView immediately calls setTag on it, so null
     * is not allowed.
     */
    protected abstract View createView(int type, int position,
                                       LayoutInflater inflater);

    /**
     * Runs once per newly created holder and before its first bindView, which suits one-time setup
     * such as listeners.
     */
    protected void onViewCreated(int viewType, int position, ViewHolder holder) {

    }

    /**
     * Runs on every getView, so it must set every view state the row depends on, because recycled
     * rows keep their old values.
     */
    protected abstract void bindView(int position, int viewType, T item,
                                     ViewHolder holder);

    /**
     * 按viewType缓存ViewHolder，作为item根View的tag
     */
    public class ViewCache {
        protected Map<Integer, ViewHolder> views = new HashMap<Integer, ViewHolder>();

        public Map<Integer, ViewHolder> getViews() {
            return views;
        }

        public int getFirstPosition() {
            // HashMap iteration does not follow insertion order, so with several holders the first
            // one is whichever the iterator yields; an empty cache gives -1.
            return size() > 0 ? valueIterator().next().getPosition() : -1;
        }

        public ViewHolder getFirstView() {
            return size() > 0 ? valueIterator().next() : null;
        }

        public int[] getKeyArray() {
            // Returns an empty array rather than null when there are no holders.
            int[] keyList = new int[0];
            int size = size();
            if (size > 0) {
                keyList = new int[size];

                int idx = 0;
                for (int v : keySet()) {
                    keyList[idx++] = v;
                }
            }
            return keyList;
        }

        public Iterator<Map.Entry<Integer, ViewHolder>> entryIterator() {
            // These accessors recreate the map when it has been set to null, so they never return
            // null.
            if (null == views) {
                views = new HashMap<Integer, ViewHolder>();
            }
            return views.entrySet().iterator();
        }

        public Set<Integer> keySet() {
            if (null == views) {
                views = new HashMap<Integer, ViewHolder>();
            }
            return views.keySet();
        }

        public Iterator<ViewHolder> valueIterator() {
            if (null == views) {
                views = new HashMap<Integer, ViewHolder>();
            }
            return views.values().iterator();
        }

        public int size() {
            if (null == views) {
                views = new HashMap<Integer, ViewHolder>();
            }
            return views.size();
        }

        @Override
        protected void finalize() throws Throwable {
            // Detaches each holder's root from this cache and then releases the holder.
            for (Map.Entry<Integer, ViewHolder> entry : views.entrySet()) {
                entry.getValue().getRootView().setTag(null);
                entry.getValue().release();
            }
            super.finalize();
        }
    }

    /**
     * Every row has type 0 by default; subclasses override this to choose a type from the position
     * and item.
     */
    protected int getItemType(int position, final T t) {
        return 0;
    }

    public enum LoadAnimation {
        None, upglideLoadAnimation, DownglideLoadAnimation, AlllideLoadAnimation
    }

    protected LoadAnimation getLoadAnimation() {
        // Defaults to AlllideLoadAnimation; subclasses may override it.
        return LoadAnimation.AlllideLoadAnimation;
    }

    public void bindScrollListener(AbsListView absListView) {
        // Replaces any scroll listener already set on the list view.
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount) {
                firstVisibleItem = firstItem;
                // Example: firstItem 10 with 5 visible rows gives 15, one past the last visible
                // position.
                lastVisibleItem = firstItem + visibleCount;
            }
        });
    }

    public void showToast(String value) {
        // Uses the adapter's context and a long duration.
        Toast.makeText(context, value, Toast.LENGTH_LONG).show();
    }
}
