/*
 * Lets the user compare the routes already calculated in the shared AMapNavi and pick one to
 * drive. Route ids come from the "routeIds" intent extra, and initData maps them to paths.
 * initView lays the routes out as a one-row GridView of RoutesAdapter cells inside a horizontal
 * scroll view. A tap on a cell redraws that path's overlay and moves the highlight. When the map
 * has loaded, the first id is drawn; the start button selects the chosen id on the navigator,
 * opens NavActivity and closes this screen.
 */
package im.autobot.drive.view.gps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;

import im.autobot.drive.R;

import java.util.HashMap;

public class RouteActivity extends Activity implements View.OnClickListener,AMap.OnMapLoadedListener{

	private AMapNavi mAMapNavi;
	private AMap mAMap;
	@Bind(R.id.map)MapView mAMapView;
	private int[] mRouteIds;
	private HashMap<Integer ,AMapNaviPath> mRoutes;
	private RouteOverLay mOverLay;
	/**
	 * Id of the route now drawn and later passed to selectRouteId; set in onMapLoaded and by each
	 * cell tap.
	 */
	private int choosenId;
	@Bind(R.id.bt_start_route)Button mStartBT;
	@Bind(R.id.scrollView)HorizontalScrollView mHorizontalScrollView;
	@Bind(R.id.gv_routes)GridView mRoutesGV;
	private RoutesAdapter mAdapter;
	/**
	 * Starts at 3 but initView replaces it with the route count.
	 */
	private int NUM=3;
	private int LIEWIDTH;
	DisplayMetrics dm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route);
		ButterKnife.bind(this);
		// Order matters: initMap needs the bound views, and initData must fill mRouteIds and
		// mRoutes before initView reads their length and builds the adapter.
		initMap(savedInstanceState);
		initData();
		initView();
	}

	private void initView() {
		mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
		getScreenDen();
		NUM=mRouteIds.length;
		// Each column is the screen width divided by the route count, so the grid spans the
		// screen: 1080 px and 3 routes give 360 px columns. The id array must hold at least one id
		// here.
		LIEWIDTH=dm.widthPixels/NUM;
		mRouteIds=getIntent().getExtras().getIntArray("routeIds");
		mAdapter=new RoutesAdapter(this, mRoutes, mRouteIds);
		mRoutesGV.setAdapter(mAdapter);
		//设置GridView的参数
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mRouteIds.length*LIEWIDTH,LinearLayout.LayoutParams.WRAP_CONTENT  );
		mRoutesGV.setLayoutParams(params);
        mRoutesGV.setColumnWidth(dm.widthPixels / NUM);
        mRoutesGV.setStretchMode(GridView.NO_STRETCH);
        mRoutesGV.setNumColumns(mRouteIds.length);
        //GridView添加点击事件
        mRoutesGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mRouteIds in the same order the adapter uses.
				choosenId=mRouteIds[position];
				setOverLay(choosenId);
				mAdapter.setSelectItem(position);
				mAdapter.notifyDataSetInvalidated();
			}
		});
	}
	private void getScreenDen(){
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	private void initMap(Bundle savedInstanceState) {
		mAMapView.onCreate(savedInstanceState);
		mAMap=mAMapView.getMap();
		mAMap.setOnMapLoadedListener(this);
		mStartBT.setOnClickListener(this);
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		mAMapNavi=AMapNavi.getInstance(this);
		mRouteIds=getIntent().getExtras().getIntArray("routeIds");
		// If the navigator holds a map of paths, that map is used as is. Otherwise only the
		// current path is stored, under the last id from the extra, so other ids find no path.
		if(mAMapNavi.getNaviPaths()!=null){
			mRoutes=mAMapNavi.getNaviPaths();
		}else{
			mRoutes=new HashMap<Integer, AMapNaviPath>();
			mRoutes.put(mRouteIds[mRouteIds.length-1], mAMapNavi.getNaviPath());
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		mAMapView.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mAMapView.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mAMapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mOverLay!=null){
			mOverLay.destroy();
		}
		mAMapView.onDestroy();
	}
	/**
	 * 设置不同路径的OverLay
	 * @param index
	 */
	private void setOverLay(int index){
		// index is a route id, not a grid position. The old overlay is removed first so only one
		// route shows at a time.
		AMapNaviPath path=mRoutes.get(index);
		if(mOverLay!=null){
			mOverLay.removeFromMap();
		}
		mOverLay=new RouteOverLay(mAMap, path, this);
		mOverLay.setTrafficLine(true);
		mOverLay.addToMap();
		mOverLay.zoomToSpan();
	}
	/**
	 * 地图加载完成时添加路线
	 */
	@Override
	public void onMapLoaded() {
		// The first route is drawn once the map has loaded, and it stays the choice if the user
		// taps no cell.
		choosenId=mRouteIds[0];
		setOverLay( mRouteIds[0]);
	}
	/**
	 * 设置点击事件
	 */
	@Override
	public void onClick(View v) {
		//开始导航
		mAMapNavi.selectRouteId(choosenId);
		startActivity(new Intent(this, NavActivity.class));
		// Finishing here means leaving NavActivity does not return to this route list.
		finish();
	}

}
