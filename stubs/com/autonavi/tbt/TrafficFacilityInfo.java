// Stand-in for the AMap SDK (native code and GL, which can't run here): a traffic facility, passed through only.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
