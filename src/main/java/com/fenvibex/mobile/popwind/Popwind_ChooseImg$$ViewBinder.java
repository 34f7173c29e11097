/*
 * Connects the avatar chooser popup's views to its fields and handlers. The OK button and the grid
 * are stored on the target, the OK button and the root view both call CliclEvent, and grid taps
 * call onItemClick. bind must run before the target touches btn_ok or gridview, and unbind clears
 * those fields again.
 */
package com.fenvibex.mobile.popwind;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvibex.mobile.R;

public class Popwind_ChooseImg$$ViewBinder<T extends Popwind_ChooseImg> implements ButterKnife.ViewBinder<T> {

	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws if the layout lacks this id, so the description string names
		// what was being bound at the time.
		view = finder.findRequiredView(source, R.id.popwind_choose_ok, "field 'btn_ok' and method 'CliclEvent'");
		target.btn_ok = finder.castView(view, R.id.popwind_choose_ok, "field 'btn_ok'");
		// The debouncing listener ignores further clicks until the main thread has posted back
		// after the first one, so a quick double tap on OK is handled once.
		view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(View v) {
					target.CliclEvent(v);
				}
			});
		view = finder.findRequiredView(source, R.id.popwind_choose_gridview, "field 'gridview' and method 'onItemClick'");
		target.gridview = finder.castView(view, R.id.popwind_choose_gridview, "field 'gridview'");
		((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					target.onItemClick(parent, itemView, position, id);
				}
			});
		// The root view gets a listener but no field, so unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.popwind_choose_root, "method 'CliclEvent'");
		view.setOnClickListener(new DebouncingOnClickListener() {
				@Override public void doClick(View v) {
					target.CliclEvent(v);
				}
			});
	}

	@Override public void unbind(T target) {
		target.btn_ok = null;
		target.gridview = null;
	}
}
