/*
 * Shows a landscape driving map with a marker at the user's position, searches nearby places by
 * keyword over an HTTP local-search endpoint, and starts a driving-route calculation to a chosen
 * marker. onCreateView sets up the map and its listeners, then initPoint gets a location fix and,
 * if the launching intent carried a "result" extra, turns it into a home, office or keyword
 * search. Searches clear the map, redraw the position marker and pass the centre and keyword
 * through the lon/lat/name fields to httpPOI, whose callback adds one marker per result. Tapping
 * an info window, or the home and office shortcuts, routes from the position marker to the target
 * through startNavigation. EventSearch events from EventBus either drop a marker at given
 * coordinates or start a search.
 */
package com.quademex.autobot.view.drivenew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import de.greenrobot.event.EventBus;

import im.autobot.drive.R;
import im.autobot.drive.activity.SoundSearchActivity;
import im.autobot.drive.common.OnCurrentLocationFixed;
import im.autobot.drive.util.MapUtils;
import im.autobot.drive.util.SharedPreferenceUtils;
import im.autobot.drive.util.Tools;
import im.autobot.drive.util.XunFeiUtil;
import im.autobot.drive.view.gps.GuideBoardInActivity;
import im.autobot.drive.view.gps.GuideHistoryActivity;
import im.autobot.drive.view.gps.GuideSettingActivity;
import im.autobot.drive.view.gps.MapViewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.NodeList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Registers itself with the map as info-window adapter, marker click, info-window click and
 * long-press listener. The two PoiSearch callbacks are empty; search results arrive through
 * httpPOI instead.
 */
public class MapFragmentLans extends Fragment implements PoiSearch.OnPoiSearchListener,
        AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapLongClickListener {

    public int markhideshow = 0;
    /**
     * Search types choose the result marker icon in setMarkIconRes and change nothing else about
     * the search.
     */
    public static final int SEARCH_TYPE_VOICE = 0;
    public static final int SEARCH_TYPE_PARKING = 1;
    public static final int SEARCH_TYPE_FOOD = 2;
    public static final int SEARCH_TYPE_MARKET = 3;
    public static final int SEARCH_TYPE_BANK = 4;
    public static final int SEARCH_TYPE_GAT_STATION = 5;
    public static final int SEARCH_TYPE_PLACES = 6;

    /**
     * Static, so a fix survives into later instances of this fragment. A value of 0 means no fix
     * yet, and setUpGPSMarker, onClickListener, clickOffice and clickHome all test for it.
     */
    private static double mLongitude;
    private static double mLatitude;
    /**
     * Zoom used whenever the position marker exists; without it setUpGPSMarker falls back to zoom
     * 4.
     */
    private float mZoomLevel = 15;

    private MapView mMapView;
    public AMap mAMap;
    private Context mActivity;
    private SharedPreferences sp;
    private Marker mGPSMarker;
    /**
     * The single marker placed by clickGuide; clickOffice and clickHome use it as the navigation
     * target right after creating it.
     */
    private Marker clickmarker;
    private Marker marker;
    private AMapNavi mAMapNavi;
    private ImageView mReLocationIV;
    private String mFromVoice;
    RouteOverLay mRouteOverLay;
    /**
     * Rebuilt as one-element lists on every startNavigation call.
     */
    NaviLatLng startLatlng, endLatlng;
    List<NaviLatLng> startList, endList;
    public NodeList nllat;
    public NodeList nllon;
    public NodeList nlname;
    List<PoiItem> savelist;
    /**
     * Set true by voice, long-press and home searches, and false by the nearby-search screen and
     * by events that carry coordinates.
     */
    private boolean isSaveGuide = false;
    /**
     * Icon for result markers, written by setMarkIconRes before each request and read later in the
     * httpPOI callback.
     */
    private int mMarkIconRes = R.drawable.search_result_defalt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: mMapView.onCreate must run before init, which calls getMap, and init must
        // run before the RouteOverLay is built from mAMap.
        View v = View.inflate(getActivity(), R.layout.fragment_drive_map_lans, null);
        // Paired with unregister in onDestroy, so onEvent only receives events while the fragment
        // is alive.
        EventBus.getDefault().register(this);
        sp = getActivity().getSharedPreferences("sp_app", Context.MODE_PRIVATE);
        clickmarker = null;
        mReLocationIV = (ImageView) v.findViewById(R.id.iv_relocation);
        mMapView = (MapView) v.findViewById(R.id.map_lans);
        mMapView.onCreate(savedInstanceState);
        mActivity = getActivity();
        mAMapNavi = AMapNavi.getInstance(getActivity());
        init();
        mRouteOverLay = new RouteOverLay(mAMap, null);
        // Voice command from the host activity's intent; initPoint consumes it once a fix arrives.
        mFromVoice = getActivity().getIntent().getStringExtra("result");
        initPoint();
        // If the static coordinates still hold a fix from an earlier instance, the marker shows at
        // once; otherwise the camera shows the wide default view.
        setUpGPSMarker();
        mReLocationIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //点击定位按钮 能够将地图的中心移动到定位点
                initPoint();
            }
        });

        return v;
    }

    /**
     * 初始化原点
     */
    private void initPoint() {
        // The lookup is asynchronous. A fix counts only if it is non-null and its latitude is
        // non-zero; otherwise the callback falls back to MapUtils.getCurrentLocation, and only if
        // both fail does it announce the failure.
        MapUtils.getCurrentLocationGD(getActivity(), new OnCurrentLocationFixed() {
            @Override
            public void OnCurrentLocationFixed(Location location) {
                if (location != null && location.getLatitude() != 0) {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                    setUpGPSMarker();
                    updateGPSMarker();
                    mMapView.onResume();
                    // Exact "home" and "office" go to the shortcuts; other commands are checked
                    // against keyword groups in order, and the first match wins. For example, a
                    // command containing both 吃 and 加油 searches for 饭店. Every search in this
                    // branch uses the default icon.
                    if (mFromVoice != null && !"".equals(mFromVoice)) {
                        if (mFromVoice.equals("home")) {
                            clickHome();
                        } else if (mFromVoice.equals("office")) {
                            clickOffice();
                        } else if (mFromVoice.contains("吃") || mFromVoice.contains("饭店")) {
                            search("饭店", SEARCH_TYPE_VOICE);
                            isSaveGuide = true;
                        } else if (mFromVoice.contains("美食")) {
                            search("美食", SEARCH_TYPE_VOICE);
                            isSaveGuide = true;
                        }else if (mFromVoice.contains("住宿")) {
                            search("住宿", SEARCH_TYPE_VOICE);
                            isSaveGuide = true;
                        }else if (mFromVoice.contains("酒店") || mFromVoice.contains("睡觉") || mFromVoice.contains("休息")) {
                            search("酒店", SEARCH_TYPE_VOICE);
                            isSaveGuide = true;
                        }else if (mFromVoice.contains("加油")) {
                            search("加油站", SEARCH_TYPE_VOICE);
                            isSaveGuide = true;
                        } else {
                            search(mFromVoice, SEARCH_TYPE_VOICE);
                            isSaveGuide = true;
                        }
                        // Cleared so that later fixes, such as a tap on the relocate button, do
                        // not repeat the command.
                        mFromVoice = null;
                    }
                } else {
                    // This fallback branch differs from the one above: food and fuel searches get
                    // their own icons, and it also recognises 停车场 and 超市.
                    Location location1 = MapUtils.getCurrentLocation(getActivity());
                    if (location1 != null && location1.getLatitude() != 0) {
                        mLatitude = location1.getLatitude();
                        mLongitude = location1.getLongitude();
                        setUpGPSMarker();
                        updateGPSMarker();
                        mMapView.onResume();
                        if (mFromVoice != null && !"".equals(mFromVoice)) {
                            if (mFromVoice.equals("home")) {
                                clickHome();
                            } else if (mFromVoice.equals("office")) {
                                clickOffice();
                            } else if (mFromVoice.contains("吃") || mFromVoice.contains("饭店")) {
                                search("饭店", SEARCH_TYPE_FOOD);
                                isSaveGuide = true;
                            } else if (mFromVoice.contains("美食")) {
                                search("美食", SEARCH_TYPE_FOOD);
                                isSaveGuide = true;
                            } else if (mFromVoice.contains("住宿")) {
                                search("住宿", SEARCH_TYPE_VOICE);
                                isSaveGuide = true;
                            } else if (mFromVoice.contains("酒店") || mFromVoice.contains("睡觉") || mFromVoice.contains("休息")) {
                                search("酒店", SEARCH_TYPE_VOICE);
                                isSaveGuide = true;
                            } else if (mFromVoice.contains("加油")) {
                                search("加油站", SEARCH_TYPE_GAT_STATION);
                                isSaveGuide = true;
                            } else if (mFromVoice.contains("停车场")) {
                                search("停车场", SEARCH_TYPE_PARKING);
                                isSaveGuide = true;
                            } else if (mFromVoice.contains("超市")) {
                                search("超市", SEARCH_TYPE_MARKET);
                                isSaveGuide = true;
                            } else {
                                search(mFromVoice, SEARCH_TYPE_VOICE);
                                isSaveGuide = true;
                            }
                            mFromVoice = null;
                        }
                    } else {
                        // Both location sources failed, so the failure is passed to
                        // XunFeiUtil.speak and shown as a toast.
                        XunFeiUtil.speak(getString(R.string.locate_failed));
                        Toast.makeText(getActivity(), R.string.locate_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void search(String keyWord, int type) {
        // clear removes every marker, including the one clickmarker points to, so the reference is
        // dropped too.
        mAMap.clear();
        clickmarker = null;
        // Must come before the request, because the asynchronous callback reads mMarkIconRes when
        // it builds the markers.
        setMarkIconRes(type);
        setUpGPSMarker();
        // mGPSMarker stays null only while setUpGPSMarker has never seen non-zero coordinates, so
        // without any fix the search is refused.
        if (mGPSMarker != null) {
            startSearch(mAMap, mGPSMarker.getPosition(), keyWord);
        } else {
            XunFeiUtil.speak(getString(R.string.search_fail));
            Toast.makeText(getActivity(), R.string.search_fail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * SEARCH_TYPE_PLACES keeps whatever icon the previous search set, and unknown types fall back
     * to the default icon.
     */
    private void setMarkIconRes(int type) {
        switch (type) {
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
            case SEARCH_TYPE_PLACES:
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
        // Runs its body once per mAMap; after onDestroy sets mAMap to null, a new view would set
        // everything up again.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setInfoWindowAdapter(this);
            mAMap.setOnMarkerClickListener(this);
            mAMap.setOnInfoWindowClickListener(this);
            mAMap.setTrafficEnabled(true);
            mAMap.getUiSettings().setCompassEnabled(false);
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            setUpGPSMarker();
            mAMap.setOnMapLongClickListener(this);
        }
    }

    /**
     * 各种点击事件
     * 0：家
     * 1：公司
     * 2：周边
     * 3：路径规划
     * 4：历史目的地
     *
     * @param num
     */
    public void onClickListener(int num) {
        switch (num) {
            case 0:
                clickHome();
                break;
            case 1:
                clickOffice();
                break;
            case 2:
                startActivity(new Intent(mActivity, SoundSearchActivity.class).putExtra("FromMap", true));
                isSaveGuide = false;
                break;
            case 3:
                // The activity receives the position as "longitude,latitude", for example
                // "116.4,39.9". Numbers outside 0 to 4 do nothing.
                if (mLatitude != 0) {
                    startActivity(new Intent(mActivity, GuideBoardInActivity.class).putExtra("Location", mLongitude + "," + mLatitude));
                } else {
                    Toast.makeText(mActivity, R.string.locate_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                startActivity(new Intent(getActivity(), GuideHistoryActivity.class));
                break;
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // MobclickAgent.onResume here is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(getActivity());
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        // Cancels the last search request so its callback does not run after the fragment's map is
        // gone.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // On API 21 and above the MapView is not destroyed here. An unparseable SDK string yields
        // 0, which counts as an older version.
        if (getAndroidSDKVersion() <= 20) {
            mMapView.onDestroy();//清空地图
        }

        mAMap = null;
        mMapView = null;
    }

    /**
     * Parses the string Build.VERSION.SDK and returns 0 if it is not a number.
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return version;
    }

    /**
     * 创建信息框
     *
     * @param marker
     * @return
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker this class creates has an empty snippet, so the second line shows only the
        // tap-to-guide hint. Because this returns a view, getInfoContents is not used.
        View v = View.inflate(getActivity(), R.layout.custom_info_window, null);
        ((TextView) v.findViewById(R.id.title)).setText(marker.getTitle());
        ((TextView) v.findViewById(R.id.snippet)).setText(marker.getSnippet() + getString(R.string.tap_to_guide));
        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the click, so the map's default marker handling is skipped; the
        // camera pans over 500 ms and the info window opens.
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()), 500, null);
        marker.showInfoWindow();//点击一下显示虚拟窗口
        return true;
    }

    /**
     * 创建GPS标志
     */
    private void setUpGPSMarker() {

        // Recreates the marker only when both coordinates are non-zero, removing the old one first
        // so that only one position marker exists. The anchor 0.5, 0.5 centres the icon on the
        // point.
        if (mLatitude != 0 && mLongitude != 0) {

            if (mGPSMarker != null) {
                mGPSMarker.remove();
            }
            // Gets the map here if init has not run yet.
            if (mAMap == null)
                mAMap = mMapView.getMap();

            mGPSMarker = mAMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                            .decodeResource(getResources(), R.drawable.travel_byfoot)))
                    .anchor(0.5f, 0.5f));
            mGPSMarker.setPosition(new LatLng(mLatitude, mLongitude));
        }

        if (mGPSMarker != null) {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomLevel));
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(mGPSMarker.getPosition()));
        } else {
            // With no position marker, the camera shows a wide view at zoom 4 centred on latitude
            // 30, longitude 104.
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(4));
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30, 104)));
        }
    }

    /**
     * Needs mGPSMarker to be set; initPoint calls it right after setUpGPSMarker. The animated pan
     * is followed by immediate moves that fix the final zoom and centre.
     */
    private void updateGPSMarker() {
        LatLng latlng = new LatLng(mLatitude, mLongitude);
        mGPSMarker.setPosition(latlng);
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mGPSMarker.getPosition()));
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(mZoomLevel));
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
    }

    //发起搜索获取周边信息
    public void startSearch(AMap aMap, LatLng latLng, String keyWord) {
        // The search centre and keyword are kept in fields because the httpPOI callback reads them
        // when the response arrives, so it always sees the values of the most recent search.
        lon = latLng.longitude;
        lat = latLng.latitude;
        name = keyWord;
        httpPOI();
    }

    /**
     * 点击信息框后从当前位置导航到该标记
     *
     * @param marker
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        ((DriveActLans) getActivity()).initNavi();
        startNavigation(new NaviLatLng(mGPSMarker.getPosition().latitude, mGPSMarker.getPosition().longitude),
                new NaviLatLng(marker.getPosition().latitude, marker.getPosition().longitude));
    }

    //计算驾车路径
    public void startNavigation(NaviLatLng start, NaviLatLng end) {
        // Starts GPS, builds one-point start and end lists with no waypoints, and stores the
        // progress dialog on the host activity's mProgress field before requesting the drive
        // route.
        mAMapNavi.startGPS();
        startList = new ArrayList<>();
        endList = new ArrayList<>();
        startList.add(start);
        endList.add(end);
        ((DriveActLans) mActivity).mProgress = ProgressDialog.show(mActivity, "", "正在为您计算路径");
        mAMapNavi.calculateDriveRoute(startList, endList, null, 13);
    }

    /**
     * Search parameters shared between startSearch, httpPOI and its response callback.
     */
    Double lon, lat;
    String name;

    private void httpPOI() {
        try {
            // The location is sent as longitude then latitude, and the keyword is URL-encoded as
            // UTF-8. For example, lon 116.4, lat 39.9 and name 超市 give location=116.4,39.9 with
            // the encoded keyword and radius=10000.
            String s = "http://api.map.baidu.com/telematics/v3/local?location=" + lon + "," + lat + "&keyWord=" + URLEncoder.encode(name, "utf-8") + "&output=json&ak=YOUR_BAIDU_AK&radius=10000";
            // Kept in the call field so onDestroy can cancel it.
            call = OkHttpUtils.get().url(s).build();
            call.execute(new StringCallback() {
                @Override
                public void onResponse(String string) {
                    try {
                        JSONObject json = new JSONObject(string);
                        // Expects a "pointList" array whose items hold a "name" and a "location"
                        // object with "lng" and "lat".
                        JSONArray ja = json.optJSONArray("pointList");
                        String name2;
                        final List<PoiItem> poiItems = new ArrayList<PoiItem>();
                        List<LatLng> ll = new ArrayList<LatLng>();
                        List<Marker> my_marker = new ArrayList<Marker>();
                        PoiOverlay poiOverlay = new PoiOverlay(mAMap, poiItems);
                        Double la = (double) 0, lo = (double) 0;

                        if (ja.length() == 0) {
                            XunFeiUtil.speak(getString(R.string.no_search_result));
                            Toast.makeText(getActivity(), R.string.search_fail, Toast.LENGTH_LONG).show();
                        } else {
                            // Only category keywords get the spoken recommendation; free-text
                            // searches such as a place name only get markers.
                            if (name.contains("酒店") || name.contains("住宿") || name.contains("加油")
                                    || name.contains("美食") || name.contains("饭店") || name.contains("娱乐")
                                    || name.contains("超市") || name.contains("停车场") || name.contains("休闲")) {
                                XunFeiUtil.speak("已在周边为您推荐" + name);
                            }
                            // Adds one marker per result with the current icon and an empty
                            // snippet, and collects a matching PoiItem for the overlay.
                            for (int i = 0; i < ja.length(); i++) {
                                json = ja.optJSONObject(i);
                                name2 = json.optString("name");
                                JSONObject jb = json.optJSONObject("location");
                                lo = jb.optDouble("lng");
                                la = jb.optDouble("lat");

                                final LatLng latLng = new LatLng(la, lo);
                                ll.add(latLng);
                                marker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), mMarkIconRes))));
                                marker.setTitle(name2);
                                marker.setSnippet("");
                                marker.setPosition(latLng);
                                my_marker.add(marker);

                                poiItems.add(new PoiItem("mark", new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude), null, null));
                            }
                            // Opens the info window of the first result, which is the one nearest
                            // the top of the response.
                            my_marker.get(0).showInfoWindow();//默认点击第一个信息框
                            // The search centre is appended to the list handed to the PoiOverlay
                            // before zoomToSpan, and the view then zooms out one more level.
                            poiItems.add(new PoiItem("here", new LatLonPoint(lat, lon), null, null));
                            poiOverlay.zoomToSpan();//缩小视图确保所有点可以在屏幕中
                            mAMap.moveCamera(CameraUpdateFactory.zoomOut());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Network failures only show a toast; the map keeps whatever it showed before.
                    Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The most recent search request; each new search replaces it.
     */
    RequestCall call;

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {

    }

    @Override
    public void onPoiSearched(PoiResult arg0, int arg1) {

    }

    /**
     * 长按地图上的点
     *
     * @param latLng
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        clickGuide(latLng, "地图上的点");
        isSaveGuide = true;
    }

    private void clickGuide(LatLng latlng, String name) {
        // Removes any earlier click marker, then clears the map, so only one destination marker is
        // shown.
        if (clickmarker != null) {
            clickmarker.remove();
        }

        mAMap.clear();
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
        clickmarker = mAMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity()
                .getResources(), R.drawable.poi_undefined))));
        clickmarker.setTitle(name);
        // The name lookup runs only for the long-press placeholder and only when a network is
        // connected; home, office and event markers keep the name they were given.
        if ("地图上的点".equals(name) && Tools.isNetworkConnected(getActivity())) {
            MapUtils.getLocationName(getActivity(), latlng.latitude, latlng.longitude)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            // The results 停留点 and stay leave the placeholder title in place; any
                            // other name replaces it and reopens the info window.
                            if ("停留点".equals(s) || "stay".equals(s)) {
                                //停留点不更新标题
                            } else {
                                clickmarker.setTitle(s);
                                clickmarker.showInfoWindow();
                            }
                        }
                    });
        }

        // Runs right away, so the placeholder info window shows until the asynchronous name
        // arrives.
        clickmarker.setSnippet("");
        clickmarker.setPosition(latlng);
        clickmarker.showInfoWindow();
    }

    /**
     * 前往公司
     * 1.有公司地址：在地图上标记公司并开始导航
     * 2.没有公司地址：已定位则跳转设置公司位置，否则提示定位失败
     */
    private void clickOffice() {
        String addr = SharedPreferenceUtils.getAppSettingStr(getActivity(), "location_company_address", "");
        if (addr.equals("")) {
            if (mLatitude != 0) {
                Toast.makeText(getActivity(), R.string.set_comp_first, Toast.LENGTH_LONG).show();
                startActivity(new Intent(getActivity(), GuideSettingActivity.class).putExtra("Location", mLongitude + "," + mLatitude));
            } else {
                Toast.makeText(getActivity(), R.string.locate_failed, Toast.LENGTH_LONG).show();
            }
        } else {
            // The stored value is "longitude,latitude", for example "121.5,31.2" gives lon 121.5
            // and lat 31.2. A value without a comma throws ArrayIndexOutOfBoundsException.
            String[] latlng = SharedPreferenceUtils.getAppSettingStr(getActivity(), "location_company_lnglat", "").split(",");
            Double lon = Double.parseDouble(latlng[0]);
            Double lat = Double.parseDouble(latlng[1]);
            clickGuide(new LatLng(lat, lon), addr);
            // Starts routing at once from the position marker to the marker just placed, so it
            // needs mGPSMarker to be set.
            onInfoWindowClick(clickmarker);
        }
    }

    /**
     * 回家
     * 1.有家地址：在地图上标记家并开始导航
     * 2.没有家地址：已定位则跳转设置家位置，否则提示定位失败
     */
    private void clickHome() {
        // Set before the address check, so it is true even when the user is only sent to set up a
        // home address.
        isSaveGuide = true;
        String addr = SharedPreferenceUtils.getAppSettingStr(getActivity(), "location_home_address", "");
        if (addr.equals("")) {
            if (mLatitude != 0) {
                Toast.makeText(getActivity(), R.string.set_home_first, Toast.LENGTH_LONG).show();
                startActivity(new Intent(getActivity(), GuideSettingActivity.class).putExtra("Location", mLongitude + "," + mLatitude));
            } else {
                Toast.makeText(getActivity(), R.string.locate_failed, Toast.LENGTH_LONG).show();
            }
        } else {

            // The same "longitude,latitude" format as the company value, read from the home key.
            String[] latlng = SharedPreferenceUtils.getAppSettingStr(getActivity(), "location_home_lnglat", "").split(",");
            Double lon = Double.parseDouble(latlng[0]);
            Double lat = Double.parseDouble(latlng[1]);
            clickGuide(new LatLng(lat, lon), addr);
            onInfoWindowClick(clickmarker);
        }
    }

    /**
     * Called by EventBus for each posted EventSearch. A non-zero latitude places a marker at the
     * given point; a latitude of 0 runs a keyword search on the event's name instead.
     */
    public void onEvent(MapViewActivity.EventSearch eventSearch) {
        if (eventSearch.lat != 0) {
            clickGuide(new LatLng(eventSearch.lat, eventSearch.lng), eventSearch.name);
            isSaveGuide = false;
        } else {
            search(eventSearch.name, SEARCH_TYPE_VOICE);
            isSaveGuide = true;
        }
    }

    /**
     * 将目的地加入历史记录（去重，最多保留8条）
     */
    public void SaveGuide(double latitude, double longitude, String address) {
        // Both histories are ';'-joined strings whose entries are matched by index, the address at
        // position k belonging to the "lng,lat" pair at position k.
        String s = SharedPreferenceUtils.getAppSettingStr(getActivity(), "location_history_address", "");
        String a = SharedPreferenceUtils.getAppSettingStr(getActivity(), "location_history_lnglat", "");
        String s1 = address + ";" + s;
        String a1 = longitude + "," + latitude + ";" + a;
        // The new entry is put in front. With an empty history, "C;" splits to just ["C"], because
        // split drops trailing empty strings.
        String[] s2 = s1.split(";");
        String[] a2 = a1.split(";");
        String m = s2[0];
        String n = a2[0];
        int i = 1;
        // An entry is kept only if it is not a substring of what has been kept so far. For
        // example, new "A" with history "A;B" gives "A;A;B", then "A;B". An entry that is part of
        // a longer kept name is also dropped.
        for (int f = 1; f < s2.length; f++) {
            if (!m.contains(s2[f])) {
                // i counts kept entries, starting at 1 for the new one, so at most 8 entries
                // survive and the rest are discarded.
                if (i <= 7) {
                    m = m + ";" + s2[f];
                    n = n + ";" + a2[f];
                    i++;
                } else {
                    break;
                }
            }
        }
        // Both lists are written back together so their indices stay matched.
        SharedPreferenceUtils.saveAppSetting(getActivity(), "location_history_address", m);
        SharedPreferenceUtils.saveAppSetting(getActivity(), "location_history_lnglat", n);
    }
}
