package im.autobot.drive.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Locale;

import im.autobot.drive.R;

/**
 * App-wide helpers: the region switch, the first-run flags, network state, files, the recording
 * dot and the screen brightness.
 */
public class Tools {

	/** The China build's features (weather, navigation, voice in Chinese) follow the locale. */
	public static boolean isInChina(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return "CN".equalsIgnoreCase(locale.getCountry());
	}

	/** Whether the first-run guide was already shown through. */
	public static boolean IsAppGuide(Context context) {
		return context.getSharedPreferences("sp_app", Context.MODE_PRIVATE)
				.getBoolean("sp_app_guide_enabled", false);
	}

	/** The default navigation app: 0 AMap, 1 Baidu, 2 Google, -1 none chosen yet. */
	public static int ISGuideSet(Context context) {
		return context.getSharedPreferences("sp_app", Context.MODE_PRIVATE)
				.getInt("sp_app_guide_set_enabled", -1);
	}

	/** The safety notice; once the user agrees, "PromptOfUser" keeps it from showing again. */
	public static void showPromptDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.prompt_of_user_title)
				.setMessage(R.string.prompt_of_user)
				.setCancelable(false)
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferenceUtils.saveAppSetting(activity, "PromptOfUser", true);
					}
				})
				.show();
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/** Blinks the recording dot. */
	public static void startRecAnim(ImageView dot, LinearLayout layout) {
		AlphaAnimation blink = new AlphaAnimation(1f, 0f);
		blink.setDuration(500);
		blink.setRepeatMode(Animation.REVERSE);
		blink.setRepeatCount(Animation.INFINITE);
		dot.startAnimation(blink);
	}

	public static void stopRecAnim(ImageView dot, LinearLayout layout) {
		dot.clearAnimation();
	}

	/** The system brightness, 0 to 255. */
	public static int getScreenBrightness(Activity activity) {
		return Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/** Sets the brightness, 0 to 255, of this activity's window. */
	public static void saveScreenBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}
}
