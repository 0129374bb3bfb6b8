/*
 * Lists the call log with one row per number, ordered by each number's latest call. onCreate calls
 * the title and loadCalls hooks, which subclasses override, then shows the labels in mCalls and
 * maps a tap to its number. queryCalls and label are shared with subclasses.
 */
package im.autobot.drive.view.call;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import im.autobot.drive.R;

/**
 * The calls made and received, newest first, one row a number; a tap calls it back.
 */
public class RecentActivity extends Activity {

	/** Number to the name shown for it, in the order listed. */
	protected final Map<String, String> mCalls = new LinkedHashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_list);
		((TextView) findViewById(R.id.tv_title)).setText(title());
		// This must run before the adapter is built. The adapter receives a copy of the values, so
		// later changes to mCalls would not appear.
		loadCalls();
		// Keys and values are copied from the same LinkedHashMap in insertion order, so position i
		// of the list and of numbers always match.
		final List<String> numbers = new ArrayList<String>(mCalls.keySet());
		ListView list = (ListView) findViewById(R.id.lv_calls);
		list.setEmptyView(findViewById(R.id.tv_empty));
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.item_text, R.id.tv_text,
				new ArrayList<String>(mCalls.values())));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ACTION_CALL places the call directly, without a dialer screen in between.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numbers.get(position))));
			}
		});
	}

	protected int title() {
		return R.string.cheche_recent;
	}

	/** Fills mCalls from the call log. */
	protected void loadCalls() {
		Cursor cursor = queryCalls();
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String number = cursor.getString(1);
			// Because rows are newest first, keeping only the first sighting of a number orders
			// each number by its latest call.
			if (!mCalls.containsKey(number)) {
				mCalls.put(number, label(cursor.getString(0), number));
			}
		}
		cursor.close();
	}

	protected Cursor queryCalls() {
		return getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER }, null, null,
				CallLog.Calls.DATE + " DESC");
	}

	protected static String label(String name, String number) {
		// A missing or empty cached name shows the bare number. Otherwise the name and number are
		// joined by two spaces.
		return name == null || name.isEmpty() ? number : name + "  " + number;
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
