/*
 * Reads mobile-data and Wi-Fi state from the system services, and opens the system Wi-Fi settings
 * screen.
 */
package im.autobot.drive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * The phone's mobile data and Wi-Fi.
 */
public class MobileUtil {

	public static boolean isMobileDataEnabled(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// True only when mobile data is actually connected, not merely switched on. A device that
		// reports no mobile network info gives false.
		return info != null && info.isConnected();
	}

	public static boolean isWifiEnabled(Context context) {
		// Looks up WifiManager through the application context rather than the caller's context.
		return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.isWifiEnabled();
	}

	public static void openWifiSettingActivity(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
}
