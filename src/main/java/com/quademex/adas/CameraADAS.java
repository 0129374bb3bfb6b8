/*
 * Client for a camera device that speaks a binary request and reply protocol over one long-lived
 * TCP socket, with HTTP used for file and thumbnail downloads. Each public request method packs
 * its arguments into a byte payload and passes a command byte and a sub-command byte to
 * sendMessage. It then maps the reply Message to a Boolean or a parsed result bean, and a null
 * reply from a failed exchange becomes false or null. sendMessage opens the socket through init on
 * first use or after an I/O error, writes one frame and blocks until one reply is read, all on
 * whatever thread subscribes. The socket streams, device address, accepted UI byte and last
 * heartbeat are static state shared by the singleton and the heartbeat code. Once
 * setOnNotifyListner is called, a NotificationThread sends a heartbeat every ten seconds, passes
 * results to the listener and schedules restarts after failures until a retry limit is reached.
 */
package com.quademex.adas;

import android.util.Log;

import com.quademex.adas.bean.ADASFileInfo;
import com.quademex.adas.bean.Message;
import com.quademex.adas.bean.ResultCalibrate;
import com.quademex.adas.bean.ResultConfig;
import com.quademex.adas.bean.ResultFastControl;
import com.quademex.adas.bean.ResultFileList;
import com.quademex.adas.bean.ResultHeartbeat;
import com.quademex.adas.bean.ResultSdCardStatus;
import com.quademex.adas.bean.ResultThrumbnail;
import com.quademex.adas.constant.ErrorCode;
import com.quademex.adas.constant.Parameter;
import com.quademex.adas.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CameraADAS {
    private static final String TAG = "" + CameraADAS.class.getName();
    /**
     * 单线程池，调用执行下次心跳
     */
    public static ExecutorService sExecuter = Executors.newSingleThreadExecutor();

    /**
     * The only instance; getInstance creates it on the first call and returns the same object
     * afterwards.
     */
    private static CameraADAS sCamera;
    /**
     * 保持长连接
     */
    Socket mSocket;
    /**
     * Replaced by each successful init and shared by every request; sendMessage reads exactly one
     * reply frame from it per command through Utils.parseMessageFromInputStream.
     */
    private static BufferedInputStream sInputStream;
    /**
     * Replaced together with sInputStream by each successful init; sendMessage writes one encoded
     * Message to it and flushes before waiting for the reply.
     */
    private static BufferedOutputStream sOutputStream;
    /**
     * 当前连接状态
     */
    boolean bConnected = false;
    /**
     * Last UI byte the device accepted through setCameraUI, or 0 before any accepted change;
     * reqHeartbeat copies it into byte 0 of every heartbeat payload.
     */
    private static byte sCurrentUI;
    /**
     * Host used only when init opens a socket, so a new value takes effect only after bConnected
     * has dropped to false and the next request reconnects.
     */
    private static String sIPAdd = "";
    public static String sIPAddRaw = "";
    /**
     * TCP port that init connects to, together with sIPAdd.
     */
    int mPort = 2000;

    public static String getsIPAdd() {
        return sIPAdd;
    }

    /**
     * Does not touch an open socket; the new address is used at the next init.
     */
    public static void setsIPAdd(String ip) {
        sIPAdd = ip;
    }

    /**
     * Instance getter over static state, so every caller sees the same value.
     */
    public byte getCurrentUI() {
        return sCurrentUI;
    }

    /**
     * Private so that all code goes through getInstance and shares one connection.
     */
    private CameraADAS() {

    }

    /**
     * Returns the shared client, creating it on the first call only.
     */
    public static CameraADAS getInstance() {
        if (sCamera == null) {
            sCamera = new CameraADAS();
        }
        return sCamera;
    }

    /**
     * 新建TCP连接
     */
    private void init() {
        // If connecting fails, the exception is printed and bConnected stays false, so the next
        // sendMessage call tries init again. The streams keep their earlier values, or stay null
        // on the very first attempt.
        try {
            mSocket = new Socket(sIPAdd, mPort);
            sInputStream = new BufferedInputStream(mSocket.getInputStream());
            sOutputStream = new BufferedOutputStream(mSocket.getOutputStream());
            // Set only after both streams exist, so a true value means sendMessage can write to
            // the new socket.
            bConnected = true;
            Log.i(TAG, "" + sIPAdd);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 握手请求设备端 返回设备端版本信息
     *
     * @param localversion 程序版本
     * @return
     */
    public Observable<String> reqHandshake(final String localversion) {

        // Handshake payload is four bytes, filled from localversion by Utils.string2byte with a
        // length of 4.
        byte[] data = new byte[4];
        Utils.string2byte(localversion, data, 0, 4);
        Log.i(TAG, Utils.toHex(data) + "");
        // Command 0, sub-command 0 is the handshake exchange.
        return sendMessage((byte) 0, (byte) 0, data)
                .map(new Func1<Message, String>() {
                    @Override
                    public String call(Message received) {
                        if (null == received) {
                            return null;
                        }

                        // Builds the device version by joining the decimal values of the first
                        // four reply bytes, e.g. bytes 1,0,2,5 give "1025". The bytes are signed,
                        // so a byte of 0xFF appears as -1.
                        return received.data[0] + "" + received.data[1]
                                + "" + received.data[2] + "" + received.data[3];
                    }
                });
    }

    /**
     * 向设备端请求心跳包
     *
     * @return
     */
    public Observable<ResultHeartbeat> reqHeartbeat() {
        // Heartbeat payload layout: byte 0 holds the UI byte, bytes 1 to 3 stay zero, and six
        // two-byte fields at offsets 4, 6, 8, 10, 12 and 14 carry year, month, day, hour, minute
        // and second.
        byte[] data = new byte[16];
        // All six fields come from one Date, so they describe the same instant; each is formatted
        // with the default locale and time zone.
        Date date = new Date(System.currentTimeMillis());

        String yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault()).format(date);
        String monthFormat = new SimpleDateFormat("MM", Locale.getDefault()).format(date);
        String dayFormat = new SimpleDateFormat("dd", Locale.getDefault()).format(date);
        String hourFormat = new SimpleDateFormat("HH", Locale.getDefault()).format(date);
        String minuteFormat = new SimpleDateFormat("mm", Locale.getDefault()).format(date);
        String secondFormat = new SimpleDateFormat("ss", Locale.getDefault()).format(date);

        // The two-digit strings parse as plain numbers, e.g. month "07" becomes 7 and is written
        // as a short, not as text.
        short year = Short.parseShort(yearFormat);
        short month = Short.parseShort(monthFormat);
        short day = Short.parseShort(dayFormat);
        short hour = Short.parseShort(hourFormat);
        short minute = Short.parseShort(minuteFormat);
        short second = Short.parseShort(secondFormat);

        data[0] = sCurrentUI;
        Utils.short2byte(year, data, 4);
        Utils.short2byte(month, data, 6);
        Utils.short2byte(day, data, 8);
        Utils.short2byte(hour, data, 10);
        Utils.short2byte(minute, data, 12);
        Utils.short2byte(second, data, 14);

        Log.i(TAG, year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second + sIPAdd);
        // Command 0, sub-command 16 is the heartbeat exchange.
        return sendMessage((byte) 0, (byte) 16, data).
                map(new Func1<Message, ResultHeartbeat>() {
                    @Override
                    public ResultHeartbeat call(Message received) {
                        if (null == received) {
                            return null;
                        }
                        // A reply is parsed only when it echoes command 0 / sub-command 16. Any
                        // other reply returns the stored sResultHeartbeat, which is null before
                        // the first success. A parse exception returns null, which
                        // NotificationThread treats as a failed heartbeat.
                        ResultHeartbeat result = new ResultHeartbeat();
                        //收到回复的心跳包
                        if (received.msg_cmd == 0 && received.msg_sub == 16) {

                            try {

                                result.parse(received.data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }

                            Log.i(TAG, "\ufffd\ufffd\ufffd\u0575\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd:" + result.toString());

                            return result;
                        }

                        // Reached for a reply to another command; the previous heartbeat is handed
                        // on again as if current.
                        return sResultHeartbeat;
                    }
                });
    }

    /**
     * 请求设备端连接指定WI-FI
     */
    public Observable<Boolean> reqAPConnect(String ssid, String pwd) {
        // SSID and password each get a fixed 50-byte field filled by Utils.string2byte.
        byte[] r = new byte[50];
        Utils.string2byte(ssid, r, 0);
        byte[] pwdByte = new byte[50];
        Utils.string2byte(pwd, pwdByte, 0);
        byte[] p = new byte[50];
        Utils.string2byte("0.0.0.0", p, 0);
        // Payload is the SSID field at bytes 0 to 49 and the password field at 50 to 99, with the
        // rest of the 150-byte buffer left zero.
        byte[] data = ByteBuffer.allocate(150).put(r).put(pwdByte).array();
        // Command 0, sub-command 32 asks the device to join the given Wi-Fi network.
        return sendMessage((byte) 0, (byte) 32, data)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }
                        // The reply status is the int at offset 0 of the reply data; 0 maps to
                        // true and any other value maps to false. Most setters below use this same
                        // rule.
                        if (Utils.parseInt(received.data, 0) == 0) {
                            Log.e(TAG, "ReqAPConnect ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * 设置摄像机连接客户端UI
     */
    public Observable<Boolean> setCameraUI(final byte UI) {

        // The UI value is sent as the sub-command itself, with no payload.
        return sendMessage((byte) 1, UI, null).
                map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }
                        if (Utils.parseInt(received.data, 0) == 0) {
                            Log.e(TAG, "SetCameraUI ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                            // Stored only when the device reports status 0, so later heartbeats
                            // carry a UI the device has accepted.
                            sCurrentUI = UI;
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 紧急录制/拍照
     */
    public Observable<Boolean> setFastCyleRecord(final Parameter.Switch onSwitch) {
        byte[] b = new byte[1];
        // The enum's ordinal is sent as one byte, so reordering the Parameter.Switch constants
        // changes what the device receives.
        b[0] = (byte) onSwitch.ordinal();
        return sendMessage((byte) 2, (byte) 0, b)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }

                        if (Utils.parseInt(received.data, 0) == 0) {
                            Log.e(TAG, "SetFastCyleRecord ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                            return true;
                        }

                        return false;
                    }
                });
    }

    /**
     * Command 2, sub-command 16 with no payload; on success the result holds the short at offset
     * 4, right after the four-byte status.
     */
    public Observable<ResultFastControl> setFastEmerge() {

        return sendMessage((byte) 2, (byte) 16, null)
                .map(new Func1<Message, ResultFastControl>() {
                    @Override
                    public ResultFastControl call(Message received) {
                        ResultFastControl result = new ResultFastControl();
                        // A lost reply and a non-zero status both give isSuccess false, and
                        // fileIndex keeps the value ResultFastControl starts with.
                        if (null != received && Utils.parseInt(received.data, 0) == 0) {
                            Log.e(TAG, "SetFastEmerge ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                            result.isSuccess = true;
                            result.fileIndex = Utils.parseShort(received.data, 4);
                        } else {
                            result.isSuccess = false;
                        }

                        return result;
                    }
                });
    }

    /**
     * Same exchange shape as setFastEmerge but with sub-command 17; the file index is again read
     * as a short at offset 4.
     */
    public Observable<ResultFastControl> setFastPhotography() {

        return sendMessage((byte) 2, (byte) 17, null)
                .map(new Func1<Message, ResultFastControl>() {
                    @Override
                    public ResultFastControl call(Message received) {
                        ResultFastControl result = new ResultFastControl();
                        if (null != received && Utils.parseInt(received.data, 0) == 0) {
                            Log.e(TAG, "SetFastPhotography ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0))
                            );
                            result.isSuccess = true;
                            result.fileIndex = Utils.parseShort(received.data, 4);
                            Log.e(TAG, "SetFastPhotography Result:" + result.toString());
                        } else {
                            result.isSuccess = false;
                        }

                        return result;
                    }
                });
    }


    /**
     * SD卡状态查询
     *
     * @return
     */
    public Observable<ResultSdCardStatus> getSDCardStatus() {
        // Command 16, sub-command 0; ResultSdCardStatus.parse decodes the whole reply data.
        return sendMessage((byte) 16, (byte) 0, null)
                .map(new Func1<Message, ResultSdCardStatus>() {
                    @Override
                    public ResultSdCardStatus call(Message received) {
                        if (null == received) return null;

                        ResultSdCardStatus status = new ResultSdCardStatus();
                        status.parse(received.data);
                        return status;
                    }
                });
    }

    /**
     * 请求文件列表(文件名、文件类型、文件长度、时间)
     *
     * @param path  文件路径
     * @param emmm  文件类型
     * @param index
     * @return
     */
    public Observable<ResultFileList> getFileList(ADASFileInfo.Path path,
                                                  ADASFileInfo.Type emmm, final int index) {
        // Four-byte payload: path ordinal in one byte, type ordinal in one byte, then index in two
        // bytes, each written by Utils.int2byte into its own array before ByteBuffer joins them.
        byte b1[] = new byte[1];
        byte b2[] = new byte[1];
        byte b3[] = new byte[2];
        Utils.int2byte(path.ordinal(), b1, 0, b1.length);
        Utils.int2byte(emmm.ordinal(), b2, 0, b2.length);
        Utils.int2byte(index, b3, 0, b3.length);
        // Command 16, sub-command 2 returns a list reply that ResultFileList.parseFileList
        // decodes.
        return sendMessage((byte) 16, (byte) 2, ByteBuffer.allocate(4).put(b1).put(b2).put(b3).array())
                .map(new Func1<Message, ResultFileList>() {
                    @Override
                    public ResultFileList call(Message received) {
                        if (null == received) {
                            return null;
                        }

                        ResultFileList fileList = new ResultFileList();
                        fileList.parseFileList(received.data);

                        Log.e(TAG, fileList.toString());

                        return fileList;
                    }
                });
    }

    /**
     * 获取文件
     *
     * @param path  文件路径
     * @param emmm  文件类型
     * @param index 文件索引
     * @return
     */
    public Observable<ADASFileInfo> getFile(ADASFileInfo.Path path,
                                            ADASFileInfo.Type emmm, final int index) {
        // Requests the list starting at index 0, then scans the parsed files for an entry whose
        // index field equals the argument. If no entry matches, it emits null.
        return getFileList(path, emmm, 0).
                map(new Func1<ResultFileList, ADASFileInfo>() {
                    @Override
                    public ADASFileInfo call(ResultFileList resultFileList) {
                        Log.e(TAG, "\ufffd\ufffd\u0221\u05b8\ufffd\ufffd\ufffd\u013c\ufffd:" + resultFileList.toString());
                        for (ADASFileInfo info : resultFileList.files) {
                            if (index == info.index) {
                                return info;
                            }
                        }
                        return null;
                    }
                });
    }


    /**
     * 刷新本地缩略图
     *
     * @param localPath 缩略图文件夹绝对路径
     * @return
     */
    @Deprecated
    public Observable<Void> refreshThumbnailsRemote(final String localPath,
                                                    final ADASFileInfo.Path path) {
        // The local directory is listed when this method is called, not when the Observable is
        // subscribed, so files added in between are not seen.
        final File localdir = new File(localPath);
        String[] names = localdir.list();
        final HashSet<String> localFileNames = new HashSet<String>();

        // File.list returns null when the directory does not exist or cannot be read; that leaves
        // the set empty and every remote image counts as new.
        if (names != null) {
            for (String name : names) {
                localFileNames.add(name);
            }
        }

        // Asks the device for the image list of the given path, starting at index 0.
        return getFileList(path, ADASFileInfo.Type._image, 0).
                flatMap(new Func1<ResultFileList, Observable<? extends ADASFileInfo>>() {
                    @Override
                    public Observable<? extends ADASFileInfo> call(ResultFileList resultFileList) {
                        // Local deletions happen only when the device reports at least one file,
                        // so an empty remote list never clears the local folder.
                        if (null != resultFileList && resultFileList.totalFileNumber > 0) {
                            HashSet<String> remoteFileNames = new HashSet<String>();

                            for (ADASFileInfo info : resultFileList.files) {
                                remoteFileNames.add(info.getFileName());
                            }

                            //删除本地多余的文件
                            //遍历本地保存的文件名,如果存在于本地,但不存在于远程,则删除之
                            for (String na : localFileNames) {
                                if (!remoteFileNames.contains(na)) {
                                    // Removes a local thumbnail whose name is absent from the
                                    // remote list, e.g. local {a,b} and remote {b,c} deletes a.
                                    new File(localPath + "/" + na).delete();
                                }
                            }
                        }
                        return Observable.from(resultFileList.files);
                    }
                }).filter(new Func1<ADASFileInfo, Boolean>() {
                    @Override
                    public Boolean call(ADASFileInfo t) {
                        // Keeps only remote images whose names were not in the local snapshot.
                        // With the example above, only c goes on to download.
                        return !localFileNames.contains(t.getFileName());
                    }
                }).map(new Func1<ADASFileInfo, Void>() {
                    @Override
                    public Void call(final ADASFileInfo fileInfo) {
                        // Starts a separate thumbnail fetch for each new file and returns null
                        // right away. The outer subscriber therefore gets one null per new file
                        // and is not told when each thumbnail has been saved.
                        final String fileName = fileInfo.getFileName();
                        //没有在本地保存过的文件
                        getThumbnail(fileInfo.getDownloadPath(), path)
                                .map(new Func1<ResultThrumbnail, Void>() {
                                    @Override
                                    public Void call(ResultThrumbnail thrumbnail) {
                                        // A missing thumbnail is skipped without writing anything.
                                        if (null == thrumbnail) return null;

                                        File saveDir = new File(localPath);
                                        // Creates the folder and any parents, since the listing
                                        // above may have found no directory.
                                        if (!saveDir.exists()) saveDir.mkdirs();

                                        File saveFile = new File(localPath + "/" + fileName);

                                        try {
                                            // Skips any file name that resolves outside localPath,
                                            // e.g. "../x.jpg".
                                            if (!isWithinDir(localPath, saveFile)) {
                                                return null;
                                            }
                                            // Writes the whole thumbnail byte array under the
                                            // remote file name, replacing nothing else in the
                                            // folder.
                                            FileOutputStream fos = new FileOutputStream(saveFile);

                                            byte[] th = thrumbnail.getThrumbnail();
                                            fos.write(th, 0, th.length);
                                            fos.flush();
                                            fos.close();
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        Log.i(TAG, fileInfo.getFileName() + "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");

                                        return null;
                                    }
                                }).delay(1, TimeUnit.SECONDS).subscribe();

                        return null;
                    }
                });
    }

    /**
     * 获取文件缩略图
     *
     * @param filePath 文件fpath
     * @param path     文件存储目录(如紧急录制/循环录制/拍照)
     * @return
     */
    @Deprecated
    public static Observable<ResultThrumbnail> getThumbnail(String filePath,
                                                            ADASFileInfo.Path path) {
        URL url = null;
        try {
            url = new URL(filePath);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // httpGet turns a failed fetch into a null stream after its retries, and that null is
        // passed to ResultThrumbnail.parseResult with the flag true.
        return httpGet(url)
                .map(new Func1<InputStream, ResultThrumbnail>() {
                    @Override
                    public ResultThrumbnail call(InputStream inputStream) {
                        return ResultThrumbnail.parseResult(inputStream, true);
                    }
                });
    }

    /**
     * 视频回放控制
     *
     * @param fileIndex  文件索引
     * @param playBack   回放方式
     * @param startDrift 开始回放偏移时间(单位毫秒)
     * @return
     */
    public Observable<Boolean> reqVideoPlayBack(short fileIndex, Parameter.VideoPlayBack playBack, int startDrift) {
        // Eight-byte payload: fileIndex as a short at offset 0, the playback mode ordinal as a
        // short at offset 2, and startDrift as a four-byte int at offset 4.
        byte[] data = new byte[8];
        Utils.short2byte(fileIndex, data, 0);
        Utils.short2byte((short) playBack.ordinal(), data, 2);
        Utils.int2byte(startDrift, data, 4, 4);
        // Command 16, sub-command 16 controls playback of the given file.
        return sendMessage((byte) 16, (byte) 16, data)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        // Unlike the other Boolean requests, a lost reply emits null here, so a
                        // subscriber that unboxes the value must check for it.
                        if (null == received) return null;

                        Log.e(TAG, "ReqVideoPlayBack ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));

                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }

                        return false;
                    }
                });
    }


    /**
     * 文件下载
     *
     * @param localFilepath 本地存储路径
     * @param fileInfo      文件信息
     */
    public Observable<Boolean> reqFileDownload(
            final ADASFileInfo fileInfo, final String localFilepath) {
        // A download path that is not a valid URL gives Observable.just(false) without any network
        // access.
        URL url = null;
        try {
            url = new URL(fileInfo.getDownloadPath());
            Log.i(TAG, url.toString());
            return httpGet(url)
                    .map(new Func1<InputStream, Boolean>() {
                        @Override
                        public Boolean call(InputStream inputStream) {
                            // If httpGet emitted null after its retries, the first read in
                            // fileDownload throws and its catch returns false. A failed download
                            // therefore still arrives as a value, not as an error.
                            return fileDownload(inputStream, localFilepath, fileInfo.getFileName());
                        }
                    });
        } catch (MalformedURLException e) {
            e.printStackTrace();

            return Observable.just(false);
        }
    }

    /**
     * 进行http请求
     *
     * @param url
     * @return
     */
    private static Observable<InputStream> httpGet(final URL url) {
        // Emits the connection's input stream once, with a 3 s connect timeout and a 60 s read
        // timeout. The stream is not closed here, so the consumer in the map must close it.
        return Observable.create(new Observable.OnSubscribe<InputStream>() {

            @Override
            public void call(Subscriber<? super InputStream> subscriber) {
                try {

                    Log.i(TAG, url.toString());
                    URLConnection conn = url.openConnection();
                    conn.setConnectTimeout(3 * 1000);
                    conn.setReadTimeout(60 * 1000);

                    // getInputStream is where the connection is actually made, so timeouts and
                    // HTTP failures surface here as IOException.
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
        }).retry(2)
                .onErrorReturn(new Func1<Throwable, InputStream>() {
                    // Reached only after retry(2) has subscribed again twice, so after three
                    // failed attempts in all. Returning null instead of the error lets the chain
                    // complete, and callers must treat null as failure.
                    @Override
                    public InputStream call(Throwable t) {
                        Log.e(TAG, t.toString());
                        t.printStackTrace();
                        return null;
                    }
                });
    }

    /**
     * 文件下载
     *
     * @param inputStream   输入流
     * @param localFilepath 本地存储路径
     * @param fileName      文件名
     */
    private static boolean fileDownload(InputStream inputStream, String localFilepath, String fileName) {

        // Downloads go to name + ".tmp" first and are renamed to the final name only after the
        // whole stream has been copied.
        File saveFile = null;
        File temp = null;

        try {
            StringBuilder sb = new StringBuilder();
            sb.append(localFilepath)
                    .append("/")
                    .append(fileName);

            File target = new File(sb.toString());
            File targetTemp = new File(sb.toString() + ".tmp");
            // Both paths must resolve inside localFilepath. A fileName such as "../../x" returns
            // false before anything is created.
            if (!isWithinDir(localFilepath, target) || !isWithinDir(localFilepath, targetTemp)) {
                return false;
            }

            temp = targetTemp;
            saveFile = target;

            // Creates a directory at the temp path, which also creates the missing parents, and
            // the next check then deletes that empty directory. If a stale .tmp file already
            // exists, mkdirs creates nothing and the delete removes the old file, so the copy
            // always starts empty.
            temp.mkdirs();

            if (temp.exists()) {
                temp.delete();
            }

            FileOutputStream fos = new FileOutputStream(temp);

            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            inputStream.close();
            fos.flush();
            fos.close();

            temp.renameTo(saveFile);

            Log.i(TAG, "");
            return true;

        } catch (Exception e) {
            e.printStackTrace();

            // On any exception both the partial temp file and any file already at the final name
            // are deleted, so a failed re-download also removes an earlier copy.
            if (null != temp && temp.exists())
                temp.delete();

            if (null != saveFile && saveFile.exists())
                saveFile.delete();

            return false;
        }
    }


    /**
     * 判断文件是否位于指定目录之下
     */
    private static boolean isWithinDir(String dir, File file) throws IOException {
        // Compares canonical paths, which resolve "..", "." and symbolic links. A trailing
        // separator is forced onto the base, so for dir "/data/th" the file "/data/th2/a.jpg" is
        // rejected because it does not start with "/data/th/". Likewise "/data/th/../x" becomes
        // "/data/x" and is rejected. IOException from canonicalization reaches the callers, which
        // both catch it.
        String base = new File(dir + "/").getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 删除设备文件
     */
    public Observable<Boolean> reqFileDelete(int fileIndex) {
        // The file index is written by Utils.int2byte into a two-byte payload.
        byte[] data = new byte[2];
        Utils.int2byte(fileIndex, data, 0, data.length);
        // Command 16, sub-command 33 deletes the file on the device.
        return sendMessage((byte) 16, (byte) 33, data)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }
                        Log.e(TAG, "ReqFileDelete ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));

                        if (Utils.parseInt(received.data, 0) == 0) {
                            Log.i(TAG, "\u027e\ufffd\ufffd\ufffd\u013c\ufffd:" + Utils.parseInt(received.data, 0));
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 获取录制配置参数
     *
     * @return
     */
    public Observable<ResultConfig.RecordCfg> getRecordCfg() {
        // Command 17, sub-command 0; RecordCfg.parse decodes the reply data.
        return sendMessage((byte) 17, (byte) 0, null)
                .map(new Func1<Message, ResultConfig.RecordCfg>() {
                    @Override
                    public ResultConfig.RecordCfg call(Message received) {
                        if (null == received) {
                            return null;
                        }
                        ResultConfig.RecordCfg rc = new ResultConfig.RecordCfg();
                        rc.parse(received.data);

                        return rc;
                    }
                });
    }

    /**
     * 获取WIFI配置信息
     *
     * @return
     */
    public Observable<ResultConfig.WifiCfg> getWifiCfg() {
        return sendMessage((byte) 17, (byte) 1, null)
                .map(new Func1<Message, ResultConfig.WifiCfg>() {
                    @Override
                    public ResultConfig.WifiCfg call(Message received) {
                        if (null == received) {
                            return null;
                        }

                        ResultConfig.WifiCfg wifi = new ResultConfig.WifiCfg();
                        // A parse failure is only printed, so the subscriber still gets a WifiCfg
                        // object, filled in as far as parsing got, rather than null.
                        try {
                            wifi.parse(received.data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return wifi;
                    }
                });
    }


    /**
     * 获取音频播放设置
     *
     * @return
     */
    public Observable<ResultConfig.AudioPlayCfg> getAudioPlayCfg() {
        // Command 17, sub-command 16 reads the audio playback settings that setAudioPlayCfg
        // writes.
        return sendMessage((byte) 17, (byte) 16, null)
                .map(new Func1<Message, ResultConfig.AudioPlayCfg>() {
                    @Override
                    public ResultConfig.AudioPlayCfg call(Message received) {
                        if (null == received) {
                            return null;
                        }
                        ResultConfig.AudioPlayCfg aud = new ResultConfig.AudioPlayCfg();
                        aud.parse(received.data);

                        return aud;
                    }
                });
    }


    /**
     * 获取G-sensor设置
     *
     * @return
     */
    public Observable<ResultConfig.GSensorCfg> getGsensorCfg() {

        // Command 17, sub-command 17 reads the values that setGSensorCfg writes.
        return sendMessage((byte) 17, (byte) 17, null)
                .map(new Func1<Message, ResultConfig.GSensorCfg>() {
                    @Override
                    public ResultConfig.GSensorCfg call(Message received) {
                        if (null == received) {
                            return null;
                        }
                        ResultConfig.GSensorCfg gsor = new ResultConfig.GSensorCfg();
                        gsor.parse(received.data);
                        return gsor;
                    }
                });
    }


    /**
     * 获取ADAS配置设置
     *
     * @return
     */
    public Observable<ResultConfig.ADASCfg> getADASCfg() {
        return sendMessage((byte) 17, (byte) 18, null)
                .map(new Func1<Message, ResultConfig.ADASCfg>() {
                    @Override
                    public ResultConfig.ADASCfg call(Message received) {
                        // Built before the null check, but a lost reply replaces it with null, so
                        // subscribers get null just as with the other getters.
                        ResultConfig.ADASCfg adas = new ResultConfig.ADASCfg();
                        if (null != received) {
                            adas.parse(received.data);
                        } else {
                            adas = null;
                        }
                        return adas;
                    }
                });
    }


    /**
     * 获取设备EVS系统版本与ADAS系统版本
     *
     * @return
     */
    public Observable<ResultConfig.VersionCfg> getADASVersion() {
        // Command 17, sub-command 32; VersionCfg.parse decodes both version values from the reply.
        return sendMessage((byte) 17, (byte) 32, null)
                .map(new Func1<Message, ResultConfig.VersionCfg>() {
                    @Override
                    public ResultConfig.VersionCfg call(Message received) {
                        if (null == received) return null;

                        ResultConfig.VersionCfg vCfg = new ResultConfig.VersionCfg();
                        vCfg.parse(received.data);
                        return vCfg;
                    }
                });
    }


    /**
     * 设置分辨率
     *
     * @param resolution
     * @return
     */
    public Observable<Boolean> setResolution(Parameter.Resolution resolution) {
        byte b[] = new byte[1];
        // The resolution enum's ordinal is sent as one byte, so the constant order in
        // Parameter.Resolution must match the device's numbering.
        b[0] = (byte) resolution.ordinal();
        return sendMessage((byte) 18, (byte) 0, b)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }

                        Log.e(TAG, "SetResolution ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));

                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }


    /**
     * 设置时长
     *
     * @param duration
     * @return
     */
    public Observable<Boolean> setDuration(int duration) {
        byte b[] = new byte[1];
        // Only the low eight bits are sent: 0 to 255 go through as their bit pattern, and 300
        // would be sent as 44.
        b[0] = (byte) duration;
        return sendMessage((byte) 18, (byte) 1, b)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }

                        Log.e(TAG, "SetDuration ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));

                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }


    /**
     * 设置录音
     *
     * @param audio
     * @return
     */
    public Observable<Boolean> setAudioRecord(Parameter.Switch audio) {
        byte[] b = new byte[1];
        b[0] = (byte) audio.ordinal();
        // Command 18, sub-command 2; the switch ordinal in one byte turns audio recording on or
        // off.
        return sendMessage((byte) 18, (byte) 2, b)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }
                        Log.e(TAG, "SetAudioRecord ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 设置IHC/HDR使能
     */
    public Observable<Boolean> setIHCEnable(Parameter.Switch onSwitch) {
        byte b[] = new byte[1];
        b[0] = (byte) onSwitch.ordinal();
        // Command 18, sub-command 3 sets IHC/HDR, logged under the HDR label.
        return sendMessage((byte) 18, (byte) 3, b)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }
                        Log.e(TAG, "SetHDREnable ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 设置OSD使能
     */
    public Observable<Boolean> setOSDEnable(Parameter.Switch onSwitch) {
        byte b[] = new byte[1];
        b[0] = (byte) onSwitch.ordinal();
        // Command 18, sub-command 4 sets the on-screen display switch.
        return sendMessage((byte) 18, (byte) 4, b)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }
                        Log.e(TAG, "SetOSDEnable ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 设置SSID及密码
     *
     * @param ssid WI-FI 名字
     * @param pwd  WI-FI密码
     */
    public Observable<Boolean> setSSIDAndPWD(String ssid, String pwd) {
        // Same 50-byte field layout as reqAPConnect, giving a 100-byte payload of SSID then
        // password.
        byte[] s = new byte[50];
        Utils.string2byte(ssid, s, 0);
        byte[] p = new byte[50];
        Utils.string2byte(pwd, p, 0);

        return sendMessage((byte) 18, (byte) 5, ByteBuffer.allocate(100).put(s).put(p).array())
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }
                        Log.e(TAG, "SetSSIDAndPWD ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }


    /**
     * 设置音频播放
     *
     * @param volumevalue 音量
     * @param photo       拍照快门音
     * @param fcw         车辆碰撞音
     * @param dmw         盲区辅助音
     * @param ldw         车辆偏离音
     * @param hmw         车距过近音
     * @return
     */
    public Observable<Boolean> setAudioPlayCfg(int volumevalue, Parameter.Switch photo,
                                               Parameter.Switch fcw, Parameter.Switch dmw, Parameter.Switch ldw, Parameter.Switch hmw) {
        // Volume is clamped to 0..100 so that it fits a single byte, e.g. 150 is sent as 100 and
        // -5 as 0.
        if (volumevalue > 100) {
            volumevalue = 100;
        } else if (volumevalue < 0) {
            volumevalue = 0;
        }
        // Six-byte payload in this order: volume, then the photo, fcw, dmw, ldw and hmw switch
        // ordinals, one byte each.
        byte[] data = ByteBuffer.allocate(6).put((byte) volumevalue).put((byte) photo.ordinal())
                .put((byte) fcw.ordinal()).put((byte) dmw.ordinal())
                .put((byte) ldw.ordinal()).put((byte) hmw.ordinal()).array();

        return sendMessage((byte) 18, (byte) 16, data)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }
                        Log.e(TAG, "SetAudioPlayCfg ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }


    /**
     * 设置G-sensor
     *
     * @return
     */
    public Observable<Boolean> setGSensorCfg(int gsensor, int lose) {

        // Both values are cast to one byte each, so only their low eight bits reach the device.
        byte[] data = ByteBuffer.allocate(2).put((byte) gsensor).put((byte) lose).array();
        return sendMessage((byte) 18, (byte) 17, data)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }

                        Log.e(TAG, "SetGSensorCfg ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));

                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 设置ADAS
     *
     * @return
     */
    public Observable<Boolean> setADASCfg(Parameter.Switch onSwitch, Parameter.Level ldws,
                                          Parameter.Level fcws, Parameter.Level dmws, Parameter.Switch dmsOnSwitch) {

        // Five-byte payload: ADAS switch, then the LDWS, FCWS and DMWS level ordinals, then the
        // DMS switch, one byte each.
        byte[] data = ByteBuffer.allocate(5).put((byte) onSwitch.ordinal())
                .put((byte) ldws.ordinal()).put((byte) fcws.ordinal())
                .put((byte) dmws.ordinal()).put((byte) dmsOnSwitch.ordinal()).array();
        return sendMessage((byte) 18, (byte) 18, data)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }

                        Log.e(TAG, "setADASCfg ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));

                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }


    /**
     * 设置格式化SD卡
     *
     * @return
     */
    public Observable<Boolean> formatSDCard() {
        return sendMessage((byte) 18, (byte) 32, null)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }

                        // Uses only the first reply byte as the status, not the four-byte int used
                        // by the other setters.
                        Log.e(TAG, "setFormat SD Card ERRORCODE:" + received.data[0]);
                        // The byte is signed, so 0 to 127 mean success and raw values 128 to 255
                        // are read as negative and mean failure.
                        if (received.data[0] >= 0) {
                            return true;
                        }

                        return false;
                    }
                });
    }


    /**
     * 恢复出厂设置
     *
     * @return
     */
    public Observable<Boolean> resetFactory() {
        // Command 18, sub-command 33 with no payload; status 0 in the first four reply bytes gives
        // true.
        return sendMessage((byte) 18, (byte) 33, null)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }
                        if (Utils.parseInt(received.data, 0) == 0) {
                            Log.e(TAG, "ResetFactory ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
    }


    /**
     * 获取校准参数
     *
     * @return
     */
    public Observable<ResultCalibrate> getCaliParam() {
        // Command 19, sub-command 0; ResultCalibrate.parse decodes the reply only when a reply
        // arrived.
        return sendMessage((byte) 19, (byte) 0, null)
                .map(new Func1<Message, ResultCalibrate>() {
                    @Override
                    public ResultCalibrate call(Message received) {
                        if (null != received) {
                            ResultCalibrate rc = new ResultCalibrate();
                            rc.parse(received.data);
                            return rc;
                        }
                        return null;
                    }
                });
    }

    /**
     * 执行校准操作
     *
     * @return
     */
    public Observable<Boolean> executeCalibration(short ldw_disatnce_resolution, short ldw_high_resolution, short ldw_low_resolution,
                                                  short fcw_distance_resoultion, short fcw_distance_bottom, short revs_distance, short revs_angle,
                                                  short camera_angle, short resver) {
        // Eighteen-byte payload of nine shorts at offsets 0, 2, ... 16, in the same order as the
        // parameters.
        byte[] data = new byte[18];
        Utils.short2byte(ldw_disatnce_resolution, data, 0);
        Utils.short2byte(ldw_high_resolution, data, 2);
        Utils.short2byte(ldw_low_resolution, data, 4);
        Utils.short2byte(fcw_distance_resoultion, data, 6);
        Utils.short2byte(fcw_distance_bottom, data, 8);
        Utils.short2byte(revs_distance, data, 10);
        Utils.short2byte(revs_angle, data, 12);
        Utils.short2byte(camera_angle, data, 14);
        Utils.short2byte(resver, data, 16);

        // Command 19, sub-command 1 sends the calibration values; the usual four-byte status
        // decides the result.
        return sendMessage((byte) 19, (byte) 1, data)
                .map(new Func1<Message, Boolean>() {
                    @Override
                    public Boolean call(Message received) {
                        if (null == received) {
                            return false;
                        }
                        Log.e(TAG, "ExecuteCalibration ERRORCODE:" + ErrorCode.getErrorDescription(Utils.parseUnsignedInt(received.data, 0)));
                        if (Utils.parseInt(received.data, 0) == 0) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 发送命令并接收回应
     */
    private Observable<Message> sendMessage(final byte msg_cmd, final byte msg_sub, final byte[] data) {

        // Nothing is sent until subscription, and the whole exchange then runs on the subscribing
        // thread, blocking it until the reply arrives. data may be null for commands without a
        // payload and is passed to Message unchanged.
        return Observable.just(data)
                .map(new Func1<byte[], Message>() {
                    @Override
                    public Message call(byte[] bytes) {
                        Message sndMsg = new Message(msg_cmd, msg_sub, bytes);
                        Message rcvMsg;

                        try {

                            // Reconnects lazily. If init fails on the first connection the streams
                            // are still null, the write below throws NullPointerException, and the
                            // call returns null.
                            if (!bConnected) {
                                init();
                            }

                            Log.i(TAG, sndMsg.toString());

                            // Writes the full encoded frame and flushes it, then blocks until
                            // Utils.parseMessageFromInputStream has read one complete reply.
                            sOutputStream.write(sndMsg.toBytes());
                            sOutputStream.flush();
                            rcvMsg = Utils.parseMessageFromInputStream(sInputStream);

                            Log.i(TAG, rcvMsg.toString());

                            return rcvMsg;
                        } catch (SocketException e) {
                            // Marking the link down makes the next request call init and open a
                            // fresh socket.
                            bConnected = false;
                            Log.e(TAG, "");
                            e.printStackTrace();
                            return null;
                        } catch (EOFException e) {
                            bConnected = false;
                            Log.e(TAG, "");
                            e.printStackTrace();
                            return null;
                        } catch (IOException e) {
                            bConnected = false;
                            Log.e(TAG, "");
                            e.printStackTrace();
                            return null;
                        } catch (NullPointerException e) {
                            Log.e(TAG, "");
                            return null;
                        }
                    }
                });

    }

    public static interface OnProgressListener {
        void onShowProgress(int progress);
    }


    //-------------------------保持心跳包--------------------------------
    /**
     * 心跳包回调接口
     */
    public static interface onNotify {

        /**
         * Called on the sExecuter thread with each heartbeat that parsed successfully; null
         * results go to resetNotifyListner instead.
         */
        void onNotify(ResultHeartbeat result);
    }

    /**
     * 最近一次心跳包
     */
    public static ResultHeartbeat sResultHeartbeat;

    /**
     * 保持心跳包回调接口
     */
    private static onNotify sListner;

    /**
     * 当心跳包失效时尝试重新连接重试次数
     */
    private static int sRetryCount;
    /**
     * 最大重试次数
     */
    private static final int MAX_RETRY_TIME = 50;

    /**
     * 是否执行心跳包，当连接失效50次之后则认为用户已离线，停止执行心跳包
     */
    public static boolean sIsPerformHeart = true;
    /**
     * 执行心跳包线程
     */
    private static NotificationThread sNotificationThread;


    /**
     * 设置心跳包回调监听
     *
     * @param listner
     */
    public static void setOnNotifyListner(onNotify listner) {
        // A null listener is ignored, leaving any existing listener and thread as they are.
        if (listner == null) {
            return;
        }
        // Clearing the counter gives each new registration a fresh budget of MAX_RETRY_TIME
        // restarts.
        sRetryCount = 0;
        sListner = listner;
        // Starts a heartbeat thread only when none exists or the previous one has ended; otherwise
        // only the listener is replaced.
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

    /**
     * 当心跳未发送成功时，尝试重新建立连接
     */
    private final static void resetNotifyListner() {
        // Pre-increment counts the failures: failures 1 through 50 each schedule a restart, and
        // failure 51 turns heartbeats off.
        if (++sRetryCount <= MAX_RETRY_TIME) {
            // After a 10 s delay on the delay operator's default scheduler, it starts a new
            // NotificationThread, whose run sets sIsPerformHeart back to true.
            Observable.just(0)
                    .delay(10, TimeUnit.SECONDS)
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object t) {
                            Log.i(TAG, "");
                            sNotificationThread = new NotificationThread();
                            sNotificationThread.start();
                        }
                    });
            // Logs the count before this failure, so the first failure logs 0.
            Log.e(TAG, "" + (sRetryCount - 1));
        } else {
            // Running threads keep looping and sleeping but send nothing while this stays false.
            sIsPerformHeart = false;
        }
    }


    /**
     * 心跳包线程
     */
    private static class NotificationThread extends Thread {

        @Override
        public void run() {
            super.run();

            // Turns heartbeats back on, so a restart started by resetNotifyListner resumes
            // sending.
            sIsPerformHeart = true;
            Log.i(TAG, "");
            // 线程不会退出；心跳停止后只继续休眠
            while (true) {
                try {
                    // subscribeOn hands each heartbeat to the single sExecuter thread, so this
                    // loop does not wait for the reply. The next heartbeat is dispatched ten
                    // seconds later, and heartbeats run one at a time in that thread's queue.
                    if (sIsPerformHeart) {
                        CameraADAS.getInstance().reqHeartbeat()
                                .subscribeOn(Schedulers.from(sExecuter))
                                .subscribe(new Action1<ResultHeartbeat>() {
                                    @Override
                                    public void call(ResultHeartbeat result) {
                                        if (result != null) {
                                            // Stored before the listener runs, so reqHeartbeat can
                                            // return it when a reply to another command arrives.
                                            sResultHeartbeat = result;
                                            // sListner is non-null here because threads start only
                                            // after setOnNotifyListner has stored a non-null
                                            // listener.
                                            sListner.onNotify(result);
                                        } else {
                                            Log.e(TAG, "");
                                            // A null result, from a lost connection or a parse
                                            // failure, counts toward the retry limit.
                                            resetNotifyListner();
                                        }
                                    }

                                });
                    }
                    try {
                        // Ten seconds between heartbeat dispatches; an interrupt only cuts this
                        // sleep short and the loop carries on.
                        sleep(10 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    // An exception while building or dispatching the heartbeat counts as a
                    // failure, just like a null result.
                    resetNotifyListner();
                }
            }
        }
    }
}
