/*
 * Decodes an SD-card status reply into the card state, its file system and space figures. parse
 * needs at least 31 bytes: two code bytes, a 2-byte reserved field, six 4-byte unsigned sizes from
 * offset 4 to 27, and three percentage bytes at 28 to 30.
 */
package com.quademex.adas.bean;

import com.quademex.adas.constant.Parameter;
import com.quademex.adas.utils.Utils;

public class ResultSdCardStatus {

    public Parameter.SDCardStatus sdCardStatus;
    public Parameter.SDCardFormat sdCardFormat;

    public int reserved;

    public long total;
    public long totalUsed;
    public long totalFree;
    public long cycleUsed;
    public long eventUsed;
    public long imageUsed;
    public int cyclePercent;
    public int eventPercent;
    public int imagePercent;

    public void parse(byte[] data) {
        this.sdCardStatus = Utils.onSdCardStatus(data[0]);
        // Every value other than 0 and 1 maps to others_not_support, so sdCardFormat is never null
        // after parse.
        switch (data[1]) {
            case 0:
                this.sdCardFormat = Parameter.SDCardFormat.FAT32;
                break;
            case 1:
                this.sdCardFormat = Parameter.SDCardFormat.exFAT;
                break;
            default:
                this.sdCardFormat = Parameter.SDCardFormat.others_not_support;
                break;
        }
        this.reserved = Utils.parseUnsignedShort(data, 2);
        // Unsigned 32-bit values are kept in long, so sizes of 2^31 and above stay positive.
        this.total = Utils.parseUnsignedInt(data, 4);
        this.totalUsed = Utils.parseUnsignedInt(data, 8);
        this.totalFree = Utils.parseUnsignedInt(data, 12);
        this.cycleUsed = Utils.parseUnsignedInt(data, 16);
        this.eventUsed = Utils.parseUnsignedInt(data, 20);
        this.imageUsed = Utils.parseUnsignedInt(data, 24);
        // Masking with 0xFF reads the byte as 0 to 255, e.g. 0xC8 gives 200 rather than -56.
        this.cyclePercent = (data[28] & 0xFF);
        this.eventPercent = (data[29] & 0xFF);
        this.imagePercent = (data[30] & 0xFF);

    }

    @Override
    public String toString() {
        return "ResultSdCardStatus [sdCardStatus=" + sdCardStatus + ", sdCardFormat=" + sdCardFormat + ", reserved="
                + reserved + ", total=" + total + ", totalUsed=" + totalUsed + ", totalFree=" + totalFree
                + ", cycleUsed=" + cycleUsed + ", eventUsed=" + eventUsed + ", imageUsed=" + imageUsed
                + ", cyclePercent=" + cyclePercent + ", eventPercent=" + eventPercent + ", imagePercent="
                + imagePercent + "]";
    }

}
