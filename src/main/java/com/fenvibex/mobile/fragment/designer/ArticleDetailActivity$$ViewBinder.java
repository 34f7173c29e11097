/*
 * Connects ArticleDetailActivity's layout to the activity. bind looks up each view by id, stores
 * the five field views on the target, and attaches click listeners that call favorite, click, back
 * and showShare. unbind clears only the stored fields, so the listeners stay on the views.
 */
package com.fenvibex.mobile.fragment.designer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the description string when the id is
        // missing from the bound layout, so every id used here must exist in it.
        view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.favorite_iv, "field 'mFavIv' and method 'favorite'");
        target.mFavIv = finder.castView(view, R.id.favorite_iv, "field 'mFavIv'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap on the heart sends one favorite request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.favorite();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ToBuyGoods, "field 'tv_ToBuyGoods' and method 'click'");
        target.tv_ToBuyGoods = finder.castView(view, R.id.tv_ToBuyGoods, "field 'tv_ToBuyGoods'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.click(view);
            }
        });
        view = finder.findRequiredView(source, R.id.toolBar, "field 'toolBar'");
        target.toolBar = finder.castView(view, R.id.toolBar, "field 'toolBar'");
        view = finder.findRequiredView(source, R.id.fl_Btn, "field 'fl_Btn'");
        target.fl_Btn = finder.castView(view, R.id.fl_Btn, "field 'fl_Btn'");
        // back_iv and share_iv carry only listeners, so the activity keeps no field for them and
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.back_iv, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.share_iv, "method 'showShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showShare();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mWebView = null;
        target.mFavIv = null;
        target.tv_ToBuyGoods = null;
        target.toolBar = null;
        target.fl_Btn = null;
    }
}
