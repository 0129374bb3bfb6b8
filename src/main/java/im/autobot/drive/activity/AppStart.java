/*
 * Shows a full-screen splash for one second, then opens the main activity and finishes. Before the
 * delay it asks ImageManager to scan the camera picture and movie directories. Resume and pause
 * are reported to the analytics agent. A static helper downloads a fixed file into external
 * storage under a given name.
 */
package im.autobot.drive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import im.autobot.drive.R;
import im.autobot.drive.common.AppConfig;
import im.autobot.drive.util.ImageManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class AppStart extends Activity {

	/**
	 * The value is in milliseconds, as postDelayed expects.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 1000; // 延迟1秒

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		ImageManager.scanPhotoFromDir(this, AppConfig.DIR_CAMERA_PICTURE);
		ImageManager.scanPhotoFromDir(this, AppConfig.DIR_CAMERA_MOVIE);

		// The Handler binds to the calling main thread's looper, so the runnable runs on the UI
		// thread after the delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				Intent mainIntent = new Intent(AppStart.this, MainActivity.class);
				AppStart.this.startActivity(mainIntent);
				// Finishing takes the splash off the back stack, so back from the main screen does
				// not return here.
				AppStart.this.finish();
			}
		}, SPLASH_DISPLAY_LENGHT);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause below for session tracking.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public static void load(String name) {
		OkHttpUtils.get()
				.url("http://updates.example/server/apk/app_2.8.apk")
				.build()
				.execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), name) {

					@Override
					public void onAfter() {
						super.onAfter();
					}

					@Override
					public void inProgress(float progress, long total) {
						if (progress > 0) {
						}

					}

					@Override
					public void onError(Call call, Exception e) {
					}

					@Override
					public void onResponse(File file) {

					}

					@Override
					public File parseNetworkResponse(Response response) throws Exception {
						return super.parseNetworkResponse(response);
					}

					@Override
					public File saveFile(Response response) throws IOException {
						return super.saveFile(response);
					}
				});
	}
}
