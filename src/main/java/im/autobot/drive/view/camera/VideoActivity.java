/*
 * Full-screen landscape screen that either shows a camera's live stream or replays a recorded
 * clip, chosen by the "url" and "isLive" extras that startActivity puts on the intent. onCreate
 * binds views and picks the live or replay layout, and onResume builds the player through
 * VideoViewer and starts the polling loops. In live mode the buttons for photo, recording,
 * settings and the ADAS views go to the Camera, CameraAit or CameraADAS class, chosen through
 * CameraUtils; those Rx calls run on each class's sExecuter and deliver on the main thread. In
 * replay mode a 500 ms timer, the 160518 message loop in mHandler and the seek bar share currTime,
 * mProgress, preSecond and isPlayOver to show progress, buffering and the end of playback.
 */
package im.autobot.drive.view.camera;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quademex.adas.CameraADAS;
import com.quademex.adas.bean.ResultHeartbeat;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;
import com.quademex.camera.constant.Parameter;

import im.autobot.drive.R;
import im.autobot.drive.common.AppContext;
import im.autobot.drive.util.CameraUtils;
import im.autobot.drive.util.SharedPreferenceUtils;
import im.autobot.drive.util.Tools;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.videolan.libvlc.Media;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Filled by ButterKnife.bind in onCreate; these fields are null until that call.
	 */
	@Bind(R.id.tv_ing)
	TextView mRecordTV;
	@Bind(R.id.btn_adas_assistance)
	ImageView mAssistanceIV;
	@Bind(R.id.btn_adas_preview)
	ImageView mPreviewIV;
	@Bind(R.id.tv_adas_calibrate)
	TextView mCalibrateTV;
	@Bind(R.id.rl_calibrate_guide)
	RelativeLayout mGuideRL;
	@Bind(R.id.tv_iknew)
	TextView mIKnewTV;

	@Bind(R.id.rl_live)
	RelativeLayout mPlayingRL;
	@Bind(R.id.rl_replay)
	RelativeLayout mVideoPlayRL;
	@Bind(R.id.btn_backplay_back)
	ImageView mPlayBackIV;
	@Bind(R.id.btn_isplay)
	ImageView mSwitchPlay;
	@Bind(R.id.seekbar)
	SeekBar mSeekbar;
	@Bind(R.id.tv_endTime)
	TextView mVideoEndTime;
	@Bind(R.id.tv_videoplay_time)
	TextView mVideoPlayTime;
	@Bind(R.id.progress_bar)
	ProgressBar mProgressBar;
	@Bind(R.id.ll_rec_recording)
	LinearLayout mRecAnimLL;
	@Bind(R.id.img_redot)
	ImageView mDotAnimIV;
	/**
	 * Wraps the media player. createPlayer, play, pause, getTotalTime and getMediaPlayer are all
	 * reached through this view.
	 */
	@Bind(R.id.surface)
	VideoViewer mSurfaceView;

	/**
	 * isPlay true means live view. The same flag is stored as "isLive", and onCreate negates it to
	 * get isReplay.
	 */
	public static void startActivity(Context context, boolean isPlay,
			String url) {
		if (isPlay) {
			context.startActivity(new Intent(context, VideoActivity.class).putExtra("url", url).putExtra(
					"isLive", isPlay));
		} else {
			// A replay URL that starts with "http" is streamed from the camera. Any other value is
			// treated as a local path.
			if (url.startsWith("http")) {
				if (CameraUtils.isCameraSelected()) {
					// With a Camera-type device, the camera is put into playback mode first, and
					// the activity is launched only after that call emits, whatever Boolean it
					// returns.
					Camera.setMode(Parameter.Mode.WIFI_APP_MODE_PLAYBACK).subscribeOn(Schedulers.from(Camera.sExecuter)).observeOn(
							AndroidSchedulers.mainThread()).subscribe(
							new Action1<Boolean>() {
								@Override
								public void call(Boolean aBoolean) {
									context.startActivity(new Intent(context, VideoActivity.class).putExtra(
											"url", url).putExtra("isLive", isPlay));
								}
							});
				} else {
					context.startActivity(new Intent(context, VideoActivity.class).putExtra("url", url).putExtra(
							"isLive", isPlay));
				}
			} else {
				context.startActivity(new Intent(context, VideoActivity.class).putExtra("url", "file://" + url).putExtra(
						"isLive", isPlay));
			}
		}
	}

	/**
	 * Given to the VideoViewer in onResume, so the viewer can report player events back to this
	 * activity.
	 */
	public Handler mhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dispatches on arg1, not on what. Code 1003 dismisses the loading dialog and, during
			// replay, hides the spinner and fills in the total duration.
			switch (msg.arg1) {
			case 1003:
				hideProgressBar();
				if (isReplay) {
					mProgressBar.setVisibility(View.GONE);
					try {
						setVideoPlayEndTime(mSurfaceView.getTotalTime(),
								mVideoEndTime);
					} catch (Exception e) {

					}
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Message what code for mHandler. setSurfaceSize, showFuncation and hideFuncation all send it.
	 */
	private final static int SURFACE_SIZE = 3;
	private ImageView mBackIV;
	private ImageView mCameraIV;
	private ImageView mPhotoIV;
	private ImageView mSetIV;
	private ImageView mRecordIV;
	private ImageView mVideoIV;
	private int mVideoHeight;
	private int mVideoWidth;
	private int mSarNum;
	private int mSarDen;
	private ProgressDialog mProgressDialog;
	/**
	 * Cached recording flag. It blocks the settings button and chooses between on and off when the
	 * record button toggles.
	 */
	private boolean mIsRecording;
	/**
	 * Read from shared preferences before initView runs, because initView uses it to decide
	 * whether to show the calibration guide.
	 */
	private boolean hasEverCalibrated = false;
	FragmentManager mFragmentManager;
	VideoSettingFragment mVideoSettingFragment;

	// 视频回放播放的地址
	public String sURL = "";
	/**
	 * True when the activity plays a stored clip rather than the live stream. Most of the polling
	 * and seek logic runs only when this is true.
	 */
	boolean isReplay = false;
	/**
	 * Set by the 160518 poll when the player time equals the total time. The play button then
	 * restarts the clip instead of resuming it.
	 */
	boolean isPlayOver = false;
	/**
	 * Tracks whether the replay control bar is shown, so each tap on the surface flips it.
	 */
	boolean isShowSwitch = false;

	/**
	 * Last seek bar value. The seek listener reads it as a percentage of the total time.
	 */
	int mProgress = 0;

	private Media media;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_video_player);
		ButterKnife.bind(this);
		mIsRecording = false;
		sURL = getIntent().getStringExtra("url");
		// The default of true makes a missing "isLive" extra open in live mode.
		isReplay = !getIntent().getBooleanExtra("isLive", true);

		hasEverCalibrated = SharedPreferenceUtils.getAppSetting(this, "sp_adas_has_ever_calibrate", false);

		initView();
		// This dialog stays up until it is dismissed through hideProgressBar, for example when
		// mhandler receives arg1 1003.
		mProgressDialog = ProgressDialog.show(VideoActivity.this, "", getString(R.string.prompt_processing));
		mProgressDialog.setCancelable(true);
		mFragmentManager = getSupportFragmentManager();
		// The settings fragment comes from the layout. hideSetting, showSetting and onBackPressed
		// all assume it is non-null.
		mVideoSettingFragment = (VideoSettingFragment) mFragmentManager.findFragmentById(R.id.fragment_video_setting);
		hideSetting();
		mVideoPlayRL.setVisibility(View.GONE);
		mSwitchPlay.setImageResource(R.drawable.btn_record_stop);
		// In live mode the replay bar is INVISIBLE and keeps its layout space. In replay mode the
		// live bar is hidden the same way and the buffering spinner is shown at once.
		if (!isReplay) {
			mVideoPlayRL.setVisibility(View.INVISIBLE);
			mPlayingRL.setVisibility(View.VISIBLE);
		} else {
			mPlayingRL.setVisibility(View.INVISIBLE);
			mVideoPlayRL.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
		}
		mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks only when the user releases the thumb, using the last tracked value. For
				// example, mProgress 40 and a total of 120000 ms gives setTime(48000). A value of
				// 100 or more is ignored.
				if (null != mSurfaceView && (mProgress < 100)) {
					mSurfaceView.getMediaPlayer().setTime(Math.round(mProgress / 100.0f * mSurfaceView.getTotalTime()));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only records the value, so dragging does not seek on every step.
				mProgress = progress;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forces landscape. Changing the requested orientation can recreate or reconfigure the
		// activity, so it is skipped when landscape is already set.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// The handler has to be attached before CreatePlayer, so that the viewer's early events
		// reach mhandler.
		mSurfaceView.setHandler(mhandler);

		// onPause releases the player, so each resume builds a new one from sURL.
		CreatePlayer();

		if (CameraUtils.isCameraADASSelected()) {
			refreshADASControlUI();
			// Re-read on every resume, because dismissing the guide with tv_iknew saves the flag
			// while the activity stays alive.
			hasEverCalibrated = SharedPreferenceUtils.getAppSetting(this, "sp_adas_has_ever_calibrate", false);
			if (!hasEverCalibrated && !isReplay) {
				mGuideRL.setVisibility(View.VISIBLE);
			} else {
				mGuideRL.setVisibility(View.GONE);
			}
		} else {
			mAssistanceIV.setVisibility(View.GONE);
			mPreviewIV.setVisibility(View.GONE);
			mCalibrateTV.setVisibility(View.GONE);
		}
		// Returns at once during replay. In live mode it queries the connected camera for its
		// recording state.
		refreshRecordingState();

		if (isReplay) {
			// Starts the self-repeating 700 ms buffering and end-of-clip poll. onPause removes it.
			mHandler.sendEmptyMessage(160518);
		}

		// A new Timer is scheduled on each resume. It fires at once and then every 500 ms to
		// refresh the seek bar and the elapsed time.
		Timer timer = new Timer();
		// 定时
		timer.schedule(new MyTimerTask(), 0, 500);
	}

	@Override
	protected void onPause() {
		if (isReplay) {
			// Stops the poll loop before the player is released, because each poll reads the
			// player's time.
			mHandler.removeMessages(160518);
		}
		if (mSurfaceView != null) {
			mSurfaceView.releasePlayer();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSurfaceView != null) {
			mSurfaceView.releasePlayer();
		}
		// Dismisses the processing dialog if it is still showing, so it does not outlive the
		// activity.
		hideProgressBar();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView() {
		mBackIV = (ImageView) findViewById(R.id.btn_back);
		mCameraIV = (ImageView) findViewById(R.id.btn_camera);
		mPhotoIV = (ImageView) findViewById(R.id.btn_photo);
		mSetIV = (ImageView) findViewById(R.id.btn_set);
		mRecordIV = (ImageView) findViewById(R.id.btn_ing);
		mVideoIV = (ImageView) findViewById(R.id.btn_video);

		mBackIV.setOnClickListener(this);
		mCameraIV.setOnClickListener(this);
		mPhotoIV.setOnClickListener(this);
		mSetIV.setOnClickListener(this);
		mRecordIV.setOnClickListener(this);
		mVideoIV.setOnClickListener(this);
		mSwitchPlay.setOnClickListener(this);
		mPlayBackIV.setOnClickListener(this);
		mSurfaceView.setOnClickListener(this);
		mAssistanceIV.setOnClickListener(this);
		mPreviewIV.setOnClickListener(this);
		mCalibrateTV.setOnClickListener(this);
		mIKnewTV.setOnClickListener(this);

		// Every touch on the live area goes to OnScreenTouchedListener, which consumes it.
		mPlayingRL.setOnTouchListener(new OnScreenTouchedListener());

		// ADAS cameras have no settings button. Instead they show the calibration guide until it
		// has been acknowledged once.
		if (CameraUtils.isCameraADASSelected()) {
			mSetIV.setVisibility(View.INVISIBLE);
			if (hasEverCalibrated) {
				mGuideRL.setVisibility(View.INVISIBLE);
			} else {
				mGuideRL.setVisibility(View.VISIBLE);
			}
		} else {
			mGuideRL.setVisibility(View.INVISIBLE);
			mSetIV.setVisibility(View.VISIBLE);
		}
	}

	private void CreatePlayer() {
		// Resets the poll baseline, so that the first 160518 poll after a new player only records
		// the starting time.
		currTime = 0;
		mPlayerStartTime = System.currentTimeMillis();
		mSurfaceView.post(new Runnable() {
			@Override
			public void run() {
				// The third createPlayer argument is 100 for local files and 10000 for http
				// streams.
				if (!sURL.startsWith("http")) {
					mSurfaceView.createPlayer(sURL, true, 100);
				} else {
					mSurfaceView.createPlayer(sURL, true, 10000);
				}
			}
		});

		if (null != media) {
			media.setEventListener(new Media.EventListener() {
				@Override
				public void onEvent(Media.Event event) {
					if (media.getState() == 3) {
						hideProgressBar();
						if (isReplay) {
							try {
								setVideoPlayEndTime(
										mSurfaceView.getTotalTime(),
										mVideoEndTime);
							} catch (Exception e) {
							}
						}
					}
				}
			});
		}
	}

	private void refreshRecordingState() {
		if (isReplay)
			return;
		// 1, 2 and 3 select the Camera, CameraAit and CameraADAS paths. Any other value leaves the
		// recording UI as it is.
		switch (CameraUtils.whichCameraConnected()) {

		case 1:

			Camera.isRecording().subscribeOn(Schedulers.from(Camera.sExecuter)).observeOn(
					AndroidSchedulers.mainThread()).subscribe(
					new Action1<Boolean>() {
						@Override
						public void call(Boolean isRecording) {
							setRecordStatus(isRecording);
						}
					});

			break;
		case 2:

			CameraAit.isRecording().subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(
					AndroidSchedulers.mainThread()).subscribe(
					new Action1<Boolean>() {
						@Override
						public void call(Boolean isrecording) {
							setRecordStatus(isrecording);
						}
					});
			break;
		case 3:
			CameraADAS.getInstance().reqHeartbeat().subscribeOn(Schedulers.from(CameraADAS.sExecuter)).observeOn(
					AndroidSchedulers.mainThread()).subscribe(
					new Action1<ResultHeartbeat>() {
						@Override
						public void call(ResultHeartbeat re) {
							// Stores the heartbeat in the shared static so that other code can
							// read the latest status.
							CameraADAS.sResultHeartbeat = re;
							// A null heartbeat counts as not recording. Either the start or the
							// starting status counts as recording.
							mIsRecording = re != null
									&& (re.cycleRecordStatsus == com.quademex.adas.constant.Parameter.RecordStatsus.start
											|| re.cycleRecordStatsus == com.quademex.adas.constant.Parameter.RecordStatsus.starting);
							// The UI update goes through mViewHandler, which applies
							// setRecordStatus(mIsRecording) on the main thread.
							mViewHandler.sendEmptyMessage(MSG_REFRESH_RECORD);
						}
					});
			break;

		}
	}

	private void setRecordStatus(Boolean isRecording) {
		if (isRecording) {
			mIsRecording = true;
			// ADAS devices never show the blinking record indicator. Other devices keep the layout
			// visible and start or stop its animation.
			if (CameraUtils.isCameraADASSelected()) {
				mRecAnimLL.setVisibility(View.INVISIBLE);
			} else {
				mRecAnimLL.setVisibility(View.VISIBLE);
				Tools.startRecAnim(mDotAnimIV, mRecAnimLL);
			}
			mRecordIV.setImageResource(R.drawable.btn_record_ing_pressed);
			mRecordTV.setText(R.string.camera_videoplay_recording);
		} else {
			mIsRecording = false;
			if (CameraUtils.isCameraADASSelected()) {
				mRecAnimLL.setVisibility(View.INVISIBLE);
			} else {
				mRecAnimLL.setVisibility(View.VISIBLE);
				Tools.stopRecAnim(mDotAnimIV, mRecAnimLL);
			}
			mRecordIV.setImageResource(R.drawable.btn_record_ing);
			mRecordTV.setText("");
		}
	}

	private void refreshADASControlUI() {
		// UI 4 is the mode that the assistance button sets and UI 0 is the one the preview button
		// sets. Each switches to the opposite button and shows or hides the controls to match.
		byte ui = CameraADAS.getInstance().getCurrentUI();
		switch (ui) {
		case 0:
			mPreviewIV.setVisibility(View.INVISIBLE);
			mAssistanceIV.setVisibility(View.VISIBLE);
			mCalibrateTV.setVisibility(View.VISIBLE);
			showView();
			break;
		case 4:
			mPreviewIV.setVisibility(View.VISIBLE);
			mRecordTV.setVisibility(View.INVISIBLE);
			mAssistanceIV.setVisibility(View.INVISIBLE);
			mCalibrateTV.setVisibility(View.INVISIBLE);
			hideView();
			// While in UI 4, any pending auto-hide is dropped, so the controls stay hidden rather
			// than being toggled later.
			mViewHandler.removeMessages(MSG_HIDE_FUNCTION);
			break;
		default:
			break;
		}
	}

	public void showProgressBar() {
		// Builds the dialog only when it was never created. Otherwise the existing dialog is shown
		// again.
		if (null == mProgressDialog) {
			mProgressDialog = ProgressDialog.show(VideoActivity.this, "",
					getString(R.string.prompt_processing));
		}
		mProgressDialog.show();
	}

	public void hideProgressBar() {
		if (null != mProgressDialog && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void resetPlayer() {
		// Ignored while the activity is finishing, so a camera callback that arrives late does not
		// build a player for a closing screen.
		if (isFinishing())
			return;
		hideProgressBar();
		CreatePlayer();
	}

	public void showSetting() {
		if (mVideoSettingFragment.isHidden()) {
			// The menu is synced with the device before it slides in, so it shows current values.
			mVideoSettingFragment.syncMenuStatus();
			mFragmentManager.beginTransaction().setCustomAnimations(
					R.anim.fragment_slide_right_enter,
					R.anim.fragment_slide_right_exit).show(mVideoSettingFragment).commit();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
				}
			}, 900);

		}
	}

	public void hideSetting() {
		if (!mVideoSettingFragment.isHidden()) {
			mFragmentManager.beginTransaction().setCustomAnimations(
					R.anim.fragment_slide_right_enter,
					R.anim.fragment_slide_right_exit).hide(mVideoSettingFragment).commit();
			// The controls reappear 900 ms after the hide commits.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					showView();
				}
			}, 900);
		}
	}

	public void showView() {
		mBackIV.setVisibility(View.VISIBLE);
		mCameraIV.setVisibility(View.VISIBLE);
		mPhotoIV.setVisibility(View.VISIBLE);
		mSetIV.setVisibility(View.VISIBLE);
		mRecordIV.setVisibility(View.VISIBLE);
		mRecordTV.setVisibility(View.VISIBLE);
		mVideoIV.setVisibility(View.VISIBLE);
		// For ADAS devices showView overrides the settings button to invisible and shows the
		// calibrate label instead.
		if (CameraUtils.isCameraADASSelected()) {
			mSetIV.setVisibility(View.INVISIBLE);
			mCalibrateTV.setVisibility(View.VISIBLE);
		}
	}

	public void hideView() {
		mBackIV.setVisibility(View.INVISIBLE);
		mCameraIV.setVisibility(View.INVISIBLE);
		mPhotoIV.setVisibility(View.INVISIBLE);
		mSetIV.setVisibility(View.INVISIBLE);
		mRecordIV.setVisibility(View.INVISIBLE);
		mRecordIV.setVisibility(View.INVISIBLE);
		mVideoIV.setVisibility(View.INVISIBLE);
		if (CameraUtils.isCameraADASSelected()) {
			mSetIV.setVisibility(View.INVISIBLE);
			mCalibrateTV.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the settings panel. The activity finishes only when the panel is
		// already hidden.
		if (!mVideoSettingFragment.isHidden()) {
			hideSetting();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-applies the last known video size after a rotation. A zero width or height returns
		// early.
		setSurfaceSize(mVideoWidth, mVideoHeight, mSarNum, mSarDen);
		super.onConfigurationChanged(newConfig);
	}

	long preSecond = 0l;
	long currTime = 0l;
	private long mPlayerStartTime = 0l;

	private void setVideoPlayTime(long mediaPlayTime, TextView mMediaPlayTime) {

		// Converts milliseconds to m:ss. For example, 75000 gives 1:15 and 65000 gives 1:05.
		long second = mediaPlayTime / 1000;
		long min = second / 60;
		second = second % 60;

		// 每隔一秒才刷新一次显示
		if (preSecond + 1000 <= mediaPlayTime) {
			// Only the seconds are zero-padded. Minutes are shown unpadded.
			if (second > 9) {
				mMediaPlayTime.setText(min + ":" + second);
			} else {
				mMediaPlayTime.setText(min + ":0" + second);
			}
			// Stores the time of the last redraw, so the label changes at most once per second of
			// playback. The play button resets this to 0 before a restart.
			preSecond = mediaPlayTime;
		}
	}

	private void setVideoPlayEndTime(long mediaPlayTime, TextView mMediaPlayTime) {
		// Same m:ss format without the throttle. It is used once to show the total duration.
		long second = mediaPlayTime / 1000;
		long min = second / 60;
		second = second % 60;
		if (second > 9) {
			mMediaPlayTime.setText(min + ":" + second);
		} else {
			mMediaPlayTime.setText(min + ":0" + second);
		}
	}

	private void changeSurfaceSize() {
		// get screen size
		int dw = getWindow().getDecorView().getWidth();
		int dh = getWindow().getDecorView().getHeight();
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// Swaps the decor sizes when they do not match the orientation, so dw and dh follow
		// portrait or landscape.
		if ((dw > dh && isPortrait) || (dw < dh && !isPortrait)) {
			int d = dw;
			dw = dh;
			dh = d;
		}
		// sanity check
		if (dh * dw == 0)
			return;
		int w = mSurfaceView.getWidth();
		int h = mSurfaceView.getHeight();
		mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
		lp.width = w;
		mSurfaceView.setLayoutParams(lp);
		mSurfaceView.invalidate();
	}

	private SurfaceHolder mSurfaceHolder = null;

	@SuppressWarnings("unused")
	public void setSurfaceSize(int width, int height, int sar_num, int sar_den) {
		// A zero width or height makes the product zero and drops the update before any stored
		// size changes.
		if (width * height == 0)
			return;
		mVideoHeight = height;
		mVideoWidth = width;
		mSarNum = sar_num;
		mSarDen = sar_den;
		Message msg = mHandler.obtainMessage(SURFACE_SIZE);
		mHandler.sendMessage(msg);
	}

	public void setSize() {
		// get screen size
		int dw = getWindow().getDecorView().getWidth();
		int dh = getWindow().getDecorView().getHeight();
		// Swaps so that dw is the shorter side, whatever the orientation.
		if (dw > dh) {
			int d = dw;
			dw = dh;
			dh = d;
		}

		// sanity check
		if (dh * dw == 0)
			return;

		int w = mSurfaceView.getWidth();
		int h = mSurfaceView.getHeight();

		if (mSurfaceHolder != null) {
			mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		}

		ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
		lp.width = w;
		// Keeps the surface's current width and grows its height by 50 px for Camera-type devices.
		if (CameraUtils.isCameraSelected()) {
			lp.height = h + 50;

		} else {
			lp.height = h;
		}

		mSurfaceView.setLayoutParams(lp);
		mSurfaceView.invalidate();
	}

	public void setSize(int mVideoWidth2, int mVideoHeight2) {
		// ADAS devices ignore the given size and use the no-argument layout instead.
		if (CameraUtils.isCameraADASSelected()) {
			setSize();
			return;
		}

		this.mVideoWidth = mVideoWidth2;
		this.mVideoHeight = mVideoHeight2;
		// A product of 1 or less, such as 0x720 or 1x1, is rejected.
		if (mVideoWidth * mVideoHeight <= 1)
			return;
		if (mSurfaceHolder == null || mSurfaceView == null)
			return;

		int dw = getWindow().getDecorView().getWidth();
		int dh = getWindow().getDecorView().getHeight();
		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// Makes dw and dh match the current orientation before the aspect ratios are compared.
		if ((dw > dh && isPortrait) || (dw < dh && !isPortrait)) {
			int d = dw;
			dw = dh;
			dh = d;
		}

		float ar = mVideoWidth / (float) mVideoHeight;
		float dar = dw / (float) dh;

		// Letterbox fit. For a 1280x720 video (ar about 1.78) on a 2000x1080 window (dar about
		// 1.85), dw becomes (int)(1080*1.78) = 1920 and dh stays 1080.
		if (dar < ar)
			dh = (int) (dw / ar);
		else
			dw = (int) (dh * ar);

		mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
		lp.width = dw;

		// Camera-type devices get 150 px more height than the fitted size, so 1080 becomes 1230 in
		// the example above.
		if (CameraUtils.isCameraSelected()) {
			lp.height = dh + 150;

		} else {
			lp.height = dh;
		}

		mSurfaceView.setLayoutParams(lp);
		mSurfaceView.invalidate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		// Both the live back button and the replay back button close the screen.
		case R.id.btn_backplay_back:
			finish();
			break;
		case R.id.btn_camera:
			// Before a photo is taken, the camera is checked for a storage card. The callback
			// calls resetPlayer to rebuild the stream afterwards.
			switch (CameraUtils.whichCameraConnected()) {
			case 1:

				Camera.getCardStatus().subscribeOn(Schedulers.from(Camera.sExecuter)).observeOn(
						AndroidSchedulers.mainThread()).subscribe(
						new Action1<Long>() {
							@Override
							public void call(final Long status) {
								// Status is compared with enum ordinals. A status that is neither
								// removed nor inserted does nothing.
								if (status == Parameter.CardStatus.CARD_REMOVED.ordinal()) {
									Toast.makeText(
											AppContext.getInstance(),
											R.string.camera_prompt_please_insert_sdcard,
											Toast.LENGTH_SHORT).show();
								} else if (status == Parameter.CardStatus.CARD_INSERTED.ordinal()) {
									showProgressBar();
									CameraUtils.performPhotographCMD(VideoActivity.this,
											new Runnable() {
												@Override
												public void run() {
													resetPlayer();
												}
											});
								}
							}
						});

				break;
			case 2:
			// Connection types 2 and 3 both use the CameraAit card check.
			case 3:
				CameraAit.isSDExist().subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(
						AndroidSchedulers.mainThread()).subscribe(
						new Action1<Boolean>() {

							@Override
							public void call(Boolean aBoolean) {
								if (!aBoolean) {
									Toast.makeText(
											AppContext.getInstance(),
											R.string.camera_prompt_please_insert_sdcard,
											Toast.LENGTH_SHORT).show();
								} else {
									showProgressBar();
									CameraUtils.performPhotographCMD(VideoActivity.this,
											new Runnable() {
												@Override
												public void run() {
													resetPlayer();
												}
											});
								}
							}
						});
				break;

			default:
				break;
			}
			break;
		case R.id.btn_photo:
			CameraVideoListActivity.startActivity(VideoActivity.this, true, true);
			break;
		case R.id.btn_set:
			// Settings are refused while recording, with a long toast.
			if (mIsRecording)
				Toast.makeText(
						this,
						getResources().getString(
								R.string.camera_prompt_stop_recording),
						Toast.LENGTH_LONG).show();
			else
				showSetting();
			break;
		case R.id.btn_ing:

			// Only connection type 2 toggles recording here. Type 3 and all others leave the state
			// unchanged.
			switch (CameraUtils.whichCameraConnected()) {
			case 2:
				CameraAit.isSDExist().subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(
						AndroidSchedulers.mainThread()).subscribe(
						new Action1<Boolean>() {
							@Override
							public void call(Boolean aBoolean) {
								if (!aBoolean) {
									Toast.makeText(
											AppContext.getInstance(),
											R.string.camera_prompt_please_insert_sdcard,
											Toast.LENGTH_SHORT).show();
								} else if (mIsRecording) {
									// The requested state is the opposite of the cached flag.
									setRecordStatus(Parameter.Switch.OFF);
								} else {
									setRecordStatus(Parameter.Switch.ON);
								}
							}
						});

				break;
			case 3:

				break;
			}
			break;
		case R.id.surface:
			// Surface taps toggle the replay control bar only during replay. In live mode they do
			// nothing.
			if (isReplay) {
				if (isShowSwitch) {
					isShowSwitch = false;
					mVideoPlayRL.setVisibility(View.GONE);
				} else {
					isShowSwitch = true;
					mVideoPlayRL.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btn_isplay:
			if (null != mSurfaceView) {
				// isPlaying is static on VideoViewer, so it does not read this instance's player.
				if (VideoViewer.isPlaying()) {
					mSurfaceView.pause();
					mSwitchPlay.setImageResource(R.drawable.btn_record_play);
				} else {
					// After the clip ended, the progress, throttle and poll baseline are reset and
					// a new player replays from the start. Otherwise playback resumes where it
					// paused.
					if (isPlayOver) {
						isPlayOver = false;
						mProgress = 0;
						preSecond = 0l;
						CreatePlayer();
					} else {
						mSurfaceView.play();
					}
					mSwitchPlay.setImageResource(R.drawable.btn_record_stop);
				}
			}
			break;
		case R.id.btn_video:
			CameraVideoListActivity.startActivity(VideoActivity.this, true, false,
					true);
			break;
		case R.id.btn_adas_assistance:
			if (!CameraUtils.isCameraADASSelected())
				return;
			// Clears any pending auto-hide before switching, so the controls are not toggled in
			// the middle of the change.
			mViewHandler.removeMessages(MSG_HIDE_FUNCTION);
			showProgress();
			// After the camera answers, the UI is refreshed at once, but the wait dialog is
			// dismissed only 2500 ms later.
			CameraADAS.getInstance().setCameraUI((byte) 4).subscribeOn(
					Schedulers.from(CameraADAS.sExecuter)).observeOn(
					AndroidSchedulers.mainThread()).subscribe(
					new Action1<Boolean>() {
						@Override
						public void call(Boolean b) {
							mViewHandler.sendEmptyMessage(MSG_REFRESH_ADASUI);
							Observable.timer(2500, TimeUnit.MILLISECONDS).observeOn(
									AndroidSchedulers.mainThread()).subscribe(
									new Action1<Long>() {
										@Override
										public void call(Long aLong) {
											mADASProgressDialog.dismiss();
										}
									});
						}
					});
			break;
		case R.id.btn_adas_preview:
			if (!CameraUtils.isCameraADASSelected())
				return;
			showProgress();
			// Same flow as the assistance button but switches to UI 0. No pending hide message is
			// cleared here.
			CameraADAS.getInstance().setCameraUI((byte) 0).subscribeOn(
					Schedulers.from(CameraADAS.sExecuter)).observeOn(
					AndroidSchedulers.mainThread()).subscribe(
					new Action1<Boolean>() {
						@Override
						public void call(Boolean b) {
							mViewHandler.sendEmptyMessage(MSG_REFRESH_ADASUI);
							Observable.timer(2500, TimeUnit.MILLISECONDS).observeOn(
									AndroidSchedulers.mainThread()).subscribe(
									new Action1<Long>() {
										@Override
										public void call(Long aLong) {
											mADASProgressDialog.dismiss();
										}
									});
						}
					});
			break;
		case R.id.tv_adas_calibrate:
			if (!CameraUtils.isCameraADASSelected())
				return;
			// Opens the guide activity directly at step 7 for calibration.
			startActivity(
					new Intent(this, SetAutoBotSGuideActivity.class).putExtra("step", 7));
			break;
		case R.id.tv_iknew:
			mGuideRL.setVisibility(View.GONE);
			// Hides the guide and saves the flag, so the next onResume keeps it hidden.
			SharedPreferenceUtils.saveAppSetting(this, "sp_adas_has_ever_calibrate", true);
			break;
		}
	}

	private void setRecordStatus(final Parameter.Switch enable) {
		// Chooses the Camera, CameraAit or ADAS path by device type. Every path calls resetPlayer
		// when it finishes, so the stream is rebuilt after the recording change.
		if (CameraUtils.isCameraSelected()) {
			Camera.getCardStatus().subscribeOn(Schedulers.from(Camera.sExecuter)).observeOn(
					AndroidSchedulers.mainThread()).subscribe(
					new Action1<Long>() {
						@Override
						public void call(Long status) {
							if (status == Parameter.CardStatus.CARD_REMOVED.ordinal()) {
								Toast.makeText(
										AppContext.getInstance(),
										R.string.camera_prompt_please_insert_sdcard,
										Toast.LENGTH_SHORT).show();
							} else {
								showProgressBar();
								Camera.recordMovie(enable).subscribeOn(
										Schedulers.from(Camera.sExecuter)).observeOn(
										AndroidSchedulers.mainThread()).subscribe(
										new Action1<Integer>() {
											@Override
											public void call(Integer integer) {
												// The UI follows the requested switch. The returned
												// Integer is not checked.
												if (enable.ordinal() == Parameter.Switch.OFF.ordinal()) {
													mIsRecording = false;
													mRecordIV.setImageResource(R.drawable.btn_record_ing);
													mRecordTV.setText("");
													Tools.stopRecAnim(mDotAnimIV,
															mRecAnimLL);
												} else {
													mIsRecording = true;
													mRecordIV.setImageResource(R.drawable.btn_record_ing_pressed);
													mRecordTV.setText(R.string.camera_videoplay_recording);
													Tools.startRecAnim(mDotAnimIV,
															mRecAnimLL);
												}
												resetPlayer();
											}
										});
							}
						}
					});
		} else if (CameraUtils.isCameraAitSelected()) {
			showProgressBar();
			CameraAit.recordMovieChange().subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(
					AndroidSchedulers.mainThread()).subscribe(
					new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
							// recordMovieChange only toggles, so on success the new state comes
							// from the requested switch. On failure a toast is shown and the flag
							// stays as it was.
							if (aBoolean && enable.ordinal() == Parameter.Switch.OFF.ordinal()) {
								mIsRecording = false;
								mRecordIV.setImageResource(R.drawable.btn_record_ing);
								mRecordTV.setText("");
								Tools.stopRecAnim(mDotAnimIV, mRecAnimLL);
							} else if (aBoolean) {
								mIsRecording = true;
								mRecordIV.setImageResource(R.drawable.btn_record_ing_pressed);
								mRecordTV.setText(R.string.camera_videoplay_recording);
								Tools.startRecAnim(mDotAnimIV, mRecAnimLL);
							} else {
								Toast.makeText(
										VideoActivity.this,
										R.string.prompt_operation_failed,
										Toast.LENGTH_SHORT).show();
							}
							resetPlayer();
						}
					});
		} else {
			// The ADAS path ignores enable and flips the cached flag. On success it asks the
			// heartbeat for the real state instead of setting the flag directly.
			com.quademex.adas.constant.Parameter.Switch s = mIsRecording ? com.quademex.adas.constant.Parameter.Switch.OFF
					: com.quademex.adas.constant.Parameter.Switch.ON;
			CameraADAS.getInstance().setFastCyleRecord(s).subscribeOn(
					Schedulers.from(CameraADAS.sExecuter)).observeOn(
					AndroidSchedulers.mainThread()).subscribe(
					new Action1<Boolean>() {
						@Override
						public void call(Boolean b) {
							if (b) {
								refreshRecordingState();
							} else {
								Toast.makeText(
										VideoActivity.this,
										R.string.prompt_operation_failed,
										Toast.LENGTH_SHORT).show();
							}
							resetPlayer();
						}
					});
		}
	}

	// /////////////////////////////////////////////////////////////
	// VideoPlayer |
	// //////////////////////////////////////////////////////////////
	public final Handler mHandler = new VideoPlayerHandler(this);

	/**
	 * Holds the activity weakly through WeakHandler, and each message first checks getOwner() for
	 * null, so a message queued after the activity is gone does nothing.
	 */
	private static class VideoPlayerHandler extends
			WeakHandler<VideoActivity> {
		public VideoPlayerHandler(VideoActivity activity) {
			super(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			VideoActivity activity = getOwner();
			if (activity == null)
				return;
			switch (msg.what) {
			case SURFACE_SIZE:
				break;
			case 160518:
				// Playback counts as over only when the time equals the total exactly.
				if (activity.mSurfaceView.getMediaPlayer().getTime() == activity.mSurfaceView.getTotalTime()) {
					activity.isPlayOver = true;
				} else {
					activity.isPlayOver = false;
				}
				// A player time of 0 means playback has not started yet, so the spinner is shown.
				if (activity.mSurfaceView.getMediaPlayer().getTime() == 0) {
					activity.mProgressBar.setVisibility(View.VISIBLE);
				}
				try {
					// On the first poll the current time is only recorded. After that, a time that
					// has not moved past currTime shows the spinner, and progress hides it. For
					// example, 5000 then 5000 shows the spinner, and 5000 then 5700 hides it and
					// stores 5700.
					if (0 == activity.currTime) {// 第一次播放进来
						activity.currTime = activity.mSurfaceView.getMediaPlayer().getTime();
					} else if (activity.currTime >= activity.mSurfaceView.getMediaPlayer().getTime()
							&& !activity.isPlayOver) {
						activity.mProgressBar.setVisibility(View.VISIBLE);
					} else {
						activity.mProgressBar.setVisibility(View.GONE);
						activity.currTime = activity.mSurfaceView.getMediaPlayer().getTime();
					}
				} catch (Exception e) {
				}
				// Re-posts itself every 700 ms until onPause removes the message.
				activity.mHandler.sendEmptyMessageDelayed(160518, 700);
				break;
			}
		}
	}

	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the Timer thread, so the view updates are posted to the UI thread. In live
			// mode it does nothing.
			if (isReplay) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Progress is currTime as a percentage of the total time. For example,
						// 30000 of 120000 ms gives 25.
						mSeekbar.setProgress((int) (1.0f * currTime / mSurfaceView.getTotalTime() * 100.f));
						setVideoPlayTime(
								mSurfaceView.getMediaPlayer().getTime(),
								mVideoPlayTime);
					}
				});
			}
		}
	}

	private boolean isHideFuncation = true;
	private final int HIDE_DELAY = 5000; // 5s
	private final int MSG_SHOW_FUNCTION = 10;
	private final int MSG_HIDE_FUNCTION = 11;
	private final int MSG_REFRESH_RECORD = 12;
	private final int MSG_REFRESH_ADASUI = 13;

	/**
	 * 刷新控制界面的Handler
	 */
	private Handler mViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// MSG_HIDE_FUNCTION has no case here and falls through without any action.
			switch (msg.what) {
			case MSG_SHOW_FUNCTION:
				showFuncation();
				break;
			case MSG_REFRESH_RECORD:
				setRecordStatus(mIsRecording);
				break;
			case MSG_REFRESH_ADASUI:
				refreshADASControlUI();
				break;
			}
		}
	};

	/**
	 * For ADAS devices the calibrate and assistance controls are shown. Otherwise settings is
	 * shown and all ADAS controls are hidden.
	 */
	private void showFuncation() {
		mBackIV.setVisibility(View.VISIBLE);
		mCameraIV.setVisibility(View.VISIBLE);
		mPhotoIV.setVisibility(View.VISIBLE);
		mSetIV.setVisibility(View.VISIBLE);
		mRecordIV.setVisibility(View.VISIBLE);
		mRecordTV.setVisibility(View.VISIBLE);
		mVideoIV.setVisibility(View.VISIBLE);

		if (CameraUtils.isCameraADASSelected()) {
			mSetIV.setVisibility(View.INVISIBLE);
			mCalibrateTV.setVisibility(View.VISIBLE);

			mPreviewIV.setVisibility(View.INVISIBLE);
			mAssistanceIV.setVisibility(View.VISIBLE);
			mCalibrateTV.setVisibility(View.VISIBLE);
		} else {
			mSetIV.setVisibility(View.VISIBLE);
			mCalibrateTV.setVisibility(View.INVISIBLE);

			mPreviewIV.setVisibility(View.INVISIBLE);
			mAssistanceIV.setVisibility(View.INVISIBLE);
			mCalibrateTV.setVisibility(View.INVISIBLE);
		}

		mHandler.sendEmptyMessage(SURFACE_SIZE);
		// Each call flips isHideFuncation, and hideFuncation flips it back, so the flag follows
		// the visibility only when the two calls alternate.
		isHideFuncation = !isHideFuncation;
	}

	private void hideFuncation() {
		hideView();

		mPreviewIV.setVisibility(View.INVISIBLE);
		mRecordTV.setVisibility(View.INVISIBLE);
		mAssistanceIV.setVisibility(View.INVISIBLE);
		mCalibrateTV.setVisibility(View.INVISIBLE);

		isHideFuncation = !isHideFuncation;
		mHandler.sendEmptyMessage(SURFACE_SIZE);
		mViewHandler.removeMessages(MSG_HIDE_FUNCTION);
	}

	@SuppressLint("ClickableViewAccessibility")
	private class OnScreenTouchedListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Every touch is consumed. In UI 4 any pending hide message is also dropped.
			if (4 == CameraADAS.getInstance().getCurrentUI()) {
				mViewHandler.removeMessages(MSG_HIDE_FUNCTION);
				return true;
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					return true;
				}

				return true;
			}
		}
	}

	private ProgressDialog mADASProgressDialog = null;

	private void showProgress() {
		// The dialog is created once and cannot be cancelled by the user. Later calls re-show it
		// only when it is not already visible.
		if (null == mADASProgressDialog) {
			mADASProgressDialog = ProgressDialog.show(this, "", getString(R.string.camera_prompt_please_wait), false, false);
		} else if (!mADASProgressDialog.isShowing() && null != mADASProgressDialog) {
			mADASProgressDialog.show();
		}
	}
}
