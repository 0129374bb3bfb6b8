/*
 * Lays out up to wheelSize labels horizontally, centred on mSelection, and rebuilds them all on
 * every change through refresh. Subclasses supply the item layout and binding, and receive taps
 * through onTap and swipes through onTurned. The touch handlers share mDownX. The intercept
 * handler claims a gesture only once it moves past the touch slop, so taps still reach each item's
 * click listener.
 */
package im.autobot.drive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A circular row of labels, wheelSize of them shown, centred on the selection. A sideways swipe
 * turns the wheel by one label; a tap is handed to the subclass.
 */
abstract class CycleWheel<T> extends LinearLayout {

	/**
	 * Held by reference: setLabelList keeps the caller's list.
	 */
	protected List<T> mLabels = new ArrayList<T>();
	/**
	 * Must stay odd and at least 3, so that a full wheel has one middle label.
	 */
	protected int mWheelSize = 5;
	protected int mSelection;
	protected int mLabelColor = 0xffffffff;
	protected int mLabelSelectColor = 0xffffd600;
	/**
	 * Horizontal travel beyond this distance counts as a swipe rather than a tap.
	 */
	private final int mTouchSlop;
	private float mDownX;

	CycleWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The layout of one label. */
	protected abstract int itemLayout();

	/**
	 * Called for each visible label on every refresh, with selected true for the single label at
	 * mSelection.
	 */
	protected abstract void bindItem(View item, T label, boolean selected);

	/**
	 * position is the label's index in mLabels, not its slot on screen.
	 */
	protected abstract void onTap(int position, T label);

	/** Called after a swipe turned the wheel. */
	protected void onTurned(int position, T label) {
	}

	public void setWheelSize(int size) throws CycleWheelView.CycleWheelViewException {
		// A size of 4 or 1 is rejected; 5 is accepted.
		if (size < 3 || size % 2 == 0) {
			throw new CycleWheelView.CycleWheelViewException("the wheel size must be odd and at least 3: " + size);
		}
		mWheelSize = size;
		refresh();
	}

	public void setLabelColor(int color) {
		mLabelColor = color;
		refresh();
	}

	public void setLabelSelectColor(int color) {
		mLabelSelectColor = color;
		refresh();
	}

	public void setSelection(int position) {
		if (mLabels.isEmpty()) {
			return;
		}
		// Wraps into 0..size-1 in both directions: with 5 labels, -1 gives 4 and 6 gives 1. With
		// no labels, the call is ignored.
		mSelection = (position % mLabels.size() + mLabels.size()) % mLabels.size();
		refresh();
	}

	public int getSelection() {
		return mSelection;
	}

	protected void setLabelList(List<T> labels) {
		mLabels = labels;
		refresh();
	}

	protected void refresh() {
		removeAllViews();
		int count = mLabels.size();
		// A zero layout id shows nothing until a subclass provides one.
		if (count == 0 || itemLayout() == 0) {
			return;
		}
		int shown = Math.min(mWheelSize, count);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < shown; i++) {
			// Example: with 10 labels, selection 0 and 5 shown, the positions are 8, 9, 0, 1, 2.
			// With fewer labels than the wheel size, each label appears once, and for an even
			// count the selection sits just right of centre.
			final int position = ((mSelection - shown / 2 + i) % count + count) % count;
			View item = inflater.inflate(itemLayout(), this, false);
			bindItem(item, mLabels.get(position), position == mSelection);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTap(position, mLabels.get(position));
				}
			});
			// Zero width with weight 1 gives every label an equal share of the row.
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		}
		// Only a horizontal move past the slop is taken over; taps and short moves stay with the
		// items.
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - mDownX) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && !mLabels.isEmpty()
				&& Math.abs(event.getX() - mDownX) > mTouchSlop) {
			// One step per swipe, whatever its length: moving the finger left shows the next
			// label, moving it right shows the previous one.
			setSelection(mSelection + (event.getX() < mDownX ? 1 : -1));
			onTurned(mSelection, mLabels.get(mSelection));
		}
		// Consumes every event so that this view keeps receiving the rest of the gesture.
		return true;
	}
}
