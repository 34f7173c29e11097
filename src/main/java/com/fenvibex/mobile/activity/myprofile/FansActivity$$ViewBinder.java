/*
 * Binds FansActivity's list view by its fans_listView id into mListView when a layout is bound,
 * and sets the field back to null on unbind so the activity stops holding the view.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class FansActivity$$ViewBinder<T extends FansActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the layout has no view with
        // this id, and castView then types it as the field's ListView.
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.fans_listView, "field 'mListView'"), R.id.fans_listView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
