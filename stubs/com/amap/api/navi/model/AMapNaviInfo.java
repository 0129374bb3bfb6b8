// Stand-in for the AMap SDK (native code and GL, which can't run here): guidance summary, passed through only.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
