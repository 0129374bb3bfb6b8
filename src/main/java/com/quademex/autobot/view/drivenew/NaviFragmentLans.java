/*
 * Landscape navigation screen that hosts an AMapNaviView and starts guidance as soon as its view
 * is created. The view options show the traffic line and keep the screen on. The fragment forwards
 * its own lifecycle calls to the map view. The cancel button asks for confirmation, then stops
 * navigation, detaches the host activity as a navigation listener and restarts DriveActLans. The
 * traffic button toggles the traffic line on the map.
 */
package com.quademex.autobot.view.drivenew;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.view.TrafficButtonView;

import im.autobot.drive.R;

public class NaviFragmentLans extends Fragment implements AMapNaviViewListener {
	@Bind(R.id.ib_cancel)
	ImageButton mCancelIB;
	@Bind(R.id.roadstate)
	TrafficButtonView mTrafficBT;

	private AMapNaviView mAMapNaviView;
	private AMapNavi mAMapNavi;
	private Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = View.inflate(getActivity(),
				R.layout.fragment_drive_navi_lans, null);
		ButterKnife.bind(this, v);
		// The navigation view is looked up by hand, and it must be assigned before initOptions,
		// which configures it.
		mAMapNaviView = (AMapNaviView) v.findViewById(R.id.navi_view);
		initOptions(savedInstanceState);

		mActivity = getActivity();
		// AMapNavi is a shared instance; it is destroyed only when the user confirms cancel.
		mAMapNavi = AMapNavi.getInstance(getActivity());
		mAMapNavi.startNavi(1);

		return v;
	}

	/**
	 * 初始化
	 */
	private void initOptions(Bundle savedInstanceState) {
		// 初始化导航视图设置项
		AMapNaviViewOptions mAMapNaviViewOptions = new AMapNaviViewOptions();
		// 显示路况线
		mAMapNaviViewOptions.setTrafficLine(true);
		// 隐藏导航界面布局
		mAMapNaviViewOptions.setLayoutVisible(false);
		// 不显示设置按钮
		mAMapNaviViewOptions.setSettingMenuEnabled(false);
		// 设置屏幕常亮
		mAMapNaviViewOptions.setScreenAlwaysBright(true);
		// 设置具体实现导航视图事件的监听者，需实现AMapNaviViewListener接口
		mAMapNaviView.setAMapNaviViewListener(this);
		// 设置视图设置项
		mAMapNaviView.setViewOptions(mAMapNaviViewOptions);

		// The saved state goes to the map view's own onCreate after the options are set; onResume,
		// onPause and onDestroy below forward in the same way.
		mAMapNaviView.onCreate(savedInstanceState);
	}

	@OnClick(R.id.ib_cancel)
	void cancel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("请注意");
		builder.setMessage("正在导航中,您确定要退出导航?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Navigation is stopped and the host is removed as a listener before destroy, then
				// the host is finished. A fresh DriveActLans then starts with the host's last
				// value as its "to" extra.
				mAMapNavi.stopNavi();
				mAMapNavi
						.removeAMapNaviListener(((DriveActLans) mActivity));
				mAMapNavi.destroy();
				mActivity.finish();
				startActivity(new Intent(mActivity, DriveActLans.class)
				.putExtra("to", ((DriveActLans)mActivity).last));
			}
		});
		// Dismissing with the negative button does nothing, so navigation carries on.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}

	@OnClick(R.id.roadstate)
	void showRoadState() {
		// Flips the traffic line based on the view's current setting rather than a stored flag.
		if (mAMapNaviView.isTrafficLine()) {
			mAMapNaviView.setTrafficLine(false);
		} else {
			mAMapNaviView.setTrafficLine(true);
		}
	}

	// ****************************** 实现 AMapNaviViewListener 接口中的方法 **********************************

	@Override
	public void onNaviSetting() {
	}

	/**
	 * The navigation view callbacks below are left empty, so these view events cause no action
	 * here.
	 */
	@Override
	public void onNaviCancel() {
	}

	@Override
	public boolean onNaviBackClick() {
		return false;
	}

	@Override
	public void onNaviMapMode(int mode) {
	}

	@Override
	public void onNaviTurnClick() {
	}

	@Override
	public void onNextRoadClick() {
	}

	@Override
	public void onScanViewButtonClick() {
	}

	@Override
	public void onLockMap(boolean locked) {
	}

	@Override
	public void onNaviViewLoaded() {
	}

	// ****************************** 生命周期方法 **********************************

	@Override
	public void onResume() {
		super.onResume();
		mAMapNaviView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mAMapNaviView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAMapNaviView.onDestroy();
	}
}
