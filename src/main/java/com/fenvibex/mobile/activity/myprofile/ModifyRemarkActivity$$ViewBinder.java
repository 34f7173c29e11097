/*
 * Binds ModifyRemarkActivity's remark input field and routes clicks on the commit button to its
 * commit method, using ButterKnife's ViewBinder contract.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class ModifyRemarkActivity$$ViewBinder<T extends ModifyRemarkActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Both lookups are required. A missing remark_ed or commit id in the layout makes binding fail
     * with a message naming the quoted member.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Inlined @Bind(id.remark_ed), field mRemarkEd
        target.mRemarkEd = finder.castView((View) finder.findRequiredView(source, R.id.remark_ed, "field 'mRemarkEd'"), R.id.remark_ed, "field 'mRemarkEd'");
        // Inlined @OnClick(id.commit)
        ((View) finder.findRequiredView(source, R.id.commit, "method 'commit'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The debouncing listener drops a rapid second tap, so a double tap does not send
                // two commits.
                target.commit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field is cleared; the commit click listener stays attached.
        target.mRemarkEd = null;
    }
}
