// Stand-in for the AMap navigation SDK (native code and GL, which can't run here): a plain traffic-line button.
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TrafficButtonView extends ImageView {

    public TrafficButtonView(Context context) {
        super(context);
    }

    public TrafficButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
