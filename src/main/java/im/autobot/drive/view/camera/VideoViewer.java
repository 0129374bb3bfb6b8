package im.autobot.drive.view.camera;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays a camera's live stream or a recorded clip (rtsp, http or file URL) through Android's
 * MediaPlayer. There is one player at a time, so isPlaying is static. When playback is ready the
 * handler gets a Message with arg1 1003.
 */
public class VideoViewer extends SurfaceView implements SurfaceHolder.Callback {

	public static final int MSG_PLAYBACK_READY = 1003;

	private static MediaPlayer sPlayer;

	private final Player mPlayer = new Player();
	private Handler mHandler;
	private SurfaceHolder mSurface;

	public VideoViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Replaces any player with one for url, started as soon as it is prepared when autoPlay is
	 * set. Android's player picks its own buffering, so cachingMs is not used.
	 */
	public void createPlayer(String url, boolean autoPlay, int cachingMs) {
		releasePlayer();
		final boolean start = autoPlay;
		MediaPlayer player = new MediaPlayer();
		sPlayer = player;
		try {
			player.setDataSource(getContext(), Uri.parse(url));
			if (mSurface != null) {
				player.setDisplay(mSurface);
			}
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (start) {
						mp.start();
					}
					if (mHandler != null) {
						Message message = mHandler.obtainMessage();
						message.arg1 = MSG_PLAYBACK_READY;
						mHandler.sendMessage(message);
					}
				}
			});
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Safe to call again; the player stays readable (at 0) afterwards. */
	public void releasePlayer() {
		if (sPlayer != null) {
			sPlayer.release();
			sPlayer = null;
		}
	}

	public Player getMediaPlayer() {
		return mPlayer;
	}

	/** The clip's length in milliseconds, 0 when not known. */
	public long getTotalTime() {
		try {
			return sPlayer == null ? 0 : Math.max(0, sPlayer.getDuration());
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	public static boolean isPlaying() {
		try {
			return sPlayer != null && sPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	public void pause() {
		if (isPlaying()) {
			sPlayer.pause();
		}
	}

	public void play() {
		if (sPlayer != null && !isPlaying()) {
			sPlayer.start();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurface = holder;
		if (sPlayer != null) {
			sPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurface = null;
	}

	/** The playing position, in milliseconds. */
	public static class Player {

		public long getTime() {
			try {
				return sPlayer == null ? 0 : sPlayer.getCurrentPosition();
			} catch (IllegalStateException e) {
				return 0;
			}
		}

		public void setTime(long time) {
			if (sPlayer != null) {
				sPlayer.seekTo((int) time);
			}
		}
	}
}
