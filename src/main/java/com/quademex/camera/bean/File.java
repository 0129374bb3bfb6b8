package com.quademex.camera.bean;

import java.io.Serializable;

/**
 * A file on a camera's card (or a local copy): bare name, camera path, size in bytes and time.
 */
public class File implements Serializable {

    private String name;
    private String path;
    private long size;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
