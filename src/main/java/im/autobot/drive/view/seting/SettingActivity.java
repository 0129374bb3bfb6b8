/*
 * Settings screen whose onCreate only runs the base Activity setup, with no layout.
 */
package im.autobot.drive.view.seting;

import android.app.Activity;
import android.os.Bundle;

public class SettingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
