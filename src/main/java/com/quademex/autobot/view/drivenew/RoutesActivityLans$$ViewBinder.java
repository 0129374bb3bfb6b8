/*
 * Binds three views in the activity's layout to the target's fields, each looked up by id.
 * ButterKnife reports a missing view using the field name given. Unbinding nulls the same three
 * fields.
 */
package com.quademex.autobot.view.drivenew;

import android.view.View;

import butterknife.ButterKnife;

import im.autobot.drive.R;

public class RoutesActivityLans$$ViewBinder<T extends RoutesActivityLans> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The order of the three lookups does not matter, because each field is set from its own id.
    view = finder.findRequiredView(source, R.id.lv_routes, "field 'mRoutesLV'");
    target.mRoutesLV = finder.castView(view, R.id.lv_routes, "field 'mRoutesLV'");
    view = finder.findRequiredView(source, R.id.map_lans, "field 'mAMapView'");
    target.mAMapView = finder.castView(view, R.id.map_lans, "field 'mAMapView'");
    view = finder.findRequiredView(source, R.id.bt_start_route, "field 'mStartBT'");
    target.mStartBT = finder.castView(view, R.id.bt_start_route, "field 'mStartBT'");
  }

  /**
   * Clearing the fields lets the views be released while the target still exists.
   */
  @Override public void unbind(T target) {
    target.mRoutesLV = null;
    target.mAMapView = null;
    target.mStartBT = null;
  }
}
