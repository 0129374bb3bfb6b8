package im.autobot.drive.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import im.autobot.drive.R;
import im.autobot.drive.activity.MainActivity;

/**
 * The set-up guide of the C and N models, in the layout the other guides share: the "step"
 * extra (default 1) picks the page, and the last page leads to the main screen.
 */
public class SetAutoBotCGuideActivity extends Activity {

	private static final int[] PAGES = { R.drawable.guide_c_1, R.drawable.guide_c_2, R.drawable.guide_c_3,
			R.drawable.guide_c_4 };

	private int mStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_autobotcameraguide);
		mStep = getIntent().getIntExtra("step", 1);
		findViewById(R.id.root).setBackgroundResource(PAGES[mStep - 1]);
		TextView next = (TextView) findViewById(R.id.tv_next);
		next.setText(mStep == PAGES.length ? R.string.complete : R.string.next);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mStep < PAGES.length) {
					startActivity(new Intent(SetAutoBotCGuideActivity.this, SetAutoBotCGuideActivity.class)
							.putExtra("step", mStep + 1));
				} else {
					// Clearing the task removes the stacked guide steps before the main screen.
					startActivity(new Intent(SetAutoBotCGuideActivity.this, MainActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					finish();
				}
			}
		});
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
