package im.autobot.drive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * A wheel of icon labels. Each label is a map with "iv" and "iv_selected" (drawable ids) and
 * "value" (string id). A tap is reported, then turns the wheel to the tapped label, so a
 * listener that acts only on the selection acts on the second tap.
 */
public class CycleWheelView extends CycleWheel<Map<String, Object>> {

	public interface WheelItemClickListener {
		void onItemClick(int position, Map<String, Object> map);
	}

	public static class CycleWheelViewException extends Exception {
		public CycleWheelViewException(String message) {
			super(message);
		}
	}

	private int mItemLayout;
	private int mImageViewId;
	private int mTextViewId;
	private WheelItemClickListener mClickListener;

	public CycleWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLabels(List<Map<String, Object>> labels) {
		setLabelList(labels);
	}

	public void setWheelItemLayout(int layout, int imageViewId, int textViewId) {
		mItemLayout = layout;
		mImageViewId = imageViewId;
		mTextViewId = textViewId;
		refresh();
	}

	public void setOnWheelItemClickListener(WheelItemClickListener listener) {
		mClickListener = listener;
	}

	@Override
	protected int itemLayout() {
		return mItemLayout;
	}

	@Override
	protected void bindItem(View item, Map<String, Object> label, boolean selected) {
		((ImageView) item.findViewById(mImageViewId))
				.setImageResource((Integer) label.get(selected ? "iv_selected" : "iv"));
		TextView text = (TextView) item.findViewById(mTextViewId);
		text.setText((Integer) label.get("value"));
		text.setTextColor(selected ? mLabelSelectColor : mLabelColor);
	}

	@Override
	protected void onTap(int position, Map<String, Object> label) {
		if (mClickListener != null) {
			mClickListener.onItemClick(position, label);
		}
		setSelection(position);
	}
}
