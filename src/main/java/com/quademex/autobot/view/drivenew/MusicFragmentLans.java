/*
 * Landscape music screen that drives a shared MusicPlayerService and mirrors its state. onCreate
 * starts and binds the service. When the service connects, its playlist is copied into mMusics and
 * the track wheel is built from it. EventBus play events, clicks routed in by id, and wheel taps
 * then call the service. Each change refreshes the play and loop buttons, which live in the host
 * DriveActLans's mButtonList at indexes 2 and 3. A handler loop refreshes the elapsed time and
 * progress bar once a second while the fragment is resumed.
 */
package com.quademex.autobot.view.drivenew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import im.autobot.drive.R;
import im.autobot.drive.bean.Music;
import im.autobot.drive.service.MusicPlayerService;
import im.autobot.drive.ui.CycleWheelMusicView;
import im.autobot.drive.view.music.MusicListActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicFragmentLans extends Fragment {

	@Bind(R.id.cycleWheelView)
	CycleWheelMusicView mCycleWheelView;
	@Bind(R.id.tv_progress)
	TextView mTimeProgressTV;
	@Bind(R.id.tv_duration)
	TextView mTimeDurationTV;
	@Bind(R.id.progress_bar)
	ProgressBar mProgressBar;
	@Bind(R.id.iv_music_anim)
	ImageView mMusicAnimIV;

	private Activity mActivity;
	private static final int MESSAGE_REFRESH_SEEK_UI = 0;

	List<Music> mMusics = new ArrayList<>();
	/**
	 * Static, so every instance and any caller of getMusicService share the last connected
	 * service; it is null before connection and after disconnect.
	 */
	static MusicPlayerService mMusicService;

	public static MusicPlayerService getMusicService() {
		return mMusicService;
	}

	ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mMusicService = ((MusicPlayerService.MusicBinder) service).getMusicPlayerService();

			// Clearing before addAll keeps duplicates out when the service reconnects.
			mMusics.clear();
			mMusics.addAll(mMusicService.getPlayList());
			initPlayingStatus();

			// The wheel is built only for a non-empty playlist; otherwise it stays unconfigured
			// until a ChangeOfMusics event brings tracks.
			if (mMusics.size() > 0) {
				initWheeLView();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mMusicService = null;
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starting the service as well as binding keeps it running after onDestroy unbinds, so
		// playback can outlive this fragment.
		Intent intent = new Intent(getActivity(), MusicPlayerService.class);
		getActivity().startService(intent);
		getActivity().bindService(intent, mServiceConnection,
				Context.BIND_AUTO_CREATE);
		EventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_drive_music_lans, null);
		ButterKnife.bind(this, view);
		// mActivity must be set before initPlayLoop, which casts it to DriveActLans to reach the
		// button list.
		mActivity = getActivity();

		initPlayLoop();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the once-a-second refresh loop; onPause removes pending messages, so it runs only
		// while the fragment is resumed.
		mHandler.sendEmptyMessage(MESSAGE_REFRESH_SEEK_UI);
	}

	@Override
	public void onPause() {
		super.onPause();
		mHandler.removeMessages(MESSAGE_REFRESH_SEEK_UI);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		getActivity().unbindService(mServiceConnection);
	}

	public void onEvent(MusicPlayerEvent.Play event) {
		initPlayingStatus();

		// The current index can be negative or past the list, so a failed lookup is swallowed and
		// the wheel and duration keep their old values.
		try {
			mCycleWheelView.setSelection(MusicPlayerService.mCurrentIndex);
			mTimeDurationTV.setText(TextUtil.getReadableProgressTime(mMusics
					.get(MusicPlayerService.mCurrentIndex).getDuration()));
		} catch (Exception e) {
		}
	}

	public void onEvent(MusicPlayerEvent.ChangeOfMusics event) {
		if (mMusicService == null) {
			return;
		}
		mMusics.clear();
		mMusics.addAll(mMusicService.getPlayList());

		if (mMusics.size() > 0) {
			initWheeLView();
		}
		initPlayingStatus();
	}

	public void onEvent(MusicPlayerEvent.PlayStatePreset event) {
		initPlayingStatus();
	}

	/**
	 * Ids map to controls: 0 previous, 1 next, 2 play or pause, 3 loop mode toggle, 4 open the
	 * full music list.
	 */
	public void onClickListener(int id) {
		switch (id) {
		case 0:
			mMusicService.playLast();
			break;
		case 1:
			mMusicService.playNext();
			break;
		case 2:
			if (mMusics.size() > 0) {
				if (mMusicService.isPlaying()) {
					mMusicService.pause();
				} else {
					// A negative current index means no track has been chosen yet, so playNext
					// starts one instead of resuming.
					if (MusicPlayerService.mCurrentIndex < 0) {
						mMusicService.playNext();
					} else {
						mMusicService.play();
					}
				}
				initPlayingStatus();
			} else {
				// With an empty list, the playlist is reloaded from the service before the toast,
				// so the next press can play if tracks exist now.
				mMusics.addAll(mMusicService.getPlayList());
				Toast.makeText(mActivity, R.string.local_no_music,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			// Toggles between 0 and 1; any value of 1 or more becomes 0, then the loop button is
			// redrawn.
			if (MusicPlayerService.mLoopPreset < 1) {
				MusicPlayerService.mLoopPreset = 1;
			} else {
				MusicPlayerService.mLoopPreset = 0;
			}
			initPlayLoop();
			break;
		case 4:
			startActivity(new Intent(mActivity, MusicListActivity.class));
			break;
		}
	}

	private void initWheeLView() {
		mCycleWheelView.setLabels(mMusics);
		try {
			mCycleWheelView.setWheelSize(5);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mCycleWheelView.setLabelColor(Color.WHITE);
		mCycleWheelView.setLabelSelectColor(Color.WHITE);

		try {
			mCycleWheelView.setSelection(MusicPlayerService.mCurrentIndex);
			mTimeDurationTV.setText(TextUtil.getReadableProgressTime(mMusics
					.get(MusicPlayerService.mCurrentIndex).getDuration()));
		} catch (Exception e) {
		}

		mCycleWheelView.setOnWheelItemClickListener(new CycleWheelMusicView.WheelItemClickListener() {
			@Override
			public void onItemClick(int position, Music music) {
				// Tapping a different item selects it and plays it by its id; tapping the selected
				// item toggles pause and play instead.
				if (position != mCycleWheelView.getSelection()) {
					mCycleWheelView.setSelection(position);
					mMusicService.play(mMusics.get(position).getId());
				} else {
					if (mMusicService.isPlaying()) {
						mMusicService.pause();
					} else {
						mMusicService.play();
					}
					initPlayingStatus();
				}
			}
		});

		mCycleWheelView
				.setOnWheelItemSelectedListener(new CycleWheelMusicView.WheelItemSelectedListener() {
					@Override
					public void onItemSelected(int position, Music music) {
						// Plays only when the wheel settles on a track other than the current one,
						// so re-selecting the playing track does not restart it.
						if (position != MusicPlayerService.mCurrentIndex) {
							mMusicService.play(mMusics.get(position).getId());
						}
					}
				});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The elapsed time and percentage come from the service's current position against the
			// current track's duration. For example, 30000 ms into a 120000 ms track gives 25. A
			// zero duration, a bad index or a null service throws and is ignored.
			if (msg.what == MESSAGE_REFRESH_SEEK_UI) {
				try {
					Music music = mMusics
							.get(MusicPlayerService.mCurrentIndex);
					mTimeProgressTV.setText(TextUtil
							.getReadableProgressTime(mMusicService
									.getPlayCurrentPosition()));
					mProgressBar.setProgress(mMusicService
							.getPlayCurrentPosition() * 100
							/ music.getDuration());
				} catch (Exception e) {
				}
				// The next tick is scheduled even when the update failed, so the loop keeps
				// running until onPause removes it.
				mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_SEEK_UI, 1000);
			}
		}
	};

	void initPlayingStatus() {
		// Button 2 of the host is the play button; the host must be a DriveActLans or this cast
		// throws.
		View v = ((DriveActLans) mActivity).mButtonList.get(2);
		if (mMusicService == null) {
			return;
		}

		boolean isPlaying = mMusicService.isPlaying();
		// The animation image must hold an AnimationDrawable; it runs only while the service
		// reports playing.
		AnimationDrawable d = (AnimationDrawable) mMusicAnimIV.getDrawable();

		if (isPlaying) {
			d.start();
			ImageView iv = (ImageView) v.findViewById(R.id.iv);
			TextView tv = (TextView) v.findViewById(R.id.tv);
			iv.setImageResource(R.drawable.ic_music_stop_pressed);
			tv.setText(R.string.cheche_music_pause);
			((DriveActLans) mActivity).mButtonList.set(2, v);
		} else {
			d.stop();
			ImageView iv = (ImageView) v.findViewById(R.id.iv);
			TextView tv = (TextView) v.findViewById(R.id.tv);
			iv.setImageResource(R.drawable.ic_music_play_pressed);
			tv.setText(R.string.cheche_music_play);
			((DriveActLans) mActivity).mButtonList.set(2, v);
		}
	}

	void initPlayLoop() {
		// Button 3 shows random when mLoopPreset is above 0 and repeat otherwise; without a button
		// list the preset falls back to 0.
		if (((DriveActLans) mActivity).mButtonList != null) {
			View v = ((DriveActLans) mActivity).mButtonList.get(3);
			if (MusicPlayerService.mLoopPreset > 0) {
				ImageView iv = (ImageView) v.findViewById(R.id.iv);
				TextView tv = (TextView) v.findViewById(R.id.tv);
				iv.setImageResource(R.drawable.ic_music_random_pressed);
				tv.setText(R.string.cheche_music_random);
				((DriveActLans) mActivity).mButtonList.set(3, v);
			} else {
				ImageView iv = (ImageView) v.findViewById(R.id.iv);
				TextView tv = (TextView) v.findViewById(R.id.tv);
				iv.setImageResource(R.drawable.ic_music_repeat_pressed);
				tv.setText(R.string.cheche_music_repeat);
				((DriveActLans) mActivity).mButtonList.set(3, v);
			}
		} else {
			MusicPlayerService.mLoopPreset = 0;
		}
	}
}
