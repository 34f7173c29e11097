// Stand-in for the tag flow layout (com.zhy.view.flowlayout.TagFlowLayout): shows a TagAdapter's tags in
// TagView holders; a tap toggles a tag's selection, then the OnTagClickListener hears of it.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        tagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    /**
     * A copy of the selected positions.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        selected.clear();
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            final TagView holder = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            // the holder takes the tag's size and margins, the tag fills the holder
            LayoutParams lp = tagView.getLayoutParams();
            if (lp != null) {
                holder.setLayoutParams(generateLayoutParams(lp));
                holder.addView(tagView, new FrameLayout.LayoutParams(lp.width, lp.height));
            } else {
                holder.addView(tagView);
            }
            addView(holder);
            if (preChecked.contains(i)) {
                holder.setChecked(true);
                selected.add(i);
            }
            tagView.setClickable(false);
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles its tag with no cap on how many are selected; the library's
                    // TagFlowLayout honours a max_select attribute and, when it is 1, moves the
                    // selection to the tapped tag.
                    holder.toggle();
                    if (holder.isChecked()) {
                        selected.add(position);
                    } else {
                        selected.remove(position);
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(holder, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }
}
