/*
 * Shows the live video stream of a connected camera in landscape, with an ADAS control overlay,
 * photo capture, and sharing of pictures and short videos. onResume registers a receiver for
 * camera connection broadcasts. When Wi-Fi is up, it picks the stream URL for the connected camera
 * type and starts VideoViewer; onPause unregisters the receiver and releases the player. Touches
 * on the overlay go through mViewHandler, which shows the controls, hides them after a delay and
 * refreshes them from CameraADAS's current UI state, with isHideFuncation deciding which message a
 * tap sends. Photo and sharing actions arrive through onClickListener and end in the share helper
 * or an HTTP upload with a progress dialog.
 */
package com.quademex.autobot.view.drivenew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quademex.adas.CameraADAS;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;
import com.quademex.camera.constant.Parameter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import im.autobot.drive.R;
import im.autobot.drive.common.AppConfig;
import im.autobot.drive.common.AppContext;
import im.autobot.drive.util.CameraUtils;
import im.autobot.drive.util.ImageManager;
import im.autobot.drive.util.MobileUtil;
import im.autobot.drive.util.SharedPreferenceUtils;
import im.autobot.drive.util.WXShare;
import im.autobot.drive.view.camera.CalibrateGuideActivity;
import im.autobot.drive.view.camera.CameraVideoListActivity;
import im.autobot.drive.view.camera.FileDisPlayActivity;
import im.autobot.drive.view.camera.VideoViewer;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoFragmentLans extends Fragment implements View.OnClickListener {
	private final static int SURFACE_BEST_FIT = 0;
	/**
	 * The what value on mHandler that triggers changeSurfaceSize; it is sent whenever the ADAS
	 * controls are shown or hidden.
	 */
	private static final int SURFACE_SIZE = 3;

	/**
	 * Base name, without extension, that makeShortVideo looks for in the short-video directory as
	 * .mp4 or .avi.
	 */
	private static String mSaveVideoName;
	SurfaceHolder mSurfaceHolder;

	@Bind(R.id.surface_view)
	VideoViewer mSurfaceView;
	@Bind(R.id.iv_adas_assistance)
	ImageView mAssistanceIV;
	@Bind(R.id.tv_adas_calibrate)
	TextView mCalibrateTV;
	@Bind(R.id.tv_status)
	TextView mConnectStatusTV;
	@Bind(R.id.tv_des)
	TextView mConnectDesTV;
	@Bind(R.id.rl_adas_control)
	RelativeLayout mADASControlRL;
	@Bind(R.id.iv_adas_preview)
	ImageView mPreviewIV;
	@Bind(R.id.rl_calibrate_guide)
	RelativeLayout mCalibrateGuideRL;
	@Bind(R.id.tv_iknew)
	TextView mIKnewTV;

	private Activity mParentActivity;
	private static final int RECORDING = 2016412;

	/**
	 * Stream address handed to the player; it starts from Camera.sIPAdd at construction and is
	 * reassigned by toVideoPlayer for the connected camera type.
	 */
	String mUrl = "rtsp://" + Camera.sIPAdd + "/xxxx.mp4";

	private int mSarNum, mSarDen;
	private int mTime = 0;

	/**
	 * Whether the calibration guide has been dismissed; loaded from preferences in initView and
	 * re-read on touches until it reads true.
	 */
	private boolean hasEverCalibrated = false;

	/**
	 * Runs changeSurfaceSize from queued SURFACE_SIZE messages, so the surface relayouts after the
	 * overlay changes; other what values are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SURFACE_SIZE) {
				changeSurfaceSize();
			}
		}
	};

	public VideoFragmentLans() {
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_drive_vedio_lans, null);
		// Binding fills the @Bind fields through the view binder; every field use below depends on
		// it running first.
		ButterKnife.bind(this, mView);
		mParentActivity = getActivity();

		mConnectStatusTV.setOnClickListener(this);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registered here and unregistered in onPause, so the two calls must stay paired across
		// each resume and pause.
		IntentFilter intentFilter = new IntentFilter("com.camera.ap");
		mParentActivity.registerReceiver(mBroadcastReceiver, intentFilter);

		if (CameraUtils.isWIFIConnected()) {
			mSurfaceView.setVisibility(View.VISIBLE);
			mConnectStatusTV.setVisibility(View.GONE);
			mConnectDesTV.setVisibility(View.GONE);
			// Posting defers the player start to the view's message queue, after onResume has
			// returned.
			mSurfaceView.post(new Runnable() {

				@Override
				public void run() {
					toVideoPlayer();
				}
			});
		} else {
			hideProgressBar();
			Toast.makeText(getActivity(),
					R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT)
			.show();
			mSurfaceView.setVisibility(View.INVISIBLE);
			mCalibrateGuideRL.setVisibility(View.INVISIBLE);
			mConnectStatusTV.setVisibility(View.VISIBLE);
			mConnectDesTV.setVisibility(View.VISIBLE);
			mConnectStatusTV
			.setText(R.string.camera_camera_not_connected);
			mConnectDesTV.setText(R.string.connect_des);
		}

		// Runs in both branches; it returns at once unless an ADAS camera is selected.
		initView();
	}

	/**
	 * Sets up the ADAS overlay: it shows the controls, matches them to the camera's current UI
	 * state, attaches the listeners, and shows the calibration guide if the
	 * "sp_adas_has_ever_calibrate" preference (default false) is not yet true.
	 */
	private void initView() {
		if (!CameraUtils.isCameraADASSelected()) {
			return;
		}

		mADASControlRL.setVisibility(View.VISIBLE);
		refreshADASControlUI();

		mADASControlRL.setOnTouchListener(new OnScreenTouchedListener());
		mPreviewIV.setOnClickListener(this);
		mAssistanceIV.setOnClickListener(this);
		mCalibrateTV.setOnClickListener(this);
		mIKnewTV.setOnClickListener(this);

		// Controls start visible and are hidden after HIDE_DELAY (5000 ms) unless a later
		// removeMessages drops the pending hide.
		mViewHandler.sendEmptyMessageDelayed(MSG_HIDE_FUNCATION, HIDE_DELAY);

		hasEverCalibrated = SharedPreferenceUtils.getAppSetting(mParentActivity, "sp_adas_has_ever_calibrate", false);
		if (!hasEverCalibrated) {
			mCalibrateGuideRL.setVisibility(View.VISIBLE);
		} else {
			mCalibrateGuideRL.setVisibility(View.INVISIBLE);
		}
	}

	private ProgressDialog mProgressDialog;

	/**
	 * Creates one cancelable dialog on first use and reuses it, so later calls just show it again.
	 * hideProgressBar is its counterpart and does nothing if no dialog was made yet.
	 */
	public void showProgressBar() {

		if (mProgressDialog == null) {
			mProgressDialog = ProgressDialog.show(mParentActivity, "",
					getString(R.string.prompt_processing));
			mProgressDialog.setCancelable(true);
		}

		mProgressDialog.show();
	}

	public void hideProgressBar() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Returns true when Wi-Fi is connected. Otherwise it opens the Wi-Fi settings screen and
	 * returns false.
	 */
	private boolean isConnect(Runnable run) {

		if (CameraUtils.isWIFIConnected()) {
			return true;
		} else {
			MobileUtil.openWifiSettingActivity(mParentActivity);
		}

		return false;

	}

	@SuppressWarnings("incomplete-switch")
	private void toVideoPlayer() {

		showProgressBar();

		switch (CameraUtils.whichCameraConnected()) {
   			case 0:
   				return;
   			case 1:
   				com.quademex.camera.Camera
   				.setMode(com.quademex.camera.constant.Parameter.Mode.WIFI_APP_MODE_MOVIE)
   				.subscribeOn(Schedulers.from(Camera.sExecuter))
   				.observeOn(AndroidSchedulers.mainThread())
   				.subscribe(new Action1<Boolean>() {

   					@Override
   					public void call(Boolean value) {
   						mUrl = "rtsp://" + Camera.sIPAdd + "/xxxx.mp4";
   					}
   				});
   				break;
   			case 2:
   				CameraAit.getRTPS_AV1()
   				.subscribeOn(Schedulers.from(Camera.sExecuter))
   				.observeOn(AndroidSchedulers.mainThread())
   				.subscribe(new Action1<String>() {

   					@Override
   					public void call(String value) {
   						mUrl = value;
   					}
   				});
   				break;
   			case 3:
   				mUrl = "rtsp://" + CameraADAS.getsIPAdd() + "/stream2";
   			break;

   			default:
   				break;
   		}

		// The player is created through a posted runnable, so mUrl is read when that runnable
		// runs, not at this call.
		createPlayer();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Releasing the player here means toVideoPlayer must run again on resume to restart the
		// stream.
		mParentActivity.unregisterReceiver(mBroadcastReceiver);
		if (mSurfaceView != null) {
			mSurfaceView.releasePlayer();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mSurfaceView != null) {
			mSurfaceView.releasePlayer();
		}
	}

	private void createPlayer() {
		mSurfaceView.post(new Runnable() {

			@Override
			public void run() {
				if (!mUrl.startsWith("http")) {
					mSurfaceView.createPlayer(mUrl, true, 100);
				} else {
					mSurfaceView.createPlayer(mUrl, true, 10000);
				}
			}
		});
	}

	private int mVideoHeight;
	private int mVideoWidth;

	/**
	 * Returns early if either the view or mSurfaceHolder is null. Otherwise it fixes the surface
	 * buffer at the last video size from setSurfaceSize and keeps the view's current size, adding
	 * 50 to the height when isCameraSelected is true, so a 1280x720 view becomes 1280x770.
	 */
	public void changeSurfaceSize() {

		if(mSurfaceView == null || mSurfaceHolder == null) {
			return;
		}

		// get surface view size
		int dw = mSurfaceView.getWidth();
		int dh = mSurfaceView.getHeight();

		mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);

		ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
		lp.width = dw;

		if(CameraUtils.isCameraSelected()) {
			lp.height = dh + 50;
		} else {
			lp.height = dh;
		}

		mSurfaceView.setLayoutParams(lp);
		mSurfaceView.invalidate();
	}

	/**
	 * A zero width or height makes the product zero and the call is ignored, for example 0x720.
	 * Otherwise it stores the size and sample aspect ratio and applies them on the UI thread,
	 * whatever thread the caller is on.
	 */
	public void setSurfaceSize(int width, int height, int sar_num, int sar_den) {

		if (width * height == 0) {
			return;
		}
		mVideoHeight = height;
		mVideoWidth = width;
		mSarNum = sar_num;
		mSarDen = sar_den;

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				changeSurfaceSize();
			}
		});
	}

	/**
	 * Dispatches numeric actions from the host. 1 opens the share chooser and 2 takes a photo; 3
	 * and 4 open the camera video list and differ only in the last flag. Other values do nothing.
	 */
	public void onClickListener(int actionID) {
		switch (actionID) {
			case 1:
				choose();
				break;

			case 2:
				clickPhotograph();

				break;

			case 3: CameraVideoListActivity.startActivity(mParentActivity, true, true); break;
			case 4: CameraVideoListActivity.startActivity(mParentActivity, true, false); break;
			default:
				break;
		}
	}

	/**
	 * With no camera connected (0), it only shows a toast.
	 */
	private void clickPhotograph() {


		switch (CameraUtils.whichCameraConnected()) {

		case 0:
			Toast.makeText(mParentActivity, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT)
				.show();
			break;

		case 1:

				com.quademex.camera.Camera.getCardStatus()
					.subscribeOn(Schedulers.from(Camera.sExecuter))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Long>() {

					@Override
					public void call(Long value) {
						// The card status arrives as a Long and is compared with the enum ordinal;
						// a removed card stops here with a prompt.
						if (value == Parameter.CardStatus.CARD_REMOVED.ordinal()) {
							Toast.makeText(AppContext.getInstance(),
									R.string.camera_prompt_please_insert_sdcard, Toast.LENGTH_SHORT).show();
						} else {
							final ProgressDialog dialog1 = ProgressDialog.show(mParentActivity, "", getString(R.string.camera_prompt_please_wait));
							// When the capture finishes, the wait dialog closes, the stream
							// restarts and the last picture is passed to the share helper.
							CameraUtils.performPhotographCMD(mParentActivity, new Runnable() {
								@Override
								public void run() {
									dialog1.dismiss();

									toVideoPlayer();

									new WXShare().sharePIC(mParentActivity, CameraUtils.getLastPicturePath());
								}
							});
						}
					}
				});

			break;

		case 2:
		// Cases 2 and 3 take a photo with no card check and no share, then fall into default,
		// which only breaks.
		case 3:
			final ProgressDialog dialog = ProgressDialog.show(mParentActivity, "", getString(R.string.camera_prompt_please_wait));
			CameraUtils.performPhotographCMD(mParentActivity, new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();

					toVideoPlayer();
				}
			});
		default:
			break;
		}

	}

	/**
	 * Checks every 10 seconds, on the main thread, for the .mp4 or .avi file named by
	 * mSaveVideoName. When either file exists, it dismisses the dialog, scans the .mp4 path into
	 * the media store and offers to share it. Otherwise it calls itself again, so polling stops
	 * once a file appears or the dialog is no longer showing.
	 */
	private void makeShortVideo(final ProgressDialog dialog) {
		Observable.just(0)
		.subscribeOn(Schedulers.io())
		.delay(10, TimeUnit.SECONDS)
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<Object>() {
			@Override
			public void call(Object arg0) {
				File file1 = new File(
						AppConfig.DIR_CAMERA_SHORTVIDEO + mSaveVideoName + ".mp4");

				File file2 = new File(
						AppConfig.DIR_CAMERA_SHORTVIDEO + mSaveVideoName + ".avi");
				if (file1.exists() || file2.exists()) {
					dialog.dismiss();

					ImageManager.scanPhoto(mParentActivity, file1.getAbsolutePath());

					shareVideo(file1, true);
				} else {
					if (dialog.isShowing()) {
						makeShortVideo(dialog);
					}
				}
			}
		});

	}

	/**
	 * Shows a share prompt whose positive button uploads the file. When isAuto is true, a timer
	 * closes the prompt after 10 seconds if it is still open.
	 */
	private void shareVideo(final File vedioFile, boolean isAuto) {

		AlertDialog.Builder builder = new AlertDialog.Builder(mParentActivity);
		builder.setTitle(mParentActivity.getString(R.string.share_short_video));
		builder.setMessage(mParentActivity.getString(R.string.shortvideo_in_album));
		builder.setPositiveButton(getString(R.string.share),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						uploadShortVideo(vedioFile);
					}
				});
		builder.setNegativeButton(getString(R.string.cancel_), null);
		builder.setCancelable(true);

		final AlertDialog dialog = builder.show();
		if (isAuto) {
			Observable.just(0)
			.subscribeOn(Schedulers.io())
			.delay(10, TimeUnit.SECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Object>() {
				@Override
				public void call(Object arg0) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Opens the file only to read its size, then posts it as a multipart file named with the
	 * current time in milliseconds, a hyphen and the original name. Progress is reported in
	 * kilobytes. Any exception during setup is printed and the upload does not start.
	 */
	private <postFileBuilder> void uploadShortVideo(File file) {

		try {

			final ProgressDialog progressDialog = new ProgressDialog(
					mParentActivity);
			progressDialog.setTitle(getString(R.string.uploading));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCanceledOnTouchOutside(false);

			FileInputStream fis = new FileInputStream(file);
			// The maximum is the size in whole kilobytes from available(), so a 5,242,880-byte
			// file gives 5120.
			final int s = fis.available() / 1024;
			fis.close();
			progressDialog.setMax(s);
			progressDialog
			.setProgressNumberFormat("%1d kb/%2d kb");

			final com.zhy.http.okhttp.request.RequestCall call = OkHttpUtils
					.post()
					.url("http://203.0.113.10:8080/autobot/video/upload_video.php")
					.addFile("file",
							System.currentTimeMillis() + "-" + file.getName(),
							file).addHeader("Accept", "video/mp4")
					.addHeader("Content-Type", "video/mp4").build();

			// Cancel stops the HTTP call; onError then sees a canceled call and shows no toast.
			progressDialog.setButton(getString(R.string.cancel_),
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							call.cancel();
						}
					});

			progressDialog.show();
			call.execute(new StringCallback() {

				@Override
				public void onResponse(String response) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					JSONObject json;
					try {
						json = new JSONObject(response);
						// Only status 0 counts as success, and its url field is passed to the
						// share helper. A body that is not JSON is printed and otherwise ignored.
						if (json.optInt("status") == 0) {
							String url = json.optString("url");
							new WXShare().shareURL(mParentActivity, url);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Call arg0, Exception arg1) {
					if (!arg0.isCanceled()) {
						Toast.makeText(mParentActivity, R.string.network_error,
								Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void inProgress(float progress) {
					if (progressDialog.isShowing()) {
						progressDialog.setProgress((int) (s * progress));
					} else {
						call.cancel();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Item 0 browses pictures and item 1 short videos. Each opens FileDisPlayActivity on that
	 * directory with request code 500, or shows no_data if the directory does not exist.
	 */
	public void choose() {
		new AlertDialog.Builder(mParentActivity).setItems(
				new String[] { getString(R.string.picture),
						getString(R.string.video) },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog1, int which) {

								if (which == 0) {
									if (new File(AppConfig.DIR_CAMERA_PICTURE).exists()) {
										startActivityForResult(new Intent(mParentActivity,FileDisPlayActivity.class)
										.putExtra("DIR", AppConfig.DIR_CAMERA_PICTURE), 500);

									}else{
										Toast.makeText(mParentActivity, R.string.no_data, Toast.LENGTH_SHORT).show();
									}
								} else {
									if (new File(AppConfig.DIR_CAMERA_SHORTVIDEO).exists()) {
										startActivityForResult(new Intent(mParentActivity,FileDisPlayActivity.class)
										.putExtra("DIR", AppConfig.DIR_CAMERA_SHORTVIDEO), 500);
									}else{
										Toast.makeText(mParentActivity, R.string.no_data, Toast.LENGTH_SHORT).show();
									}
								}
							}
						}).setTitle(getString(R.string.choose_share)).create()
						.show();
	}


	/**
	 * Acts on any request code that returns RESULT_OK by reading the "path" extra. The suffix
	 * checks are case-sensitive: a name ending in "JPG" is shared as a picture, one ending in
	 * "mp4" is uploaded, and any other is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			String path = data.getStringExtra("path");
			if (path.endsWith("JPG")) {
				new WXShare().sharePIC(mParentActivity, path);
			}
			if (path.endsWith("mp4")) {
				uploadShortVideo(new File(path));
			}
		}
	}

	/**
	 * Handles touches on the control overlay, and always consumes them.
	 */
	private class OnScreenTouchedListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The preference is re-read on each touch until it reads true, so finishing
			// calibration elsewhere hides the guide on the next touch.
			if (CameraUtils.isCameraADASSelected()) {
				if (!hasEverCalibrated) {
					hasEverCalibrated = SharedPreferenceUtils.getAppSetting(mParentActivity, "sp_adas_has_ever_calibrate", false);
					if (hasEverCalibrated) {
						mCalibrateGuideRL.setVisibility(View.INVISIBLE);
					} else {
						mCalibrateGuideRL.setVisibility(View.VISIBLE);
					}
				}
			}


			// In UI state 4, which the assistance button requests, the controls stay as they are:
			// any pending auto-hide is removed and the touch is consumed.
			if (4 == CameraADAS.getInstance().getCurrentUI()) {
				mViewHandler.removeMessages(MSG_HIDE_FUNCATION);
				return true;
			}

			// Only ACTION_DOWN toggles the controls; isHideFuncation picks which message is sent.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (isHideFuncation) {
					mViewHandler.sendEmptyMessage(MSG_HIDE_FUNCATION);
				} else {
					mViewHandler.sendEmptyMessage(MSG_SHOW_FUNCATION);
				}
			}
			return true;
		}
	}

	/**
	 * Delay in milliseconds before the controls auto-hide.
	 */
	private final int HIDE_DELAY = 5000;
	private final int MSG_SHOW_FUNCATION = 0x00A;
	private final int MSG_HIDE_FUNCATION = 0x00B;
	private final int MSG_REFRESH_ADASUI = 0x00D;

	/**
	 * Runs the show, hide and refresh steps on the main thread. Auto-hide works by sending
	 * MSG_HIDE_FUNCATION with a delay and cancelling it with removeMessages.
	 */
	private Handler mViewHandler = new Handler () {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_SHOW_FUNCATION:
				showFuncation();
				break;

			case MSG_HIDE_FUNCATION:
				hideFuncation();
				break;

			case MSG_REFRESH_ADASUI:
				refreshADASControlUI();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Shows the assistance and calibrate controls only when an ADAS camera is selected. It then
	 * asks mHandler to resize the surface, schedules the next auto-hide and flips isHideFuncation.
	 */
	private void showFuncation() {
		if (CameraUtils.isCameraADASSelected()) {
			mCalibrateTV.setVisibility(View.VISIBLE);
			mPreviewIV.setVisibility(View.INVISIBLE);
			mAssistanceIV.setVisibility(View.VISIBLE);
			mCalibrateTV.setVisibility(View.VISIBLE);
		} else {
			mCalibrateTV.setVisibility(View.INVISIBLE);
			mPreviewIV.setVisibility(View.INVISIBLE);
			mAssistanceIV.setVisibility(View.INVISIBLE);
			mCalibrateTV.setVisibility(View.INVISIBLE);
		}

		mHandler.sendEmptyMessage(SURFACE_SIZE);
		mViewHandler.sendEmptyMessageDelayed(MSG_HIDE_FUNCATION, HIDE_DELAY);
		isHideFuncation = !isHideFuncation;
	}

	/**
	 * Matches the controls to the camera's current UI state: 0 shows assistance and calibrate,
	 * while 4 shows only the preview icon and cancels the auto-hide; other states change nothing.
	 * The host activity must be a DriveActLans, because its back button is toggled here.
	 */
	private void refreshADASControlUI() {
		int status = CameraADAS.getInstance().getCurrentUI();
		switch (status) {
		case 0:
			mPreviewIV.setVisibility(View.INVISIBLE);
			mAssistanceIV.setVisibility(View.VISIBLE);
			mCalibrateTV.setVisibility(View.VISIBLE);

			((DriveActLans)mParentActivity).mBackIB.setVisibility(View.VISIBLE);
			break;

		case 4:
			mPreviewIV.setVisibility(View.VISIBLE);
			mAssistanceIV.setVisibility(View.INVISIBLE);
			mCalibrateTV.setVisibility(View.INVISIBLE);
			((DriveActLans)mParentActivity).mBackIB.setVisibility(View.INVISIBLE);

			mViewHandler.removeMessages(MSG_HIDE_FUNCATION);
			break;

		default:
			break;
		}
	}

	/**
	 * Hides all three controls, flips isHideFuncation, resizes the surface and drops any queued
	 * auto-hide. The flag is flipped on every run, including timed ones.
	 */
	private void hideFuncation() {
		mPreviewIV.setVisibility(View.INVISIBLE);
		mAssistanceIV.setVisibility(View.INVISIBLE);
		mCalibrateTV.setVisibility(View.INVISIBLE);

		isHideFuncation = !isHideFuncation;
		mHandler.sendEmptyMessage(SURFACE_SIZE);
		mViewHandler.removeMessages(MSG_HIDE_FUNCATION);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_status:
			// When Wi-Fi is down, isConnect opens settings and the stream is not started here; the
			// receiver starts it once a connect broadcast arrives.
			if (isConnect(new Runnable() {
				public void run() {
					toVideoPlayer();
				}
			})) {
				toVideoPlayer();
			}
			break;

		case R.id.tv_iknew:
			mCalibrateGuideRL.setVisibility(View.GONE);
			// Persisting true keeps the guide hidden on later resumes.
			SharedPreferenceUtils.saveAppSetting(mParentActivity, "sp_adas_has_ever_calibrate", true);
			break;

		case R.id.iv_adas_assistance:
			if (!CameraUtils.isCameraADASSelected()) {
				return;
			}
			// The pending auto-hide is removed so the controls stay while the camera switches to
			// state 4.
			mViewHandler.removeMessages(MSG_HIDE_FUNCATION);
			showProgress();
			CameraADAS.getInstance().setCameraUI((byte) 4)
			.subscribeOn(Schedulers.from(CameraADAS.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Boolean>() {

				@Override
				public void call(Boolean value) {
					mViewHandler.sendEmptyMessage(MSG_REFRESH_ADASUI);

					// The non-cancelable wait dialog from showProgress closes 2.5 seconds after
					// the camera answers.
					Observable.timer(2500, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Long>() {

						@Override
						public void call(Long arg0) {
							mADASProgressDialog.dismiss();
						}
					});
				}
			});

			break;

		case R.id.iv_adas_preview:
			if (!CameraUtils.isCameraADASSelected()) {
				return;
			}
			// Switching back to state 0 re-arms the 5-second auto-hide.
			mViewHandler.sendEmptyMessageDelayed(MSG_HIDE_FUNCATION, HIDE_DELAY);
			showProgress();
			CameraADAS.getInstance().setCameraUI((byte) 0)
			.subscribeOn(Schedulers.from(CameraADAS.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Boolean>() {

				@Override
				public void call(Boolean value) {
					mViewHandler.sendEmptyMessage(MSG_REFRESH_ADASUI);
					Observable.timer(2500, TimeUnit.MILLISECONDS)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Long>() {

						@Override
						public void call(Long arg0) {
							mADASProgressDialog.dismiss();
						}
					});
				}
			});

			break;

		case R.id.tv_adas_calibrate:
			if (!CameraUtils.isCameraADASSelected()) {
				return;
			}

			startActivity(new Intent(mParentActivity, CalibrateGuideActivity.class));
			break;

		default:
			break;
		}
	}

	/**
	 * Reacts to "com.camera.ap" broadcasts, where the boolean "msg" extra tells whether the camera
	 * link is up. Surface visibility doubles as connection state, so a repeated broadcast of the
	 * same state returns early. Any exception in the handler is swallowed.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();

				if ("com.camera.ap".equals(action)) {
					boolean isConnect = intent.getBooleanExtra("msg", false);
					boolean isADASConnect = intent.getBooleanExtra("value",
							false);

					if (isConnect) {

						if (mSurfaceView.getVisibility() == View.VISIBLE) {
							return;
						}

						mSurfaceView.setVisibility(View.VISIBLE);
						mConnectStatusTV.setVisibility(View.GONE);
						mConnectDesTV.setVisibility(View.GONE);

						mSurfaceView.post(new Runnable() {

							@Override
							public void run() {
								toVideoPlayer();
							}
						});
					} else {
						if (mSurfaceView.getVisibility() == View.INVISIBLE) {
							return;
						} else if (!CameraUtils.isWIFIConnected()) {
							Toast.makeText(context,
									R.string.camera_camera_disconnected,
									Toast.LENGTH_LONG).show();
							if (mSurfaceView != null) {
								mSurfaceView.pause();
							}

							hideProgressBar();
							mSurfaceView.setVisibility(View.INVISIBLE);
							mConnectStatusTV.setVisibility(View.VISIBLE);
							mConnectDesTV.setVisibility(View.VISIBLE);
							mConnectStatusTV
							.setText(R.string.camera_camera_not_connected);
							mConnectDesTV.setText(R.string.connect_des);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Toggled by each showFuncation and hideFuncation run. When true the next tap sends a hide
	 * message, and when false a show message.
	 */
	private boolean isHideFuncation = false;

	private ProgressDialog mADASProgressDialog = null;

	/**
	 * Creates a non-cancelable wait dialog once and shows it again if it is hidden; the ADAS
	 * button handlers dismiss it.
	 */
	private void showProgress() {
		if (mADASProgressDialog == null) {
			mADASProgressDialog = ProgressDialog.show(mParentActivity, "", getString(R.string.camera_prompt_please_wait), false, false);
		} else if (!mADASProgressDialog.isShowing()) {
			mADASProgressDialog.show();
		}
	}

}
