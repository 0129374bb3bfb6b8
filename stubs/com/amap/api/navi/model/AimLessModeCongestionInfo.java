// Stand-in for the AMap SDK (native code and GL, which can't run here): congestion while cruising, passed through only.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
