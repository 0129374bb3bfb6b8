/*
 * Hub screen for a connected camera. onResume refreshes the connection label, and each of the five
 * rows opens another screen. The share row starts a picture picker for a result, and
 * onActivityResult passes the chosen path to the WeChat share. The live view asks CameraUtils
 * which kind of camera is connected and gets that camera's stream address in its own way: switch
 * its mode first, request the address, or build it at once.
 */
package im.autobot.drive.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quademex.adas.CameraADAS;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;
import com.quademex.camera.constant.Parameter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import im.autobot.drive.R;
import im.autobot.drive.common.AppConfig;
import im.autobot.drive.util.CameraUtils;
import im.autobot.drive.util.WXShare;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The camera hub: the connection state, and the way to the live view, the albums, the camera's
 * settings and sharing a photo.
 */
public class CameraIndexActivity extends Activity implements View.OnClickListener {

	private static final int REQUEST_SHARE = 500;

	private TextView mStatusTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_index);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.camera_camera);
		mStatusTV = (TextView) findViewById(R.id.tv_status);
		for (int id : new int[] { R.id.tv_live, R.id.tv_photos, R.id.tv_videos, R.id.tv_setting, R.id.tv_share }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Rechecked on every resume, so the label follows a connection made while another screen
		// was in front.
		mStatusTV.setText(CameraUtils.isWIFIConnected() ? R.string.connected : R.string.camera_camera_not_connected);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_live:
			openLiveView();
			break;
		case R.id.tv_photos:
			CameraVideoListActivity.startActivity(this, true, true);
			break;
		case R.id.tv_videos:
			// The same list screen serves both rows; only the third argument differs, true for
			// photos and false for videos.
			CameraVideoListActivity.startActivity(this, true, false);
			break;
		case R.id.tv_setting:
			startActivity(new Intent(this, SetCameraActivity.class));
			break;
		case R.id.tv_share:
			// Without the picture folder, the picker is not opened and a toast says there is
			// nothing to show.
			if (new File(AppConfig.DIR_CAMERA_PICTURE).exists()) {
				startActivityForResult(new Intent(this, FileDisPlayActivity.class)
						.putExtra("DIR", AppConfig.DIR_CAMERA_PICTURE), REQUEST_SHARE);
			} else {
				Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/** The live stream's address depends on the kind of camera connected. */
	private void openLiveView() {
		switch (CameraUtils.whichCameraConnected()) {
		case CameraUtils.CAMERA_RX:
			// Switches this camera to movie mode on the camera's own executor, then opens the
			// player on the main thread once the switch emits.
			Camera.setMode(Parameter.Mode.WIFI_APP_MODE_MOVIE).subscribeOn(Schedulers.from(Camera.sExecuter))
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean ok) {
							VideoActivity.startActivity(CameraIndexActivity.this, true, "rtsp://" + Camera.sIPAdd + "/xxxx.mp4");
						}
					});
			break;
		case CameraUtils.CAMERA_AIT:
			// This camera reports its own stream address. The request runs on its executor, and
			// the address is handed to the player on the main thread.
			CameraAit.getRTPS_AV1().subscribeOn(Schedulers.from(CameraAit.sExecuter))
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
						@Override
						public void call(String url) {
							VideoActivity.startActivity(CameraIndexActivity.this, true, url);
						}
					});
			break;
		case CameraUtils.CAMERA_ADAS:
			// This address is built at once from the camera's IP, so no request to the camera is
			// made first.
			VideoActivity.startActivity(this, true, "rtsp://" + CameraADAS.getsIPAdd() + "/stream2");
			break;
		default:
			// Any other result means no supported camera is connected, so a toast asks the user to
			// connect one.
			Toast.makeText(this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed pick is shared. The picker returns the chosen file in the "path" extra.
		if (requestCode == REQUEST_SHARE && resultCode == RESULT_OK) {
			new WXShare().sharePIC(this, data.getStringExtra("path"));
		}
	}
}
