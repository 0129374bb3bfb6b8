// Stand-in for the AMap navigation SDK (native code and GL, which can't run here): the navigation view's options, kept as set.
package com.amap.api.navi;

public class AMapNaviViewOptions {

    public boolean layoutVisible = true;
    public boolean settingMenuEnabled = true;
    public boolean trafficBarEnabled;
    public boolean trafficLine;
    public boolean screenAlwaysBright;

    public void setLayoutVisible(boolean visible) {
        layoutVisible = visible;
    }

    public void setSettingMenuEnabled(boolean enabled) {
        settingMenuEnabled = enabled;
    }

    public void setTrafficBarEnabled(boolean enabled) {
        trafficBarEnabled = enabled;
    }

    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
    }

    public void setScreenAlwaysBright(boolean bright) {
        screenAlwaysBright = bright;
    }
}
