/*
 * Draws a nearly opaque black circle behind the layout's children, centred in the view, with a
 * diameter equal to the view's width. Colours can be blended in HSV space by interpolateColor.
 */
package im.autobot.drive.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ARCForDrive extends LinearLayout {

    private Paint mBgPaint;

    public ARCForDrive(Context context) {
        super(context);
    }
    public ARCForDrive(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint = new Paint();
        mBgPaint.setColor(Color.argb(250, 0, 0, 0));
        mBgPaint.setAntiAlias(true);
        // Layouts skip onDraw by default; without this call the circle would never be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // bg
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, mBgPaint);
        // border
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);

    }

    /**
     * @param c1      Start value.
     * @param c2      End value.
     * @param percent Percent between start and end as [0-1].
     */
    private int interpolateColor(int c1, int c2, float percent) {
        float[] hsl1 = new float[3];
        Color.colorToHSV(c1, hsl1); // [h, s, v]

        float[] hsl2 = new float[3];
        Color.colorToHSV(c2, hsl2);

        hsl2[0] = interpolate(hsl1[0], hsl2[0], percent); // h
        hsl2[1] = interpolate(hsl1[1], hsl2[1], percent); // s
        hsl2[2] = interpolate(hsl1[2], hsl2[2], percent); // v
        if (isInEditMode()) {
            return c1;
        }
        return Color.HSVToColor(hsl2);
    }

    private float interpolate(float f1, float f2, float percent) {
        // Example: 10 to 20 at 0.25 gives 12.5.
        return (f1 + ((f2 - f1) * percent));
    }
}
