/*
 * RecyclerView holder that wraps one item root view and offers chained setters; each setter finds
 * a child by id and changes it only when the child is found. findView is the shared lookup: it
 * caches every child it finds, so repeated calls on one id cost a single findViewById. The typed
 * finders cast that result, and the click helpers also tag the view with the holder's current
 * position under R.id.RAdapterPosition. release empties the cache and drops the root, after which
 * no lookup can be used.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;

import log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Click on a view of one holder, with the holder's item position.
     */
    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder holder, View view, int position);
    }

    protected View rootView;
    /**
     * Set to -1 by the single-argument constructor; keep it current through setItemPosition,
     * because the click helpers copy it into view tags.
     */
    protected int position;
    /**
     * Defaults to 0 and changes only through setHolderViewType; it is separate from RecyclerView's
     * own view type.
     */
    protected int viewType;
    protected Map<Integer, View> viewCache;

    public ItemViewHolder(View itemView) {
        this(-1, itemView);
    }

    public ItemViewHolder(final int position, final View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.position = position;
        this.viewCache = new HashMap<Integer, View>();
    }

    /**
     * Nulls both the cache and the root, so findView and every setter throw NullPointerException
     * if called afterwards.
     */
    public void release() {
        viewCache.clear();
        viewCache = null;
        rootView = null;
    }

    public int getHolderViewType() {
        return viewType;
    }

    public void setHolderViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getItemPosition() {
        return position;
    }

    public void setItemPosition(final int position) {
        this.position = position;
    }

    /**
     * 功能描述：使用缓存findViewById()
     */
    public View findView(final int id) {
        // Only non-null results are cached, so an id missing from this root is searched again on
        // every call.
        View v = viewCache.get(id);
        if (null == v) {
            v = rootView.findViewById(id);
            if (null != v) {
                viewCache.put(id, v);
            }
        }
        return v;
    }

    /**
     * 设置ITEM高
     */
    public ItemViewHolder setHeight(int id, int height) {
        // When the view has no layout params yet, new ones are created with WRAP_CONTENT width;
        // otherwise only the height changes, e.g. setHeight(id, 120) keeps the current width.
        View v = findView(id);
        if (null != v) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (null == lp) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            } else {
                lp.height = height;
            }
            v.setLayoutParams(lp);
        }
        return this;
    }

    /**
     * 设置ITEM宽
     */
    public ItemViewHolder setWidth(int id, int width) {
        // When params are missing, the height falls back to WRAP_CONTENT; otherwise only the width
        // is replaced.
        View v = findView(id);
        if (null != v) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (null == lp) {
                lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                lp.width = width;
            }
            v.setLayoutParams(lp);
        }
        return this;
    }

    /**
     * 功能描述：根据ID查GRIDVIEW
     */
    public GridView findGridView(int id) {
        View v = findView(id);
        if (v != null) {
            return (GridView) v;
        } else {
            return null;
        }
    }

    /**
     * 功能描述：根据ID查TextView
     */
    public TextView findTextView(int id) {
        // The second findView call is served from the cache; a view of another type makes the cast
        // throw ClassCastException.
        if (findView(id) != null) {
            return (TextView) findView(id);
        } else {
            return null;
        }
    }

    /**
     * 功能描述：根据ID查ImageView
     */
    public ImageView findImageView(int id) {
        if (findView(id) != null) {
            return (ImageView) findView(id);
        } else {
            return null;
        }
    }

    /**
     * 功能描述：根据ID查LISTVIEW
     */
    public ListView findListView(int id) {
        if (findView(id) != null) {
            return (ListView) findView(id);
        } else {
            return null;
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 功能描述：根据ID查CheckBox
     */
    public CheckBox findCheckBox(int id) {
        if (findView(id) != null) {
            return (CheckBox) findView(id);
        } else {
            return null;
        }
    }

    /**
     * Reads the view's default tag, not the keyed position tag set by the click helpers.
     */
    public Object getTag(int viewId) {
        View v = findView(viewId);
        if (v != null) {
            return v.getTag();
        }
        return null;
    }

    public ItemViewHolder setTag(int viewId, Object tag) {
        View v = findView(viewId);
        if (v != null) {
            v.setTag(tag);
        }
        return this;
    }

    /**
     * 功能描述：根据ID 获取LayoutParams
     *
     * @param viewId 控件ID
     */
    public ViewGroup.LayoutParams getLayoutParams(int viewId) {
        View v = findView(viewId);
        if (v != null) {
            return v.getLayoutParams();
        }
        return null;
    }

    /**
     * 功能描述：根据ID和LayoutParams 设置LayoutParams
     *
     * @param viewId 控件ID
     */
    public ItemViewHolder setLayoutParams2(int viewId, ViewGroup.LayoutParams lp) {
        // Setting the same params object again still matters, because setLayoutParams makes the
        // view request a new layout after fields were changed in place.
        View v = findView(viewId);
        if (v != null) {
            v.setLayoutParams(lp);
        }
        return this;
    }

    /**
     * 功能描述：设置控件宽/高
     *
     * @param viewId 控件ID
     * @param width  宽
     * @param height 高
     */
    public ItemViewHolder setSize(int viewId, Integer width, Integer height) {
        // Unlike setHeight, nothing happens when the view has no layout params; a null width or
        // height leaves that side unchanged, e.g. setSize(id, null, 80) changes only the height.
        ViewGroup.LayoutParams lp = getLayoutParams(viewId);
        if (null != lp) {
            if (null != width) {
                lp.width = width;
            }
            if (null != height) {
                lp.height = height;
            }
            setLayoutParams2(viewId, lp);
        }
        return this;
    }

    /**
     * 功能描述：根据ID查RadioButton
     */
    public RadioButton findRadioButton(int id) {
        View v = findView(id);
        return null == v ? null : (RadioButton) v;
    }

    /**
     * 功能描述：为RadioButton设置选中状态
     *
     * @param checked 是否选中
     */
    public ItemViewHolder setRadioChecked(int id, boolean checked) {
        RadioButton v = findRadioButton(id);
        if (null != v) {
            v.setChecked(checked);
        }
        return this;
    }

    /**
     * 功能描述：为CheckBox进行选择
     *
     * @param checked 是否选中
     */
    public ItemViewHolder setCheckBoxChecked(int id, boolean checked) {
        CheckBox v = findCheckBox(id);
        if (null != v) {
            v.setChecked(checked);
        }
        return this;
    }

    /**
     * 功能描述：为TextView控件赋值
     */
    public ItemViewHolder setText(int id, CharSequence value) {
        TextView v = findTextView(id);
        if (null != v) {
            v.setText(value);
        }
        return this;
    }

    /**
     * 添加删除线
     */
    public ItemViewHolder strikeThrough(int id) {
        TextView v = findTextView(id);
        if (null != v) {
            // ORs the strike flag into the paint; nothing here clears it, so a recycled row keeps
            // the strike until the flag is removed.
            v.getPaint().setFlags(v.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return this;
    }

    /**
     * 功能描述：为TextView控件设置字体大小
     */
    public ItemViewHolder setTextSize(int id, float value) {
        TextView v = findTextView(id);
        if (v != null) {
            v.setTextSize(value);
        }
        return this;
    }

    /**
     * 功能描述：为TextView控件设置字体颜色
     */
    public ItemViewHolder setTextColor(int id, int colorId) {
        TextView v = findTextView(id);
        if (v != null) {
            // The int goes to TextView.setTextColor as a packed color value, so a color resource
            // id must be resolved to a color first.
            v.setTextColor(colorId);
        }
        return this;
    }

    /**
     * 功能描述：为 控件设置背景颜色
     */
    public ItemViewHolder setBackgroundColor(int id, int colorId) {
        View v = findView(id);
        if (v != null) {
            v.setBackgroundColor(colorId);
        }
        return this;
    }

    /**
     * 功能描述：为 控件设置背景
     */
    public ItemViewHolder setBackgroundResource(int id, int resId) {
        View v = findView(id);
        if (v != null) {
            v.setBackgroundResource(resId);
        }
        return this;
    }

    /**
     * 功能描述：为 控件设置是否可见
     */
    public ItemViewHolder setVisible(int id, boolean visible) {
        View v = findView(id);
        if (v != null) {
            // false gives GONE, which frees the view's space; setInvisible below uses INVISIBLE,
            // which keeps the space.
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 功能描述：为 控件设置是否为不可视化
     */
    public ItemViewHolder setInvisible(int id, boolean visible) {
        View v = findView(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    /**
     * 功能描述：为item控件设置click listener
     */
    public ItemViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View v = findView(id);
        if (v != null) {
            // The position is copied at call time, so call this after setItemPosition while
            // binding; the listener can read it back with getTag(R.id.RAdapterPosition).
            v.setTag(R.id.RAdapterPosition, position);
            v.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 功能描述：为View设置tag、位置tag和click listener
     */
    public ItemViewHolder setTagAndClickListener(int id, Object tag, View.OnClickListener listener) {
        View v = findView(id);
        if (v != null) {
            // The plain tag and the keyed position tag use separate slots, so neither overwrites
            // the other.
            v.setTag(tag);
            v.setTag(R.id.RAdapterPosition, position);
            v.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 功能描述：为View设置tag、位置tag和long click listener
     */
    public ItemViewHolder setTagAndLongClickListener(int id, Object tag, View.OnLongClickListener listener) {
        View v = findView(id);
        if (v != null) {
            v.setTag(tag);
            v.setTag(R.id.RAdapterPosition, position);
            v.setOnLongClickListener(listener);
        }
        return this;
    }

    /**
     * 功能描述：为控件设置背景图片
     */
    public ItemViewHolder setImageBackground(int id, int resourceId) {
        ImageView v = findImageView(id);
        if (v != null) {
            // Changes only the background, so any image content set by setImageResource stays in
            // place.
            v.setBackgroundResource(resourceId);
        }
        return this;
    }

    /**
     * 功能描述：为ImageView设置自定义图片
     */
    public ItemViewHolder setImageResource(int id, int resourceId) {
        ImageView v = findImageView(id);
        if (v != null) {
            v.setImageResource(resourceId);
        }
        return this;
    }


    /**
     * 功能描述：为ImageView设置Bitmap背景
     */
    public ItemViewHolder setImageBitmap(int id, Bitmap bitmap) {
        ImageView v = findImageView(id);
        if (v != null) {
            // Sets the bitmap as the view's background drawable, not as its image content.
            v.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
        return this;
    }

    /**
     * 功能描述：为ImageView设置UrlPath
     */
    public ItemViewHolder loadImage(int id, String url) {
        ImageView v = findImageView(id);
        if (v != null) {
            // Glide loads into the view with the root's context; the same placeholder shows while
            // loading and on error, and the image is scaled with fitCenter.
            Glide.with(rootView.getContext()).load(url)
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .fitCenter()
                    .into(v);
        }
        return this;
    }

    /**
     * 功能描述：为头像ImageView设置UrlPath
     */
    public ItemViewHolder loadAvatar(int id, String url) {
        ImageView v = findImageView(id);
        if (v != null) {
            // Logs every avatar url at error level before loading it.
            Logger.e("aaaaa", "setImageViewHeadUrl，url=" + url);
            // centerCrop fills the view, unlike the fitCenter used by loadImage.
            Glide.with(rootView.getContext()).load(url)
                    .placeholder(R.drawable.ic_user_profile_default_avatar)
                    .error(R.drawable.ic_user_profile_default_avatar)
                    .centerCrop()
                    .into(v);
        }
        return this;
    }

    /**
     * Returns void, so it has to end a setter chain.
     */
    public void setEnabled(int id, boolean value) {
        View v = findView(id);
        if (v != null) {
            v.setEnabled(value);
        }
    }

    public ItemViewHolder setMargins(int id, int top, int bottom, int left, int right) {
        View v = findView(id);
        if (v != null) {
            // The existing params must be MarginLayoutParams or null, otherwise the cast throws. A
            // -1 argument keeps that margin, e.g. setMargins(id, 8, -1, -1, -1) changes only the
            // top margin.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (top != -1) {
                lp.topMargin = top;
            }
            if (bottom != -1) {
                lp.bottomMargin = bottom;
            }
            if (left != -1) {
                lp.leftMargin = left;
            }
            if (right != -1) {
                lp.rightMargin = right;
            }

            v.setLayoutParams(lp);
        }
        return this;
    }

    public ItemViewHolder setPadding(int id, int top, int bottom, int left, int right) {
        View v = findView(id);
        if (v != null) {
            // Arguments arrive as top, bottom, left, right, but View.setPadding takes left, top,
            // right, bottom, hence the reordering below; -1 keeps the current value for that side.
            final int paddingTop = v.getPaddingTop();
            final int paddingBottom = v.getPaddingBottom();
            final int paddingLeft = v.getPaddingLeft();
            final int paddingRight = v.getPaddingRight();

            v.setPadding(
                    -1 == left ? paddingLeft : left,
                    -1 == top ? paddingTop : top,
                    -1 == right ? paddingRight : right,
                    -1 == bottom ? paddingBottom : bottom
            );
        }
        return this;
    }

    public String getEditText(EditText editText) {
        String value = null;
        if (editText != null) {
            value = editText.getText().toString();
        }
        // A null EditText yields an empty string, so callers can trim the result without a null
        // check.
        if (value == null) value = "";
        return value;
    }

    public String getTextViewText(TextView textView) {
        String value = null;
        if (textView != null) {
            value = textView.getText().toString();
        }
        if (value == null) value = "";
        return value;
    }

    /**
     * 功能描述：为View设置tag
     */
    public ItemViewHolder setTagOnly(int id, Object tag) {
        View v = findView(id);
        if (v != null) {
            v.setTag(tag);
        }
        return this;
    }

    /**
     * Stops at the first empty or whitespace-only value, and an empty argument list gives false;
     * each value must be non-null for trim.
     */
    protected boolean anyBlank(String... values) {
        boolean blank = false;
        for (String value : values) {
            if (value.trim().length() == 0) {
                blank = true;
                break;
            }
        }
        return blank;
    }

    protected boolean anyEditBlank(EditText... views) {
        boolean blank = false;
        for (EditText view : views) {
            // A null EditText counts as blank, because getEditText returns an empty string for it.
            if (getEditText(view).trim().length() == 0) {
                blank = true;
                break;
            }
        }
        return blank;
    }

    protected boolean anyTextViewBlank(TextView... views) {
        boolean blank = false;
        for (TextView view : views) {
            if (getTextViewText(view).trim().length() == 0) {
                blank = true;
                break;
            }
        }
        return blank;
    }

    /**
     * 功能描述：为内部listView item控件设置click listener
     */
    public ItemViewHolder setOnItemClickListener(int id, AdapterView.OnItemClickListener listener) {
        // Applies to the rows of an inner ListView, not to this holder's own item; the found view
        // must be a ListView or the cast throws.
        ListView v = findListView(id);
        if (v != null) {
            v.setOnItemClickListener(listener);
        }
        return this;
    }
}
