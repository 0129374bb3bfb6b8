/*
 * Formats integer durations as clock text.
 */
package com.quademex.autobot.view.drivenew;

public class TextUtil {
	/**
	 * Input is milliseconds: 125000 gives 125 s, printed "2:05".
	 */
	public static String getReadableProgressTime(int progress){
		int m, s;
		s = progress/1000;
		m = s/60;
		s = s%60;
		return String.format("%d:%02d", m, s);
	}
	
	/**
	 * Input is seconds: 3725 gives "1:02:05"; hours never wrap.
	 */
	public static String getReadableProgressHMS(int progress){
		int h, m, s;
		s = progress;
		h = s/3600;
		m = s / 60 % 60;
		s = s%60;
		return String.format("%d:%02d:%02d", h, m, s);		
	}
}
