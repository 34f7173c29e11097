/*
 * Butter Knife binder for AuthenticationTakePhotoActivity. bind looks up three required views by
 * id in the given source, casts each one and stores it in the matching target field. If a view is
 * missing or has the wrong type, the call fails with the quoted field name. unbind clears the same
 * three fields.
 */
package com.fenvibex.mobile.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class AuthenticationTakePhotoActivity$$ViewBinder<T extends AuthenticationTakePhotoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_take_photo_desc, "field 'tvTakePhotoDesc'");
        target.tvTakePhotoDesc = (TextView) finder.castView(view, R.id.tv_take_photo_desc, "field 'tvTakePhotoDesc'");
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        target.ivPhoto = (ImageView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
        view = finder.findRequiredView(source, R.id.tv_commit_desc, "field 'tvCommitDesc'");
        target.tvCommitDesc = (TextView) finder.castView(view, R.id.tv_commit_desc, "field 'tvCommitDesc'");
    }

    @Override
    public void unbind(T target) {
        // Clearing these references keeps the activity from holding its views after unbind.
        target.tvTakePhotoDesc = null;
        target.ivPhoto = null;
        target.tvCommitDesc = null;
    }
}
