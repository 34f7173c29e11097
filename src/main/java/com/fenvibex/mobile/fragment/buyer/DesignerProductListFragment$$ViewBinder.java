/*
 * Binds the five views a DesignerProductListFragment uses: the product grid, the add-work item,
 * the top cover image, the description text and the title block. Each lookup fails with an error
 * naming the field if its id is missing. unbind nulls all five, so the fragment holds no views
 * after its view is destroyed.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.MyRecyclerViewX;
import com.fenvibex.mobile.widget.SettingItemWidget;

public class DesignerProductListFragment$$ViewBinder<T extends com.fenvibex.mobile.fragment.buyer.DesignerProductListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.<MyRecyclerViewX>castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The field add_opus is bound from the id designer_series_add_opus; the names differ, so
    // search by id when changing the layout.
    view = finder.findRequiredView(source, R.id.designer_series_add_opus, "field 'add_opus'");
    target.add_opus = finder.<SettingItemWidget>castView(view, R.id.designer_series_add_opus, "field 'add_opus'");
    view = finder.findRequiredView(source, R.id.img_Top, "field 'img_Top'");
    target.img_Top = finder.<ImageView>castView(view, R.id.img_Top, "field 'img_Top'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.<TextView>castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.lin_Title, "field 'linTitle'");
    target.linTitle = finder.<LinearLayout>castView(view, R.id.lin_Title, "field 'linTitle'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.add_opus = null;
    target.img_Top = null;
    target.tv_description = null;
    target.linTitle = null;
  }
}
