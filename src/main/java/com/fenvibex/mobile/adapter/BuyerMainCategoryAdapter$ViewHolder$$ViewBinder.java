/*
 * Finds the two name text views of a category row by id and stores them in its holder, nulling
 * both on unbind. Either id missing from the layout makes bind fail.
 */
package com.fenvibex.mobile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class BuyerMainCategoryAdapter$ViewHolder$$ViewBinder<T extends BuyerMainCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_name_cn, "field 'tvNameCn'");
		target.tvNameCn = finder.castView(view, R.id.tv_name_cn, "field 'tvNameCn'");
		view = finder.findRequiredView(source, R.id.tv_name_en, "field 'tvNameEn'");
		target.tvNameEn = finder.castView(view, R.id.tv_name_en, "field 'tvNameEn'");
	}

	@Override public void unbind(T target) {
		target.tvNameCn = null;
		target.tvNameEn = null;
	}
}
