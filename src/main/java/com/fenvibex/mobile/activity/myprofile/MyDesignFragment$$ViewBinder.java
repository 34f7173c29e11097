/*
 * Binds MyDesignFragment's ListView by id from the inflated view into mListView, and
 * findRequiredView throws if it is absent; unbind sets the field back to null.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.fenvibex.mobile.R;

public class MyDesignFragment$$ViewBinder<T extends MyDesignFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.md_list, "field 'mListView'"), R.id.md_list, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
