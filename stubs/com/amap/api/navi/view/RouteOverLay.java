// Stand-in for the AMap navigation SDK (native code and GL, which can't run here): draws a route as its start and end markers on a map.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {

    private final AMap map;
    private final AMapNaviPath path;
    private final List<Marker> markers = new ArrayList<Marker>();
    private boolean trafficLine;

    public RouteOverLay(AMap map, AMapNaviPath path) {
        this.map = map;
        this.path = path;
    }

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this(map, path);
    }

    /**
     * Stored only; no line is drawn, with or without traffic colours, unlike the SDK.
     */
    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
    }

    public void addToMap() {
        if (map == null || path == null) {
            return;
        }
        List<NaviLatLng> points = path.getCoordList();
        for (NaviLatLng point : new NaviLatLng[]{points.get(0), points.get(points.size() - 1)}) {
            Marker marker = map.addMarker(new MarkerOptions());
            marker.setPosition(new LatLng(point.getLatitude(), point.getLongitude()));
            markers.add(marker);
        }
    }

    /**
     * Centres only, keeping the zoom, where the SDK fits the whole route into view.
     */
    public void zoomToSpan() {
        if (markers.size() == 2) {
            LatLng a = markers.get(0).getPosition();
            LatLng b = markers.get(1).getPosition();
            map.moveCamera(CameraUpdateFactory.changeLatLng(
                    new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2)));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void destroy() {
        removeFromMap();
    }
}
