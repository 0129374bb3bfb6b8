/*
 * Builds one screen at a time in Robolectric and checks what it starts or hands on, mostly through
 * the intent it records, read back with next(). The test registers itself on the default EventBus
 * around each test, so map searches posted by the guide screens land in mSearch. Media, call log
 * and contacts rows are loaded through FakeProvider before a screen queries them. Services are
 * built and their binders registered by hand, so activities that bind reach that instance. The
 * application and the bus registration are the only state the tests share.
 */
package im.autobot.drive;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.quademex.autobot.view.drivenew.ContactsFragmentLans;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import de.greenrobot.event.EventBus;
import im.autobot.drive.activity.AboutAppActivity;
import im.autobot.drive.activity.MainActivity;
import im.autobot.drive.common.AppConfig;
import im.autobot.drive.service.MusicPlayerService;
import im.autobot.drive.view.call.CallActivity;
import im.autobot.drive.view.call.ContactActivity;
import im.autobot.drive.view.call.OftenActivity;
import im.autobot.drive.view.camera.CameraIndexActivity;
import im.autobot.drive.view.camera.CameraVideoListActivity;
import im.autobot.drive.view.camera.DownloadFileService;
import im.autobot.drive.view.camera.SetAutoBotCGuideActivity;
import im.autobot.drive.view.camera.VideoActivity;
import im.autobot.drive.view.gps.GuideBoardInActivity;
import im.autobot.drive.view.gps.GuideHistoryActivity;
import im.autobot.drive.view.gps.MapViewActivity;
import im.autobot.drive.view.music.MusicListActivity;
import im.autobot.drive.util.SharedPreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that issue 7 added, each doing its job, and the screens' mended slips. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The last search event received; it stays null unless a screen posted one during the test.
     */
    private MapViewActivity.EventSearch mSearch;

    @Before
    public void listen() {
        // Must run before the screen under test posts; EventBus finds onEvent by its name and
        // parameter type.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // The default bus is static across tests, so unregistering stops it from keeping this
        // instance and delivering to it later.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(MapViewActivity.EventSearch search) {
        mSearch = search;
    }

    /**
     * Pops the oldest intent the application recorded as started, or null when none is left, so a
     * missing start shows up as a NullPointerException in the caller.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void cameraHubOpensTheAlbumsAndSharesThePickedPhoto() {
        new File(AppConfig.DIR_CAMERA_PICTURE).mkdirs();
        Activity hub = Robolectric.buildActivity(CameraIndexActivity.class).setup().get();
        hub.findViewById(R.id.tv_photos).performClick();
        assertEquals(CameraVideoListActivity.class.getName(), next().getComponent().getClassName());
        // sIsPicture is static, so the photo-album choice made by the click is read from the class
        // rather than from the intent.
        assertTrue(CameraVideoListActivity.sIsPicture);
        hub.findViewById(R.id.tv_share).performClick();
        // Completes the pick: the intent the share tap started for a result is answered with
        // RESULT_OK and a path, and the hub must turn that into a send intent.
        shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", AppConfig.DIR_CAMERA_PICTURE + "a.JPG"));
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The send intent is aimed at one package, so the test checks its package name rather than
        // a chooser.
        assertEquals("com.tencent.mm", share.getPackage());
    }

    @Test
    public void albumListsThePhonesVideosAndPlaysOne() throws Exception {
        new File(AppConfig.DIR_CAMERA_MOVIE).mkdirs();
        new File(AppConfig.DIR_CAMERA_MOVIE + "clip.mp4").createNewFile();
        // Creates the service by hand and registers its binder for its component, so the album's
        // bindService connects to this instance.
        DownloadFileService downloads = Robolectric.buildService(DownloadFileService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadFileService.class),
                downloads.onBind(null));
        // Uses the screen's own static starter, then builds the album from the intent it recorded,
        // so the album sees the extras a real caller passes.
        CameraVideoListActivity.startActivity(app, true, false);
        Activity album = Robolectric.buildActivity(CameraVideoListActivity.class, next()).setup().get();
        RecyclerView videos = (RecyclerView) album.findViewById(R.id.rv_videos);
        // A RecyclerView makes no rows until it is measured and laid out; 480x800 leaves room for
        // the first row, so findViewHolderForAdapterPosition(0) is not null.
        videos.measure(0, 0);
        videos.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = videos.findViewHolderForAdapterPosition(0);
        assertEquals("clip.mp4", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        row.itemView.performClick();
        Intent play = next();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("file://" + AppConfig.DIR_CAMERA_MOVIE + "clip.mp4", play.getStringExtra("url"));
    }

    @Test
    public void cGuideWalksItsStepsToTheHomeScreen() {
        // Built without a step extra; the test expects Next to start step 2.
        Activity first = Robolectric.buildActivity(SetAutoBotCGuideActivity.class).setup().get();
        first.findViewById(R.id.tv_next).performClick();
        Intent step = next();
        assertEquals(2, step.getIntExtra("step", 0));
        // At step 4 Next must leave the guide for the home screen with FLAG_ACTIVITY_CLEAR_TASK,
        // which clears the task, so Back cannot return into the guide.
        Activity last = Robolectric.buildActivity(SetAutoBotCGuideActivity.class,
                new Intent(app, SetAutoBotCGuideActivity.class).putExtra("step", 4)).setup().get();
        last.findViewById(R.id.tv_next).performClick();
        Intent home = next();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void typedWordsGoToTheMapWhenNoPlaceIsKnown() {
        Activity board = Robolectric.buildActivity(GuideBoardInActivity.class,
                new Intent(app, GuideBoardInActivity.class).putExtra("Location", "121.47,31.23")).setup().get();
        ((TextView) board.findViewById(R.id.et_search)).setText("加油站");
        board.findViewById(R.id.tv_search).performClick();
        // With text that matches no known place, the event carries the text as its name and
        // latitude 0, and the board finishes.
        assertEquals("加油站", mSearch.name);
        assertEquals(0.0, mSearch.lat, 0);
        assertTrue(board.isFinishing());
    }

    @Test
    public void historyPickGoesToTheMap() {
        // The two settings are parallel ';'-separated lists: entry 1 is "机场" with "121.8,31.1",
        // longitude first, which the assertions below read back as lat 31.1 and lng 121.8.
        SharedPreferenceUtils.saveAppSetting(app, "location_history_address", "公司;机场");
        SharedPreferenceUtils.saveAppSetting(app, "location_history_lnglat", "121.4,31.2;121.8,31.1");
        Activity history = Robolectric.buildActivity(GuideHistoryActivity.class).setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_history);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals("机场", mSearch.name);
        assertEquals(31.1, mSearch.lat, 0);
        assertEquals(121.8, mSearch.lng, 0);
    }

    @Test
    public void musicListPlaysTheTappedSong() {
        // Two songs with _ID 1 and 2; the screen must list both, and tapping position 1 must play
        // ID 2.
        FakeProvider.serve(MediaStore.AUTHORITY)
                .row(MediaStore.Audio.Media._ID, 1, MediaStore.Audio.Media.TITLE, "晴天", MediaStore.Audio.Media.DISPLAY_NAME, "a.mp3",
                        MediaStore.Audio.Media.ALBUM, "", MediaStore.Audio.Media.ARTIST, "周杰伦", MediaStore.Audio.Media.DATA, "/music/a.mp3",
                        MediaStore.Audio.Media.SIZE, 1, MediaStore.Audio.Media.DURATION, 240000)
                .row(MediaStore.Audio.Media._ID, 2, MediaStore.Audio.Media.TITLE, "稻香", MediaStore.Audio.Media.DISPLAY_NAME, "b.mp3",
                        MediaStore.Audio.Media.ALBUM, "", MediaStore.Audio.Media.ARTIST, "周杰伦", MediaStore.Audio.Media.DATA, "/music/b.mp3",
                        MediaStore.Audio.Media.SIZE, 1, MediaStore.Audio.Media.DURATION, 200000);
        // Robolectric's media player only takes data sources it has info for; 200000 ms matches
        // the duration in the second row.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/b.mp3"), new ShadowMediaPlayer.MediaInfo(200000, 0));
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
                service.onBind(null));
        Activity songs = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        // Runs the work posted during setup before the list is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) songs.findViewById(R.id.lv_music);
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals(2, service.getCurrentPlayingSongID());
        assertTrue(service.isPlaying());
    }

    @Test
    public void oftenCalledNumbersComeMostFrequentFirst() {
        // Three calls, two of them to 1002, so 1002 ranks first; duplicates merge into one row,
        // giving two rows, and position 1 is 1001, called once.
        FakeProvider.serve(CallLog.AUTHORITY)
                .row(CallLog.Calls.CACHED_NAME, "张三", CallLog.Calls.NUMBER, "1001")
                .row(CallLog.Calls.CACHED_NAME, "李四", CallLog.Calls.NUMBER, "1002")
                .row(CallLog.Calls.CACHED_NAME, "李四", CallLog.Calls.NUMBER, "1002");
        Activity often = Robolectric.buildActivity(OftenActivity.class).setup().get();
        ListView list = (ListView) often.findViewById(R.id.lv_calls);
        // Each item is the name, two spaces, then the number.
        assertEquals("李四  1002", list.getAdapter().getItem(0));
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Tapping a row must place an ACTION_CALL to that row's number as a tel: URI.
        assertEquals("tel:1001", call.getDataString());
    }

    @Test
    public void contactTapDialsTheTappedContactOfTheFilteredList() {
        FakeProvider.serve(ContactsContract.AUTHORITY)
                .row(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "张三", ContactsContract.CommonDataKinds.Phone.NUMBER, "1001")
                .row(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "李四", ContactsContract.CommonDataKinds.Phone.NUMBER, "1002");
        Activity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ((TextView) contacts.findViewById(R.id.contact_search)).setText("张");
        ListView list = (ListView) contacts.findViewById(R.id.listView_contact);
        shadowOf(list).performItemClick(0);
        assertEquals("tel:1001", next().getDataString());
    }

    @Test
    public void callScreenHandsLandscapeToTheDashboardsPhoneMode() {
        Activity call = Robolectric.buildActivity(CallActivity.class).setup().get();
        // Copies the current configuration, changes only the orientation and calls
        // onConfigurationChanged directly, so the activity is not recreated.
        android.content.res.Configuration landscape = new android.content.res.Configuration(call.getResources().getConfiguration());
        landscape.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        call.onConfigurationChanged(landscape);
        // The handoff is read from the started intent's "to" extra, which must be 3; 0 is only the
        // fallback for a missing extra.
        assertEquals(3, next().getIntExtra("to", 0));
    }

    @Test
    public void aboutShowsTheVersion() {
        Activity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // The version line must match the quoted text exactly, label and version together.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void dashboardPhoneModeListsContactsAndOpensAll() {
        FakeProvider.serve(ContactsContract.AUTHORITY)
                .row(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "王五", ContactsContract.CommonDataKinds.Phone.NUMBER, "1003");
        // A bare FragmentActivity hosts the fragment, so no app screen is involved;
        // executePendingTransactions runs the add now, so getView() is not null.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactsFragmentLans fragment = new ContactsFragmentLans();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ListView list = (ListView) fragment.getView().findViewById(R.id.lv_contacts);
        assertEquals(1, list.getAdapter().getCount());
        // Calls the fragment's click handler directly with 4, which must open the full contact
        // screen.
        fragment.onClickListener(4);
        assertEquals(ContactActivity.class.getName(), next().getComponent().getClassName());
    }
}
