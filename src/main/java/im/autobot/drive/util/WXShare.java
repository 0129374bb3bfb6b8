/*
 * Builds an ACTION_SEND intent for an image file or for a text link. Both go through send, which
 * aims the intent at the WeChat package alone.
 */
package im.autobot.drive.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import im.autobot.drive.R;

/**
 * Shares a picture or a link through the WeChat app.
 */
public class WXShare {

	private static final String WECHAT = "com.tencent.mm";

	public void sharePIC(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		send(context, intent);
	}

	public void shareURL(Context context, String url) {
		send(context, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url));
	}

	private void send(Context context, Intent intent) {
		// setPackage lets only that app receive the intent. NEW_TASK lets a context that is not an
		// activity start it.
		intent.setPackage(WECHAT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
		}
	}
}
