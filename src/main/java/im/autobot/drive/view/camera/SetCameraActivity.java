/*
 * Settings screen for an in-vehicle camera that handles four camera kinds reported by
 * CameraUtils.whichCameraConnected: 0 is treated as no camera, 1 is sent to Camera, 2 to CameraAit
 * and 3 to CameraADAS. onCreate restores the local switches, and initView hides rows by camera
 * kind; every onResume re-reads ADAS preferences and the camera's Wi-Fi name, password, park and
 * edog state. User actions become Rx calls that run on each SDK's executor and deliver results on
 * the main thread, and ADAS settings are saved to preferences only when the camera confirms them.
 * A hotspot switch is a command chain followed by a Handler state machine (messages 0, 1 and 2,
 * then -1 or -2) that finds the camera's IP and sets it on all three SDK classes.
 */
package im.autobot.drive.view.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.umeng.analytics.MobclickAgent;
import com.quademex.adas.CameraADAS;
import com.quademex.adas.bean.ResultConfig;
import com.quademex.adas.bean.ResultHeartbeat;
import com.quademex.adas.constant.Parameter;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;
import com.quademex.camera.bean.Result;

import im.autobot.drive.R;
import im.autobot.drive.common.AppContext;
import im.autobot.drive.receiver.NetworkReceiver;
import im.autobot.drive.ui.ConfirmDialog;
import im.autobot.drive.util.CameraUtils;
import im.autobot.drive.util.SharedPreferenceUtils;
import im.autobot.drive.util.Tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设备设置-->车载
 */
public class SetCameraActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag for the ADAS debug lines written by switchAudio and changeCameraADASMode.
     */
    final String TAG = getClass().getSimpleName();
    @Bind(R.id.rl_enable_ap)
    RelativeLayout mEnableAPRL;// 开启AP模式
    /**
     * Automatic AP row, hidden together with the AP row on the two phone brands matched in
     * initView.
     */
    @Bind(R.id.rl_auto_enable_ap)
    RelativeLayout mAutoEnableAPRL;// 自动开启AP模式
    @Bind(R.id.sc_auto_open_ap)
    SwitchCompat mAutoOpenAPSC;
    @Bind(R.id.rl_camera_name)
    RelativeLayout mCameraNameRL;// 设备名称
    @Bind(R.id.rl_camera_pwd)
    RelativeLayout mCameraPwdRL;// 密码修改
    @Bind(R.id.rl_camera_info)
    RelativeLayout mCameraInfoRL;// 设备信息
    @Bind(R.id.rl_reset_camera)
    RelativeLayout mResetCameraRL;// 恢复出厂设置
    @Bind(R.id.rl_check_time)
    RelativeLayout mCheckTimeRL;// 校正时间
    @Bind(R.id.rl_camera_instructions)
    RelativeLayout mInstructionsRL;// 说明书
    @Bind(R.id.rl_camera_sd_info)
    RelativeLayout mCheckSDRL;// 查看SD卡容量
    @Bind(R.id.rl_format_cameraSDCard)
    RelativeLayout mFormatCameraSDCardRL;// 格式化sd卡
    /**
     * Calibration row, made visible only by initADASConfig when an ADAS camera is on Wi-Fi; a
     * click opens the guide activity.
     */
    @Bind(R.id.rl_camera_calibration)
    RelativeLayout mCalibrationRL;// 校准摄像头(ADAS专有)
    @Bind(R.id.rl_camera_audio)
    RelativeLayout mAudioRL;// ADAS专用
    @Bind(R.id.sc_audio_switch)
    SwitchCompat mAudioSC;// ADAS专用
    @Bind(R.id.rl_camera_warning_fcw)
    RelativeLayout mFCWRL;// ADAS专用
    @Bind(R.id.sc_fcw_enable)
    SwitchCompat mFCWSC;// ADAS专用
    @Bind(R.id.rl_camera_warning_ldw)
    RelativeLayout mLDWRL;// ADAS专用
    @Bind(R.id.sc_ldw_enable)
    SwitchCompat mLDWSC;// ADAS专用
    @Bind(R.id.rl_camera_warning_vehicle_start)
    RelativeLayout mVehicelStartRL;// ADAS专用
    @Bind(R.id.sc_vehicle_start_enable)
    SwitchCompat mVehicleStartSC;// ADAS专用
    /**
     * Auto-download switch, stored in the sp_camera file and on by default.
     */
    @Bind(R.id.sc_autodown)
    SwitchCompat mAutoDownSC;
    @Bind(R.id.ly_voice_language)
    RelativeLayout mVoiceLanguageRL;// ADAS专用
    @Bind(R.id.tx_voice_language_selected)
    TextView mVoiceLanguageTV;// ADAS专用
    /**
     * Emergency sensitivity row, visible only for ADAS cameras; its click listener is installed by
     * initADASConfig on each resume.
     */
    @Bind(R.id.rl_emergemode)
    RelativeLayout mEmergeModeRL;
    /**
     * Shows the stored emergency level as close, low, middle or high.
     */
    @Bind(R.id.tv_g_emerge_sensibility)
    TextView mEmergeSensibilityTV;// ADAS专用
    /**
     * The sp_camera preference file opened in onCreate; MyOnCheckedChanged writes to it through
     * one editor per event.
     */
    private SharedPreferences mSharedPreference;
    /**
     * This activity, assigned in onCreate and used as the Context by the handler, dialogs and Rx
     * callbacks.
     */
    private Context mContext;
    @Bind(R.id.rl_parkmode)
    RelativeLayout mParkModeRL;
    /**
     * Park switch; for CameraAit cameras a change sends a parking command, and its listener is
     * attached only after the current value has been read.
     */
    @Bind(R.id.sc_parking)
    SwitchCompat mParkModeSC;// 停车总开关
    @Bind(R.id.rl_edog)
    RelativeLayout mEdogRL;
    /**
     * Edog switch; its listener is attached by initAitEdogAndPark after the camera's value is
     * shown, so restoring it sends nothing.
     */
    @Bind(R.id.sc_edog)
    SwitchCompat mEdogSC;
    @Bind(R.id.sc_stop_take_picture)
    SwitchCompat mStopTakePictureSC;// 停止关闭行车记录时拍照
    @Bind(R.id.sc_auto_trial_model)
    SwitchCompat mAutoTripsSC;// 自动启用行程模式
    /**
     * Park G-sensor level text, shown for ADAS cameras in place of the park switch.
     */
    @Bind(R.id.tv_g_sensor_sensibility)
    TextView mGSenseorSensibilityTV;// ADAS专用
    @Bind(R.id.rl_camera_warn)
    RelativeLayout mWarnRL;
    /**
     * Tells whether the camera is on the phone's hotspot; onCreate, the handler and
     * connectedApError set its text.
     */
    @Bind(R.id.tv_enable_ap_des)
    TextView mEnableAPDesTV;
    @Bind(R.id.rl_camera_voice_record)
    RelativeLayout mVoiceRecordRL;
    @Bind(R.id.sc_voice_record)
    SwitchCompat mVoiceRecordSC;
    @Bind(R.id.rl_camera_warning_lighting)
    RelativeLayout mLightingRL;// ADAS专用
    @Bind(R.id.sc_lighting_prompt_enable)
    SwitchCompat mLightingSC;// ADAS专用
    /**
     * Master ADAS switch; its checked state also decides whether the FCW, LDW and vehicle-start
     * rows are shown.
     */
    @Bind(R.id.sc_adas_enable)
    SwitchCompat mADASSC;// ADAS专用
    /**
     * Camera Wi-Fi name, taken from the phone's Wi-Fi in onCreate and replaced by the camera's own
     * reply in onResume.
     */
    @Bind(R.id.tv_camera_name)
    TextView mCameraNameTV;
    @Bind(R.id.sta)
    Button mSTABT;
    @Bind(R.id.sta_change)
    Button mSTAChangeBT;
    @Bind(R.id.sta_reset)
    Button mSTAResetBT;
    /**
     * Shared listener instance for the switches wired in onCreate and initView.
     */
    private MyOnCheckedChanged mOnCheckedChanged;
    /**
     * Camera Wi-Fi credentials read in initWifiSSIDAndPWD; they stay null until that reply
     * arrives, and a null SSID blocks name and password changes for CameraAit and ADAS.
     */
    private String mWifiSSID, mWifiPWD;
    /**
     * Read once in onCreate from CameraUtils.isCameraSelected; several handlers test it first to
     * choose the Camera SDK branch.
     */
    private boolean isCameraSelected = false;
    /**
     * True once the camera is known to be on the phone's hotspot; changeMode then only shows a
     * toast.
     */
    private boolean isConnectedAp = false;
    /**
     * Progress dialog of a hotspot switch, opened by changeMode and then updated or closed by the
     * command chains and the handler.
     */
    ProgressDialog mChangeModeDialog;
    /**
     * Created with the no-argument constructor while the activity is built, so handleMessage runs
     * on the main looper. It drives IP discovery after a hotspot switch: 0 pings the saved IP, 1
     * asks for the connected IP and runs NetworkReceiver.pingIP, 2 retries once more, -1 records
     * success and -2 reports a failed switch.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            System.out.println("msg what : " + msg.what);
            switch (msg.what) {
                // Step 0: try the IP saved by an earlier discovery. A successful ping jumps to -1;
                // a failed ping, or no saved IP, moves to step 1.
                case SET_ADAS:
                    String ip = CameraUtils.getCameraIP(mContext);
                    if (!"".equals(ip)) {
                        final String localIP = ip;
                        // The ping runs on its own thread because handleMessage is on the main
                        // thread; the outcome comes back as a message, so all UI work stays on the
                        // main thread.
                        new Thread() {
                            public void run() {
                                if (NetworkReceiver.ping(localIP)) {
                                    // The same address is set on all three SDK classes, whichever
                                    // camera kind is in use.
                                    com.quademex.camera.Camera.setIPAddress(localIP);
                                    com.quademex.ait.camera.CameraAit.setIPAddress(localIP);
                                    com.quademex.adas.CameraADAS.setsIPAdd(localIP);
                                    mHandler.sendEmptyMessage(-1);
                                    System.out.println("----ping success");
                                } else {
                                    System.out.println("----ping no success");
                                    mHandler.sendEmptyMessage(SET_LDW);
                                }
                            }
                        }.start();
                    } else {
                        mHandler.sendEmptyMessage(SET_LDW);
                    }
                    break;
                // Step 1: ask CameraUtils for the connected IP, treating null as not found. A
                // found address is also saved, so the next step 0 can ping it.
                case SET_LDW:
                    String string = CameraUtils.getConnectedIP();
                    if (null != string) {
                        com.quademex.camera.Camera.setIPAddress(string);
                        com.quademex.ait.camera.CameraAit.setIPAddress(string);
                        com.quademex.adas.CameraADAS.setsIPAdd(string);
                        CameraUtils.saveCameraIP(mContext, string);
                        mHandler.sendEmptyMessage(-1);
                    } else {
                        // No address yet: run NetworkReceiver.pingIP's executor to completion and
                        // then retry in step 2.
                        try {
                            ExecutorService pingIP = NetworkReceiver.pingIP();
                            pingIP.shutdown();
                            // shutdown lets queued tasks finish, and awaitTermination then waits
                            // up to 35 seconds. Step 2 is scheduled 4 seconds later whether the
                            // wait ends, times out or is interrupted, because the boolean result
                            // is not checked.
                            pingIP.awaitTermination(35, TimeUnit.SECONDS);
                            mHandler.sendEmptyMessageDelayed(SET_HWW, 4000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessageDelayed(SET_HWW, 4000);
                        }

                    }
                    break;
                // Step 2, the last try: success is handled as in step 1, and failure ends the flow
                // with a toast, the progress dialog closed and the reset prompt from
                // connectedApError.
                case SET_HWW:
                    String mIp = CameraUtils.getConnectedIP();
                    if (null != mIp) {
                        com.quademex.camera.Camera.setIPAddress(mIp);
                        com.quademex.ait.camera.CameraAit.setIPAddress(mIp);
                        com.quademex.adas.CameraADAS.setsIPAdd(mIp);
                        CameraUtils.saveCameraIP(mContext, mIp);
                        mHandler.sendEmptyMessage(-1);

                        Toast.makeText(mContext, "--ip " + mIp, Toast.LENGTH_LONG).show();
                    } else {
                        //失败
                        Toast.makeText(mContext, R.string.not_support_AP, Toast.LENGTH_LONG).show();
                        // The dialog may not be showing, for example after the user closed it once
                        // it became cancelable.
                        if (null != mChangeModeDialog && mChangeModeDialog.isShowing()) {
                            mChangeModeDialog.setMessage(getString((R.string.hot_connection_failed)));
                            mChangeModeDialog.dismiss();
                        }
                        connectedApError();

                    }
                    break;
                // Success: from now on changeMode only shows a toast, and the progress dialog
                // closes with a success message.
                case -1:// AP connected
                    isConnectedAp = true;
                    mEnableAPDesTV.setText(R.string.connected_wifiAP);
                    if (null != mChangeModeDialog && mChangeModeDialog.isShowing()) {
                        mChangeModeDialog.setMessage(getString((R.string.hot_connection_success)));
                        mChangeModeDialog.dismiss();
                    }
                    Toast.makeText(mContext, R.string.hot_connection_success, Toast.LENGTH_LONG).show();
                    break;
                // Failed hotspot switch, posted by changeCameraADASMode; the user can now close
                // the progress dialog, which changeMode opened as not cancelable.
                case -2:
                    Toast.makeText(mContext, R.string.switch_device_failed, Toast.LENGTH_LONG).show();
                    if (null != mChangeModeDialog && mChangeModeDialog.isShowing()) {
                        mChangeModeDialog.setCancelable(true);
                        mChangeModeDialog.setMessage(getString(R.string.switch_device_failed));
                    }
                default:
                    break;
            }
        }
    };
    /**
     * Static, so the voice language index (0 Chinese, 1 English, in the order of the choice
     * dialog) outlives any one activity; enableAudio and the language dialog both read it.
     */
    private static int sVoiceLanguageSelected;
    /**
     * Park G-sensor level index 0..3 (close, low, middle, high). Every setGSensorCfg call sends it
     * together with sGEmerge, so both must hold current values.
     */
    private static int sGSensor;
    /**
     * Emergency sensitivity index; the default 2 equals LEVEL_MIDDLE, which is also the default
     * when its preference is read and the value restored after an ADAS factory reset.
     */
    private static int sGEmerge = 2;
    /**
     * Firmware version from the latest getADASVersion reply, compared against a threshold before
     * the language list is offered.
     */
    private static String tmpSoftwareVersion;
    /**
     * Result handler for the CameraAit time sync in onClick: true toasts success, false toasts
     * failure.
     */
    private Action1<Boolean> onGetResult = new Action1<Boolean>() {
        @Override
        public void call(Boolean result) {
            if (result) {
                Toast.makeText(SetCameraActivity.this, R.string.camera_check_time_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SetCameraActivity.this, R.string.camera_check_time_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Most recent dialog from showProgressDialog; each call replaces the reference.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Message codes of the handler: 0, 1 and 2 are the steps of IP discovery, used alongside the
     * literal codes -1 and -2.
     */
    private static final int SET_ADAS = 0;
    private static final int SET_LDW = 1;
    private static final int SET_HWW = 2;
    private static final int SET_FCW = 3;
    private static final int SET_VEHICEL_START = 4;
    /**
     * Warning levels stored in preferences and used as indices of the four-item sensitivity
     * dialogs; LEVEL_ON is a fifth value, stored by the master ADAS switch and treated as middle
     * by parseLevel and warnSetting.
     */
    private static final int LEVEL_OFF = 0;//off
    private static final int LEVEL_LOW = 1;
    private static final int LEVEL_MIDDLE = 2;
    private static final int LEVEL_HIGH = 3;
    private static final int LEVEL_ON = 4;


    /**
     * Binds the views, sets the AP description and camera name from the phone's Wi-Fi state,
     * restores the three local switches and hands off to initView; data from the camera is loaded
     * later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcamera);
       // Must come before any access to the @Bind fields below.
       ButterKnife.bind(this);
        mContext = this;
        // A snapshot taken once; other handlers still call CameraUtils afresh for the CameraAit
        // and ADAS checks.
        isCameraSelected = CameraUtils.isCameraSelected();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // Wi-Fi connected while the phone's own hotspot is on is taken to mean the camera is on
        // the hotspot, so isConnectedAp is set and changeMode will not start a switch.
        if (CameraUtils.isWIFIConnected() && CameraUtils.isWifiApEnabled(wifiManager)) {
            mEnableAPDesTV.setText(R.string.connected_wifiAP);
            isConnectedAp = true;
        } else {
            if (CameraUtils.isWIFIConnected() && wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    // WifiInfo.getSSID wraps a plain SSID in double quotes, so they are removed
                    // before display; for example "\"Cam01\"" becomes "Cam01".
                    mCameraNameTV.setText(wifiInfo.getSSID().replaceAll("\"", ""));
                }
            } else {
                // mWifiSSID has not been loaded at this point; for CameraAit and ADAS cameras
                // initWifiSSIDAndPWD replaces this text once the camera answers.
                mCameraNameTV.setText("" + mWifiSSID);
            }

        }
        // Private file for the auto-download and auto-trip switches; the stop-photo switch is kept
        // through SharedPreferenceUtils instead.
        mSharedPreference = getSharedPreferences("sp_camera", MODE_PRIVATE);
        // Auto download is on and auto trips off when nothing has been saved yet.
        mAutoDownSC.setChecked(mSharedPreference.getBoolean("sp_camera_auto_download_pic", true));
        mStopTakePictureSC.setChecked(SharedPreferenceUtils.getAppSetting(mContext, "sp_setting_take_pic_when_stop"));
        mAutoTripsSC.setChecked(mSharedPreference.getBoolean("sp_camera_auto_trips_model", false));
        // Listeners are attached after the setChecked calls above, so restoring the saved state
        // neither writes it back nor fires analytics events.
        mOnCheckedChanged = new MyOnCheckedChanged();
        mAutoDownSC.setOnCheckedChangeListener(mOnCheckedChanged);
        mStopTakePictureSC.setOnCheckedChangeListener(mOnCheckedChanged);
        mAutoTripsSC.setOnCheckedChangeListener(mOnCheckedChanged);
        initView();
    }

    /**
     * Sends row clicks to onClick, then shows or hides rows by camera kind; for ADAS cameras it
     * also restores the G-sensor and emergency texts from preferences. It then reads the
     * voice-record state from the camera and hides the AP rows on two phone brands.
     */
    private void initView() {
        mEnableAPRL.setOnClickListener(this);
        mCameraNameRL.setOnClickListener(this);
        mCameraPwdRL.setOnClickListener(this);
        mCameraInfoRL.setOnClickListener(this);
        mResetCameraRL.setOnClickListener(this);
        mCheckTimeRL.setOnClickListener(this);
        mInstructionsRL.setOnClickListener(this);
        mFormatCameraSDCardRL.setOnClickListener(this);
        mCalibrationRL.setOnClickListener(this);
        mSTABT.setOnClickListener(this);
        mSTAChangeBT.setOnClickListener(this);
        mSTAResetBT.setOnClickListener(this);
        mCheckSDRL.setOnClickListener(this);

        // The shared listener ignores voice-record changes that were not made by a press, so
        // initVoiceRecord can set this switch from the camera's reply without sending a command
        // back.
        mVoiceRecordSC.setOnCheckedChangeListener(mOnCheckedChanged);
        switch (CameraUtils.whichCameraConnected()) {
            // Kind 0 (no camera): rows that depend on a camera reply are hidden.
            case 0:
                mVoiceRecordRL.setVisibility(View.GONE);
                mVoiceLanguageRL.setVisibility(View.GONE);
                mEmergeModeRL.setVisibility(View.GONE);
                break;
            case 1:
                mCheckSDRL.setVisibility(View.GONE);
                mVoiceLanguageRL.setVisibility(View.GONE);
                mEmergeModeRL.setVisibility(View.GONE);
                break;
            // Kind 2 (CameraAit) shows the SD row; sIsNVersion cameras also lose the park switch
            // and the AP row.
            case 2:
                mCheckSDRL.setVisibility(View.VISIBLE);
                mVoiceLanguageRL.setVisibility(View.GONE);
                mEmergeModeRL.setVisibility(View.GONE);
                if (CameraAit.sIsNVersion) {
                    mParkModeSC.setVisibility(View.GONE);
                    mEnableAPRL.setVisibility(View.GONE);
                }
                break;
            // Kind 3 (ADAS): the park switch is hidden, but its row still opens the G-sensor
            // dialog from initADASConfig, and the text beside it shows the stored level.
            case 3:
                mParkModeSC.setVisibility(View.GONE);
                mGSenseorSensibilityTV.setVisibility(View.VISIBLE);
                // The stored G-sensor level goes into the static field so that a later emergency
                // change sends it unchanged; the default 0 displays as close.
                int appSettingInt = SharedPreferenceUtils.getAppSettingInt(mContext, "sp_adas-setting_gsensor", 0);
                sGSensor = appSettingInt;
                mVoiceLanguageRL.setVisibility(View.VISIBLE);
                mEmergeModeRL.setVisibility(View.VISIBLE);
                int appSettingInt1 = SharedPreferenceUtils.getAppSettingInt(mContext, "sp_adas-setting_gemerge", LEVEL_MIDDLE);
                sGEmerge = appSettingInt1;
                // Indices 0..3 map to close, low, middle and high; any other stored value is shown
                // as middle. The emergency switch below follows the same rule.
                switch (appSettingInt) {
                    case 0:
                        mGSenseorSensibilityTV.setText(R.string.g_sensor_close);
                        break;
                    case 1:
                        mGSenseorSensibilityTV.setText(R.string.g_sensor_low);
                        break;
                    case 2:
                        mGSenseorSensibilityTV.setText(R.string.g_sensor_middle);
                        break;
                    case 3:
                        mGSenseorSensibilityTV.setText(R.string.g_sensor_high);
                        break;
                    default:
                        mGSenseorSensibilityTV.setText(R.string.g_sensor_middle);
                        break;
                }
                switch (appSettingInt1) {
                    case 0:
                        mEmergeSensibilityTV.setText(R.string.g_sensor_close);
                        break;
                    case 1:
                        mEmergeSensibilityTV.setText(R.string.g_sensor_low);
                        break;
                    case 2:
                        mEmergeSensibilityTV.setText(R.string.g_sensor_middle);
                        break;
                    case 3:
                        mEmergeSensibilityTV.setText(R.string.g_sensor_high);
                        break;
                    default:
                        mEmergeSensibilityTV.setText(R.string.g_sensor_middle);
                        break;
                }
                // ADAS cameras hide the AP and SD rows and show the light prompt row.
                mEnableAPRL.setVisibility(View.GONE);
                mLightingRL.setVisibility(View.VISIBLE);
                mCheckSDRL.setVisibility(View.GONE);
                // A separate listener instance; MyOnCheckedChanged keeps no state of its own, so
                // any instance behaves the same.
                mParkModeSC.setOnCheckedChangeListener(new MyOnCheckedChanged());
                break;
            default:
                break;
        }

        initVoiceRecord();
        // Build.BRAND is matched as a case-sensitive substring; on the two brands listed both AP
        // rows are hidden whatever camera is connected.
        if (Build.BRAND.contains("oppo") || Build.BRAND.contains("vivo")) {
            mEnableAPRL.setVisibility(View.GONE);
            mAutoEnableAPRL.setVisibility(View.GONE);
        }

    }

    /**
     * Asks the connected camera for its audio-record state and sets the voice-record switch from
     * the reply on the main thread; kind 0 and unknown kinds do nothing.
     */
    private void initVoiceRecord() {
        switch (CameraUtils.whichCameraConnected()) {
            case 1:
                com.quademex.camera.Camera.getCurrentCMDStatus()
                        .subscribeOn(Schedulers.from(com.quademex.camera.Camera.sExecuter))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        try {
                            // Status key "2007" is read as the audio switch and compared with the
                            // Camera SDK's ON ordinal; any exception leaves the switch as it was.
                            int audioValue = result.getCmdStatus("2007");
                            mVoiceRecordSC.setChecked(audioValue == com.quademex.camera.constant.Parameter.Switch.ON.ordinal());
                        } catch (Exception e) {
                        }
                    }
                });
                break;
            case 2:
                // CameraAit returns all menu settings as key=value text, and only SoundIndicator
                // is used here.
                CameraAit.getMenuSettingsValues().subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String content) {
                                // The text is split on "SoundIndicator=" and cut at the line
                                // separator, so "...\nSoundIndicator=ON\n..." yields "ON" and
                                // checks the switch; the key must be present for index [1] to
                                // exist.
                                String audio = content.split("SoundIndicator=")[1].split(System.getProperty("line.separator"))[0];
                                boolean mAudio = audio.equals("ON");
                                mVoiceRecordSC.setChecked(mAudio);
                            }
                        });
                break;
            case 3:
                // ADAS cameras report audio recording in the heartbeat reply; a null reply leaves
                // the switch unchanged.
                CameraADAS.getInstance().reqHeartbeat()
                        .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultHeartbeat>() {
                            @Override
                            public void call(ResultHeartbeat result) {
                                if (null == result) {
                                    return;
                                }
                                boolean audioValue = (result.audioRecordStatus == Parameter.Switch.ON);
                                mVoiceRecordSC.setChecked(audioValue);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every onResume. With Wi-Fi connected and an ADAS camera selected it shows the ADAS
     * rows, restores their switches from preferences and installs click listeners for voice
     * language, emergency sensitivity and park G-sensor; otherwise it hides those rows.
     */
    private void initADASConfig() {

        if (CameraUtils.isWIFIConnected()
                && CameraUtils.isCameraADASSelected()) {
            mCalibrationRL.setVisibility(View.VISIBLE);
            mVoiceLanguageRL.setVisibility(View.VISIBLE);
            mEmergeModeRL.setVisibility(View.VISIBLE);
            mWarnRL.setVisibility(View.VISIBLE);
            mAudioRL.setVisibility(View.VISIBLE);
            mCheckTimeRL.setVisibility(View.GONE);
            // The voice prompt defaults to on; switchAudio writes this key only after the camera
            // confirms.
            mAudioSC.setChecked(SharedPreferenceUtils.getAppSetting(mContext, "sp_adas_setting_audio", true));
            int sp_adas_setting_adas = SharedPreferenceUtils
                    .getAppSettingInt(mContext, "sp_adas_setting_adas", LEVEL_MIDDLE);
            // Any nonzero stored level counts as enabled, such as LEVEL_ON (4) stored by the
            // master switch or LEVEL_MIDDLE (2) stored by a warning switch.
            mADASSC.setChecked(sp_adas_setting_adas != 0);
            // The FCW, LDW and vehicle-start rows are shown only while ADAS is enabled.
            showRoadAndCollision(sp_adas_setting_adas != 0);
            int sp_adas_setting_fcw = SharedPreferenceUtils
                    .getAppSettingInt(mContext, "sp_adas_setting_fcw", LEVEL_MIDDLE);
            mFCWSC.setChecked(sp_adas_setting_fcw != 0);

            int sp_adas_setting_ldw = SharedPreferenceUtils
                    .getAppSettingInt(mContext, "sp_adas_setting_ldw", LEVEL_MIDDLE);
            mLDWSC.setChecked(sp_adas_setting_ldw != 0);

            // The vehicle-start key holds 0 or 1 (see saveVehicel) and defaults to LEVEL_LOW,
            // which also reads as on.
            int vehicel = SharedPreferenceUtils.getAppSettingInt(mContext, "sp_adas_setting_vehicel", LEVEL_LOW);
            mVehicleStartSC.setChecked(vehicel != 0);

            mLightingSC.setChecked(SharedPreferenceUtils.getAppSetting(mContext, "sp_adas_setting_lighting", true));

            // 0 is Chinese and 1 English, matching the order of the choice list below; other
            // values leave the label untouched.
            sVoiceLanguageSelected = SharedPreferenceUtils.getAppSettingInt(mContext, "sp_adas-setting_voice_lang", 0);
            switch (sVoiceLanguageSelected) {
                case 0:
                    mVoiceLanguageTV.setText(R.string.tx_voice_language_zh);
                    break;
                case 1:
                    mVoiceLanguageTV.setText(R.string.tx_voice_language_english);
                    break;
            }

            // Each resume installs a fresh listener that replaces the previous one.
            mVoiceLanguageRL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // The firmware version is fetched on every tap, before the choice is offered.
                    CameraADAS.getInstance().getADASVersion()
                            .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ResultConfig.VersionCfg>() {

                                @Override
                                public void call(ResultConfig.VersionCfg config) {
                                    tmpSoftwareVersion = config.softwareVersion;
                                    // older firmware cannot switch the voice language
                                    if (tmpSoftwareVersion.compareTo("3.7.8.0") < 0) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        builder.setTitle(R.string.tx_voice_language_title);
                                        builder.setMessage(R.string.tx_voice_language_message);
                                        builder.setPositiveButton(R.string.tx_voice_language_confirm, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        builder.show();
                                    } else {
                                        // The item order fixes the meaning of the index
                                        // everywhere: 0 Chinese, 1 English.
                                        String[] states = new String[]{getString(R.string.tx_voice_language_zh), getString(R.string.tx_voice_language_english)};
                                        // Tapping an item updates the static index at once; the
                                        // preference and the label change only after the camera
                                        // accepts the setting.
                                        AlertDialog alert = new AlertDialog.Builder(mContext).setSingleChoiceItems( // 1_单选按钮选择集合
                                                states, sVoiceLanguageSelected, // 2_加载数组中指定索引的元素值作为初始值
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // 3_回调函数。DialogInterface 弹框对象。which是数组索引值
                                                        sVoiceLanguageSelected = which;
                                                    }
                                                }).setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The progress dialog covers the round trip, and it
                                                // also closes by itself after 10 seconds if no reply
                                                // comes.
                                                showProgressDialog();
                                                AudioConfig audioConfig = null;
                                                // Only indices 0 and 1 pick a config, and the list
                                                // offers no others.
                                                switch (sVoiceLanguageSelected) {
                                                    case 0:
                                                        audioConfig = AudioConfig.AUDIO_ON_CN;
                                                        break;
                                                    case 1:
                                                        audioConfig = AudioConfig.AUDIO_ON_EN;
                                                        break;
                                                }
                                                // The language is sent together with full volume and
                                                // every prompt switch on, which are the values of
                                                // AUDIO_ON_CN and AUDIO_ON_EN.
                                                CameraADAS.getInstance().setAudioPlayCfg(audioConfig.systemVolume, audioConfig.powerStateEnable, audioConfig.eventRecordEnable, audioConfig.photographyEnable, audioConfig.adasWarningEnable, audioConfig.language)
                                                        .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                                                    @Override
                                                    public void call(Boolean result) {
                                                        if (result) {
                                                            // The preference is written only on success, so it
                                                            // keeps the last language the camera accepted.
                                                            SharedPreferenceUtils.saveAppSettingInt(mContext, "sp_adas-setting_voice_lang", sVoiceLanguageSelected);
                                                            switch (sVoiceLanguageSelected) {
                                                                case 0:
                                                                    mVoiceLanguageTV.setText(R.string.tx_voice_language_zh);
                                                                    break;
                                                                case 1:
                                                                    mVoiceLanguageTV.setText(R.string.tx_voice_language_english);
                                                                    break;
                                                                default:
                                                                    mVoiceLanguageTV.setText(R.string.tx_voice_language_zh);
                                                                    break;
                                                            }
                                                            Toast.makeText(mContext, R.string.prompt_setting_successed, Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Toast.makeText(mContext, R.string.prompt_setting_failed, Toast.LENGTH_SHORT).show();
                                                        }
                                                        // Both the progress dialog and the choice dialog
                                                        // close whether or not the call succeeded.
                                                        dismissProgressDialog();
                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }).setTitle(getString(R.string.voice_language)).create();
                                        alert.show();
                                    }
                                }
                            });
                }
            });

            // Emergency sensitivity choice: the dialog starts at the stored level, and the
            // confirmed value is sent together with the current sGSensor.
            mEmergeModeRL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final String[] states = new String[]{getString(R.string.g_sensor_close), getString(R.string.g_sensor_low), getString(R.string.g_sensor_middle), getString(R.string.g_sensor_high)};
                    // Re-read from preferences so that a tap left over from an earlier dialog that
                    // was never confirmed does not become the starting item.
                    sGEmerge = SharedPreferenceUtils.getAppSettingInt(mContext, "sp_adas-setting_gemerge", LEVEL_MIDDLE);
                    AlertDialog alert = new AlertDialog.Builder(mContext).setSingleChoiceItems( // 1_单选按钮选择集合
                            states, sGEmerge, // 2_加载数组中指定索引的元素值作为初始值
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 回调函数。DialogInterface 弹框对象。which是数组索引值
                                    sGEmerge = which;
                                }
                            }).setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog();
                            // setGSensorCfg takes both levels, so the park G-sensor value in
                            // sGSensor is sent again unchanged.
                            CameraADAS.getInstance().setGSensorCfg(sGSensor, sGEmerge)
                                    .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean result) {
                                    if (result) {
                                        // Saved only on success, so the preference keeps the last
                                        // value the camera accepted.
                                        SharedPreferenceUtils.saveAppSettingInt(mContext, "sp_adas-setting_gemerge", sGEmerge);
                                        switch (sGEmerge) {
                                            case 0:
                                                mEmergeSensibilityTV.setText(R.string.g_sensor_close);
                                                break;
                                            case 1:
                                                mEmergeSensibilityTV.setText(R.string.g_sensor_low);
                                                break;
                                            case 2:
                                                mEmergeSensibilityTV.setText(R.string.g_sensor_middle);
                                                break;
                                            case 3:
                                                mEmergeSensibilityTV.setText(R.string.g_sensor_high);
                                                break;
                                            default:
                                                mEmergeSensibilityTV.setText(R.string.g_sensor_middle);
                                                break;
                                        }
                                        Toast.makeText(mContext, R.string.prompt_setting_successed, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, R.string.prompt_setting_failed, Toast.LENGTH_SHORT).show();
                                    }
                                    dismissProgressDialog();
                                    dialog.dismiss();
                                }
                            });
                        }
                    }).setTitle(getString(R.string.choose_g_emerge_sensibility)).create();
                    alert.show();
                }

            });
            // Park row on ADAS cameras: the same flow for the G-sensor level, which is sent
            // together with the current sGEmerge.
            mParkModeRL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final String[] states = new String[]{getString(R.string.g_sensor_close), getString(R.string.g_sensor_low), getString(R.string.g_sensor_middle), getString(R.string.g_sensor_high)};
                    // The default 0 matches the value initView shows as close.
                    sGSensor = SharedPreferenceUtils.getAppSettingInt(mContext, "sp_adas-setting_gsensor", 0);
                    AlertDialog alert = new AlertDialog.Builder(mContext).setSingleChoiceItems( // 1_单选按钮选择集合
                            states, sGSensor, // 2_加载数组中指定索引的元素值作为初始值
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 回调函数。DialogInterface 弹框对象。which是数组索引值
                                    sGSensor = which;
                                }
                            }).setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressDialog();
                            CameraADAS.getInstance().setGSensorCfg(sGSensor, sGEmerge)
                                    .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean result) {
                                    if (result) {
                                        // The text updated here is the one initView made visible
                                        // for ADAS cameras.
                                        SharedPreferenceUtils.saveAppSettingInt(mContext, "sp_adas-setting_gsensor", sGSensor);
                                        switch (sGSensor) {
                                            case 0:
                                                mGSenseorSensibilityTV.setText(R.string.g_sensor_close);
                                                break;
                                            case 1:
                                                mGSenseorSensibilityTV.setText(R.string.g_sensor_low);
                                                break;
                                            case 2:
                                                mGSenseorSensibilityTV.setText(R.string.g_sensor_middle);
                                                break;
                                            case 3:
                                                mGSenseorSensibilityTV.setText(R.string.g_sensor_high);
                                                break;
                                            default:
                                                mGSenseorSensibilityTV.setText(R.string.g_sensor_middle);
                                                break;
                                        }
                                        Toast.makeText(mContext, R.string.prompt_setting_successed, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, R.string.prompt_setting_failed, Toast.LENGTH_SHORT).show();
                                    }
                                    dismissProgressDialog();
                                    dialog.dismiss();
                                }
                            });
                        }
                    }).setTitle(getString(R.string.choose_g_sensor_sensibility)).create();
                    alert.show();
                }

            });
        } else {
            // Without an ADAS camera on Wi-Fi these ADAS rows are hidden; the warning container
            // and the light prompt row keep their current visibility.
            mCalibrationRL.setVisibility(View.GONE);
            mFCWRL.setVisibility(View.GONE);
            mLDWRL.setVisibility(View.GONE);
            mAudioRL.setVisibility(View.GONE);
            mVoiceLanguageRL.setVisibility(View.GONE);
            mEmergeModeRL.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the light prompt switch to the ADAS camera and stores the new state only on success.
     * The isPressed check skips changes made by setChecked in initADASConfig, which would
     * otherwise send a command on every resume.
     */
    @OnCheckedChanged(R.id.sc_lighting_prompt_enable)
    void enableLightingPrompt(final CompoundButton buttonView, final boolean isChecked){
        if(!buttonView.isPressed()){
            return;
        }
        showProgressDialog();
        // This Switch comes from the ADAS SDK's Parameter, not from the Camera SDK's Parameter
        // used for voice recording.
        Parameter.Switch enabled = isChecked ? Parameter.Switch.ON : Parameter.Switch.OFF;
        CameraADAS.getInstance().setIHCEnable(enabled)
                .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                if(result) {
                    SharedPreferenceUtils.saveAppSetting(mContext, "sp_adas_setting_lighting", isChecked);
                    Toast.makeText(mContext, R.string.prompt_setting_successed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.prompt_setting_failed, Toast.LENGTH_SHORT).show();
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Master ADAS switch: a press maps to LEVEL_ON or LEVEL_OFF and goes through warnSetting;
     * changes made by code are ignored.
     */
    @OnCheckedChanged(R.id.sc_adas_enable)
    void enableADAS(final CompoundButton buttonView, final boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        final int level = isChecked ? LEVEL_ON : LEVEL_OFF;
        warnSetting(buttonView.getId(), level);
    }



    /**
     * The FCW, LDW and vehicle-start switches share this handler: a press to on means
     * LEVEL_MIDDLE, off means LEVEL_OFF, and the view id tells warnSetting which feature is meant.
     */
    @OnCheckedChanged({R.id.sc_fcw_enable,R.id.sc_ldw_enable,R.id.sc_vehicle_start_enable})
    void enableADASFunction(final CompoundButton buttonView, final boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        final int level = isChecked ? LEVEL_MIDDLE : LEVEL_OFF;
        warnSetting(buttonView.getId(), level);
    }

    /**
     * Turns ADAS voice prompts on or off through enableAudio, which keeps the chosen language, and
     * saves the switch state only when the camera confirms.
     */
    @OnCheckedChanged(R.id.sc_audio_switch)
    void switchAudio(CompoundButton buttonView, final boolean isChecked){
        if(!buttonView.isPressed()){
            return ;
        }
        showProgressDialog();
        enableAudio(isChecked).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                if(result) {
                    SharedPreferenceUtils.saveAppSetting(mContext, "sp_adas_setting_audio", isChecked);
                    Toast.makeText(mContext, R.string.prompt_setting_successed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, R.string.prompt_setting_failed, Toast.LENGTH_SHORT).show();
                }
                dismissProgressDialog();
                android.util.Log.i(TAG, "ADAS语音播报"+isChecked);
            }
        });
    }

    /**
     * Shows or hides the three warning rows that depend on the master ADAS switch.
     */
    private void showRoadAndCollision(boolean isChecked) {
        if (isChecked) {
            mLDWRL.setVisibility(View.VISIBLE);
            mFCWRL.setVisibility(View.VISIBLE);
            mVehicelStartRL.setVisibility(View.VISIBLE);
        } else {
            mLDWRL.setVisibility(View.GONE);
            mFCWRL.setVisibility(View.GONE);
            mVehicelStartRL.setVisibility(View.GONE);
        }
    }

    /**
     * Picks an ADASConfig constant from the view id and the level, sends its five values in one
     * setADASCfg call and, on success, stores the level under that feature's preference key.
     * Callers pass only pairs handled here: enableADAS passes the ADAS id with ON or OFF,
     * enableADASFunction a feature id with MIDDLE or OFF.
     */
    private void warnSetting(int viewID, final int level) {
        showProgressDialog();
        // Each case assigns a config for the levels its callers pass; the row ids are listed next
        // to the switch ids and share the same mapping.
        ADASConfig config = null;
        switch (viewID) {
            case R.id.rl_camera_warning_fcw:
            case R.id.sc_fcw_enable:
                switch (level) {
                    case LEVEL_OFF:
                        config = ADASConfig.FCW_OFF;
                        break;
                    case LEVEL_LOW:
                        config = ADASConfig.FCW_LOW;
                        break;
                    case LEVEL_MIDDLE:
                        config = ADASConfig.FCW_MIDDLE;
                        break;
                    case LEVEL_HIGH:
                        config = ADASConfig.FCW_HIGH;
                        break;
                    // LEVEL_ON is treated as middle for FCW and LDW.
                    case LEVEL_ON:
                        config = ADASConfig.FCW_MIDDLE;
                        break;
                }
                break;

            case R.id.rl_camera_warning_ldw:
            case R.id.sc_ldw_enable:
                switch (level) {
                    case LEVEL_OFF:
                        config = ADASConfig.LDW_OFF;
                        break;
                    case LEVEL_LOW:
                        config = ADASConfig.LDW_LOW;
                        break;
                    case LEVEL_MIDDLE:
                        config = ADASConfig.LDW_MIDDLE;
                        break;
                    case LEVEL_HIGH:
                        config = ADASConfig.LDW_HIGH;
                        break;
                    case LEVEL_ON:
                        config = ADASConfig.LDW_MIDDLE;
                        break;
                }
                break;

            case R.id.rl_camera_warning_vehicle_start:
            case R.id.sc_vehicle_start_enable:
                switch (level) {
                    case LEVEL_OFF:
                        config = ADASConfig.VEHICEL_START_PROMPT_OFF;
                        break;
                    case LEVEL_MIDDLE:
                        config = ADASConfig.VEHICEL_START_PROMPT_ON;
                        break;
                    case LEVEL_ON:
                        config = ADASConfig.VEHICEL_START_PROMPT_ON;
                        break;
                }
                break;

            case R.id.sc_adas_enable:
                switch (level) {
                    case LEVEL_OFF:
                        config = ADASConfig.ADAS_OFF;
                        break;
                    case LEVEL_ON:
                        config = ADASConfig.ADAS_ON;
                        break;
                }
                break;

        }

        // The whole ADAS configuration goes out at once, so fields a constant does not set come
        // from the preference snapshot taken when ADASConfig was first loaded.
        CameraADAS.getInstance()
                .setADASCfg(config.adasEnabe,
                        config.ldwSensitivity,
                        config.hwwSensitivity,
                        config.fcwSensitivity,
                        config.vehicleStartEnable)
                .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        // On success the master switch also resets the stored feature levels: FCW,
                        // LDW and HWW to high and vehicle start to LEVEL_LOW, which later reads as
                        // on.
                        if (result) {
                            // 展示道路类预警提示框
                            if (viewID == R.id.sc_adas_enable) {
                                // The rows follow the master switch only after the camera accepts;
                                // for example, turning ADAS off hides FCW, LDW and vehicle start.
                                showRoadAndCollision(LEVEL_ON == level);
                                SharedPreferenceUtils.saveAppSettingInt(mContext, getPreferece(R.id.sc_fcw_enable), LEVEL_HIGH);
                                SharedPreferenceUtils.saveAppSettingInt(mContext, getPreferece(R.id.sc_ldw_enable), LEVEL_HIGH);
                                SharedPreferenceUtils.saveAppSettingInt(mContext, getPreferece(R.id.sc_vehicle_start_enable), LEVEL_LOW);
                                SharedPreferenceUtils.saveAppSettingInt(mContext, "sp_adas_setting_hww", LEVEL_HIGH);
                            }
                            // Vehicle start stores 0 or 1 rather than the level, which getVehicel
                            // reads back as OFF or ON; the master switch falls through to the last
                            // branch and saves its own key.
                            if (viewID == R.id.sc_vehicle_start_enable) {
                                saveVehicel(level == LEVEL_OFF ? 0 : 1);
                            } else if (R.id.sc_fcw_enable == viewID) {
                                // FCW also writes the HWW key with the same level, so switching
                                // FCW on stores 2 under both keys.
                                SharedPreferenceUtils.saveAppSettingInt(mContext, getPreferece(viewID), level);
                                SharedPreferenceUtils.saveAppSettingInt(mContext, "sp_adas_setting_hww", level);
                            } else {
                                SharedPreferenceUtils.saveAppSettingInt(mContext, getPreferece(viewID), level);
                            }

                            Toast.makeText(mContext, R.string.prompt_setting_successed, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, R.string.prompt_setting_failed, Toast.LENGTH_SHORT).show();
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Reads the vehicle-start flag through the application context, which works from the static
     * enum initialisation; 0 or a missing value means OFF, anything else ON.
     */
    private static Parameter.Switch getVehicel() {
        int mVehicel = SharedPreferenceUtils.getAppSettingInt(AppContext.getInstance(), "sp_adas_setting_vehicel", 0);
        return mVehicel == 0 ? Parameter.Switch.OFF : Parameter.Switch.ON;
    }

    /**
     * Stores the vehicle-start flag as 0 or 1 for getVehicel.
     */
    private static void saveVehicel(int enabled) {
        SharedPreferenceUtils.saveAppSettingInt(AppContext.getInstance(), "sp_adas_setting_vehicel", enabled);
    }

    /**
     * Maps a feature index (0 ADAS, 1 LDW, 2 HWW, 3 FCW) to its preference key, then converts the
     * stored level to an SDK Level: 0 close, 1 low, 2 middle, 3 high, 4 middle. A missing key
     * reads as LEVEL_OFF and yields close.
     */
    private static Parameter.Level parseLevel(int level) {
        String key = "";
        switch (level) {
            case 0:
                key = "sp_adas_setting_adas";
                break;
            case 1:
                key = "sp_adas_setting_ldw";
                break;
            case 2:
                key = "sp_adas_setting_hww";
                break;
            case 3:
                key = "sp_adas_setting_fcw";
                break;
        }
        int temp = SharedPreferenceUtils
                .getAppSettingInt(AppContext.getInstance(), key, LEVEL_OFF);
        Parameter.Level resultLevel = null;
        switch (temp) {
            case LEVEL_OFF:
                resultLevel = Parameter.Level.close;
                break;
            case LEVEL_LOW:
                resultLevel = Parameter.Level.low;
                break;
            case LEVEL_MIDDLE:
                resultLevel = Parameter.Level.middle;
                break;
            case LEVEL_HIGH:
                resultLevel = Parameter.Level.high;
                break;
            // LEVEL_ON, stored by the master switch, converts to middle; values outside 0..4 leave
            // the result null.
            case LEVEL_ON:
                resultLevel = Parameter.Level.middle;
                break;
        }
        return resultLevel;
    }

    /**
     * Preset full ADAS configurations. Enum constants are created once, when the enum is first
     * used, so every parseLevel and getVehicel argument below is a snapshot of the preferences at
     * that moment and is not read again on later calls.
     */
    private enum ADASConfig {
        /**
         * Master on: every sensitivity high and vehicle start on, matching the values that
         * warnSetting then stores locally on success.
         */
        ADAS_ON(Parameter.Switch.ON,
                Parameter.Level.high,
                Parameter.Level.high,
                Parameter.Level.high,
                Parameter.Switch.ON),
        /**
         * Master off changes only the ADAS switch, keeping the stored levels and vehicle start on.
         */
        ADAS_OFF(Parameter.Switch.OFF,
                parseLevel(1),
                parseLevel(2),
                parseLevel(3),
                Parameter.Switch.ON),
        /**
         * FCW presets keep the stored LDW level. HIGH and LOW also keep the stored HWW level,
         * MIDDLE forces HWW high, and OFF closes both HWW and FCW.
         */
        FCW_HIGH(Parameter.Switch.ON,
                parseLevel(1),
                parseLevel(2),
                Parameter.Level.high,
                getVehicel()),
        FCW_MIDDLE(Parameter.Switch.ON,
                parseLevel(1),
                Parameter.Level.high,
                Parameter.Level.middle,
                getVehicel()),
        FCW_LOW(Parameter.Switch.ON,
                parseLevel(1),
                parseLevel(2),
                Parameter.Level.low,
                getVehicel()),
        FCW_OFF(Parameter.Switch.ON,
                parseLevel(1),
                Parameter.Level.close,
                Parameter.Level.close,
                getVehicel()),
        HWW_HIGH(Parameter.Switch.ON,
                Parameter.Level.high,
                parseLevel(2),
                parseLevel(3),
                getVehicel()),
        HWW_MIDDLE(Parameter.Switch.ON,
                Parameter.Level.middle,
                parseLevel(2),
                parseLevel(3),
                getVehicel()),
        HWW_LOW(Parameter.Switch.ON,
                Parameter.Level.low,
                parseLevel(2),
                parseLevel(3),
                getVehicel()),
        HWW_OFF(Parameter.Switch.ON,
                Parameter.Level.close,
                parseLevel(2),
                parseLevel(3),
                getVehicel()),
        /**
         * LDW presets set only the LDW level and keep the stored HWW and FCW levels.
         */
        LDW_HIGH(Parameter.Switch.ON,
                Parameter.Level.high,
                parseLevel(2),
                parseLevel(3),
                getVehicel()),
        LDW_MIDDLE(Parameter.Switch.ON,
                Parameter.Level.middle,
                parseLevel(2),
                parseLevel(3),
                getVehicel()),
        LDW_LOW(Parameter.Switch.ON,
                Parameter.Level.low,
                parseLevel(2),
                parseLevel(3),
                getVehicel()),
        LDW_OFF(Parameter.Switch.ON,
                Parameter.Level.close,
                parseLevel(2),
                parseLevel(3),
                getVehicel()),
        /**
         * Vehicle-start presets change only the last switch and keep every stored level.
         */
        VEHICEL_START_PROMPT_ON(Parameter.Switch.ON,
                parseLevel(1),
                parseLevel(2),
                parseLevel(3),
                Parameter.Switch.ON),
        VEHICEL_START_PROMPT_OFF(Parameter.Switch.ON,
                parseLevel(1),
                parseLevel(2),
                parseLevel(3),
                Parameter.Switch.OFF);

        /**
         * Public fields read by warnSetting in the order setADASCfg takes them: ADAS switch, LDW,
         * HWW, FCW, vehicle start.
         */
        public Parameter.Switch adasEnabe;
        public Parameter.Level ldwSensitivity;
        public Parameter.Level hwwSensitivity;
        public Parameter.Level fcwSensitivity;
        public Parameter.Switch vehicleStartEnable;

        ADASConfig(Parameter.Switch adasEnabe,
                   Parameter.Level ldwSensitivity,
                   Parameter.Level hwwSensitivity,
                   Parameter.Level fcwSensitivity,
                   Parameter.Switch vehicleStartEnable) {
            this.adasEnabe = adasEnabe;
            this.ldwSensitivity = ldwSensitivity;
            this.hwwSensitivity = hwwSensitivity;
            this.fcwSensitivity = fcwSensitivity;
            this.vehicleStartEnable = vehicleStartEnable;
        }
    }

    /**
     * Preset argument sets for setAudioPlayCfg: system volume, four prompt switches and a language
     * switch.
     */
    private enum AudioConfig {
        /**
         * On presets use volume 100 with every prompt on; off presets use volume 0 with every
         * prompt off.
         */
        AUDIO_ON(100,
                Parameter.Switch.ON,
                Parameter.Switch.ON,
                Parameter.Switch.ON,
                Parameter.Switch.ON,
                Parameter.Switch.ON),
        /**
         * The _CN constants carry language OFF and the _EN ones language ON, which is how the
         * language index reaches the camera.
         */
        AUDIO_ON_CN(100,
                Parameter.Switch.ON,
                Parameter.Switch.ON,
                Parameter.Switch.ON,
                Parameter.Switch.ON,
                Parameter.Switch.OFF),
        AUDIO_ON_EN(100,
                Parameter.Switch.ON,
                Parameter.Switch.ON,
                Parameter.Switch.ON,
                Parameter.Switch.ON,
                Parameter.Switch.ON),
        AUDIO_OFF_CN(0,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF),
        AUDIO_OFF_EN(0,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF,
                Parameter.Switch.ON),
        AUDIO_OFF(0,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF,
                Parameter.Switch.OFF);

        public int systemVolume;
        public Parameter.Switch powerStateEnable;
        public Parameter.Switch eventRecordEnable;
        public Parameter.Switch photographyEnable;
        public Parameter.Switch adasWarningEnable;
        public Parameter.Switch language;

        AudioConfig(int systemVolume,
                    Parameter.Switch powerStateEnable,
                    Parameter.Switch eventRecordEnable,
                    Parameter.Switch photographyEnable,
                    Parameter.Switch adasWarningEnable,
                    Parameter.Switch language) {
            this.systemVolume = systemVolume;
            this.powerStateEnable = powerStateEnable;
            this.eventRecordEnable = eventRecordEnable;
            this.photographyEnable = photographyEnable;
            this.adasWarningEnable = adasWarningEnable;
            this.language = language;
        }
    }


    /**
     * Builds the setAudioPlayCfg call for the voice prompt switch while keeping the language:
     * index 1 picks the _EN preset and anything else the _CN one, so off with index 1 gives
     * AUDIO_OFF_EN (volume 0, language ON). The returned Observable already runs on the ADAS
     * executor and delivers on the main thread.
     */
    private Observable<Boolean> enableAudio(boolean isChecked) {
        AudioConfig audioConfig;
        if (isChecked) {
            if (1 == sVoiceLanguageSelected) {
                audioConfig = AudioConfig.AUDIO_ON_EN;
            } else {
                audioConfig = AudioConfig.AUDIO_ON_CN;
            }
        } else {
            if (1 == sVoiceLanguageSelected) {
                audioConfig = AudioConfig.AUDIO_OFF_EN;
            } else {
                audioConfig = AudioConfig.AUDIO_OFF_CN;
            }
        }

        return CameraADAS.getInstance()
                .setAudioPlayCfg(audioConfig.systemVolume,
                        audioConfig.powerStateEnable,
                        audioConfig.eventRecordEnable,
                        audioConfig.photographyEnable,
                        audioConfig.adasWarningEnable,
                        audioConfig.language)
                .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shows a cancelable, indeterminate wait dialog and starts a 10-second timer that dismisses
     * the dialog then held in mProgressDialog, so a missing reply cannot leave it on screen.
     */
    private void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(mContext, "", getString(R.string.camera_prompt_please_wait), true, true);
        Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * The field is null before the first showProgressDialog call; Dialog.dismiss does nothing on a
     * dialog already closed, so both the timer and a result callback may call this.
     */
    private void dismissProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * One listener for the local switches and the camera-command switches, dispatched on the
     * identity of buttonView. Local switches write preferences through an editor committed at the
     * end; park and edog flip themselves back with a toast when no camera is present or the
     * command fails.
     */
    class MyOnCheckedChanged implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // One editor per event; only the auto-download and auto-trip branches put values into
            // it.
            SharedPreferences.Editor editor = mSharedPreference.edit();
            if (buttonView == mAutoDownSC) {
                editor.putBoolean("sp_camera_auto_download_pic", isChecked);
            } else if (buttonView == mStopTakePictureSC) {
                // This switch is stored through SharedPreferenceUtils, not in the sp_camera file.
                SharedPreferenceUtils.saveAppSetting(SetCameraActivity.this, "sp_setting_take_pic_when_stop", isChecked);
                if (isChecked) {
                    // Analytics events fire only when a switch is turned on.
                    MobclickAgent.onEvent(SetCameraActivity.this, "stopcamera");
                }
            } else if (buttonView == mAutoTripsSC) {
                editor.putBoolean("sp_camera_auto_trips_model", isChecked);
                if (isChecked) {
                    MobclickAgent.onEvent(SetCameraActivity.this, "autotrip");
                }
            } else if (buttonView == mParkModeSC) {
                // Park mode: kind 0 reverts the switch and asks for a camera, kind 2 sends the
                // CameraAit parking command, and other kinds send nothing.
                final int whichCameraConnected = CameraUtils.whichCameraConnected();
                if (whichCameraConnected == 0) {
                    mParkModeSC.setChecked(!isChecked);
                    Toast.makeText(SetCameraActivity.this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_LONG).show();
                    return;
                }
                if (whichCameraConnected == 2) {
                    CameraAit.setCommandCamera(CameraAit.cmdSetParkingSWitchUrl(isChecked ? "ON" : "OFF"))
                            .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean result) {
                                    if (!result) {
                                        try {
                                            // A failed command flips the switch back to its
                                            // previous value; any exception in this UI work is
                                            // swallowed.
                                            mParkModeSC.setChecked(!isChecked);
                                            Toast.makeText(SetCameraActivity.this, R.string.prompt_modify_failed, Toast.LENGTH_LONG).show();
                                        }catch (java.lang.Exception e){

                                        }

                                    }
                                }
                            });
                }
                if (CameraUtils.isWIFIConnected()) {

                }
            } else if (buttonView == mEdogSC) {
                // Edog needs a Wi-Fi connection; without one the change is reverted before any
                // command is sent.
                if (!CameraUtils.isWIFIConnected()) {
                    mEdogSC.setChecked(!isChecked);
                    Toast.makeText(SetCameraActivity.this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_LONG).show();
                    return;
                }
                CameraAit.setCommandCamera(CameraAit.cmdSetEdogSWitchUrl(isChecked ? "ON" : "OFF"))
                        .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean result) {
                                if (!result) {
                                    try {
                                        mEdogSC.setChecked(!isChecked);
                                        Toast.makeText(SetCameraActivity.this, R.string.prompt_modify_failed, Toast.LENGTH_LONG).show();
                                    }catch (java.lang.Exception e){

                                    }

                                }
                            }
                        });
            } else if (buttonView == mVoiceRecordSC) {
                // Only a real press sends a command, so setChecked from initVoiceRecord is not
                // sent back to the camera.
                if (!buttonView.isPressed()) {
                    return;
                }

                CameraUtils.safeOperation(SetCameraActivity.this, false, new Runnable() {
                    @Override
                    public void run() {
                        com.quademex.camera.constant.Parameter.Switch audio = com.quademex.camera.constant.Parameter.Switch.OFF;
                        if (isChecked) {
                            audio = com.quademex.camera.constant.Parameter.Switch.ON;
                        }
                        // The camera kind is checked again at the time of the press: Camera first,
                        // then CameraAit, and otherwise the ADAS SDK.
                        if (CameraUtils.isCameraSelected()) {
                            com.quademex.camera.Camera.setMovieAudio(audio)
                                    .subscribeOn(Schedulers.from(com.quademex.camera.Camera.sExecuter))
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean result) {
                                    if (result) {
                                        Toast.makeText(SetCameraActivity.this, R.string.prompt_setting_successed, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(SetCameraActivity.this, R.string.prompt_setting_failed, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else if (CameraUtils.isCameraAitSelected()) {
                            CameraAit.setCommandCamera(CameraAit.commandVoiceSWitchUrl(isChecked ? "ON" : "OFF"))
                                    .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean result) {
                                            if (result) {
                                                Toast.makeText(SetCameraActivity.this, R.string.prompt_setting_successed, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(SetCameraActivity.this, R.string.prompt_setting_failed, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                        } else {
                            // The ADAS SDK has its own Switch enum, so the boolean is converted
                            // separately from the Camera value above.
                            com.quademex.adas.constant.Parameter.Switch audio1 = isChecked ? com.quademex.adas.constant.Parameter.Switch.ON : com.quademex.adas.constant.Parameter.Switch.OFF;
                            CameraADAS.getInstance().setAudioRecord(audio1)
                                    .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean result) {
                                            if (result) {
                                                Toast.makeText(SetCameraActivity.this, R.string.prompt_setting_successed, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(SetCameraActivity.this, R.string.prompt_setting_failed, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                        }

                    }
                });

            }
            // Runs for every branch that did not return early; branches that put nothing commit an
            // empty edit.
            editor.commit();

        }
    }

    /**
     * Called from onResume. It sets park and edog row visibility by camera kind and, for kinds 2
     * and 3, fetches the camera's Wi-Fi name and password into mWifiSSID and mWifiPWD, which the
     * name and password dialogs need; for kind 2 it then loads park and edog state.
     */
    private void initWifiSSIDAndPWD() {
        final int whichCameraConnected = CameraUtils.whichCameraConnected();
        switch (whichCameraConnected) {
            // Kinds 0 and 1 have no park or edog rows.
            case 0:
            case 1:
                mParkModeRL.setVisibility(View.GONE);
                mEdogRL.setVisibility(View.GONE);
                break;
            // ADAS: the park row is shown (its click opens the G-sensor dialog), edog is hidden,
            // and SSID and password come from the Wi-Fi config reply.
            case 3:
                mParkModeRL.setVisibility(View.VISIBLE);
                mEdogRL.setVisibility(View.GONE);

                CameraADAS.getInstance().getWifiCfg()
                        .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResultConfig.WifiCfg>() {
                            @Override
                            public void call(ResultConfig.WifiCfg result) {
                                try {
                                    mWifiSSID = result.ssid;
                                    mCameraNameTV.setText("" + mWifiSSID);

                                    mWifiPWD = result.pswd;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                break;
            case 2:
                mParkModeRL.setVisibility(View.VISIBLE);
                mEdogRL.setVisibility(View.GONE);//暂选择为不可调节

                // For CameraAit the park row stays only when Tools.isInChina holds and the camera
                // is not sIsNVersion; otherwise it is hidden.
                if (Tools.isInChina(this)) {
                    if (CameraAit.sIsNVersion) {
                        mParkModeRL.setVisibility(View.GONE);
                    } else {
                        mParkModeRL.setVisibility(View.VISIBLE);
                    }
                } else {
                    mParkModeRL.setVisibility(View.GONE);
                }

                // The reply is key=value text; a line "Net.WIFI_AP.SSID=Cam01" gives mWifiSSID
                // "Cam01", and CryptoKey is cut out the same way.
                CameraAit.getStringResult(CameraAit.commandWifiInfoUrl())
                        .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String result) {
                                try {

                                    mWifiSSID = result.split("Net.WIFI_AP.SSID=")[1].split(System.getProperty("line.separator"))[0];
                                    mCameraNameTV.setText("" + mWifiSSID);

                                    mWifiPWD = result.split("Net.WIFI_AP.CryptoKey=")[1].split(System.getProperty("line.separator"))[0];
                                    // Reached only when both keys parse; if parsing throws, park
                                    // and edog state are not loaded and their listeners are never
                                    // attached.
                                    initAitEdogAndPark();
                                } catch (Exception e) {
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Reads the CameraAit park and edog settings, sets both switches and only then attaches the
     * listeners, so showing the restored state sends no commands back. The listeners go on after
     * the edog reply, whether or not its value parsed.
     */
    private void initAitEdogAndPark() {
        CameraAit.getStringResult(CameraAit.cmdGetParkingSWitchUrl())
                .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        try {
                            // The value after "Camera.Menu.ParkMode=" up to the line separator;
                            // "ON" in any letter case checks the switch, and any other value
                            // clears it.
                            final String[] split = result.split("Camera.Menu.ParkMode=")[1].split(System.getProperty("line.separator"));
                            mParkModeSC.setChecked("ON".equalsIgnoreCase(split[0]));
                        } catch (Exception e) {
                        }


                    }
                });
        CameraAit.getStringResult(CameraAit.cmdGetEdogSWitchUrl())
                .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                        try {
                            final String[] split = result.split("Camera.Menu.Edog=")[1].split(System.getProperty("line.separator"));
                            mEdogSC.setChecked("ON".equalsIgnoreCase(split[0]));
                        } catch (Exception e) {
                        }

                        // New listener instances, attached after the setChecked calls above so
                        // they do not fire for the restored values.
                        mParkModeSC.setOnCheckedChangeListener(new MyOnCheckedChanged());
                        mEdogSC.setOnCheckedChangeListener(new MyOnCheckedChanged());
                    }
                });
    }


    /**
     * Reloads ADAS settings and the camera's Wi-Fi details every time the screen becomes visible,
     * then reports the resume to analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initADASConfig();
        initWifiSSIDAndPWD();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Dispatches row clicks: AP mode, device info, time sync and SD info need Wi-Fi and run
     * directly, the instructions row needs nothing, and the remaining rows run inside
     * CameraUtils.safeOperation.
     */
    @Override
    public void onClick(View v) {
        // Enabling AP mode needs the phone on Wi-Fi first.
        if (v.getId() == R.id.rl_enable_ap) {
            if (!CameraUtils.isWIFIConnected()) {
                Toast.makeText(this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT).show();
                return;
            }
            changeMode();
        } else if (v.getId() == R.id.rl_camera_info) {
            if (!CameraUtils.isWIFIConnected()) {
                Toast.makeText(this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT).show();
                return;
            }
            startActivity(new Intent(this, CameraInfoActivity.class));
        } else if (v.getId() == R.id.rl_camera_instructions) {
            startActivity(new Intent(this, ChooseSetAutoBotActivity.class));
        } else if (v.getId() == R.id.rl_check_time) {
            if (!CameraUtils.isWIFIConnected()) {
                Toast.makeText(this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT).show();
                return;
            }
            // Time sync by camera kind: Camera gets date and time as two commands, CameraAit a
            // single command URL, and other cameras get no command.
            if (isCameraSelected) {
                Date date = Calendar.getInstance().getTime();
                // Phone time formatted as yyyy-MM-dd and HH:mm:ss with a fixed locale, so the
                // digits and separators do not depend on the phone's language.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
                String simpleDate = simpleDateFormat.format(date);
                String simpleTime = timeFormat.format(date);
                // The date reply is ignored; only the time reply produces a toast.
                com.quademex.camera.Camera.setDate(simpleDate)
                        .subscribeOn(Schedulers.from(com.quademex.camera.Camera.sExecuter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
                com.quademex.camera.Camera.setTime(simpleTime)
                        .subscribeOn(Schedulers.from(com.quademex.camera.Camera.sExecuter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean result) {
                                if (result) {
                                    Toast.makeText(SetCameraActivity.this, R.string.camera_check_time_success, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(SetCameraActivity.this, R.string.camera_check_time_failed, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else if (CameraUtils.isCameraAitSelected()) {
                CameraAit.setCommandCamera(CameraAit.commandCameraTimeSettingsUrl())
                        .subscribeOn(Schedulers.from(com.quademex.camera.Camera.sExecuter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onGetResult);
            } else {
                // Other camera kinds only read the ADAS selection here.
                boolean isCameraADASSelected = CameraUtils.isCameraADASSelected();
            }
        } else if (v.getId() == R.id.rl_camera_sd_info) {
            if (!CameraUtils.isWIFIConnected()) {
                Toast.makeText(this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT).show();
                return;
            }

            // SD 是否存在
            CameraAit.isSDExist()
                    .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean result) {
                            // Without an SD card this stops with a prompt; otherwise sIsNVersion
                            // cameras report storage in one reply and the others need two.
                            if (!result) {
                                Toast.makeText(AppContext.getInstance(), R.string.camera_prompt_please_insert_sdcard, Toast.LENGTH_SHORT).show();
                            } else {
                                if (CameraAit.sIsNVersion) {
                                    CameraAit.getTFCardSize().subscribeOn(Schedulers.from(CameraAit.sExecuter))
                                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String content) {
                                            if (content != null) {
                                                try {
                                                    // The value after "ApkStorageStatus=" holds
                                                    // space-separated fields shown as total, emergency
                                                    // video remaining and normal video remaining; "A B
                                                    // C" gives total A, emergency B and normal C, and a
                                                    // short reply shows "No information".
                                                    String[] space = content.split("ApkStorageStatus=")[1].split(" ");
                                                    Toast.makeText(SetCameraActivity.this, "总共:" + space[0] + "," +
                                                            "紧急视频剩余:" + space[1] + "," + "普通视频剩余:" + space[2], Toast.LENGTH_LONG).show();

                                                } catch (Exception e) {
                                                    Toast.makeText(SetCameraActivity.this, "No information", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(SetCameraActivity.this, "No information", Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    });

                                } else {

                                    // 查看录像SD卡容量
                                    CameraAit.getSDFreeSpace()
                                            .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<String>() {
                                                @Override
                                                public void call(String freeSpace) {
                                                    if (freeSpace != null) {
                                                        // Free space is read first and kept in a final local
                                                        // so the nested total-space callback can show both.
                                                        final String space = freeSpace.split("SDFreeSpace=")[1].split(System.getProperty("line.separator"))[0];
                                                        // Total space is requested only after free space
                                                        // parsed; a null reply for either shows nothing.
                                                        CameraAit.getSDTotalSpace().subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                                                            @Override
                                                            public void call(String total) {
                                                                if (total != null) {
                                                                    final String total_SDSpace = total.split("SDTotalSpace=")[1].split(System.getProperty("line.separator"))[0];
                                                                    Toast.makeText(SetCameraActivity.this, "Total:" + total_SDSpace + ",Free：" + space, Toast.LENGTH_LONG).show();
                                                                }
                                                            }
                                                        });
                                                    }

                                                }
                                            });

                                }
                            }
                        }
                    });

        } else {
            // The Runnable acts by view id; ids without a case here do nothing inside it.
            CameraUtils.safeOperation(this, false, new Runnable() {
                @Override
                public void run() {
                    switch (v.getId()) {
                        case R.id.rl_camera_calibration:
                            // Calibration opens the guide activity at step 7.
                            startActivity(new Intent(SetCameraActivity.this, SetAutoBotSGuideActivity.class).putExtra("step", 7));
                            break;
                        case R.id.rl_reset_camera:
                            SetCamera(getString(R.string.prompt_confirm_systerm_reset), R.id.rl_reset_camera);
                            break;
                        case R.id.rl_camera_name:
                            // CameraAit sIsNVersion cameras cannot be renamed from here, so the
                            // tap is ignored.
                            if (CameraUtils.isCameraAitSelected() && CameraAit.sIsNVersion) {
                                return;
                            }
                            SetNameAndPWD(getString(R.string.camera_prompt_input_camera_name), R.id.rl_camera_name);
                            break;
                        case R.id.rl_camera_pwd:
                            SetNameAndPWD(getString(R.string.camera_prompt_input_camera_password), R.id.rl_camera_pwd);
                            break;
                        case R.id.rl_format_cameraSDCard:
                            // SD formatting is offered only for kind 2, and only after the camera
                            // reports a card.
                            if (CameraUtils.whichCameraConnected() == 2) {

                                CameraAit.isSDExist()
                                        .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Action1<Boolean>() {
                                            @Override
                                            public void call(Boolean result) {
                                                if (!result) {
                                                    Toast.makeText(AppContext.getInstance(), R.string.camera_prompt_please_insert_sdcard, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    SetCamera(getString(R.string.prompt_confirm_format_sdcard), R.id.rl_format_cameraSDCard);
                                                }
                                            }
                                        });
                            }
                            break;
                        default:
                            break;
                    }
                }

            });
        }
    }

    /**
     * Starts moving the camera onto the phone's hotspot. It returns at once when the camera is
     * already on it or no camera is present; otherwise it starts the command chain for the camera
     * kind and then shows a progress dialog that the chain and the handler update or close.
     */
    protected void changeMode() {
        // Already on the hotspot: nothing is sent and no dialog opens.
        if (isConnectedAp) {
            Toast.makeText(this, R.string.connected_wifiAP, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (CameraUtils.whichCameraConnected()) {
            case 0:
                Toast.makeText(this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                changeCameraMode(mContext);
                break;
            case 2:
                changeCameraAITMode(mContext);
                break;
            case 3:
                changeCameraADASMode(mContext);
                break;
            default:
                break;
        }
        // Opened after the chain starts; replies are posted to the main thread, so they run after
        // this line and find the dialog in place.
        mChangeModeDialog = ProgressDialog.show(this, "", getString(R.string.changing_mode));
    }

    /**
     * Asks the ADAS camera to join the hotspot named by Camera.sAPName with Camera.sAPPassword. A
     * true reply marks Wi-Fi AP mode and schedules step 0 of IP discovery 5 seconds later; a false
     * reply posts message -2.
     */
    void changeCameraADASMode(Context context) {

        CameraADAS.getInstance().reqAPConnect(com.quademex.camera.Camera.sAPName, Camera.sAPPassword)
                .map(new Func1<Boolean, Object>() {
                    @Override
                    public Observable<Boolean> call(Boolean result) {

                        // This runs on the Camera SDK executor, so all UI work is handed to
                        // mHandler.
                        if (result) {
                            android.util.Log.d(TAG, "ADAS记录仪模式切换成功...");
                            com.quademex.camera.Camera.setWifiAP(true);
                            mHandler.sendEmptyMessageDelayed(SET_ADAS, 5000);
                        } else {
                            mHandler.sendEmptyMessage(-2);
                            return Observable.error(new Exception("DVR重启失败"));
                        }
                        // The mapped value only reaches onNext, which ignores it; success and
                        // failure are reported through the handler messages above.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.from(com.quademex.camera.Camera.sExecuter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // onCompleted only updates the dialog text and makes it cancelable; the
                    // handler closes it when discovery ends.
                    @Override
                    public void onCompleted() {
                        if (null != mChangeModeDialog && mChangeModeDialog.isShowing()) {
                            mChangeModeDialog.setCancelable(true);
                            mChangeModeDialog.setMessage(getString(R.string.switch_device_success));
                        }
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onError(Throwable e) {
                        // Error path: failure toast and a cancelable dialog showing the failure
                        // text.
                        Toast.makeText(mContext, R.string.switch_device_failed, 1).show();
                        if (null != mChangeModeDialog && mChangeModeDialog.isShowing()) {
                            mChangeModeDialog.setCancelable(true);
                            mChangeModeDialog.setMessage(getString(R.string.switch_device_failed));

                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    //    AIT sta模式切换
    void changeCameraAITMode(Context context) {
        //sta 模式,sta-->ap模式
        CameraAit.setCommandCamera(CameraAit.commandHotspotUpdateUrl(Camera.sAPName, Camera.sAPPassword))
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    // CameraAit switch as three commands in order: store the hotspot name and
                    // password, enable hotspot mode, then reactivate. A false reply at either of
                    // the first two steps becomes Observable.error and ends in onError.
                    @Override
                    public Observable<Boolean> call(Boolean result) {
                        if (result) {
                            //修改sta信息
                            System.out.println("-======STA信息设置");
                            return CameraAit.setCommandCamera(CameraAit.commandHotspotenableUrl(true));
                        } else {
                            return Observable.error(new Exception("STA信息设置失败"));
                        }
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean result) {
                        if (result) {
                            //STA主动连接Ap,复位
                            System.out.println("-======STA复位");
                            return CameraAit.setCommandCamera(CameraAit.commandHotSpotReactivateUrl());
                        } else {
                            return Observable.error(new Exception("STA信息设置失败"));
                        }
                    }
                })
                .map(new Func1<Boolean, Object>() {
                    @Override
                    public Observable<Boolean> call(Boolean result) {
                        if (result) {
                            // After a successful reactivation the AP flag is set and step 0 of
                            // discovery is scheduled 5 seconds later.
                            com.quademex.camera.Camera.setWifiAP(true);
                            System.out.println("-======APP模式切换成功");
                            mHandler.sendEmptyMessageDelayed(SET_ADAS, 5000);
                        } else {
                            return Observable.error(new Exception("DVR重启失败"));
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.from(com.quademex.camera.Camera.sExecuter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (null != mChangeModeDialog && mChangeModeDialog.isShowing()) {
                            mChangeModeDialog.setCancelable(true);
                            mChangeModeDialog.setMessage(getString(R.string.switch_device_success));
                        }
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, R.string.switch_device_failed, 1).show();
                        if (null != mChangeModeDialog && mChangeModeDialog.isShowing()) {
                            mChangeModeDialog.setCancelable(true);
                            mChangeModeDialog.setMessage(getString(R.string.switch_device_failed));
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Camera kind 1: set the hotspot credentials, switch the camera to client mode, then reconnect
     * its Wi-Fi. A false reply in the first two steps ends the chain in onError.
     */
    void changeCameraMode(Context context) {
        com.quademex.camera.Camera.setWifiAPInfo(Camera.sAPName, Camera.sAPPassword)
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean result) {
                        if (result) {
                            //修改ap信息
                            System.out.println("-======wifi信息设置");
                            return Camera.setWifiAPClient();
                        } else {
                            return Observable.error(new Exception("wifi信息设置失败"));
                        }
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean result) {
                        if (result) {
                            //切换模式
                            System.out.println("-======DVR模式切换");
                            return Camera.reconnectWIFI();
                        } else {
                            return Observable.error(new Exception("DVR模式切换失败"));
                        }
                    }
                })
                .map(new Func1<Boolean, Object>() {
                    @Override
                    public Observable<Boolean> call(Boolean result) {
                        if (result) {
                            com.quademex.camera.Camera.setWifiAP(true);
                            System.out.println("-======APP模式切换成功");
                            // Same success handling as the other kinds: the AP flag is set and
                            // step 0 of discovery runs 5 seconds later.
                            mHandler.sendEmptyMessageDelayed(SET_ADAS, 5000);
                        } else {
                            return Observable.error(new Exception("DVR重启失败"));
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.from(com.quademex.camera.Camera.sExecuter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        if (null != mChangeModeDialog && mChangeModeDialog.isShowing()) {
                            mChangeModeDialog.setCancelable(true);
                            mChangeModeDialog.setMessage(getString(R.string.switch_device_success));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mContext, R.string.switch_device_failed, 1).show();
                        if (null != mChangeModeDialog && mChangeModeDialog.isShowing()) {
                            mChangeModeDialog.setCancelable(true);
                            mChangeModeDialog.setMessage(getString(R.string.switch_device_failed));
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }


    /**
     * Final failure of IP discovery: updates the AP description and asks the user to reset the
     * device's Wi-Fi.
     */
    private void connectedApError() {
        mEnableAPDesTV.setText(R.string.hot_connection_failed);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.attention);
        builder.setMessage(getString(R.string.reset_device_wifi));
        builder.setPositiveButton(R.string.sure, null);
        builder.show();
    }

    /**
     * Opens an input dialog for the camera's Wi-Fi name or password, chosen by the row id. On
     * confirm it checks the text and sends it together with the other credential: a new password
     * goes with mWifiSSID and a new name with mWifiPWD, both filled by initWifiSSIDAndPWD.
     */
    private void SetNameAndPWD(String title, final int id) {
        final ConfirmDialog dialog = new ConfirmDialog(this, title, getString(R.string.sure), getString(R.string.cancel), true, new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel(ConfirmDialog dialog1) {
                dialog1.dismiss();
            }

            @Override
            public void doConfirm(ConfirmDialog dialog1) {
                // The input is trimmed, so leading and trailing spaces never reach the camera.
                String trim = dialog1.getEditText().getText().toString().trim();
                // Empty input keeps the dialog open; the return skips the dismiss at the end.
                if (trim.isEmpty()) {
                    Toast.makeText(SetCameraActivity.this, R.string.validation_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (id == R.id.rl_camera_pwd) {
                    // Passwords need at least 8 characters after trimming, so " abc12345 " is
                    // accepted as "abc12345".
                    if (trim.length() < 8) {
                        Toast.makeText(SetCameraActivity.this, R.string.validation_password_length_8, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The Camera kind takes the password alone; CameraAit and ADAS need the SSID
                    // too, so they stop early while mWifiSSID has not been loaded.
                    if (isCameraSelected) {
                        com.quademex.camera.Camera.setPassphrase(trim)
                                .subscribeOn(Schedulers.from(com.quademex.camera.Camera.sExecuter))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(onResOfSetPwdOrName(trim, null));
                    } else if (CameraUtils.isCameraAitSelected()) {
                        if (mWifiSSID == null) {
                            Toast.makeText(SetCameraActivity.this, R.string.prompt_modify_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        setAitWifi(mWifiSSID, trim);
                    } else {
                        if (mWifiSSID == null) {
                            Toast.makeText(SetCameraActivity.this, R.string.prompt_modify_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        setAdasWifi(mWifiSSID, trim);
                    }

                } else if (id == R.id.rl_camera_name) {
                    if (isCameraSelected) {
                        com.quademex.camera.Camera.setSSID(trim)
                                .subscribeOn(Schedulers.from(Camera.sExecuter))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(onResOfSetPwdOrName(null, trim));
                    } else if (CameraUtils.isCameraAitSelected()) {
                        if (mWifiSSID == null) {
                            Toast.makeText(SetCameraActivity.this, R.string.prompt_modify_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A rename keeps the password read from the camera.
                        setAitWifi(trim, mWifiPWD);
                    } else {
                        if (mWifiSSID == null) {
                            Toast.makeText(SetCameraActivity.this, R.string.prompt_modify_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        setAdasWifi(trim, mWifiPWD);
                    }
                }
                // Reached after any send; failed checks return before it.
                dialog1.dismiss();
            }

            // Sends name and password to the ADAS camera. The == test compares references: it is
            // true on the rename path, which passes mWifiPWD itself, and then the command is sent
            // right away.
            private void setAdasWifi(final String ssid, final String trim1) {
                if (trim1 == mWifiPWD) {
                    CameraADAS.getInstance().setSSIDAndPWD(ssid, trim1)
                            .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(onResOfSetPwdOrName(trim1, ssid));
                }
                // A prompt showing the new password follows in both paths, and its confirm button
                // sends setSSIDAndPWD.
                View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt_info, null);
                CheckBox mCB = (CheckBox) mView.findViewById(R.id.checkbox);
                mCB.setVisibility(View.GONE);
                TextView mContentTV = (TextView) mView.findViewById(R.id.tv_prompt_content);
                TextView mTitleTV = (TextView) mView.findViewById(R.id.tv_prompt_title);
                TextView mDismissTV = (TextView) mView.findViewById(R.id.tv_cancle);
                TextView mConfrimTV = (TextView) mView.findViewById(R.id.tv_sure);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setView(mView);
                mTitleTV.setText(R.string.attention);
                // The content is the warning line, a newline, then the new-password label followed
                // by the password itself.
                mContentTV.setText(getString(R.string.prompt_info_adas_wifi_cipher_modify)
                        + "\n" + getString(R.string.prompt_info_adas_wifi_new_cipher) + trim1);
                final AlertDialog showDialog = builder.show();
                mDismissTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog.dismiss();
                    }
                });
                mConfrimTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraADAS.getInstance().setSSIDAndPWD(ssid, trim1)
                                .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(onResOfSetPwdOrName(trim1, ssid));
                        showDialog.dismiss();
                    }
                });
            }

            // CameraAit takes name and password in one update command; on success onResOfSet sends
            // a reactivate command, and the final toast reflects that second reply.
            private void setAitWifi(final String ssid, final String trim1) {
                CameraAit.setCommandCamera(CameraAit.commandUpdateUrl(ssid, trim1))
                        .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onResOfSet(trim1, ssid));
            }

            private Action1<Boolean> onResOfSet(final String trim, final String ssid) {
                return new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if (result) {
                            // Reactivation is sent only after the update succeeded; a failed
                            // update shows the failure toast directly.
                            CameraAit.setCommandCamera(CameraAit.commandReactivateUrl())
                                    .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(onResOfSetPwdOrName(trim, ssid));
                        } else {
                            showResult(result, getString(R.string.prompt_modify_successed_restart), getString(R.string.prompt_modify_failed));
                        }
                    }
                };
            }

            // Final result toast: the Camera kind gets the success text about a restart, the other
            // kinds the text about reconnecting.
            private Action1<Boolean> onResOfSetPwdOrName(final String trim, final String ssid) {
                return new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        if (isCameraSelected) {
                            showResult(result, getString(R.string.prompt_modify_successed_restart), getString(R.string.prompt_modify_failed));
                        } else {
                            showResult(result, getString(R.string.prompt_modify_successed_reconnected), getString(R.string.prompt_modify_failed));
                        }
                    }
                };
            }

        });
        dialog.show();
        // The password row and the name row get different input types, and the name row is filled
        // with the current SSID.
        if (id == R.id.rl_camera_pwd) {
            dialog.getEditText().setInputType(129);
        } else if (id == R.id.rl_camera_name) {
            dialog.getEditText().setInputType(1);
            dialog.getEditText().setText("" + mWifiSSID);
        }
        // Touches outside the dialog do not close it; only its buttons do.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Toasts the success or failure text for a camera's boolean reply.
     */
    private void showResult(Boolean result, String success, String failed) {
        if (result) {
            Toast.makeText(this, success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirmation dialog for formatting the SD card or resetting the camera, chosen by row id;
     * confirming sends the command for the selected camera kind and toasts the result.
     */
    private void SetCamera(String title, final int id) {
        final ConfirmDialog dialog = new ConfirmDialog(this, title, getString(R.string.sure), getString(R.string.cancel), false, new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm(ConfirmDialog dialog1) {
                if (id == R.id.rl_format_cameraSDCard) {
                    if (isCameraSelected) {
                        com.quademex.camera.Camera.format(com.quademex.camera.constant.Parameter.Switch.ON)
                                .subscribeOn(Schedulers.from(Camera.sExecuter))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean result) {
                                        if (result) {
                                            // After a successful Camera format the firmware-load
                                            // flag is cleared and the version is read and saved
                                            // again.
                                            CameraUtils.saveBooleanOfCamera(SetCameraActivity.this, "sp_camera_fw_load_enabled", false);
                                            CameraUtils.getVersionOfCameraAndSave(SetCameraActivity.this);
                                        }
                                        showResult(result, getString(R.string.prompt_operation_successed), getString(R.string.prompt_operation_failed));
                                    }
                                });
                    } else if (CameraUtils.isCameraAitSelected()) {
                        CameraAit.setCommandCamera(CameraAit.commandFormaSDCardtUrl())
                                .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean result) {
                                        showResult(result, getString(R.string.prompt_operation_successed), getString(R.string.prompt_operation_failed));
                                    }
                                });
                    } else {
                        CameraADAS.getInstance().formatSDCard()
                                .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean result) {
                                        showResult(result, getString(R.string.prompt_operation_successed), getString(R.string.prompt_operation_failed));
                                    }
                                });
                    }
                } else if (id == R.id.rl_reset_camera) {
                    if (isCameraSelected) {
                        com.quademex.camera.Camera.resetSystem()
                                .subscribeOn(Schedulers.from(Camera.sExecuter))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean result) {
                                        showResult(result, getString(R.string.prompt_operation_successed), getString(R.string.prompt_operation_failed));
                                    }
                                });
                    } else if (CameraUtils.isCameraAitSelected()) {
                        CameraAit.setCommandCamera(CameraAit.commandFactoryResetUrl())
                                .subscribeOn(Schedulers.from(CameraAit.sExecuter)).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean result) {
                                        showResult(result, getString(R.string.prompt_operation_successed), getString(R.string.prompt_operation_failed));
                                    }
                                });
                    } else {
                        CameraADAS.getInstance().resetFactory()
                                .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean result) {
                                        showResult(result, getString(R.string.prompt_operation_successed), getString(R.string.prompt_operation_failed));
                                        // An ADAS reset also puts the local G-sensor levels back
                                        // to the defaults used when reading them, 0 and 2, both in
                                        // memory and in preferences.
                                        sGSensor = 0;
                                        sGEmerge = 2;
                                        SharedPreferenceUtils.saveAppSettingInt(mContext, "sp_adas-setting_gsensor", sGSensor);
                                        SharedPreferenceUtils.saveAppSettingInt(mContext, "sp_adas-setting_gemerge", sGEmerge);
                                    }
                                });
                    }
                }
                // The dialog closes right after the command is sent, before the reply arrives.
                dialog1.dismiss();
            }

            @Override
            public void doCancel(ConfirmDialog dialog) {
                dialog.dismiss();
            }

        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Maps a switch or row id to the preference key that warnSetting and initADASConfig use for
     * that feature.
     */
    private String getPreferece(int viewId) {
        String key = "";
        switch (viewId) {
            case R.id.rl_camera_warning_fcw:
            case R.id.sc_fcw_enable:
                key = "sp_adas_setting_fcw";
                break;

            case R.id.rl_camera_warning_ldw:
            case R.id.sc_ldw_enable:
                key = "sp_adas_setting_ldw";
                break;

            case R.id.rl_camera_warning_vehicle_start:
            case R.id.sc_vehicle_start_enable:
                key = "sp_adas_setting_vehicel";
                break;

            case R.id.sc_adas_enable:
                key = "sp_adas_setting_adas";
                break;
        }
        return key;
    }
}
