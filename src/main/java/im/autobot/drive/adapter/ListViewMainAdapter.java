package im.autobot.drive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import im.autobot.drive.R;

/**
 * The home screen's tiles as an endless list: position p shows row p % size, so the list can
 * start far from both ends. Row keys: "img" (drawable id), "name", "state", "des1", "des2". The
 * selected position is drawn fully opaque, the others dimmed.
 */
public class ListViewMainAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	private final List<Map<String, Object>> mData;
	private int mSelected = -1;

	public ListViewMainAdapter(Context context, List<Map<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	public void setSelected(int position) {
		mSelected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return mData.get(position % mData.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : mInflater.inflate(R.layout.item_main, parent, false);
		Map<String, Object> row = getItem(position);
		((ImageView) view.findViewById(R.id.iv_img)).setImageResource((Integer) row.get("img"));
		setText(view, R.id.tv_name, row.get("name"));
		setText(view, R.id.tv_state, row.get("state"));
		setText(view, R.id.tv_des1, row.get("des1"));
		setText(view, R.id.tv_des2, row.get("des2"));
		view.setAlpha(position == mSelected ? 1f : 0.6f);
		return view;
	}

	private static void setText(View row, int id, Object text) {
		TextView view = (TextView) row.findViewById(id);
		view.setText(text == null ? "" : text.toString());
		view.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}
}
