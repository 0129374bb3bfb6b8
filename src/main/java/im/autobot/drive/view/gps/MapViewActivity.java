/*
 * Shows a traffic map centred on the user's position, runs keyword searches around that position
 * through an HTTP local-search service, plots the results and starts drive-route calculation to a
 * chosen marker. onCreate sets up the map and the navigator and asks for a location fix; the fix
 * callback stores the coordinates in static fields, places the GPS marker and runs any search text
 * carried by the launching intent. Searches also arrive as EventSearch events on EventBus and from
 * the wheel's home and office buttons; each one clears the map, re-adds the GPS marker, picks a
 * marker icon and plots results when the HTTP response comes back. Tapping a marker's info window
 * calls startNavigation, and a successful route calculation opens RouteActivity. The bottom panel
 * slides out of and back into view, and mHideStateBottomRL and hideHeight carry its state from one
 * animation to the other, which resizes the map and switches its gestures.
 */
package im.autobot.drive.view.gps;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import de.greenrobot.event.EventBus;

import im.autobot.drive.R;
import im.autobot.drive.activity.SoundSearchActivity;
import im.autobot.drive.common.OnCurrentLocationFixed;
import im.autobot.drive.ui.CycleWheelView;
import im.autobot.drive.util.MapUtils;
import im.autobot.drive.util.MobileUtil;
import im.autobot.drive.util.SharedPreferenceUtils;
import im.autobot.drive.util.Tools;
import im.autobot.drive.util.XunFeiUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.NodeList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MapViewActivity extends Activity implements PoiSearch.OnPoiSearchListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapTouchListener, AMap.OnMapClickListener,AMap.OnMapLongClickListener, View.OnClickListener, AMapNaviListener {
    /**
     * Search types select the result marker icon in setMarkIconRes: VOICE and any unlisted value
     * use the default icon, and PLACES keeps whatever icon the previous search used.
     */
    public static final int SEARCH_TYPE_VOICE = 0;
    public static final int SEARCH_TYPE_PARKING = 1;
    public static final int SEARCH_TYPE_FOOD = 2;
    public static final int SEARCH_TYPE_MARKET= 3;
    public static final int SEARCH_TYPE_BANK = 4;
    public static final int SEARCH_TYPE_GAT_STATION = 5;
    public static final int SEARCH_TYPE_PLACES = 6;

    /**
     * Both bound fields are filled by ButterKnife.bind in onCreate, so they are null before that
     * call and after unbind.
     */
    @Bind(R.id.iv_show_view)ImageView mShowBottomIV;
    @Bind(R.id.ll_bottom)View mBottomRL;
    public AMap mAMap;
    private TextView mTitleGPS,mSetting;
    private CycleWheelView mCycleWheelView;
    /**
     * True while the bottom panel is hidden or sliding out. It is set when the hide animation
     * starts, so a second hide request during the one-second animation returns early.
     */
    boolean mHideStateBottomRL = false;
    private Marker marker;
    private AMapNavi mAMapNavi;
    /**
     * Last known position, with 0.0 meaning no fix yet; callers test for a nonzero value before
     * using it. Because the fields are static they are shared by all instances and keep the last
     * fix when a new instance is created.
     */
    private static double mLatitude = 0.0;
    private static double mLongitude = 0.0;
    /**
     * Stays null until a nonzero position is known, and search and navigation depend on it being
     * set.
     */
    private Marker mGPSMarker;
    private MapView mMapView;
    /**
     * Single marker for a point picked on the map or loaded from the stored home and office
     * settings; clickGuide replaces it and search resets it to null.
     */
    private Marker clickmarker;
    private SharedPreferences sp;
    /**
     * Search text passed in by the launching intent; the location callback handles it once and
     * then sets it to null.
     */
    private String mFromVoice;
    List<PoiItem> savelist;

    AMapNaviViewOptions mAMapNaviViewOptions = new AMapNaviViewOptions();
    public int  markhideshow = 0;
    private float mZoomLevel = 15f;
    private boolean isSaveGuide = false;
    /**
     * Icon used for result markers; setMarkIconRes sets it before a search and httpPOI reads it
     * only when the response arrives.
     */
    private int mMarkIconRes = R.drawable.search_result_defalt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_drive_map);
        //资源注入
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        sp = getSharedPreferences("sp_app", Activity.MODE_PRIVATE);
        mTitleGPS = (TextView)findViewById(R.id.tv_title);
        mSetting = (TextView)findViewById(R.id.tv_share);
        mTitleGPS.setText(R.string.cheche_guide);
        mSetting.setVisibility(View.VISIBLE);
        mSetting.setText(R.string.setting);
        clickmarker = null;
        mMapView = (MapView)findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // init calls getMap, so the map view must be created first; its setUpGPSMarker call
        // centres on a fix kept in the static fields, or on the fallback view when there is none.
        init();
        initNavi();
        //设置监听事件
        mSetting.setOnClickListener(this);
        mShowBottomIV.setOnClickListener(this);

        // The location request is asynchronous, so the setUpGPSMarker call that follows only uses
        // a fix that is already known.
        initPoint();
        setUpGPSMarker();

        //语音识别跳转过来的话，移动地图中心点，加载底部
        mFromVoice = getIntent().getStringExtra("result");

        initWheeLView();
    }
    /**
     * Requests a fix through getCurrentLocationGD and falls back to a direct getCurrentLocation
     * query when the callback gives none; when either gives a fix, it places the marker and then
     * acts on any voice text.
     */
    private void initPoint() {

        MapUtils.getCurrentLocationGD( MapViewActivity.this, new OnCurrentLocationFixed() {
            @Override
            public void OnCurrentLocationFixed(Location location) {
                // A latitude of exactly 0.0 is treated the same as a missing fix.
                if(location != null && location.getLatitude() != 0.0){
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                    setUpGPSMarker();
                    updateGPSMarker();
                    mMapView.onResume();
                    // The exact values home and office start guidance to the stored address; any
                    // other text is matched against keywords in order and the first match wins, so
                    // text containing both 吃 and 加油 searches 饭店. In this branch every search
                    // passes type 0, so results use the default icon.
                    if (mFromVoice != null && !"".equals(mFromVoice)) {
                        hideViewPager();
                        if (mFromVoice.equals("home")){
                            clickHome();
                        }else  if (mFromVoice.equals("office")){
                            clickOffice();
                        }else {

                            if (mFromVoice.contains("吃") || mFromVoice.contains("饭店")){
                                search("饭店",0);
                            }else if (mFromVoice.contains("美食")) {
                                search("美食", 0);
                            }else if (mFromVoice.contains("住宿")) {
                                search("住宿", 0);
                            }else if (mFromVoice.contains("酒店") || mFromVoice.contains("睡觉") || mFromVoice.contains("休息")) {
                                search("酒店", 0);
                            } else if (mFromVoice.contains("加油")) {
                                search("加油站", 0);
                            }else {
                                search(mFromVoice,0);
                            }
                            isSaveGuide = true;
                        }
                        // Cleared so that later location callbacks do not repeat the same search.
                        mFromVoice = null;
                    }
                } else {
                    //再次手动获取定位
                    Location currentPos = MapUtils.getCurrentLocation(MapViewActivity.this);
                    // The fallback query is used only if it also reports a nonzero latitude;
                    // otherwise the user is told that locating failed.
                    if (currentPos !=null && currentPos.getLatitude() != 0.0) {
                        mLatitude = currentPos.getLatitude();
                        mLongitude = currentPos.getLongitude();

                    setUpGPSMarker();
                    updateGPSMarker();
                    mMapView.onResume();
                    if (mFromVoice != null && !"".equals(mFromVoice)) {
                        hideViewPager();
                        if (mFromVoice.equals("home")){
                            clickHome();
                        }else  if (mFromVoice.equals("office")){
                            clickOffice();
                        }else {
                            // Here matched keywords also choose a category icon, for example text
                            // containing 停车场 searches with SEARCH_TYPE_PARKING, and unmatched text
                            // is searched as it stands with the default icon.
                            if (mFromVoice.contains("吃") || mFromVoice.contains("饭店")){
                                search("饭店",SEARCH_TYPE_FOOD);
                            }else if (mFromVoice.contains("美食")) {
                                search("美食", SEARCH_TYPE_FOOD);
                            }else if (mFromVoice.contains("住宿")) {
                                search("住宿", 0);
                            }else if (mFromVoice.contains("酒店") || mFromVoice.contains("睡觉") || mFromVoice.contains("休息")) {
                                search("酒店", 0);
                            } else if (mFromVoice.contains("加油")) {
                                search("加油站", SEARCH_TYPE_GAT_STATION);
                            }else if (mFromVoice.contains("停车场")) {
                                search("停车场",SEARCH_TYPE_PARKING);
                            } else if (mFromVoice.contains("超市")) {
                                search("超市",SEARCH_TYPE_MARKET);
                            }else {
                                search(mFromVoice,0);
                            }
                            isSaveGuide = true;
                        }
                        mFromVoice = null;
                    }
                    } else {
                        XunFeiUtil.speak(getString(R.string.locate_failed));
                        Toast.makeText(MapViewActivity.this, R.string.locate_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }




    /**
     * Clearing the map removes the GPS marker and all earlier results, so setUpGPSMarker re-adds
     * the marker and recentres before the search runs around its position. Without a fix no marker
     * exists, and the failure is spoken and shown instead.
     */
    public void search(String guildtext, int nSearchType) {
        mAMap.clear();
        clickmarker = null;
        setMarkIconRes(nSearchType);
        setUpGPSMarker();
        if(mGPSMarker != null)
            startSearch(mAMap,mGPSMarker.getPosition(),guildtext);
        else {
            XunFeiUtil.speak(getString(R.string.search_fail));
            Toast.makeText(MapViewActivity.this, R.string.search_fail,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Worked case: SEARCH_TYPE_GAT_STATION sets the gas-station icon, which httpPOI then uses for
     * every result marker of that search.
     */
    private void setMarkIconRes(int nSearchType) {
        switch (nSearchType) {
            case SEARCH_TYPE_VOICE:
                mMarkIconRes = R.drawable.search_result_defalt;
                break;
            case SEARCH_TYPE_PARKING:
                mMarkIconRes = R.drawable.search_result_parking;
                break;
            case SEARCH_TYPE_FOOD:
                mMarkIconRes = R.drawable.search_result_meishi;
                break;
            case SEARCH_TYPE_MARKET:
                mMarkIconRes = R.drawable.search_result_market;
                break;
            case SEARCH_TYPE_BANK:
                mMarkIconRes = R.drawable.search_result_bank;
                break;
            case SEARCH_TYPE_GAT_STATION:
                mMarkIconRes = R.drawable.search_result_jiayouzhan;
                break;
            // Leaves mMarkIconRes unchanged, so results reuse the previous search's icon.
            case SEARCH_TYPE_PLACES:
                // 保留上一次的图标
                break;
            default:
                mMarkIconRes = R.drawable.search_result_defalt;
                break;
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The null check makes the setup run once; setUpGPSMarker can also fetch the map, which is
        // why it tests for null too.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setMapType(4);
            mAMap.setInfoWindowAdapter(this);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnInfoWindowClickListener(this);
            mAMap.setTrafficEnabled(true);
            mAMap.getUiSettings().setCompassEnabled(true);
            setUpGPSMarker();
            mAMap.setOnMapTouchListener(this);
            mAMap.setOnMapClickListener(this);
            mAMap.setOnMapLongClickListener(this);
        }
    }
    /**
     * The navigator is destroyed and fetched again so that this activity adds its listener to a
     * newly obtained instance; startNavigation repeats this before every route request.
     */
    public void initNavi() {
        mAMapNavi = AMapNavi.getInstance(this);
        mAMapNavi.destroy();
        mAMapNavi = AMapNavi.getInstance(this);
        mAMapNavi.addAMapNaviListener(this);
        // Lets the navigator recalculate the route when the car leaves it or when there is a
        // traffic jam.
        mAMapNavi.setReCalculateRouteForYaw(true);
        mAMapNavi.setReCalculateRouteForTrafficJam(true);
    }
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }
    RequestCall call;
    @Override
    public void onDestroy() {
        // Cancels a search request still in flight so that its callback does not add markers after
        // the map is destroyed.
        if(call != null){
            call.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (getAndroidSDKVersion() <= 20) {
            mMapView.onDestroy();
        }

        mMapView.onDestroy();
    }

    /**
     * Parses the SDK level from Build.VERSION.SDK and returns 0 if the string is not a number.
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Builds a new view for each request from the marker's title and snippet; result markers
        // have an empty snippet, so the second line shows only the tap hint.
        View view = View.inflate(this, R.layout.custom_info_window, null);
        //--->设置文本
        ((TextView) view.findViewById(R.id.title)).setText(marker.getTitle());
        ((TextView) view.findViewById(R.id.snippet)).setText(marker.getSnippet()+getString(R.string.tap_to_guide));
        return view;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Pans to the marker over 500 ms and opens its info window; returning true marks the click
        // as handled here.
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()), 500, null);
        marker.showInfoWindow();
        return true;
    }
    /**
     * 初始化当前位置Marker*/
    private void setUpGPSMarker() {

        // With a nonzero fix, the old marker is removed and a new one is placed at the stored
        // position, anchored at its centre.
        if(mLatitude != 0 && mLongitude != 0){
            if(mGPSMarker != null)
                mGPSMarker.remove();
        if(mAMap == null){
            mAMap = mMapView.getMap();
        }
        mGPSMarker = mAMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                        .decodeResource(getResources(), R.drawable.travel_byfoot)))
                .anchor(0.5f, 0.5f));
        mGPSMarker.setPosition(new LatLng(mLatitude,mLongitude));
        }

        // Centres on the marker at mZoomLevel; with no marker yet it shows a fixed wide view at
        // zoom 4.
        if(mGPSMarker != null) {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomLevel));
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(mGPSMarker.getPosition()));
        }else{
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(4));
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30,104)));
        }

    }
    /**
     * 更新当前位置Marker
     */
    private void updateGPSMarker() {
        // Needs mGPSMarker to exist, which callers ensure by calling setUpGPSMarker with a nonzero
        // fix first. The camera ends centred on the new position at mZoomLevel.
        LatLng pos = new LatLng(mLatitude,mLongitude);
        mGPSMarker.setPosition(pos);

        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mGPSMarker.getPosition()));
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomLevel));
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(pos));
    }

    /**
     * Turns off scroll and zoom gestures and controls while the bottom panel covers part of the
     * map; it does nothing before the map exists.
     */
    public void disableMapController() {
        if(mAMap == null){
            return;
        }
        mAMap.getUiSettings().setScaleControlsEnabled(false);
        mAMap.getUiSettings().setScrollGesturesEnabled(false);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setZoomGesturesEnabled(false);
    }

    public void enableMapController() {
        if(mAMap == null){
            return;
        }
        mAMap.getUiSettings().setScaleControlsEnabled(true);
        mAMap.getUiSettings().setScrollGesturesEnabled(true);
        mAMap.getUiSettings().setZoomControlsEnabled(true);
        mAMap.getUiSettings().setZoomGesturesEnabled(true);
    }


    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Shows the failure, plus a network message when neither mobile data nor Wi-Fi is enabled.
     */
    @Override
    public void onCalculateRouteFailure(int i) {
        Toast.makeText(MapViewActivity.this, R.string.cal_fail,Toast.LENGTH_SHORT).show();
        if(!MobileUtil.isMobileDataEnabled(this) && !MobileUtil.isWifiEnabled(this)){
            Toast.makeText(MapViewActivity.this, R.string.network_error,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onCalculateRouteSuccess() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }

    /**
     * Route calculation started in startNavigation ends here on success, and the computed route
     * ids are handed to RouteActivity.
     */
    @Override
    public void onCalculateMultipleRoutesSuccess(int[] ints) {
        Log.i("Navi", "onCalculateMultipleRoutesSuccess");
        startActivity(new Intent(this, RouteActivity.class).putExtra("routeIds", ints));
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * Search results arrive through httpPOI's HTTP callback, so this library callback has no work
     * to do.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    /**
     * Stores the origin and keyword in the fields that httpPOI reads to build its request.
     */
    public void startSearch(AMap amap, LatLng nowLatlng,String name) {
        lon = nowLatlng.longitude;
        lat = nowLatlng.latitude;
        this.name = name;
        httpPOI();
    }

    NaviLatLng endLatlng;
    /**
     * Uses one start and one end point with no waypoints; the result comes back through
     * onCalculateMultipleRoutesSuccess or onCalculateRouteFailure.
     */
    private void startNavigation(NaviLatLng sLatlng, NaviLatLng eLatlng ) {
        initNavi();

        mAMapNavi.startGPS();
        startList = new ArrayList<>();
        endList = new ArrayList<>();
        startList.add(sLatlng);
        endList.add(eLatlng);
        AMapNavi.getInstance(this).calculateDriveRoute(startList, endList, null, 13);
    }
    List<NaviLatLng> startList;
    List<NaviLatLng> endList;

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Routes from the GPS marker to the tapped marker, so mGPSMarker must be set; clickHome
        // and clickOffice also call this directly with clickmarker.
        endLatlng = new NaviLatLng(marker.getPosition().latitude,marker.getPosition().longitude);
        startLatlng = new NaviLatLng(mGPSMarker.getPosition().latitude,mGPSMarker.getPosition().longitude);
        startNavigation(startLatlng,endLatlng);
    }
    String name;
    Double lat;
    Double lon;
    public NodeList nllat;
    public NodeList nllon;
    public NodeList nlname;
    /**
     * Fetches places around the stored origin, adds one marker per result with the current icon,
     * opens the first result's window and fits the camera to the results together with the origin.
     */
    private void httpPOI() {

        try {
            // The location parameter is sent as longitude then latitude, and the keyword is
            // URL-encoded as UTF-8 with a radius of 10000.
            String url = "http://api.map.baidu.com/telematics/v3/local?location="+lon+","+lat+"&keyWord="+ URLEncoder.encode(name,"utf-8")+"&output=json&ak=YOUR_BAIDU_AK&radius=10000";
            // Kept in a field so that onDestroy can cancel it.
            call  = OkHttpUtils.get().url(url).build();
            call.execute(new StringCallback(){
                @Override
                public void onResponse(String response) {
                    try {
                        // A response without pointList gives null here, and the length call then
                        // throws inside the try, so the response is only logged.
                        JSONArray status = new JSONObject(response).optJSONArray("pointList");
                        List<PoiItem> list = new ArrayList<PoiItem>();
                        List<LatLng> latlnglist = new ArrayList<LatLng>();
                        List<Marker> markList = new ArrayList<Marker>();
                        PoiOverlay overlay = new PoiOverlay(mAMap, list);
                        Double searchlon = 0d;
                        Double searchlat = 0d;
                        if(status.length() == 0){
                            XunFeiUtil.speak(getString(R.string.no_search_result));
                            Toast.makeText(MapViewActivity.this,R.string.search_fail,Toast.LENGTH_LONG).show();
                        }else {
                            String msg = "已在周边为您推荐"+name;
                            // The summary is spoken only for the listed category words; other
                            // keywords add their markers without speech.
                            if(name.contains("酒店") || name.contains("住宿") || name.contains("加油") || name.contains("美食") || name.contains("饭店") || name.contains("娱乐") || name.contains("超市") || name.contains("停车场") ||name.contains("休闲")){
                                XunFeiUtil.speak(msg);
                            }
                            for (int i = 0; i < status.length(); i++) {
                                JSONObject locObj = status.optJSONObject(i);
                                String keyword =  locObj.optString("name");
                                JSONObject obj = locObj.optJSONObject("location");
                                // These locals hide the lat and lon fields inside the loop only.
                                Double lon = obj.optDouble("lng");
                                Double lat = obj.optDouble("lat");
                                LatLng latLng = new LatLng(lat,lon);
                                latlnglist.add(latLng);
                                marker = mAMap.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), mMarkIconRes))));
                        marker.setTitle(keyword);
                        marker.setSnippet("");
                        marker.setPosition(latLng);
                        markList.add(marker);
                                // Each result is also added to the list given to the overlay,
                                // which zoomToSpan uses to fit the camera.
                                list.add(new PoiItem("mark", new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude), null, null));
                            }
                            // There is at least one marker here because the empty case was handled
                            // above.
                            markList.get(0).showInfoWindow();
                            // After the loop, lat and lon are the fields again, meaning the search
                            // origin, so the fitted span also covers the user's position.
                            list.add(new PoiItem("here", new LatLonPoint(lat, lon), null, null));
                            overlay.zoomToSpan();
                            // Zooms out one more level after fitting, which adds a margin around
                            // the markers.
                            mAMap.moveCamera(CameraUpdateFactory.zoomOut());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {

                    Toast.makeText(MapViewActivity.this, R.string.network_error,Toast.LENGTH_SHORT).show();

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
        System.out.println("======11");
        hideViewPager();
    }
    @Override
    public void onMapLongClick(LatLng latLng) {
        // A long press drops a point marker that clickGuide later renames from a reverse-geocoded
        // address.
        clickGuide(latLng,"地图上的点");
        isSaveGuide = true;
        System.out.println("经度-纬度"+latLng.latitude+","+latLng.longitude);
    }

    /**
     * Clears the map and centres on the point, then shows a single marker titled with the given
     * name. Its info window is the tap target for starting navigation.
     */
    private void clickGuide(LatLng latLng,String title){
        if(clickmarker != null){
            clickmarker.remove();
        }
        mAMap.clear();
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        clickmarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.poi_undefined))));
        clickmarker.setTitle(title);
        // The address lookup runs only for long-pressed points and only when a network is
        // connected, and its result is delivered on the main thread after the marker is already
        // shown.
        if("地图上的点".equals(title) && Tools.isNetworkConnected(this)){
        MapUtils.getLocationName(this,latLng.latitude,latLng.longitude).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override public void call(String s) {
                // Either of these two placeholder results leaves the generic title in place.
                if(("停留点".equals(s)) || ("stay".equals(s))){
                    return;
                }else {
                    clickmarker.setTitle(s);
                    clickmarker.showInfoWindow();
                }
            }
        });
        }
        clickmarker.setSnippet("");
        clickmarker.setPosition(latLng);
        clickmarker.showInfoWindow();

    }

    NaviLatLng startLatlng;
    int hideHeight = 0;
    /**
     * Slides the panel down by its own measured height over one second. At the start the map goes
     * full screen; at the end the show button appears and map gestures are enabled.
     */
    public void hideViewPager() {
        if (mHideStateBottomRL) {
            return;
        }
        // Measured here and reused by showViewPager and updateViewToHalfScreen, so the panel moves
        // back by the same distance.
        hideHeight = mBottomRL.getHeight();
        System.out.println("=======hhh="+hideHeight);
        ObjectAnimator hideViewPagerAnim = ObjectAnimator.ofFloat(mBottomRL, "translationY", 0.0f, hideHeight);
        hideViewPagerAnim.setDuration(1000);
        hideViewPagerAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                updateViewToFullScreen();
                mHideStateBottomRL = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mShowBottomIV.setVisibility(View.VISIBLE);
                mHideStateBottomRL = true;
                enableMapController();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideViewPagerAnim.start();
    }
    public void showViewPager() {
        // Does nothing unless a hide ran first, which also guarantees that hideHeight has been
        // measured.
        if (!mHideStateBottomRL) {
            return;
        }
        // Reverses the hide animation from hideHeight back to 0; the flag is cleared at the start
        // so that a hide can follow.
        ObjectAnimator hideViewPagerAnim = ObjectAnimator.ofFloat(mBottomRL, "translationY",hideHeight, 0.0f);
        hideViewPagerAnim.setDuration(1000);
        hideViewPagerAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mShowBottomIV.setVisibility(View.GONE);
                mHideStateBottomRL = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                updateViewToHalfScreen();
                // The map shrinks and its gestures are turned off only after the panel is fully
                // back.
                disableMapController();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hideViewPagerAnim.start();
    }

    /**
     * Replacing the map's layout params assumes its parent is a RelativeLayout; the top margin
     * keeps the map below the title bar.
     */
    public void updateViewToFullScreen() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = 0;
        layoutParams.topMargin = mTitleGPS.getHeight();
        mMapView.setLayoutParams(layoutParams);
        mMapView.requestLayout();
    }

    public void updateViewToHalfScreen() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        // Leaves room at the bottom equal to the panel height measured in hideViewPager.
        layoutParams.bottomMargin = hideHeight;
        layoutParams.topMargin = mTitleGPS.getHeight();
        mMapView.setLayoutParams(layoutParams);
        mMapView.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // The show button hides itself and slides the panel back; the settings text opens
        // GuideSettingActivity with the position as longitude,latitude.
        switch (v.getId()) {
            case R.id.iv_show_view:

                mShowBottomIV.setVisibility(View.GONE);
                showViewPager();
                break;
            case R.id.tv_share:
                // A latitude of 0 means there is no fix to pass, so the user sees a locate-failed
                // message instead.
                if(mLatitude != 0)
                startActivity(new Intent(this,GuideSettingActivity.class).putExtra("Location", mLongitude + "," + mLatitude));
                else {
                    Toast.makeText(MapViewActivity.this, R.string.locate_failed, Toast.LENGTH_SHORT).show();
                }
            break;

        }
    }
    /**
     * Without a stored company address the user is sent to the settings screen, or told that
     * locating failed when there is no fix; with an address, guidance to it starts at once.
     */
    private void clickOffice() {
        String companyAddr = SharedPreferenceUtils.getAppSettingStr(this,"location_company_address","");
        String companyLocation ="";
        if (companyAddr.equals("")) {
            if(mLatitude != 0) {
                Toast.makeText(this, R.string.set_comp_first, Toast.LENGTH_LONG).show();
                startActivity(new Intent(this,GuideSettingActivity.class).putExtra("Location", mLongitude + "," + mLatitude));
            }else {
                Toast.makeText(this, R.string.locate_failed, Toast.LENGTH_LONG).show();
            }
        }else {
            companyLocation = SharedPreferenceUtils.getAppSettingStr(this,"location_company_lnglat","");
            // The stored value is longitude,latitude, so "121.5,31.2" becomes LatLng(31.2, 121.5);
            // anything other than two comma-separated numbers throws here.
            String[] comp = companyLocation.split(",");
            clickGuide(new LatLng(Double.parseDouble(comp[1]),Double.parseDouble(comp[0])),companyAddr);
            // clickGuide has just set clickmarker, so route calculation starts toward the stored
            // place without a tap.
            onInfoWindowClick(clickmarker);
        }
    }
    /**
     * Same flow as clickOffice, using the stored home address and coordinates.
     */
    private void clickHome() {
        isSaveGuide = true;
        String homeAddr = SharedPreferenceUtils.getAppSettingStr(this,"location_home_address","");
        String homeLocation ="";
        if (homeAddr.equals("")) {
            if(mLatitude != 0) {
                Toast.makeText(this, R.string.set_home_first, Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, GuideSettingActivity.class).putExtra("Location", mLongitude + "," + mLatitude));
            }else {
                Toast.makeText(this, R.string.locate_failed, Toast.LENGTH_LONG).show();
            }
        }else {
            homeLocation = SharedPreferenceUtils.getAppSettingStr(this,"location_home_lnglat","");
            String[] home = homeLocation.split(",");
            clickGuide(new LatLng(Double.parseDouble(home[1]),Double.parseDouble(home[0])),homeAddr);
            onInfoWindowClick(clickmarker);
        }
    }

    /**
     * Called through EventBus: a nonzero latitude means an exact place, which gets a single
     * marker; otherwise the name is searched around the user with the default icon.
     */
    public void onEvent(EventSearch eventSearch) {
        if(eventSearch.lat != 0.0){
            clickGuide(new LatLng(eventSearch.lat, eventSearch.lng),eventSearch.name);
            isSaveGuide = false;
        } else {
            search(eventSearch.name, SEARCH_TYPE_VOICE);
            isSaveGuide = true;
        }
    }

    /**
     * Puts the new place first in the stored history, drops later entries whose name is already
     * contained in the kept list, and keeps at most 8 entries. Example: name A with stored B;A;C
     * gives A;B;C. Names and coordinates are split in parallel, so both stored lists must have the
     * same number of entries.
     */
    public void SaveGuide(double lat,double lng,String name) {

        String add = SharedPreferenceUtils.getAppSettingStr(this,"location_history_address","");
        String loc = SharedPreferenceUtils.getAppSettingStr(this,"location_history_lnglat","");
        String nameStr = name+";"+add;
        String locStr = lng+","+lat+";"+loc;
        String[] nameArr = nameStr.split(";");
        String[] locArr = locStr.split(";");
        // Counts kept entries, starting with the new one; it is incremented only while it is 7 or
        // less, so the limit is 8.
        int maxhistory = 1;
        String nameS = nameArr[0];
        String locS = locArr[0];
        for(int i=1;i<nameArr.length;i++){
            // The test is a substring check on the joined string, so a name contained in any kept
            // name, or in the separators between them, is also dropped.
            if(!nameS.contains(nameArr[i])){
                if(maxhistory <=7) {
                    maxhistory++;
                    nameS = nameS + ";" + nameArr[i];
                    locS = locS + ";" + locArr[i];
                }else {
                    break;
                }
            }
        }
        SharedPreferenceUtils.saveAppSetting(this,"location_history_address",nameS);
        SharedPreferenceUtils.saveAppSetting(this,"location_history_lnglat",locS);
    }

    /**
     * A latitude of 0.0, as set by the one-argument constructor, means no coordinates, and onEvent
     * then runs a keyword search.
     */
    public static class EventSearch { public String name;public double lat = 0.0;public double lng = 0.0;
        public EventSearch(String name) {
            this.name = name;}
        public EventSearch(String name,double lat,double lng) {
            this.name = name;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /**
     * Fills the five-item wheel (home, office, voice, keyboard, history) with its normal icon,
     * pressed icon and label.
     */
    private void initWheeLView() {
        mCycleWheelView = (CycleWheelView) findViewById(R.id.cycleWheelView);
        //图片下标文本数组
        List<Map<String, Object>> labels = new ArrayList<>();
        int[] drawableIds = new int[]{
                R.drawable.ic_gps_home,R.drawable.ic_gps_offic,
                R.drawable.ic_mike,
                R.drawable.ic_gps_keyboard,R.drawable.ic_gps_history,
        };
        int[] idsSelected = new int[]{
                R.drawable.ic_gps_home_pressed,R.drawable.ic_gps_offic_pressed,
                R.drawable.ic_mike_pressed,
                R.drawable.ic_gps_keyboard_pressed,R.drawable.ic_gps_history_pressed,
        };
        int[] strs = new int[]{
                R.string.cheche_guide_home,R.string.cheche_guide_comp,
                R.string.cheche_guide_voice,
                R.string.cheche_guide_board,R.string.cheche_guide_history
        };

        // The three arrays are read at the same index, so they must have equal lengths.
        for (int i=0;i<drawableIds.length;i++){
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("iv", drawableIds[i]);
            item.put("iv_selected", idsSelected[i]);
            item.put("value", strs[i]);
            labels.add(item);
        }
        mCycleWheelView.setLabels(labels);
        //指定总的等分数量
        try {
            // The wheel size matches the five labels added above; the initial selection is index
            // 2, the voice item.
            mCycleWheelView.setWheelSize(5);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        mCycleWheelView.setLabelColor(Color.WHITE);
        //设置初始选中的位置
        mCycleWheelView.setSelection(2);
        //设置自定义的wheel item布局
        mCycleWheelView.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.iv_label_item_wheel_custom, R.id.tv_label_item_wheel_custom);

        //wheel item点击事件
        mCycleWheelView.setOnWheelItemClickListener(new CycleWheelView.WheelItemClickListener() {
            @Override
            public void onItemClick(int position,Map<String, Object> result) {
                System.out.println("=====xx=position="+position+"=="+result.get("value"));
                // Only a tap on the currently selected item acts; taps on other positions return
                // without doing anything here.
                if(position != mCycleWheelView.getSelection())
                    return;
                switch (position){
                    case 0:
                        clickHome();
                        break;
                    case 1:
                        clickOffice();
                        break;
                    case 2:
                        // Opens voice search with FromMap set.
                        startActivity(new Intent(MapViewActivity.this,SoundSearchActivity.class).putExtra("FromMap",true));
                        isSaveGuide = false;
                        break;
                    case 3:
                        // The keyboard search screen needs a position, passed as
                        // longitude,latitude; without a fix the user sees a message instead.
                        if(mLatitude != 0) {
                            startActivity(new Intent(MapViewActivity.this, GuideBoardInActivity.class).putExtra("Location", mLongitude + "," + mLatitude));
                        }else {
                            Toast.makeText(MapViewActivity.this, R.string.locate_failed, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        startActivity(new Intent(MapViewActivity.this, GuideHistoryActivity.class));
                        break;
                    default:
                        break;
                }

            }
        });
    }
}
