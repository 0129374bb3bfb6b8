/*
 * Wraps three camera client classes, Camera, CameraAit and CameraADAS, behind static helpers that
 * pick one by comparing the stored camera IP with each class's sIPAddRaw, then send it captures,
 * recording checks, clock sync, SD card checks and notification listeners. isWIFIConnected drives
 * that choice: it reads the Wi-Fi gateway, or the ARP table when the phone's hotspot is on, points
 * all three clients at the address found, and in station mode saves the gateway IP and BSSID that
 * the is…Selected checks read later. Device calls run on each client's own executer, and results
 * are observed on the Android main thread before any toast or dialog is shown. Firmware versions
 * and feature switches live in the "sp_camera" preferences, while the camera address lives in
 * "sp_wifi". The static fields sPrePicName and isPerform hold state shared between the capture and
 * notification paths.
 */
package im.autobot.drive.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.quademex.adas.CameraADAS;
import com.quademex.adas.bean.ADASFileInfo;
import com.quademex.adas.bean.ResultFastControl;
import com.quademex.adas.bean.ResultFileList;
import com.quademex.adas.bean.ResultHeartbeat;
import com.quademex.ait.camera.CameraAit;
import com.quademex.camera.Camera;
import com.quademex.camera.constant.Parameter;

import im.autobot.drive.R;
import im.autobot.drive.common.AppConfig;
import im.autobot.drive.common.AppContext;
import im.autobot.drive.receiver.NetworkReceiver;
import im.autobot.drive.view.camera.CameraRepository;
import im.autobot.drive.view.camera.FileInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Stateless helper holder; apart from the two package-level static fields near the end, every
 * piece of state sits in SharedPreferences or in the static fields of the camera client classes.
 */
public class CameraUtils {
    /**
     * Return codes of whichCameraConnected; CAMERA_UNCONNECTED covers both a lost Wi-Fi link and a
     * stored IP that matches no known camera.
     */
    public static final int CAMERA_UNCONNECTED = 0;
    public static final int CAMERA_RX = 1;
    public static final int CAMERA_AIT = 2;
    public static final int CAMERA_ADAS = 3;

    /**
     * Tag for the Log calls here: a fixed prefix followed by the fully qualified class name.
     */
    static final String TAG = "QUADEMEX" + CameraUtils.class.getName();

    /**
     * Stores the camera's IP under "sp_camera_ap_device_ip" in "sp_camera". That store is separate
     * from the "sp_wifi" IP that decides which camera class is selected.
     */
    public static void saveCameraIP(Context context, String ip) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_camera", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("sp_camera_ap_device_ip", ip);
        // commit writes synchronously on the calling thread, so the value is on disk before the
        // method returns.
        editor.commit();
    }

    public static String getCameraIP(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_camera", 0);
        // Returns "" rather than null when nothing has been saved, so callers test for the empty
        // string.
        return sharedPreferences.getString("sp_camera_ap_device_ip", "");
    }

    /**
     * Generic string reader for "sp_camera". isNeedUpgrade reads the firmware keys through it and
     * relies on the "" default to spot a missing version.
     */
    public static String getVersionOfCamera(Context context, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_camera", 0);
        return sharedPreferences.getString(key, "");
    }

    /**
     * Generic string writer for "sp_camera". The firmware version keys are written both by
     * getVersionOfCameraAndSave and by downLoadCameraFW.
     */
    public static void saveVersionOfCamera(Context context, String key, String value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_camera", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString(key, value);
        editor.commit();
    }


    /**
     * Boolean reader for "sp_camera"; a missing key reads as false.
     */
    public static boolean getBooleanOfCamera(Context context, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_camera", 0);
        return sharedPreferences.getBoolean(key, false);
    }

    public static void saveBooleanOfCamera(Context context, String key, boolean value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_camera", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * Reports an upgrade only when both versions are known and differ as plain strings. For
     * example, camera "1.0" and server "1.1" give true, while an empty server value gives false.
     * No ordering is applied, so a server version older than the camera's still counts as
     * different.
     */
    public static boolean isNeedUpgrade(Context context) {

        String cameraVersion = getVersionOfCamera(context, "sp_camera_fw_version");
        String httpVersion = getVersionOfCamera(context, "sp_camera_fw_version_http");
        Log.i(TAG, "记录仪版本:" + cameraVersion + "服务器版本:" + httpVersion);
        return !"".equals(cameraVersion) && !"".equals(httpVersion) &&
                !httpVersion.equals(cameraVersion);
    }

    /**
     * Asks the Camera client for its firmware version on Camera.sExecuter and stores it on the
     * main thread under the same key that isNeedUpgrade compares. Only the Camera client is
     * queried here.
     */
    public static void getVersionOfCameraAndSave(final Context mContext) {
        Camera.getVersion()
                .subscribeOn(Schedulers.from(Camera.sExecuter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        saveVersionOfCamera(mContext, "sp_camera_fw_version", s);
                    }
                });
    }

    /**
     * Streams the file at down_url into save_path on the calling thread, so a caller must not run
     * it on the main thread. The server version is recorded only after the whole body has been
     * written, so a failed download leaves the previous "sp_camera_fw_version_http" in place.
     */
    public static void downLoadCameraFW(Context context, String down_url, String save_path, String version) {
        URL url;

        try {
            url = new URL(down_url);

            URLConnection conn = url.openConnection();
            // Connect timeout is 5 s. The 25 s read timeout applies to each blocking read, not to
            // the whole download.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(25 * 1000);
            InputStream inStream = conn.getInputStream();

            File file = new File(save_path);
            // mkdirs on the full path creates the parent directories and also a directory at the
            // target name itself. The delete that follows removes that empty directory, or a
            // previous file, so FileOutputStream can create a plain file there.
            file.mkdirs();
            if (file.exists())
                file.delete();
            FileOutputStream fos = new FileOutputStream(file);
            // Copies in 1 KB chunks; read returns -1 only at end of stream, and each chunk writes
            // exactly len bytes.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            inStream.close();
            fos.flush();
            fos.close();

            // This line is reached only when every byte was copied without an IOException, which
            // ties the stored version to a complete file.
            saveVersionOfCamera(context, "sp_camera_fw_version_http", version);
            Log.i(TAG, "固件下载成功");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant of safeOperation that hands the recording status to the caller's action1 instead of
     * prompting. It has no Wi-Fi check. With checkRecording false, or for ADAS, thingsToDo runs at
     * once. If no camera type matches, nothing runs.
     */
    public static void safeOperation2(final Context context, boolean checkRecording, final Runnable thingsToDo, final Action1<Boolean> action1){

        if (checkRecording){
            if (isCameraSelected()) {
                Camera.isRecording()
                        .subscribeOn(Schedulers.from(Camera.sExecuter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(action1);
            } else if (isCameraAitSelected()) {
                CameraAit.isRecording()
                        .subscribeOn(Schedulers.from(CameraAit.sExecuter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(action1);
            } else if (isCameraADASSelected()) {
                // ADAS has no recording query here, so the work runs without a stop-recording
                // prompt.
                thingsToDo.run();
            }
        }else {
            thingsToDo.run();
        }

    }


    /**
     * 记录仪已连接时执行thingsToDo；checkRecording为true时先确认是否需要停止录像。
     * */
    public static void safeOperation(final Context context, boolean checkRecording, final Runnable thingsToDo) {
        // Delegates with a null dialog; dismissDialog ignores null.
        safeOperation(context, checkRecording, thingsToDo, null);
    }

    /**
     * 记录仪已连接时执行thingsToDo；checkRecording为true时先确认是否需要停止录像。
     * */
    public static void safeOperation(final Context context, boolean checkRecording, final Runnable thingsToDo, final Dialog progressDialog) {
        // Wi-Fi is checked first. When it is down, the progress dialog is closed, a toast is shown
        // and thingsToDo never runs, even with checkRecording false.
        if (!isWIFIConnected()) {
            dismissDialog(progressDialog);
            Toast.makeText(context, context.getString(R.string.camera_prompt_need_connect_camera), Toast.LENGTH_SHORT).show();
            return;
        }
        // For Camera and CameraAit the recording status arrives asynchronously, so thingsToDo may
        // run after this method has returned. For ADAS it runs on the calling thread before
        // return.
        if (checkRecording) {
            if (isCameraSelected()) {
                Camera.isRecording()
                        .subscribeOn(Schedulers.from(Camera.sExecuter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onGetRecordStatus(context, thingsToDo, progressDialog));
            } else if (isCameraAitSelected()) {
                CameraAit.isRecording()
                        .subscribeOn(Schedulers.from(CameraAit.sExecuter))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onGetRecordStatus(context, thingsToDo, progressDialog));
            } else if (isCameraADASSelected()) {
                thingsToDo.run();
            }
        } else {
            thingsToDo.run();
        }
    }

    /**
     * Closes the dialog only when it is non-null and showing, so it is fine to call more than
     * once.
     */
    private static void dismissDialog(final Dialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the subscriber for a recording-status result. If recording is on, an AlertDialog asks
     * the user to stop it first; otherwise thingsToDo runs right away, and in that path
     * progressDialog is left open. This needs a Context that can host a dialog, since it is shown
     * on the main thread.
     */
    private static Action1<Boolean> onGetRecordStatus(final Context context, final Runnable thingsToDo, final Dialog progressDialog) {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isRecording) {
                if (isRecording) {
                    new AlertDialog.Builder(context)
                            .setMessage(R.string.camera_prompt_stop_recording_with_detail)
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The progress dialog is closed as soon as the user confirms,
                                    // before the stop command finishes.
                                    dismissDialog(progressDialog);
                                    if (isCameraSelected()) {
                                        Camera.recordMovie(Parameter.Switch.OFF)
                                                .subscribeOn(Schedulers.from(Camera.sExecuter))
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<Integer>() {
                                                    @Override
                                                    public void call(Integer integer) {
                                                        // For Camera, only a result of 0 from
                                                        // recordMovie(OFF) lets thingsToDo run; any other
                                                        // value skips it without a message.
                                                        if (integer == 0) {
                                                            thingsToDo.run();
                                                        }
                                                    }
                                                });
                                    } else if (isCameraAitSelected()) {
                                        // CameraAit has no explicit off command here, so
                                        // recordMovieChange is used. Since recording was just
                                        // reported as on, a true result is taken as recording
                                        // stopped, and only then does thingsToDo run.
                                        CameraAit.recordMovieChange()
                                                .subscribeOn(Schedulers.from(CameraAit.sExecuter))
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<Boolean>() {
                                                    @Override
                                                    public void call(Boolean aBoolean) {
                                                        if (aBoolean) {
                                                            thingsToDo.run();
                                                        }
                                                    }
                                                });
                                    } else if (isCameraADASSelected()) {
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel only closes the progress dialog; thingsToDo is
                                    // dropped.
                                    dismissDialog(progressDialog);
                                }
                            }).show();
                } else {
                    thingsToDo.run();
                }
            }
        };
    }

    /**
     * Auto-trip mode is off by default. It enables downloads in performPhotographCMD and the
     * timeline step after a Camera capture.
     */
    public static Boolean isAutoTravelModel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_camera", 0);
        return sharedPreferences.getBoolean("sp_camera_auto_trips_model", false);
    }

    /**
     * Unlike the other switches, auto-download of pictures defaults to true, so a fresh install
     * downloads captures.
     */
    public static Boolean isAutoDownloadPIC(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_camera", 0);
        return sharedPreferences.getBoolean("sp_camera_auto_download_pic", true);
    }

    /**
     * Hotspot-mode preference, off by default; read and written only through these two methods
     * here.
     */
    public static Boolean isAPModelEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_camera", 0);
        return sharedPreferences.getBoolean("sp_camera_open_wifiAP_model", false);
    }

    public static void setAPModelEnabled(Context context, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_camera", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("sp_camera_open_wifiAP_model", value);
        editor.commit();
    }

    /**
     * Takes one photo on the selected camera and, when any of three settings asks for it, fetches
     * it to the phone. callBack runs in every branch that reaches the camera, and also when Wi-Fi
     * is down, so callers can rely on it to close their own UI. The exception is a stored IP that
     * matches no camera type, where callBack never runs.
     */
    public static void performPhotographCMD(final Context context, final Runnable callBack) {
        boolean shouldDownload = false;
        // Any one of auto-trip, photo-on-stop or auto-download turns downloading on. With the
        // default settings auto-download is true, so shouldDownload starts true.
        if (isAutoTravelModel(context)
                || SharedPreferenceUtils.getAppSetting(context, "sp_setting_take_pic_when_stop")
                || isAutoDownloadPIC(context)) {
            shouldDownload = true;
        }

        // callBack still runs after the toast so a caller waiting on it is not left hanging.
        if (!CameraUtils.isWIFIConnected()) {
            Toast.makeText(context, R.string.camera_notify_disconnected, Toast.LENGTH_SHORT).show();
            if (null != callBack) {
                callBack.run();
            }
            return;
        }

        if (isCameraSelected()) {
            // Camera does capture and optional download in one call, with the flag and the two
            // target directories. The work below runs in doOnCompleted, which means only after the
            // stream finishes without an error.
            Camera.Capture2(shouldDownload, AppConfig.DIR_CAMERA_PICTURE, AppConfig.DIR_THUMBNAILS_UNDOWNLOADED_PIC)
                    .subscribeOn(Schedulers.from(Camera.sExecuter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            playCameraClickSound(context);
                            if (callBack != null) {
                                callBack.run();
                            }

                            // In auto-trip mode the newest JPG in DIR_CAMERA_PICTURE, found by
                            // modification time, is passed to savePhotoToTimeline. That file is
                            // not necessarily the one just taken if nothing was downloaded.
                            if (isAutoTravelModel(context)) {
                                final File lastPictureFile = getLastPictureFile();
                                if (lastPictureFile != null) {
                                    savePhotoToTimeline(context, lastPictureFile);
                                }
                            }
                        }
                    })
                    .subscribe();

        } else if (isCameraAitSelected()) {
            // A final copy of shouldDownload so the anonymous subscriber can capture it.
            final boolean finalDownloadPic = shouldDownload;
            CameraAit.Capture()
                    .subscribeOn(Schedulers.from(CameraAit.sExecuter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean capture) {
                            if (capture) {
                                CameraUtils.playCameraClickSound(context);
                                if (finalDownloadPic) {
                                    // Collects the camera's photo list as it is emitted. Only the
                                    // first FileInfo triggers a download; later emissions are
                                    // added but ignored because size is then above 1.
                                    final List<FileInfo> fileInfos = new ArrayList<FileInfo>();
                                    CameraRepository
                                            .getPhotoListFromCamera()
                                            .subscribeOn(Schedulers.from(Camera.sExecuter))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<FileInfo>() {
                                                @Override
                                                public void call(final FileInfo fileInfo) {
                                                    fileInfos.add(fileInfo);

                                                    if (fileInfos.size() == 1) {
                                                        // aitDownPic skips a name equal to the last one it
                                                        // downloaded, so a repeated capture result with the
                                                        // same first entry does not download twice.
                                                        CameraUtils.aitDownPic(fileInfos.get(0).file.getName());
                                                    }
                                                }
                                            });
                                }
                            } else {
                                Toast.makeText(context, R.string.prompt_operation_failed, Toast.LENGTH_SHORT).show();
                            }
                            // callBack runs after a success or a failed capture alike, but not
                            // when the Capture stream errors.
                            if (callBack != null) {
                                callBack.run();
                            }
                        }
                    });
        } else if (isCameraADASSelected()) {
            // ADAS fast photography. On success the same three settings are checked again at this
            // point, so a change made while the capture was running is taken into account.
            CameraADAS.getInstance()
                    .setFastPhotography()
                    .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResultFastControl>() {
                        @Override
                        public void call(ResultFastControl result) {
                            if (result.isSuccess) {
                                CameraUtils.playCameraClickSound(context);
                                if (isAutoTravelModel(context) || isAutoDownloadPIC(context)
                                        || SharedPreferenceUtils.getAppSetting(context, "sp_setting_take_pic_when_stop")) {
                                    // Waits 1500 ms before asking for the newest image, then
                                    // lists, maps to the first entry and downloads it into
                                    // DIR_CAMERA_PICTURE. The result is only logged as success or
                                    // failure.
                                    Observable.timer(1500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Long>() {
                                                @Override
                                                public void call(Long aLong) {
                                                    CameraADAS.getInstance()
                                                            .getFileList(
                                                                    ADASFileInfo.Path.image,
                                                                    ADASFileInfo.Type._image, 1)
                                                            .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .map(new Func1<ResultFileList, ADASFileInfo>() {
                                                                @Override
                                                                public ADASFileInfo call(ResultFileList resultFileList) {
                                                                    ADASFileInfo adasFileInfo = null;
                                                                    // A null list maps to a null entry, which the next
                                                                    // step treats as nothing to download.
                                                                    if (resultFileList != null) {
                                                                        adasFileInfo = resultFileList.files.get(0);
                                                                    }
                                                                    return adasFileInfo;
                                                                }
                                                            })
                                                            .subscribe(new Action1<ADASFileInfo>() {
                                                                @Override
                                                                public void call(ADASFileInfo adasFileInfo) {
                                                                    if (adasFileInfo != null) {
                                                                        CameraADAS.getInstance()
                                                                                .reqFileDownload(adasFileInfo, AppConfig.DIR_CAMERA_PICTURE)
                                                                                .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                                .subscribe(new Action1<Boolean>() {
                                                                                    @Override
                                                                                    public void call(Boolean bDown) {
                                                                                        if (bDown) {
                                                                                            Log.i(TAG, "ADAS拍照下载成功");
                                                                                        } else {
                                                                                            Log.i(TAG, "ADAS拍照下载失败");
                                                                                        }
                                                                                    }
                                                                                });

                                                                    }
                                                                }
                                                            });
                                                }
                                            });
                                }
                            } else {
                                Toast.makeText(context, R.string.prompt_operation_failed, Toast.LENGTH_SHORT).show();
                            }
                            // callBack runs whether or not the ADAS capture reported success.
                            if (callBack != null) {
                                callBack.run();
                            }
                        }
                    });
        }
    }

    /**
     * Picks a shutter sound by API level. From API 16 it uses MediaActionSound. Below that it
     * first tries the system camera_click.ogg through MediaPlayer and, if create returns null,
     * plays the bundled R.raw.camera_click through a one-stream SoundPool.
     */
    @SuppressLint("NewApi")
    public static void playCameraClickSound(Context context) {
        if (Build.VERSION.SDK_INT >= 16) {
            new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
        } else {
            MediaPlayer cameraClickMediaPlayer = MediaPlayer.create(
                    context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            if (cameraClickMediaPlayer != null) {
                cameraClickMediaPlayer.start();
            } else {
                // One stream on the notification volume; the last argument is SoundPool's
                // sample-rate-converter quality.
                SoundPool mSoundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);// SoundPool对象
                int mCameraSoundId = mSoundPool.load(context, R.raw.camera_click, 0);
                mSoundPool.play(mCameraSoundId, 1, 1, 0, 0, 1);
            }
        }
    }

    /**
     * Returns the most recently modified file in DIR_CAMERA_PICTURE whose name ends in upper-case
     * "JPG", or null if the folder is missing or has none. The match is case-sensitive, so "a.jpg"
     * is skipped. On equal timestamps the earlier entry in listFiles order is kept.
     */
    public static File getLastPictureFile() {

        File file = new File(AppConfig.DIR_CAMERA_PICTURE);
        if (file.exists()) {
            File[] files = file.listFiles();
            File pictureLatest = null;
            for (int i = 0; i < files.length; i++) {

                if (files[i].getName().endsWith("JPG")) {

                    // The first match seeds the search; the comparison below then compares it with
                    // itself and keeps it.
                    if (pictureLatest == null) {
                        pictureLatest = files[i];
                    }

                    if (pictureLatest.lastModified() < files[i].lastModified()) {
                        pictureLatest = files[i];
                    }
                }
            }
            return pictureLatest;
        } else {
            return null;
        }
    }

    /**
     * Same newest-by-mtime search as getLastPictureFile, but over DIR_CAMERA_SHORTVIDEO and names
     * ending in lower-case "mp4".
     */
    public static File getLastShortVideoFile() {

        File file = new File(AppConfig.DIR_CAMERA_SHORTVIDEO);
        if (file.exists()) {
            File[] files = file.listFiles();
            File pictureLatest = null;
            for (int i = 0; i < files.length; i++) {

                if (files[i].getName().endsWith("mp4")) {

                    if (pictureLatest == null) {
                        pictureLatest = files[i];
                    }

                    if (pictureLatest.lastModified() < files[i].lastModified()) {
                        pictureLatest = files[i];
                    }
                }
            }
            return pictureLatest;
        } else {
            return null;
        }
    }


    /**
     * Unlike getLastPictureFile, this considers every entry in the folder, including non-JPG files
     * and subfolders. It returns null when the folder is missing or listFiles gives null or
     * nothing.
     */
    public static String getLastPicturePath() {

        File file = new File(AppConfig.DIR_CAMERA_PICTURE);
        if (!file.exists()) {
            return null;
        }
        File[] childFiles = file.listFiles();

        if (null == childFiles || childFiles.length <= 0) {
            return null;
        }
        // Starts from entry 0 and replaces it only when a later entry is strictly newer, so ties
        // keep the earlier entry.
        File pictureLatest = childFiles[0];
        for (int i = 1; i < childFiles.length; i++) {
            if (childFiles[i].lastModified() > pictureLatest.lastModified()) {
                pictureLatest = childFiles[i];
            }
        }
        return pictureLatest.getAbsolutePath();
    }

    public static Bitmap getLastPictureBitmap() {
        final String lastPicturePath = getLastPicturePath();
        if (null != lastPicturePath) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 4 decodes at a quarter of each dimension; for example, a 4000×3000
            // photo comes back as 1000×750, or 1/16 of the pixels.
            options.inSampleSize = 4;

            return BitmapFactory.decodeFile(lastPicturePath, options);
        }
        return null;
    }

    /**
     * Pushes the phone's current clock to the selected camera. Camera gets date and time as two
     * separate commands formatted yyyy-MM-dd and HH:mm:ss, taken from the same Date so they agree.
     * CameraAit gets a single prebuilt time-setting command URL.
     */
    public static void checkCameraTime() {
        if (isCameraSelected()) {
            final Date date = Calendar.getInstance().getTime();
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
            String Date = sdfDate.format(date);
            String Time = sdfTime.format(date);
            System.out.println("--checkCameraTime--" + Date + "-" + Time);
            Camera.setDate(Date)
                    .subscribeOn(Schedulers.from(Camera.sExecuter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
            Camera.setTime(Time)
                    .subscribeOn(Schedulers.from(Camera.sExecuter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        } else if (isCameraAitSelected()) {
            CameraAit.setCommandCamera(CameraAit.commandCameraTimeSettingsUrl())
                    .subscribeOn(Schedulers.from(CameraAit.sExecuter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }

    /**
     * Recursively sums file lengths under dir. A subdirectory whose absolute path plus a trailing
     * "/" equals AppConfig.DIR_CAMERA, ignoring case, is skipped together with everything inside
     * it. A missing dir counts as 0.
     */
    private static long getCacheSizeHelp(String dir) { //用于循环遍历

        long cacheSize = 0;
        File file = new File(dir);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    if ((files[i].getAbsolutePath() + "/").equalsIgnoreCase(AppConfig.DIR_CAMERA)) {
                        continue;
                    }
                    cacheSize += getCacheSizeHelp(files[i].getAbsolutePath());
                } else {
                    cacheSize += files[i].length();
                }
            }
            return cacheSize;
        } else {
            return 0;
        }
    }

    /**
     * Warns when the card is missing. The Camera query goes through safeOperation with
     * checkRecording false, so it is skipped with a toast when Wi-Fi is down. The CameraAit query
     * is sent without that Wi-Fi check.
     */
    public static void checkSDCard() {
        if (isCameraSelected()) {

            safeOperation(AppContext.getInstance(), false, new Runnable() {
                @Override
                public void run() {
                    Camera.getCardStatus()
                            .subscribeOn(Schedulers.from(Camera.sExecuter))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long along) {
                                    // The card status arrives as a long and is compared with the
                                    // ordinal of CARD_REMOVED; for example, if that ordinal is 2,
                                    // only a status of 2 shows the toast.
                                    if (along == Parameter.CardStatus.CARD_REMOVED.ordinal()) {
                                        Toast.makeText(AppContext.getInstance(), R.string.camera_prompt_please_insert_sdcard, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });

        } else if (isCameraAitSelected()) {
            CameraAit.isSDExist()
                    .subscribeOn(Schedulers.from(CameraAit.sExecuter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (!aBoolean) {
                                Toast.makeText(AppContext.getInstance(), R.string.camera_prompt_please_insert_sdcard, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Sends Camera's remove-last-user command and prints a line on success; for the other camera
     * types nothing is sent.
     */
    public static void removeLastUser() {
        if (CameraUtils.isCameraSelected()) {
            Camera.removeLastUser()
                    .subscribeOn(Schedulers.from(Camera.sExecuter))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean success) {
                            if (success)
                                System.out.println("-----移除上一个设备cmd发送成功");
                        }
                    });
        } else if (CameraUtils.isCameraAitSelected()) {

        }
    }

    /**
     * Sums the folder with getCacheSizeHelp and formats the total for display.
     */
    public static String getCacheSize(String path) {
        return formateFileSize(getCacheSizeHelp(path));
    }

    /**
     * Each quotient is computed with long integer division before being widened to float, so
     * values are truncated rather than rounded. For example, 5,000,000 bytes gives sizeK 4882 and
     * sizeM 4, returning "4M"; 1023 bytes gives "0K". The largest unit that is at least 1 wins.
     */
    public static String formateFileSize(long filesize) {//格式化缓存大小

        float sizeK = filesize / 1024;
        float sizeM = filesize / 1024 / 1024;
        float sizeG = filesize / 1024 / 1024 / 1024;
        if (sizeG >= 1) {
            return String.format("%.0f", sizeG) + "G";
        }

        if (sizeM >= 1) {
            return String.format("%.0f", sizeM) + "M";
        }

        return String.format("%.0f", sizeK) + "K";
    }

    /**
     * Writes both the gateway IP, which decides the selected camera type, and the Wi-Fi BSSID,
     * which getConnectedIP later matches in the ARP table. Both go into "sp_wifi" in one commit,
     * whose success is returned.
     */
    public static boolean saveIPAddToSP(String ip, String mac) {
        SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences("sp_wifi", Context.MODE_PRIVATE);
        System.out.println("=============mac============" + mac);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("sp_wifi_bssid", mac);
        editor.putString("sp_wifi_ipadd", ip);
        return editor.commit();
    }

    public static String getIPAddFromSP() {
        SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences("sp_wifi", Context.MODE_PRIVATE);
        // Defaults to Camera.sIPAddRaw, so before any camera address has been saved,
        // isCameraSelected reports true.
        return sharedPreferences.getString("sp_wifi_ipadd", Camera.sIPAddRaw);
    }

    public static String getBssIdFromSP() {
        SharedPreferences sharedPreferences = AppContext.getInstance().getSharedPreferences("sp_wifi", Context.MODE_PRIVATE);
        return sharedPreferences.getString("sp_wifi_bssid", null);
    }

    /**
     * The three selection checks compare the saved IP with each class's sIPAddRaw.
     * whichCameraConnected and most dispatchers test Camera first, then CameraAit, then ADAS, so
     * the first match decides.
     */
    public static boolean isCameraSelected() {
        String ip = getIPAddFromSP();
        return Camera.sIPAddRaw.equals(ip);
    }

    public static boolean isCameraAitSelected() {
        String ip = getIPAddFromSP();
        return CameraAit.sIPAddRaw.equals(ip);
    }

    public static boolean isCameraADASSelected() {
        String ip = getIPAddFromSP();
        return CameraADAS.sIPAddRaw.equals(ip);
    }

    /**
     * Calls isWIFIConnected first, which also refreshes the saved IP and the client addresses, and
     * then maps the stored IP to one of the constants declared above.
     */
    public static int whichCameraConnected() {
        if (!isWIFIConnected()) {
            return CAMERA_UNCONNECTED;
        } else if (isCameraSelected()) {
            return CAMERA_RX;
        } else if (isCameraAitSelected()) {
            return CAMERA_AIT;
        } else if (isCameraADASSelected()) {
            return CAMERA_ADAS;
        }
        return CAMERA_UNCONNECTED;
    }

    /**
     * getDefaultAdapter returns null on devices without Bluetooth, which reads as closed here.
     */
    public static boolean isBleOpen() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            return mBluetoothAdapter.isEnabled() ? true : false;
        }
    }

    /**
     * WifiManager's isWifiApEnabled is looked up by name at runtime. Any reflection failure is
     * printed and reported as false, which isWIFIConnected then treats as hotspot off.
     */
    public static boolean isWifiApEnabled(WifiManager wm) {
        try {
            Method method = wm.getClass().getMethod("isWifiApEnabled");
            return (Boolean) (method.invoke(wm));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isWIFIConnected() {
        Context context = AppContext.getInstance().getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (isWifiApEnabled(wifiManager)) {
            String ip = getConnectedIP();
            if (ip != null) {
                // All three clients get the same ARP address, since at this point it is not yet
                // known which type is attached.
                Camera.setIPAddress(ip);
                CameraAit.setIPAddress(ip);
                CameraADAS.setsIPAdd(ip);
                return true;
            } else {
                // No ARP match means no camera on the hotspot; every client returns to its default
                // address and the check fails.
                Camera.setIPAddress(Camera.sIPAddRaw);
                CameraAit.setIPAddress(CameraAit.sIPAddRaw);
                CameraADAS.setsIPAdd(CameraADAS.sIPAddRaw);
                return false;
            }

        } else {
            // Station mode: each client goes back to its default address before the gateway is
            // examined below.
            Camera.setIPAddress(Camera.sIPAddRaw);
            CameraAit.setIPAddress(CameraAit.sIPAddRaw);
            CameraADAS.setsIPAdd(CameraADAS.sIPAddRaw);
        }

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        String ip = null;
        // A missing DhcpInfo or a zero gateway leaves ip null, which matches no camera and returns
        // false.
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            ip = null;
        } else {
            // formatIpAddress turns the int gateway into dotted text so it can be compared with
            // the sIPAddRaw strings.
            ip = Formatter.formatIpAddress(dhcpInfo.gateway).toString();
        }

        boolean result = false;
        if (Camera.sIPAddRaw.equals(ip) || CameraAit.sIPAddRaw.equals(ip) || CameraADAS.sIPAddRaw.equals(ip)) {
            result = true;
        }
        if (result) {
            // Saving here is what changes the result of isCameraSelected, isCameraAitSelected and
            // isCameraADASSelected on later calls.
            saveIPAddToSP(ip, wifiInfo.getBSSID());
        }
        return result;
    }


    /**
     * Scans /proc/net/arp, whose rows are split on runs of spaces so that column 0 is the IP and
     * column 3 the MAC. For ADAS, the first row with an IP of at least 4 characters and a MAC
     * other than all zeros wins. For the other types, it is the row whose MAC equals the BSSID
     * saved by isWIFIConnected. Returns null on no match or on any exception.
     */
    public static String getConnectedIP() {

        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            String bssid = getBssIdFromSP();
            Log.i(TAG, "BSSID" + bssid);
            while ((line = br.readLine()) != null) {
                String[] splitted = line.split(" +");
                // The header row also has at least four tokens ("IP", "address", "HW", "type", …).
                // For ADAS it fails the length check because "IP" has only 2 characters, and for
                // the others "type" never equals a BSSID.
                if (splitted != null && splitted.length >= 4) {
                    String ip = splitted[0];
                    String mac = splitted[3];
                    Log.i(TAG, "IP" + ip + "--MAC" + mac);
                    // The selected type is re-read from preferences for every row; it does not
                    // change during the scan, so each row takes the same branch.
                    if (isCameraADASSelected()) {
                        if (mac != null && ip.length() >= 4) {
                            if (!mac.equalsIgnoreCase("00:00:00:00:00:00")) {
                                Log.i(TAG, "设备IP" + ip);
                                return ip;
                            }
                        }
                    } else {
                        if (mac != null && mac.equals(bssid)) {
                            Log.i(TAG, "设备IP" + ip);
                            return ip;
                        }
                    }
                }

            }
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static void connectCameraIfAvailable(Context context) {
    }

    /**
     * Registers one notification listener on the camera type selected at call time; a later change
     * of camera needs another call. Notifications may arrive off the main thread, so every toast
     * is sent through Observable.just(…).observeOn(mainThread).
     */
    public static void setCameraNotificationListener(final Context mContext) {

        if (isCameraAitSelected()) {
            CameraAit.setOnNotifyListner(new CameraAit.onNotify() {
                @Override
                public void onNotify(Map<String, String> status) {
                    // The keys include the trailing "=" as they appear in the status map; a
                    // missing key yields null.
                    String curname = status.get("CURNAME=");
                    String power = status.get("POWER=");

                    if ("POWEROFF".equals(power)) {
                        // On power-off the current picture is fetched first, then after 10 s on
                        // the io scheduler both clients are reset, the camera hotspot is switched
                        // off and a broadcast with msg false and value true goes out.
                        aitDownPic(curname);

                        // 断电10秒后关闭记录仪wifi热点
                        Observable.just(0)
                                .subscribeOn(Schedulers.io())
                                .delay(10, TimeUnit.SECONDS)
                                .subscribe(new Action1<Object>() {

                                    @Override
                                    public void call(Object o) {
                                        Camera.setIPAddress(Camera.sIPAddRaw);
                                        CameraAit.setIPAddress(CameraAit.sIPAddRaw);
                                        Camera.setWifiAP(false);
                                        CameraUtils.sendBroadCast(mContext, false, true);
                                    }

                                });
                        Observable.just(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        Toast.makeText(mContext, R.string.camera_notify_battery_unconnected, Toast.LENGTH_LONG).show();
                                    }
                                });

                    } else {

                        if (null != curname) {
                            // Outside power-off, only a current name ending in ".JPG" with
                            // auto-download on is fetched, and aitDownPic drops a repeat of the
                            // same name.
                            if (curname.endsWith(".JPG") && isAutoDownloadPIC(mContext)) {
                                aitDownPic(curname);
                            }
                        }
                    }
                }
            });

        } else if (isCameraSelected()) {
            Camera.setOnNotifyListner(new Camera.onNotify() {
                @Override
                public void onNotify(String source, int param) {
                    String message = null;
                    // Each handled code picks a message resource; codes not listed leave message
                    // null and show nothing.
                    switch (param) {
                        case 3:
                            message = mContext.getResources().getString(R.string.camera_notify_disconnected);
                            break;
                        case 6:
                            // Code 6 sends the same broadcast, msg false and value true, as the
                            // CameraAit power-off path before its toast.
                            CameraUtils.sendBroadCast(mContext, false, true);
                            message = mContext.getResources().getString(R.string.camera_notify_power_off);
                            break;
                        case 7:
                            message = mContext.getResources().getString(R.string.camera_notify_remove_last_user);
                            break;
                        case 9:
                            // isPerform is a static flag acting as a 3-second gate: a second code
                            // 9 within 3 s of the first is ignored entirely, with no toast.
                            if (!isPerform) {
                                CameraUtils.isPerform = true;
                                // NetworkReceiver.flag is cleared before the delayed shutdown so
                                // that receiver can read it in the meantime.
                                NetworkReceiver.flag = false;

                                // 13秒后关闭记录仪wifi热点
                                Observable.just(0)
                                        .subscribeOn(Schedulers.io())
                                        .delay(13, TimeUnit.SECONDS)
                                        .subscribe(new Action1<Object>() {
                                            @Override
                                            public void call(Object o) {
                                                Camera.setIPAddress(Camera.sIPAddRaw);
                                                CameraAit.setIPAddress(CameraAit.sIPAddRaw);
                                                Camera.setWifiAP(false);
                                            }
                                        });

                                // With photo-on-stop enabled, the separate BLE-disconnect photo
                                // setting is cleared, and one capture is taken through
                                // performPhotographCMD with no callback.
                                if (SharedPreferenceUtils.getAppSetting(mContext, "sp_setting_take_pic_when_stop")) {
                                    SharedPreferenceUtils.saveAppSetting(mContext, "sp_setting_take_pic_when_ble_disconnected", false);
                                    // 拍照
                                    CameraUtils.performPhotographCMD(mContext, null);
                                }

                                // Reopens the gate 3 s later on the io scheduler; until then
                                // further code 9 notifications are dropped.
                                Observable.just(0)
                                        .subscribeOn(Schedulers.io())
                                        .delay(3, TimeUnit.SECONDS)
                                        .subscribe(new Action1<Object>() {
                                            @Override
                                            public void call(Object o) {
                                                CameraUtils.isPerform = false;
                                            }
                                        });

                                message = mContext.getResources().getString(R.string.camera_notify_battery_unconnected);

                            }

                            break;
                        case -7:
                            message = mContext.getResources().getString(R.string.camera_notify_movie_full);
                            break;
                        case -10:
                            message = mContext.getResources().getString(R.string.camera_notify_battery_low);
                            break;
                        case -11:
                        // Codes -11 and -12 share the storage-full message.
                        case -12:
                            message = mContext.getResources().getString(R.string.camera_notify_storage_full);
                            break;
                    }
                    if (message != null) {
                        // A final copy so the main-thread subscriber can capture it.
                        final String msg = message;
                        Observable.just(1)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                }
            });
        } else if (CameraUtils.isCameraADASSelected()) {
            CameraADAS.setOnNotifyListner(new CameraADAS.onNotify() {
                @Override
                public void onNotify(ResultHeartbeat resultHeartbeat) {
                    // Each heartbeat whose external power status equals not_access starts a new
                    // list-and-download of the newest image. There is no name check like in
                    // aitDownPic, so repeated heartbeats download again.
                    if (com.quademex.adas.constant.Parameter.ExtPowerStatus.not_access == resultHeartbeat.extPowerStatus) {
                        CameraADAS.getInstance()
                                .getFileList(ADASFileInfo.Path.image, ADASFileInfo.Type._image, 1)
                                .observeOn(Schedulers.from(CameraADAS.sExecuter))
                                .map(new Func1<ResultFileList, ADASFileInfo>() {
                                    @Override
                                    public ADASFileInfo call(ResultFileList resultFileList) {
                                        ADASFileInfo adasFileInfo = null;
                                        if (resultFileList != null) {
                                            adasFileInfo = resultFileList.files.get(0);
                                        }
                                        return adasFileInfo;
                                    }
                                })
                                .subscribe(new Action1<ADASFileInfo>() {
                                    @Override
                                    public void call(ADASFileInfo adasFileInfo) {
                                        if (adasFileInfo != null) {
                                            CameraADAS.getInstance()
                                                    .reqFileDownload(adasFileInfo, AppConfig.DIR_CAMERA_PICTURE)
                                                    .subscribeOn(Schedulers.from(CameraADAS.sExecuter))
                                                    .subscribe(new Action1<Boolean>() {
                                                        @Override
                                                        public void call(Boolean bDown) {
                                                            if (bDown) {
                                                                Log.i(TAG, "ADAS停车拍照下载成功");
                                                            } else {
                                                                Log.i(TAG, "ADAS停车拍照下载失败");
                                                            }
                                                        }
                                                    });

                                        }
                                    }
                                });
                    }
                }
            });
        }

    }

    /**
     * Last file name passed to aitDownPic, shared by the capture and notification paths. Only one
     * name is remembered, so the sequence A, B, A downloads A twice.
     */
    static String sPrePicName;

    /**
     * Fetches a CameraAit file into DIR_CAMERA_PICTURE unless the name is null or equal to the
     * previous one. sPrePicName is set before the download starts, so a failed download of that
     * name is not retried on its next notification.
     */
    private static void aitDownPic(final String picName) {
        if (picName == null) {
            return;
        }
        // 同一文件名只下载一次
        if (picName.equals(sPrePicName)) {
            return;
        }
        sPrePicName = picName;
        CameraAit.downloadFile(picName, AppConfig.DIR_CAMERA_PICTURE)
                .subscribeOn(Schedulers.from(CameraAit.sExecuter))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean success) {

                    }
                });
    }

    /**
     * Gate for the Camera code 9 handler: set when it starts and cleared 3 s later on the io
     * scheduler.
     */
    static boolean isPerform;

    /**
     * Sends the "com.camera.ap" broadcast with two boolean extras, "msg" and "value". Within this
     * class it is sent only by the power-off handlers, each time with msg false and value true.
     */
    public static void sendBroadCast(Context context, boolean msg, boolean value) {
        Intent intent = new Intent();

        intent.setAction("com.camera.ap");
        intent.putExtra("msg", msg);
        intent.putExtra("value", value);

        context.sendBroadcast(intent);
    }

    public static void savePhotoToTimeline(Context context, File file) {

    }

    public static void savePhotoToTimeline(Context context, String name, long size, File file) {

    }

}
