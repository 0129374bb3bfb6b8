/*
 * Displays the firmware version of whichever camera type is currently selected. Each branch runs
 * its query on Camera.sExecuter and delivers the result on the main thread, where it is appended
 * to the version label. Only the first camera type also saves the version to preferences. If no
 * type is selected, the text view keeps its layout text. Resume and pause are reported to the
 * Umeng analytics agent.
 */
package im.autobot.drive.view.camera;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.quademex.adas.CameraADAS;
import com.quademex.adas.bean.ResultConfig;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;

import im.autobot.drive.R;
import im.autobot.drive.util.CameraUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CameraInfoActivity extends Activity {

	@Bind(R.id.tv_camera_number) TextView mCameraNumTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camerainfo);
		ButterKnife.bind(this);
		if(CameraUtils.isCameraSelected()) {
			Camera.getVersion()
					.subscribeOn(Schedulers.from(Camera.sExecuter))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<String>() {
						@Override
						public void call(String result) {
							mCameraNumTV.setText(getString(R.string.camera_version) + result);
							// Stores the version under "sp_camera_fw_version"; the other two
							// branches only display their result.
							CameraUtils.saveVersionOfCamera(CameraInfoActivity.this, "sp_camera_fw_version", result);
						}
					});
		} else if(CameraUtils.isCameraAitSelected()) {
			CameraAit.getMenuSettingsValues()
					.subscribeOn(Schedulers.from(Camera.sExecuter))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<String>() {
						@Override
						public void call(String str) {
							try {
								// The settings text is cut after "FWversion=" and then at the line
								// separator. For example, "a=1\nFWversion=2.0\nb=3" becomes
								// "2.0\nb=3" and then "2.0". If the key is missing, infoStr[1]
								// throws, the exception is swallowed and the label is left
								// unchanged.
								String[] infoStr = str.split("FWversion=");
								infoStr = infoStr[1].split(System.getProperty("line.separator"));
								mCameraNumTV.setText(getString(R.string.camera_version) + infoStr[0]);
							} catch (Exception e) {
							}
						}
					});
		} else if(CameraUtils.isCameraADASSelected()) {
			CameraADAS.getInstance().getADASVersion()
					.subscribeOn(Schedulers.from(Camera.sExecuter))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<ResultConfig.VersionCfg>() {
						@Override
						public void call(ResultConfig.VersionCfg result) {
							try {
								// A null result makes this throw; the catch swallows it, so the
								// label keeps its earlier text.
								mCameraNumTV.setText(getString(R.string.camera_version) + result.softwareVersion);
							}  catch (Exception e) {
							}
						}
					});
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
