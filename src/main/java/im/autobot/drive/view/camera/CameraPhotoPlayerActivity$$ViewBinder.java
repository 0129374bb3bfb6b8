/*
 * Binds the photo player's pager and progress bar into the activity's fields by resource id,
 * failing if either is missing from the layout. unbind nulls both fields so the activity no longer
 * references the views.
 */
package im.autobot.drive.view.camera;

import android.view.View;

import butterknife.ButterKnife;

import im.autobot.drive.R;

public class CameraPhotoPlayerActivity$$ViewBinder<T extends CameraPhotoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mProgressBar = null;
  }
}
