package im.autobot.drive.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the media scanner about the app's pictures and videos, so the gallery shows them.
 */
public class ImageManager {

	public static void scanPhotoFromDir(Context context, String dir) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				scanPhoto(context, file.getAbsolutePath());
			}
		}
	}

	public static void scanPhoto(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
