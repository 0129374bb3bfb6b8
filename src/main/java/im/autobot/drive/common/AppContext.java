package im.autobot.drive.common;

import android.app.Application;

/**
 * The application: keeps the one instance for the code that has no Context at hand.
 */
public class AppContext extends Application {

	private static AppContext sInstance;

	public static AppContext getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}
}
