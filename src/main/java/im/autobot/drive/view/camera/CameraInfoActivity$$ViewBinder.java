/*
 * Binds the camera info screen's single version text view into mCameraNumTV by resource id,
 * failing if the layout lacks it. unbind clears that field again.
 */
package im.autobot.drive.view.camera;

import android.view.View;

import butterknife.ButterKnife;

import im.autobot.drive.R;

public class CameraInfoActivity$$ViewBinder<T extends CameraInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_camera_number, "field 'mCameraNumTV'");
    target.mCameraNumTV = finder.castView(view, R.id.tv_camera_number, "field 'mCameraNumTV'");
  }

  @Override public void unbind(T target) {
    target.mCameraNumTV = null;
  }
}
