package im.autobot.drive.common;

import android.os.Environment;

/**
 * The app's folders on external storage. Each ends with "/" since file names are appended
 * directly; the media folders lie under DIR_CAMERA, the caches beside it.
 */
public class AppConfig {

	public static final String DIR_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AutoBot/";
	public static final String DIR_CAMERA = DIR_ROOT + "camera/";
	public static final String DIR_CAMERA_PICTURE = DIR_CAMERA + "picture/";
	public static final String DIR_CAMERA_MOVIE = DIR_CAMERA + "movie/";
	public static final String DIR_CAMERA_SHORTVIDEO = DIR_CAMERA + "shortvideo/";
	public static final String DIR_CACHE = DIR_ROOT + "cache/";
	public static final String DIR_THUMBNAILS_DOWNLOADED_PIC = DIR_ROOT + "thumbnails/downloaded/picture/";
	public static final String DIR_THUMBNAILS_DOWNLOADED_MOVIE = DIR_ROOT + "thumbnails/downloaded/movie/";
	public static final String DIR_THUMBNAILS_UNDOWNLOADED_PIC = DIR_ROOT + "thumbnails/undownloaded/picture/";
	public static final String DIR_THUMBNAILS_UNDOWNLOADED_MOVIE = DIR_ROOT + "thumbnails/undownloaded/movie/";
}
