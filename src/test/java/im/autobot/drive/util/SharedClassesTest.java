/*
 * Exercises the app's shared helpers, adapters and views outside any screen, each test building
 * its own inputs. Contacts are indexed as the contact screen does it, then sorted and looked up by
 * section. Weather is fetched from a local server, then the same request is repeated after the
 * server has stopped. Speech and location results are caught by listeners that write into
 * one-element arrays. The label wheel is checked for selecting on a first tap and acting on a
 * second.
 */
package im.autobot.drive.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.quademex.autobot.view.drivenew.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import im.autobot.drive.R;
import im.autobot.drive.adapter.ListViewContactAdapter;
import im.autobot.drive.adapter.ListViewMainAdapter;
import im.autobot.drive.common.OnCurrentLocationFixed;
import im.autobot.drive.ui.CycleWheelView;
import weather.WeatherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The rules the app's shared classes carry. */
@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void contactsAreSortedAndSectionedByPinyinInitial() {
        List<Contact> contacts = new ArrayList<Contact>();
        for (String name : new String[]{"张三", "123", "李四", "Amy"}) {
            Contact contact = new Contact();
            contact.setName(name);
            // as ContactActivity indexes them
            String initial = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
            contact.setLetter(initial.matches("[A-Z]") ? initial : "#");
            contacts.add(contact);
        }
        // The expected order puts letters A to Z first and "#" last: Amy (A), then the L name,
        // then the Z name, then 123.
        Collections.sort(contacts, new PinyinComparator());
        List<String> names = new ArrayList<String>();
        for (Contact contact : contacts) {
            names.add(contact.getName());
        }
        assertEquals(Arrays.asList("Amy", "李四", "张三", "123"), names);
        ListViewContactAdapter adapter = new ListViewContactAdapter(contacts, context);
        // Each lookup gives the first index whose letter matches: Z is at 2 and # at 3, while B,
        // with no contact, gives -1.
        assertEquals(2, adapter.getPositionForSection('Z'));
        assertEquals(3, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('B'));
    }

    @Test
    public void endlessHomeListMapsEveryPositionToARow() {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (String name : new String[]{"camera", "music", "phone"}) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("name", name);
            row.put("img", R.drawable.ic_mike);
            rows.add(row);
        }
        ListViewMainAdapter adapter = new ListViewMainAdapter(context, rows);
        int start = 1073741825 - 1; // MainActivity abroad: sRange 1
        // getCount must be larger than start, so positions this deep are valid.
        assertTrue(adapter.getCount() > start);
        // The test expects each position to map to itself modulo the row count: 1073741824 % 3 is
        // 1, so start gives the music row, and start + 2 gives 1073741826 % 3 = 0.
        assertSame(rows.get(1), adapter.getItem(start));
        assertSame(rows.get((start + 2) % 3), adapter.getItem(start + 2));
        // The view at start must bind the same music row and hide its state text.
        View view = adapter.getView(start, null, new FrameLayout(context));
        assertEquals("music", ((android.widget.TextView) view.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tv_state).getVisibility());
    }

    @Test
    public void routeTextsAreFormatted() {
        // Strategies 0 and 13 give different labels; times are in seconds, where 59 s reads as 1
        // minute, 3900 s as 1 hour 5 minutes, and 7200 s drops the minute part.
        assertEquals("速度优先", MapUtils.strategySwitch(0));
        assertEquals("推荐路线", MapUtils.strategySwitch(13));
        assertEquals("1分钟", MapUtils.timeSwitch(59));
        assertEquals("1小时5分钟", MapUtils.timeSwitch(3900));
        assertEquals("2小时", MapUtils.timeSwitch(7200));
        // Distances are in metres: under a kilometre they stay in metres, and 12345 becomes
        // kilometres with one decimal, 12.3.
        assertEquals("850米", MapUtils.distanceSwitch(850));
        assertEquals("12.3千米", MapUtils.distanceSwitch(12345));
    }

    @Test
    public void weatherComesFromTheServiceAndIsKept() throws Exception {
        WeatherServer server = new WeatherServer(0);
        server.start();
        try {
            SharedPreferenceUtils.saveAppSetting(context, "weather_url", server.getUrl());
            Map<String, String> weather = WeatherUtils.getWeatherObservable(context, "31.0", "121.0")
                    .toBlocking().single();
            assertEquals("上海", weather.get("citynamecn"));
            // Saving must copy the condition into the weather_condition setting and stamp
            // weather_time with a positive value.
            WeatherUtils.saveWeather(weather);
            assertEquals("多云", SharedPreferenceUtils.getAppSettingStr(context, "weather_condition", ""));
            assertTrue(SharedPreferenceUtils.getAppSharedPreference(context).getLong("weather_time", 0) > 0);
        } finally {
            server.stop();
        }
        // With the server gone the same request must complete empty rather than fail, because
        // singleOrDefault throws on an error and only gives null on an empty result.
        assertNull(WeatherUtils.getWeatherObservable(context, "31.0", "121.0").toBlocking().singleOrDefault(null));
    }

    @Test
    public void dictationIsReadAsText() {
        // A one-element array, so the anonymous listener can write the parsed text back.
        final String[] heard = new String[1];
        SpeechRecognizer recognizer = SpeechRecognizer.createRecognizer(context, null);
        recognizer.startListening(new RecognizerListener() {
            public void onVolumeChanged(int volume, byte[] data) {}
            public void onBeginOfSpeech() {}
            public void onEndOfSpeech() {}
            public void onResult(RecognizerResult result, boolean isLast) {
                heard[0] = XunFeiUtil.parseIatResult(result.getResultString());
            }
            public void onError(SpeechError error) {}
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {}
        });
        SpeechRecognizer.hear("导航 去 公司");
        // After the phrase is heard and the looper idles, onResult must have stored the parsed
        // text with the spaces removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("导航去公司", heard[0]);
    }

    @Test
    public void aFixIsHandedOverAndKept() {
        final Location[] fixed = new Location[1];
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Enables the network provider before the request; the location below is then simulated on
        // that same provider.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MapUtils.getCurrentLocationGD(context, new OnCurrentLocationFixed() {
            @Override
            public void OnCurrentLocationFixed(Location location) {
                fixed[0] = location;
            }
        });
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(30.5);
        location.setLongitude(114.3);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30.5, fixed[0].getLatitude(), 0);
        // The location must also be kept, its longitude saved as the text "114.3".
        assertEquals("114.3", SharedPreferenceUtils.getAppSettingStr(context, "lng", ""));
    }

    @Test
    public void wheelActsOnTheSecondTapOfALabel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CycleWheelView wheel = new CycleWheelView(activity, null);
        List<Map<String, Object>> labels = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 5; i++) {
            Map<String, Object> label = new HashMap<String, Object>();
            label.put("iv", R.drawable.ic_mike);
            label.put("iv_selected", R.drawable.ic_gps_home);
            label.put("value", R.string.cheche_voice);
            labels.add(label);
        }
        wheel.setLabels(labels);
        wheel.setWheelSize(5);
        wheel.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.iv_label_item_wheel_custom,
                R.id.tv_label_item_wheel_custom);
        // Five labels on a wheel of size 5, with label 2 selected.
        wheel.setSelection(2);
        final List<Integer> acted = new ArrayList<Integer>();
        wheel.setOnWheelItemClickListener(new CycleWheelView.WheelItemClickListener() {
            @Override
            public void onItemClick(int position, Map<String, Object> map) {
                // Records a tap only when it lands on the label already selected, so a first tap
                // that only moves the selection records nothing.
                if (position == wheel.getSelection()) {
                    acted.add(position);
                }
            }
        });
        // Tapping child 3 while label 2 is selected only moves the selection to 3, so nothing is
        // recorded.
        wheel.getChildAt(3).performClick();
        assertTrue(acted.isEmpty());
        assertEquals(3, wheel.getSelection());
        // After the move, child 2 is the selected label and reports position 3, so the listener
        // records 3.
        wheel.getChildAt(2).performClick();
        assertEquals(Arrays.asList(3), acted);
        try {
            // Size 4 must be rejected with CycleWheelViewException; fail() runs only if it is
            // accepted.
            wheel.setWheelSize(4);
            fail();
        } catch (CycleWheelView.CycleWheelViewException expected) {
        }
    }
}
