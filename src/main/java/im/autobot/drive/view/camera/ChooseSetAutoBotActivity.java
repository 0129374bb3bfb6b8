/*
 * Offers a choice of camera types and opens the setup guide activity that matches the tapped
 * image, while the back image just closes the screen. The generated binder attaches the views and
 * click handlers when onCreate calls ButterKnife.bind. onResume and onPause report the screen's
 * visible time to an analytics agent.
 */
package im.autobot.drive.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import im.autobot.drive.R;

public class ChooseSetAutoBotActivity extends Activity {
	@Bind(R.id.set_autobot_back)
	ImageView mBackIV;
	@Bind(R.id.bg_camera_s_select)
	ImageView mCameraSIV;
	@Bind(R.id.bg_camera_g_select)
	ImageView mCameraGIV;
	@Bind(R.id.bg_camera_c_select)
	ImageView mCameraCIV;
	@Bind(R.id.bg_camera_select)
	ImageView mCameraIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_setautobot);
		// bind must come after setContentView, because the binder looks the views up in the layout
		// that was just set.
		ButterKnife.bind(this);
	}
	@OnClick(R.id.set_autobot_back)
	void onBackClick(){
		finish();
	}

	@OnClick({R.id.bg_camera_s_select,R.id.bg_camera_g_select,
		R.id.bg_camera_n_select,R.id.bg_camera_select,R.id.bg_camera_c_select})
	void onCameraClick(View v){
		switch (v.getId()) {
		case R.id.bg_camera_s_select:
			Intent intentS=new Intent(ChooseSetAutoBotActivity.this, 
					SetAutoBotSGuideActivity.class);
			startActivity(intentS);
			break;
		case R.id.bg_camera_g_select:
			Intent intentG=new Intent(ChooseSetAutoBotActivity.this, 
					SetAutoBotGGuideActivity.class);
			startActivity(intentG);
			break;
		// bg_camera_c_select and bg_camera_n_select share this branch, so both open the same
		// guide.
		case R.id.bg_camera_c_select:
		case R.id.bg_camera_n_select:
			Intent intentC=new Intent(ChooseSetAutoBotActivity.this, 
			SetAutoBotCGuideActivity.class);
			startActivity(intentC);
			break;
		case R.id.bg_camera_select:
			Intent intentI=new Intent(ChooseSetAutoBotActivity.this, 
			SetAutoBotCameraGuideActivity.class);
			startActivity(intentI);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each onResume is paired with the onPause call below, so the analytics session covers
		// only the time the screen is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
