// Stand-in for the AMap SDK (native code and GL, which can't run here): lane information, passed through only.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
