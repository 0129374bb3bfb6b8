/*
 * Shows the camera's live video stream in a VideoViewer while the calibration guide is visible. It
 * also wires a title bar with three buttons: a back button that closes the screen, a tutorial link
 * that opens a region-dependent web page, and a next button that starts CalibrateActivity. The
 * player is created in every onResume and released in onPause and again in onDestroy, so the
 * stream only runs while the screen is in front. releasePlayer also resets the holder and the
 * video size fields.
 */
package im.autobot.drive.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quademex.adas.CameraADAS;

import im.autobot.drive.R;
import im.autobot.drive.util.Tools;

public class CalibrateGuideActivity extends Activity {

	@Bind(R.id.tv_title) TextView mTitleTV;
	@Bind(R.id.tv_share) TextView mInstructionVideoTV;
	@Bind(R.id.iv_back) ImageView mBackIV;
	@Bind(R.id.bt_next_step) Button mNextBT;
	@Bind(R.id.surface) VideoViewer mSurfaceView;

	private final String TAG = getClass().getSimpleName();

	private static final int HANDLER_BUFFER_START = 1;
	private static final int HANDLER_BUFFER_END = 2;
	private static final int HANDLER_SURFACE_SIZE = 3;

	/**
	 * Evaluated once, when the class is initialised, from CameraADAS.getsIPAdd(). An address that
	 * changes later is not picked up by this string.
	 */
	private static String sUrl = "rtsp://" + CameraADAS.getsIPAdd() + "/stream2";

	private static final int SURFACE_BEST_FIT = 0;

	private SurfaceHolder mSurfaceHolder = null;
	private int mVideoHeight;
	private int mVideoWidth;
	private int mCurrentSize = SURFACE_BEST_FIT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calibrate_guide);
		// Must follow setContentView, because the binder looks the views up in the inflated
		// layout; the bound fields stay null until this call.
		ButterKnife.bind(this);

		mTitleTV.setText(getString(R.string.camera_calibrate_title));
		mBackIV.setVisibility(View.VISIBLE);
		mInstructionVideoTV.setText(getString(R.string.camera_video_tutorial));
		mInstructionVideoTV.setVisibility(View.VISIBLE);
		mInstructionVideoTV.setTextColor(Color.parseColor("#FFFFFF"));
		mInstructionVideoTV.setTextSize(14);

		mInstructionVideoTV.setOnClickListener(new View.OnClickListener() {
			private Uri uri;

			@Override
			public void onClick(View view) {
				// The region check decides which of the two tutorial pages opens.
				if (Tools.isInChina(getApplicationContext()))
					uri = Uri.parse("http://guide.example/cali.html");
				else
					uri = Uri.parse("https://youtu.be/7nPS0iIS-Rk");

				// ACTION_VIEW lets the system choose an app, such as a browser, to show the URI.
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		mBackIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mNextBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts the calibration screen on top of this one, so pressing back returns here
				// and onResume recreates the player.
				startActivity(new Intent(CalibrateGuideActivity.this, CalibrateActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Pairs with releasePlayer in onPause, so the player is recreated each time the screen
		// returns to the front.
		initPlayer();
	}

	@Override
	public void onPause() {
		super.onPause();
		releasePlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called again even though onPause has already run releasePlayer. The null check inside
		// guards the view field.
		releasePlayer();
	}

	/**
	 * Releases the VideoViewer's player, drops the surface holder and zeroes the stored video
	 * width and height.
	 */
	private void releasePlayer() {
		Log.i(TAG, "release player");
		if (mSurfaceView != null)
			mSurfaceView.releasePlayer();
		mSurfaceHolder = null;

		mVideoWidth = 0;
		mVideoHeight = 0;
	}

	private void initPlayer() {
		// post queues player creation on the view's message queue, so it runs on the UI thread
		// after the current lifecycle callback returns.
		mSurfaceView.post(new Runnable() {
			@Override
			public void run() {
				if (!sUrl.startsWith("http")) {
					mSurfaceView.createPlayer(sUrl, true, 100);
				}
				else {
					mSurfaceView.createPlayer(sUrl, true, 10000);
				}
			}
		});

		// Keeps the display awake while this view is shown, so the screen does not time out during
		// calibration.
		mSurfaceView.setKeepScreenOn(true);
	}

	private void changeSurfaceSize() {
		int srceenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int srceenHeight = getWindowManager().getDefaultDisplay().getHeight();

		double aspectRatio = (double) mVideoWidth / (double) mVideoHeight;
		double srceenAspectRatio = (double) srceenWidth / (double) srceenHeight;

		int surfaceWidth = srceenWidth;
		int surfaceHeight = srceenHeight;

		switch (mCurrentSize) {
			case SURFACE_BEST_FIT:
				// fit the video inside the screen, keeping its aspect ratio
				if (srceenAspectRatio < aspectRatio)
					surfaceHeight = (int) ((double) surfaceWidth / aspectRatio);
				else
					surfaceWidth = (int) ((double) surfaceHeight * aspectRatio);

				break;
			default:
				break;
		}

		mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
		layoutParams.width = surfaceWidth;
		layoutParams.height = surfaceHeight;

		mSurfaceView.setLayoutParams(layoutParams);
		mSurfaceView.invalidate();
	}

}
