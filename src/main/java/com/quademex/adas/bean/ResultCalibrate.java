/*
 * Holds nine vehicle and camera calibration values decoded from a reply payload. parse reads them
 * as consecutive 2-byte shorts through Utils.parseShort at offsets 0, 2, ... 16, in
 * field-declaration order, so the payload needs at least 18 bytes.
 */
package com.quademex.adas.bean;

import com.quademex.adas.utils.Utils;

public class ResultCalibrate {

    public short vehicleID;

    public short cameraHeight;

    public short frontAxisOffset;

    public short headOffset;

    public short leftWheelOffset;

    public short rightWheelOffset;

    public short crossPositionX;

    public short crossPositionY;

    public short bottomLineY;

    /**
     * The offset of each field is twice its position, e.g. crossPositionX, the seventh field, is
     * read at 12. Reordering these lines changes which bytes land in which field.
     */
    public void parse(byte[] data) {
        this.vehicleID = Utils.parseShort(data, 0);
        this.cameraHeight = Utils.parseShort(data, 2);
        this.frontAxisOffset = Utils.parseShort(data, 4);
        this.headOffset = Utils.parseShort(data, 6);
        this.leftWheelOffset = Utils.parseShort(data, 8);
        this.rightWheelOffset = Utils.parseShort(data, 10);
        this.crossPositionX = Utils.parseShort(data, 12);
        this.crossPositionY = Utils.parseShort(data, 14);
        this.bottomLineY = Utils.parseShort(data, 16);
    }

    @Override
    public String toString() {
        // The output is labelled ResultCaliParm, not with the class name, so log searches must use
        // that text.
        return "ResultCaliParm [vehicleID=" + vehicleID + ", cameraHeight=" + cameraHeight + ", frontAxisOffset="
                + frontAxisOffset + ", headOffset=" + headOffset + ", leftWheelOffset=" + leftWheelOffset
                + ", rightWheelOffset=" + rightWheelOffset + ", crossPositionX=" + crossPositionX + ", crossPositionY="
                + crossPositionY + ", bottomLineY=" + bottomLineY + "]";
    }

}
