/*
 * Decodes the periodic status reply into recording states, timers, volume and one status enum per
 * subsystem. parse reads fixed offsets 1 through 20 and skips byte 0, so the payload needs at
 * least 21 bytes. Each status byte is mapped to its Parameter enum by the matching Utils helper.
 */
package com.quademex.adas.bean;

import com.quademex.adas.constant.Parameter;
import com.quademex.adas.utils.Utils;

public class ResultHeartbeat {

    public Parameter.RecordStatsus cycleRecordStatsus;
    public Parameter.RecordStatsus eventRecordStatsus;
    /**
     * Raw signed byte from offset 3, with no unit or scaling applied here.
     */
    public byte temp;
    public short cycleRecordTimer;
    public short eventRecordTimer;
    public Parameter.Switch audioRecordStatus;
    public int systemVolume;
    public Parameter.HDRStatus hdrStatus;
    public Parameter.ADASStatus adasStatus;
    public Parameter.GSensorStatus gSensorStatus;
    public Parameter.GPSStatus gpsStatus;
    public Parameter.BlueToothStatus blueToothStatus;
    public Parameter.SDCardStatus sdCardStatus;
    public Parameter.CameraStatus cameraStatus;
    public Parameter.BatteryStatus batteryStatus;
    public Parameter.ExtPowerStatus extPowerStatus;
    public Parameter.AudioChipStatus audioChipStatus;
    public Parameter.SystemMode systemMode;

    public void parse(byte[] data) throws Exception {
        this.cycleRecordStatsus = Utils.onRecordStatsus(data[1]);
        this.eventRecordStatsus = Utils.onRecordStatsus(data[2]);
        this.temp = data[3];
        // The two timers are 2-byte shorts at 4 and 6. A value such as 0x8000 cannot fit a
        // positive short, so it reads as -32768.
        this.cycleRecordTimer = Utils.parseShort(data, 4);
        this.eventRecordTimer = Utils.parseShort(data, 6);
        // Byte 8 directly follows the second timer; the remaining fields take one byte each, from
        // 8 through 20.
        this.audioRecordStatus = Utils.onSwitch(data[8]);
        // Stored as a signed byte value, so wire values from 128 to 255 come out negative.
        this.systemVolume = data[9];
        this.hdrStatus = Utils.onHDRStatus(data[10]);
        this.adasStatus = Utils.onAdasStatus(data[11]);
        this.gSensorStatus = Utils.onGSensorStatus(data[12]);
        this.gpsStatus = Utils.onGpsStatus(data[13]);
        this.blueToothStatus = Utils.onBlueToothStatus(data[14]);
        this.sdCardStatus = Utils.onSdCardStatus(data[15]);
        this.cameraStatus = Utils.onCameraStatus(data[16]);
        this.batteryStatus = Utils.onBatteryStatus(data[17]);
        this.extPowerStatus = Utils.onExtPowerStatus(data[18]);
        this.audioChipStatus = Utils.onAudioChipStatus(data[19]);
        this.systemMode = Utils.onSystemMode(data[20]);
    }

    @Override
    public String toString() {
        // The output is labelled ResultConnection, not with the class name, so log searches must
        // use that text.
        return "ResultConnection [ CycleRecordStatsus=" + cycleRecordStatsus + ", EventRecordStatsus="
                + eventRecordStatsus + ", Temp=" + temp + ", CycleRecordTimer=" + cycleRecordTimer
                + ", EventRecordTimer=" + eventRecordTimer + ", AudioRecordStatus=" + audioRecordStatus
                + ", SystemVolume=" + systemVolume + ", HDRStatus=" + hdrStatus + ", ADASStatus=" + adasStatus
                + ", GSensorStatus=" + gSensorStatus + ", GPSStatus=" + gpsStatus + ", BlueToothStatus="
                + blueToothStatus + ", SDCardStatus=" + sdCardStatus + ", CameraStatus=" + cameraStatus
                + ", BatteryStatus=" + batteryStatus + ", ExtPowerStatus=" + extPowerStatus + ", AudioChipStatus="
                + audioChipStatus + ", SystemMode=" + systemMode + "]";
    }

}
