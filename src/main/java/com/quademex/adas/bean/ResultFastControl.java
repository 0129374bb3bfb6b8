/*
 * Holds a success flag and a short file index; nothing in this class fills them in.
 */
package com.quademex.adas.bean;

public class ResultFastControl {

    public boolean isSuccess;
    public short fileIndex;

    @Override
    public String toString() {
        return "ResultFastControl [isSuccess=" + isSuccess + ", fileIndex=" + fileIndex + "]";
    }

}
