/*
 * Wires VideoActivity's annotated view fields to the views in its layout, and clears them again.
 * bind looks up each id in the source with findRequiredView, then casts the result to the field's
 * type with castView. unbind sets every field that bind assigned back to null.
 */
package im.autobot.drive.view.camera;

import android.view.View;

import butterknife.ButterKnife;

import im.autobot.drive.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. ButterKnife's findRequiredView throws when an id is absent, so one
   * missing view stops binding there and leaves the later fields unassigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error message for a missing or wrongly typed view;
    // it does not select the field.
    view = finder.findRequiredView(source, R.id.tv_ing, "field 'mRecordTV'");
    target.mRecordTV = finder.castView(view, R.id.tv_ing, "field 'mRecordTV'");
    view = finder.findRequiredView(source, R.id.btn_adas_assistance, "field 'mAssistanceIV'");
    target.mAssistanceIV = finder.castView(view, R.id.btn_adas_assistance, "field 'mAssistanceIV'");
    view = finder.findRequiredView(source, R.id.btn_adas_preview, "field 'mPreviewIV'");
    target.mPreviewIV = finder.castView(view, R.id.btn_adas_preview, "field 'mPreviewIV'");
    view = finder.findRequiredView(source, R.id.tv_adas_calibrate, "field 'mCalibrateTV'");
    target.mCalibrateTV = finder.castView(view, R.id.tv_adas_calibrate, "field 'mCalibrateTV'");
    view = finder.findRequiredView(source, R.id.rl_calibrate_guide, "field 'mGuideRL'");
    target.mGuideRL = finder.castView(view, R.id.rl_calibrate_guide, "field 'mGuideRL'");
    view = finder.findRequiredView(source, R.id.tv_iknew, "field 'mIKnewTV'");
    target.mIKnewTV = finder.castView(view, R.id.tv_iknew, "field 'mIKnewTV'");
    view = finder.findRequiredView(source, R.id.rl_live, "field 'mPlayingRL'");
    target.mPlayingRL = finder.castView(view, R.id.rl_live, "field 'mPlayingRL'");
    view = finder.findRequiredView(source, R.id.rl_replay, "field 'mVideoPlayRL'");
    target.mVideoPlayRL = finder.castView(view, R.id.rl_replay, "field 'mVideoPlayRL'");
    view = finder.findRequiredView(source, R.id.btn_backplay_back, "field 'mPlayBackIV'");
    target.mPlayBackIV = finder.castView(view, R.id.btn_backplay_back, "field 'mPlayBackIV'");
    view = finder.findRequiredView(source, R.id.btn_isplay, "field 'mSwitchPlay'");
    target.mSwitchPlay = finder.castView(view, R.id.btn_isplay, "field 'mSwitchPlay'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'mSeekbar'");
    target.mSeekbar = finder.castView(view, R.id.seekbar, "field 'mSeekbar'");
    view = finder.findRequiredView(source, R.id.tv_endTime, "field 'mVideoEndTime'");
    target.mVideoEndTime = finder.castView(view, R.id.tv_endTime, "field 'mVideoEndTime'");
    view = finder.findRequiredView(source, R.id.tv_videoplay_time, "field 'mVideoPlayTime'");
    target.mVideoPlayTime = finder.castView(view, R.id.tv_videoplay_time, "field 'mVideoPlayTime'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.ll_rec_recording, "field 'mRecAnimLL'");
    target.mRecAnimLL = finder.castView(view, R.id.ll_rec_recording, "field 'mRecAnimLL'");
    view = finder.findRequiredView(source, R.id.img_redot, "field 'mDotAnimIV'");
    target.mDotAnimIV = finder.castView(view, R.id.img_redot, "field 'mDotAnimIV'");
    // The surface id must hold a VideoViewer, because the cast targets the declared type of
    // mSurfaceView and fails for any other view class.
    view = finder.findRequiredView(source, R.id.surface, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surface, "field 'mSurfaceView'");
  }

  /**
   * Must null exactly the fields that bind assigns. A field added to bind but left out here stays
   * referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.mRecordTV = null;
    target.mAssistanceIV = null;
    target.mPreviewIV = null;
    target.mCalibrateTV = null;
    target.mGuideRL = null;
    target.mIKnewTV = null;
    target.mPlayingRL = null;
    target.mVideoPlayRL = null;
    target.mPlayBackIV = null;
    target.mSwitchPlay = null;
    target.mSeekbar = null;
    target.mVideoEndTime = null;
    target.mVideoPlayTime = null;
    target.mProgressBar = null;
    target.mRecAnimLL = null;
    target.mDotAnimIV = null;
    target.mSurfaceView = null;
  }
}
