/*
 * ButterKnife binder for RouteActivity. bind finds each required view by id and casts it into the
 * start button, map view, scroll view and route grid fields, and unbind sets those four fields
 * back to null. The ids must match the @Bind fields in RouteActivity.
 */
package im.autobot.drive.view.gps;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;

import im.autobot.drive.R;

public class RouteActivity$$ViewBinder<T extends RouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bt_start_route, "field 'mStartBT'");
    target.mStartBT = (Button) finder.castView(view, R.id.bt_start_route, "field 'mStartBT'");
    // RouteActivity.initMap uses this map view right after binding, so the lookup must succeed
    // before the map is created.
    view = finder.findRequiredView(source, R.id.map, "field 'mAMapView'");
    target.mAMapView = (MapView) finder.castView(view, R.id.map, "field 'mAMapView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mHorizontalScrollView'");
    target.mHorizontalScrollView = (HorizontalScrollView) finder.castView(view, R.id.scrollView, "field 'mHorizontalScrollView'");
    view = finder.findRequiredView(source, R.id.gv_routes, "field 'mRoutesGV'");
    target.mRoutesGV = (GridView) finder.castView(view, R.id.gv_routes, "field 'mRoutesGV'");
  }

  @Override public void unbind(T target) {
    target.mStartBT = null;
    target.mAMapView = null;
    target.mHorizontalScrollView = null;
    target.mRoutesGV = null;
  }
}
