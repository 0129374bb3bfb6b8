/*
 * Shows the current track and a five-slot wheel of playback controls, backed by a bound music
 * service. onCreate starts and binds the service, registers with EventBus and builds the wheel
 * labels. Once the service connects, its play list is copied into mMusics and the play/pause slot
 * and title are refreshed. Event handlers re-read service state, and wheel taps call the service.
 * labels1 is shared between the wheel and the refresh methods, which edit slots 2 and 3 in place
 * and then push the whole list back to the wheel.
 */
package im.autobot.drive.view.music;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.quademex.autobot.view.drivenew.MusicPlayerEvent;

import de.greenrobot.event.EventBus;

import im.autobot.drive.R;
import im.autobot.drive.bean.Music;
import im.autobot.drive.service.MusicPlayerService;
import im.autobot.drive.ui.CycleWheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicPlayActivity extends Activity {

	private TextView mSongName;
	private TextView mArtist;
	private TextView mTitleMS;

	private CycleWheelView mCycleWheelView;
	/**
	 * Holds the service from the binder, static so other classes can reach it through
	 * getMusicService; it is null until connection and again after disconnect.
	 */
	public static MusicPlayerService mMusicService;
	public static MusicPlayerService getMusicService() {
		return mMusicService;
	}

	List<Music> mMusics = new ArrayList<>();

	ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Binding completes asynchronously, so onCreate and the first onResume run before the
			// list exists; the list is replaced and the views refreshed here once the service is
			// reachable.
			mMusicService = ((MusicPlayerService.MusicBinder) service).getMusicPlayerService();
			mMusics.clear();
			mMusics.addAll(mMusicService.getPlayList());
			initPlayingStatus();
			initMusic();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mMusicService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheche_music);

		Intent service = new Intent(MusicPlayActivity.this, MusicPlayerService.class);
		// Starting the service as well as binding keeps it running after onDestroy unbinds, as
		// Android keeps a started service alive until it is stopped.
		startService(service);
		bindService(service, mServiceConnection, Service.BIND_AUTO_CREATE);
		// 注册事件
		EventBus.getDefault().register(this);

		mSongName = (TextView) findViewById(R.id.music_name_text);
		mArtist = (TextView) findViewById(R.id.artist_text);
		mTitleMS = (TextView) findViewById(R.id.tv_title);
		mTitleMS.setText(R.string.music);
		
		initWheeLView();

		// Must follow initWheeLView, because it writes into labels1 slot 3 and calls
		// mCycleWheelView.
		initPlayLoop();
	}

	/**
	 * Sets slot 3 to random when mLoopPreset is above 0, otherwise to repeat, then resubmits the
	 * labels so the wheel redraws.
	 */
	private void initPlayLoop() {
		
		if (MusicPlayerService.mLoopPreset > 0) {
			if (labels1.size()>0) {
				labels1.get(3).put("iv", R.drawable.ic_music_random);
				labels1.get(3).put("iv_selected", R.drawable.ic_music_random_pressed);
				labels1.get(3).put("value", R.string.cheche_music_random);
				mCycleWheelView.setLabels(labels1);
			}
		} else {
			if (labels1.size()>0) {
				labels1.get(3).put("iv", R.drawable.ic_music_repeat);
				labels1.get(3).put("iv_selected", R.drawable.ic_music_repeat_pressed);
				labels1.get(3).put("value", R.string.cheche_music_repeat);
				mCycleWheelView.setLabels(labels1);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Before the service connects, mMusics is empty and the title is left as it is.
		initMusic();
		
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销事件
		EventBus.getDefault().unregister(this);
		unbindService(mServiceConnection);
	}

	/**
	 * Mirrors the service state in slot 2: while playing it offers pause, otherwise play; it does
	 * nothing before binding.
	 */
	void initPlayingStatus() {
		if (mMusicService == null) {
			return;
		}
		if (mMusicService.isPlaying()) {
			if (labels1.size()>0) {
				labels1.get(2).put("iv", R.drawable.ic_music_stop);
				labels1.get(2).put("iv_selected", R.drawable.ic_music_stop_pressed);
				labels1.get(2).put("value", R.string.cheche_music_pause);
				mCycleWheelView.setLabels(labels1);
			}
		} else {
			if (labels1.size()>0) {
				labels1.get(2).put("iv", R.drawable.ic_music_play);
				labels1.get(2).put("iv_selected", R.drawable.ic_music_play_pressed);
				labels1.get(2).put("value", R.string.cheche_music_play);
				mCycleWheelView.setLabels(labels1);
			}
		}
	}

	void initMusic() {
		// A negative index, such as -1 when no track is chosen yet, shows the first track; an
		// index at or past the list size leaves the old text.
		int pos = MusicPlayerService.mCurrentIndex < 0 ? 0 : MusicPlayerService.mCurrentIndex;
		if (pos < mMusics.size()) {
			mSongName.setText(mMusics.get(pos).getName());
			mArtist.setText(mMusics.get(pos).getArtist());
		}
	}

	/**
	 * 监听选择的歌单
	 * 
	 * @param playlist
	 */
	public void onEvent(MusicPlayerEvent.Play playlist) {
		initPlayingStatus();
		initMusic();
	}

	/**
	 * 对应的歌单发生变化
	 * 
	 * @param singer
	 */
	public void onEvent(MusicPlayerEvent.ChangeOfMusics singer) {
		// Events that arrive before binding are ignored.
		if (null != mMusicService) {
			mMusics.clear();
			mMusics.addAll(mMusicService.getPlayList());
			initPlayingStatus();
		}
	}

	/**
	 * 更新mMusics
	 * 
	 * @param mode
	 */
	public void onEvent(MusicPlayerEvent.PlayMode mode) {
		mMusics.addAll(mMusicService.getPlayList());
		initPlayingStatus();
		return;
	}

	public void onEvent(MusicPlayerEvent.PlayStatePreset preset) {
		initPlayingStatus();
	}
	
	/**
	 * Five label maps keyed "iv", "iv_selected" and "value", one per wheel position: 0 previous, 1
	 * next, 2 play/pause, 3 loop mode, 4 list.
	 */
	List<Map<String, Object>> labels1 = new ArrayList<>();

	private void initWheeLView() {

		mCycleWheelView = (CycleWheelView) findViewById(R.id.cycleWheelView);
		
		// The three arrays are parallel by index and must stay the same length as the wheel size.
		int[] icons={R.drawable.ic_music_on, R.drawable.ic_music_next, R.drawable.ic_music_play, R.drawable.ic_music_repeat, R.drawable.ic_music_list};
		int[] icons_pressed={R.drawable.ic_music_on_pressed, R.drawable.ic_music_next_pressed, R.drawable.ic_music_play_pressed, R.drawable.ic_music_repeat_pressed, R.drawable.ic_music_list_pressed};
		int[] value={R.string.cheche_music_previous, R.string.cheche_music_next, R.string.cheche_music_play, R.string.cheche_music_repeat, R.string.cheche_music_list};
		
		for (int i=0; i<icons.length; i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("iv", icons[i]);
			map.put("iv_selected", icons_pressed[i]);
			map.put("value", value[i]);
			labels1.add(map);
		}
		mCycleWheelView.setLabels(labels1);

		try {
			mCycleWheelView.setWheelSize(5);
		} catch (CycleWheelView.CycleWheelViewException e) {
			e.printStackTrace();
		}

		mCycleWheelView.setLabelColor(0xffffffff);
		// Selection 2 puts the play/pause slot at the centre.
		mCycleWheelView.setSelection(2);
		
		mCycleWheelView.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.iv_label_item_wheel_custom, R.id.tv_label_item_wheel_custom);
		
		mCycleWheelView.setOnWheelItemClickListener(new CycleWheelView.WheelItemClickListener() {
			@Override
			public void onItemClick(final int position, final Map<String, Object> map) {
				System.out.println("=====xx=position=" + position + "==" + map.get("value"));
				// Only the selected item acts; for example, tapping position 4 while the selection
				// is 2 returns here.
				if (position != mCycleWheelView.getSelection()) {
					return;
				}
				switch (position) {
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
							// A negative index means no track has been chosen, so playNext starts
							// one instead of resuming.
							if (MusicPlayerService.mCurrentIndex < 0) {
								mMusicService.playNext();
							} else {
								mMusicService.play();
							}
						}
						initPlayingStatus();
						initMusic();
					} else {
						mMusics.addAll(mMusicService.getPlayList());
						Toast.makeText(MusicPlayActivity.this, R.string.local_no_music, Toast.LENGTH_SHORT).show();
					}
					break;
				case 3:
					// Toggles between 1 (random) and 0 (repeat); any value of 1 or more becomes 0.
					if (MusicPlayerService.mLoopPreset < 1) {
						MusicPlayerService.mLoopPreset = 1;
					} else {
						MusicPlayerService.mLoopPreset = 0;
					}
					initPlayLoop();
					break;
				case 4:
					startActivity(new Intent(MusicPlayActivity.this, MusicListActivity.class));
					break;
				default:
					break;
				}
			}
		});
	}
}
