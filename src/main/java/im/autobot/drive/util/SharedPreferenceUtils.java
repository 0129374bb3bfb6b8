/*
 * Wraps one private preferences file with typed getters and setters for boolean, string and int
 * values. Every save uses commit, which writes before returning and blocks the calling thread
 * until then.
 */
package im.autobot.drive.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all kept in one preferences file.
 */
public class SharedPreferenceUtils {

	private static final String SP_APP_SETTING = "sp_app_setting";

	public static SharedPreferences getAppSharedPreference(Context context) {
		return context.getSharedPreferences(SP_APP_SETTING, Context.MODE_PRIVATE);
	}

	public static boolean getAppSetting(Context context, String key) {
		// A boolean that was never saved reads as false.
		return getAppSetting(context, key, false);
	}

	public static boolean getAppSetting(Context context, String key, boolean defValue) {
		return getAppSharedPreference(context).getBoolean(key, defValue);
	}

	public static void saveAppSetting(Context context, String key, boolean value) {
		getAppSharedPreference(context).edit().putBoolean(key, value).commit();
	}

	public static String getAppSettingStr(Context context, String key, String defValue) {
		return getAppSharedPreference(context).getString(key, defValue);
	}

	/**
	 * This shares its name with the boolean setter, and the argument type picks the overload.
	 * Reading a key back with a getter of another type than it was saved with throws
	 * ClassCastException.
	 */
	public static void saveAppSetting(Context context, String key, String value) {
		getAppSharedPreference(context).edit().putString(key, value).commit();
	}

	public static int getAppSettingInt(Context context, String key, int defValue) {
		return getAppSharedPreference(context).getInt(key, defValue);
	}

	public static void saveAppSettingInt(Context context, String key, int value) {
		getAppSharedPreference(context).edit().putInt(key, value).commit();
	}
}
