/*
 * Binds the cancel button and the traffic button of a NaviFragmentLans and routes their clicks to
 * its cancel and showRoadState methods.
 */
package com.quademex.autobot.view.drivenew;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import im.autobot.drive.R;

public class NaviFragmentLans$$ViewBinder<T extends NaviFragmentLans>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view = finder.findRequiredView(source, R.id.ib_cancel,
				"field 'mCancelIB' and method 'cancel'");
		target.mCancelIB = finder.castView(view, R.id.ib_cancel, "field 'mCancelIB'");
		// The debouncing listener drops a second click that arrives in quick succession, so one
		// tap opens a single cancel dialog.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.cancel();
			}
		});
		view = finder.findRequiredView(source, R.id.roadstate,
				"field 'mTrafficBT' and method 'showRoadState'");
		target.mTrafficBT = finder.castView(view, R.id.roadstate, "field 'mTrafficBT'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.showRoadState();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the field references are cleared; the click listeners stay on the views.
		target.mCancelIB = null;
		target.mTrafficBT = null;
	}
}
