/*
 * Binds Music items into the wheel, showing name and artist, with the selected song in the select
 * colour and the others faded. Taps are passed to the click listener without moving the selection.
 * A swipe turns the wheel in the base class, which then calls onTurned, and that notifies the
 * selected listener with the new selection.
 */
package im.autobot.drive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import im.autobot.drive.R;
import im.autobot.drive.bean.Music;

/**
 * A wheel of songs (name and artist). Taps are reported as they are; a swipe turns the wheel
 * and reports the song it stops on.
 */
public class CycleWheelMusicView extends CycleWheel<Music> {

	/**
	 * Gets the tapped song's index in the list; a tap leaves the selection where it is.
	 */
	public interface WheelItemClickListener {
		void onItemClick(int position, Music music);
	}

	/**
	 * Fired only after a swipe, with the song now in the middle.
	 */
	public interface WheelItemSelectedListener {
		void onItemSelected(int position, Music music);
	}

	private WheelItemClickListener mClickListener;
	private WheelItemSelectedListener mSelectedListener;

	public CycleWheelMusicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLabels(List<Music> labels) {
		// The list is kept by reference; later edits to it show only on the next refresh.
		setLabelList(labels);
	}

	public void setOnWheelItemClickListener(WheelItemClickListener listener) {
		mClickListener = listener;
	}

	public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
		mSelectedListener = listener;
	}

	@Override
	protected int itemLayout() {
		return R.layout.item_cyclewheel_music;
	}

	@Override
	protected void bindItem(View item, Music music, boolean selected) {
		TextView name = (TextView) item.findViewById(R.id.tv_name);
		TextView artist = (TextView) item.findViewById(R.id.tv_artist);
		name.setText(music.getName());
		artist.setText(music.getArtist());
		// Both texts take the colours the base class holds, so changing them through its setters
		// redraws them.
		name.setTextColor(selected ? mLabelSelectColor : mLabelColor);
		artist.setTextColor(selected ? mLabelSelectColor : mLabelColor);
		// Songs other than the selection are drawn half transparent.
		item.setAlpha(selected ? 1f : 0.5f);
	}

	@Override
	protected void onTap(int position, Music music) {
		// With no listener set, taps are ignored.
		if (mClickListener != null) {
			mClickListener.onItemClick(position, music);
		}
	}

	@Override
	protected void onTurned(int position, Music music) {
		// position equals the wheel's new selection.
		if (mSelectedListener != null) {
			mSelectedListener.onItemSelected(position, music);
		}
	}
}
