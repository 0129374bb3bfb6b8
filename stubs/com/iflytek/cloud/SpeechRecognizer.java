// Stand-in for the iFlytek speech SDK's recogniser, a cloud service that can't be had here. It
// recognises nothing itself: the run supplies a phrase as if spoken (hear), and while listening
// the recogniser hands it to the listener in the service's dictation JSON, one word a "ws" entry.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** The service's "no speech" error. */
    public static final int ERROR_NO_SPEECH = 10118;

    private static SpeechRecognizer sListening;
    private static String sHeard;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        return new SpeechRecognizer();
    }

    /** Says a phrase to whichever recogniser listens now or starts listening next. */
    public static synchronized void hear(String phrase) {
        sHeard = phrase;
        if (sListening != null) {
            sListening.deliver();
        }
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(RecognizerListener listener) {
        synchronized (SpeechRecognizer.class) {
            this.listener = listener;
            sListening = this;
            listener.onBeginOfSpeech();
            if (sHeard != null) {
                deliver();
            }
        }
        return 0;
    }

    public boolean isListening() {
        synchronized (SpeechRecognizer.class) {
            return sListening == this;
        }
    }

    /** Ends the speech: without a phrase, the listener gets the "no speech" error. */
    public void stopListening() {
        synchronized (SpeechRecognizer.class) {
            if (sListening != this) {
                return;
            }
            sListening = null;
            final RecognizerListener ended = listener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ended.onEndOfSpeech();
                    ended.onError(new SpeechError(ERROR_NO_SPEECH, "no speech"));
                }
            });
        }
    }

    public void cancel() {
        synchronized (SpeechRecognizer.class) {
            if (sListening == this) {
                sListening = null;
            }
        }
    }

    private void deliver() {
        final String phrase = sHeard;
        final RecognizerListener heardBy = listener;
        sHeard = null;
        sListening = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                heardBy.onVolumeChanged(10, new byte[0]);
                heardBy.onEndOfSpeech();
                heardBy.onResult(new RecognizerResult(dictation(phrase)), true);
            }
        });
    }

    private static String dictation(String phrase) {
        try {
            JSONArray ws = new JSONArray();
            for (String word : phrase.trim().split("\\s+")) {
                ws.put(new JSONObject().put("bg", 0)
                        .put("cw", new JSONArray().put(new JSONObject().put("sc", 0).put("w", word))));
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
