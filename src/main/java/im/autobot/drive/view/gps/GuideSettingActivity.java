/*
 * Shows a settings screen for the saved home and office addresses and for the default navigation
 * app. On creation it reads the stored choice through Tools.ISGuideSet and shows the matching
 * label. Tapping the home or office row opens GuideBoardInActivity, passing the received
 * "Location" extra and a "type" of "home" or "office". Tapping the chooser row opens a list dialog
 * that writes the picked index into the "sp_app" preferences. onResume reads both addresses again
 * and shows them; it and onPause report to MobclickAgent.
 */
package im.autobot.drive.view.gps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import im.autobot.drive.R;
import im.autobot.drive.util.SharedPreferenceUtils;
import im.autobot.drive.util.Tools;

public class GuideSettingActivity extends Activity{

	/**
	 * Preferences file "sp_app"; choose() stores the default navigation index here under the key
	 * "sp_app_guide_set_enabled".
	 */
	private SharedPreferences sp;
	
	private LinearLayout mHome,mComp;
	private LinearLayout mChooseGuide;//选择默认导航
	private TextView mTitleST;
	/**
	 * Location string from the starting intent, forwarded unchanged to GuideBoardInActivity; it is
	 * null if the extra was not sent.
	 */
	private String mLocation;
	private TextView mAddressOfHomeTV,mAddressOfOfficeTV;
	private TextView mDefaultGuideTV;//默认导航软件
	private AlertDialog dialog;//选择默认导航所用的Dialog
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_setting);		
		
		sp=getSharedPreferences("sp_app", MODE_PRIVATE);		
		mLocation=getIntent().getStringExtra("Location");
		mTitleST=(TextView)findViewById(R.id.tv_title);
		mTitleST.setText(R.string.often_adress_setting);
		mHome=(LinearLayout)findViewById(R.id.cheche_guide_setting_home);
		mComp=(LinearLayout)findViewById(R.id.cheche_guide_setting_comp);
		mChooseGuide=(LinearLayout)findViewById(R.id.cheche_choose_default_guide);
		mAddressOfHomeTV=(TextView)findViewById(R.id.cheche_set_home_address);
		mAddressOfOfficeTV=(TextView)findViewById(R.id.cheche_set_comp_address);
		mDefaultGuideTV=(TextView)findViewById(R.id.cheche_default_guide);
		
		//选择默认导航文字
		int ISGuideSet=Tools.ISGuideSet(this);
		// -1 means nothing is chosen yet, and 0, 1 and 2 match the item order in choose(); any
		// other value leaves the layout's own text in place.
		if(ISGuideSet==-1){
			mDefaultGuideTV.setText("无");
		}else if(ISGuideSet==0){
			mDefaultGuideTV.setText("高德导航");
		}else if(ISGuideSet==1){
			mDefaultGuideTV.setText("百度导航");
		}else if(ISGuideSet==2){
			mDefaultGuideTV.setText("谷歌导航");
		}
		
		mHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The "type" extra tells the next screen which of the two addresses to edit, here
				// "home".
				startActivity(new Intent(GuideSettingActivity.this,GuideBoardInActivity.class).putExtra("Location", mLocation).putExtra("type", "home"));
			}
		}); 
		mComp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideSettingActivity.this,GuideBoardInActivity.class).putExtra("Location", mLocation).putExtra("type", "office"));
			}
		}); 

		mChooseGuide.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choose();
			}
		});

	}
	
	/**
	 * 弹出选择导航的Dialog
	 */
	public void choose(){
		
		// The item index is stored as is, so picking the second item stores 1 and shows the second
		// name; the labels here and in onCreate must keep the same order.
		dialog = new AlertDialog.Builder(GuideSettingActivity.this).setItems(new String[]{"高德导航","百度导航","谷歌导航"},new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which==0){//选中的是高德
					SharedPreferences.Editor editor=sp.edit();
					editor.putInt("sp_app_guide_set_enabled", 0);
					// commit() writes synchronously, so the choice is saved before the label
					// changes.
					editor.commit();
					mDefaultGuideTV.setText("高德导航");
				}else if(which==1){//选中的是百度
					SharedPreferences.Editor editor=sp.edit();
					editor.putInt("sp_app_guide_set_enabled", 1);
					editor.commit();
					mDefaultGuideTV.setText("百度导航");
				}else if(which==2){//选中的是谷歌
					SharedPreferences.Editor editor=sp.edit();
					editor.putInt("sp_app_guide_set_enabled", 2);
					editor.commit();
					mDefaultGuideTV.setText("谷歌导航");
				}
			}
		}).setTitle("选择默认导航").create();
		dialog.show();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading in onResume rather than onCreate means a new address saved while away shows on
		// return; a missing key falls back to R.string.adress.
		String homeAddress=SharedPreferenceUtils.getAppSettingStr(this, "location_home_address", getString(R.string.adress));
		String officeAddress=SharedPreferenceUtils.getAppSettingStr(this, "location_company_address", getString(R.string.adress));
		mAddressOfHomeTV.setText(homeAddress);
		mAddressOfOfficeTV.setText(officeAddress);
		// Analytics session calls; this onResume call is paired with MobclickAgent.onPause in
		// onPause.
		MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
