package com.quademex.ait.camera.bean;

/**
 * A file of an AIT camera's card: bare name, full path from "/SD/", size and
 * "yyyy-MM-dd HH:mm:ss" time.
 */
public class FileInfoAit {

	public String name;
	public String path;
	public long size;
	public String time;

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getTime() {
		return time;
	}
}
