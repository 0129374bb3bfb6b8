/*
 * Runs turn-by-turn navigation over the route already held by the shared AMapNavi instance.
 * onCreate binds the views, sets up the AMapNaviView with the SDK layout hidden, registers this
 * activity as listener and starts navigation. The activity then reacts to callbacks: spoken
 * prompts go to XunFeiUtil, and each NaviInfo update fills the top panel with the next road, the
 * remaining step distance and the turn icon. Arrival, or the end of emulated navigation, destroys
 * the navigator and closes the screen. Map view lifecycle calls are forwarded from the activity's
 * own.
 */
package im.autobot.drive.view.gps;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.NextTurnTipView;
import com.autonavi.tbt.TrafficFacilityInfo;

import im.autobot.drive.R;
import im.autobot.drive.util.XunFeiUtil;

public class NavActivity extends Activity implements AMapNaviListener,AMapNaviViewListener{

	/**
	 * Must get onCreate, onResume, onPause and onDestroy forwarded from the activity, as done
	 * below.
	 */
	private AMapNaviView mAMapNaviView;
	/**
	 * Shared instance from AMapNavi.getInstance; RouteActivity selects the route on it before
	 * starting this screen.
	 */
	private AMapNavi mAMapNavi;
	@Bind(R.id.ll_info)LinearLayout mTopLL;
	@Bind(R.id.turnicon)NextTurnTipView mNextTurnTipView;
	@Bind(R.id.tv_nextdistance)TextView mDistanceTV;
	@Bind(R.id.tv_unit)TextView mUnitTV;
	@Bind(R.id.tv_info)TextView mInfoTV;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nav_fragment);
		// Must follow setContentView so the @Bind ids resolve in the inflated layout.
		ButterKnife.bind(this);
		initNaviView(savedInstanceState);
		initNavi();
		// Uses mAMapNavi, which initNavi assigns, so this call must come after it.
		mAMapNavi.startNavi(1);  //开启导航
	}
	
	/**
	 * 初始化地图
	 * @param savedInstanceState
	 */
	private void initNaviView(Bundle savedInstanceState) {
		mAMapNaviView = (AMapNaviView) findViewById(R.id.navimap);
		AMapNaviViewOptions options=new AMapNaviViewOptions();
		// Hides the SDK's own layout; the bound top panel shows the next-turn data instead.
		options.setLayoutVisible(false);
		options.setSettingMenuEnabled(false);
		options.setTrafficBarEnabled(true);
		options.setTrafficLine(true);
		mAMapNaviView.setViewOptions(options);
		mAMapNaviView.onCreate(savedInstanceState);
	}
	/**
	 * 初始化导航
	 */
	private void initNavi() {
		mAMapNavi = AMapNavi.getInstance(this);
		mAMapNavi.addAMapNaviListener(this);
		// Lets the navigator plan again when the car leaves the route or traffic is heavy; the
		// callbacks for these events below add no handling.
		mAMapNavi.setReCalculateRouteForYaw(true);
		mAMapNavi.setReCalculateRouteForTrafficJam(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mAMapNaviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAMapNaviView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAMapNaviView.onDestroy();
	}
	/**
	 * 返回
	 */
	@Override
	public void onBackPressed() {
		// Back asks first. Only the positive button destroys the navigator and finishes, and the
		// negative button just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请注意");
		builder.setMessage("正在导航中,您确定要退出导航?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mAMapNavi.destroy();
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	/**
	 * 到达目的地
	 */
	@Override
	public void onArriveDestination() {
		// The shared navigator is destroyed before the screen closes, the same as on back confirm
		// and at the end of emulation.
		mAMapNavi.destroy();
		finish();
	}
	@Override
	public void onArrivedWayPoint(int wayPointIndex) {
	}
	
	@Override
	public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
		
	}
	@Override
	public void onCalculateRouteFailure(int errorCode) {
		
	}
	@Override
	public void onCalculateRouteSuccess() {
		
	}
	@Override
	public void onEndEmulatorNavi() {
		mAMapNavi.destroy();
		finish();
	}
	@Override
	public void onGetNavigationText(int type, String text) {
		// Each prompt is handed straight to speech; the type argument is ignored.
		XunFeiUtil.speak(text);
	}
	@Override
	public void onGpsOpenStatus(boolean enabled) {
		
	}
	@Override
	public void onInitNaviFailure() {
		
	}
	@Override
	public void onInitNaviSuccess() {
		
	}
	@Override
	public void onLocationChange(AMapNaviLocation location) {
		
		
	}
	@Override
	public void onNaviInfoUpdate(NaviInfo info) {
		// The panel becomes visible with the first update and stays visible.
		mTopLL.setVisibility(View.VISIBLE);
		mInfoTV.setText("进入"+info.getNextRoadName());
		setDistance(info.getCurStepRetainDistance());
		mNextTurnTipView.setIconType(info.getIconType());
	}
	/**
	 * 设置NextTurnTipView上的距离
	 * @param distance
	 */
	public void setDistance(int distance){
		// Above 2000 m the distance is shown in whole kilometres by integer division: 2500 and
		// 2999 both give " 2" with 千米. 2000 or less stays in metres, so 2000 gives " 2000" with 米.
		if(distance>2000){
			mDistanceTV.setText(" "+distance/1000);
			mUnitTV.setText("千米");
		}else{
			mDistanceTV.setText(" "+distance);
			mUnitTV.setText("米");
		}
	}
	@Override
	public void onReCalculateRouteForTrafficJam() {
		
	}
	
	@Override
	public void onReCalculateRouteForYaw() {
		
	}
	@Override
	public void onStartNavi(int naviType) {
		
	}
	@Override
	public void onTrafficStatusUpdate() {
		
	}
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
	}
	@Override
	public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
		
	}
	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
		
	}
	@Override
	public void showCross(AMapNaviCross cross) {
		
	}
	@Override
	public void hideCross() {
		
	}
	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
		
	}
	@Override
	public void hideLaneInfo() {
		
	}
	@Override
	public void notifyParallelRoad(int parallelRoadType) {
		
	}
	@Override
	public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
		
	}
	@Override
	public void updateAimlessModeStatistics(AimLessModeStat stat) {
		
	}
	@Override
	public boolean onNaviBackClick() {
		// Returns false for the navi view's back button; this class adds no handling of its own.
		return false;
	}
	@Override
	public void onNaviCancel() {
		
	}
	@Override
	public void onNaviInfoUpdated(AMapNaviInfo info) {
		
	}
	@Override
	public void onNaviMapMode(int mode) {
		
	}
	@Override
	public void onNaviSetting() {
		
	}
	@Override
	public void onNaviTurnClick() {
		
	}
	@Override
	public void onNextRoadClick() {
		
	}
	@Override
	public void onScanViewButtonClick() {
		
	}
	@Override
	public void onLockMap(boolean locked) {
		
	}
	@Override
	public void onNaviViewLoaded() {
		
	}
}
