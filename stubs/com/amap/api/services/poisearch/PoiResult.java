// Stand-in for the AMap SDK (native code and GL, which can't run here): a POI search result, passed through only.
package com.amap.api.services.poisearch;

public class PoiResult {
}
