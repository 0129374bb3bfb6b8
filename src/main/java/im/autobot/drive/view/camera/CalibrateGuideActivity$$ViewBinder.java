/*
 * Binds the calibration guide screen's five views into the activity's fields and clears them
 * again. bind looks each view up in the source by resource id through findRequiredView, which
 * fails if the view is absent, then casts it to the field's type. unbind sets the same five fields
 * back to null so the activity no longer holds the views.
 */
package im.autobot.drive.view.camera;

import android.view.View;

import butterknife.ButterKnife;

import im.autobot.drive.R;

public class CalibrateGuideActivity$$ViewBinder<T extends CalibrateGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mInstructionVideoTV'");
    target.mInstructionVideoTV = finder.castView(view, R.id.tv_share, "field 'mInstructionVideoTV'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackIV'");
    target.mBackIV = finder.castView(view, R.id.iv_back, "field 'mBackIV'");
    view = finder.findRequiredView(source, R.id.bt_next_step, "field 'mNextBT'");
    target.mNextBT = finder.castView(view, R.id.bt_next_step, "field 'mNextBT'");
    view = finder.findRequiredView(source, R.id.surface, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surface, "field 'mSurfaceView'");
  }

  @Override public void unbind(T target) {
    target.mTitleTV = null;
    target.mInstructionVideoTV = null;
    target.mBackIV = null;
    target.mNextBT = null;
    target.mSurfaceView = null;
  }
}
