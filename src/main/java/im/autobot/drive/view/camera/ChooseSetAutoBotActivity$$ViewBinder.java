/*
 * Connects the activity's image views and its camera-choice clicks at bind time. Each view is
 * looked up as required, cast into the target's field where it has one, and given a debouncing
 * click listener that calls back into the target. unbind only clears the five fields.
 */
package im.autobot.drive.view.camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChooseSetAutoBotActivity$$ViewBinder<T extends ChooseSetAutoBotActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the view is absent from the layout, and this description string
    // names the field and method in that failure message.
    view = (View) finder.findRequiredView(source, 2131165540, "field 'mBackIV' and method 'onBackClick'");
    target.mBackIV = (ImageView) finder.castView(view, 2131165540, "field 'mBackIV'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // All five camera-choice views call the same onCameraClick and pass the clicked view, so the
    // activity branches on its id.
    view = (View) finder.findRequiredView(source, 2131165224, "field 'mCameraSIV' and method 'onCameraClick'");
    target.mCameraSIV = (ImageView) finder.castView(view, 2131165224, "field 'mCameraSIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, 2131165223, "field 'mCameraGIV' and method 'onCameraClick'");
    target.mCameraGIV = (ImageView) finder.castView(view, 2131165223, "field 'mCameraGIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, 2131165226, "field 'mCameraCIV' and method 'onCameraClick'");
    target.mCameraCIV = (ImageView) finder.castView(view, 2131165226, "field 'mCameraCIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, 2131165225, "field 'mCameraIV' and method 'onCameraClick'");
    target.mCameraIV = (ImageView) finder.castView(view, 2131165225, "field 'mCameraIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraClick(p0);
      }
    });
    // This view gets only a click binding and no field, so unbind has nothing to reset for it.
    view = (View) finder.findRequiredView(source, 2131165227, "method 'onCameraClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraClick(p0);
      }
    });
  }

  /**
   * The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mBackIV = null;
    target.mCameraSIV = null;
    target.mCameraGIV = null;
    target.mCameraCIV = null;
    target.mCameraIV = null;
  }
}
