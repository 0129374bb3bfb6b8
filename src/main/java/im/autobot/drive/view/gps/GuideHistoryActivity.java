/*
 * Shows earlier destinations from two parallel, semicolon-separated settings and sends a tapped
 * one to the map. The address setting supplies the list rows and the lnglat setting supplies the
 * coordinates at the same index, so both must hold the same number of entries in the same order.
 */
package im.autobot.drive.view.gps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import im.autobot.drive.R;
import im.autobot.drive.util.SharedPreferenceUtils;

/**
 * The destinations searched before (the location_history_* settings, newest first); a pick goes
 * to the map as an EventSearch.
 */
public class GuideHistoryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_history);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.cheche_guide_history);
		String names = SharedPreferenceUtils.getAppSettingStr(this, "location_history_address", "");
		// Each entry is "lng,lat"; the click handler swaps the two into the latitude, longitude
		// order that EventSearch takes.
		final String[] places = SharedPreferenceUtils.getAppSettingStr(this, "location_history_lnglat", "").split(";");
		ListView list = (ListView) findViewById(R.id.lv_history);
		list.setEmptyView(findViewById(R.id.tv_empty));
		// An empty setting is special-cased because splitting "" yields one empty element, which
		// would show as a blank row.
		final String[] history = names.isEmpty() ? new String[0] : names.split(";");
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.item_text, R.id.tv_text, history));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String[] lngLat = places[position].split(",");
				EventBus.getDefault().post(new MapViewActivity.EventSearch(history[position],
						Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0])));
				// Closes the screen after posting, returning to whatever screen lies beneath.
				finish();
			}
		});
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
}
