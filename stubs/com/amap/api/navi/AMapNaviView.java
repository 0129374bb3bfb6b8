// Stand-in for the AMap navigation SDK (native code and GL, which can't run here): a plain view for the guidance map.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {

    private AMapNaviViewOptions options = new AMapNaviViewOptions();
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
        setKeepScreenOn(options.screenAlwaysBright);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public boolean isTrafficLine() {
        return options.trafficLine;
    }

    public void setTrafficLine(boolean enabled) {
        options.trafficLine = enabled;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Called at once inside onCreate, where the SDK waits until its map has loaded.
        if (listener != null) {
            listener.onNaviViewLoaded();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
