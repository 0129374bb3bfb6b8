// Stand-in for the AMap navigation SDK (native code and GL, which can't run here): the driver's position and speed.
package com.amap.api.navi.model;

public class AMapNaviLocation {

    private final float speed;

    public AMapNaviLocation() {
        this(0);
    }

    public AMapNaviLocation(float speed) {
        this.speed = speed;
    }

    /** km/h */
    public float getSpeed() {
        return speed;
    }
}
