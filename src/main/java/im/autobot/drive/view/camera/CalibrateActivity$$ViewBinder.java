/*
 * Connects the calibration screen's view fields to its inflated layout and disconnects them again.
 * bind looks up each of thirteen views by resource id through the Finder, casts it to the field's
 * declared type and stores it on the target; unbind sets the same thirteen fields back to null.
 * Every lookup uses findRequiredView, so bind must run after the layout is set, and the string
 * passed with each lookup names the field in Butter Knife's error when a view is missing or of the
 * wrong type.
 */
package im.autobot.drive.view.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.autobot.drive.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class CalibrateActivity$$ViewBinder<T extends im.autobot.drive.view.camera.CalibrateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder searches source, which here is the activity passed to ButterKnife.bind in onCreate;
   * a required view that is not found makes the call fail at that line rather than leave the field
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackIV'");
    target.mBackIV = (ImageView) finder.castView(view, R.id.iv_back, "field 'mBackIV'");
    // The view with id tv_share is stored as the tutorial-video link, so this field's name follows
    // its use in the activity, not its id.
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mInstructionVideoTV'");
    target.mInstructionVideoTV = (TextView) finder.castView(view, R.id.tv_share, "field 'mInstructionVideoTV'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTV'");
    target.mTitleTV = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.rl_example, "field 'mExampleRL'");
    target.mExampleRL = (RelativeLayout) finder.castView(view, R.id.rl_example, "field 'mExampleRL'");
    view = finder.findRequiredView(source, R.id.rl_calibrate, "field 'mCalibrateRL'");
    target.mCalibrateRL = (RelativeLayout) finder.castView(view, R.id.rl_calibrate, "field 'mCalibrateRL'");
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'mMarkIV'");
    target.mMarkIV = (ImageView) finder.castView(view, R.id.iv_mark, "field 'mMarkIV'");
    view = finder.findRequiredView(source, R.id.iv_horizontal, "field 'mHorizontalIV'");
    target.mHorizontalIV = (ImageView) finder.castView(view, R.id.iv_horizontal, "field 'mHorizontalIV'");
    view = finder.findRequiredView(source, R.id.iv_up, "field 'mUpIV'");
    target.mUpIV = (ImageView) finder.castView(view, R.id.iv_up, "field 'mUpIV'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'mDownIV'");
    target.mDownIV = (ImageView) finder.castView(view, R.id.iv_down, "field 'mDownIV'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mLeftIV'");
    target.mLeftIV = (ImageView) finder.castView(view, R.id.iv_left, "field 'mLeftIV'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mRightIV'");
    target.mRightIV = (ImageView) finder.castView(view, R.id.iv_right, "field 'mRightIV'");
    view = finder.findRequiredView(source, R.id.bt_calibrate, "field 'mConfrimBT'");
    target.mConfrimBT = (Button) finder.castView(view, R.id.bt_calibrate, "field 'mConfrimBT'");
    // The surface id is cast to the app's VideoViewer type, so a layout that puts a different view
    // class under that id fails at the cast.
    view = finder.findRequiredView(source, R.id.surface, "field 'mSurfaceView'");
    target.mSurfaceView = (VideoViewer) finder.castView(view, R.id.surface, "field 'mSurfaceView'");
  }

  /**
   * After unbind the activity no longer holds these views, and any later use of the fields sees
   * null.
   */
  @Override public void unbind(T target) {
    target.mBackIV = null;
    target.mInstructionVideoTV = null;
    target.mTitleTV = null;
    target.mExampleRL = null;
    target.mCalibrateRL = null;
    target.mMarkIV = null;
    target.mHorizontalIV = null;
    target.mUpIV = null;
    target.mDownIV = null;
    target.mLeftIV = null;
    target.mRightIV = null;
    target.mConfrimBT = null;
    target.mSurfaceView = null;
  }
}
