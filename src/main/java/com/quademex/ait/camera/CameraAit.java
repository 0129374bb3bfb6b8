/*
 * Drives a Wi-Fi dash camera from the phone. It joins the phone to the camera's access point or
 * toggles the phone's own hotspot, builds CGI request URLs against the camera address, sends them
 * through one RxJava GET helper, and parses the text replies into booleans, strings or Result
 * objects. Shared static state is set by init and read by most methods: the WifiManager, the
 * target SSID, BSSID and password, the camera address sIPAdd and the sIsNVersion dialect flag. A
 * background UDP thread turns camera broadcasts into maps for one registered listener. Thumbnail
 * and download helpers write camera files into local folders after checking that each target stays
 * inside its folder.
 */
package com.quademex.ait.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;

import com.quademex.ait.camera.bean.FileInfoAit;
import com.quademex.ait.camera.bean.Result;
import com.quademex.camera.ait.constant.Command;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Every member is static, so the connection state exists once per process and is shared by all
 * callers and threads.
 */
public class CameraAit {
	/**
	 * Case-sensitive name ending that refreshThumbnailsLocal uses to choose bitmap decoding over
	 * video-frame extraction; any other name, including a lowercase jpg, is treated as video.
	 */
	public static final String SUFFIX_PICTURE = "JPG";
	public static final String SUFFIX_VIDEO = "MOV";

	private static final String TAG = CameraAit.class.getCanonicalName();
	/**
	 * Cap on how many times resetNotifyListner schedules a fresh receiver thread before it gives
	 * up; setOnNotifyListner resets the count.
	 */
	private static final int MAX_RETRY_TIME = 5;
	private static Context sContext;
	private static WifiManager sManager;
	private static boolean sIsExit;

	public static String sSSID;
	public static String sBSSID;
	public static String sPassword;
	/**
	 * Host inserted into every request URL at build time. init falls back to sIPAddRaw when given
	 * null, and isWIFIConnected treats any other value as connected.
	 */
	public static String sIPAdd = "192.72.1.1";
	/**
	 * Selects the alternate firmware dialect: different property names, the BY2 action for some
	 * commands, backward directory listing and a three-line SD status reply.
	 */
	public static boolean sIsNVersion;
	/**
	 * Name and key written into the hotspot configuration each time setWifiAP is called, whether
	 * enabling or disabling.
	 */
	public static String sAPName = "AutoBot_DVR_AIT";
	public static String sAPPassword = "1234567890";
	/**
	 * Default camera address; isWIFIConnected skips all of its Wi-Fi checks whenever sIPAdd
	 * differs from it.
	 */
	public static String sIPAddRaw = "192.72.1.1";
	/**
	 * disableAutoCapture cancels this timer and clears the reference, so repeated calls do
	 * nothing.
	 */
	public static Timer sTimer;
	static Boolean isConnect = false;
	/**
	 * Receives one map per UDP broadcast, keyed by BROADCAST_CURNAME and BROADCAST_POWER; a key is
	 * absent when the packet lacks that field.
	 */
	public interface onNotify{
		public void onNotify(Map<String, String> map);
	}

	/**
	 * setOnNotifyListner starts a new receiver only when this is null or no longer alive, so
	 * normally one thread owns the UDP port.
	 */
	private static NotificationThread sNotificationThread;
	private static onNotify sListner;
	private static Boolean sIsUnplug = false;

	/**
	 * Used both as split markers inside the broadcast text and as map keys, so each key keeps its
	 * trailing '='.
	 */
	public static final String BROADCAST_CURNAME = "CURNAME=";
	public static final String BROADCAST_POWER = "POWER=";
	public static enum LogLevel{
		verbose,
		info,
	}
	public static LogLevel sLogLevel = LogLevel.verbose;

	public static ExecutorService sExecuter = Executors.newSingleThreadExecutor();
	public static ExecutorService sDownloadExecuter = Executors.newFixedThreadPool(3);

	/**
	 * Stores the target network and resolves the camera address; a null ipadd restores the
	 * default. It must run before the Wi-Fi methods, since apart from isWIFIConnected and
	 * getWifiIP they use sManager without checking it for null.
	 */
	public static void init(Context context, String ipadd, String ssid, String bssid, String password) {
		sContext = context;
		sSSID = ssid;
		sBSSID = bssid;
		sPassword = password;
		if(ipadd != null){
			sIPAdd = ipadd;
		}else{
			sIPAdd = sIPAddRaw;
		}
		sManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		Log.d(TAG, sContext + ":" + sSSID);
	}

	/**
	 * Affects only URLs built after this call; URL objects already built keep the old host.
	 */
	public static void setIPAddress(String ipAdd) {
		sIPAdd = ipAdd;
	}

	/**
	 * Only the context and sIsExit change; the Wi-Fi manager, listener and receiver thread are
	 * left as they are.
	 */
	public static void destroy() {
		Log.d(TAG, "destroy camera");
		sIsExit = true;
		sContext = null;
	}

	public static void disableAutoCapture() {
		if (sTimer != null) {
			Log.d(TAG, "disable auto capture");
			sTimer.cancel();
			sTimer = null;
		}
	}

	/**
	 * 热点是否已开启
	 */
	public static boolean isWifiApEnabled() {
		// isWifiApEnabled is a hidden WifiManager method, so it is looked up by name through
		// reflection; any reflection failure is logged and reported as false.
		try {
			java.lang.reflect.Method method = sManager.getClass()
					.getMethod("isWifiApEnabled");
			boolean ifOpen = (Boolean) method.invoke(sManager);
			return ifOpen;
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
	 * Station Wi-Fi is switched off first when enabling, then the hidden setWifiApEnabled method
	 * is called with a WPA-protected config built from sAPName and sAPPassword. Any exception,
	 * including a missing method, yields false.
	 */
	public static boolean setWifiAP(boolean enabled) {
		if(enabled)
			sManager.setWifiEnabled(false);
		try {
			WifiConfiguration apConfig = new WifiConfiguration();

			apConfig.SSID = sAPName;
			apConfig.preSharedKey = sAPPassword;
			apConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			apConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			apConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
			// WPA2_PSK
			apConfig.allowedKeyManagement.set(4);
			Method method = sManager.getClass().getMethod(
					"setWifiApEnabled", WifiConfiguration.class, boolean.class);
			boolean res = (Boolean) method.invoke(sManager, apConfig, enabled);
			// The delayed map runs on RxJava's computation scheduler two seconds later and its
			// result is discarded, so this method returns before Wi-Fi is turned back on.
			if(!enabled) {
				//切换到其他模式以后再启用wifi
				Observable.just(0).delay(2,
						TimeUnit.SECONDS).map(new Func1<Integer, Void>() {
							@Override
							public Void call(Integer t){
								sManager.setWifiEnabled(true);							
								return null;
							}
						}).subscribe();						
			}
			return res;
		}catch(Exception e){
			return false;
		}		
	}

	/**
	 * Scans the kernel ARP table for the row whose hardware address equals sBSSID and returns that
	 * row's IP. Columns are split on runs of spaces, so a row 'A 0x1 0x2 M * wlan0' returns A when
	 * M equals sBSSID; the header row never matches. This comparison is case-sensitive, unlike the
	 * BSSID checks elsewhere.
	 */
	public static String getConnectedIP() {
		try {
			BufferedReader br = new BufferedReader(
					new FileReader("/proc/net/arp")); 
			String line; 
			while ((line = br.readLine()) != null) {
				System.out.println("IP info : " + line);
				String[] splitted = line.split(" +");

				if ((splitted != null) && (splitted.length >= 4)) {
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
		// Any address other than the default counts as connected without looking at the phone's
		// Wi-Fi state.
		if(sIPAdd != null && !sIPAdd.equalsIgnoreCase(sIPAddRaw)) {
			return true;
		}
		WifiInfo wifiInfo = sManager.getConnectionInfo();
		System.out.println("------==========wifiInfo=" + wifiInfo);
		if (wifiInfo == null
				|| wifiInfo.getIpAddress() == 0
				|| !sManager.isWifiEnabled()) {
			return false;
		}

		String ssid = wifiInfo.getSSID();
		if (ssid == null) {
			return false;
		}
		// Android reports SSIDs wrapped in double quotes, so they are stripped before comparing
		// with sSSID.
		ssid = ssid.replaceAll("\"", "");
		// When a BSSID is configured it alone decides the result; the SSID is compared only when
		// sBSSID is null.
		if (sBSSID != null ) {
			return sBSSID.equalsIgnoreCase(wifiInfo.getBSSID());
		}

		if (sSSID != null ) {
			return sSSID.equalsIgnoreCase(ssid);
		}
		return false;
	}

	/**
	 * Returns the gateway of the current DHCP lease in dotted form; a gateway of 0 means no lease
	 * and yields null.
	 */
	public static String getWifiIP() {
		if (sManager == null) {
			return null;
		}
		DhcpInfo dhcpinfo = sManager.getDhcpInfo();
		if (dhcpinfo != null && dhcpinfo.gateway != 0) {
			return Formatter.formatIpAddress(dhcpinfo.gateway).toString();			
		}
		return null;
	}

	/**
	 * Order matters: release the radio from hotspot mode, return early if already connected,
	 * confirm the camera is visible in scan results, then replace any saved profile and enable it.
	 */
	public static boolean connectWIFI() {
		// Wi-Fi being off may mean the hotspot holds the radio, so it is disabled first;
		// setWifiAP(false) also schedules Wi-Fi to turn back on two seconds later.
		if(!sManager.isWifiEnabled()) {
			setWifiAP(false);
		}
		if (isWIFIConnected()) {
			return true;
		}

		sManager.setWifiEnabled(true); 
		// startScan is asynchronous, so getScanResults returns the latest completed scan; a camera
		// that appeared just now may only be found on a later call.
		sManager.startScan();
		Log.d(TAG, "SSID : " +sSSID+" BSSID : " + sBSSID );
		List<ScanResult> list = sManager.getScanResults();
		boolean found = false;
		if (list != null) {
			for (ScanResult re : list) {			
				// A match on either BSSID or SSID is enough to proceed.
				if ((sBSSID != null && sBSSID.equalsIgnoreCase(re.BSSID))
						|| (sSSID != null && sSSID.equalsIgnoreCase(re.SSID))) {
					found = true;
					break;
				}
			}
		}

		if (!found) {
			return false;
		}
		
		// Any saved profile for the camera is removed and then re-added, so the new profile
		// carries the current sPassword.
		int networkId = getNetworkID(sPassword);
		if(networkId != -1)
			sManager.removeNetwork(networkId);

		networkId = addWifiConfig(sSSID, sPassword);
		Log.d(TAG, "networkID " + networkId);
		return connectWifi(networkId);
	}

	/**
	 * Disables, without removing, the saved profile that getNetworkID finds; -1 is passed when
	 * none exists.
	 */
	public static boolean disconnectWIFI() {
		int netID = getNetworkID(sPassword);
		Log.d(TAG, "networkid " + netID);
		return sManager.disableNetwork(netID);
	}

	/**
	 * Walks the saved profiles and returns the first one whose BSSID equals sBSSID or whose
	 * unquoted SSID equals sSSID, ignoring case, after writing password into that in-memory
	 * configuration. A profile whose id is -1 is passed over; no match or a null list gives -1.
	 */
	public static int getNetworkID(String password) {
		//已配置好的
		List<WifiConfiguration> wifiConfiguration = sManager.getConfiguredNetworks();
		if(wifiConfiguration != null) {
			int res = -1;
			for(WifiConfiguration config : wifiConfiguration) {			    	
				if (sBSSID != null && sBSSID.equalsIgnoreCase(config.BSSID)) {
					res = config.networkId;
					if (res != -1) {
						config.preSharedKey = password;
						return res;
					}
				}
				if (sSSID != null && config.SSID.replaceAll("\"", "").equalsIgnoreCase(sSSID)) {
					res = config.networkId;
					if (res != -1) {
						config.preSharedKey = password;
						return res;
					}
				}
			}
			return res;
		}
		return -1;
	}

	/**
	 * Calls enableNetwork up to nine times, with tryTime running 1 through 9 before the tenth pass
	 * breaks. It calls reconnect after the first accepted attempt and returns true at that point.
	 */
	private static boolean connectWifi(int netID) {
		boolean isSuccess = false;
		int tryTime = 0;
		while (!isSuccess) {
			if (++tryTime <10) {
				isSuccess = sManager.enableNetwork(netID, true);
				if (isSuccess == true) {
					sManager.reconnect();
				}
				Log.d(TAG, "connection status " + isSuccess);
			} else {
				break;
			}
		}
		return isSuccess;
	}

	/**
	 * Builds a WPA-PSK profile; SSID and key are wrapped in double quotes because
	 * WifiConfiguration expects quoted text for them. A null or empty sBSSID or sSSID leaves that
	 * field unset. Returns the id from addNetwork, which is -1 when the manager rejects the
	 * profile.
	 */
	private static int addWifiConfig(String ssid, String password) {
		WifiConfiguration wifiConfig = new WifiConfiguration();
		if (sBSSID != null) {
			if(!sBSSID.equals(""))
				wifiConfig.BSSID = sBSSID;
		}
		if (sSSID != null) {
			if(!sSSID.equals(""))
				wifiConfig.SSID = "\"" +  ssid + "\""; 
		}
		wifiConfig.preSharedKey = "\"" + password + "\""; 
		wifiConfig.hiddenSSID = false; 
		wifiConfig.status = WifiConfiguration.Status.ENABLED;
		int netID = sManager.addNetwork(wifiConfig);
		return netID;
	}

	/**
	 * Produces 'property=NAME&value=VALUE' with only the value URL-encoded. For example ('Video',
	 * 'record') gives 'property=Video&value=record', and a space in the value becomes '+'. It
	 * returns null only if UTF-8 is unsupported, and buildArgumentList then skips that entry.
	 */
	private static String buildArgument(String argumentName, String value) {
		String ret = null;
		try {
			value = URLEncoder.encode(value, "UTF-8");
			ret = "property=" + argumentName + "&value=" + value;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} // should use UTF-8 here

		return ret;
	}

	/**
	 * Name-only form used by get, del and play actions; the name is inserted unencoded, so '$' and
	 * '*' reach the camera literally.
	 */
	private static String buildArgument(String argumentName) {
		String ret = "property=" + argumentName;
		return ret;
	}

	/**
	 * Prefixes every non-null item with '&' so the result can follow '?action=X' directly. For
	 * example, two items 'property=A&value=1' and 'property=B&value=2' give
	 * '&property=A&value=1&property=B&value=2'; an empty array gives ''.
	 */
	private static String buildArgumentList(String[] args) {
		String ret = "";
		for (String item : args) {
			if (item != null) {
				ret += "&" + item;
			}
		}
		return ret;
	}

	/**
	 * Joins the current sIPAdd, path and query with no further encoding. For example, path
	 * /cgi-bin/Config.cgi, action 'set' and args '&property=Video&value=capture' give the query
	 * 'action=set&property=Video&value=capture' on that path. A malformed result is logged and
	 * null is returned.
	 */
	private static URL buildRequestUrl(String path, String opreation, String args) {
		URL url = null;
		try {
			url = new URL("http://" + sIPAdd + path + "?action=" + opreation + args);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * hotspot
	 * @param
	 *      CURNAME=AP
	 *      CURNAME=STA
	 */
	public static URL commandHotspotenableUrl(boolean isOpen) {
		// Like the other command...Url builders, this only builds the URL; nothing is sent until
		// it is passed to setCommandCamera or getStringResult. true selects type STA and false
		// selects AP.
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Net.Dev.1.Type", isOpen?"STA":"AP"),
		}));
		return url;
	}

	public static URL commandHotSpotReactivateUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Net", "reset"),
		}));
		return url;
	}

	/**
	 * Sets the camera access point's name and key in one request; both values are URL-encoded by
	 * buildArgument.
	 */
	public static URL commandUpdateUrl(String ssid, String password) {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Net.WIFI_AP.SSID", ssid),
				buildArgument("Net.WIFI_AP.CryptoKey", password)
		}));
		return url;
	}
	/**
	 * Writes station slot 2 (Net.WIFI_STA.AP.2), the same keys that commandWifiInfoUrl reads back.
	 */
	public static URL commandHotspotUpdateUrl(String ssid, String password) {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Net.WIFI_STA.AP.2.SSID", ssid),
				buildArgument("Net.WIFI_STA.AP.2.CryptoKey", password)
		}));
		return url;
	}	

	public static URL commandFindCameraUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Net", "findme"),
		}));
		return url;
	}

	public static URL commandCameraStautsUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Camera.Preview.MJPEG.status.*"),
		}));
		return url;
	}

	/**
	 * Reads the status wildcard reply. The text after 'record=' up to the line separator decides
	 * isRecording, so 'record=Recording' gives true, and the text after 'mode=' becomes videoMode.
	 * A missing marker is swallowed and the partly filled Result is returned. A null stream,
	 * meaning the request failed after its retries, gives null.
	 */
	public static Observable<Result> getCameraStatus() {
		return httpGet(commandCameraStautsUrl()).map(new Func1<InputStream, Result>() {
			@Override
			public Result call(InputStream inputStream) {
				if (inputStream == null) {
					return null;
				}
				String resultString = Result.parseString(inputStream);
				if (resultString != null) {
					Result result = new Result();
					String[] split = resultString.split("Camera.Preview.MJPEG.status.record=");
					try {
						result.isRecording = split[1].split(System.getProperty("line.separator"))[0].equals("Recording");
						result.videoMode = resultString.split("Camera.Preview.MJPEG.status.mode=")[1].split(System.getProperty("line.separator"))[0];

					} catch (Exception e) {
					}
					return result;
				}
				return null;
			}
		});
	}

	/**
	 * Same parsing as getCameraStatus, but only the recording flag is returned; a failed request
	 * or a missing marker gives false rather than null.
	 */
	public static Observable<Boolean> isRecording() {
		return httpGet(commandCameraStautsUrl()).map(new Func1<InputStream, Boolean>() {
			@Override
			public Boolean call(InputStream inputStream) {
				if (inputStream == null) {
					return false;
				}
				String resultString = Result.parseString(inputStream);
				if (resultString != null) {
					Result result = new Result();
					String[] split = resultString.split("Camera.Preview.MJPEG.status.record=");
					try {
						result.isRecording = split[1].split(System.getProperty("line.separator"))[0].equals("Recording");
						result.videoMode = resultString.split("Camera.Preview.MJPEG.status.mode=")[1].split(System.getProperty("line.separator"))[0];
					} catch (Exception e) {
					}
					return result.isRecording;
				}
				return false;
			}
		});
	}

	public static URL commandCameraRecordUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Video", "record"),
		}));
		return url;
	}
	/**
	 * Sends the record command and reports success when the reply begins with '0', the same test
	 * that Capture and setCommandCamera apply.
	 */
	public static Observable<Boolean> recordMovieChange() {
		return httpGet(commandCameraRecordUrl()).map(new Func1<InputStream, Boolean>() {
			@Override
			public Boolean call(InputStream inputStream) {
				if (inputStream == null) {
					return false;
				}
				String resultString = Result.parseString(inputStream);
				if (resultString != null) {
					return resultString.startsWith("0");
				}
				return false;
			}
		});
	}

	/**
	 * Formats local time with '$' after each field, so hour 14, minute 5 and second 9 end the
	 * string with '$14$05$09$'. The value stays in Command.COMMAND_TIMESTRING, and buildArgument
	 * percent-encodes each '$' in the query.
	 */
	public static URL commandCameraTimeSettingsUrl() {
		Calendar c = Calendar.getInstance();
		Command.COMMAND_TIMESTRING = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss$").format(c.getTime());
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("TimeSettings", Command.COMMAND_TIMESTRING)
		}));
		return url;
	}

	public static URL commandCameraSnapshotUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Video", "capture"),
		}));
		return url;
	}

	/**
	 * Triggers a still capture; the result is true only when a reply arrived and starts with '0'.
	 */
	public static Observable<Boolean> Capture() {
		return httpGet(commandCameraSnapshotUrl()).map(new Func1<InputStream, Boolean>() {
			@Override
			public Boolean call(InputStream inputStream) {
				if (inputStream == null) {
					return false;
				}
				String resultString = Result.parseString(inputStream);
				if (resultString != null) {
					return resultString.startsWith("0");
				}
				return false;
			}
		});
	}

	/**
	 * Uses the dedicated 'setcamid' action rather than 'set'; 'front' and 'rear' are the only
	 * values these two builders send.
	 */
	public static URL commandCameraSwitchtoFrontUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "setcamid", buildArgumentList(new String[] {
				buildArgument("Camera.Preview.Source.1.Camid", "front")
		}));
		return url;
	}
	public static URL commandCameraSwitchtoRearUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "setcamid", buildArgumentList(new String[] {
				buildArgument("Camera.Preview.Source.1.Camid", "rear")
		}));
		return url;
	}

	public static URL commandCameraGetcamidUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Camera.Preview.Source.1.Camid"),
		}));
		return url;
	}

	/**
	 * Sends the AP type and the network reset in one request, in that order in the query string.
	 */
	public static URL commandReactivateUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Net.Dev.1.Type", "AP"),
				buildArgument("Net", "reset"),
		}));
		return url;
	}
	public static URL commandHotSpotcheckUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Net.WIFI_STA.AP.Switch"),
		}));
		return url;
	}

	public static URL commandFormaSDCardtUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("SD0", "format"),
		}));
		return url;
	}

	/**
	 * N-version firmware takes the same argument under the 'BY2' action instead of 'set'.
	 */
	public static URL commandFactoryResetUrl() {
		String[] commandArgs = new String[] {
				buildArgument("FactoryReset", "Camera"),
		};
		if(sIsNVersion) {
			return buildRequestUrl("/cgi-bin/Config.cgi", "BY2", buildArgumentList(commandArgs));
		}else {
			return buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(commandArgs));
		}
	}

	/**
	 * N-version firmware reports card state under Camera.Menu.ApkTFStatus and others under
	 * Camera.Menu.SDIsExist; isSDExist parses the two replies differently.
	 */
	public static URL commandSDIsExistUrl() {
		String[] commandArgs = new String[]{ buildArgument("Camera.Menu.SDIsExist") };
		if(sIsNVersion) {
			commandArgs[0] = buildArgument("Camera.Menu.ApkTFStatus");			
			return buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(commandArgs));
		}
		return buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(commandArgs));
	}

	/**
	 * Every path returns false on a null stream, a null reply or a parse failure, so callers only
	 * see true for a positive report.
	 */
	public static Observable<Boolean> isSDExist() {
		return httpGet(commandSDIsExistUrl()).map(new Func1<InputStream, Boolean>() {
			@Override
			public Boolean call(InputStream inputStream) {
				if (inputStream == null) {
					return false;
				}
				String result = Result.parseString(inputStream);
				if (result != null) {
					// The reply must have exactly three lines, the first '0' and the third
					// containing 'Normal'; any other line count gives false.
					if(sIsNVersion) {
						String[] split = result.split( System.getProperty("line.separator"));
						if(split.length == 3) {
							return split[0].equalsIgnoreCase("0") && split[2].contains("Normal");
						}else {
							return false;
						}
					}else {
						// The text after 'SDIsExist=' up to the end of its line must equal 'TRUE'
						// exactly; a missing marker throws, is swallowed, and falls through to
						// false.
						String[] split = result.split("SDIsExist=");
						try{
							return split[1].split(System.getProperty("line.separator"))[0].equals("TRUE");
						}catch (Exception e) {
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * Switch microphone between enabled and disabled
	 * @param
	 *  enabled: Enabled
	 *  disabled: Disabled
	 */
	public static URL commandVoiceSWitchUrl(String  microphone) {
		// Older firmware ignores the argument and sends the fixed 'Video=mute' command; only
		// N-version firmware sends microphone, through ApkSetMic under BY2.
		String[] commandArgs = new String[]{ buildArgument("Video", "mute") };
		if(sIsNVersion) {
			commandArgs[0] = buildArgument("ApkSetMic", microphone);
			return buildRequestUrl("/cgi-bin/Config.cgi", "BY2", buildArgumentList(commandArgs));
		}
		return buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(commandArgs));
		
	}

	/**
	 * The getter reads Camera.Menu.ParkMode while the setter writes the short name ParkMode; the
	 * Edog pair below splits its names the same way.
	 */
	public static URL cmdGetParkingSWitchUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Camera.Menu.ParkMode")
		}));
		return url;
	}
	public static URL cmdSetParkingSWitchUrl(String mode) {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("ParkMode", mode)
		}));
		return url;
	}
	public static URL cmdGetEdogSWitchUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Camera.Menu.Edog")
		}));
		return url;
	}
	public static URL cmdSetEdogSWitchUrl(String edog) {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Edog", edog)
		}));
		return url;
	}
	/**
	 * With N-version firmware the reply comes from Camera.Menu.ApkStorageStatus, so getTFCardSize
	 * and getSDFreeSpace receive that text instead.
	 */
	public static URL commandSDFreeSpaceUrl() {
		if(sIsNVersion) {
			URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
					buildArgument("Camera.Menu.ApkStorageStatus"),
			}));
			return url;
		}else {
			URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
					buildArgument("Camera.Menu.SDFreeSpace"),
			}));
			return url;
		}
	}
	public static URL commandSDTotalSpaceUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Camera.Menu.SDTotalSpace"),
		}));
		return url;
	}

	/**
	 * Issues the same request as getSDFreeSpace and returns the raw reply text, or null when the
	 * request failed.
	 */
	public static Observable<String> getTFCardSize() {
		return httpGet(commandSDFreeSpaceUrl()).map(new Func1<InputStream, String>() {
			@Override
			public String call(InputStream inputStream) {
				if (inputStream == null) {
					return null;
				}
				return Result.parseString(inputStream);
			}
		});
	}
	public static Observable<String> getSDFreeSpace() {
		return httpGet(commandSDFreeSpaceUrl()).map(new Func1<InputStream, String>() {
			@Override
			public String call(InputStream inputStream) {
				if (inputStream == null) {
					return null;
				}
				return Result.parseString(inputStream);
			}
		});
	}
	/**
	 * Total space has no N-version variant; returns the raw reply, or null on failure.
	 */
	public static Observable<String> getSDTotalSpace() {
		return httpGet(commandSDTotalSpaceUrl()).map(new Func1<InputStream, String>() {
			@Override
			public String call(InputStream inputStream) {
				if (inputStream == null) {
					return null;
				}
				return Result.parseString(inputStream);
			}
		});
	}

	/**
	 * movie resolution options
	 * @param
	 *      1920x1080 30fps，Property = 1080P30fps
	 *      1280x720 30fps，Property = 720P30fps
	 *      1280x720 60fps，Property = 720P60fps
	 *      640x480 30fps，Property = VGA
	 */
	public static URL commandSetmovieresolutionUrl(int id, String property) {
		// A non-null property is sent as given; otherwise id picks a preset, so id 2 gives
		// '720P60fps' and any out-of-range id falls back to '1080P30fps'. The chosen value stays
		// in Command.COMMAND_MOVIERES after the call.
		if (property == null){
			switch(id) {
			case 0: 
				Command. COMMAND_MOVIERES = "1080P30fps"; 
				break;
			case 1:
				Command. COMMAND_MOVIERES = "720P30fps"; 
				break;
			case 2:
				Command. COMMAND_MOVIERES = "720P60fps"; 
				break;
			case 3:
				Command. COMMAND_MOVIERES = "VGA"; 
				break;
			default:
				Command. COMMAND_MOVIERES = "1080P30fps"; 
				break;
			} 
		}else{
			Command. COMMAND_MOVIERES = property;
		}

		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Videores", Command. COMMAND_MOVIERES),
		}));
		return url;
	}

	/**
	 * Image resolution options
	 * @param
	 *      14 megapixels, Property = 14MP
	 *      12 megapixels, Property = 12MP
	 *      8 megapixels, Property = 8MP
	 *      5 megapixels, Property = 5MP
	 *      3 megapixels, Property = 3MP
	 *      2 megapixels, Property = 2MP
	 *      1.2 megapixels, Property = 1.2MP
	 *      VGA, Property = VGA
	 */
	public static URL commandSetimageresolutionUrl(int id, String property) {
		// id 3 gives '5MP', and unknown ids also give '5MP' rather than the first preset.
		if (property == null){
			switch(id) {
			case 0: 
				Command. COMMAND_IMAGERES = "14MP"; 
				break;
			case 1:
				Command. COMMAND_IMAGERES = "12MP"; 
				break;
			case 2:
				Command. COMMAND_IMAGERES = "8MP"; 
				break;
			case 3:
				Command. COMMAND_IMAGERES = "5MP"; 
				break;
			case 4:
				Command. COMMAND_IMAGERES = "3MP"; 
				break;
			case 5:
				Command. COMMAND_IMAGERES = "2MP"; 
				break;
			case 6:
				Command. COMMAND_IMAGERES = "1.2MP"; 
				break;
			case 7:
				Command. COMMAND_IMAGERES = "VGA"; 
				break;
			default:
				Command. COMMAND_IMAGERES = "5MP";
				break;
			} 
		}else{
			Command. COMMAND_IMAGERES = property;
		}

		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Imageres", Command. COMMAND_IMAGERES),
		}));
		return url;
	}

	/**
	 * EV options
	 * @param
	 *      -2.0，Property = EVN200
	 *      -1.67，Property = EVN167
	 *      -1.33，Property = EVN133
	 *      -1.0，Property = EVN100
	 *      -0.67，Property = EVN067
	 *      -0.33，Property = EVN033
	 *      0，Property = EV0
	 *      0.33，Property = EVP033
	 *      0.67，Property = EVP067
	 *      1.0，Property = EVP100
	 *      1.33，Property = EVP133
	 *      1.67，Property = EVP167
	 *      2.0，Property = EVP200
	 */
	public static URL commandSetEVUrl(int id) {
		// Ids 0 to 12 step through the table in order from EVN200 to EVP200; id 6 and any unknown
		// id send EV0. There is no property override in this builder.
		switch(id) {
		case 0: 
			Command. COMMAND_EV = "EVN200"; 
			break;
		case 1:
			Command. COMMAND_EV = "EVN167"; 
			break;
		case 2:
			Command. COMMAND_EV = "EVN133"; 
			break;
		case 3:
			Command. COMMAND_EV = "EVN100"; 
			break;
		case 4:
			Command. COMMAND_EV = "EVN067"; 
			break;
		case 5:
			Command. COMMAND_EV = "EVN033"; 
			break;
		case 6:
			Command. COMMAND_EV = "EV0"; 
			break;
		case 7:
			Command. COMMAND_EV = "EVP033"; 
			break;
		case 8:
			Command. COMMAND_EV = "EVP067"; 
			break;
		case 9:
			Command. COMMAND_EV = "EVP100"; 
			break;
		case 10:
			Command. COMMAND_EV = "EVP133"; 
			break;
		case 11:
			Command. COMMAND_EV = "EVP167"; 
			break;
		case 12:
			Command. COMMAND_EV = "EVP200"; 
			break;
		default:
			Command. COMMAND_EV = "EV0"; 
			break;
		} 
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Exposure", Command. COMMAND_EV),
		}));
		return url;
	}

	/**
	 * motion detection options
	 * @param
	 *      Off，Property = Off
	 *      Low，Property = Low
	 *      Middle，Property = Middle
	 *      High，Property = High
	 */
	public static URL commandSetmotiondetectionUrl(int id, String property) {
		// Sensitivity is sent under the GSensor property; unknown ids give 'Off'.
		if (property == null) {
			switch(id) {
			case 0: 
				Command. COMMAND_MTD = "Off"; 
				break;
			case 1:
				Command. COMMAND_MTD = "Low"; 
				break;
			case 2:
				Command. COMMAND_MTD = "Middle"; 
				break;
			case 3:
				Command. COMMAND_MTD = "High"; 
				break;
			default:
				Command. COMMAND_MTD = "Off"; 
				break;
			} 

		}else {
			Command. COMMAND_MTD = property;
		}
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("GSensor", Command. COMMAND_MTD),
		}));
		return url;
	}

	/**
	 * Delete video files that meet criteria
	 * @param
	 *      avi
	 *      jpg
	 */
	public static URL commandSetdeletefilesUrl(int id) {
		// Only ids 0 and 1 set the suffix; any other id reuses whatever
		// Command.COMMAND_DELETEFILES already holds. For example, id 1 yields the unencoded
		// property '$DCIM$*.jpg'.
		switch(id) {
		case 0: 
			Command. COMMAND_DELETEFILES = ".avi"; 
			break;
		case 1:
			Command. COMMAND_DELETEFILES = ".jpg"; 
			break;
		default:
			break;
		} 
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "del", buildArgumentList(new String[] {
				buildArgument("$DCIM$*" + Command. COMMAND_DELETEFILES),
		}));
		return url;
	}

	/**
	 * Delete a single file.
	 * @param
	 * file path, "/" is replaced by "$"
	 */
	public static URL commanddeletesinglefileUrl(String property) {
		// For example 'DCIM/100__DSC/A.MOV' becomes 'DCIM$100__DSC$A.MOV'. The replacement is
		// written '\\$' because a bare '$' is a group reference in a replaceAll replacement.
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "del", buildArgumentList(new String[] {
				buildArgument(property.replaceAll("/", "\\$")),
		}));
		return url;
	}	

	/**
	 * Play movie video file
	 * @param
	 * property = DCIM$100__DSC$
	 * <Video file name>.MOV
	 */
	public static URL commandPlayfilestreamingUrl(String property) {
		// The folder prefix is fixed, so property must be a bare file name; the full name is also
		// kept in Command.COMMAND_FILESTREAMING.
		Command. COMMAND_FILESTREAMING = "DCIM$100__DSC$" + property;
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "play", buildArgumentList(new String[] {
				buildArgument(Command. COMMAND_FILESTREAMING),
		}));
		return url;
	}

	/**
	 * Flicker frequency  options
	 * @param
	 *      50Hz,Property = 50Hz
	 *      60Hz,Property = 60Hz
	 */
	public static URL commandSetflickerfrequencyUrl(int id, String property) {
		// Unknown ids fall back to 50Hz.
		if (property == null) {
			switch(id) {
			case 0: 
				Command. COMMAND_FLICKER = "50Hz"; 
				break;
			case 1:
				Command. COMMAND_FLICKER = "60Hz"; 
				break;
			default:
				Command. COMMAND_FLICKER = "50Hz"; 
				break;
			} 
		}else {
			Command. COMMAND_FLICKER = property;
		}
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("Flicker", Command. COMMAND_FLICKER),
		}));
		return url;
	}

	/**
	 * White balance  options
	 * @param
	 *      Auto,Property = Auto
	 *      Daylight,Property =  Daylight
	 *      Cloudy,Property =  Cloudy
	 *      Fluorescent1,Property = Fluorescent1
	 *      Fluorescent2,Property =  Fluorescent2
	 *      Fluorescent3,Property =  Fluorescent3
	 *      Incandescent,Property =  Incandescent
	 */
	public static URL commandSetAWBUrl(int id, String property) {
		// Unknown ids fall back to Auto.
		if (property == null) {
			switch(id) {
			case 0: 
				Command. COMMAND_AWB = "Auto"; 
				break;
			case 1:
				Command. COMMAND_AWB = "Daylight"; 
				break;
			case 2:
				Command. COMMAND_AWB = "Cloudy"; 
				break;
			case 3:
				Command. COMMAND_AWB = "Fluorescent1"; 
				break;
			case 4:
				Command. COMMAND_AWB = "Fluorescent2"; 
				break;
			case 5:
				Command. COMMAND_AWB = "Fluorescent3"; 
				break;
			case 6:
				Command. COMMAND_AWB = "Incandescent"; 
				break;
			default:
				Command. COMMAND_AWB = "Auto"; 
				break;
			} 
		}else {
			Command. COMMAND_AWB = property;
		}
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "set", buildArgumentList(new String[] {
				buildArgument("AWB", Command. COMMAND_AWB),
		}));
		return url;
	}

	/**
	 * Reads the camera AP credentials and station slot 2 credentials in a single request with four
	 * properties.
	 */
	public static URL commandWifiInfoUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Net.WIFI_AP.SSID"),
				buildArgument("Net.WIFI_AP.CryptoKey"),
				buildArgument("Net.WIFI_STA.AP.2.SSID"),
				buildArgument("Net.WIFI_STA.AP.2.CryptoKey"),
		}));
		return url;
	}

	public static URL commandTimeStampUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Camera.Preview.MJPEG.TimeStamp.*"),
		}));
		return url;
	}

	/**
	 * getRTPS_AV1 maps the number in this reply to a stream URL.
	 */
	public static URL commandQueryAV1Url() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Camera.Preview.RTSP.av"),
		}));
		return url;
	}

	public static URL commandQueryCameraPreviewProperty() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Camera.Preview.*"),
		}));
		return url;
	}

	public static URL commandGetMenuSettingsValuesUrl() {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "get", buildArgumentList(new String[] {
				buildArgument("Camera.Menu.*"),
		}));
		return url;
	}
	/**
	 * Get the value of all menu settings
	 */
	public static Observable<String> getMenuSettingsValues() {
		// Returns the raw reply to the Camera.Menu.* wildcard for the caller to parse, or null
		// when the request failed.
		return httpGet(commandGetMenuSettingsValuesUrl()).map(new Func1<InputStream, String>() {
			@Override
			public String call(InputStream inputStream) {
				if (inputStream == null) {
					return null;
				}
				return Result.parseString(inputStream);
			}
		});
	}

	/**
	 * Unlike commanddeletesinglefileUrl, this prefixes the fixed DCIM$100__DSC$ folder and leaves
	 * slashes unchanged.
	 */
	public static URL commandDeleteFileUrl(String filename) {
		URL url = buildRequestUrl("/cgi-bin/Config.cgi", "del", buildArgumentList(new String[] {
				buildArgument("DCIM$100__DSC$" + filename ),
		}));
		return url;
	}

	/**
	 * Replaces the single listener, restores the restart budget and starts a receiver thread
	 * unless one is still running. A null listener is ignored and does not remove the current one.
	 */
	public static void setOnNotifyListner(onNotify listner) {
		if(listner == null)
			return;
		sIsUnplug = false;
		sRetryCount = 0;
		sListner = listner;
		if(sNotificationThread == null) {
			sNotificationThread = new NotificationThread();
			sNotificationThread.start();
		}else {
			if(!sNotificationThread.isAlive()) {
				sNotificationThread = new NotificationThread();
				sNotificationThread.start();
			}
		}
	}
	/**
	 * Counts receiver restarts since the last setOnNotifyListner; it is written both by the
	 * receiver thread and by the delayed restart.
	 */
	private static int sRetryCount = 0;
	/**
	 * Calls one to five each schedule a new receiver ten seconds later on RxJava's computation
	 * scheduler; the sixth call, and every call after it, schedules nothing.
	 */
	private static void resetNotifyListner() {

		if(++sRetryCount > MAX_RETRY_TIME) {
			return;
		}
		// restart the listener thread after 10 seconds
		Observable.just(0).delay(10,
				TimeUnit.SECONDS).subscribe(new Action1<Object>() {

					@Override
					public void call(Object arg0) {
						System.out.println("resetNotifyListner");
						sNotificationThread = new NotificationThread();
						sNotificationThread.start();	
					}
				});
	}

	/**
	 * Binds UDP port 49142 on all interfaces with broadcast enabled, then loops on receive,
	 * turning each datagram into a CURNAME/POWER map for the current listener.
	 */
	static private class NotificationThread extends Thread {
		@Override
		public void run() {
			super.run();
			// One buffer is reused for every datagram; bytes beyond the packet's current length
			// are stale and are never decoded.
			byte[] lmessage = new byte[1024*1024];
			DatagramPacket packet = null;
			DatagramSocket dSocket=null;
			try {
				System.out.println("--------------listern xxx notification............");
				packet = new DatagramPacket(lmessage, lmessage.length); 
				dSocket = new DatagramSocket(49142, InetAddress.getByName("0.0.0.0"));
				dSocket.setBroadcast(true);
				// A timeout of 0 means receive blocks until a datagram arrives and never times
				// out.
				dSocket.setSoTimeout(0);
				if(dSocket.isConnected()) {
					sRetryCount = 0;
					System.out.println("--------------listern notification......xxx......");
				}
				while(true){
					// receive shrinks the packet length to the size of each datagram, so the full
					// buffer length is restored before every call; otherwise one short packet
					// would truncate every later one.
					packet.setLength(lmessage.length);
					try{
						dSocket.receive(packet); 
						// Bytes are decoded with the platform default charset.
						String message = new String(packet.getData(), 0, packet.getLength());

						if(sListner != null) {
							Map<String, String> map = new HashMap<String, String>();
							try {
								// For a message 'CURNAME=AP' newline 'POWER=80', this stores 'AP'
								// under CURNAME= and '80' under POWER=; a missing marker throws
								// and that key is simply left out.
								map.put(BROADCAST_CURNAME, message.split(BROADCAST_CURNAME)[1].split(
										System.getProperty("line.separator"))[0]);
							}catch (Exception e) {

							}
							try {
								map.put(BROADCAST_POWER, message.split(BROADCAST_POWER)[1].split(
										System.getProperty("line.separator"))[0]);
							}catch (Exception e) {
							}
							// The listener runs on this receiver thread, so a slow handler delays
							// the next receive.
							sListner.onNotify(map);
						}

					}catch (InterruptedIOException e) {
						resetNotifyListner();
						System.out.println("---------listern-InterruptedIOException");     
					}
				}
			}catch (Exception e) {
				// Setup failures, such as the port already being bound, schedule a delayed
				// restart; the finally block closes the socket in every case.
				resetNotifyListner();
			} finally {
				System.out.println("-----finally");
				if(dSocket != null){
					dSocket.close(); 
				}
			}
		}
	}

	/**
	 * The default is the MJPEG-over-HTTP preview. The number after 'Camera.Preview.RTSP.av=' picks
	 * an RTSP path, so 2 gives /liveRTSP/v1 and 4 gives /liveRTSP/av4. Unknown numbers, missing
	 * markers or non-numeric text keep the MJPEG URL; only a null stream gives null.
	 */
	public static Observable<String> getRTPS_AV1(){
		return CameraAit.httpGet(CameraAit.commandQueryAV1Url())
				.map(new Func1<InputStream, String>() {
					@Override
					public String call(InputStream inputStream) {
						if (inputStream == null) {
							return null;
						}
						String resultString = Result.parseString(inputStream);
						String mUrl = "http://" + CameraAit.sIPAdd + "/cgi-bin/liveMJPEG";
						if (resultString != null) {
							try {
								int split = Integer.valueOf(resultString.split("Camera.Preview.RTSP.av=")[1].split(System.getProperty("line.separator"))[0]);
								switch (split){
								case 1:
									mUrl = "rtsp://" + CameraAit.sIPAdd + "/liveRTSP/av1";
									break;
								case 2:
									mUrl = "rtsp://" + CameraAit.sIPAdd + "/liveRTSP/v1";
									break;
								case 3:
									mUrl = "rtsp://" + CameraAit.sIPAdd + "/liveRTSP/av2";
									break;
								case 4:
									mUrl = "rtsp://" + CameraAit.sIPAdd + "/liveRTSP/av4";
									break;
								}
							}catch (Exception e) {
							}
							return mUrl;
						}
						return mUrl;
					}
				});
	}


	/**
	 * Listing root chosen by the latest getFileList call and read again when that call's reply is
	 * parsed.
	 */
	static String property = "DCIM";
	static String pic_property = "Picture";

	/**
	 * 'jpeg' lists Picture on N-version firmware and Photo otherwise, 'all' lists Event, and
	 * anything else lists DCIM; format is also passed through unencoded. N-version firmware adds
	 * backward=1. Up to 500 entries from index 0 are requested, and a failed request yields an
	 * empty Result rather than null.
	 */
	public static Observable<Result> getFileList(String format) {
		Log.i(TAG, "get file list");
		URL url = null;
		try {
			if(("jpeg".equals(format))){
				if(sIsNVersion){
					property = "Picture";
				}else{
					property = "Photo";
				}
			}else if("all".equals(format)){
				property = "Event";
			} else {
				property = "DCIM";
			}
			if(sIsNVersion){
				url = new URL("http://" + sIPAdd
						+ "/cgi-bin/Config.cgi?action=dir&backward=1&property=" + property + "&format=" + format + "&count=500&from=0");
			}else{
				url = new URL("http://" + sIPAdd
						+ "/cgi-bin/Config.cgi?action=dir&property=" + property + "&format=" + format + "&count=500&from=0");
			}			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return httpGet(url)
				.map(new Func1<InputStream, Result>() {
					@Override
					public Result call(InputStream inputStream) {
						if (inputStream == null) {
							return new Result();
						}
						return Result.parseResult(inputStream, property);
					}
				});
	}
	/**
	 * Flattens the listing into single FileInfoAit items; an empty list emits one null item, so
	 * subscribers still receive an onNext.
	 */
	public static Observable<FileInfoAit> getFileList2(String format) {
		Log.i(TAG, "get file list");
		return getFileList(format)
				.flatMap(new Func1<Result, Observable<? extends FileInfoAit>>() {
					@Override
					public Observable<? extends FileInfoAit> call(Result result) {
						if(result.getFiles().size() < 1){
							return Observable.just(null);
						}
						return Observable.from(result.getFiles());
					}
				});
	}

	/**
	 * filePath must start with '/', since it is appended directly after the host.
	 */
	public static String getFileURL(String filePath) {
		return "http://" + sIPAdd + filePath;
	}

	/**
	 * Sends any prebuilt command URL; the result is true only when a reply arrived and starts with
	 * '0'.
	 */
	public static Observable<Boolean> setCommandCamera(URL url) {
		return httpGet(url)
				.map(new Func1<InputStream, Boolean>() {
					@Override
					public Boolean call(InputStream inputStream) {
						if (inputStream == null) {
							return false;
						}
						String resultString = Result.parseString(inputStream);
						if (resultString != null) {
							return resultString.startsWith("0");
						}
						return false;
					}
				});
	}

	/**
	 * Files are fetched from the fixed /SD/Picture/ folder. filepath is appended unencoded and
	 * also becomes the local file name. A malformed URL gives an Observable that emits false.
	 */
	public static Observable<Boolean> downloadFile(String filepath, final String savePath) {
		String urlString = "http://" + sIPAdd + "/SD/Picture/" + filepath;
		final String fileName = filepath;
		try {
			URL url = new URL(urlString);
			Log.i(TAG, "url");
			return httpGet(url).map(new Func1<InputStream, Boolean>() {

				@Override
				public Boolean call(InputStream inputSteam) {
					return downloadFile(inputSteam, savePath, fileName);

				}

			});
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return Observable.just(false);
	}

	/**
	 * Streams into NAME.tmp and renames it to NAME only after the copy completes, so a partial
	 * file never appears under the final name. Both paths must stay inside savePath, so a name
	 * like '../x' returns false before anything is written. On any exception both files are
	 * deleted and false is returned; a null stream from a failed request ends the same way.
	 */
	private static boolean downloadFile(InputStream inputStream, String savePath, String fileName) {
		File tmpFile = null ;
		File saveFile = null;
		try {

			String path = savePath + "/" + fileName;
			File saveDir = new File(savePath);
			if (!isInsideDir(saveDir, new File(path)) || !isInsideDir(saveDir, new File(path + ".tmp"))) {
				return false;
			}
			tmpFile = new File(path + ".tmp");
			saveFile = new File(path);
			tmpFile.mkdirs();

			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);

			byte[] temp = new byte[1024];
			int i = 0;
			while((i = inputStream.read(temp)) != -1){
				fileOutputStream.write(temp, 0, i);
			}
			inputStream.close();    		
			fileOutputStream.flush();
			fileOutputStream.close();

			tmpFile.renameTo(saveFile);
			Log.i(TAG, "end download");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (tmpFile != null && tmpFile.exists()) {
				tmpFile.delete();
			}
			if (saveFile != null && saveFile.exists()) {
				saveFile.delete();
			}

		}
		return false;

	}

	/**
	 * Compares canonical paths, which resolve '..' and symbolic links. A separator is appended to
	 * the base, so for base /data/photos the sibling /data/photos2 is rejected, and so is the base
	 * itself.
	 */
	private static boolean isInsideDir(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * Syncs a local thumbnail folder with the camera. Local files whose names the camera no longer
	 * lists are deleted, then each camera file without a local copy is fetched and written under
	 * its own name. Nothing happens until the returned Observable is subscribed, and each fetch
	 * runs through its own inner subscription started inside map.
	 */
	public static Observable<Void> refreshThumbnailsRemote(String dir,
			String format) {
		//本地已有的缩略图列表
		final HashSet<String> hash = new HashSet<String>();
		String[] list = new File(dir).list();
		if (list != null) {
			for (String str: list) {
				hash.add(str);
			}
		}
		return getFileList(format)
				.flatMap(new Func1<Result, Observable<? extends FileInfoAit>>() {
					@Override
					public Observable<? extends FileInfoAit> call(Result result) {
						// An empty camera listing skips the cleanup, so local thumbnails are not
						// wiped when the camera reports nothing.
						if (result.getFiles() != null && result.getFiles().size() > 0) {
							//sd卡内的文件列表
							HashSet<String> sdhash = new HashSet<String>();
							for (FileInfoAit info: result.getFiles()) {
								sdhash.add(info.getName());
							}

							Iterator<String> iterator = hash.iterator();
							String name = null;
							while (iterator.hasNext()) {
								name = iterator.next();
								if(!sdhash.contains(name)) {
									//删除无用的
									new File(dir, name).delete();
								}
							}			
						}
						return Observable.from(result.getFiles());
					}})
				.filter(new Func1<FileInfoAit, Boolean>() {
					@Override
					public Boolean call(FileInfoAit t) {
						// Only camera files with no same-named local file are fetched; the local
						// snapshot is taken when refreshThumbnailsRemote is called, not when it is
						// subscribed.
						return !hash.contains(t.getName());
					}
				})
				.map(new Func1<FileInfoAit, Void>() {
					@Override
					public Void call(final FileInfoAit fileInfo) {
						final String fileName = fileInfo.getName();
						getThumbnail(fileInfo.getPath(), false)
						.map(new Func1<Result, Void>() {
							@Override
							public Void call(Result arg0) {
								// No thumbnail bytes means nothing is written for this file.
								if(arg0.getThrumbnail() == null) {
									return null;
								}
									File d = new File(dir);
									if (!d.exists()){
										d.mkdirs();
									}
									File file = new File(dir + "/" + fileName);
									try {
										// The file name comes from the camera listing, so the path
										// is checked to stay inside dir before anything is
										// written.
										if (!isInsideDir(d, file)) {
											return null;
										}
										FileOutputStream outputStream = new FileOutputStream(file);
										int offset = 0; 
										byte[] thrumbnail = arg0.getThrumbnail();
										int length = thrumbnail.length;     
										outputStream.write(thrumbnail, offset, length);    
										outputStream.flush();
										outputStream.close();
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									}
									System.out.println("----------------- done with " + fileName);
								return null;
							}
						}).delay(1, TimeUnit.SECONDS).subscribe();
						return null;
					}
				});
	}

	/**
	 * Mirrors src into target as JPEG thumbnails. Target files with no same-named src file are
	 * deleted on the caller's thread first. Then, on RxJava's io scheduler, each src file without
	 * a target copy becomes a bitmap written at JPEG quality 80 under the same name.
	 */
	public static void refreshThumbnailsLocal(String src, String target) {
		File f1 = new File(src);
		File f2 = new File(target);
		File[] files = f1.listFiles();
		File[] files2 = f2.listFiles();
		final HashSet<String> hash1 = new HashSet<String>();
		final HashSet<String> hash2 = new HashSet<String>();
		if (files != null) {
			for (File file: files) {
				hash1.add(file.getName());
			}
		}
		if(files2 != null) {
			for (File file: files2) {
				if(!hash1.contains(file.getName())){
					file.delete();
				}else{
					hash2.add(file.getName());
				}
			}
		}
		
		// An empty or unreadable src still lets the cleanup above delete every file in target.
		if (files == null || files.length == 0) {
			return;
		}
		Observable.from(files)
		.filter(new Func1<File, Boolean>() {
			@Override
			public Boolean call(File t) {
				return !hash2.contains(t.getName());
			}
		})
		.map(new Func1<File, Void>() {
			@Override
			public Void call(File file) {
				Bitmap bitmap = null;
				if (file.getName().endsWith(SUFFIX_PICTURE)) {
					//压缩图片
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes one pixel out of every 16 in each dimension, so a 4096x3072 photo
					// becomes 256x192, which keeps memory low.
					options.inSampleSize = 16;                 
					try {
						bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
					} catch (OutOfMemoryError err) {
						err.printStackTrace();
					}
				} else {
					// Names not ending in JPG are treated as video and get a micro-kind frame
					// thumbnail; a null bitmap from either path skips the file.
					bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
				}
				if (bitmap == null) {
					System.out.println("thumbnail error " + file.getName());
					return null;
				}

				File d = new File(target);
				if (!d.exists()){
					d.mkdirs();
				}
				try {
					File ftarget = new File(target + "/" + file.getName());
					FileOutputStream outputStream = new FileOutputStream(ftarget);
					// Video thumbnails are also written as JPEG data but keep the video file's
					// name.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
					outputStream.flush();
					outputStream.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}
		})
		.subscribeOn(Schedulers.io())
		.subscribe(new Observer<Object>() {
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
	 * String.replace changes every occurrence of 'SD', so '/SD/Normal/A.MOV' becomes
	 * '/thumb/Normal/A.MOV'.
	 */
	public static String getThumFileURL(String filePath) {
		String property = "thumb";
		filePath = filePath.replace("SD", property);
		filePath = "http://" + sIPAdd + filePath;
		return filePath;
	}
	/**
	 * 获取缩略图
	 */
	public static Observable<Result> getThumbnail(String filepath, final boolean isOri) {
		// The body is parsed by Result.parseResult with the thumbnail flag set;
		// refreshThumbnailsRemote reads the bytes back through getThrumbnail.
		URL url = null;
		try {
			url = new URL(getThumFileURL(filepath));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return httpGet(url)
				.map(new Func1<InputStream, Result>() {
					@Override
					public Result call(InputStream inputStream) {
						return Result.parseResult(inputStream, true);
					}
				});
	}

	/**
	 * Generic text request: returns the raw reply for any prebuilt URL, or null when the request
	 * failed.
	 */
	public static Observable<String> getStringResult(URL url) {
		return CameraAit.httpGet(url).map(new Func1<InputStream, String>() {
			@Override
			public String call(InputStream inputStream) {
				if (inputStream == null) {
					return null;
				}
				return Result.parseString(inputStream);
			}
		});
	}

	/**
	 * Returns a cold Observable, so the connection opens on the subscribing thread at
	 * subscription, not when this is called. The connect timeout is 3 s and the read timeout 60 s.
	 * retry(2) resubscribes after an error, giving up to three attempts; if all fail,
	 * onErrorReturn emits null and completes, which is why most mappers here check for a null
	 * stream.
	 */
	private static Observable<InputStream> httpGet(final URL url) {
		return Observable.create(new Observable.OnSubscribe<InputStream>() {
			@Override
			public void call(Subscriber<? super InputStream> sub) {
				try {
					Log.i(TAG, url.toString());
					URLConnection con = url.openConnection();
					con.setConnectTimeout(3000);
					con.setReadTimeout(60000);
					InputStream is = con.getInputStream();
					sub.onNext(is);
					sub.onCompleted();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					sub.onError(e);
				} catch (IOException e) {
					e.printStackTrace();
					sub.onError(e);
				}
				sub.onCompleted();
			}
		}).retry(2).onErrorReturn(new Func1<Throwable, InputStream>() {
			@Override
			public InputStream call(Throwable arg0) {
				arg0.printStackTrace();
				System.out.println("error............");
				return null;
			}
		});
	}
}
