/*
 * ButterKnife binder for NavActivity. bind looks up each required view in the source by id and
 * casts it into the matching field, and unbind clears the same five fields. Each id and field pair
 * must match the @Bind annotations in NavActivity.
 */
package im.autobot.drive.view.gps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.navi.view.NextTurnTipView;

import im.autobot.drive.R;

public class NavActivity$$ViewBinder<T extends NavActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its message, if the layout has no view with this
    // id; castView fails the same way on a wrong view type.
    view = finder.findRequiredView(source, R.id.ll_info, "field 'mTopLL'");
    target.mTopLL = (LinearLayout) finder.castView(view, R.id.ll_info, "field 'mTopLL'");
    view = finder.findRequiredView(source, R.id.turnicon, "field 'mNextTurnTipView'");
    target.mNextTurnTipView = (NextTurnTipView) finder.castView(view, R.id.turnicon, "field 'mNextTurnTipView'");
    view = finder.findRequiredView(source, R.id.tv_nextdistance, "field 'mDistanceTV'");
    target.mDistanceTV = (TextView) finder.castView(view, R.id.tv_nextdistance, "field 'mDistanceTV'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mUnitTV'");
    target.mUnitTV = (TextView) finder.castView(view, R.id.tv_unit, "field 'mUnitTV'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mInfoTV'");
    target.mInfoTV = (TextView) finder.castView(view, R.id.tv_info, "field 'mInfoTV'");
  }

  @Override public void unbind(T target) {
    // Setting each field to null drops the activity's references to its views.
    target.mTopLL = null;
    target.mNextTurnTipView = null;
    target.mDistanceTV = null;
    target.mUnitTV = null;
    target.mInfoTV = null;
  }
}
