/*
 * Shows a title built from two string resources and the installed version name, and reports resume
 * and pause to Umeng analytics.
 */
package im.autobot.drive.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import im.autobot.drive.R;

/**
 * The app's name and version.
 */
public class AboutAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.about) + getString(R.string.app_name));
		// Stays empty if the package lookup fails, so the version line still shows.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version, version));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause are paired so the analytics agent can time each visit.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
