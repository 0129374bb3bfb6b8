/*
 * Lets the user type a place, looks it up with Android's Geocoder and returns the choice. onCreate
 * wires the search button to search and list taps to pick. search fills mPlaces and the adapter in
 * step, so a list position indexes the same Address in both. pick either posts the place to the
 * map or stores it as the home or office address, depending on the type extra, and then finishes.
 */
package im.autobot.drive.view.gps;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import im.autobot.drive.R;
import im.autobot.drive.util.SharedPreferenceUtils;

/**
 * A typed destination. The "Location" extra ("lng,lat") is where the search looks around. With
 * "type" "home" or "office" the picked place becomes that address (the location_home_* or
 * location_company_* settings); without it the place, or the words when nothing is found, goes
 * to the map as an EventSearch.
 */
public class GuideBoardInActivity extends Activity {

	/** How far around the current position, in degrees, places are looked for first. */
	private static final double SPAN = 1.0;

	private EditText mSearchET;
	/**
	 * Kept parallel to mAdapter: row i of the list shows the name of mPlaces.get(i).
	 */
	private final List<Address> mPlaces = new ArrayList<Address>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_board_in);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.cheche_guide_board);
		mSearchET = (EditText) findViewById(R.id.et_search);
		ListView list = (ListView) findViewById(R.id.lv_result);
		mAdapter = new ArrayAdapter<String>(this, R.layout.item_text, R.id.tv_text);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(mPlaces.get(position));
			}
		});
		findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(mSearchET.getText().toString().trim());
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

	/**
	 * Looks near the passed location first, then anywhere; previous results are cleared before
	 * each search.
	 */
	private void search(String words) {
		if (words.isEmpty()) {
			Toast.makeText(this, R.string.validation_null, Toast.LENGTH_SHORT).show();
			return;
		}
		mPlaces.clear();
		mAdapter.clear();
		try {
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());
			String location = getIntent().getStringExtra("Location");
			List<Address> found = null;
			if (location != null) {
				// The extra is longitude first. For "116.4,39.9" the box runs from latitude 38.9
				// to 40.9 and from longitude 115.4 to 117.4, with at most 10 results.
				String[] lngLat = location.split(",");
				double lng = Double.parseDouble(lngLat[0]);
				double lat = Double.parseDouble(lngLat[1]);
				found = geocoder.getFromLocationName(words, 10, lat - SPAN, lng - SPAN, lat + SPAN, lng + SPAN);
			}
			// A bounded search with no hits, or the lack of a location extra, falls back to an
			// unbounded search.
			if (found == null || found.isEmpty()) {
				found = geocoder.getFromLocationName(words, 10);
			}
			for (Address place : found) {
				mPlaces.add(place);
				mAdapter.add(name(place, words));
			}
		} catch (Exception e) {
			// A Geocoder failure or a malformed Location extra leaves mPlaces empty, so control
			// falls through to the no-result handling below.
			e.printStackTrace();
		}
		if (mPlaces.isEmpty()) {
			// Only a plain destination search hands the bare words to the map. A home or office
			// pick needs a real place with coordinates, so in that case a toast is shown and the
			// screen stays open.
			if (getIntent().getStringExtra("type") == null) {
				EventBus.getDefault().post(new MapViewActivity.EventSearch(words));
				finish();
			} else {
				Toast.makeText(this, R.string.no_search_result, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Prefers the feature name, then the first address line, then the typed words;
	 * getMaxAddressLineIndex is -1 when the Address has no lines.
	 */
	private static String name(Address place, String words) {
		if (place.getFeatureName() != null) {
			return place.getFeatureName();
		}
		return place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : words;
	}

	private void pick(Address place) {
		// The typed words are read again at pick time, so editing the box after a search changes
		// the fallback name.
		String name = name(place, mSearchET.getText().toString().trim());
		String type = getIntent().getStringExtra("type");
		if (type == null) {
			EventBus.getDefault().post(new MapViewActivity.EventSearch(name, place.getLatitude(), place.getLongitude()));
		} else {
			String key = "home".equals(type) ? "location_home" : "location_company";
			SharedPreferenceUtils.saveAppSetting(this, key + "_address", name);
			// Saved as "lng,lat", the same order as the Location extra; any type other than "home"
			// is stored as the office address.
			SharedPreferenceUtils.saveAppSetting(this, key + "_lnglat", place.getLongitude() + "," + place.getLatitude());
		}
		finish();
	}
}
