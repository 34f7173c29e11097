/*
 * Drop-down menu of three fixed text entries, shown under an anchor view, each entry carrying the
 * product category bound to it. Callers set the anchor and a category list, then call show;
 * picking an entry closes the popup and hands the category to the Listener. The category object
 * travels on the TextView itself as a tag under the R.string.tag_obj key, which onClick reads
 * back, so no index mapping is kept.
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import density.DensityUtil;

import java.util.List;

public class CategoryPopup implements View.OnClickListener {
    private TextView firstCategoryView;
    private TextView secondCategoryView;
    private TextView thirdCategoryView;

    private List<ProductCategoryEntity> categories;

    private PopupWindow popup;
    private Context context;

    private View contentView;
    private View anchor;

    private Listener listener;

    public CategoryPopup(Context context){
        this.context = context;
        initPopup();
    }

    private void initPopup(){
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_buyer_category, null);
        firstCategoryView = (TextView) contentView.findViewById(R.id.tv_1);
        firstCategoryView.setOnClickListener(this);
        secondCategoryView = (TextView) contentView.findViewById(R.id.tv_2);
        secondCategoryView.setOnClickListener(this);
        thirdCategoryView = (TextView) contentView.findViewById(R.id.tv_3);
        thirdCategoryView.setOnClickListener(this);

        // The window size is fixed at 90 by 121 dp, passed through DensityUtil.dpToPx, and does
        // not grow with the text.
        popup = new PopupWindow(contentView,
                DensityUtil.dpToPx(context, 90),
                DensityUtil.dpToPx(context, 121));
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the window close it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setCategories(List<ProductCategoryEntity> categories) {
        // A null list or one with fewer than three entries is ignored and keeps the previous
        // labels and tags; entries after the third are never shown.
        if(categories != null && categories.size() >= 3) {
            this.categories = categories;
            bindCategory(firstCategoryView, categories.get(0));
            bindCategory(secondCategoryView, categories.get(1));
            bindCategory(thirdCategoryView, categories.get(2));
        }
    }

    private void bindCategory(TextView view, ProductCategoryEntity category){
        if(category != null){
            view.setText(category.getName());
            view.setTag(R.string.tag_obj, category);
        }
    }

    public void show(){
        // Without an anchor show does nothing; with one the popup opens below it, shifted 6 dp
        // down.
        if(anchor != null){
            popup.showAsDropDown(anchor,
                    0,
                    DensityUtil.dpToPx(context, 6));
        }
    }

    public boolean isShowing(){
        return popup != null
                && popup.isShowing();
    }

    public void dismiss(){
        if(popup != null){
            popup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap leaves the popup open; with one the popup closes first and the
        // callback runs only if the tapped view carries a category tag.
        if(listener != null){
            dismiss();
            if(v.getTag(R.string.tag_obj) != null
                    && (v.getTag(R.string.tag_obj) instanceof ProductCategoryEntity)){
                ProductCategoryEntity category = (ProductCategoryEntity) v.getTag(R.string.tag_obj);
                listener.onCategorySelected(category);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener{
        public void onCategorySelected(ProductCategoryEntity category);
    }
}
