/*
 * Connects the views of the activity layout to the matching fields of a DriveActLans and wires two
 * of them to its handlers. bind looks up each id in source through the finder, which requires the
 * view to exist and casts it to the field's type; the quoted string names the field and method in
 * any error the finder reports. The back button and the top info bar get click listeners that call
 * Back and ShowInfo. unbind clears the same sixteen fields, so bind must run after the layout is
 * set, as DriveActLans.onCreate does.
 */
package com.quademex.autobot.view.drivenew;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.navi.view.NextTurnTipView;

import im.autobot.drive.R;
import im.autobot.drive.ui.ARCForDrive;

public class DriveActLans$$ViewBinder<T extends DriveActLans> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup; when an id also has a handler, the listener
   * is set on that same view before the next lookup replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_back, "field 'mBackIB' and method 'Back'");
    target.mBackIB = finder.castView(view, R.id.ib_back, "field 'mBackIB'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls Back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Back();
      }
    });
    view = finder.findRequiredView(source, R.id.turnicon, "field 'mTurnIconIV'");
    target.mTurnIconIV = finder.castView(view, R.id.turnicon, "field 'mTurnIconIV'");
    view = finder.findRequiredView(source, R.id.tv_nextdistance, "field 'mNextDistanceTV'");
    target.mNextDistanceTV = finder.castView(view, R.id.tv_nextdistance, "field 'mNextDistanceTV'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mUnitTV'");
    target.mUnitTV = finder.castView(view, R.id.tv_unit, "field 'mUnitTV'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mNaviInfoTV'");
    target.mNaviInfoTV = finder.castView(view, R.id.tv_info, "field 'mNaviInfoTV'");
    view = finder.findRequiredView(source, R.id.naviinfo_top, "field 'mTopLL' and method 'ShowInfo'");
    target.mTopLL = finder.castView(view, R.id.naviinfo_top, "field 'mTopLL'");
    // Tapping the top navigation bar calls ShowInfo, which only switches screens when the
    // navigation screen is not already shown.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ShowInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.naviinfo_bottom, "field 'mBottomRL'");
    target.mBottomRL = finder.castView(view, R.id.naviinfo_bottom, "field 'mBottomRL'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mButtonVP'");
    target.mButtonVP = finder.castView(view, R.id.viewPager, "field 'mButtonVP'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mDateTV'");
    target.mDateTV = finder.castView(view, R.id.tv_date, "field 'mDateTV'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTV'");
    target.mTimeTV = finder.castView(view, R.id.tv_time, "field 'mTimeTV'");
    view = finder.findRequiredView(source, R.id.tv_speed, "field 'mSpeedTV'");
    target.mSpeedTV = finder.castView(view, R.id.tv_speed, "field 'mSpeedTV'");
    // The view is cast to ARCForDrive, so the layout must hold that custom view under this id or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.arc_for_drive_right, "field 'mDriveRight'");
    target.mDriveRight = finder.castView(view, R.id.arc_for_drive_right, "field 'mDriveRight'");
    view = finder.findRequiredView(source, R.id.tv_drive, "field 'mDriveTV'");
    target.mDriveTV = finder.castView(view, R.id.tv_drive, "field 'mDriveTV'");
    view = finder.findRequiredView(source, R.id.tv_drive_unit, "field 'mDriveUnit'");
    target.mDriveUnit = finder.castView(view, R.id.tv_drive_unit, "field 'mDriveUnit'");
    view = finder.findRequiredView(source, R.id.tv_range, "field 'mDriveRangeTV'");
    target.mDriveRangeTV = finder.castView(view, R.id.tv_range, "field 'mDriveRangeTV'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'mPointVG'");
    target.mPointVG = finder.castView(view, R.id.ll_dot, "field 'mPointVG'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views, which still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.mBackIB = null;
    target.mTurnIconIV = null;
    target.mNextDistanceTV = null;
    target.mUnitTV = null;
    target.mNaviInfoTV = null;
    target.mTopLL = null;
    target.mBottomRL = null;
    target.mButtonVP = null;
    target.mDateTV = null;
    target.mTimeTV = null;
    target.mSpeedTV = null;
    target.mDriveRight = null;
    target.mDriveTV = null;
    target.mDriveUnit = null;
    target.mDriveRangeTV = null;
    target.mPointVG = null;
  }
}
