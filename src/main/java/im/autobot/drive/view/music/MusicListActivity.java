/*
 * Lists the playlist held by MusicPlayerService and plays a tapped song. onCreate starts the
 * service and then binds to it; the adapter stays empty until onServiceConnected hands it the
 * service's list. The EventBus handlers only call notifyDataSetChanged, so rows are redrawn from
 * the items the adapter already holds.
 */
package im.autobot.drive.view.music;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quademex.autobot.view.drivenew.MusicListLansAdapter;
import com.quademex.autobot.view.drivenew.MusicPlayerEvent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import im.autobot.drive.R;
import im.autobot.drive.bean.Music;
import im.autobot.drive.service.MusicPlayerService;
import uk.co.ribot.easyadapter.EasyAdapter;

/**
 * The songs of the player's list; a tap plays that song. The playing song is marked as the
 * service marks it.
 */
public class MusicListActivity extends Activity {

	private MusicPlayerService mMusicService;
	private EasyAdapter<Music> mAdapter;

	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to the service's own binder class, which only works when the
			// service runs in the same process.
			mMusicService = ((MusicPlayerService.MusicBinder) service).getMusicPlayerService();
			mAdapter.setItems(mMusicService.getPlayList());
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mMusicService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_list);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.cheche_music_list);
		ListView list = (ListView) findViewById(R.id.lv_music);
		list.setEmptyView(findViewById(R.id.tv_empty));
		mAdapter = new EasyAdapter<Music>(this, MusicListLansAdapter.class);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps made before the service connects, or after it disconnects, are ignored.
				if (mMusicService != null) {
					mMusicService.play(mAdapter.getItem(position).getId());
				}
			}
		});
		Intent service = new Intent(this, MusicPlayerService.class);
		// Starting the service before binding keeps it running after this activity unbinds in
		// onDestroy.
		startService(service);
		bindService(service, mServiceConnection, Service.BIND_AUTO_CREATE);
		// Matched by unregister in onDestroy; without that, EventBus would keep delivering to, and
		// referencing, the finished activity.
		EventBus.getDefault().register(this);
	}

	/**
	 * EventBus finds these handlers by the method name onEvent and the parameter type; the event
	 * contents are not read.
	 */
	public void onEvent(MusicPlayerEvent.Play event) {
		mAdapter.notifyDataSetChanged();
	}

	public void onEvent(MusicPlayerEvent.ChangeOfMusics event) {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		unbindService(mServiceConnection);
	}
}
