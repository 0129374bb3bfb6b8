/*
 * Drives the three camera client libraries, Camera, CameraAit and CameraADAS, end to end against a
 * DashcamServer listening on loopback and serving a temporary folder as its memory card.
 * startDevice puts one movie and one photo on the card in each library's folder layout, starts the
 * server and points all three libraries at 127.0.0.1. Each test sends real requests, then checks
 * the replies and the files they leave on the card or in the phone folder. All tests share the
 * card and the libraries' static addresses, so a test that changes an address must restore it.
 */
package com.quademex;

import com.quademex.adas.CameraADAS;
import com.quademex.adas.bean.ADASFileInfo;
import com.quademex.adas.bean.ResultConfig;
import com.quademex.adas.bean.ResultFileList;
import com.quademex.adas.bean.ResultHeartbeat;
import com.quademex.adas.constant.Parameter.Level;
import com.quademex.adas.constant.Parameter.RecordStatsus;
import com.quademex.adas.constant.Parameter.Switch;
import com.quademex.ait.camera.CameraAit;
import com.quademex.ait.camera.bean.FileInfoAit;
import com.quademex.camera.Camera;
import com.quademex.camera.bean.Result;
import com.quademex.camera.constant.ErrorCode;
import com.quademex.camera.constant.Parameter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import dashcam.DashcamServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The three dashcam libraries against the stand-in device on loopback. */
@RunWith(RobolectricTestRunner.class)
public class DashcamLibrariesTest {

    /**
     * Root of the card the device serves; tests may add files to it while running.
     */
    private static File card;
    /**
     * Download target standing for the phone's storage.
     */
    private static File phone;
    private static DashcamServer device;

    @BeforeClass
    public static void startDevice() throws Exception {
        // device is static, so this keeps a second server from being started if the setup runs
        // again in the same JVM.
        if (device != null) {
            return;
        }
        card = Files.createTempDirectory("card").toFile();
        phone = Files.createTempDirectory("phone").toFile();
        // Each library reads its own layout: CARDV for Camera, SD for CameraAit, and video and
        // image for CameraADAS. The contents are short texts so that downloads can be compared
        // byte for byte.
        write("CARDV/MOVIE/2016_0101_120000_001.MOV", "movie");
        write("CARDV/PHOTO/2016_0101_120500_001.JPG", "photo");
        write("SD/DCIM/MOV0001.MOV", "ait movie");
        write("SD/Picture/PIC0001.JPG", "ait photo");
        write("video/cycle/2016-01-01_12-00-00_cycle_00001.mp4", "adas movie");
        write("image/2016-01-01_12-01-00_image_00002.jpg", "adas photo");
        device = new DashcamServer(card);
        // The libraries only connect when a test sends a request, so setting their addresses after
        // the server starts is enough.
        device.start("127.0.0.1");
        Camera.setIPAddress("127.0.0.1");
        CameraAit.setIPAddress("127.0.0.1");
        CameraADAS.setsIPAdd("127.0.0.1");
    }

    private static void write(String path, String content) throws Exception {
        File file = new File(card, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
    }

    @Test
    public void cameraSettingIsReadBack() {
        // toBlocking().single() waits for the observable's one reply; the setting is then read
        // back from the command status map under command 2002, stored as the enum ordinal.
        assertTrue(Camera.setMovieRecordSize(Parameter.MovieSize.MOVIE_SIZE_720P).toBlocking().single());
        Result status = Camera.getCurrentCMDStatus().toBlocking().single();
        assertEquals(Parameter.MovieSize.MOVIE_SIZE_720P.ordinal(), status.getCmdStatus("2002").intValue());
        assertEquals(1L, Camera.getCardStatus().toBlocking().single().longValue());
    }

    @Test
    public void cameraFilesAreListedFetchedAndDeleted() throws Exception {
        List<com.quademex.camera.bean.File> files = Camera.getFileList().toBlocking().single().getFiles();
        // Only the CARDV movie and photo are listed, with the photo first, and paths come back in
        // the device's A:\ form with backslashes.
        assertEquals(2, files.size());
        com.quademex.camera.bean.File photo = files.get(0);
        assertEquals("2016_0101_120500_001.JPG", photo.getName());
        assertEquals("A:\\CARDV\\PHOTO\\2016_0101_120500_001.JPG", photo.getPath());

        // The thumbnail request returns the file's own bytes here, so the photo's text comes back
        // unchanged.
        assertArrayEquals("photo".getBytes(), Camera.getThumbnail(photo.getPath(), false).toBlocking().single().getThrumbnail());
        assertTrue(Camera.downloadFile(files.get(1).getPath(), phone.getPath()).toBlocking().single());
        assertEquals("movie", new String(Files.readAllBytes(new File(phone, "2016_0101_120000_001.MOV").toPath())));

        // A spare file is written so the delete does not remove the photo that the listing relies
        // on; deleting a name that is not there yields -1 rather than ErrorCode.OK.
        write("CARDV/PHOTO/2016_0101_130000_002.JPG", "spare");
        assertEquals(ErrorCode.OK, Camera.deleteFile("A:\\CARDV\\PHOTO\\2016_0101_130000_002.JPG").toBlocking().single().intValue());
        assertFalse(new File(card, "CARDV/PHOTO/2016_0101_130000_002.JPG").exists());
        assertEquals(-1, Camera.deleteFile("A:\\CARDV\\PHOTO\\none.JPG").toBlocking().single().intValue());
    }

    @Test
    public void cameraNotificationReachesTheListener() throws Exception {
        final BlockingQueue<String> heard = new ArrayBlockingQueue<String>(10);
        Camera.setOnNotifyListner(new Camera.onNotify() {
            @Override
            public void onNotify(String cmd, int status) {
                heard.add(cmd + ":" + status);
            }
        });
        String got = null;
        // The notification is resent up to 50 times with a 100 ms wait each, about five seconds in
        // all, because the listener's socket may not be ready for the first one.
        for (int i = 0; i < 50 && got == null; i++) {
            device.notifyRx("3020", 7);
            got = heard.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("3020:7", got);
    }

    @Test
    public void cameraRepliesThatFailOrCannotBeReadAreNotSuccess() {
        // A reply cut off mid-XML reports NETWORK_ERROR with an empty file list, and a null stream
        // gives no thumbnail rather than throwing.
        Result missing = Result.parseResult(new ByteArrayInputStream("<Function><Cmd>".getBytes()));
        assertEquals(ErrorCode.NETWORK_ERROR, missing.getStatus());
        assertTrue(missing.getFiles().isEmpty());
        assertNull(Result.parseResult(null, true).getThrumbnail());
        // Nothing listens at this address, so setMode yields false; the finally block restores the
        // shared address for the other tests.
        Camera.setIPAddress("127.0.0.9");
        try {
            assertFalse(Camera.setMode(Parameter.Mode.WIFI_APP_MODE_MOVIE).toBlocking().single());
        } finally {
            Camera.setIPAddress("127.0.0.1");
        }
    }

    @Test
    public void aitSettingIsReadBack() throws Exception {
        // The Edog switch is set and then found as a line of the menu settings text; deleting a
        // file that does not exist is refused.
        assertTrue(CameraAit.setCommandCamera(CameraAit.cmdSetEdogSWitchUrl("ON")).toBlocking().single());
        String menu = CameraAit.getMenuSettingsValues().toBlocking().single();
        assertTrue(menu.contains("Camera.Menu.Edog=ON\n"));
        assertFalse(CameraAit.setCommandCamera(CameraAit.commanddeletesinglefileUrl("/SD/Picture/none.JPG")).toBlocking().single());
    }

    @Test
    public void aitFilesAreListedAndDownloaded() {
        // File lists are filtered by type: jpeg returns only the Picture folder and mov only DCIM.
        List<FileInfoAit> files = CameraAit.getFileList("jpeg").toBlocking().single().getFiles();
        assertEquals(1, files.size());
        assertEquals("PIC0001.JPG", files.get(0).getName());
        assertEquals("/SD/Picture/PIC0001.JPG", files.get(0).getPath());
        assertEquals("MOV0001.MOV", CameraAit.getFileList("mov").toBlocking().single().getFiles().get(0).name);
        assertTrue(CameraAit.downloadFile("PIC0001.JPG", phone.getPath()).toBlocking().single());
        assertTrue(new File(phone, "PIC0001.JPG").isFile());
    }

    @Test
    public void aitNotificationReachesTheListener() throws Exception {
        final BlockingQueue<Map<String, String>> heard = new ArrayBlockingQueue<Map<String, String>>(100);
        CameraAit.setOnNotifyListner(new CameraAit.onNotify() {
            @Override
            public void onNotify(Map<String, String> map) {
                heard.add(map);
            }
        });
        Map<String, String> got = null;
        for (int i = 0; i < 50 && got == null; i++) {
            // Same resend loop as for Camera; the map holds the broadcast's current file name and
            // power state under the library's keys.
            device.notifyAit("PIC0002.JPG", "POWEROFF");
            got = heard.poll(100, TimeUnit.MILLISECONDS);
        }
        assertEquals("PIC0002.JPG", got.get(CameraAit.BROADCAST_CURNAME));
        assertEquals("POWEROFF", got.get(CameraAit.BROADCAST_POWER));
    }

    @Test
    public void adasHeartbeatFollowsRecording() {
        CameraADAS adas = CameraADAS.getInstance();
        // Turning fast cycle recording on should show up in the next heartbeat as recording
        // started.
        assertTrue(adas.setFastCyleRecord(Switch.ON).toBlocking().single());
        ResultHeartbeat heartbeat = adas.reqHeartbeat().toBlocking().single();
        assertEquals(RecordStatsus.start, heartbeat.cycleRecordStatsus);
    }

    @Test
    public void adasConfigurationIsReadBack() {
        CameraADAS adas = CameraADAS.getInstance();
        // Sensitivities are sent as Level ordinals and read back as Level values, wakeup first and
        // emergency second.
        assertTrue(adas.setGSensorCfg(Level.high.ordinal(), Level.low.ordinal()).toBlocking().single());
        ResultConfig.GSensorCfg gsensor = adas.getGsensorCfg().toBlocking().single();
        assertEquals(Level.high, gsensor.wakeupSensitivity);
        assertEquals(Level.low, gsensor.emergeSensitivity);
        assertEquals("SW1.0", adas.getADASVersion().toBlocking().single().softwareVersion);
    }

    @Test
    public void adasFilesAreListedAndDownloaded() throws Exception {
        CameraADAS adas = CameraADAS.getInstance();
        // Page 1 of the image folder holds the one ADAS photo; the later delete of index 99, which
        // does not exist, must be refused.
        ResultFileList images = adas.getFileList(ADASFileInfo.Path.image, ADASFileInfo.Type._image, 1).toBlocking().single();
        assertEquals(1, images.files.size());
        ADASFileInfo image = images.files.get(0);
        assertEquals("2016-01-01_12-01-00_image_00002.jpg", image.getFileName());
        assertTrue(adas.reqFileDownload(image, phone.getPath()).toBlocking().single());
        assertEquals("adas photo", new String(Files.readAllBytes(new File(phone, image.getFileName()).toPath())));
        assertFalse(adas.reqFileDelete(99).toBlocking().single());
    }
}
