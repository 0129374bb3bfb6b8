// Stand-in for the iFlytek speech SDK: an error with the service's code.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(int code, String description) {
        super(code + " " + description);
    }
}
