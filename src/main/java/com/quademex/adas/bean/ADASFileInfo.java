/*
 * Describes one video or photo stored on the camera, and builds its file name and HTTP download
 * URL from public fields that callers such as ResultFileList fill in. getFileName joins the
 * timestamp from getDataString, the type tag, the five-digit index and the suffix. getDownloadPath
 * puts the camera address from CameraADAS, port 8080 and the path enum's directory in front of
 * that name. path, type and suffix must be set before these methods or toString run, because each
 * one dereferences them.
 */
package com.quademex.adas.bean;

import com.quademex.adas.CameraADAS;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ADASFileInfo {

    public int index;

    public Path path;

    public Type type;

    public Suffix suffix;

    public long size;

    /**
     * Seconds since the epoch, not a byte count; getDataString multiplies by 1000 to get
     * milliseconds.
     */
    public long data;

    public enum Type {
        _cycle("_cycle"), _event("_event"), _image("_image"), _small("_small"), all("all");

        private String type;

        public String getType() {
            return type;
        }

        Type(String type) {
            this.type = type;
        }
    };

    public enum Path {
        cycle("/video/cycle"), event("/video/event"), image("/image"), all("all");

        private String path;

        public String getPath() {
            return path;
        }

        Path(String path) {
            this.path = path;
        }
    }

    public enum Suffix {
        mp4(".mp4"), jpg(".jpg");

        private String suffix;

        public String getSuffix() {
            return suffix;
        }

        Suffix(String suffix) {
            this.suffix = suffix;
        }
    }

    /**
     * Reads data as whole seconds since the epoch and formats it in China's time (GMT+8), as the
     * camera names its files, e.g. data 0 gives a 1970-01-01_08-00-00 stamp.
     */
    public String getDataString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String date = sdf.format(new Date(data * 1000L));
        return date;
    }

    public String getFileName() {
        // E.g. data 0, type _event, index 42 and suffix mp4 give
        // 1970-01-01_08-00-00_event_00042.mp4.
        return getDataString() + type.getType() + "_" + parseIndex() + suffix.getSuffix();
    }

    public String parseIndex() {
        // Pads with zeros to at least five digits, so index 42 becomes 00042; an index above 99999
        // keeps all of its digits.
        return String.format("%05d", new Integer(index));
    }

    public String getDownloadPath() {
        return "http://" + CameraADAS.getsIPAdd() + ":8080" + path.getPath() + "/" + getFileName();
    }

    @Override
    public String toString() {
        return "FileInfo [index=" + index + ", path=" + path.getPath() + ", type=" + type.getType() + ", suffix="
                + suffix.getSuffix() + ", size=" + size + ", data=" + data + "]";
    }

}
