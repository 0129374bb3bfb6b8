/*
 * Shows the videos or pictures either stored on the phone or held by a connected camera, and lets
 * the user download, cancel, select and delete them. The launcher stores static flags that
 * onCreate reads to choose the media type and the starting tab. Each tab handler locks the three
 * tabs, empties the list and loads a new one: setAdapter picks one of four loaders, and the event
 * tab calls a fifth directly; each fills mFileInfos and binds it to a RecyclerView adapter. Camera
 * lists arrive item by item from RxJava streams on a camera executor and are appended on the main
 * thread. A bound DownloadFileService holds the download queue, and refreshListView plus a
 * receiver registered between onResume and onPause copy its progress into each entry's flags.
 */
package im.autobot.drive.view.camera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.quademex.adas.CameraADAS;
import com.quademex.adas.bean.ADASFileInfo;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;
import com.quademex.camera.constant.Parameter;

import im.autobot.drive.R;
import im.autobot.drive.common.AppConfig;
import im.autobot.drive.util.CameraUtils;
import im.autobot.drive.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

public class CameraVideoListActivity extends Activity {

    static final String TAG = CameraVideoListActivity.class.getName();

    @Bind(R.id.rv_videos)
    RecyclerView mListView;
    @Bind(R.id.rb_camera)
    RadioButton mCameraRB;
    @Bind(R.id.rb_camera_event)
    RadioButton mCameraEventRB;
    @Bind(R.id.rb_phone)
    RadioButton mPhoneRB;
    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.ll_button)
    LinearLayout mButtonLL;
    @Bind(R.id.btn_delete)
    Button mDeleteBTN;
    @Bind(R.id.btn_download)
    Button mDownloadBTN;
    @Bind(R.id.tv_edite)
    TextView mEditeTV;
    @Bind(R.id.tv_title)
    TextView mTitleTV;
    @Bind(R.id.tv_select_all)
    TextView mSelectAllTV;

    /**
     * Phone directory for the current media type, chosen in onCreate. deleteFromPhone builds each
     * path by appending the file name straight to it.
     */
    String mMediaDirector;

    /**
     * Backing list of the current adapter. Each loader replaces it with a new list and binds that
     * same object, so later adds and flag changes appear after notifyDataSetChanged. It is null
     * until the first loader runs.
     */
    List<FileInfo> mFileInfos;

    /**
     * Null until onServiceConnected delivers it and again after onServiceDisconnected.
     * onDownloadClick(FileInfo) and refreshListView do nothing while it is null.
     */
    DownloadFileService mService;

    ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference makes the null-checked callers stop using the service.
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "获取DownloadFileService成功");
            // The binder is cast to the service's own binder class to reach the instance. That
            // instance is also published to both holder classes through static fields.
            // refreshListView then marks entries already queued or downloading, because the first
            // list may have loaded before the connection existed.
            mService = ((DownloadFileService.MyBinder) service).getService();
            VideoListViewHolder.sService = mService;
            PhotoItemHolder.sService = mService;
            // 刷新文件列表的下载状态
            refreshListView();
        }
    };

    /**
     * Routes a video row's download button to onDownloadClick(FileInfo). The phone video list is
     * built without this listener.
     */
    VideoListViewHolder.FileInfoListener mVideoFileInfoListener = new VideoListViewHolder.FileInfoListener() {

        @Override
        public void onDownloadClick(FileInfo fileInfo) {
            CameraVideoListActivity.this.onDownloadClick(fileInfo);
        }
    };

    /**
     * Does the same for picture rows and is passed to both picture loaders.
     */
    PhotoItemHolder.FileInfoListener mPhotoFileInfoListener = new PhotoItemHolder.FileInfoListener() {

        @Override
        public void onDownloadClick(FileInfo fileInfo) {
            CameraVideoListActivity.this.onDownloadClick(fileInfo);
        }
    };
    /**
     * Records which camera tab was entered last: true for the normal tab, false for the event tab.
     * The tab guards use it to restore that tab's check when they refuse a switch.
     */
    private boolean isDownCam =true;

    /**
     * 删除/下载的接受广播
     */
    MyBroadcastReceiver mBroadcastReceiver;

    /**
     * 是否是手机端
     */
    public static boolean sIsPhone;

    /**
     * 是否可编辑
     */
    public static boolean sEditeable;

    /**
     * 是否是图片
     */
    public static boolean sIsPicture;

    /**
     * 是否是来自{@link CameraVideoActivity}
     */
    public static boolean sIsFromVideoActivity;

    /**
     * 开始CameraVideoListActivity
     *
     * @param context
     * @param isPhone
     * @param isPicture 当为true时是Picture，否则为Movie
     */
    public static void startActivity(Context context, boolean isPhone, boolean isPicture) {
        // The choice travels in static fields rather than Intent extras, so onCreate reads
        // whatever the most recent call stored. This overload always clears sIsFromVideoActivity.
        sIsPhone = isPhone;
        sIsPicture = isPicture;
        sIsFromVideoActivity = false;
        context.startActivity(new Intent(context, CameraVideoListActivity.class));
    }

    /**
     * Works like the three-argument form but also records whether the caller is the video
     * activity.
     */
    public static void startActivity(Context context, boolean isPhone, boolean isPicture, boolean isFromVideoActivity) {

        sIsPhone = isPhone;
        sIsPicture = isPicture;
        sIsFromVideoActivity = isFromVideoActivity;

        context.startActivity(new Intent(context, CameraVideoListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_video_list);
        // Binding must follow setContentView so the required views exist, and must come before the
        // code below that uses mTitleTV and the tabs.
        ButterKnife.bind(this);

        // 根据情况设置列表
        if (sIsPicture) {
            mMediaDirector = AppConfig.DIR_CAMERA_PICTURE;
            mTitleTV.setText(R.string.picture);
        } else {
            mMediaDirector = AppConfig.DIR_CAMERA_MOVIE;
            mTitleTV.setText(R.string.video);
            // The event tab is made visible only for movies, and only for the two camera types
            // checked here.
            if (CameraUtils.isCameraAitSelected() || CameraUtils.isCameraADASSelected()) {
                mCameraEventRB.setVisibility(View.VISIBLE);
            }
        }

        // Calling the tab handler directly loads the first list. mService is still null here
        // because binding starts below, so the downloading guard inside the handler cannot block
        // this first load.
        if (sIsPhone) {
            // 手机端
            mPhoneRB.setChecked(true);
            onPhoneClick();
        } else {
            // 设备端
            mCameraRB.setChecked(true);
            onCameraClick();
        }

        mBroadcastReceiver = new MyBroadcastReceiver();

        // 初始化DownLoadFileService
        Intent intent = new Intent(this, DownloadFileService.class);
        // Starting the service as well as binding it keeps it running after unbindService in
        // onDestroy, so the download queue outlives this screen.
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // sEditeable is static and outlives the instance, so it is cleared here.
        sEditeable = false;
        // This only unbinds; the started service keeps running.
        unbindService(mServiceConnection);
    }

    /**
     * Picks one of four loaders from the two static flags; the event-video list is not reachable
     * from here. Each branch also rechecks the matching tab, so the radio state follows the flags,
     * for example when a delete reloads the list.
     */
    private void setAdapter() {
        if (sIsPicture) {
            if (sIsPhone) {
                Camera.refreshThumbnailsLocal(AppConfig.DIR_CAMERA_PICTURE, AppConfig.DIR_THUMBNAILS_DOWNLOADED_PIC);
                mPhoneRB.setChecked(true);
                setAdapterPhonePicture();
            } else {
                mCameraRB.setChecked(true);
                setAdapterCameraPicture();
            }
        } else {
            if (sIsPhone) {
                mPhoneRB.setChecked(true);
                setAdapterPhoneVideo();
            } else {
                mCameraRB.setChecked(true);
                setAdapterCameraVideo();
            }
        }
    }

    /**
     * Toggles one file's download. An entry already queued or in progress is removed after a
     * confirmation; any other entry is queued and the download loop is started. Without a
     * connected service the tap does nothing.
     */
    void onDownloadClick(FileInfo fileInfo) {

        if (mService != null) {
            if (fileInfo.needDownload || fileInfo.downloading) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.prompt_confirm_cancel_download)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Removal happens only on the positive button; the cancel button
                                // leaves the queue untouched.
                                mService.removeTask(fileInfo);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else {
                mService.addTask(fileInfo);
                mService.startDownload();
            }
        }
    }

    /**
     * Recomputes the three download flags of every entry from the service. downloaded is cleared
     * for all, needDownload is set for names in the queue, and the file now being fetched gets
     * downloading with needDownload cleared. Matching is by file name only. Example: with queue
     * {a.mp4, b.mp4} and a.mp4 in progress, a.mp4 ends downloading, b.mp4 ends needDownload, and
     * every other entry ends with all three false. Nothing happens until both the service and the
     * list exist.
     */
    private void refreshListView() {
        Log.i(TAG, "刷新文件列表");
        if (mService != null && mFileInfos != null) {
            List<FileInfo> downloadList = mService.getDownloadList();
            // A set of names makes each check in the loop below a lookup instead of a scan of the
            // queue.
            HashSet<String> names = new HashSet<>();
            for (FileInfo info : downloadList) {
                names.add(info.file.getName());
            }
            FileInfo fileInfo = mService.getCurrentDownloadingFileInfo();
            for (FileInfo info : mFileInfos) {
                info.downloaded = false;
                info.downloading = false;
                info.needDownload = false;
                if (names.contains(info.file.getName())) {
                    info.needDownload = true;
                    Log.i(TAG, "need download " + info.file.getName());
                }
                // This test runs after the queue test, so the current file ends as downloading
                // even when its name is still in the queue.
                if (fileInfo != null && fileInfo.file.getName().equals(info.file.getName())) {
                    info.downloading = true;
                    info.needDownload = false;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On each return to the screen, the holder class for the current media type is asked to
        // refresh its downloaded-file state.
        if (sIsPicture) {
            PhotoItemHolder.refreshDownloadedFiles();
        } else {
            VideoListViewHolder.refreshDownloadedFiles();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quademex.autobot.view.camera.action_file_downloading");
        filter.addAction("com.quademex.autobot.view.camera.action_file_start_donwload");
        // Registered here and unregistered in onPause, so progress broadcasts only reach a visible
        // screen. The two calls must stay paired, because unregistering a receiver that is not
        // registered throws.
        registerReceiver(mBroadcastReceiver, filter);

        // Analytics session start, paired with the pause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mBroadcastReceiver);
        MobclickAgent.onPause(this);
    }

    /**
     * Empties the current list in place, so the adapter bound to it shows nothing while the next
     * loader runs. Before any loader the list is null, and only the null-safe notify runs.
     */
    private void resetListView() {
        if (mFileInfos != null) {
            mFileInfos.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * getAdapter returns null until the first loader binds an adapter, hence the check.
     */
    private void notifyDataSetChanged() {
        RecyclerView.Adapter adapter = mListView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves edit mode by reusing the toggle, which also unchecks every entry. It does nothing
     * when edit mode is already off.
     */
    private void resetEditePage() {
        if (sEditeable) {
            onEditeViewClick();
        }
    }

    @OnClick(R.id.rb_camera)
    void onCameraClick() {
        // While the service is downloading and isCameraSelected is false, switching tabs is
        // refused. The tap has already checked the tapped button, so the checks are moved back to
        // the tab recorded in isDownCam and the phone tab is unchecked. Example: isDownCam false
        // and a tap on this tab leave the event tab checked and this one unchecked.
        if (!CameraUtils.isCameraSelected() && mService != null && mService.isDownloading()) {
            if(isDownCam) {
                mCameraRB.setChecked(true);
                mCameraEventRB.setChecked(false);
                mPhoneRB.setChecked(false);
            }else{
                mCameraRB.setChecked(false);
                mCameraEventRB.setChecked(true);
                mPhoneRB.setChecked(false);
            }
            Toast.makeText(this, R.string.camera_prompt_playback_mode_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // All three tabs are locked until loading ends. The loader's first item, the dialog's
        // cancel button or the missing-Wi-Fi branch unlock some of them again.
        isDownCam=true;

        mPhoneRB.setClickable(false);
        mCameraRB.setClickable(false);
        mCameraEventRB.setClickable(false);

        resetListView();
        resetEditePage();
        // Setting sIsPhone false makes setAdapter choose a camera loader. Camera streams keep
        // adding items only while this flag stays false.
        sIsPhone = false;

        if (CameraUtils.isWIFIConnected()) {
            // safeOperation2 receives a Runnable that loads the list and a callback that takes a
            // Boolean. When the callback gets true, it shows a non-cancelable dialog asking to
            // stop recording first; when it gets false, it loads at once.
            CameraUtils.safeOperation2(this, true, new Runnable() {
                @Override
                public void run() {
                    setAdapter();
                }

            }, new Action1<Boolean>() {
                @Override
                public void call(Boolean isNeedState) {
                    if (isNeedState) {
                        new AlertDialog.Builder(CameraVideoListActivity.this)
                                .setMessage(R.string.camera_prompt_stop_recording_with_detail)
                                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Recording is stopped with the call for the selected
                                        // camera type. For the first type the list loads when the
                                        // response is 0; for the second it loads when the result
                                        // is true.
                                        if (CameraUtils.isCameraSelected()) {
                                            Camera.recordMovie(Parameter.Switch.OFF)
                                                    .subscribeOn(Schedulers.from(Camera.sExecuter))
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<Integer>() {
                                                        @Override
                                                        public void call(Integer response) {
                                                            if (response==0) {
                                                                setAdapter();
                                                            }
                                                        }
                                                    });
                                        } else if (CameraUtils.isCameraAitSelected()) {
                                            CameraAit.recordMovieChange()
                                                    .subscribeOn(Schedulers.from(CameraAit.sExecuter))
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<Boolean>() {
                                                        @Override
                                                        public void call(Boolean success) {
                                                            if (success) {
                                                                setAdapter();
                                                            }
                                                        }
                                                    });
                                        } else if (CameraUtils.isCameraADASSelected()) {
                                        }

                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Cancel unlocks the phone and event tabs; the camera tab
                                        // itself stays locked.
                                        mPhoneRB.setClickable(true);
                                        mCameraEventRB.setClickable(true);
                                    }
                                })
                                .setCancelable(false).show();
                    } else {
                        setAdapter();
                    }


                }
            });
        } else {
            // Without Wi-Fi nothing loads. The other two tabs are unlocked and this tab stays
            // locked.
            Toast.makeText(this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT).show();
            mPhoneRB.setClickable(true);
            mCameraEventRB.setClickable(true);
        }
        // The download button is shown for camera lists; onPhoneClick hides it again.
        mDownloadBTN.setVisibility(View.VISIBLE);

    }

    /**
     * Mirrors onCameraClick for the event list, with three differences: isDownCam becomes false,
     * the success paths call setAdapterCameraEventVideo directly instead of setAdapter, and the
     * event tab is rechecked before loading.
     */
    @OnClick(R.id.rb_camera_event)
    void onCameraEventClick() {
        if (!CameraUtils.isCameraSelected() && mService != null && mService.isDownloading()) {
            if(isDownCam) {
                mCameraRB.setChecked(true);
                mCameraEventRB.setChecked(false);
                mPhoneRB.setChecked(false);
            }else{
                mCameraRB.setChecked(false);
                mCameraEventRB.setChecked(true);
                mPhoneRB.setChecked(false);
            }
            Toast.makeText(this, R.string.camera_prompt_playback_mode_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        isDownCam=false;
        mPhoneRB.setClickable(false);
        mCameraRB.setClickable(false);
        mCameraEventRB.setClickable(false);

        resetListView();
        resetEditePage();
        sIsPhone = false;

        if (CameraUtils.isWIFIConnected()) {
            CameraUtils.safeOperation2(this, true, new Runnable() {
                @Override
                public void run() {
                    mCameraEventRB.setChecked(true);
                    setAdapterCameraEventVideo();
                }
            }, new Action1<Boolean>() {
                @Override
                public void call(Boolean isNeedState) {
                    if (isNeedState) {
                        new AlertDialog.Builder(CameraVideoListActivity.this)
                                .setMessage(R.string.camera_prompt_stop_recording_with_detail)
                                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (CameraUtils.isCameraSelected()) {
                                            Camera.recordMovie(Parameter.Switch.OFF)
                                                    .subscribeOn(Schedulers.from(Camera.sExecuter))
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<Integer>() {
                                                        @Override
                                                        public void call(Integer response) {
                                                            if (response==0) {
                                                                mCameraEventRB.setChecked(true);
                                                                setAdapterCameraEventVideo();
                                                            }
                                                        }
                                                    });
                                        } else if (CameraUtils.isCameraAitSelected()) {
                                            CameraAit.recordMovieChange()
                                                    .subscribeOn(Schedulers.from(CameraAit.sExecuter))
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Action1<Boolean>() {
                                                        @Override
                                                        public void call(Boolean success) {
                                                            if (success) {
                                                                mCameraEventRB.setChecked(true);
                                                                setAdapterCameraEventVideo();
                                                            }
                                                        }
                                                    });
                                        } else if (CameraUtils.isCameraADASSelected()) {
                                        }

                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Cancel unlocks the phone and camera tabs; the event tab
                                        // stays locked.
                                        mPhoneRB.setClickable(true);
                                        mCameraRB.setClickable(true);
                                    }
                                })
                                .setCancelable(false).show();
                    } else {
                        mCameraEventRB.setChecked(true);
                        setAdapterCameraEventVideo();
                    }
                }
            });
        } else {
            Toast.makeText(this, R.string.camera_prompt_need_connect_camera, Toast.LENGTH_SHORT).show();
            mPhoneRB.setClickable(true);
            mCameraRB.setClickable(true);
        }
        mDownloadBTN.setVisibility(View.VISIBLE);
    }

    /**
     * Phone lists need no camera connection. After the same guard as the camera tabs, the list
     * loads synchronously through setAdapter and the download button is hidden.
     */
    @OnClick(R.id.rb_phone)
    void onPhoneClick() {
        Log.i(TAG, "on phone click");
        if (!CameraUtils.isCameraSelected() && mService != null && mService.isDownloading()) {
            if(isDownCam) {
                mCameraRB.setChecked(true);
                mCameraEventRB.setChecked(false);
                mPhoneRB.setChecked(false);
            }else{
                mCameraRB.setChecked(false);
                mCameraEventRB.setChecked(true);
                mPhoneRB.setChecked(false);
            }
            Toast.makeText(this, R.string.camera_prompt_playback_mode_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        mPhoneRB.setClickable(false);
        mCameraRB.setClickable(false);
        mCameraEventRB.setClickable(false);

        resetListView();
        resetEditePage();
        // Setting sIsPhone true also makes any camera stream that is still running drop its
        // remaining items.
        sIsPhone = true;
        setAdapter();
        mDownloadBTN.setVisibility(View.GONE);
    }

    /**
     * Toggles edit mode, with sEditeable holding the state. Leaving hides select-all, resets both
     * labels, hides the delete/download bar and unchecks every entry. Entering shows select-all
     * and the bar. refreshListView then redraws the rows. Delete, download and tab switches call
     * this method to exit edit mode.
     */
    @OnClick(R.id.tv_edite)
    void onEditeViewClick() {
        Log.i(TAG, "edite textview clicked");
        if (sEditeable) {
            sEditeable = false;
            mSelectAllTV.setVisibility(View.INVISIBLE);
            mSelectAllTV.setText(R.string.menu_select_all);
            mEditeTV.setText(R.string.menu_edit);
            mButtonLL.setVisibility(View.GONE);
            for (FileInfo info : mFileInfos) {
                info.isChecked = false;
            }
        } else {
            sEditeable = true;
            mSelectAllTV.setVisibility(View.VISIBLE);
            mEditeTV.setText(R.string.cancel);
            mButtonLL.setVisibility(View.VISIBLE);
        }

        refreshListView();
    }

    @OnClick(R.id.tv_select_all)
    void onSelectAllClick() {
        // The label doubles as the state. When it reads select-all, every entry is checked and the
        // label switches to cancel-select-all; otherwise every entry is unchecked and the label
        // switches back.
        if (mSelectAllTV.getText().equals(getString(R.string.menu_select_all))) {
            mSelectAllTV.setText(R.string.menu_cancel_select_all);
            for (FileInfo info : mFileInfos) {
                info.isChecked = true;
            }
        } else {
            mSelectAllTV.setText(R.string.menu_select_all);
            for (FileInfo info : mFileInfos) {
                info.isChecked = false;
            }
        }

        refreshListView();
    }

    /**
     * Event videos cannot be deleted here. Other lists ask for confirmation, then delete from the
     * phone or the camera according to sIsPhone.
     */
    @OnClick(R.id.btn_delete)
    void onDeleteClick(View view) {
        if (mCameraEventRB.isChecked()) {
            Toast.makeText(this, R.string.emergency_not_delete, Toast.LENGTH_LONG).show();
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(R.string.prompt_confirm_delete)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sIsPhone) {
                            deleteFromPhone();
                        } else {
                            deleteFromCamera();
                        }

                        // Both delete paths read the checked flags before they return; the camera
                        // path reads them while building its chain. Clearing the flags here
                        // therefore does not change which files are deleted.
                        onEditeViewClick();
                        if(sIsPicture){
                            PhotoItemHolder.refreshDownloadedFiles();
                        }else{
                            VideoListViewHolder.refreshDownloadedFiles();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Queues every checked entry, starts the service loop, then leaves edit mode. The order
     * matters because onEditeViewClick unchecks every entry. refreshListView then marks the queued
     * entries as needDownload.
     */
    @OnClick(R.id.btn_download)
    void onDownloadClick(View view) {
        for (FileInfo info : mFileInfos) {
            if(mService!=null) {
                if (info.isChecked) {
                    mService.addTask(info);
                }
            }
        }
        mService.startDownload();

        onEditeViewClick();
        refreshListView();
        notifyDataSetChanged();
    }

    /**
     * Deletes the checked files synchronously on the main thread, building each path as
     * mMediaDirector plus the file name. The list is then reloaded through setAdapter so the
     * removed files disappear.
     */
    private void deleteFromPhone() {
        mProgressBar.setVisibility(View.VISIBLE);

        for (FileInfo info : mFileInfos) {
            if (info.isChecked) {
                Tools.deleteFile(mMediaDirector + info.file.getName());

            }
        }

        mProgressBar.setVisibility(View.GONE);
        setAdapter();
    }

    /**
     * Builds one chain of delete requests for the checked entries and runs it on the executor of
     * the connected camera type. The list reloads once the whole chain completes.
     */
    private void deleteFromCamera() {
        mProgressBar.setVisibility(View.VISIBLE);

        ExecutorService executor;
        // The codes from whichCameraConnected map to executors: 1 to Camera, 2 to CameraAit, 3 to
        // CameraADAS.
        switch (CameraUtils.whichCameraConnected()) {
            case 1:
                executor = Camera.sExecuter;
                break;
            case 2:
                executor = CameraAit.sExecuter;
                break;
            case 3:
                executor = CameraADAS.sExecuter;
                break;
            default:
                executor = null;
                break;
        }

        // Starting from an empty Observable and appending with concatWith runs the deletions one
        // after another in list order. With A and B checked, B's request is subscribed only after
        // A's completes. With nothing checked, the chain completes at once and the list just
        // reloads.
        Observable<Object> observable = Observable.empty();

        for (FileInfo info : mFileInfos) {
            if (info.isChecked) {
                System.out.println("delete file " + info.file.getPath());
                if (CameraUtils.isCameraSelected()) {
                    observable = observable.concatWith(Camera.deleteFile(info.file.getPath()));
                } else if (CameraUtils.isCameraAitSelected()) {
                    observable = observable.concatWith(CameraAit.setCommandCamera(CameraAit.commanddeletesinglefileUrl(info.file.getPath())));
                } else {
                    // ADAS deletion uses the index stored in the entry's cameraFile, so this
                    // branch casts that object to ADASFileInfo.
                    int index = ((ADASFileInfo) info.cameraFile).index;
                    observable = observable.concatWith(CameraADAS.getInstance().reqFileDelete(index));
                }
            }
        }

        // The chain runs on the chosen camera executor, and its results are delivered on the main
        // thread, where the progress bar and the list can be changed.
        observable.subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    // RxJava calls onCompleted only after every request has finished without an
                    // error.
                    @Override
                    public void onCompleted() {
                        mProgressBar.setVisibility(View.GONE);
                        setAdapter();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Loads phone videos synchronously. Thumbnails for the movie directory are refreshed, the
     * repository's list is reversed, and it is bound with no FileInfoListener, so these rows have
     * no download callback. At the end the other tabs are unlocked and the phone tab stays locked
     * as the current one.
     */
    private void setAdapterPhoneVideo() {

        mProgressBar.setVisibility(View.VISIBLE);

        Camera.refreshThumbnailsLocal(AppConfig.DIR_CAMERA_MOVIE, AppConfig.DIR_THUMBNAILS_DOWNLOADED_MOVIE);

        // 获取手机端的文件列表
        mFileInfos = CameraRepository.getVideoListFromPhone();
        Collections.reverse(mFileInfos);

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(new EasyRecyclerAdapter<FileInfo>(this, VideoListViewHolder.class, mFileInfos));

        mProgressBar.setVisibility(View.GONE);
        mPhoneRB.setClickable(false);
        mCameraEventRB.setClickable(true);
        mCameraRB.setClickable(true);
    }

    /**
     * Binds an empty list at once and fills it as the camera stream emits. The remote thumbnail
     * refresh is started without waiting, and only for the camera type that isCameraSelected
     * reports.
     */
    private void setAdapterCameraVideo() {

        mProgressBar.setVisibility(View.VISIBLE);

        // 刷新缓存
        if (CameraUtils.isCameraSelected()) {
            Camera.refreshThumbnailsRemote(AppConfig.DIR_THUMBNAILS_UNDOWNLOADED_PIC,
                    AppConfig.DIR_THUMBNAILS_UNDOWNLOADED_MOVIE)
                    .subscribeOn(Schedulers.from(Camera.sExecuter))
                    .subscribe();
        }


        mFileInfos = new ArrayList<>();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(new EasyRecyclerAdapter<FileInfo>(this, VideoListViewHolder.class, mFileInfos, mVideoFileInfoListener));

        CameraRepository.getVideoListFromCamera()
                .subscribeOn(Schedulers.from(Camera.sExecuter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FileInfo>() {

                    @Override
                    public void call(FileInfo fileInfo) {
                        if (sIsPhone) {    //判断点击的是不是手机
                            return;
                        }
                        // A visible progress bar marks the first item. It is hidden and the phone
                        // and event tabs are unlocked only on that item; the camera tab stays
                        // locked as the current one.
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                            mPhoneRB.setClickable(true);
                            mCameraEventRB.setClickable(true);
                            mCameraRB.setClickable(false);
                        }

                        // A null item shows the no-data toast and is not added to the list.
                        if (fileInfo == null) {
                            Toast.makeText(CameraVideoListActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        mFileInfos.add(fileInfo);

                        // refreshListView gives the new item its download flags and notifies the
                        // adapter when the service is connected. The notify below is the only
                        // redraw when the service is not connected.
                        refreshListView();
                        mListView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Uses the same streaming scheme for the event list, with no thumbnail refresh and always on
     * Camera.sExecuter. Its first item unlocks the phone and camera tabs and keeps the event tab
     * locked.
     */
    private void setAdapterCameraEventVideo() {

        mProgressBar.setVisibility(View.VISIBLE);

        mFileInfos = new ArrayList<>();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(new EasyRecyclerAdapter<FileInfo>(this, VideoListViewHolder.class, mFileInfos, mVideoFileInfoListener));

        CameraRepository.getEventVideoListFromCamera()
                .subscribeOn(Schedulers.from(Camera.sExecuter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FileInfo>() {

                    @Override
                    public void call(FileInfo fileInfo) {

                        if (sIsPhone) {
                            return;
                        }
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                            mPhoneRB.setClickable(true);
                            mCameraEventRB.setClickable(false);
                            mCameraRB.setClickable(true);
                        }

                        if (fileInfo == null) {
                            Toast.makeText(CameraVideoListActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        mFileInfos.add(fileInfo);

                        refreshListView();
                        mListView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Synchronous like the phone video loader, but uses a two-column grid, keeps the repository's
     * order, and passes the picture listener so rows can start downloads.
     */
    private void setAdapterPhonePicture() {

        mProgressBar.setVisibility(View.VISIBLE);

        Camera.refreshThumbnailsLocal(AppConfig.DIR_CAMERA_PICTURE, AppConfig.DIR_THUMBNAILS_DOWNLOADED_PIC);

        // 获取手机端的文件列表
        mFileInfos = CameraRepository.getPhotoListFromPhone();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter((new EasyRecyclerAdapter<FileInfo>(this, PhotoItemHolder.class, mFileInfos, mPhotoFileInfoListener)));

        mProgressBar.setVisibility(View.GONE);
        mPhoneRB.setClickable(false);
        mCameraEventRB.setClickable(true);
        mCameraRB.setClickable(true);
    }

    /**
     * Streams camera pictures into a two-column grid. As in the video loader, the first item
     * unlocks the phone and event tabs and keeps the camera tab locked.
     */
    private void setAdapterCameraPicture() {

        mProgressBar.setVisibility(View.VISIBLE);

        // 刷新缓存
        if (CameraUtils.isCameraSelected()) {
            Camera.refreshThumbnailsRemote(AppConfig.DIR_THUMBNAILS_UNDOWNLOADED_PIC,
                    AppConfig.DIR_THUMBNAILS_UNDOWNLOADED_MOVIE)
                    .subscribeOn(Schedulers.from(Camera.sExecuter))
                    .subscribe();
        } else if (CameraUtils.isCameraAitSelected()) {
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mListView.setLayoutManager(layoutManager);
        mFileInfos = new ArrayList<>();
        mListView.setAdapter((new EasyRecyclerAdapter<FileInfo>(this, PhotoItemHolder.class, mFileInfos, mPhotoFileInfoListener)));

        CameraRepository.getPhotoListFromCamera()
                .subscribeOn(Schedulers.from(Camera.sExecuter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FileInfo>() {

                    @Override
                    public void call(FileInfo fileInfo) {
                        if (sIsPhone) {
                            return;
                        }
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                            mPhoneRB.setClickable(true);
                            mCameraEventRB.setClickable(true);
                            mCameraRB.setClickable(false);
                        }

                        if (fileInfo == null) {
                            Toast.makeText(CameraVideoListActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        mFileInfos.add(fileInfo);

                        refreshListView();
                        mListView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * Leaving is refused while isCameraSelected is false and either a download is running or the
     * progress bar is shown. When isCameraSelected is true, both checks fail and back proceeds.
     */
    @Override
    public void onBackPressed() {

        if (!CameraUtils.isCameraSelected() && mService.isDownloading()) {
            Toast.makeText(this, R.string.camera_prompt_playback_mode_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CameraUtils.isCameraSelected() && mProgressBar.isShown()) {
            Toast.makeText(this, R.string.camera_prompt_load_thumbail_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }

        super.onBackPressed();
    }

    /**
     * Copies service progress into the list. A start broadcast only triggers refreshListView; a
     * progress broadcast names the file just finished and the next file starting.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.quademex.autobot.view.camera.action_file_start_donwload".equals(action)) {
                refreshListView();
            } else if ("com.quademex.autobot.view.camera.action_file_downloading".equals(action)) {
                String fileNameOld = intent.getStringExtra("FileNameOld");
                String fileNameNew = intent.getStringExtra("FileNameNew");
                Log.i(TAG, "download complete : " + fileNameOld);
                Log.i(TAG, "download begin : " + fileNameNew);
                // Example: FileNameOld a.mp4 and FileNameNew b.mp4 mark a.mp4 downloaded and b.mp4
                // downloading, with needDownload cleared on both. Names that match neither are
                // left untouched, and an empty or null list is skipped.
                if (mFileInfos != null && mFileInfos.size() > 0) {
                    for (FileInfo fileInfo : mFileInfos) {
                        if (fileInfo.file.getName().equals(fileNameOld)) {
                            fileInfo.downloaded = true;
                            fileInfo.downloading = false;
                            fileInfo.needDownload = false;
                        } else if (fileInfo.file.getName().equals(fileNameNew)) {
                            fileInfo.downloaded = false;
                            fileInfo.downloading = true;
                            fileInfo.needDownload = false;
                        }
                    }
                }

                if (sIsPicture) {
                    PhotoItemHolder.refreshDownloadedFiles();
                } else {
                    VideoListViewHolder.refreshDownloadedFiles();
                }

                // refreshListView then recomputes all three flags from the service's queue and
                // current file, and redraws the rows.
                refreshListView();
            }
        }
    }
}
