package im.autobot.drive.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import im.autobot.drive.common.AppContext;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * The weather at a position, from the weather service, and the last one kept in the settings.
 * The service answers a JSON object with the keys temp, temp_range, qualityLevel, citynamecn and
 * condition; its address is the "weather_url" setting. Without an answer the observable ends
 * with no value, since its subscribers take only values.
 */
public class WeatherUtils {

	public static final String DEFAULT_WEATHER_URL = "http://weather.example/weather";

	private static final OkHttpClient CLIENT = new OkHttpClient();

	public static Observable<Map<String, String>> getWeatherObservable(final Context context,
			final String lat, final String lng) {
		return Observable.fromCallable(new Callable<Map<String, String>>() {
			@Override
			public Map<String, String> call() throws Exception {
				HttpUrl url = HttpUrl.parse(SharedPreferenceUtils.getAppSettingStr(context, "weather_url",
						DEFAULT_WEATHER_URL)).newBuilder()
						.addQueryParameter("lat", lat).addQueryParameter("lng", lng).build();
				Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
				try {
					if (!response.isSuccessful()) {
						throw new Exception("weather service answered " + response.code());
					}
					JSONObject json = new JSONObject(response.body().string());
					Map<String, String> weather = new HashMap<String, String>();
					for (Iterator<String> keys = json.keys(); keys.hasNext();) {
						String key = keys.next();
						weather.put(key, json.getString(key));
					}
					return weather;
				} finally {
					response.close();
				}
			}
		}).onErrorResumeNext(Observable.<Map<String, String>>empty());
	}

	/** Keeps the weather as "weather_<key>" settings, with the time as "weather_time". */
	public static void saveWeather(Map<String, String> weather) {
		SharedPreferences.Editor editor = SharedPreferenceUtils
				.getAppSharedPreference(AppContext.getInstance()).edit();
		for (Map.Entry<String, String> entry : weather.entrySet()) {
			editor.putString("weather_" + entry.getKey(), entry.getValue());
		}
		editor.putLong("weather_time", System.currentTimeMillis()).commit();
	}
}
