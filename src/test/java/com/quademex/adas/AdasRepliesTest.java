/*
 * Checks the ADAS library's byte-level pieces without any device: building and reading a framed
 * Message, the little-endian number helpers in Utils, and the parsers for heartbeat, file list,
 * configuration and card status replies. Each test builds a raw byte array with Utils' writers,
 * feeds it to the parser under test and checks the fields it reads back.
 */
package com.quademex.adas;

import com.quademex.adas.bean.Message;
import com.quademex.adas.bean.ResultConfig;
import com.quademex.adas.bean.ResultFileList;
import com.quademex.adas.bean.ResultHeartbeat;
import com.quademex.adas.bean.ResultSdCardStatus;
import com.quademex.adas.constant.ErrorCode;
import com.quademex.adas.constant.Parameter;
import com.quademex.adas.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The ADAS link's frames and the reply parsers (android.util.Log needs the Android runtime). */
@RunWith(RobolectricTestRunner.class)
public class AdasRepliesTest {

    @Test
    public void framesRoundTripAndEmptyRepliesAreNull() throws Exception {
        // A frame built with command 17, sub-command 1 and three data bytes must read back with
        // the same three fields.
        byte[] frame = new Message((byte) 17, (byte) 1, new byte[]{1, 2, 3}).toBytes();
        Message read = Utils.parseMessageFromInputStream(new ByteArrayInputStream(frame));
        assertEquals(17, read.msg_cmd);
        assertEquals(1, read.msg_sub);
        assertArrayEquals(new byte[]{1, 2, 3}, read.data);

        byte[] empty = new Message((byte) 1, (byte) 0, null).toBytes();
        // With no data the frame is 12 bytes of header only, and the reader returns null for it
        // rather than a Message with empty data.
        assertEquals(12, empty.length);
        assertNull(Utils.parseMessageFromInputStream(new ByteArrayInputStream(empty)));
    }

    @Test
    public void numbersAreLittleEndianAndShortInputGivesMinusOne() {
        // Little-endian: bytes 01 02 give 0x0201 and all four bytes give 0x80030201, read unsigned
        // so the top bit does not make the value negative. Too few bytes from the offset give -1.
        byte[] data = {0x01, 0x02, 0x03, (byte) 0x80};
        assertEquals(0x0201, Utils.parseShort(data, 0));
        assertEquals(0x80030201L, Utils.parseUnsignedInt(data, 0));
        assertEquals(-1, Utils.parseInt(new byte[]{0, 0, 0}, 0));
        assertEquals(-1, Utils.parseShort(data, 3));
    }

    @Test
    public void heartbeatReadsEachStatusAtItsOffset() throws Exception {
        // Byte 1 is the cycle-record state (1 is starting), bytes 4 and 5 the record timer (300),
        // byte 8 the audio switch and byte 18 the external power state (1 is not_access).
        byte[] data = new byte[21];
        data[1] = 1;
        Utils.short2byte((short) 300, data, 4);
        data[8] = 1;
        data[18] = 1;
        ResultHeartbeat heartbeat = new ResultHeartbeat();
        heartbeat.parse(data);
        assertEquals(Parameter.RecordStatsus.starting, heartbeat.cycleRecordStatsus);
        assertEquals(300, heartbeat.cycleRecordTimer);
        assertEquals(Parameter.Switch.ON, heartbeat.audioRecordStatus);
        assertEquals(Parameter.ExtPowerStatus.not_access, heartbeat.extPowerStatus);
    }

    @Test
    public void fileListStopsAtTheLastWholeRecord() {
        // A 4-byte total of 10, followed by two 16-byte records and 5 spare bytes. Each record
        // carries its index at offset 0 and its size (4096) at offset 12. The tail is shorter than
        // a record, so only two files are read; the second, with index 8, is named ending in
        // _image_00008.jpg.
        byte[] data = new byte[4 + 16 * 2 + 5];
        Utils.int2byte(10, data, 0, 4);
        for (int i = 0; i < 2; i++) {
            Utils.short2byte((short) (7 + i), data, 4 + 16 * i);
            data[6 + 16 * i] = 2;
            data[7 + 16 * i] = 2;
            data[8 + 16 * i] = 1;
            Utils.int2byte(4096, data, 12 + 16 * i, 4);
        }
        ResultFileList list = new ResultFileList();
        list.parseFileList(data);
        assertEquals(10, list.totalFileNumber);
        assertEquals(2, list.files.size());
        assertEquals(4096, list.files.get(0).size);
        assertTrue(list.files.get(1).getFileName().endsWith("_image_00008.jpg"));

        // Input shorter than the 4-byte total resets the count to 0 and empties the list.
        list.parseFileList(new byte[3]);
        assertEquals(0, list.totalFileNumber);
        assertTrue(list.files.isEmpty());
    }

    @Test
    public void configurationsAndCardStatusParse() throws Exception {
        // The SSID and password are null-terminated strings at offsets 0 and 50 of a 100-byte
        // block.
        byte[] wifi = new byte[100];
        Utils.string2byte("cam", wifi, 0);
        Utils.string2byte("secret", wifi, 50);
        ResultConfig.WifiCfg wifiCfg = new ResultConfig.WifiCfg();
        wifiCfg.parse(wifi);
        assertEquals("cam", wifiCfg.ssid);
        assertEquals("secret", wifiCfg.pswd);

        ResultConfig.GSensorCfg gsensor = new ResultConfig.GSensorCfg();
        // Levels map by ordinal: 0 is close and 2 is middle.
        gsensor.parse(new byte[]{0, 2});
        assertEquals(Parameter.Level.close, gsensor.wakeupSensitivity);
        assertEquals(Parameter.Level.middle, gsensor.emergeSensitivity);

        byte[] card = new byte[31];
        // -1 written as 4 bytes reads back as a total of 4294967295, so the field is unsigned.
        // Format code 5 maps to others_not_support, and byte 28 reads as 200, so the percentage is
        // unsigned too.
        Utils.int2byte(-1, card, 4, 4);
        card[1] = 5;
        card[28] = (byte) 200;
        ResultSdCardStatus status = new ResultSdCardStatus();
        status.parse(card);
        assertEquals(4294967295L, status.total);
        assertEquals(Parameter.SDCardFormat.others_not_support, status.sdCardFormat);
        assertEquals(200, status.cyclePercent);
    }

    @Test
    public void errorCodesAreDescribed() {
        // Known codes come back as a hex prefix plus text; unknown ones such as 0x3 give null.
        assertEquals("0x00000010 Device of Module is busy", ErrorCode.getErrorDescription(0x10L));
        assertNull(ErrorCode.getErrorDescription(0x3L));
    }
}
