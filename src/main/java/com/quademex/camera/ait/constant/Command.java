package com.quademex.camera.ait.constant;

/**
 * The last values CameraAit's URL builders sent; COMMAND_DELETEFILES starts as the movie
 * extension.
 */
public class Command {

	public static String COMMAND_TIMESTRING;
	public static String COMMAND_MOVIERES;
	public static String COMMAND_IMAGERES;
	public static String COMMAND_EV;
	public static String COMMAND_MTD;
	public static String COMMAND_DELETEFILES = ".avi";
	public static String COMMAND_FILESTREAMING;
	public static String COMMAND_FLICKER;
	public static String COMMAND_AWB;
}
