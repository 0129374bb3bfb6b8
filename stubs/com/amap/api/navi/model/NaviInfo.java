// Stand-in for the AMap navigation SDK (native code and GL, which can't run here): the guidance at one moment.
package com.amap.api.navi.model;

public class NaviInfo {

    private final String nextRoadName;
    private final int curStepRetainDistance;
    private final int iconType;
    private final int pathRetainDistance;

    public NaviInfo(String nextRoadName, int curStepRetainDistance, int iconType, int pathRetainDistance) {
        this.nextRoadName = nextRoadName;
        this.curStepRetainDistance = curStepRetainDistance;
        this.iconType = iconType;
        this.pathRetainDistance = pathRetainDistance;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public int getIconType() {
        return iconType;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }
}
