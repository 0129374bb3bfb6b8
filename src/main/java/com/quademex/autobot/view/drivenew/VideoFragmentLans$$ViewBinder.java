/*
 * Looks up each required view of VideoFragmentLans by its resource ID from the given source, casts
 * it to the type of the matching fragment field and assigns it, then clears those same fields on
 * unbind. bind has to run before the fragment uses any of these fields. findRequiredView throws
 * when an ID is missing from the layout, and the field description passed in names the failing
 * field in that error.
 */
package com.quademex.autobot.view.drivenew;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.autobot.drive.R;
import im.autobot.drive.view.camera.VideoViewer;

public class VideoFragmentLans$$ViewBinder<T extends VideoFragmentLans> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup pairs the resource ID with a description of the field. castView converts the found
   * view to the declared field type, such as VideoViewer, TextView, RelativeLayout or ImageView,
   * so a layout element of a different type fails here rather than later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mSurfaceView = finder.castView((View) finder
        .findRequiredView(source, R.id.surface_view, "field 'mSurfaceView'"), R.id.surface_view,
        "field 'mSurfaceView'");
    target.mConnectStatusTV = finder.castView((View) finder.findRequiredView(source,
        R.id.tv_status, "field 'mConnectStatusTV'"), R.id.tv_status, "field 'mConnectStatusTV'");
    target.mConnectDesTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_des,
        "field 'mConnectDesTV'"), R.id.tv_des, "field 'mConnectDesTV'");
    target.mADASControlRL = finder.castView((View) finder.findRequiredView(source,
        R.id.rl_adas_control, "field 'mADASControlRL'"), R.id.rl_adas_control,
        "field 'mADASControlRL'");
    target.mCalibrateGuideRL = finder.castView((View) finder.findRequiredView(source,
        R.id.rl_calibrate_guide, "field 'mCalibrateGuideRL'"), R.id.rl_calibrate_guide,
        "field 'mCalibrateGuideRL'");
    target.mCalibrateTV = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_adas_calibrate, "field 'mCalibrateTV'"),
        R.id.tv_adas_calibrate, "field 'mCalibrateTV'");
    target.mAssistanceIV = finder.castView(
        (View) finder.findRequiredView(source, R.id.iv_adas_assistance,
            "field 'mAssistanceIV'"), R.id.iv_adas_assistance, "field 'mAssistanceIV'");
    target.mPreviewIV = finder.castView(
        (View) finder.findRequiredView(source, R.id.iv_adas_preview, "field 'mPreviewIV'"),
        R.id.iv_adas_preview, "field 'mPreviewIV'");
    target.mIKnewTV = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_iknew, "field 'mIKnewTV'"),
        R.id.tv_iknew, "field 'mIKnewTV'");
  }

  /**
   * Nulls every field that bind set, in the same set, so the fragment keeps no references to the
   * old view tree after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mSurfaceView = null;
    target.mConnectStatusTV = null;
    target.mConnectDesTV = null;
    target.mADASControlRL = null;
    target.mCalibrateGuideRL = null;
    target.mCalibrateTV = null;
    target.mAssistanceIV = null;
    target.mPreviewIV = null;
    target.mIKnewTV = null;
  }
}
