/*
 * A settings panel for a connected camera. It inflates its layout and hides the controls the
 * selected camera kind does not offer. syncMenuStatus reads the camera's current values,
 * pre-checks the matching radio buttons and the sound switch, and then registers the listeners
 * that send a command whenever the user changes a control. CameraUtils chooses among three kinds,
 * each with its own command API and executor: Camera, CameraAit and, otherwise, CameraADAS. Each
 * command runs on that kind's executor, comes back on the main thread and, except for live-view
 * changes, reports through the shared onGetResult callback. That callback hides the progress bar
 * shown before the request. syncMenuStatus relies on the views found by initViews, so it has to
 * run after onCreateView.
 */
package im.autobot.drive.view.camera;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.quademex.adas.CameraADAS;
import com.quademex.adas.bean.ResultConfig;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;
import com.quademex.camera.bean.Result;
import com.quademex.camera.constant.Parameter;

import im.autobot.drive.R;
import im.autobot.drive.util.CameraUtils;
import im.autobot.drive.util.Tools;

import java.net.URL;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoSettingFragment extends Fragment {
	
	/**
	 * Host activity, captured in onCreate and used for the progress bar, player reset, hiding this
	 * panel and screen brightness; the cast throws if the fragment is attached to any other
	 * activity type.
	 */
	private VideoActivity mParentActivity;
	
	private ImageView mSetBack;
	
	/**
	 * Child order in these groups matters: syncMenuStatus checks the child at an index derived
	 * from the camera's reply, so reordering buttons in the layout changes which setting appears
	 * selected.
	 */
	private RadioGroup mCaptureSize;
	private RadioGroup mRecordResolution;
	private RadioGroup mLiveViewResolution;
	private RadioGroup mRecordEV;
	private SwitchCompat mSoundRecordingSC;
	private RelativeLayout mSimonRL;
	private RelativeLayout mRecordResRL;
	/**
	 * Looked up only in the CameraAit branch of initViews, which hides these three recording
	 * options; for other camera kinds they stay null.
	 */
	private RadioButton mRecordResRB2;
	private RadioButton mRecordResRB3;
	private RadioButton mRecordResRB4;
	private RadioGroup mSensorRate;
	/**
	 * Brightness slider; its progress is written straight to the screen brightness through Tools.
	 */
	private SeekBar mLightSB;
	
	/**
	 * Picture-size section, hidden for both CameraAit and CameraADAS.
	 */
	private View mViewPic;
	
	/**
	 * Sound-recording state last read during syncMenuStatus; it is reset to false before each
	 * read, so a reply without "ON" leaves the switch off.
	 */
	private boolean mIsSoundRecording = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		mParentActivity = (VideoActivity) getActivity();
		
	}
	
	@Override
	public void onResume() {

		super.onResume();
		
		// Seeds the slider with the current screen brightness and then saves that same value back
		// through Tools.
		int cameraBrightness = Tools.getScreenBrightness(mParentActivity);
		
		mLightSB.setProgress(cameraBrightness);
		
		if (CameraUtils.isCameraADASSelected()) {
			
			Tools.saveScreenBrightness(mParentActivity, cameraBrightness);
			
		}
		else {
			
			Tools.saveScreenBrightness(mParentActivity, cameraBrightness);
			
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View view = inflater.inflate(R.layout.fragment_video_setting, container, false);
		
		initViews(view);
		
		return view;
		
	}
	
	/**
	 * Finds every control once and hides the ones the selected camera kind does not support; for
	 * plain Camera the full layout stays visible.
	 */
	private void initViews(View view) {
		
		mViewPic = view.findViewById(R.id.rl_pic);
		
		mCaptureSize = (RadioGroup) view.findViewById(R.id.rg_picture_pixel);
		mSoundRecordingSC = (SwitchCompat) view.findViewById(R.id.tb_record);
		mRecordResolution = (RadioGroup) view.findViewById(R.id.rg_record_resolution);
		mLiveViewResolution = (RadioGroup) view.findViewById(R.id.rg_online_resolution);
		mRecordEV = (RadioGroup) view.findViewById(R.id.rg_record_rate);
		
		mSimonRL = (RelativeLayout) view.findViewById(R.id.rl_simon);
		mRecordResRL = (RelativeLayout) view.findViewById(R.id.rl_record_resolution);
		
		mSensorRate = (RadioGroup) view.findViewById(R.id.rg_sensor_rate);
		
		mLightSB = (SeekBar) view.findViewById(R.id.sb_light);
		
		mSetBack = (ImageView) view.findViewById(R.id.iv_record_set_back);
		
		// For CameraAit, the picture section and live-view resolution are removed; among the
		// recording resolutions, 720P and WVGA become INVISIBLE and keep their space, while VGA is
		// GONE.
		if (CameraUtils.isCameraAitSelected()) {
			
			mViewPic.setVisibility(View.GONE);
			
			mRecordResRB2 = (RadioButton) view.findViewById(R.id.rb_720P);
			mRecordResRB3 = (RadioButton) view.findViewById(R.id.rb_WVGA);
			mRecordResRB4 = (RadioButton) view.findViewById(R.id.rb_VGA);
			
			mRecordResRB2.setVisibility(View.INVISIBLE);
			mRecordResRB3.setVisibility(View.INVISIBLE);
			mRecordResRB4.setVisibility(View.GONE);
			
			view.findViewById(R.id.rl_online_resolution).setVisibility(View.GONE);
			view.findViewById(R.id.above_online).setVisibility(View.GONE);
			
		}
		else if (CameraUtils.isCameraADASSelected()) {
			
			// For CameraADAS, the picture section, capture-size group, rl_simon block, recording
			// resolution and live-view resolution are all hidden.
			mViewPic.setVisibility(View.GONE);
			
			mCaptureSize.setVisibility(View.GONE);
			
			mSimonRL.setVisibility(View.GONE);
			
			mRecordResRL.setVisibility(View.GONE);
			
			view.findViewById(R.id.rl_online_resolution).setVisibility(View.GONE);
			view.findViewById(R.id.above_online).setVisibility(View.GONE);
			
		}
		
		// The back arrow asks the host activity to close this settings panel.
		mSetBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				mParentActivity.hideSetting();
				
			}
			
		});
		
	}
	
	/**
	 * Reads the current settings from whichever camera kind is selected, checks the matching
	 * controls and calls initListeners. In the Camera and CameraAit branches the checks are made
	 * on the main thread before initListeners runs, so on the first sync these programmatic checks
	 * do not send commands back to the camera.
	 */
	public void syncMenuStatus() {
		
		if (CameraUtils.isCameraSelected()) {
			
			Camera.getCurrentCMDStatus().subscribeOn(Schedulers.from(Camera.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Result>() {

				@Override
				public void call(Result result) {
					
					try {
						
						// Each command code's status is used as a child index in its group. A null
						// status fails on unboxing, and an index with no child returns a null
						// button; either throws, and the catch leaves the controls after that
						// point unchanged.
						RadioButton captureBtn = (RadioButton) mCaptureSize.getChildAt(result.getCmdStatus("1002"));
						captureBtn.setChecked(true);
						
						RadioButton recordBtn = (RadioButton) mRecordResolution.getChildAt(result.getCmdStatus("2002"));
						recordBtn.setChecked(true);
						
						RadioButton liveBtn = (RadioButton) mLiveViewResolution.getChildAt(result.getCmdStatus("2010"));
						liveBtn.setChecked(true);
						
						RadioButton evBtn = (RadioButton) mRecordEV.getChildAt(result.getCmdStatus("2005"));
						evBtn.setChecked(true);
						
						RadioButton sensorBtn = (RadioButton) mSensorRate.getChildAt(result.getCmdStatus("2011"));
						sensorBtn.setChecked(true);
						
						// The switch is on only when status "2007" equals the ordinal of
						// Parameter.Switch.ON.
						boolean isOn = result.getCmdStatus("2007").intValue() == Parameter.Switch.ON.ordinal();
						
						mSoundRecordingSC.setChecked(isOn);
						
					}
					catch (Exception exception) {
						
						exception.printStackTrace();
						
					}
					
					// This runs after the try/catch whether or not parsing succeeded, so the
					// controls become interactive either way.
					initListeners();
					
				}
				
			});
			
		}
		else if (CameraUtils.isCameraAitSelected()) {
			
			CameraAit.getMenuSettingsValues().subscribeOn(Schedulers.from(CameraAit.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<String>() {

				@Override
				public void call(String result) {
					
					// The menu settings arrive as "key=value" lines
					if (result != null) {
						
						try {
							
							// Takes the text after the first "GSensor=" up to the next line
							// separator; if the key is missing, index 1 throws and the empty catch
							// leaves the group as it was. For example, "GSensor=LEVEL2" followed
							// by a newline yields "LEVEL2" and checks child 2.
							String value = result.split("GSensor=")[1].split(System.getProperty("line.separator"))[0];
							
							// OFF, LEVEL0, LEVEL2 and LEVEL4 map to children 0 to 3, the same
							// strings that RGCheckedChangeListener sends for rb_OFF through
							// rb_HIGH.
							if ("OFF".equals(value)) {
								
								RadioButton captureBtn = (RadioButton) mSensorRate.getChildAt(0);
								captureBtn.setChecked(true);
								
							}
							else if ("LEVEL0".equals(value)) {
								
								RadioButton captureBtn = (RadioButton) mSensorRate.getChildAt(1);
								captureBtn.setChecked(true);
								
							}
							else if ("LEVEL2".equals(value)) {
								
								RadioButton captureBtn = (RadioButton) mSensorRate.getChildAt(2);
								captureBtn.setChecked(true);
								
							}
							else if ("LEVEL4".equals(value)) {
								
								RadioButton captureBtn = (RadioButton) mSensorRate.getChildAt(3);
								captureBtn.setChecked(true);
								
							}
							
						}
						catch (Exception e) {
							
						}
						
						try {
							
							String value = result.split("EV=")[1].split(System.getProperty("line.separator"))[0];
							
							// An entry's position in this array is the child index checked in
							// mRecordEV; for example "EV0" sits at index 6 and checks the seventh
							// button. A value not listed matches nothing, and the group stays as
							// it was.
							String[] values = {"EVN200", "EVN167", "EVN133", "EVN100", "EVN067","EVN033","EV0","EVP033","EVP067","EVP100","EVP133","EVP167","EVP200"};
							
							for (int ind = 0; ind < values.length; ind++) {
								
								if (values[ind].equals(value)) {
									
									RadioButton recordEvBtn = (RadioButton) mRecordEV.getChildAt(ind);
									recordEvBtn.setChecked(true);
									
									break;
									
								}
								
							}
							
						}
						catch (Exception e) {
							
						}
						
						try {
							
							String value = result.split("SoundIndicator=")[1].split(System.getProperty("line.separator"))[0];
							
							// Cleared first so that any value other than "ON" turns the switch
							// off.
							mIsSoundRecording = false;
							
							if ("ON".equals(value)) {
								
								mIsSoundRecording = true;
								
							}
							
							mSoundRecordingSC.setChecked(mIsSoundRecording);
							
						}
						catch (Exception e) {
							
						}
						
					}
					
					// Called even when the reply was null, so the controls still get their
					// listeners.
					initListeners();
					
				}
				
			});
			
		}
		else {
			
			// For CameraADAS only the G-sensor setting is fetched asynchronously; the sound state
			// below is read at once from the static heartbeat result.
			CameraADAS.getInstance().getGsensorCfg().subscribeOn(Schedulers.from(CameraADAS.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<ResultConfig.GSensorCfg>() {

				@Override
				public void call(ResultConfig.GSensorCfg result) {
					
					try {
						
						// The wakeupSensitivity levels close, low, middle and high map to children
						// 0 to 3, in the same order the other camera kinds use.
						if (result.wakeupSensitivity == com.quademex.adas.constant.Parameter.Level.close) {
							
							RadioButton captureBtn = (RadioButton) mSensorRate.getChildAt(0);
							captureBtn.setChecked(true);
							
						}
						else if (result.wakeupSensitivity == com.quademex.adas.constant.Parameter.Level.low) {
							
							RadioButton captureBtn = (RadioButton) mSensorRate.getChildAt(1);
							captureBtn.setChecked(true);
							
						}
						else if (result.wakeupSensitivity == com.quademex.adas.constant.Parameter.Level.middle) {
							
							RadioButton captureBtn = (RadioButton) mSensorRate.getChildAt(2);
							captureBtn.setChecked(true);
							
						}
						else if (result.wakeupSensitivity == com.quademex.adas.constant.Parameter.Level.high) {
							
							RadioButton captureBtn = (RadioButton) mSensorRate.getChildAt(3);
							captureBtn.setChecked(true);
							
						}
						
					}
					catch (Exception e) {
						
					}
					
				}
				
			});
			
			try {
				
				mIsSoundRecording = false;
				
				// If sResultHeartbeat or its field cannot be read, the caught exception leaves the
				// switch untouched, although mIsSoundRecording has already been set to false.
				if (CameraADAS.sResultHeartbeat.audioRecordStatus == com.quademex.adas.constant.Parameter.Switch.ON) {
					
					mIsSoundRecording = true;
					
				}
				
				mSoundRecordingSC.setChecked(mIsSoundRecording);
				
			}
			catch (Exception e) {
				
			}
			
			// In this branch the listeners are registered immediately, without waiting for the
			// G-sensor callback above.
			initListeners();
			
		}
		
	}
	
	/**
	 * A single RadioGroup listener serves every group because it dispatches on the checked button
	 * id. Each call creates new listener instances that replace any set earlier.
	 */
	private void initListeners() {
		
		RGCheckedChangeListener mRGCheckedChangeListener = new RGCheckedChangeListener();
		mCaptureSize.setOnCheckedChangeListener(mRGCheckedChangeListener);
		mRecordResolution.setOnCheckedChangeListener(mRGCheckedChangeListener);
		mLiveViewResolution.setOnCheckedChangeListener(mRGCheckedChangeListener);
		mRecordEV.setOnCheckedChangeListener(mRGCheckedChangeListener);
		mSensorRate.setOnCheckedChangeListener(mRGCheckedChangeListener);
		
		TBOnCheckedListener mTBOnCheckedListener = new TBOnCheckedListener();
		mSoundRecordingSC.setOnCheckedChangeListener(mTBOnCheckedListener);
		
		SeekBarListener mSeekBarListener = new SeekBarListener();
		mLightSB.setOnSeekBarChangeListener(mSeekBarListener);
		
	}
	
	/**
	 * Turns a checked button id into a Parameter value, used for Camera and CameraADAS, and a
	 * command URL, used for CameraAit, then calls the setter for that group, which picks one of
	 * the two according to the camera kind. An id not listed does nothing.
	 */
	class RGCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			Parameter.PhotoSize photoSize = null;
			Parameter.MovieSize movieSize = null;
			Parameter.Exprosure exprosure = null;
			Parameter.Gsensor gsensor = null;
			
			// Stays null for options that have no CameraAit command here: rb_300, rb_200, rb_1440P
			// and all live-view buttons.
			URL aitCommandUrl = null;
			
			if (checkedId == R.id.rb_1200) {
				
				photoSize = Parameter.PhotoSize.PHOTO_SIZE_12M;
				
				aitCommandUrl = CameraAit.commandSetimageresolutionUrl(0,"3MP");
				
				setCaptureSize(photoSize, aitCommandUrl);

			}
			else if (checkedId == R.id.rb_1000) {

				photoSize = Parameter.PhotoSize.PHOTO_SIZE_10M;
				
				aitCommandUrl = CameraAit.commandSetimageresolutionUrl(0,"2MP");
				
				setCaptureSize(photoSize, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_800) {
				
				photoSize = Parameter.PhotoSize.PHOTO_SIZE_8M;
				
				aitCommandUrl = CameraAit.commandSetimageresolutionUrl(0,"1.2MP");
				
				setCaptureSize(photoSize, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_500) {
				
				photoSize = Parameter.PhotoSize.PHOTO_SIZE_5M;
				
				aitCommandUrl = CameraAit.commandSetimageresolutionUrl(0,"VGA");
				
				setCaptureSize(photoSize, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_300) {
				
				photoSize = Parameter.PhotoSize.PHOTO_SIZE_3M;
				
				setCaptureSize(photoSize, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_200) {
				
				photoSize = Parameter.PhotoSize.PHOTO_SIZE_2MHD;
				
				setCaptureSize(photoSize, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_1080P) {
				
				movieSize = Parameter.MovieSize.MOVIE_SIZE_1080P;
				
				aitCommandUrl = CameraAit.commandSetmovieresolutionUrl(0,"1080P30fps");
				
				setRecordingSize(movieSize, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_720P) {
				
				movieSize = Parameter.MovieSize.MOVIE_SIZE_720P;
				
				aitCommandUrl = CameraAit.commandSetmovieresolutionUrl(0,"720P60fps");
				
				setRecordingSize(movieSize, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_WVGA) {
				
				movieSize = Parameter.MovieSize.MOVIE_SIZE_WVGA;
				
				aitCommandUrl = CameraAit.commandSetmovieresolutionUrl(0,"720P30fps");
				
				setRecordingSize(movieSize, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_VGA) {
				
				movieSize = Parameter.MovieSize.MOVIE_SIZE_VGA;
				
				aitCommandUrl = CameraAit.commandSetmovieresolutionUrl(0,"VGA");
				
				setRecordingSize(movieSize, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_1440P) {
				
				movieSize = Parameter.MovieSize.MOVIE_SIZE_1440P;
				
				setRecordingSize(movieSize, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_1080P_online) {
				
				// Live-view options reuse MovieSize values but go only to setLiveViewSize, which
				// talks to Camera alone.
				movieSize = Parameter.MovieSize.MOVIE_SIZE_1080P;
				
				setLiveViewSize(movieSize);
				
			}
			else if (checkedId == R.id.rb_720P_online) {
				
				movieSize = Parameter.MovieSize.MOVIE_SIZE_720P;
				
				setLiveViewSize(movieSize);
				
			}
			else if (checkedId == R.id.rb_WVGA_online) {
				
				movieSize = Parameter.MovieSize.MOVIE_SIZE_WVGA;
				
				setLiveViewSize(movieSize);
				
			}
			else if (checkedId == R.id.rb_VGA_online) {
				
				movieSize = Parameter.MovieSize.MOVIE_SIZE_VGA;
				
				setLiveViewSize(movieSize);
				
			}
			else if (checkedId == R.id.rb_P20) {
				
				exprosure = Parameter.Exprosure.EV_P20;
				
				// The CameraAit EV index follows button order, from 0 for rb_P20 up to 12 for
				// rb_N20.
				aitCommandUrl = CameraAit.commandSetEVUrl(0);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_P16) {
				
				exprosure = Parameter.Exprosure.EV_P16;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(1);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_P13) {
				
				exprosure = Parameter.Exprosure.EV_P13;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(2);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_P10) {
				
				exprosure = Parameter.Exprosure.EV_P10;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(3);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_P06) {
				
				exprosure = Parameter.Exprosure.EV_P06;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(4);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_P03) {
				
				exprosure = Parameter.Exprosure.EV_P03;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(5);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_00) {
				
				exprosure = Parameter.Exprosure.EV_00;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(6);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_N03) {
				
				exprosure = Parameter.Exprosure.EV_N03;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(7);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_N06) {
				
				exprosure = Parameter.Exprosure.EV_N06;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(8);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_N10) {
				
				exprosure = Parameter.Exprosure.EV_N10;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(9);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_N13) {
				
				exprosure = Parameter.Exprosure.EV_N13;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(10);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_N16) {
				
				exprosure = Parameter.Exprosure.EV_N16;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(11);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_N20) {
				
				exprosure = Parameter.Exprosure.EV_N20;
				
				aitCommandUrl = CameraAit.commandSetEVUrl(12);
				
				setEV(exprosure, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_OFF) {
				
				gsensor = Parameter.Gsensor.GSENSOR_OFF;
				
				// These motion-detection strings are the same ones syncMenuStatus parses from
				// "GSensor=": OFF, LEVEL0, LEVEL2 and LEVEL4.
				aitCommandUrl = CameraAit.commandSetmotiondetectionUrl(0,"OFF");

				setGsensor(gsensor, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_LOW) {
				
				gsensor = Parameter.Gsensor.GSENSOR_LOW;
				
				aitCommandUrl = CameraAit.commandSetmotiondetectionUrl(0,"LEVEL0");
				
				setGsensor(gsensor, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_MED) {
				
				gsensor = Parameter.Gsensor.GSENSOR_MED;
				
				aitCommandUrl = CameraAit.commandSetmotiondetectionUrl(0,"LEVEL2");
				
				setGsensor(gsensor, aitCommandUrl);
				
			}
			else if (checkedId == R.id.rb_HIGH) {
				
				gsensor = Parameter.Gsensor.GSENSOR_HIGH;
				
				aitCommandUrl = CameraAit.commandSetmotiondetectionUrl(0,"LEVEL4");
				
				setGsensor(gsensor, aitCommandUrl);
				
			}
			
		}
		
	}
	
	/**
	 * Fires on both user and programmatic changes of any switch it is attached to; only tb_record
	 * is acted on.
	 */
	class TBOnCheckedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			if (buttonView.getId() == R.id.tb_record) {
				
				setAudio(isChecked);
				
			}
			
		}
		
	}
	
	/**
	 * Every progress change is saved as the screen brightness, whether it came from the user or
	 * not; touch start and stop need no handling.
	 */
	class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			
			if (seekBar.getId() == R.id.sb_light) {
				
				Tools.saveScreenBrightness(mParentActivity, progress);
				
			}
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
	}
	
	/**
	 * Shared completion handler for every single-command setter. It hides the progress bar shown
	 * before the request; on true it resets the activity's player and shows the success toast, and
	 * on false it shows the failure toast.
	 */
	private Action1<Boolean> onGetResult = new Action1<Boolean>() {

		@Override
		public void call(Boolean result) {

			mParentActivity.hideProgressBar();
			
			if (result) {
				
				mParentActivity.resetPlayer();
				Toast.makeText(mParentActivity, R.string.prompt_setting_successed, Toast.LENGTH_SHORT).show();
				
			}
			else {
				
				Toast.makeText(mParentActivity, R.string.prompt_setting_failed, Toast.LENGTH_SHORT).show();
				
			}
			
		}

	};
	
	/**
	 * Shows the progress bar, then sends either the PhotoSize through Camera or the prepared URL
	 * through CameraAit; only those two kinds are handled here.
	 */
	private void setCaptureSize(final Parameter.PhotoSize photoSize, final URL aitCommand) {
		
		mParentActivity.showProgressBar();
		
		if (CameraUtils.isCameraSelected()) {
			
			Camera.setCaptureSize(photoSize).subscribeOn(Schedulers.from(Camera.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
		
		}
		else if (CameraUtils.isCameraAitSelected()) {
			
			CameraAit.setCommandCamera(aitCommand)
			.subscribeOn(Schedulers.from(Camera.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		
	}
	
	/**
	 * Same pattern as setCaptureSize, with a MovieSize for Camera or the movie-resolution URL for
	 * CameraAit.
	 */
	private void setRecordingSize(final Parameter.MovieSize movieSize, final URL aitCommand) {
		
		mParentActivity.showProgressBar();
		
		if (CameraUtils.isCameraSelected()) {
			
			Camera.setMovieRecordSize(movieSize).subscribeOn(Schedulers.from(Camera.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		else if (CameraUtils.isCameraAitSelected()) {
			
			CameraAit.setCommandCamera(aitCommand)
			.subscribeOn(Schedulers.from(CameraAit.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		
	}
	
	/**
	 * Sends the exposure value to Camera, or the indexed EV URL to CameraAit, and reports through
	 * onGetResult.
	 */
	private void setEV(final Parameter.Exprosure exprosure, final URL aitURL) {
		
		mParentActivity.showProgressBar();
		
		if (CameraUtils.isCameraSelected()) {
			
			Camera.setMovieEV(exprosure).subscribeOn(Schedulers.from(Camera.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		else if (CameraUtils.isCameraAitSelected()) {
			
			CameraAit.setCommandCamera(aitURL)
			.subscribeOn(Schedulers.from(CameraAit.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		
	}
	
	/**
	 * Handles all three camera kinds. For CameraADAS it passes gsensor.ordinal() as both arguments
	 * of setGSensorCfg instead of the URL.
	 */
	private void setGsensor(final Parameter.Gsensor gsensor, final URL aitUrl) {
		
		mParentActivity.showProgressBar();
		
		if (CameraUtils.isCameraSelected()) {
			
			Camera.setMovieGSensorSensitivity(gsensor)
			.subscribeOn(Schedulers.from(Camera.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		else if (CameraUtils.isCameraAitSelected()) {
			
			CameraAit.setCommandCamera(aitUrl)
			.subscribeOn(Schedulers.from(CameraAit.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		else {
			
			CameraADAS.getInstance().setGSensorCfg(gsensor.ordinal(), gsensor.ordinal())
			.subscribeOn(Schedulers.from(CameraADAS.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		
	}
	
	/**
	 * Turns live view off, sets the new size and turns live view back on, all merged into one
	 * stream. The player reset and progress-bar hide happen in onCompleted, which runs only after
	 * all three have completed; the individual Boolean results are not inspected.
	 */
	private void setLiveViewSize(final Parameter.MovieSize movieSize) {
		
		mParentActivity.showProgressBar();
		
		Observable.merge(Camera.setMovieLiveView(Parameter.Switch.OFF),
				Camera.setMovieLiveViewSize(movieSize),
				Camera.setMovieLiveView(Parameter.Switch.ON))
		.subscribeOn(Schedulers.from(Camera.sExecuter))
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Observer<Boolean>() {

			@Override
			public void onCompleted() {
				
				mParentActivity.resetPlayer();
				mParentActivity.hideProgressBar();
				
			}

			@Override
			public void onError(Throwable e) {
				
			}

			@Override
			public void onNext(Boolean result) {
				
			}

		});
		
	}
	
	/**
	 * Builds the same on/off choice in three forms: Parameter.Switch for Camera, the "ON" or "OFF"
	 * string for the CameraAit voice-switch URL, and the ADAS Switch enum for CameraADAS.
	 */
	private void setAudio(boolean isSoundRecording) {

		Parameter.Switch isAudioOn = Parameter.Switch.OFF;
		String isAudioOn2 = "OFF";
		
		if (isSoundRecording) {
			
			isAudioOn = Parameter.Switch.ON;
			isAudioOn2 = "ON";
			
		}
		
		mParentActivity.showProgressBar();
		
		if (CameraUtils.isCameraSelected()) {
			
			Camera.setMovieAudio(isAudioOn).subscribeOn(Schedulers.from(Camera.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		else if (CameraUtils.isCameraAitSelected()) {
			
			final URL commandVoiceSWitchUrl = CameraAit.commandVoiceSWitchUrl(isAudioOn2);
			
			CameraAit.setCommandCamera(commandVoiceSWitchUrl)
			.subscribeOn(Schedulers.from(CameraAit.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		else {
			
			final com.quademex.adas.constant.Parameter.Switch audioRecord = isSoundRecording
					? com.quademex.adas.constant.Parameter.Switch.ON
					: com.quademex.adas.constant.Parameter.Switch.OFF;
			
			CameraADAS.getInstance().setAudioRecord(audioRecord).subscribeOn(Schedulers.from(CameraADAS.sExecuter))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(onGetResult);
			
		}
		
	}
	
}
