/*
 * Runs the screen where the user lines up a camera's live picture with a movable center mark and
 * sends the chosen point to the camera for calibration. onResume starts the stream player and asks
 * for a vehicle class; changeSurfaceSize, reached through mHandler, fits the video to the screen
 * and then calls initCalibrate, which centers the mark, draws guide lines and installs the drag,
 * arrow and confirm listeners. Dragging the mark or holding an arrow moves it and rebuilds the
 * guide lines through shift and drawLine. Confirm maps the mark's center to a 1920x1080 frame
 * point, fetches the camera's calibration parameters and then runs calibration with the chosen
 * class's measurements and that point. sVehicleID, the play-area size and the Line views are
 * shared state across these steps.
 */
package im.autobot.drive.view.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quademex.adas.CameraADAS;
import com.quademex.adas.bean.ResultCalibrate;

import im.autobot.drive.R;
import im.autobot.drive.activity.MainActivity;
import im.autobot.drive.ui.Line;
import im.autobot.drive.util.SharedPreferenceUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 摄像头安装角度校准页
 */
public class CalibrateActivity extends Activity {

    /**
     * Log tag built per instance from the runtime class name.
     */
    final String TAG = "QUADEMEX"+getClass().getName();

    /**
     * Of these codes only HANDLER_SURFACE_SIZE is acted on by mHandler, and SURFACE_BEST_FIT is
     * the only sizing mode changeSurfaceSize treats specially.
     */
    private static final int HANDLER_BUFFER_START = 1;
    private static final int HANDLER_BUFFER_END = 2;
    private static final int HANDLER_SURFACE_SIZE = 3;
    private static final int SURFACE_BEST_FIT = 0;

    @Bind(R.id.iv_back)
    ImageView mBackIV;
    @Bind(R.id.tv_share)
    TextView mInstructionVideoTV;
    @Bind(R.id.tv_title)
    TextView mTitleTV;
    @Bind(R.id.rl_example)
    RelativeLayout mExampleRL;
    @Bind(R.id.rl_calibrate)
    RelativeLayout mCalibrateRL;
    @Bind(R.id.iv_mark)
    ImageView mMarkIV;
    @Bind(R.id.iv_horizontal)
    ImageView mHorizontalIV;
    @Bind(R.id.iv_up)
    ImageView mUpIV;
    @Bind(R.id.iv_down)
    ImageView mDownIV;
    @Bind(R.id.iv_left)
    ImageView mLeftIV;
    @Bind(R.id.iv_right)
    ImageView mRightIV;
    @Bind(R.id.bt_calibrate)
    Button mConfrimBT;
    @Bind(R.id.surface)
    VideoViewer mSurfaceView;

    /**
     * Holds 1 to 3 once set by showCarClass and is read as a 1-based index into the offset arrays
     * below; being static, the last choice carries over to later instances of this screen.
     */
    private static short sVehicleID = 1; //默认车辆为轿车
    /**
     * Pixel size of the area the mark moves in; written by changeSurfaceSize, then replaced in
     * initCalibrate by mCalibrateRL's size, and read by the clamping, line drawing and
     * phoneToCamrea.
     */
    private int mPlayerHeight;
    private int mPlayerWidth;

    private Line mHorizontalL;//左侧基准线
    private Line mHorizontalR;//右侧基准线
    /**
     * Eight fan lines that all end at the mark's center, with their other ends spread along the
     * bottom of the area one seventh of the width apart.
     */
    private Line[] mLines = new Line[8];//线条数组 代表基准线

    private ProgressDialog mProgressDialog = null;
    private SurfaceHolder mSurfaceHolder = null;
    private int mVideoHeight;
    private int mVideoWidth;

    private int mCurrentSize = SURFACE_BEST_FIT;

    /**
     * Created on the main thread, so messages run there; HANDLER_SURFACE_SIZE resizes the player
     * and then sets up calibration, and any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case HANDLER_SURFACE_SIZE:
                    changeSurfaceSize();
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Built once, when the class is first loaded, from the address CameraADAS reports at that
     * moment.
     */
    private static String sUrl = "rtsp://" + CameraADAS.getsIPAdd() + "/stream2";

    /**
     * 摄像头位置的标定参数
     */
    private static short[] frontAxisOffsets = {80,110,85};//前轴距车头距离
    /**
     * Each of these five arrays holds one value per vehicle class and is read with index
     * sVehicleID - 1; class 2, for example, sends head length 185, camera height 125, front axle
     * offset 110 and wheel offsets 90 and 90.
     */
    private static short[] headOffsets = {170,185,195}; //车头长度
    private static short[] cameraHeights = {125,125,140}; //相机高度
    private static short[] leftWheelOffsets ={85,90,90}; //左轮距车侧距离
    private static short[] rightWheelOffsets = {85,90,90}; //右轮距车侧距离
    /**
     * Reference to the thread started by the latest arrow press; the loop inside it is what sends
     * repeated steps.
     */
    private Thread pressThread;
    /**
     * Set true on an arrow's touch-down and false on its touch-up; the repeat loop in longPress
     * keeps running only while it is true.
     */
    private boolean flag = false;

    /**
     * Turns arrow codes from the repeat thread into one-pixel moves on the main thread: 1 up, 2
     * down, 3 left, 4 right, and any other code returns without moving. Routing through this
     * handler keeps the view changes on the thread that owns the views.
     */
    Handler mButtonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int deltaX = 0;
            int deltaY = 0;
            switch (msg.what) {
                case 1:
                    deltaY = -1;
                    break;
                case 2:
                    deltaY = 1;
                    break;
                case 3:
                    deltaX = -1;
                    break;
                case 4:
                    deltaX = 1;
                    break;
                default:
                    return;
            }
            shift(deltaX,deltaY);
        }
    };



    /**
     * Binding must follow setContentView so the bound views exist. The progress dialog shown at
     * the end stays up until initCalibrate dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibrate);
        ButterKnife.bind(this);
        mTitleTV.setText(R.string.camera_calibrate_title);

        mInstructionVideoTV.setText(getString(R.string.camera_video_tutorial));
        mInstructionVideoTV.setVisibility(View.VISIBLE);
        mInstructionVideoTV.setTextColor(Color.parseColor("#ffffff"));
        mInstructionVideoTV.setTextSize(14);
        // Opens the tutorial page in whatever app handles ACTION_VIEW for that link.
        mInstructionVideoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://tutorial.example/cali.html");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleTV.setVisibility(View.VISIBLE);
        mBackIV.setVisibility(View.VISIBLE);
        mBackIV.setClickable(true);
        showProgress();

    }

    /**
     * 显示加载画面
     */
    private void showProgress() {
        // The dialog is created once with an empty title, not indeterminate and cancelable by the
        // user; later calls only show it again if it is hidden.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.camera_prompt_please_wait), false, true);
        } else if (!mProgressDialog.isShowing() && mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * 显示车型选择列表
     */
    private void showCarClass(){
        // List order matches the offset arrays: entry which maps to sVehicleID = which + 1, so the
        // third entry selects index 2 in each array. The dialog always opens with the first entry
        // checked, while sVehicleID keeps its previous value until an entry is tapped.
        String[] cars = {getString(R.string.camera_calibrate_class_a),getString(R.string.camera_calibrate_class_b),getString(R.string.camera_clibrate_class_suv)};
        new AlertDialog.Builder(this).setSingleChoiceItems(cars, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The class is stored as soon as an entry is tapped; the positive button only
                // closes the dialog.
                sVehicleID = (short) (which + 1);
            }
        }).setTitle(R.string.camera_prompt_choose_car).setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setTitle(R.string.camera_prompt_choose_car).create().show();
    }

    /**
     * Each resume starts a new player and asks for the vehicle class again, pairing with onPause,
     * which releases the player.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initPlayer();
        showCarClass();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releasePlayer also runs from onPause, so on the way out it is called twice in a row.
        releasePlayer();
    }

    /**
     * 播放视频的方法
     */
    private void initPlayer(){
        //设置直播链接，同时指定为直播模式
        mSurfaceView.post(new Runnable() {
            @Override
                public void run() {
                    // sUrl starts with rtsp, so the first branch is the one taken for the stream
                    // built above; the player is created in a posted task so it runs once the view
                    // is attached.
                    if (!sUrl.startsWith("http")) {
                    mSurfaceView.createPlayer(sUrl, true, 100);
                } else {
                    mSurfaceView.createPlayer(sUrl, true, 10000);
                }
            }
        });
        //设置屏幕常亮
        mSurfaceView.setKeepScreenOn(true);
    }

    /**
     * 释放播放资源
     */
    private void releasePlayer(){
        // Besides stopping playback, the cached video size is reset to 0 so values from a previous
        // session are not reused.
        Log.i(TAG, "release player");
        if (mSurfaceView !=null)
        {
            mSurfaceView.releasePlayer();
        }
        mSurfaceHolder = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /**
     * 调整视频画面显示大小的方法
     */
    private void changeSurfaceSize()
    {
        // The default display's width and height give the current window size in pixels, so the
        // fit follows the current orientation.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();


        double mediaWidth = mVideoWidth;
        double mediaHeight = mVideoHeight;
        double mediaRatio = mediaWidth / mediaHeight;

        double screenRatio = (double) screenWidth / (double) screenHeight;

        switch (mCurrentSize) {
            case SURFACE_BEST_FIT:
                // Best-fit example: on a 1920x1200 screen with 1280x720 video, the screen ratio
                // 1.6 is below the video ratio of about 1.78, so height becomes 1920 / 1.78 = 1080
                // and width stays 1920; on a taller-ratio video the else branch keeps the height
                // and narrows the width instead.
                if (screenRatio < mediaRatio) {
                    screenHeight = (int) (screenWidth / mediaRatio);
                }
                // 适屏缩放只会改变mSurfaceView的width和height，不会改变容器大小，所以无需放入容器
                else {
                    screenWidth = (int) (screenHeight * mediaRatio);
                }
                break;
            default:
                break;
        }
        // The surface buffer keeps the video's own size while the view's layout size is set to the
        // fitted size, so the picture is scaled to fill the view.
        mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);

        ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenHeight;
        mPlayerWidth = screenWidth;
        mPlayerHeight = screenHeight;
        mSurfaceView.setLayoutParams(lp);
        mSurfaceView.invalidate();
        // initCalibrate is only reached from here, so the mark, lines and listeners appear after
        // the first resize.
        initCalibrate();
    }

    /**
     * 通过手机屏幕的像素点计算出车机图像中对应的像素点
     * @param mobileX
     * @param mobileY
     * @return
     */
    private int[] phoneToCamrea(int mobileX,int mobileY){
        // Scales linearly from the play area's pixel size to a fixed 1920x1080 camera frame,
        // truncating toward zero. With a 960x540 area both scales are 2.0, so the point (480, 270)
        // becomes (960, 540), the frame center.
        int[] camreaXY = new int[2];
        float camWidth = 1920;
        float camHeight =  1080;
        float scaleY = camHeight / mPlayerHeight;
        float scaleX = camWidth / mPlayerWidth;

        camreaXY[0] = (int) (mobileX * scaleX);
        camreaXY[1] = (int) (mobileY * scaleY);

        return camreaXY;

    }



    /**
     * 初始化辅助线相关设置
     */
    private void initCalibrate() {
        // Takes the play-area size from mCalibrateRL, so this must run after layout has measured
        // that container.
        mPlayerHeight = mCalibrateRL.getHeight();
        mPlayerWidth = mCalibrateRL.getWidth();
        mMarkIV.setVisibility(View.VISIBLE);

        mUpIV.setVisibility(View.VISIBLE);
        mDownIV.setVisibility(View.VISIBLE);
        mLeftIV.setVisibility(View.VISIBLE);
        mRightIV.setVisibility(View.VISIBLE);
        // Calibration setup is where the loading dialog shown in onCreate ends.
        mProgressDialog.dismiss();

        int height = mMarkIV.getMeasuredHeight();
        int width = mMarkIV.getMeasuredWidth();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                width, height);
        // Centers the mark: for a 960x540 area and a 60x60 mark the margins are 480 - 30 = 450 and
        // 270 - 30 = 240.
        rl.leftMargin = (mPlayerWidth) / 2 - width / 2;
        rl.topMargin = (mPlayerHeight) / 2 - height / 2;
        mMarkIV.setLayoutParams(rl);
        mMarkIV.layout((mPlayerWidth) / 2 - mMarkIV.getWidth() / 2, (mPlayerHeight) / 2 - mMarkIV.getHeight() / 2,
                (mPlayerWidth) / 2 - mMarkIV.getWidth() / 2, (mPlayerHeight) / 2 - mMarkIV.getHeight() / 2);

        initLine();

        // Drag handling uses raw screen coordinates; on touch-down lastX and lastY record the
        // finger's offset from the mark's top-left, so the mark keeps that offset under the finger
        // while moving.
        mCalibrateRL.setOnTouchListener(new View.OnTouchListener() {
            int lastX, lastY;
            int startX;
            int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int ea = event.getAction();
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                int left, top, right, bottom;

                switch (ea) {

                    case MotionEvent.ACTION_DOWN:
                        lastX = x - mMarkIV.getLeft();
                        lastY = y - mMarkIV.getTop();
                        startX = x;
                        startY = y;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Keeps the mark fully inside the area: left ranges from 0 to mPlayerWidth
                        // minus the mark width, e.g. 0 to 900 for a 960-wide area and a 60-wide
                        // mark, and top is bounded the same way by the height.
                        left = x - lastX;
                        if (left < 0) {
                            left = 0;
                        } else if (left > mPlayerWidth - mMarkIV.getWidth()) {
                            left = mPlayerWidth - mMarkIV.getWidth();
                        }

                        top = y - lastY;
                        if (top < 0) {
                            top = 0;
                        } else if (top > mPlayerHeight - mMarkIV.getHeight()) {
                            top = mPlayerHeight - mMarkIV.getHeight();
                        }

                        right = left + mMarkIV.getWidth();
                        bottom = top + mMarkIV.getHeight();

                        // layout moves the mark at once; shift(0,0) then copies that position into
                        // its layout params so the next layout pass keeps it, and rebuilds the
                        // guide lines.
                        mMarkIV.layout(left, top, right, bottom);
                        shift(0,0);
                        break;
                    case MotionEvent.ACTION_UP:
                        int deX = Math.abs(x - startX);
                        int deY = Math.abs(y - startY);
                        break;
                }
                // Returning true consumes the gesture so move and up events keep arriving here.
                return true;
            }
        });

        // A single listener serves all four arrows; longPress tells them apart by view id.
        PressListener pl = new PressListener();
        mUpIV.setOnTouchListener(pl);
        mDownIV.setOnTouchListener(pl);
        mLeftIV.setOnTouchListener(pl);
        mRightIV.setOnTouchListener(pl);


        mConfrimBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                // The calibration point is the mark's center, not its top-left corner.
                int yMark = mMarkIV.getTop() + mMarkIV.getHeight() / 2;
                int xMark = mMarkIV.getLeft() + mMarkIV.getWidth() / 2;
               int[] camreaSize = phoneToCamrea(xMark,yMark);
                Log.i(TAG,"手机屏幕大小Height:"+mPlayerHeight+"  Width:"+mPlayerWidth);
                Log.i(TAG,"手机位置X:"+xMark+"  Y:"+yMark);
                Log.i(TAG,"记录仪位置X:"+camreaSize[0]+"  Y:"+camreaSize[1]);
                setCaliParam(camreaSize);
            }
        });
    }

    /**
     * Touch-down starts a repeat thread and touch-up stops it through flag; only these two actions
     * change flag.
     */
    private class PressListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    flag = true;
                    longPress(v);
                    break;
                case MotionEvent.ACTION_UP:
                    flag = false;
                    break;
            }
            return true;
        }
    }

    /**
     * 对按钮长按的处理方法
     *
     * @param v
     */
    private void longPress(final View v) {
        // Sends one step right away and then one every 100 ms, so holding an arrow for one second
        // moves the mark about ten pixels. An interrupt only cuts short the current sleep, and the
        // loop goes on while flag is true.
        pressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (flag) {
                    try {
                        // A view id other than the four arrows sends nothing but still sleeps
                        // between checks.
                        switch (v.getId()) {
                            case R.id.iv_up:
                                mButtonHandler.sendEmptyMessage(1);
                                break;
                            case R.id.iv_down:
                                mButtonHandler.sendEmptyMessage(2);
                                break;
                            case R.id.iv_left:
                                mButtonHandler.sendEmptyMessage(3);
                                break;
                            case R.id.iv_right:
                                mButtonHandler.sendEmptyMessage(4);
                                break;
                        }
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        pressThread.start();

    }



    /**
     * 通过偏移量移动标定标志和线的方法
     * 微调和拖动标定标记的处理方法
     */
    private void shift(int offsetX, int offsetY) {

        // Adds the offset to the mark's current left and top, bounds each between 0 and the area's
        // full width or height, and stores them as margins so the move survives relayout. For
        // example, left 450 with offsetX -1 gives margin 449, while left 0 with -1 stays at 0.
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mMarkIV.getLayoutParams();
        int r0 = mMarkIV.getLeft() + offsetX;
        int r1 = mMarkIV.getTop() + offsetY;
        r0 = r0 < 0 ? 0 : r0;
        r0 = r0 > mPlayerWidth ? mPlayerWidth : r0;
        r1 = r1 < 0 ? 0 : r1;
        r1 = r1 > mPlayerHeight  ? mPlayerHeight  : r1;
        mp.leftMargin = r0;
        mp.topMargin = r1;
        mMarkIV.setLayoutParams(mp);
        // The guide lines are rebuilt after every step.
        drawLine();
    }

    /**
     * 初始化画布的方法
     */
    private void initLine(){
        clearLine();
        float lineLength = mPlayerWidth / 7 ;
        float lineHight = (float) mPlayerHeight;
        // Before any move, both horizontal lines and all fan lines meet at the area's center.
        mHorizontalL = new Line(CalibrateActivity.this, 0, mPlayerHeight / 2, mPlayerWidth / 2, mPlayerHeight / 2);
        mCalibrateRL.addView(mHorizontalL);
        mHorizontalR = new Line(CalibrateActivity.this, mPlayerWidth, mPlayerHeight / 2, mPlayerWidth / 2, mPlayerHeight /2);
        mCalibrateRL.addView(mHorizontalR);

        for (int i = 0; i < mLines.length; i++) {
            // The first and last fan lines start five sixths of the way down; the six middle ones
            // start at the bottom edge.
            if (i == 0 || i == mLines.length - 1) {
                mLines[i] = new Line(CalibrateActivity.this, lineLength * i, lineHight /6 * 5, mPlayerWidth / 2, mPlayerHeight / 2);
            } else{
                mLines[i] = new Line(CalibrateActivity.this, lineLength * i, lineHight , mPlayerWidth / 2, mPlayerHeight / 2);
            }
            mCalibrateRL.addView(mLines[i]);
        }
        mCalibrateRL.invalidate();
    }

    /**
     * 清除屏幕上的画笔
     */
    private void clearLine() {

        // Removes both horizontal lines and all fan lines from the container; the fan array keeps
        // its old entries, which the next draw overwrites.
        if (mHorizontalL != null) {
            mCalibrateRL.removeView(mHorizontalL);
            mHorizontalL = null;
        }
        if (mHorizontalR != null) {
            mCalibrateRL.removeView(mHorizontalR);
            mHorizontalR = null;
        }

        for (Line line : mLines) {
            if (line != null) {
                mCalibrateRL.removeView(line);
            }
        }
        mCalibrateRL.invalidate();
    }

    /**
     * 画布位置调整方法
     */

    private void drawLine() {
        // Rebuilds every line around the mark's current center: two horizontal lines from each
        // side edge to the center and the eight fan lines meeting there.
        clearLine();
        int x = mMarkIV.getLeft() + mMarkIV.getWidth() / 2;
        int y = mMarkIV.getTop() + mMarkIV.getHeight() / 2;
        float lineLength = mPlayerWidth / 7 ;

        float lineHight = (float) mPlayerHeight ;

        mHorizontalL = new Line(CalibrateActivity.this, 0, y, x, y);
        mCalibrateRL.addView(mHorizontalL);
        mHorizontalR = new Line(CalibrateActivity.this, mPlayerWidth, y, x, y);
        mCalibrateRL.addView(mHorizontalR);

        for (int i = 0; i < mLines.length; i++) {
            if (i == 0 || i == mLines.length - 1) {
                mLines[i] = new Line(CalibrateActivity.this, lineLength * i, lineHight /6 * 5, x, y);
            } else{
                mLines[i] = new Line(CalibrateActivity.this, lineLength * i, lineHight , x, y);
            }
            mCalibrateRL.addView(mLines[i]);
        }

        int height = mHorizontalIV.getMeasuredHeight();
        int width = mHorizontalIV.getMeasuredWidth();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                width, height);
        // The level marker goes on the side away from the mark, 50 pixels from that edge and
        // centered on the mark's line; a mark centered at x = 600 in a 960-wide area puts it 50
        // pixels from the left.
        if (x >= mPlayerWidth / 2) {
            rl.leftMargin = 50;
            rl.topMargin = y - mHorizontalIV.getHeight() / 2;
        } else {
            rl.leftMargin = mPlayerWidth - mHorizontalIV.getWidth() - 50;
            rl.topMargin = y - mHorizontalIV.getHeight() / 2;
        }

        mHorizontalIV.setLayoutParams(rl);
        mCalibrateRL.invalidate();
    }

    /**
     *  发送RXjava链接，获取并设置标定数据
     */
    private void setCaliParam(final int[] camreaSize){
        // Two chained requests, each run on CameraADAS's executor and delivered on the main
        // thread; only a non-null parameter result goes on to executeCalibration.
        CameraADAS.getInstance().getCaliParam()
                .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResultCalibrate>() {
                       @Override
                       public void call(ResultCalibrate resultCalibrate) {
                           if (resultCalibrate != null){
                               Log.i(TAG,"接收到记录仪标定参数"+resultCalibrate.toString());
                               // sVehicleID - 1 picks the column of each array; with class 1 this
                               // sends camera height 125, front axle 80, head 170 and wheel
                               // offsets 85 and 85, followed by the frame point cast to short and
                               // bottomLineY from the fetched parameters.
                               CameraADAS.getInstance().executeCalibration(sVehicleID, (short) cameraHeights[sVehicleID-1],
                                       (short) frontAxisOffsets[sVehicleID-1], (short) headOffsets[sVehicleID-1],leftWheelOffsets[sVehicleID-1],
                                       rightWheelOffsets[sVehicleID-1], (short) camreaSize[0], (short) camreaSize[1],
                                       resultCalibrate.bottomLineY)
                                       .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(new Action1<Boolean>() {
                                           @Override
                                           public void call(Boolean aBoolean) {
                                               // On success MainActivity starts in a fresh task
                                               // that replaces this screen; on failure the user
                                               // stays here and can confirm again.
                                               if (aBoolean) {
                                                   Toast.makeText(getApplication(),R.string.prompt_setting_successed,Toast.LENGTH_SHORT).show();
                                                   startActivity(new Intent(CalibrateActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                               }else {
                                                   Toast.makeText(CalibrateActivity.this,R.string.prompt_setting_failed,Toast.LENGTH_SHORT).show();
                                               }

                                               //记录是否进行过标定
                                               if (!SharedPreferenceUtils.getAppSetting(CalibrateActivity.this, "sp_adas_has_ever_calibrate",false)) {
                                                   SharedPreferenceUtils.saveAppSetting(CalibrateActivity.this, "sp_adas_has_ever_calibrate", aBoolean.booleanValue());
                                               }
                                               // Closes the dialog shown by the confirm tap after
                                               // either outcome.
                                               mProgressDialog.dismiss();
                                               Log.i(TAG,"标定执行"+aBoolean);
                                           }
                                       });




                           }
                       }
                   }
                );

    }

}
