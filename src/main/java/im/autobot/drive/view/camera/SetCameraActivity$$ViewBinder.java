/*
 * Connects the views of a camera settings screen to fields of a SetCameraActivity, using
 * ButterKnife's generated-binder contract. bind looks up every view by resource id inside source
 * through the Finder, casts it to the type of the matching field and stores it on target. Six
 * switches also get a checked-change listener that forwards each toggle to a method on target, so
 * target's handlers run only once bind has finished. unbind clears the same fields, so the
 * activity must not read them after that call.
 */
package im.autobot.drive.view.camera;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.autobot.drive.R;

/**
 * The type parameter accepts SetCameraActivity or any subclass, so one binder serves a whole class
 * hierarchy; each field and handler it touches must be visible from this package.
 */
public class SetCameraActivity$$ViewBinder<T extends SetCameraActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are looked up in source (usually the activity or its root view) through finder, which
     * hides how the lookup is done; the finder and target are final so the anonymous listeners
     * below can capture them.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field if the id is not in the
        // layout, and castView repeats the id and text so a view of the wrong type is reported
        // with the same name; both calls surface layout mistakes at bind time instead of as later
        // null or cast errors.
        target.mCameraNameRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_name, "field 'mCameraNameRL'"), R.id.rl_camera_name, "field 'mCameraNameRL'");
        target.mCameraPwdRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_pwd, "field 'mCameraPwdRL'"), R.id.rl_camera_pwd, "field 'mCameraPwdRL'");
        target.mCameraInfoRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_info, "field 'mCameraInfoRL'"), R.id.rl_camera_info, "field 'mCameraInfoRL'");
        target.mResetCameraRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_reset_camera, "field 'mResetCameraRL'"), R.id.rl_reset_camera, "field 'mResetCameraRL'");
        target.mFormatCameraSDCardRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_format_cameraSDCard, "field 'mFormatCameraSDCardRL'"), R.id.rl_format_cameraSDCard, "field 'mFormatCameraSDCardRL'");
        target.mInstructionsRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_instructions, "field 'mInstructionsRL'"), R.id.rl_camera_instructions, "field 'mInstructionsRL'");
        target.mCheckTimeRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_check_time, "field 'mCheckTimeRL'"), R.id.rl_check_time, "field 'mCheckTimeRL'");
        target.mCheckSDRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_sd_info, "field 'mCheckSDRL'"), R.id.rl_camera_sd_info, "field 'mCheckSDRL'");
        // mStopTakePictureSC, mAutoTripsSC and mAutoDownSC are stored as plain references only;
        // this binder attaches no listener to them, so their state changes are handled somewhere
        // other than here.
        target.mStopTakePictureSC = finder.castView((View) finder.findRequiredView(source, R.id.sc_stop_take_picture, "field 'mStopTakePictureSC'"), R.id.sc_stop_take_picture, "field 'mStopTakePictureSC'");
        target.mAutoTripsSC = finder.castView((View) finder.findRequiredView(source, R.id.sc_auto_trial_model, "field 'mAutoTripsSC'"), R.id.sc_auto_trial_model, "field 'mAutoTripsSC'");
        target.mAutoDownSC = finder.castView((View) finder.findRequiredView(source, R.id.sc_autodown, "field 'mAutoDownSC'"), R.id.sc_autodown, "field 'mAutoDownSC'");
        target.mParkModeRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_parkmode, "field 'mParkModeRL'"), R.id.rl_parkmode, "field 'mParkModeRL'");
        target.mEdogRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_edog, "field 'mEdogRL'"), R.id.rl_edog, "field 'mEdogRL'");
        // mParkModeSC, mEdogSC and mVoiceRecordSC below likewise get a field but no listener from
        // this binder.
        target.mParkModeSC = finder.castView((View) finder.findRequiredView(source, R.id.sc_parking, "field 'mParkModeSC'"), R.id.sc_parking, "field 'mParkModeSC'");
        target.mEdogSC = finder.castView((View) finder.findRequiredView(source, R.id.sc_edog, "field 'mEdogSC'"), R.id.sc_edog, "field 'mEdogSC'");
        target.mVoiceRecordRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_voice_record, "field 'mVoiceRecordRL'"), R.id.rl_camera_voice_record, "field 'mVoiceRecordRL'");
        target.mVoiceRecordSC = finder.castView((View) finder.findRequiredView(source, R.id.sc_voice_record, "field 'mVoiceRecordSC'"), R.id.sc_voice_record, "field 'mVoiceRecordSC'");
        target.mVoiceLanguageRL = finder.castView((View) finder.findRequiredView(source, R.id.ly_voice_language, "field 'mVoiceLanguageRL'"), R.id.ly_voice_language, "field 'mVoiceLanguageRL'");
        target.mEmergeModeRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_emergemode, "field 'mEmergeModeRL'"), R.id.rl_emergemode, "field 'mEmergeModeRL'");
        target.mCalibrationRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_calibration, "field 'mCalibrationRL'"), R.id.rl_camera_calibration, "field 'mCalibrationRL'");
        target.mWarnRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_warn, "field 'mWarnRL'"), R.id.rl_camera_warn, "field 'mWarnRL'");
        target.mFCWRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_warning_fcw, "field 'mFCWRL'"), R.id.rl_camera_warning_fcw, "field 'mFCWRL'");
        target.mLDWRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_warning_ldw, "field 'mLDWRL'"), R.id.rl_camera_warning_ldw, "field 'mLDWRL'");
        target.mVehicelStartRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_warning_vehicle_start, "field 'mVehicelStartRL'"), R.id.rl_camera_warning_vehicle_start, "field 'mVehicelStartRL'");
        target.mLightingRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_warning_lighting, "field 'mLightingRL'"), R.id.rl_camera_warning_lighting, "field 'mLightingRL'");
        target.mAudioRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera_audio, "field 'mAudioRL'"), R.id.rl_camera_audio, "field 'mAudioRL'");
        // One local is reused for each switch that needs both a field and a listener, because the
        // same looked-up view must be stored and also given its listener.
        View view;
        // The description names both the field and the handler method, so a missing view is
        // reported against both members that depend on it.
        view = (View) finder.findRequiredView(source, R.id.sc_adas_enable, "field 'mADASSC' and method 'enableADAS'");
        // The raw view is cast separately to CompoundButton for the listener, which holds as long
        // as the layout element is a switch or other checkable button; a plain View at this id
        // would throw ClassCastException here.
        target.mADASSC = finder.castView(view, R.id.sc_adas_enable, "field 'mADASSC'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The listener passes the toggled button and its new state straight through, so
            // enableADAS sees exactly what the user set.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.enableADAS(buttonView, isChecked);
            }
        });
        // FCW, LDW and vehicle start all forward to enableADASFunction, which must tell them apart
        // by buttonView; for example turning mLDWSC off calls enableADASFunction with the LDW
        // switch and false.
        view = (View) finder.findRequiredView(source, R.id.sc_fcw_enable, "field 'mFCWSC' and method 'enableADASFunction'");
        target.mFCWSC = finder.castView(view, R.id.sc_fcw_enable, "field 'mFCWSC'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.enableADASFunction(buttonView, isChecked);
            }
        });
        // Same handler as the FCW switch, so any change to enableADASFunction affects all three
        // warning switches at once.
        view = (View) finder.findRequiredView(source, R.id.sc_ldw_enable, "field 'mLDWSC' and method 'enableADASFunction'");
        target.mLDWSC = finder.castView(view, R.id.sc_ldw_enable, "field 'mLDWSC'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.enableADASFunction(buttonView, isChecked);
            }
        });
        // Third switch sharing enableADASFunction; a new ADAS switch would need its own branch in
        // that method, not just a listener here.
        view = (View) finder.findRequiredView(source, R.id.sc_vehicle_start_enable, "field 'mVehicleStartSC' and method 'enableADASFunction'");
        target.mVehicleStartSC = finder.castView(view, R.id.sc_vehicle_start_enable, "field 'mVehicleStartSC'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.enableADASFunction(buttonView, isChecked);
            }
        });
        // The lighting prompt switch has its own handler rather than the shared ADAS one.
        view = (View) finder.findRequiredView(source, R.id.sc_lighting_prompt_enable, "field 'mLightingSC' and method 'enableLightingPrompt'");
        target.mLightingSC = finder.castView(view, R.id.sc_lighting_prompt_enable, "field 'mLightingSC'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.enableLightingPrompt(buttonView, isChecked);
            }
        });
        // The audio switch forwards to switchAudio; like the others, its listener fires whenever
        // the checked state changes, including changes made from code.
        view = (View) finder.findRequiredView(source, R.id.sc_audio_switch, "field 'mAudioSC' and method 'switchAudio'");
        target.mAudioSC = finder.castView(view, R.id.sc_audio_switch, "field 'mAudioSC'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.switchAudio(buttonView, isChecked);
            }
        });
        // These text views are filled by the activity with current values such as sensitivity
        // levels, the chosen language and the camera name.
        target.mGSenseorSensibilityTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_g_sensor_sensibility, "field 'mGSenseorSensibilityTV'"), R.id.tv_g_sensor_sensibility, "field 'mGSenseorSensibilityTV'");
        target.mEmergeSensibilityTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_g_emerge_sensibility, "field 'mEmergeSensibilityTV'"), R.id.tv_g_emerge_sensibility, "field 'mEmergeSensibilityTV'");
        target.mVoiceLanguageTV = finder.castView((View) finder.findRequiredView(source, R.id.tx_voice_language_selected, "field 'mVoiceLanguageTV'"), R.id.tx_voice_language_selected, "field 'mVoiceLanguageTV'");
        target.mCameraNameTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_camera_name, "field 'mCameraNameTV'"), R.id.tv_camera_name, "field 'mCameraNameTV'");
        // mEnableAPRL, mEnableAPDesTV, mAutoEnableAPRL and mAutoOpenAPSC are bound as references
        // only; no listeners are attached to them here.
        target.mEnableAPRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_enable_ap, "field 'mEnableAPRL'"), R.id.rl_enable_ap, "field 'mEnableAPRL'");
        target.mEnableAPDesTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_enable_ap_des, "field 'mEnableAPDesTV'"), R.id.tv_enable_ap_des, "field 'mEnableAPDesTV'");
        target.mAutoEnableAPRL = finder.castView((View) finder.findRequiredView(source, R.id.rl_auto_enable_ap, "field 'mAutoEnableAPRL'"), R.id.rl_auto_enable_ap, "field 'mAutoEnableAPRL'");
        target.mAutoOpenAPSC = finder.castView((View) finder.findRequiredView(source, R.id.sc_auto_open_ap, "field 'mAutoOpenAPSC'"), R.id.sc_auto_open_ap, "field 'mAutoOpenAPSC'");
        // mSTABT, mSTAChangeBT and mSTAResetBT are bound to the ids sta, sta_change and sta_reset
        // with no click listeners from this binder.
        target.mSTABT = finder.castView((View) finder.findRequiredView(source, R.id.sta, "field 'mSTABT'"), R.id.sta, "field 'mSTABT'");
        target.mSTAChangeBT = finder.castView((View) finder.findRequiredView(source, R.id.sta_change, "field 'mSTAChangeBT'"), R.id.sta_change, "field 'mSTAChangeBT'");
        target.mSTAResetBT = finder.castView((View) finder.findRequiredView(source, R.id.sta_reset, "field 'mSTAResetBT'"), R.id.sta_reset, "field 'mSTAResetBT'");
    }

    /**
     * Clears every field that bind assigned, in the same order, so the activity stops holding its
     * views; only the fields are nulled, and the checked-change listeners remain on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        // After this runs, any access to these fields throws NullPointerException, so code that
        // may run late, such as callbacks, has to check for null or stop before unbind.
        target.mCameraNameRL = null;
        target.mCameraPwdRL = null;
        target.mCameraInfoRL = null;
        target.mResetCameraRL = null;
        target.mFormatCameraSDCardRL = null;
        target.mInstructionsRL = null;
        target.mCheckTimeRL = null;
        target.mCheckSDRL = null;
        target.mStopTakePictureSC = null;
        target.mAutoTripsSC = null;
        target.mAutoDownSC = null;
        target.mParkModeRL = null;
        target.mEdogRL = null;
        target.mParkModeSC = null;
        target.mEdogSC = null;
        target.mVoiceRecordRL = null;
        target.mVoiceRecordSC = null;
        target.mVoiceLanguageRL = null;
        target.mEmergeModeRL = null;
        target.mCalibrationRL = null;
        target.mWarnRL = null;
        target.mFCWRL = null;
        target.mLDWRL = null;
        target.mVehicelStartRL = null;
        target.mLightingRL = null;
        target.mAudioRL = null;
        // These six switches are the ones that got listeners in bind; nulling the fields does not
        // detach those listeners, which still point at target through their captured reference.
        target.mADASSC = null;
        target.mFCWSC = null;
        target.mLDWSC = null;
        target.mVehicleStartSC = null;
        target.mLightingSC = null;
        target.mAudioSC = null;
        target.mGSenseorSensibilityTV = null;
        target.mEmergeSensibilityTV = null;
        target.mVoiceLanguageTV = null;
        target.mCameraNameTV = null;
        target.mEnableAPRL = null;
        target.mEnableAPDesTV = null;
        target.mAutoEnableAPRL = null;
        target.mAutoOpenAPSC = null;
        target.mSTABT = null;
        target.mSTAChangeBT = null;
        // A field added to bind must also be cleared here, or that view stays reachable from the
        // activity after unbind.
        target.mSTAResetBT = null;
    }
}
