/*
 * An EditText whose background drawable is cleared at construction, so its default underline is
 * not drawn.
 */
package im.autobot.drive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field without the underline.
 */
public class LogEditTextNoUnderline extends EditText {

	public LogEditTextNoUnderline(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawable(null);
	}
}
