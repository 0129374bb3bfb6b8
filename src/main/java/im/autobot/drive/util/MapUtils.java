package im.autobot.drive.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import im.autobot.drive.common.OnCurrentLocationFixed;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The phone's location, and the texts of a computed route.
 */
public class MapUtils {

	/** How long a fix may take before the last known location is used instead. */
	private static final long FIX_TIMEOUT_MS = 15000;

	/**
	 * One fix from the location service, handed over once on the main thread; each fix is kept as
	 * the "lat"/"lng" settings. With no provider, or no fix in time, the last known location
	 * (possibly null) is handed over.
	 */
	public static void getCurrentLocationGD(final Context context, final OnCurrentLocationFixed callback) {
		final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		final Handler handler = new Handler(Looper.getMainLooper());
		final boolean[] answered = { false };
		final LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (answered[0]) {
					return;
				}
				answered[0] = true;
				SharedPreferenceUtils.saveAppSetting(context, "lat", String.valueOf(location.getLatitude()));
				SharedPreferenceUtils.saveAppSetting(context, "lng", String.valueOf(location.getLongitude()));
				callback.OnCurrentLocationFixed(location);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
				? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		try {
			manager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!answered[0]) {
					answered[0] = true;
					manager.removeUpdates(listener);
					callback.OnCurrentLocationFixed(getCurrentLocation(context));
				}
			}
		}, manager.isProviderEnabled(provider) ? FIX_TIMEOUT_MS : 0);
	}

	/** The newest last-known location of any provider, or null. */
	public static Location getCurrentLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getProviders(false)) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		return best;
	}

	/** The place's name, looked up off the main thread; "停留点" ("stay" abroad) when unknown. */
	public static Observable<String> getLocationName(final Context context, final double lat, final double lng) {
		final String unknown = Tools.isInChina(context) ? "停留点" : "stay";
		return Observable.fromCallable(new Callable<String>() {
			@Override
			public String call() {
				try {
					List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
					if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
						return addresses.get(0).getAddressLine(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return unknown;
			}
		}).subscribeOn(Schedulers.io());
	}

	/** The name of a route's strategy. */
	public static String strategySwitch(int strategy) {
		switch (strategy) {
			case 0:
				return "速度优先";
			case 1:
				return "避免收费";
			case 2:
				return "距离最短";
			default:
				return "推荐路线";
		}
	}

	/** A route's time in seconds as hours and minutes, e.g. "1小时5分钟". */
	public static String timeSwitch(int seconds) {
		int minutes = (seconds + 59) / 60;
		if (minutes < 60) {
			return minutes + "分钟";
		}
		return minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
	}

	/** A route's length in metres: "850米", or kilometres from 1000 m on, e.g. "12.3千米". */
	public static String distanceSwitch(int metres) {
		if (metres < 1000) {
			return metres + "米";
		}
		return String.format(Locale.US, "%.1f千米", metres / 1000f);
	}
}
