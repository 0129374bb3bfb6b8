// Stand-in for the iFlytek speech SDK's synthesizer, a cloud service that can't be had here: it
// speaks nothing aloud and records what it was asked to say.
package com.iflytek.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {

    private static final List<String> SPOKEN = new ArrayList<String>();

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        return new SpeechSynthesizer();
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        synchronized (SPOKEN) {
            SPOKEN.add(text);
        }
        if (listener != null) {
            listener.onCompleted(null);
        }
        return 0;
    }

    /** What was said so far, oldest first. */
    public static List<String> getSpoken() {
        synchronized (SPOKEN) {
            return new ArrayList<String>(SPOKEN);
        }
    }
}
