/*
 * An activity that shows one of five screens (map, video, music, contacts, navigation) in
 * R.id.container, with a pager of five buttons along the bottom. showFragment picks the fragment
 * and the matching icon and label arrays from LansConstant, rebuilds the pager through
 * initViewPager, and then records the previous and current screen in last and here, which Back
 * uses to step back from navigation. A tap on a pager button is forwarded by index to the current
 * fragment. The activity also listens to AMapNavi: route results open RoutesActivityLans, turn
 * updates fill the top bar, spoken guidance goes to XunFeiUtil, and arrival restarts the activity
 * on the map screen.
 */
package com.quademex.autobot.view.drivenew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.NextTurnTipView;
import com.autonavi.tbt.TrafficFacilityInfo;

import im.autobot.drive.R;
import im.autobot.drive.service.MusicPlayerService;
import im.autobot.drive.ui.ARCForDrive;
import im.autobot.drive.util.XunFeiUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DriveActLans extends AppCompatActivity implements AMapNaviListener, ViewPager.OnPageChangeListener {
    
    /**
     * Only cancelled or dismissed here, and only when non-null, in the route-calculation
     * callbacks.
     */
    public ProgressDialog            mProgress;
    @Bind(R.id.viewPager)
    ViewPager                        mButtonVP;
    @Bind(R.id.tv_date)
    TextView                         mDateTV;
    @Bind(R.id.tv_time)
    TextView                         mTimeTV;
    @Bind(R.id.tv_speed)
    TextView                         mSpeedTV;
    @Bind(R.id.arc_for_drive_right)
    ARCForDrive                      mDriveRight;
    @Bind(R.id.tv_drive)
    TextView                         mDriveTV;
    @Bind(R.id.tv_drive_unit)
    TextView                         mDriveUnit;
    @Bind(R.id.tv_range)
    TextView                         mDriveRangeTV;
    /**
     * Page views for the pager, one per button. initViewPager rebuilds this list on every
     * showFragment, and MyAdapter reads it for its count and pages.
     */
    List<View>                       mButtonList       = new ArrayList<View>();
    /**
     * The fragment currently shown. Its runtime type decides which onClickListener a pager tap
     * reaches.
     */
    public       Fragment            mFragment         = null;
    /**
     * Created empty in onCreate, and onNaviInfoUpdate reads its speed for the speed field.
     */
    private AMapNaviLocation  mAMapNaviLocation;
    @Bind(R.id.ib_back)
    public ImageButton mBackIB;
    @Bind(R.id.tv_nextdistance)
    TextView mNextDistanceTV;
    @Bind(R.id.tv_unit)
    TextView mUnitTV;
    @Bind(R.id.turnicon)
    NextTurnTipView  mTurnIconIV;
    @Bind(R.id.tv_info)
    TextView mNaviInfoTV;
    @Bind(R.id.naviinfo_top)
    LinearLayout     mTopLL;
    @Bind(R.id.naviinfo_bottom)
    RelativeLayout   mBottomRL;
    /**
     * Holds the last non-zero route length, so getRange still has a total when the path reports
     * zero.
     */
    private int      mTotalDistance;
    /**
     * Set from the "isMap" extra. Back acts on it once and then clears it.
     */
    public boolean   isFromMap         = false;
    @Bind(R.id.ll_dot)
    ViewGroup        mPointVG;
    /**
     * Indicator dots, one per pager button, recoloured by setTip.
     */
    private ImageView[] mTips;
    private int[]            mImages;
    private int[]            mTexts;
    
    NaviLatLng                 startLatlng  ;
    NaviLatLng                 endLatlng    ;
    List<NaviLatLng>             startList  ;
    List<NaviLatLng>             endList    ;
    public  AMapNavi mAMapNavi;
    
    /**
     * here is the current screen and last is the previous one, both LansConstant codes, and both
     * are updated only by showFragment; to is the screen requested through the intent or ShowInfo.
     */
    public int here ;
    public int to   ;
    public int last ;
    private LayoutInflater inflater;
    private MyAdapter      mAdapter  = new MyAdapter();
    public boolean caculateSuccess = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_lans);
        // Binding must follow setContentView, because the binder looks up the views in the
        // inflated layout.
        ButterKnife.bind(this);
        initNavi();
        // Bundle.getBoolean returns false when "isMap" is absent, as in the intents started on
        // arrival.
        isFromMap = getIntent().getExtras().getBoolean("isMap");
        mAMapNaviLocation = new AMapNaviLocation();
        last = 0;
        to = getIntent().getExtras().getInt("to");
        // here is still 0 (MAP) at this point, so showFragment sets last to MAP for the first
        // screen.
        showFragment(to);
    }

    /**
     * Serves the views in mButtonList as pages. Each page view is also its own key object, which
     * is why isViewFromObject compares by identity.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mButtonList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(View container, final int position, Object object) {
            ((ViewPager) container).removeView(mButtonList.get(position % mButtonList.size()));
        }

        /**
         * Adds the page view to the pager and attaches a listener that captures this page's
         * position, so a tap reports the button index to the fragment.
         */
        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(mButtonList.get(position % mButtonList.size()));
            // 给viewpager中的item添加点击事件
            mButtonList.get(position % mButtonList.size()).setOnClickListener(
                    new View.OnClickListener() {
                
                        @Override
                        public void onClick(View v) {
                            // Dispatches by fragment type. A fragment that matches none of these
                            // types gets no call.
                            if (mFragment instanceof VideoFragmentLans) {
                                ((VideoFragmentLans) mFragment).onClickListener(position);
                            } else if (mFragment instanceof MusicFragmentLans) {
                                ((MusicFragmentLans) mFragment).onClickListener(position);
                                // After a music action the pager is told its data changed, so it
                                // refreshes its pages.
                                mAdapter.notifyDataSetChanged();
                            } else if (mFragment instanceof ContactsFragmentLans) {
                                ((ContactsFragmentLans) mFragment).onClickListener(position);
                            } else if (mFragment instanceof MapFragmentLans) {
                                ((MapFragmentLans) mFragment).onClickListener(position);
                            }
                        }
                     
            });
            return mButtonList.get(position % mButtonList.size());
        }
    }
    
    /**
     * Requires mImages and mTexts to be set first, as showFragment does; mTexts is indexed with
     * mImages' length, so it must be at least as long.
     */
    private void initViewPager() {
        mTips = new ImageView[mImages.length];
        // Clearing the dots first stops them from piling up when showFragment runs again.
        mPointVG.removeAllViews(); // 先清空旧的指示点

        for (int i = 0; i < mTips.length; i++) {
            ImageView imageView = new ImageView(this);
            // The wrap-content params with 10 px side margins passed to addView below replace
            // these 10×10 params.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            mTips[i] = imageView;
            // Initially the first dot is white and the rest yellow. setTip recolours them as soon
            // as a page is selected.
            if (i == 0) {
                mTips[i].setBackgroundResource(R.drawable.ic_page_point_white);
            } else {
                mTips[i].setBackgroundResource(R.drawable.ic_page_point_yellow);
            }
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mLayoutParams.leftMargin = 10;
            mLayoutParams.rightMargin = 10;
            mPointVG.addView(imageView, mLayoutParams);
        }
        // Clearing the list drops the previous screen's buttons before the new ones are inflated.
        mButtonList.clear();
        inflater = LayoutInflater.from(this);
        for (int i = 0; i < mImages.length; i++) {
            View view = inflater.inflate(R.layout.item_viewpage_driveland, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            View voice = view.findViewById(R.id.iv_voice);
            // Only the third button (index 2) shows the voice marker, and it is also the page
            // selected by default below.
            if (i == 2) {
                voice.setVisibility(View.VISIBLE);
            } else {
                voice.setVisibility(View.GONE);
            }
            iv.setImageResource(mImages[i]);
            tv.setText(mTexts[i]);
            // 将item添加到list中显示,利用循环，实现多个item
            mButtonList.add(view);
        }

        // 设置viewpager的适配器
        mButtonVP.setAdapter(mAdapter);
        // Each call to showFragment registers this activity again. The repeated onPageSelected
        // calls all set the same dot colours, so the result does not change.
        mButtonVP.addOnPageChangeListener(this);
        // 默认选中中间一项
        mButtonVP.setCurrentItem(2);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    // 选中的页
    @Override
    public void onPageSelected(int position) {
        setTip(position % mButtonList.size());
    }

    /**
     * Marks the selected dot yellow and the others white; for example, position 2 makes dot 2
     * yellow and dots 0, 1, 3 and 4 white.
     */
    private void setTip(int position) {
        for (int j = 0; j < mTips.length; j++) {
            if (j == position) {
                mTips[j].setBackgroundResource(R.drawable.ic_page_point_yellow);
            } else {
                mTips[j].setBackgroundResource(R.drawable.ic_page_point_white);
            }
        }
    }
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @OnClick(R.id.naviinfo_top)
    void ShowInfo(){
        // Skipping when already on NAVI avoids replacing the navigation fragment with a fresh one
        // and overwriting last with NAVI.
        if(here != LansConstant.NAVI) {
            to = LansConstant.NAVI;
            showFragment(to);
        }
    }

    /**
     * Leaving the navigation screen returns to the previous screen. For example, from MUSIC,
     * ShowInfo sets here to NAVI and last to MUSIC; Back then calls showFragment(MUSIC), making
     * here MUSIC and last NAVI, and a second Back finishes the activity.
     */
    @OnClick(R.id.ib_back)
    void Back(){
        if (isFromMap){
            isFromMap = false;
            showFragment(LansConstant.MAP);
            // NAVI hides the bottom bar in showFragment, so each way out of it makes the bar
            // visible again.
            mBottomRL.setVisibility(View.VISIBLE);
            return;
        }
        if (here == LansConstant.MAP){
            finish();
        }else if (here == LansConstant.NAVI){
            showFragment(last);
            mBottomRL.setVisibility(View.VISIBLE);
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same screen logic instead of always closing the
        // activity.
        Back();
    }

    public void initNavi(){
        // AMapNavi.getInstance returns a shared instance, and this activity adds itself as a
        // listener. startNavigation calls this again before it starts route planning.
        mAMapNavi = AMapNavi.getInstance(this);
        mAMapNavi.addAMapNaviListener(this);
        // Lets the SDK recalculate the route when the car leaves it or when traffic jams.
        mAMapNavi.setReCalculateRouteForYaw(true);
        mAMapNavi.setReCalculateRouteForTrafficJam(true);
    }

    /**
     * Order matters: the arrays and the fragment are chosen first, initViewPager builds the
     * buttons from those arrays, last and here are updated, and only then is the fragment swapped
     * in. The commit is scheduled and does not run immediately.
     */
    public void showFragment(int t){
        mImages = null;
        mTexts = null;
        switch (t) {
            case LansConstant.MAP:
                mFragment = new MapFragmentLans();
                mTexts = LansConstant.MAPTEXT;
                mImages = LansConstant.MAPIMAGE;
                break;
            case LansConstant.VIDEO:
                mFragment = new VideoFragmentLans();
                mTexts = LansConstant.VIDEOTEXT;
                mImages = LansConstant.VIDEOIMAGE;
                break;
            case LansConstant.MUSIC:
                mFragment = new MusicFragmentLans();
                mTexts = LansConstant.MUSICTEXT;
                mImages = LansConstant.MUSICIMAGE;
                // Entering the music screen resets the player service's static mLoopPreset to 0.
                MusicPlayerService.mLoopPreset = 0;
                break;
            case LansConstant.CONTACTS:
                mFragment = new ContactsFragmentLans();
                mTexts = LansConstant.CONTACTSTEXT;
                mImages = LansConstant.CONTACTSIMAGE;
                break;
            case LansConstant.NAVI:
                mFragment = new NaviFragmentLans();
                mTexts = LansConstant.NAVITEXT;
                mImages = LansConstant.NAVIIMAGE;
                // INVISIBLE hides the bottom bar but keeps its layout space. Back sets it visible
                // again.
                mBottomRL.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
        initViewPager();
        last = here;
        here = t;
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
    }

    /**
     * Wraps the single start and end points in one-element lists and asks for a drive route with
     * no waypoints (null) and strategy 13. The outcome arrives through
     * onCalculateMultipleRoutesSuccess or onCalculateRouteFailure.
     */
    public void startNavigation(NaviLatLng mpStartPoint, NaviLatLng mpEndPoint) {
        initNavi();
        mAMapNavi.startGPS();
        startList = new ArrayList<NaviLatLng>();
        endList  = new ArrayList<NaviLatLng>();
        startList.add(mpStartPoint);
        endList.add(mpEndPoint);
        mAMapNavi.calculateDriveRoute(startList, endList,
                null, 13);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideCross() {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

    }

    @Override
    public void onArriveDestination() {
        // Ends this instance and starts a new one on screen 0 (MAP). Without the "isMap" extra,
        // the new instance's isFromMap is false.
        finish();
        startActivity(new Intent(this, DriveActLans.class).putExtra("to" ,0));
    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {

    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        if (mProgress != null) mProgress.cancel();
        // Closes any progress dialog and shows a long toast asking the user to check the network
        // connection.
        Toast.makeText(this,"请检查您的网络连接状态",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCalculateRouteSuccess() {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {
        // Closes the progress dialog, passes the route ids to RoutesActivityLans and ends this
        // activity.
        Log.i("Navi", "onCalculateMultipleRoutesSuccess");
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        finish();
        startActivity(new Intent(this ,RoutesActivityLans.class).putExtra("routeIds" , routeIds));
    }

    @Override
    public void onEndEmulatorNavi() {
        finish();
        startActivity(new Intent(this, DriveActLans.class).putExtra("to", 0));
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // Each spoken guidance text from the SDK is passed straight to XunFeiUtil.speak.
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

    /**
     * Shows the top bar and fills it with the next road name after the prefix "进入", the distance
     * left in the current step, and the turn icon. It also sets the speed from mAMapNaviLocation
     * and the distance travelled so far from getRange.
     */
    @Override
    public void onNaviInfoUpdate(NaviInfo info) {
        mTopLL.setVisibility(View.VISIBLE);
        mNaviInfoTV.setText("进入" + info.getNextRoadName());
        setDistance(info.getCurStepRetainDistance());
        mTurnIconIV.setIconType(info.getIconType());
        mSpeedTV.setText(mAMapNaviLocation.getSpeed()+"");
        mDriveRangeTV.setText(getRange(info.getPathRetainDistance())+"");
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo info) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }


    @Override
    public void showCross(AMapNaviCross cross) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {

    }


    /**
     * Above 2000 the distance is shown in whole kilometres by integer division, so 2500 shows " 2"
     * with 千米; 2000 and below show metres, so 2000 shows " 2000" with 米. Both values get a leading
     * space.
     */
    public void setDistance(int distance) {
        if (distance > 2000) {
            mNextDistanceTV.setText(" " + distance / 1000);
            mUnitTV.setText("千米");
        } else {
            mNextDistanceTV.setText(" " + distance);
            mUnitTV.setText("米");
        }
    }

    /**
     * Formats the current date as year/month/day with a four-digit year and two-digit month and
     * day.
     */
    public String getDate(){
        Date  date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    /**
     * Returns the distance already driven in kilometres with two decimals: a total of 12000 m and
     * 4500 m remaining gives 7.5, shown as "7.50". When the path length is 0, the last stored
     * total is used.
     */
    public String getRange(int remaindistance){
        if (mAMapNavi.getNaviPath().getAllLength()!=0){
            mTotalDistance =mAMapNavi.getNaviPath().getAllLength();
        }
        float mDistance = (float)(mTotalDistance- remaindistance) / 1000;
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(mDistance);
    }
}
