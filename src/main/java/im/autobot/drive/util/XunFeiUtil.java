package im.autobot.drive.util;

import com.iflytek.cloud.SpeechSynthesizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import im.autobot.drive.common.AppContext;

/**
 * iFlytek speech: the dictation result's text, and spoken prompts through one app-wide
 * synthesizer.
 */
public class XunFeiUtil {

	private static SpeechSynthesizer sSynthesizer;

	/** Joins the best candidate word ("cw"[0]."w") of each "ws" entry of a dictation result. */
	public static String parseIatResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	public static synchronized void speak(String text) {
		if (sSynthesizer == null) {
			sSynthesizer = SpeechSynthesizer.createSynthesizer(AppContext.getInstance(), null);
		}
		sSynthesizer.startSpeaking(text, null);
	}
}
