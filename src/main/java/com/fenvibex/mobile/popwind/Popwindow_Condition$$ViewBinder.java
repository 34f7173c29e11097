/*
 * Looks up the price RecyclerView in the condition popup's layout and stores it in rv_priceList,
 * throwing if the id is absent; unbind sets the field back to null.
 */
package com.fenvibex.mobile.popwind;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

public class Popwindow_Condition$$ViewBinder<T extends Popwindow_Condition> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rv_priceList, "field 'rv_priceList'");
		target.rv_priceList = finder.castView(view, R.id.rv_priceList, "field 'rv_priceList'");
	}

	@Override public void unbind(T target) {
		target.rv_priceList = null;
	}
}
