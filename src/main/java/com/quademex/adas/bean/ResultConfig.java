/*
 * Groups decoders for the device's configuration replies, with one static nested class per
 * settings block. Each parse reads fixed byte offsets from the start of its payload and overwrites
 * public fields. Switch and level bytes become Parameter enums through Utils, while the
 * AudioPlayCfg bytes stay raw ints. Strings come from fixed-width slots read by Utils.parseString.
 * No parser checks the array length, so a payload must be at least as long as the highest offset
 * it reads.
 */
package com.quademex.adas.bean;

import com.quademex.adas.constant.Parameter;
import com.quademex.adas.utils.Utils;

public class ResultConfig {

    public static class ADASCfg {

        public Parameter.Switch adasEnable;

        public Parameter.Level ldwSensitivity;

        public Parameter.Level hwwSensitivity;

        public Parameter.Level fcwSensitivity;

        public Parameter.Switch vehicleStartEnable;

        /**
         * Needs 5 bytes: switches at 0 and 4, and the three sensitivity levels at 1 to 3 in field
         * order.
         */
        public void parse(byte[] data) {
            this.adasEnable = Utils.onSwitch(data[0]);
            this.ldwSensitivity = Utils.onLevel(data[1]);
            this.hwwSensitivity = Utils.onLevel(data[2]);
            this.fcwSensitivity = Utils.onLevel(data[3]);
            this.vehicleStartEnable = Utils.onSwitch(data[4]);
        }
    }

    public static class GSensorCfg {

        public Parameter.Level emergeSensitivity;

        public Parameter.Level wakeupSensitivity;

        public void parse(byte[] data) {
            // The wake-up level comes first in the payload even though emergeSensitivity is
            // declared first; swapping these two lines would exchange the settings.
            this.wakeupSensitivity = Utils.onLevel(data[0]);
            this.emergeSensitivity = Utils.onLevel(data[1]);
        }
    }

    public static class AudioPlayCfg {

        public int systemVolume;

        public int powerStateEnable;

        public int eventRecordEnable;

        public int photographyEnable;

        public int adasWarningEnable;

        public void parse(byte[] data) {
            // Bytes are signed and are not masked here, so a wire value of 200 is stored as -56.
            this.systemVolume = data[0];
            this.powerStateEnable = data[1];
            this.eventRecordEnable = data[2];
            this.photographyEnable = data[3];
            this.adasWarningEnable = data[4];
        }
    }

    public static class WifiCfg {

        public String ssid;

        public String pswd;

        public void parse(byte[] data) throws Exception {

            // Two 50-byte slots: the SSID at 0 to 49 and the password at 50 to 99, so data needs
            // 100 bytes.
            this.ssid = Utils.parseString(data, 0, 50);
            this.pswd = Utils.parseString(data, 50, 50);

        }

        @Override
        public String toString() {
            return "WifiCfg [ssid=" + ssid + ", pswd=" + pswd + "]";
        }

    }

    public static class RecordCfg {

        public Parameter.Resolution resolution;
        public int duration;
        public Parameter.Switch audioRecordEnable;
        public Parameter.Switch hdrEnable;
        public Parameter.Switch osdEnable;

        /**
         * @param data data[0] 0: 1080P, 1:720P ;<br>
         *            data[1] duration ;<br>
         *            data[2] audio record switch ;<br>
         *            data[3] HDR switch ;<br>
         *            data[4] OSD switch <br>
         */
        public void parse(byte[] data) {
            // Only 0 and 1 map to a resolution; any other byte leaves resolution unchanged, which
            // is null on a fresh object.
            switch (data[0]) {
                case 0:
                    this.resolution = Parameter.Resolution.resolution_1080P;
                    break;
                case 1:
                    this.resolution = Parameter.Resolution.resolution_720P;
                    break;
                default:
                    break;
            }
            // Signed byte, so a duration above 127 on the wire comes out negative.
            this.duration = data[1];
            this.audioRecordEnable = Utils.onSwitch(data[2]);
            this.hdrEnable = Utils.onSwitch(data[3]);
            this.osdEnable = Utils.onSwitch(data[4]);
        }

        @Override
        public String toString() {
            return "RecordCfg [Resolution=" + resolution + ", Duration=" + duration + ", AudioRecordEnable="
                    + audioRecordEnable + ", HdrEnable=" + hdrEnable + ", OsdEnable=" + osdEnable + "]";
        }
    }

    public static class VersionCfg {

        public String softwareVersion;

        public String hardwareVersion;

        public void parse(byte[] data) {
            // Two 10-byte slots, software at 0 and hardware at 10, so the payload needs 20 bytes.
            this.softwareVersion = Utils.parseString(data, 0, 10);
            this.hardwareVersion = Utils.parseString(data, 10, 10);
        }

        @Override
        public String toString() {
            return "VersionCfg [softwareVersion=" + softwareVersion + ", hardwareVersion=" + hardwareVersion + "]";
        }

    }

}
