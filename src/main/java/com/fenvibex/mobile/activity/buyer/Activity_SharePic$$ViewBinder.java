/*
 * Generated ButterKnife binder for Activity_SharePic: bind looks up the required RecyclerView by
 * R.id.rv_PicList, casts it and stores it in the activity's field, and unbind sets that field back
 * to null.
 */
package com.fenvibex.mobile.activity.buyer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class Activity_SharePic$$ViewBinder<T extends Activity_SharePic> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_PicList, "field 'rv_PicList'");
        target.rv_PicList = finder.castView(view, R.id.rv_PicList, "field 'rv_PicList'");
    }

    @Override public void unbind(T target) {
        target.rv_PicList = null;
    }
}
