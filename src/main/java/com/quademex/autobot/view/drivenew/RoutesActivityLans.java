/*
 * Screen that lists one or more calculated navigation routes beside a map and lets the user choose
 * one before driving. Creating the screen reads the route ids from the intent and fills the list
 * from either the navigator's route map or its single path. Once the map loads, the first row is
 * clicked in code, which draws its route and highlights it. Each row click records the chosen id.
 * The start button passes that id to the navigator and opens the driving screen. The map view
 * receives each lifecycle call the activity gets.
 */
package com.quademex.autobot.view.drivenew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;

import im.autobot.drive.R;

import java.util.HashMap;

public class RoutesActivityLans extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, AMap.OnMapLoadedListener {

	@Bind(R.id.map_lans)
	MapView mAMapView;

	@Bind(R.id.lv_routes)
	ListView mRoutesLV;
	@Bind(R.id.bt_start_route)
	Button mStartBT;

	private AMap mAMap;
	private AMapNavi mAMapNavi;
	private AMapNaviPath mRoute;
	private HashMap<Integer, AMapNaviPath> mRoutes;
	private RoutesListAdapter mAdapter;
	private RouteOverLay mOverLay;
	/**
	 * Route ids in list order; a row position indexes into this array to get the key into the
	 * route map.
	 */
	private int[] mRouteIds;
	/**
	 * Id of the route last clicked; the start button hands it to the navigator.
	 */
	private int choosenId;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_drive_routes_lans);
		ButterKnife.bind(this);
		init(bundle);
	}

	private void init(Bundle bundle) {
		mAMapView = (MapView) findViewById(R.id.map_lans);
		mAMapView.onCreate(bundle);
		mAMap = mAMapView.getMap();
		mAMapNavi = AMapNavi.getInstance(this);
		// The caller must put an int array under "routeIds" in the intent extras.
		mRouteIds = getIntent().getExtras().getIntArray("routeIds");
		// A non-null path map means several routes were calculated; otherwise the single current
		// path is shown as one row.
		if (null != mAMapNavi.getNaviPaths()) {
			mRoutes = mAMapNavi.getNaviPaths();
			mAdapter = new RoutesListAdapter(this, mRoutes, mRouteIds);
		} else {
			mRoute = mAMapNavi.getNaviPath();
			mAdapter = new RoutesListAdapter(this, mRoute);
		}
		mAMap.setOnMapLoadedListener(this);
		mRoutesLV.setAdapter(mAdapter);
		mRoutesLV.setOnItemClickListener(this);
		mStartBT.setOnClickListener(this);

	}

	/**
	 * The parameter is a route id used as the map key, not the field of the same name; with no
	 * route map it is ignored and the single path is drawn.
	 */
	private void setOverLay(int mRouteIds) {
		AMapNaviPath route = null;
		if(null != mRoutes){
			route = mRoutes.get(mRouteIds);
		}else{
			route = mRoute;
		}
		// Removing the previous overlay keeps just one route drawn when the user switches rows.
		if(null != mOverLay){
			mOverLay.removeFromMap();		
		}
		mOverLay = new RouteOverLay(mAMap, route, this);
		mOverLay.setTrafficLine(true);
		mOverLay.addToMap();
		// Moves the camera so the whole chosen route fits on screen.
		mOverLay.zoomToSpan();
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
		// the overlay only exists once the map has loaded
		if(null != mOverLay){
			mOverLay.destroy();
		}
		mAMapView.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Releases the navigator and goes back to the driving screen with "to" set to 0, instead
		// of the default back handling.
		mAMapNavi.destroy();
		startActivity(new Intent(RoutesActivityLans.this, DriveActLans.class).putExtra("to", 0));
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: with ids {12, 13, 14}, clicking position 1 chooses route 13.
		choosenId = mRouteIds[position];
		setOverLay(choosenId);
		mAdapter.setSelectItem(position);
		// Redraws every row so the highlight moves to the clicked one.
		mAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void onClick(View v) {
		mAMapNavi.selectRouteId(choosenId);
		// Extras "to" set to 4 and "isMap" set to true tell the driving screen what to open.
		startActivity(new Intent(RoutesActivityLans.this, DriveActLans.class).putExtra("to", 4).putExtra("isMap", true));
		finish();
	}

	@Override
	public void onMapLoaded() {
		// Simulates a click on row 0 so that the first route is drawn only after the map can show
		// it. A fresh row view is built just to pass as the clicked view.
		mRoutesLV.performItemClick(mRoutesLV.getAdapter().getView(0, null, null), 0, mRoutesLV.getItemIdAtPosition(0)); 
	}


}
