// Stand-in for the AMap SDK (native code and GL, which can't run here): the map's controls, kept as set.
package com.amap.api.maps;

public class UiSettings {

    public boolean compass;
    public boolean zoomControls = true;
    public boolean scaleControls;
    public boolean scrollGestures = true;
    public boolean zoomGestures = true;

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
