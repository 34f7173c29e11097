/*
 * Generic RecyclerView adapter that lays out its rows as headers, then either the data items or a
 * single empty view, then footers, and leaves the binding of data rows to subclasses.
 * getItemViewType encodes each header or footer index into a negative view type, createHolder
 * decodes it back into the stored view, and bindHolder binds only rows that getDataPosition maps
 * to a data index. Each data row gets its data index stored as a view tag, which onClick and
 * onLongClick read before calling the registered item listeners. Grid and staggered layouts are
 * adjusted so headers and footers span the full width, and every data change triggers a full
 * notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvibex.mobile.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    protected final int placeholderType = 6;
    protected OnItemClickListener listener;
    protected app.adapter.OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;
    protected Context context;
    protected List<T> data;
    protected LayoutInflater inflater;
    protected View emptyView = null;
    protected List<View> headers;
    protected List<View> footers;
    /**
     * Type of the single empty-view row; it lies outside both the header and footer ranges.
     */
    protected final int emptyViewType = -2199;
    /**
     * Header i gets type -211 - i, and createHolder accepts -217 to -211, which covers header
     * indexes 0 to 6.
     */
    protected final int headerViewType = -211;
    /**
     * Footer j gets type -218 - j, and createHolder accepts -224 to -218, which covers footer
     * indexes 0 to 6.
     */
    protected final int footerViewType = -218;
    protected View.OnClickListener clickListener;
    /**
     * Stays -1 until onAttachedToRecyclerView or setRecyclerId sets it.
     */
    protected int recyclerId = -1;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list becomes a new empty list so size and add calls work; a non-null list is kept
        // and is later changed in place by the add, remove and clear methods.
        this.data = data != null ? data : new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.headers = new ArrayList<>();
        this.footers = new ArrayList<>();
    }

    //-----------------点击监听
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * 设置已初始化的空白按钮点击处理
     */
    public BaseRecyclerAdapter<T> setClickListener(View.OnClickListener clickListener) {
        // Attached at once when an empty view already exists; otherwise it is only stored.
        this.clickListener = clickListener;
        if (emptyView != null && clickListener != null)
            emptyView.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerId = recyclerView.getId();
        RecyclerView.LayoutManager layoutManeger = recyclerView.getLayoutManager();
        // In a grid, headers and footers span the value read from getSpanCount(), while every other position
        // takes one cell.
        if (layoutManeger instanceof GridLayoutManager) {
            //实现网格视图
            final int spanCount = ((GridLayoutManager) layoutManeger).getSpanCount();
            ((GridLayoutManager) layoutManeger).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //头部和尾部合并单元格
                    return (isHeader(position) || isFooter(position)) ? spanCount : 1;
                }
            });
        }
    }

    // 瀑布流布局中头部和尾部占满一行
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The cast holds because createHolder builds every holder as an ItemViewHolder.
        applyFullSpan((ItemViewHolder) holder);
    }

    public void applyFullSpan(ItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        // Only staggered layouts use full span here; grid layouts get the same effect from the
        // span-size lookup set in onAttachedToRecyclerView.
        if (params != null && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (isHeaderViewType(holder.viewType) || isFooterViewType(holder.viewType))
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        // Example: type -212 gives index |-212 - (-211)| = 1, the second header.
        if (viewType >= -217 && viewType <= -211) {
            holder = new ItemViewHolder(getHeaderView(Math.abs(viewType - headerViewType)));
        } else if (viewType >= -224 && viewType <= -218) {
            // Example: type -219 gives |-219 - (-218)| = 1, the second footer.
            holder = new ItemViewHolder(getFooterView(Math.abs(viewType - footerViewType)));
        } else if (viewType == emptyViewType) {
            holder = new ItemViewHolder(emptyView);
            // An empty view without RecyclerView layout params gets match-parent params in both
            // directions so it fills the list.
            if (emptyView.getLayoutParams() == null || !(emptyView.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
                holder.getRootView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            View itemView;
            int layoutRes = getLayoutRes(viewType);
            // Subclasses must either return a positive layout id or override createDefaultView to
            // return a view, because the base versions give -1 and null.
            if (layoutRes <= 0) {
                itemView = createDefaultView(viewType, parent, inflater);
            } else {
                itemView = inflater.inflate(layoutRes, parent, false);
            }
            // Only data rows get the adapter as click and long-click listener; headers, footers
            // and the empty view do not.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            holder = new ItemViewHolder(itemView);
        }
        holder.setHolderViewType(viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }


    public void bindHolder(ItemViewHolder holder, int position) {
        int itemPosition = getDataPosition(position);
        // 头部、尾部和空白视图不绑定数据
        if (itemPosition != -1) {
            holder.setItemPosition(itemPosition);
            // This tag is what onClick and onLongClick read to learn the data index of a tapped
            // row.
            holder.rootView.setTag(R.id.RAdapterPosition, itemPosition);
            bindItem(itemPosition, holder.getHolderViewType(), getItem(itemPosition), holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemPosition = getDataPosition(position);
        if (itemPosition == -1) {//二者的区域之外
            if (position < getHeaderCount()) {//显示表头时适用
                // Example: the header at position 1 gets -211 - 1 = -212.
                return headerViewType - position;
            } else {
                // Past the data, the first row is the empty view when it is shown; otherwise the
                // footer index is the position minus headers, data and empty count. Example: 2
                // headers, 3 items, no empty view, position 6 gives -218 - 6 + 3 + 2 + 0 = -219,
                // which is footer index 1.
                return getEmptyCount() == 0 || position != getHeaderCount() + data.size() ?
                        (footerViewType - position + data.size() + headers.size() + getEmptyCount()) : emptyViewType;
            }
        } else {
            return getItemType(itemPosition, getItem(itemPosition));
        }
    }

    /**
     * Every data row gets type 1 by default; overriding types must stay outside -224 to -211 and
     * -2199, or createHolder treats them as header, footer or empty rows.
     */
    protected int getItemType(int position, T data) {
        return 1;
    }

    public boolean addHeader(View header) {
        // Null, duplicate and any header past the twentieth are rejected with false; adding does
        // not refresh the list.
        if (header != null && !headers.contains(header) && headers.size() < 20)
            return headers.add(header);
        return false;
    }

    public View getHeaderView(int position) {
        // Out-of-range indexes return null instead of throwing.
        return headers.size() > position ? headers.get(position) : null;
    }

    public View getFooterView(int position) {
        return footers.size() > position ? footers.get(position) : null;
    }

    public boolean isHeader(int position) {
        return position < headers.size();
    }

    public boolean isFooter(int position) {
        // True for positions after the headers, data and empty view, up to getItemCount.
        return position >= headers.size() + data.size() + getEmptyCount() && position < getItemCount();
    }

    public boolean isHeaderViewType(int viewType) {
        // Matches -217 to -211, the same range createHolder treats as headers.
        return viewType >= headerViewType - 6 && viewType <= headerViewType;
    }

    public boolean isFooterViewType(int viewType) {
        return viewType >= footerViewType - 6 && viewType <= footerViewType;
    }

    public boolean isEmpty() {
        return getEmptyCount() == 1;
    }

    public boolean addFooter(View footer) {
        // Null, duplicate and any footer past the twentieth are rejected with false, with no
        // refresh.
        if (footer != null && !footers.contains(footer) && footers.size() < 20)
            return footers.add(footer);
        return false;
    }

    //itemPosition
    public int getDataPosition(int recyclePosition) {
        // Maps an adapter position to a data index by subtracting the header count; header,
        // empty-view and footer positions give -1. Example: with 2 headers, position 4 gives data
        // index 2.
        if (recyclePosition >= getHeaderCount() - 1 && recyclePosition < getHeaderCount() + data.size()) {
            return recyclePosition - getHeaderCount();
        } else {
            return -1;//不在数据列表内
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    //----------------空Item
    public View getEmptyViewOrDefault() {
        // A subclass's createEmptyView result wins, and EmptyView.createView supplies one when it
        // returns null; the view is not installed, so pass it to setEmptyView.
        View emptyView = createEmptyView(context, inflater);
        return emptyView == null ? EmptyView.createView(context, inflater) : emptyView;
    }

    /**
     * @return emptyView是否显示（1 或 0）
     */
    protected int getEmptyCount() {
        // The empty view takes a row only when one is set and the data list is empty.
        return emptyView != null && data.size() == 0 ? 1 : 0;
    }

    /**
     * 初始化定制的空白按钮
     *
     * @return 定制的View，默认为null
     */
    public View createEmptyView(Context context, LayoutInflater inflater) {
        return null;
    }

    public BaseRecyclerAdapter<T> setEmptyView(View emptyView) {
        // Null is ignored, so an empty view once set cannot be removed through this method.
        if (emptyView != null) {
            this.emptyView = emptyView;
            notifyDataSetChanged();
        }
        return this;
    }

    //----------------获取个数
    @Override
    public int getItemCount() {
        // Example: 1 header, empty data with an empty view and 2 footers gives 1 + 1 + 0 + 2 = 4
        // rows.
        return headers.size() + getEmptyCount() + data.size() + footers.size();
    }

    //----------------item数据
    public T getItem(int position) {
        // Takes a data index, not an adapter position; convert with getDataPosition first.
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public BaseRecyclerAdapter<T> setData(List<T> data) {
        // Replaces the list reference itself; null is ignored and the current list is kept.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
        return this;
    }

    public BaseRecyclerAdapter<T> addItems(List<T> data) {
        // Null or empty lists are skipped without a refresh.
        if (data != null && data.size() > 0) {
            int oldSize = this.data.size();
            this.data.addAll(data);
            notifyDataSetChanged();
        }
        return this;
    }

    public BaseRecyclerAdapter<T> appendItems(List<T> data) {
        // Unlike addItems, an empty list still triggers a refresh.
        if (data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
        return this;
    }

    public BaseRecyclerAdapter<T> prependItems(List<T> data) {
        if (data != null) {
            // Inserting at the front shifts every stored data index; the full refresh rebinds the
            // rows with new tags.
            this.data.addAll(0, data);
            notifyDataSetChanged();
        }
        return this;
    }

    public BaseRecyclerAdapter<T> addItem(T data) {
        // Null items are ignored.
        if (data != null) {
            this.data.add(data);
            notifyDataSetChanged();
        }
        return this;
    }

    public BaseRecyclerAdapter<T> removeItem(T data) {
        // Only the first equal element is removed, and nothing happens when the item is absent.
        int position = this.data.indexOf(data);
        if (position != -1) {
            this.data.remove(data);
            notifyDataSetChanged();
        }
        return this;
    }

    public BaseRecyclerAdapter<T> clearItems() {
        // Clears the list object the adapter holds, which may be the caller's own list.
        data.clear();
        notifyDataSetChanged();
        return this;
    }

    protected View createDefaultView(int viewType, ViewGroup parent, LayoutInflater inflater) {
        return null;
    }

    protected int getLayoutRes(int viewType) {
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Views without an Integer tag here, such as headers, footers and untagged children,
            // are ignored.
            Object position = v.getTag(R.id.RAdapterPosition);
            if (position != null) {
                if (position instanceof Integer) {
                    itemClickListener.onItemClick(this, v, (Integer) position);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            Object position = v.getTag(R.id.RAdapterPosition);
            if (position != null) {
                if (position instanceof Integer)
                    return itemLongClickListener.onItemLongClick(this, v, (Integer) position);
            }
        }
        // Reports the long press as not consumed when there is no listener or no valid tag.
        return false;
    }

    protected abstract void bindItem(int position, int viewType, T data, ItemViewHolder holder);

    public void showToast(String arg1) {
        Toast.makeText(context, arg1, Toast.LENGTH_LONG).show();
    }

    /**
     * 获取输入框内容
     */
    public String getEditText(EditText arg0) {
        String str = null;
        if (arg0 != null) {
            str = arg0.getText().toString();
        }

        // A null view yields an empty string, never null.
        return str == null ? "" : str;
    }

    /**
     * 根据资源id 获取资源字符串
     */
    public String getString2(int arg0) {
        // Same lookup as getStringValue.
        return getResources().getString(arg0);
    }

    /**
     * 根据资源id 获取资源字符串
     */
    public String getStringValue(int arg0) {
        return getResources().getString(arg0);
    }

    public Resources getResources() {
        return context.getResources();
    }

    /**
     * 获取控件文本内容
     */
    public String getTextViewText(TextView arg0) {
        String str = null;
        if (arg0 != null) {
            str = arg0.getText().toString();
        }
        return str == null ? "" : str;
    }

    public BaseRecyclerAdapter<T> setItemClick(ItemViewHolder holder, int viewId) {
        View view = holder.findView(viewId);
        // Uses the holder's item position, which bindHolder sets before bindItem, so call this
        // from bindItem.
        return setClickListenerTag(view, holder.getItemPosition());
    }

    public BaseRecyclerAdapter<T> setClickListenerTag(View view, int tag) {
        if (view != null) {
            view.setTag(R.id.RAdapterPosition, tag);
            // Sharing the adapter as listener routes the child's clicks through onClick with the
            // tagged index.
            view.setOnClickListener(this);
        }
        return this;
    }

    public BaseRecyclerAdapter<T> setItemLongClick(ItemViewHolder holder, int viewId) {
        View view = holder.findView(viewId);
        return setLongClickListenerTag(view, holder.getItemPosition());
    }

    public BaseRecyclerAdapter<T> setLongClickListenerTag(View view, int tag) {
        if (view != null) {
            view.setTag(R.id.RAdapterPosition, tag);
            view.setOnLongClickListener(this);
        }
        return this;
    }

    public void setItemClickListener(app.adapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public Context getContext() {
        return context;
    }

    public app.adapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public OnItemLongClickListener getItemLongClickListener() {
        return itemLongClickListener;
    }

    public int getRecyclerId() {
        return recyclerId;
    }

    public void setRecyclerId(int recyclerId) {
        this.recyclerId = recyclerId;
    }

    /**
     * Holds any object a caller stores; the adapter itself never reads it.
     */
    private Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return this.tag;
    }
}
