/*
 * Holder for one ItemAdapter row that caches child views by id and offers chained setters which
 * act only when the child is found. findView checks viewCache first and falls back to findViewById
 * on the root, storing any hit, so every finder and setter shares one lookup per id. ItemAdapter
 * refreshes position through setPosition on each bind. release clears the cache and the root,
 * after which lookups fail.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvibex.mobile.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：万能ViewHolder，用于item的View处理
 */
public class ViewHolder {

    protected View rootView; //只能在root view里面进行find,否则找不到或者阔能找错
    /**
     * Reset by ItemAdapter in every getView before bindView runs.
     */
    protected int position;
    protected Map<Integer, View> viewCache;

    public ViewHolder(final int position, final View rootView) {
        this.rootView = rootView;
        this.position = position;
        this.viewCache = new HashMap<Integer, View>();
    }

    /**
     * The holder is unusable afterwards because findView dereferences the nulled cache;
     * ItemAdapter's ViewCache calls this when it is collected.
     */
    public void release() {
        viewCache.clear();
        viewCache = null;
        rootView = null;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    /**
     * 功能描述：使用缓存findViewById()
     */
    public View findView(final int id) {
        // Misses are not cached, so a missing id repeats findViewById on every call.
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
     * 功能描述：根据ID查LISTVIEW
     */
    public ListView findListView(int id) {
        View v = findView(id);
        if (v != null) {
            return (ListView) v;
        } else {
            return null;
        }
    }


    /**
     * 功能描述：根据ID查TextView
     */
    public TextView findTextView(int id) {
        // The second findView call is served from the cache; a view of another type makes the cast
        // throw.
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

    public Object getTag(int viewId) {
        View v = findView(viewId);
        if (v != null) {
            return v.getTag();
        }
        return null;
    }

    /**
     * ItemAdapter keeps its ViewCache in the root's default tag, so using the root's own id here
     * would replace it and break the cast in getView.
     */
    public ViewHolder setTag(int viewId, Object tag) {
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
    public ViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams lp) {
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
    public ViewHolder setSize(int viewId, Integer width, Integer height) {
        // Does nothing when the view has no layout params; a null width or height leaves that side
        // unchanged.
        ViewGroup.LayoutParams lp = getLayoutParams(viewId);
        if (lp != null) {
            if (width != null) {
                lp.width = width;
            }
            if (height != null) {
                lp.height = height;
            }
            // Setting the same params object again makes the view request a layout after the
            // in-place edits above.
            setLayoutParams(viewId, lp);
        }
        return this;
    }

    /**
     * 功能描述：根据ID查RadioGroup
     */
    public RadioGroup findRadioGroup(int id) {
        View v = findView(id);
        // The cast throws if the id names a view that is not a RadioGroup.
        return null == v ? null : (RadioGroup) v;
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
    public ViewHolder setRadioChecked(int id, boolean checked) {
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
    public ViewHolder setCheckBoxChecked(int id, boolean checked) {
        CheckBox v = findCheckBox(id);
        if (null != v) {
            v.setChecked(checked);
        }
        return this;
    }

    /**
     * 功能描述：为TextView控件赋值,String
     */
    public ViewHolder setText(int id, String value) {
        TextView v = findTextView(id);
        if (v != null) {
            v.setText(value);
        }
        return this;
    }

    /**
     * 功能描述：为TextView控件设置字体大小
     */
    public ViewHolder setTextSize(int id, float value) {
        TextView v = findTextView(id);
        if (v != null) {
            v.setTextSize(value);
        }
        return this;
    }

    /**
     * 功能描述：为TextView控件设置字体颜色
     */
    public ViewHolder setTextColor(int id, int colorId) {
        TextView v = findTextView(id);
        if (v != null) {
            // Expects a packed color value rather than a color resource id.
            v.setTextColor(colorId);
        }
        return this;
    }

    /**
     * 功能描述：为View控件设置背景颜色
     */
    public ViewHolder setBackgroundColor(int id, int colorId) {
        View v = findView(id);
        if (v != null) {
            v.setBackgroundColor(colorId);
        }
        return this;
    }

    /**
     * 功能描述：为View控件设置背景
     */
    public ViewHolder setBackgroundResource(int id, int resId) {
        View v = findView(id);
        if (v != null) {
            v.setBackgroundResource(resId);
        }
        return this;
    }

    /**
     * 功能描述：为View控件设置是否可见
     */
    public ViewHolder setVisible(int id, boolean visible) {
        View v = findView(id);
        if (v != null) {
            // false gives GONE, which frees the space; setInvisible uses INVISIBLE, which keeps
            // it.
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 功能描述：为View控件设置是否可见
     */
    public ViewHolder setInvisible(int id, boolean visible) {
        View v = findView(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    /**
     * 功能描述：为item控件设置click listener
     */
    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View v = findView(id);
        if (v != null) {
            // Unlike ItemViewHolder, no position tag is set, so a listener shared across rows
            // needs its own way to tell rows apart, such as setTagAndClickListener.
            v.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 功能描述：为View设置tag和click listener
     */
    public ViewHolder setTagAndClickListener(int id,
                                             View.OnClickListener listener, Object tag) {
        // The listener comes before the tag here, the reverse of the parameter order in
        // ItemViewHolder's setTagAndClickListener.
        View v = findView(id);
        if (v != null) {
            v.setTag(tag);
            v.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 功能描述：为ImageView设置背景资源
     */
    public ViewHolder setImageResource(int id, int resourceId) {
        ImageView v = findImageView(id);
        if (v != null) {
            // Applies the resource as the background, not as image content.
            v.setBackgroundResource(resourceId);
        }
        return this;
    }

    /**
     * Loads an image URL into the ImageView with id.
     */
    public ViewHolder setImageUrl(int id, String url) {
        ImageView v = findImageView(id);
        if (v != null) {
            // Uses centerCrop, unlike ItemViewHolder.loadImage's fitCenter, with the same
            // placeholder for loading and for errors.
            Glide.with(rootView.getContext()).load(url)
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(v);
        }
        return this;
    }

    /**
     * 功能描述：为ImageView设置Bitmap背景
     */
    public ViewHolder setImageBitmap(int id, Bitmap bitmap) {
        ImageView v = findImageView(id);
        if (v != null) {
            // Sets the bitmap as the background drawable, not as image content.
            v.setBackgroundDrawable(new BitmapDrawable(bitmap));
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

    public ViewHolder setMargins(int id, int top, int bottom, int left, int right) {
        View v = findView(id);
        if (v != null) {
            // The existing params must be MarginLayoutParams or null, otherwise the cast throws; a
            // -1 argument keeps that margin.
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

    public ViewHolder setPadding(int id, int top, int bottom, int left, int right) {
        View v = findView(id);
        if (v != null) {
            // Arguments arrive as top, bottom, left, right and are reordered to View.setPadding's
            // left, top, right, bottom; -1 keeps the current value.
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
}
