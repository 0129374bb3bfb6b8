/*
 * Drives the app from its launcher intent through each activity it starts, saves a PNG of every
 * screen, then checks the home list and its menu. Each activity is built from the intent
 * Robolectric recorded for the one before it. The chain ends when a screen starts nothing within a
 * second of idle time, or after five screens. The weather URL setting and the network location
 * provider are prepared before any activity is built. The server is stopped in finally, so a
 * screen that throws does not leave it running.
 */
package im.autobot.drive;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import im.autobot.drive.activity.AboutAppActivity;
import im.autobot.drive.activity.MainActivity;
import im.autobot.drive.util.SharedPreferenceUtils;
import weather.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android does: the launcher activity named in the manifest, then each screen it
 * hands over to, with the weather stand-in on loopback. Each screen shown is saved as a PNG in
 * target/screens/; the home screen's menu leads to About.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunTest {

    /**
     * The Robolectric application: settings are written through it, and the loop reads each next
     * intent from the starts it records.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherReachesTheHomeScreenWithItsTiles() throws Exception {
        WeatherServer weather = new WeatherServer(0);
        weather.start();
        SharedPreferenceUtils.saveAppSetting(app, "weather_url", weather.getUrl());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        List<Activity> shown = new ArrayList<Activity>();
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Stops on a null intent, meaning the last screen started nothing, or after five
            // screens, so two screens that start each other cannot loop forever.
            while (intent != null && shown.size() < 5) {
                // Builds whatever class the intent names and passes the intent itself, so its
                // extras reach the activity; setup() takes it through create, start and resume to
                // a visible state.
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                shown.add(activity);
                // Only the home screen gets a location, simulated after setup so a listener
                // registered while it was created or resumed can receive it.
                if (activity instanceof MainActivity) {
                    Location here = new Location(LocationManager.NETWORK_PROVIDER);
                    here.setLatitude(31.23);
                    here.setLongitude(121.47);
                    shadowOf(locations).simulateLocation(here);
                    waitForWeather((MainActivity) activity);
                }
                save(activity, shown.size());
                // Advances the main looper clock by one second, so delayed posts that start the
                // next screen have run before it is read.
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            weather.stop();
        }
        // The first screen must be the launcher activity, checked by class name, and the second
        // the home screen; shown.get(1) throws if the chain stopped after one screen.
        assertEquals("im.autobot.drive.activity.AppStart", shown.get(0).getClass().getName());
        assertTrue(shown.get(1) instanceof MainActivity);
        ListView tiles = (ListView) shown.get(1).findViewById(R.id.listview);
        assertTrue(tiles.getChildCount() > 0);
        @SuppressWarnings("unchecked")
        Map<String, Object> weatherTile = (Map<String, Object>) tiles.getAdapter().getItem(1073741825);
        assertEquals("多云", weatherTile.get("name"));
        // The loop drained the recorded starts before it stopped, so the intent read next is the
        // one this menu click records.
        shadowOf(shown.get(1)).clickMenuItem(1);
        assertEquals(AboutAppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The weather arrives from another thread; the home screen shows it on the main thread. */
    private static void waitForWeather(MainActivity home) throws InterruptedException {
        ListView tiles = (ListView) home.findViewById(R.id.listview);
        // Polls at most 100 times, 50 ms apart (about five seconds), while item 0 is still named
        // "weather"; if the name never changes it returns quietly, and the later assertion fails
        // instead.
        for (int i = 0; i < 100 && "weather".equals(((Map<?, ?>) tiles.getAdapter().getItem(0)).get("name")); i++) {
            Thread.sleep(50);
            // Each pass idles the main looper, so whatever the background thread posted to it
            // runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void save(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from getting a zero size, which it rejects, when the
        // decor view has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the images land under the working directory of the test run; mkdirs
        // does nothing if the directory exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        // The 1-based screen index prefixes each name, so the files sort in the order shown, e.g.
        // 1-AppStart.png.
        FileOutputStream out = new FileOutputStream(new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
