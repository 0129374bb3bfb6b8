/*
 * Reuses the recent-calls screen but fills mCalls differently. It counts how often each number
 * appears in the call log and keeps the ten numbers with the highest counts.
 */
package im.autobot.drive.view.call;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import im.autobot.drive.R;

/**
 * The numbers called most often (the ten most frequent in the call log), most frequent first.
 */
public class OftenActivity extends RecentActivity {

	private static final int MAX = 10;

	@Override
	protected int title() {
		return R.string.cheche_often;
	}

	@Override
	protected void loadCalls() {
		Cursor cursor = queryCalls();
		if (cursor == null) {
			return;
		}
		final Map<String, Integer> counts = new HashMap<String, Integer>();
		Map<String, String> labels = new HashMap<String, String>();
		List<String> numbers = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String number = cursor.getString(1);
			// Rows come newest first, so the first row seen for a number fixes both its label and
			// its starting place in numbers.
			if (!counts.containsKey(number)) {
				numbers.add(number);
				counts.put(number, 0);
				labels.put(number, label(cursor.getString(0), number));
			}
			counts.put(number, counts.get(number) + 1);
		}
		cursor.close();
		// A stable sort, so equally frequent numbers stay newest first.
		Collections.sort(numbers, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				// A higher count sorts first. For counts 5 and 3 this returns 3 - 5 = -2, which
				// puts the number with 5 calls ahead.
				return counts.get(b) - counts.get(a);
			}
		});
		for (String number : numbers.subList(0, Math.min(MAX, numbers.size()))) {
			mCalls.put(number, labels.get(number));
		}
	}
}
