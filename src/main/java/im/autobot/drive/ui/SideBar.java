/*
 * Draws the 27 index labels stacked in equal cells down the view's height and maps a finger's
 * height to one of them. mChoose holds the highlighted cell, or -1 when idle; onTouchEvent updates
 * it and isTouch, and onDraw colours the labels from it. The listener hears each newly reached
 * label and hears the last one again on release.
 */
package im.autobot.drive.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A to Z (and "#") index bar. Touching a letter reports it; isTouch is above 0 while a finger
 * is down, and the release is reported once more with isTouch back at 0.
 */
public class SideBar extends View {

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public int isTouch;
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener mListener;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / (float) LETTERS.length;
		mPaint.setTextSize(cell * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			mPaint.setColor(i == mChoose ? Color.YELLOW : Color.WHITE);
			// Each baseline sits 0.8 of a cell down, so a glyph 0.7 of a cell tall fits inside its
			// own cell.
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With height 540, each cell is 20 px; y = 45 gives 45 / 540 * 27 = 2.25, so cell 2 ("C").
		// The clamp keeps a drag past either end on "A" or "#".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			isTouch = 0;
			if (mListener != null && mChoose >= 0) {
				mListener.onTouchingLetterChanged(LETTERS[mChoose]);
			}
			mChoose = -1;
		} else if (index != mChoose) {
			isTouch = 1;
			mChoose = index;
			if (mListener != null) {
				mListener.onTouchingLetterChanged(LETTERS[index]);
			}
		}
		invalidate();
		return true;
	}
}
