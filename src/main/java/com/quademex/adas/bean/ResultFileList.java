/*
 * Decodes a file-list reply into a count and a list of ADASFileInfo entries. The payload begins
 * with a 4-byte unsigned count, followed by 16-byte records starting at offset 4. parseFileList
 * builds a new files list on each call, so results from an earlier call are dropped. Each decoded
 * entry is logged under TAG.
 */
package com.quademex.adas.bean;

import android.util.Log;

import com.quademex.adas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ResultFileList {

    final String TAG = "QUADEMEX" + ResultFileList.class.getName();
    public long totalFileNumber;

    public List<ADASFileInfo> files;

    public void parseFileList(byte[] data) {
        this.files = new ArrayList<ADASFileInfo>();
        // A null payload or one under 4 bytes gives a count of 0 and an empty, non-null list.
        if (data == null || data.length < 4) {
            this.totalFileNumber = 0;
            return;
        }
        this.totalFileNumber = Utils.parseUnsignedInt(data, 0);
        // Stops at the declared count or when record i, which spans bytes 4+16i to 19+16i, would
        // run past the array. E.g. 36 bytes with a count of 5 yield two files, while
        // totalFileNumber still reports 5.
        for (int i = 0; i < this.totalFileNumber && 20L + 16L * i <= data.length; i++) {
            ADASFileInfo fileInfo = new ADASFileInfo();
            // Within a record: a 2-byte index at +0, path, type and suffix codes at +2, +3 and +4,
            // size at +8 and timestamp at +12; bytes +5 to +7 are not read.
            int temp = 16 * i;
            fileInfo.index = Utils.parseUnsignedShort(data, 4 + temp);

            // A code outside the listed cases leaves that field null, here and in the two switches
            // below.
            switch (data[6 + temp]) {
                case 0:
                    fileInfo.path = ADASFileInfo.Path.cycle;
                    break;
                case 1:
                    fileInfo.path = ADASFileInfo.Path.event;
                    break;
                case 2:
                    fileInfo.path = ADASFileInfo.Path.image;
                    break;
                default:
                    break;
            }

            switch (data[7 + temp]) {
                case 0:
                    fileInfo.type = ADASFileInfo.Type._cycle;
                    break;
                case 1:
                    fileInfo.type = ADASFileInfo.Type._event;
                    break;
                case 2:
                    fileInfo.type = ADASFileInfo.Type._image;
                    break;
                case 3:
                    fileInfo.type = ADASFileInfo.Type._small;
                    break;
                default:
                    break;
            }

            switch (data[8 + temp]) {
                case 0:
                    fileInfo.suffix = ADASFileInfo.Suffix.mp4;
                    break;
                case 1:
                    fileInfo.suffix = ADASFileInfo.Suffix.jpg;
                    break;
                default:
                    break;
            }
            fileInfo.size = Utils.parseUnsignedInt(data, 12 + temp);
            fileInfo.data = Utils.parseUnsignedInt(data, 16 + temp);
            Log.i(TAG, fileInfo.toString());
            files.add(fileInfo);
        }

    }

    @Override
    public String toString() {
        return "ResultFileList [totalFileNumber=" + totalFileNumber + ", files=" + files + "] \n";
    }

}
