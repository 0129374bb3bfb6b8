// Stand-in for the AMap navigation SDK (native code and GL, which can't run here): a computed driving route: its strategy, length (m), time (s), points and steps.
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {

    private final int strategy;
    private final int allLength;
    private final int allTime;
    private final List<NaviLatLng> coordList;
    /** Length in metres of each step; step i runs from point i to point i + 1. */
    public final int[] stepLengths;

    public AMapNaviPath(int strategy, int allLength, int allTime, List<NaviLatLng> coordList, int[] stepLengths) {
        this.strategy = strategy;
        this.allLength = allLength;
        this.allTime = allTime;
        this.coordList = coordList;
        this.stepLengths = stepLengths;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }
}
