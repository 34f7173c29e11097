/*
 * ButterKnife binder for Activity_MyTeacherList. bind looks up the required recyclerView and casts
 * it onto the target field, and unbind sets the field back to null.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.widget.MyRecyclerView;

public class Activity_MyTeacherList$$ViewBinder<T extends Activity_MyTeacherList> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
