/*
 * Draws one fixed green, anti-aliased line three pixels wide between the two points given to the
 * constructor. The view asks to fill its parent, so the points are read in that parent's space,
 * and neither they nor the paint change after construction.
 */
package im.autobot.drive.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * One straight line in its parent's coordinates; it fills its parent.
 */
public class Line extends View {

	private final float x1;
	private final float y1;
	private final float x2;
	private final float y2;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Line(Context context, float x1, float y1, float x2, float y2) {
		super(context);
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		mPaint.setColor(Color.GREEN);
		mPaint.setStrokeWidth(3);
		// MATCH_PARENT on both axes gives the view its parent's full size, so endpoints anywhere
		// in the parent fall inside it.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(x1, y1, x2, y2, mPaint);
	}
}
