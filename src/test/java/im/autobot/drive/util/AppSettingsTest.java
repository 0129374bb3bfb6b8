/*
 * Checks the settings helpers directly against the application context, with no screen built
 * except where a dialog needs an activity. Locale-dependent results are checked under two
 * qualifier configurations. Reads and writes go through the helpers and the raw preference files,
 * to show both use the same files and keys. Robolectric gives each test fresh preferences, which
 * the default checks rely on.
 */
package im.autobot.drive.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.quademex.autobot.view.drivenew.SharedPreferenceUtil;
import com.quademex.autobot.view.drivenew.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import im.autobot.drive.common.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings rules that Tools, SharedPreferenceUtils and SharedPreferenceUtil carry. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaFollowsTheLocale() {
        // The qualifier sets the locale to zh-CN; the en-US case below must give false.
        assertTrue(Tools.isInChina(context));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void elsewhereIsNotChina() {
        assertFalse(Tools.isInChina(context));
    }

    @Test
    public void firstRunFlagsReadTheGuidePreferences() {
        // Before anything is written, the guide flag reads false and the guide step reads -1.
        assertFalse(Tools.IsAppGuide(context));
        assertEquals(-1, Tools.ISGuideSet(context));
        // Writes the same file and keys the helpers read; commit is synchronous, so the next reads
        // see the values.
        context.getSharedPreferences("sp_app", Context.MODE_PRIVATE).edit()
                .putBoolean("sp_app_guide_enabled", true).putInt("sp_app_guide_set_enabled", 2).commit();
        assertTrue(Tools.IsAppGuide(context));
        assertEquals(2, Tools.ISGuideSet(context));
    }

    @Test
    public void appSettingsShareOneFile() {
        // The two-argument getter must default to false for a missing key.
        assertFalse(SharedPreferenceUtils.getAppSetting(context, "AP_3G"));
        SharedPreferenceUtils.saveAppSetting(context, "AP_3G", true);
        SharedPreferenceUtils.saveAppSetting(context, "lat", "31.2");
        SharedPreferenceUtils.saveAppSettingInt(context, "sp_adas_setting_vehicel", 2);
        assertTrue(SharedPreferenceUtils.getAppSetting(context, "AP_3G", false));
        // Reading back through the raw SharedPreferences shows that boolean, string and int values
        // all land in the one file the helpers share.
        assertEquals("31.2", SharedPreferenceUtils.getAppSharedPreference(context).getString("lat", ""));
        assertEquals(2, SharedPreferenceUtils.getAppSettingInt(context, "sp_adas_setting_vehicel", 0));
    }

    @Test
    public void promptIsRememberedOnceAgreed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Tools.showPromptDialog(activity);
        // The setting must still be unset while the dialog waits, before the positive button is
        // tapped.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(SharedPreferenceUtils.getAppSetting(activity, "PromptOfUser"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets any work the click posted finish before the setting is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPreferenceUtils.getAppSetting(activity, "PromptOfUser"));
    }

    @Test
    public void lastSongIsKeptThroughTheApplication() {
        // The app singleton must be the Robolectric application, since the music ID helpers take
        // no context.
        assertSame(context, AppContext.getInstance());
        SharedPreferenceUtil.setLastPlayingMusicID(12);
        assertEquals(12, SharedPreferenceUtil.getLastPlayingMusicID());
    }

    @Test
    public void progressTimeIsMinutesAndSeconds() {
        // 125000 ms is 125 s, shown as 2 minutes and 05 with the seconds zero-padded; 3660000 ms
        // is 61 minutes, because minutes do not roll over into hours.
        assertEquals("2:05", TextUtil.getReadableProgressTime(125000));
        assertEquals("61:00", TextUtil.getReadableProgressTime(3660000));
    }
}
