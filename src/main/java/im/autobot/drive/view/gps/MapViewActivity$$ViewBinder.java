/*
 * Copies the two panel views from the inflated layout into the activity's fields when binding, and
 * clears those fields again on unbind.
 */
package im.autobot.drive.view.gps;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import im.autobot.drive.R;

public class MapViewActivity$$ViewBinder<T extends MapViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mBottomRL'");
    target.mBottomRL = view;
    view = finder.findRequiredView(source, R.id.iv_show_view, "field 'mShowBottomIV'");
    target.mShowBottomIV = finder.castView(view, R.id.iv_show_view, "field 'mShowBottomIV'");
  }

  @Override public void unbind(T target) {
    target.mBottomRL = null;
    target.mShowBottomIV = null;
  }
}
