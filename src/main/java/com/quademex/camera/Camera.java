/*
 * Drives a Wi-Fi camera from the phone and manages the phone's own Wi-Fi to reach it, all through
 * static state. Camera commands are numeric codes that getURL turns into "custom=1&cmd=" query
 * URLs on sIPAdd; httpGet fetches them as RxJava Observables, getResult parses the reply into a
 * Result, and small helpers narrow that to a Boolean, Long, Integer or String. The Wi-Fi methods
 * join the camera network by SSID or BSSID, or toggle the phone hotspot through reflection. A
 * NotificationThread keeps a socket open to the camera, pairs Cmd and Status lines and passes them
 * to the listener, restarting itself after failures up to a limit. init must run first, because
 * sContext and sManager are only set there and the Wi-Fi methods dereference sManager.
 */
package com.quademex.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.util.Log;

import com.quademex.camera.bean.Result;
import com.quademex.camera.constant.Parameter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Camera {

    private static final String TAG = Camera.class.getName();

    /**
     * Only sLogLevel holds a value of this type in this class, and it is just initialised here.
     */
    public enum LogLevel {
        verbose,
        info,
    }

    /**
     * Suffixes are compared with case-sensitive endsWith, so "x.jpg" does not match
     * SUFFIX_PICTURE; only refreshThumbnailsLocal upper-cases names before comparing against the
     * PNG suffix.
     */
    public static final String SUFFIX_PICTURE = "JPG";
    public static final String SUFFIX_PNG_PICTURE = "PNG";
    public static final String SUFFIX_VIDEO = "MOV";

    private static Context sContext;
    public static String sSSID;
    public static String sBSSID;
    /**
     * Name and key used by setWifiAP when building the phone hotspot configuration.
     */
    public static String sAPName = "AutoBot_DVR";
    public static String sAPPassword = "3724848732";

    public static String sPassword;
    /**
     * sIPAdd is the host in every command, file and notification address; sIPAddRaw is the default
     * that init falls back to. isWIFIConnected treats any sIPAdd different from sIPAddRaw as
     * already connected.
     */
    public static String sIPAdd = "192.168.1.254";
    public static String sIPAddRaw = "192.168.1.254";
    private static WifiManager sManager;
    /**
     * Set by destroy and cleared at the start of each NotificationThread run; the read loop checks
     * it before handling each line.
     */
    private static boolean sIsExit;
    /**
     * Becomes true when the notification stream reports status 6. While it is true, a finished or
     * failed notification thread is not restarted. setOnNotifyListner clears it.
     */
    private static Boolean sIsUnplug = false;
    private static onNotify sListner;
    private static NotificationThread sNotificationThread;
    /**
     * sRetryCount counts consecutive notification restarts. A successful socket connection resets
     * it to 0, and resetNotifyListner stops scheduling restarts once it passes MAX_RETRY_TIME.
     */
    private static final int MAX_RETRY_TIME = 5;
    private static int sRetryCount;

    /**
     * Non-null only while auto capture is active; enableAutoCapture uses the null check to avoid
     * starting a second timer.
     */
    public static Timer sTimer;

    public static LogLevel sLogLevel = LogLevel.verbose;

    /**
     * 全局单线程执行器
     */
    public static ExecutorService sExecuter = Executors.newSingleThreadExecutor();

    public static ExecutorService sDownloadExecuter = Executors.newFixedThreadPool(3);

    static Boolean isConnect = false;

    /**
     * Must be called before any Wi-Fi method. A null ipAddress restores the default host, so a
     * host set earlier by setIPAddress is dropped.
     */
    public static void init(Context context, String ipAddress, String ssid,
                            String bssid, String passWord) {
        sContext = context;
        sSSID = ssid;
        sBSSID = bssid;
        sPassword = passWord;
        if (ipAddress != null) {
            sIPAdd = ipAddress;
        } else {
            sIPAdd = sIPAddRaw;
        }
        // Every Wi-Fi helper below uses this manager; before init it is null.
        sManager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        Log.d(TAG, sContext + ":" + sSSID);
    }

    /**
     * set the IP address
     *
     * @param ipAddress
     */
    public static void setIPAddress(String ipAddress) {
        // Only sIPAdd changes. Any value other than sIPAddRaw makes isWIFIConnected return true
        // without checking the phone's Wi-Fi.
        sIPAdd = ipAddress;
    }

    /**
     * Stops the notification loop at its next check, not at once: a thread blocked in readLine
     * returns only when a line arrives or the socket ends. sManager is kept.
     */
    public static void destroy() {
        Log.d(TAG, "destroy camera");
        sIsExit = true;
        sContext = null;
    }

    /**
     * auto camera capture
     *
     * @param period 连续拍照间隔周期（毫秒）
     */
    public static void enableAutoCapture(long period, final boolean autoDownload, final String savePath, final String loaddownThumDirPic) {
        // A second call while a timer exists is ignored, even with a different period or
        // directory; call disableAutoCapture first to change settings.
        if (sTimer == null) {
            sTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Each tick runs the whole Capture2 chain on sExecuter. If a capture takes
                    // longer than the period, later ticks wait in that executor's queue.
                    Camera.Capture2(autoDownload, savePath, loaddownThumDirPic).subscribeOn(Schedulers.from(sExecuter)).subscribe();
                }
            };

            // The initial delay of 0 fires the first capture immediately, then every period
            // milliseconds measured from the start times.
            sTimer.scheduleAtFixedRate(task, 0, period);
        }
    }

    public static void disableAutoCapture() {
        if (sTimer != null) {
            Log.d(TAG, "disable auto capture");

            // Cancel stops future ticks. Clearing the field lets a later enableAutoCapture build a
            // new Timer, since a cancelled Timer cannot be scheduled again.
            sTimer.cancel();
            sTimer = null;
        }
    }

    /**
     * use reflect method the check whether the wifi ap is eanbled
     *
     * @return
     */
    public static boolean isWifiApEnabled() {
        // The hotspot state is read through reflection because the method is not part of the
        // public WifiManager API. Any of the four reflective failures below ends in the false at
        // the end.
        try {
            WifiManager manager = sManager;
            Method method = manager.getClass().getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(manager);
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

    /**
     * 设置手机的wifi热点
     *
     * @param enable true为打开，否则为关闭
     * @return
     */
    public static boolean setWifiAP(boolean enable) {
        // 关闭wifi
        if (enable) {
            // The station radio is switched off before the hotspot is turned on; on disable it is
            // switched back on later, in the delayed block below.
            sManager.setWifiEnabled(false);
        }
        try {
            // 配置wifi信息
            WifiConfiguration apConfig = new WifiConfiguration();
            apConfig.SSID = sAPName;
            apConfig.preSharedKey = sAPPassword;
            apConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            apConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            apConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            // WPA2_PSK
            apConfig.allowedKeyManagement.set(4);
            // setWifiApEnabled is reached by reflection with the configuration and flag. Any
            // exception, including a missing method, makes this method return false.
            Method method = sManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            boolean res = (Boolean) method.invoke(sManager, apConfig, enable);

            if (!enable) {
                // 恢复之前的状态
                Observable.just(0).delay(2, TimeUnit.SECONDS).map(new Func1<Integer, Void>() {

                    @Override
                    public Void call(Integer t) {
                        sManager.setWifiEnabled(true);
                        return null;
                    }
                }).subscribe();
            }
            return res;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 当手机连接到不是摄像机的Wifi的时候用来获取摄像机的IP地址
     *
     * @return
     */
    public static String getConnectedIP() {
        // Finds the camera's IP address in the kernel ARP table. Lines are split on runs of
        // spaces: column 0 is the IP and column 3 the hardware address. The address must equal
        // sBSSID exactly, with case counting. The header line has text in column 3, so it only
        // matches if sBSSID holds that text. Returns null when nothing matches or the file cannot
        // be read.
        FileReader fr;
        try {
            fr = new FileReader("/proc/net/arp");
            BufferedReader br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                System.out.println("IP info : " + line);
                String[] splitted = line.split(" +");
                if (splitted != null && splitted.length >= 4) {
                    String ip = splitted[0];
                    String mac = splitted[3];
                    if (mac != null && mac.equals(sBSSID)) {
                        return ip;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isWIFIConnected() {
        if (sManager == null) {
            return false;
        }
        // An IP set away from the default is taken as proof of a link, and the phone's Wi-Fi state
        // is not checked.
        if (sIPAdd != null && !sIPAdd.equalsIgnoreCase(sIPAddRaw)) {
            return true;
        }
        WifiInfo wifiInfo = sManager.getConnectionInfo();
        // An IP of 0 means the phone has no address on the current network, so it counts as not
        // connected.
        if (wifiInfo == null || wifiInfo.getIpAddress() == 0 || !sManager.isWifiEnabled()) {
            return false;
        }

        String conSSID = wifiInfo.getSSID();
        if (conSSID != null) {
            conSSID = conSSID.replaceAll("\"", "");//摄像机连接时,没有,而系统之前保存的有""引号
        } else {
            return false;
        }
        // BSSID has priority: when sBSSID is set, the SSID is never consulted. For example, sBSSID
        // "aa:bb:..:01" with the phone on another access point that has the same SSID still
        // returns false.
        if (sBSSID != null) {
            if (sBSSID.equalsIgnoreCase(wifiInfo.getBSSID())) {
                return true;
            }
            return false;
        }
        if (sSSID != null) {
            if (sSSID.equalsIgnoreCase(conSSID)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean connectWIFI()
    {
        // Disabled station Wi-Fi usually means the hotspot may be on, so it is turned off first;
        // setWifiAP(false) then re-enables Wi-Fi after its delay.
        if (!sManager.isWifiEnabled()) {
            setWifiAP(false);
        }
        if (isWIFIConnected()) {
            return true;
        } else {
            sManager.setWifiEnabled(true);
            // startScan only requests a scan. getScanResults returns the last results the system
            // has, so a camera that just came into range may not be listed yet, and the method
            // then returns false.
            sManager.startScan();
            Log.d(TAG, "SSID : " + sSSID + " BSSID : " + sBSSID);
            List<ScanResult> list = sManager.getScanResults();
            boolean isConnect_camera = false;
            if (list != null) {
                for (ScanResult scanResult : list) {
                    // The camera counts as visible when either its BSSID or its SSID matches a
                    // scan entry; either field may be null and is then skipped.
                    if ((sBSSID != null && sBSSID.equalsIgnoreCase(scanResult.BSSID))
                            || (sSSID != null && sSSID.equalsIgnoreCase(scanResult.SSID))) {
                        isConnect_camera = true;
                        break;
                    }
                }
            }
            if (!isConnect_camera) {
                return false;
            }

            // Any saved configuration for the camera is removed and a new one is added, so the
            // password in sPassword is the one used for the connection.
            int networkId = getNetworkID(sPassword);
            if (networkId != -1) {
                boolean res = sManager.removeNetwork(networkId);
                System.out.println("=====sss=" + res);
            }
            networkId = addWifiConfig(sSSID, sPassword);
            Log.d(TAG, "networkID " + networkId);
            return connectWifi(networkId);
        }
    }

    public static void setAddWifiConfig() {
        // Adds a configuration only when none matches by BSSID or SSID; an existing one is left as
        // it is.
        int networkId = getNetworkID(sPassword);
        if (networkId == -1) {
            addWifiConfig(sSSID, sPassword);
        }
    }

    public static boolean disconnectWIFI()
    {
        // The network id comes from the same BSSID and SSID matching as getNetworkID; -1 is passed
        // on unchanged when nothing matches.
        int networkid = getNetworkID(sPassword);
        Log.d(TAG, "networkid " + networkid);
        return sManager.disableNetwork(networkid);
    }

    /**
     * Scans saved configurations, checking BSSID before SSID in each entry, with surrounding
     * quotes stripped from the saved SSID. The first match with a real id ends the loop. The
     * password is written into that entry object only; this code does not pass it back to
     * WifiManager. Returns -1 when nothing matches.
     */
    public static int getNetworkID(String password) {
        List<WifiConfiguration> existingConfigs = sManager.getConfiguredNetworks();
        int netid = -1;
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                if (sBSSID != null && sBSSID.equalsIgnoreCase(existingConfig.BSSID)) {
                    netid = existingConfig.networkId;
                    if (netid != -1) {
                        existingConfig.preSharedKey = password;
                        break;
                    }
                }
                if (sSSID != null && existingConfig.SSID != null) {
                    if (sSSID.equalsIgnoreCase(existingConfig.SSID.replaceAll("\"", ""))) {
                        netid = existingConfig.networkId;
                        if (netid != -1) {
                            existingConfig.preSharedKey = password;
                            break;
                        }
                    }
                }
            }
        }
        return netid;
    }

    /**
     * @param networkId
     * @return
     */
    private static boolean connectWifi(int networkId) {
        boolean netStatus = false;
        int reCount = 0;
        // The pre-increment gives at most nine enableNetwork attempts (reCount 1 to 9), with no
        // pause between them; reconnect is called only after an attempt succeeds.
        while (!netStatus && ++reCount < 10) {
            netStatus = sManager.enableNetwork(networkId, true);
            if (netStatus) {
                sManager.reconnect();
            }
            Log.d(TAG, "connection status " + netStatus);
        }
        return netStatus;
    }

    /**
     * Builds a WPA-PSK configuration; WifiConfiguration expects text SSIDs and passphrases wrapped
     * in double quotes. The SSID is set only when sSSID is non-empty, but the value written is the
     * SSID argument. Returns the id from addNetwork.
     */
    private static int addWifiConfig(String SSID, String PreSharedKey) {
        WifiConfiguration config = new WifiConfiguration();
        if (sBSSID != null && !sBSSID.equals("")) {
            config.BSSID = sBSSID;
        }
        if (sSSID != null && !sSSID.equals("")) {
            config.SSID = "\"" + SSID + "\"";
        }
        config.preSharedKey = "\"" + PreSharedKey + "\"";

        config.hiddenSSID = false;
        config.status = WifiConfiguration.Status.ENABLED;
        return sManager.addNetwork(config);
    }

    /**
     * Chooses the capture route from the camera's recording time: while recording, a snapshot is
     * taken without leaving movie mode.
     */
    public static Observable<Object> Capture2(final boolean autoDownload, final String savePath, final String loaddownThumDirPic) {
        return isRecording().flatMap(new Func1<Boolean, Observable<? extends Object>>() {

            @Override
            public Observable<? extends Object> call(Boolean recording) {
                if (recording) {
                    return CaptureInRecordMode(savePath, autoDownload);
                } else {
                    // concat subscribes one after another, so the camera is in photo mode for the
                    // capture and is put back into movie mode afterwards. The stream mixes the
                    // mode Booleans with the capture Result.
                    return Observable.concat(setMode(Parameter.Mode.WIFI_APP_MODE_PHOTO), Capture(autoDownload, savePath, loaddownThumDirPic), setMode(Parameter.Mode.WIFI_APP_MODE_MOVIE));
                }
            }
        });
    }

    /**
     * The returned Boolean reflects only command 2017; whether the download worked is not included
     * in it.
     */
    public static Observable<Boolean> CaptureInRecordMode(final String savePath, final boolean autoDownload) {
        Log.i(TAG, "CaptureInRecordMode");
        return captureRawJpgWhileRecording().flatMap(new Func1<Boolean, Observable<Boolean>>() {

            @Override
            public Observable<Boolean> call(final Boolean capsuccess) {
                if (capsuccess) {
                    if (autoDownload) {
                        // The local name is built from the current time, for example
                        // "yyyy_MMdd_HHmmss_SS" plus ".JPG"; "SS" is SimpleDateFormat's
                        // millisecond field.
                        final String fileName = (new SimpleDateFormat("yyyy_MMdd_HHmmss_SS")).format(Calendar.getInstance().getTime()) + ".JPG";
                        // httpGet runs its request inside subscribe with no scheduler, so this
                        // download finishes on the current thread before true is emitted.
                        getRawJpgWhileRecording().subscribe(new Action1<InputStream>() {
                            @Override
                            public void call(InputStream inputStream) {
                                downloadFile(inputStream, savePath, fileName);
                            }
                        });
                    }
                    return Observable.just(true);
                } else {
                    return Observable.just(false);
                }
            }
        });
    }

    /**
     * 拍照
     *
     * @return
     */
    public static Observable<Result> Capture(final boolean autoDownload, final String savePath, final String picDir) {
        // Status 0 from command 1001 marks success. The thumbnail save and the optional download
        // are side effects; the Result passes downstream unchanged either way.
        return getResult("1001", null, null).map(new Func1<Result, Result>() {

            @Override
            public Result call(final Result t) {
                if (t.getStatus() == 0) {
                    final String fileName = t.getFileName();
                    getThumbnail(t.getFilePath(), false).map(new Func1<Result, Void>() {

                        @Override
                        public Void call(Result result) {
                            if (result.getThrumbnail() == null) {
                                return null;
                            }
                            String dir = "";
                            // Only names ending in JPG go to picDir; any other suffix leaves dir
                            // empty.
                            if (fileName.endsWith(SUFFIX_PICTURE)) {
                                dir = picDir;
                            }
                            File thumbFolder = new File(dir);
                            if (!thumbFolder.exists()) {
                                thumbFolder.mkdirs();
                            }
                            File thumbFile;
                            FileOutputStream localFileOutputStream;
                            try {
                                // resolveChild throws IOException for a camera file name that
                                // would leave the directory; that lands in the catch below and the
                                // thumbnail is skipped.
                                thumbFile = resolveChild(dir, fileName);
                                localFileOutputStream = new FileOutputStream(thumbFile);
                                byte[] thumbData = result.getThrumbnail();
                                localFileOutputStream.write(thumbData, 0, thumbData.length);
                                localFileOutputStream.flush();
                                localFileOutputStream.close();
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }).subscribe();
                    if (autoDownload) {
                        downloadFile(t.getFilePath(), savePath).subscribe();
                    }
                }
                return t;
            }
        });
    }

    /**
     * Each wrapper below sends one command code. The Boolean variants are true when the camera's
     * status is 0, the Integer variants return the raw status, and enum arguments are sent as
     * their ordinal by getURL.
     */
    public static Observable<Boolean> setCaptureSize(Parameter.PhotoSize size) {
        return getResultBoolean("1002", null, size);
    }

    public static Observable<Long> getFreeCaptureSize() {
        return getResultValue("1003", null, null);
    }

    public static Observable<Integer> recordMovie(Parameter.Switch onOff) {
        return getResultStatus("2001", null, onOff);
    }

    public static Observable<Boolean> setMovieRecordSize(Parameter.MovieSize movieSize) {
        return getResultBoolean("2002", null, movieSize);
    }

    public static Observable<Boolean> setCyclicRecord(Parameter.MovieCyclicRec option) {
        return getResultBoolean("2003", null, option);
    }

    public static Observable<Boolean> setMovieEV(Parameter.Exprosure option) {
        return getResultBoolean("2005", null, option);
    }

    public static Observable<Boolean> setMovieHDR(Parameter.Switch onOrOff) {
        return getResultBoolean("2004", null, onOrOff);
    }

    public static Observable<Integer> setMotionDetection(Parameter.Switch onOrOff) {
        return getResultStatus("2006", null, onOrOff);
    }

    public static Observable<Boolean> setMovieAudio(Parameter.Switch onOfOrOff) {
        return getResultBoolean("2007", null, onOfOrOff);
    }

    public static Observable<Boolean> setMovieDataInPrint(Parameter.Switch onOfOrOff) {
        return getResultBoolean("2008", null, onOfOrOff);
    }

    public static Observable<Result> getMovieMaxRecordTime() {
        return getResult("2009", null, null);
    }

    public static Observable<Boolean> setMovieLiveViewSize(Parameter.MovieSize size) {
        return getResultBoolean("2010", null, size);
    }

    public static Observable<Boolean> setMovieGSensorSensitivity(Parameter.Gsensor gsensor) {
        return getResultBoolean("2011", null, gsensor);
    }

    public static Observable<Boolean> setAutoRecording(Parameter.Switch onOrOff) {
        return getResultBoolean("2012", null, onOrOff);
    }

    public static Observable<Boolean> setMovieRecordBitrate(String bitrate) {
        return getResultBoolean("2013", bitrate, null);
    }

    public static Observable<Boolean> setMovieLiveViewBitrate(String bitrate) {
        return getResultBoolean("2014", bitrate, null);
    }

    public static Observable<Boolean> setMovieLiveView(Parameter.Switch onOrOff) {
        return getResultBoolean("2015", null, onOrOff);
    }

    public static Observable<Long> getMovieRecordingTime() {
        return getResultValue("2016", null, null);
    }

    @Deprecated
    public static Observable<Boolean> captureRawJpgWhileRecording() {
        return getResultBoolean("2017", null, null);
    }

    /**
     * Returns the HTTP body unparsed, because command 2018 replies with the JPEG itself; the
     * caller must read and close the stream.
     */
    public static Observable<InputStream> getRawJpgWhileRecording() {
        return httpGet(getURL("2018", null, null));
    }

    public static Observable<Boolean> setMode(Parameter.Mode mode) {
        return getResultBoolean("3001", null, mode);
    }

    public static Observable<Result> getCurrentSupportedCMD() {
        return getResult("3002", null, null);
    }

    public static Observable<Boolean> setSSID(String ssid) {
        return getResultBoolean("3003", ssid, null);
    }

    public static Observable<Boolean> setPassphrase(String passwrord) {
        return getResultBoolean("3004", passwrord, null);
    }

    public static Observable<Boolean> setWifiAPInfo(String ssid, String password) {
        // SSID and password travel together in the single str parameter, joined by a colon.
        return getResultBoolean("3030", ssid + ":" + password, null);
    }

    public static Observable<Boolean> setWifiAPClient() {
        return getResultBoolean("3031", null, Parameter.Switch.ON);
    }

    public static Observable<Boolean> setDate(String date) {
        return getResultBoolean("3005", date, null);
    }

    public static Observable<Boolean> setTime(String time) {
        return getResultBoolean("3006", time, null);
    }

    public static Observable<Boolean> setAutoPowerOff(Parameter.Power autoTimeOut) {
        return getResultBoolean("3007", null, autoTimeOut);
    }

    public static Observable<Boolean> setLanguage(Parameter.Language lang) {
        return getResultBoolean("3008", null, lang);
    }

    public static Observable<Boolean> setTVFormat(Parameter.TVMode tvMode) {
        return getResultBoolean("3009", null, tvMode);
    }

    public static Observable<Boolean> format(Parameter.Switch formatoption) {
        return getResultBoolean("3010", null, formatoption);
    }

    public static Observable<Boolean> resetSystem() {
        return getResultBoolean("3011", null, null);
    }

    public static Observable<String> getVersion() {
        return getResultString("3012", null, null);
    }

    public static Observable<Integer> firmwareUpdate() {
        return getResultStatus("3013", null, null);
    }

    public static Observable<Result> getCurrentCMDStatus() {
        return getResult("3014", null, null);
    }

    public static Observable<Result> getFileList() {
        Log.i(TAG, "get file list");
        return getResult("3015", null, null);
    }

    public static Observable<com.quademex.camera.bean.File> getFileList2() {
        Log.i(TAG, "get file list");
        // Flattens the list reply into one emission per file. An empty list emits a single null
        // item instead of completing with none, so subscribers must handle null.
        return getFileList().flatMap(new Func1<Result, Observable<? extends com.quademex.camera.bean.File>>() {
            @Override
            public Observable<? extends com.quademex.camera.bean.File> call(Result result) {
                if (result.getFiles().size() < 1) {
                    return Observable.just(null);
                }
                return Observable.from(result.getFiles());
            }
        });
    }

    public static Observable<Boolean> heartbeat() {
        return getResultBoolean("3016", null, null);
    }

    public static Observable<Result> getFreeDiskSpace() {
        return getResult("3017", null, null);
    }

    public static Observable<Boolean> reconnectWIFI() {
        return getResultBoolean("3018", null, null);
    }

    public static Observable<Long> getBatteryLevel() {
        return getResultValue("3019", null, null);
    }

    public static Observable<Result> getWifiInfo() {
        return getResult("3029", null, null);
    }

    /**
     * Called from the notification thread, not from the thread that registered the listener.
     */
    public static interface onNotify {
        void onNotify(String cmd, int status);
    }

    /**
     * A null listener is ignored. Otherwise the listener is replaced and a thread is started only
     * if none is alive, so a running thread simply starts calling the new listener.
     */
    public static void setOnNotifyListner(onNotify listner) {
        if (listner == null)
            return;
        sIsUnplug = false;
        sRetryCount = 0;
        sListner = listner;
        if (sNotificationThread == null) {
            sNotificationThread = new NotificationThread();
            sNotificationThread.start();
        } else {
            if (!sNotificationThread.isAlive()) {
                sNotificationThread = new NotificationThread();
                sNotificationThread.start();
            }
        }
    }

    private static void resetNotifyListner() {
        // With MAX_RETRY_TIME at 5, failures 1 to 5 each schedule a restart and the sixth gives
        // up; a successful connect in between resets the count.
        if (++sRetryCount > MAX_RETRY_TIME) {
            return;
        }
        // The new thread starts after 10 seconds on RxJava's timer scheduler, which spaces out
        // reconnection attempts to an unreachable camera.
        Observable.just(0).delay(10, TimeUnit.SECONDS).subscribe(new Action1<Object>() {

            @Override
            public void call(Object arg0) {
                System.out.println("resetNotifyListner");
                sNotificationThread = new NotificationThread();
                sNotificationThread.start();
            }
        });
    }

    private static class NotificationThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Clearing the exit flag here means a destroy called before this thread starts does
            // not stop it.
            sIsExit = false;
            Socket socket = null;
            try {
                // The camera pushes notifications over a plain socket on port 3333 of the current
                // host.
                socket = new Socket(sIPAdd, 3333);
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(socket.getInputStream()));
                System.out.println("--------------listern notification............");
                if (socket.isConnected()) {
                    sRetryCount = 0;
                }
                String line = reader.readLine();
                System.out.println("-----------line-" + line);
                int status = 0;
                String cmd = null;
                while (!sIsExit && line != null && socket.isConnected()) {
                    System.out.println("----------- read : " + line);
                    if (line.contains("Cmd")) {
                        // The greedy group takes the text between the first ">" and the last "<";
                        // "<Cmd>2001</Cmd>" yields "2001".
                        Pattern p = Pattern.compile(">(.*)<");
                        Matcher m = p.matcher(line);
                        if (m.find()) {
                            cmd = m.group(1);
                        }
                    } else if (line.contains("Status")) {
                        Pattern p = Pattern.compile(">(.*)<");
                        Matcher m = p.matcher(line);
                        if (m.find()) {
                            // A value that is not an integer throws NumberFormatException, which
                            // goes to the outer catch and the restart path.
                            status = Integer.parseInt(m.group(1));
                            if (status == 6) {
                                sIsUnplug = true;
                            }
                        }
                    }
                    // 0 means "no status yet", so a notification fires only once both a command
                    // and a non-zero status have been read; a status of 0 is never delivered. Both
                    // values are reset after each delivery.
                    if (cmd != null && status != 0) {
                        sListner.onNotify(cmd, status);
                        cmd = null;
                        status = 0;
                    }
                    line = reader.readLine();
                }
                socket.close();
                System.out.println("--------------listern notificatione end............");
                // After the stream ends or the loop exits, the listener restarts unless status 6
                // was seen. A destroy therefore still leads to a delayed restart that resets the
                // exit flag.
                if (!sIsUnplug)
                    resetNotifyListner();
            } catch (Exception e) {
                e.printStackTrace();
                if (!sIsUnplug)
                    resetNotifyListner();
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }
    }

    public static Observable<Boolean> saveMenuInfo() {
        return getResultBoolean("3021", null, null);
    }

    public static Observable<Result> getHardwareCapacity() {
        return getResult("3022", null, null);
    }

    public static Observable<Boolean> removeLastUser() {
        return getResultBoolean("3023", null, null);
    }

    public static Observable<Long> getCardStatus() {
        return getResultValue("3024", null, null);
    }

    public static Observable<Result> getLatestFirmwareInfo() {
        return getResult("3025", null, null);
    }

    public static Observable<String> getFWUpdatePath() {
        return getResultString("3026", null, null);
    }

    /**
     * get thumbnail
     *
     * @param isRemoteFileUrl
     * @param fileSourcePath
     * @return
     */
    public static Observable<Result> getThumbnail(final String fileSourcePath, final boolean isRemoteFileUrl) {
        // The camera path is turned into a URL path: "A:\DCIM\x.JPG" becomes "/DCIM/x.JPG". Only
        // the "A:" prefix is removed here, while downloadFile removes any drive prefix.
        String filePath = fileSourcePath.replace("A:", "").replace("\\", "/");
        String url = "http://" + sIPAdd + filePath + "?custom=1&cmd=4001";
        // With the flag set, the whole file is requested instead of the camera-generated thumbnail
        // (command 4001).
        if (isRemoteFileUrl) {
            url = "http://" + sIPAdd + filePath;
        }

        return httpGet(url).map(new Func1<InputStream, Result>() {
            @Override
            public Result call(InputStream inputStream) {
                final Result result = Result.parseResult(inputStream, true);
                // When the camera gives no thumbnail for a JPG, the full image is fetched with the
                // flag set. It is decoded at 1/8 scale (a 4000x3000 photo becomes 500x375) and
                // re-encoded as JPEG at quality 90. The nested subscribe runs synchronously, so
                // the result is filled in before this map returns.
                if (result.getThrumbnail() == null && fileSourcePath.endsWith(Camera.SUFFIX_PICTURE)) {
                    Camera.getThumbnail(fileSourcePath, true).subscribe(new Action1<Result>() {
                        @Override
                        public void call(Result t) {
                            byte[] array = t.getThrumbnail();
                            if (array != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = 8;
                                Bitmap pBitmap = BitmapFactory.decodeByteArray(array, 0, array.length, options);
                                pBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                result.setThrumbnail(baos.toByteArray());
                                pBitmap.recycle();
                            }
                        }
                    });
                }
                return result;
            }
        });
    }

    public static Observable<Result> getScreennail(String fileSourcePath) {
        String filePath = fileSourcePath.replace("A:", "").replace("\\", "/");
        // Same path conversion as getThumbnail, but with command 4002.
        String url = "http://" + sIPAdd + filePath + "?custom=1&cmd=4002";
        return httpGet(url).map(new Func1<InputStream, Result>() {
            @Override
            public Result call(InputStream inputStream) {
                return Result.parseResult(inputStream, true);
            }
        });
    }

    public static Observable<Integer> deleteFile(String path) {
        return getResultStatus("4003", path, null);
    }

    public static Observable<Boolean> deleteFile() {
        return getResultBoolean("4004", null, null);
    }

    /**
     * download file
     *
     * @param fileSourcePath
     * @param savePath
     * @return return true when success
     */
    public static Observable<Boolean> downloadFile(final String fileSourcePath, final String savePath) {
        // The greedy "^.*:" removes everything up to the last colon, then backslashes become
        // slashes: "A:\CARDV\MOVIE\x.MOV" gives the path "/CARDV/MOVIE/x.MOV" and the name
        // "x.MOV".
        final String filePath = fileSourcePath.replaceFirst("^.*:", "").replaceAll("\\\\", "/");
        final String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        String url = "http://" + sIPAdd + filePath;
        Log.i(TAG, "url");
        return httpGet(url).map(new Func1<InputStream, Boolean>() {

            @Override
            public Boolean call(InputStream inputStream) {
                boolean result = downloadFile(inputStream, savePath, fileName);
                return result;
            }

        });
    }

    /**
     * Returns false on any IOException, after deleting the partial temporary file and any existing
     * target file.
     */
    private static boolean downloadFile(InputStream inputStream, String savePath, String fileName) {
        File tempFile = null;
        File downloadFile = null;
        try {
            // The name is checked before anything is written, so a name such as "../x" throws here
            // and nothing is created.
            downloadFile = resolveChild(savePath, fileName);
            savePath = savePath + "/" + fileName;

            // The data is written to "<name>.tmp" and renamed afterwards, so a reader of the real
            // name never sees a half-written file.
            tempFile = new File(savePath + ".tmp");
            // mkdirs on the temporary path creates its parent directories and also an empty
            // directory with the temporary name; the delete below removes that empty directory so
            // the file can take its place.
            tempFile.mkdirs();
            if (tempFile.exists()) {
                tempFile.delete();
            }
            FileOutputStream fos = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            inputStream.close();
            fos.flush();
            fos.close();
            tempFile.renameTo(downloadFile);
            Log.i(TAG, "end download");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            if (downloadFile != null && downloadFile.exists()) {
                downloadFile.delete();
            }
            return false;
        }
    }

    /**
     * Accepts a name only if the canonical parent of dir/name equals the canonical dir. "a.JPG"
     * passes; "../a.JPG" and "sub/a.JPG" both throw, because their parents differ from dir.
     */
    private static File resolveChild(String dir, String name) throws IOException {
        File base = new File(dir + "/").getCanonicalFile();
        File file = new File(dir + "/" + name);
        File parent = file.getCanonicalFile().getParentFile();
        if (parent == null || !parent.equals(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Local thumbnail names are collected when this method is called, not on subscription. The
     * returned Observable does nothing until subscribed and emits one null per newly fetched
     * thumbnail.
     */
    public static Observable<Void> refreshThumbnailsRemote(final String picDir, final String videoDir) {
        final HashSet<String> hash = new HashSet<String>();
        File thumbPictureDic = new File(picDir);
        File thumbVideoDic = new File(videoDir);
        if (thumbPictureDic.list() != null) {
            for (String name : thumbPictureDic.list()) {
                hash.add(name);
            }
        }
        if (thumbVideoDic.list() != null) {
            for (String name : thumbVideoDic.list()) {
                hash.add(name);
            }
        }
        return getFileList().flatMap(new Func1<Result, Observable<? extends com.quademex.camera.bean.File>>() {

            @Override
            public Observable<? extends com.quademex.camera.bean.File> call(Result t) {
                // Local thumbnails are pruned only when the camera returns a non-empty list, so an
                // empty or failed listing never wipes the local cache.
                if (t.getFiles() != null && t.getFiles().size() > 0) {
                    HashSet<String> remoteFileSet = new HashSet<String>();
                    for (com.quademex.camera.bean.File file : t.getFiles()) {
                        remoteFileSet.add(file.getName());
                    }
                    for (String localFile : hash) {
                        if (!remoteFileSet.contains(localFile)) {
                            if (localFile.endsWith(Camera.SUFFIX_PICTURE)) {
                                // The delete path is plain concatenation with no separator, so
                                // picDir and videoDir must end with a separator for these deletes
                                // to reach the listed files.
                                String localThumbPath = picDir + localFile;
                                new File(localThumbPath).delete();
                            } else {
                                String localThumbPath = videoDir + localFile;
                                new File(localThumbPath).delete();
                            }
                        }
                    }
                }
                return Observable.from(t.getFiles());
            }
        }).filter(new Func1<com.quademex.camera.bean.File, Boolean>() {
            @Override
            public Boolean call(com.quademex.camera.bean.File file) {
                // Only camera files that have no local thumbnail under the same name go on to be
                // fetched.
                return !hash.contains(file.getName());
            }
        }).map(new Func1<com.quademex.camera.bean.File, Void>() {

            @Override
            public Void call(com.quademex.camera.bean.File t) {
                final String fileName = t.getName();
                getThumbnail(t.getPath(), false).map(new Func1<Result, Void>() {

                    @Override
                    public Void call(Result result) {
                        if (result.getThrumbnail() == null) {
                            return null;
                        }
                        String dir;
                        // Names ending in JPG go to picDir; everything else, including video
                        // files, goes to videoDir.
                        if (fileName.endsWith(Camera.SUFFIX_PICTURE)) {
                            dir = picDir;
                        } else {
                            dir = videoDir;
                        }
                        File thumbFolder = new File(dir);
                        if (!thumbFolder.exists()) {
                            thumbFolder.mkdirs();
                        }
                        File thumbFile;
                        FileOutputStream localFileOutputStream;
                        try {
                            thumbFile = resolveChild(dir, fileName);
                            localFileOutputStream = new FileOutputStream(thumbFile);
                            byte[] thumbData = result.getThrumbnail();
                            localFileOutputStream.write(thumbData, 0, thumbData.length);
                            localFileOutputStream.flush();
                            localFileOutputStream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        System.out.println("----------------- done with " + fileName);
                        return null;
                    }
                }).subscribe();
                return null;
            }
        });
    }

    /**
     * Brings thumbDir in line with picDir. Thumbnails without a matching source file are deleted,
     * then the missing ones are generated in the background. Thumbnails keep the source file's
     * name even when they are written as JPEG.
     */
    public static void refreshThumbnailsLocal(String picDir, String thumbDir) {
        File[] pictures = new File(picDir).listFiles();
        File[] thumbs = new File(thumbDir).listFiles();
        final HashSet<String> hash = new HashSet<String>();
        HashSet<String> fileName = new HashSet<String>();
        if (pictures != null) {
            for (File pic : pictures) {
                fileName.add(pic.getName());
            }
        }
        if (thumbs != null) {
            for (File thumb : thumbs) {
                if (!fileName.contains(thumb.getName())) {
                    thumb.delete();
                } else {
                    hash.add(thumb.getName());
                }
            }
        }
        // Returning here after the pruning means an empty or missing source directory still clears
        // all thumbnails.
        if (pictures == null || pictures.length == 0) {
            return;
        }
        final String toDic = thumbDir;
        Observable.from(pictures).filter(new Func1<File, Boolean>() {
            @Override
            public Boolean call(File file) {
                return !hash.contains(file.getName());
            }
        }).map(new Func1<File, Void>() {

            @Override
            public Void call(File file) {
                String path = file.getAbsolutePath();
                Bitmap bitmap;
                // Upper-case JPG, upper- or lower-case PNG and lower-case jpg/png are decoded as
                // images; any other file is treated as a video.
                if (file.getName().endsWith(Camera.SUFFIX_PICTURE) || file.getName().toUpperCase().endsWith(Camera.SUFFIX_PNG_PICTURE) || file.getName().endsWith("jpg") || file.getName().endsWith("png")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Sampling at 1/16 keeps memory low: a 4000x3000 photo decodes to 250x188. An
                    // OutOfMemoryError is caught and the file is skipped.
                    options.inSampleSize = 16;
                    try {
                        bitmap = BitmapFactory.decodeFile(path, options);
                    } catch (OutOfMemoryError e) {
                        bitmap = null;
                        e.printStackTrace();
                    }
                } else {
                    // For videos, the platform extracts a frame at micro-thumbnail size.
                    bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MICRO_KIND);
                }
                if (bitmap == null) {
                    System.out.println("thumbnail error " + file.getName());
                    return null;
                }
                File thumbFolder = new File(toDic);
                if (!thumbFolder.exists()) {
                    thumbFolder.mkdirs();
                }
                FileOutputStream localFileOutputStream;
                try {
                    File thumbFile = new File(toDic + "/" + file.getName());
                    localFileOutputStream = new FileOutputStream(thumbFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, localFileOutputStream);
                    localFileOutputStream.flush();
                    localFileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object t) {

            }
        });
    }

    /**
     * A recording time above 0 ms counts as recording. A failed request gives an empty Result,
     * whose value decides the outcome.
     */
    public static Observable<Boolean> isRecording() {
        return getMovieRecordingTime().map(new Func1<Long, Boolean>() {
            @Override
            public Boolean call(Long millis) {
                return millis > 0;
            }
        });
    }

    private static Observable<Long> getResultValue(String cmd, String str, Enum param) {
        return getResult(cmd, str, param).map(new Func1<Result, Long>() {

            @Override
            public Long call(Result result) {
                return result.getValue();
            }
        });
    }

    private static Observable<Integer> getResultStatus(String cmd, String str, Enum param) {
        return getResult(cmd, str, param).map(new Func1<Result, Integer>() {

            @Override
            public Integer call(Result result) {
                return result.getStatus();
            }
        });
    }

    private static Observable<Boolean> getResultBoolean(String cmd, String str,
                                                        Enum param) {
        return getResult(cmd, str, param).map(new Func1<Result, Boolean>() {
            @Override
            public Boolean call(Result result) {
                // The camera reports 0 for success, so any other status, including that of an
                // empty Result built after a failed request, maps to whatever the non-zero check
                // gives.
                return result.getStatus() == 0;
            }
        });
    }

    private static Observable<String> getResultString(String cmd, String str,
                                                      Enum param) {
        return getResult(cmd, str, param).map(new Func1<Result, String>() {
            @Override
            public String call(Result result) {
                return result.getString();
            }
        });
    }

    /**
     * Prints every frame of the current thread to standard output, including the getStackTrace and
     * printStackTrace frames themselves.
     */
    public static void printStackTrace() {
        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            System.out.println(e);
        }
    }

    private static Observable<Result> getResult(String cmd, String str,
                                                Enum param) {
        return httpGet(getURL(cmd, str, param)).map(new Func1<InputStream, Result>() {
            @Override
            public Result call(final InputStream inputStream) {
                // httpGet emits null after its retries are used up, so failures reach callers as
                // an empty Result instead of an onError.
                if (inputStream == null) {
                    return new Result();
                } else {
                    return Result.parseResult(inputStream);
                }
            }
        });
    }

    public static String getFileURL(String filePath) {
        // Same prefix and backslash handling as downloadFile, giving a direct HTTP address for a
        // camera file.
        filePath = filePath.replaceFirst("^.*:", "").replaceAll("\\\\", "/");
        String url = "http://" + sIPAdd + filePath;
        return url;
    }

    /**
     * str takes priority over param, and an enum is sent by ordinal: a constant at ordinal 1 gives
     * "&par=1". Reordering constants in the Parameter enums therefore changes the values sent. str
     * is appended as given, with no URL encoding.
     */
    private static String getURL(String cmd, String str, Enum param) {
        String url = null;
        if (str != null) {
            url = "http://" + sIPAdd + "?custom=1&cmd=" + cmd + "&str=" + str;
        } else if (param != null) {
            url = "http://" + sIPAdd + "?custom=1&cmd=" + cmd + "&par="
                    + param.ordinal();
        } else {
            url = "http://" + sIPAdd + "?custom=1&cmd=" + cmd;
        }
        return url;
    }

    private static Observable<InputStream> httpGet(final String urlStr) {
        return Observable.create(new Observable.OnSubscribe<InputStream>() {
            @Override
            public void call(Subscriber<? super InputStream> subscriber) {
                try {
                    Log.i(TAG, urlStr);
                    URL url = new URL(urlStr);
                    URLConnection conn = url.openConnection();
                    // Both connect and read time out after 5 seconds; a timeout is an IOException
                    // and goes to onError.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // The caller gets the open response stream and is responsible for reading and
                    // closing it.
                    subscriber.onNext(conn.getInputStream());
                    subscriber.onCompleted();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).retry(2).onErrorReturn(new Func1<Throwable, InputStream>() {

            @Override
            public InputStream call(Throwable t) {
                t.printStackTrace();
                System.out.println("error............");
                return null;
            }
        });
    }
}
