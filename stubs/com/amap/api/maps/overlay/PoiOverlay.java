// Stand-in for the AMap SDK (native code and GL, which can't run here): shows POIs; zoomToSpan centres the map on them.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class PoiOverlay {

    private final AMap map;
    private final List<PoiItem> pois;

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois;
    }

    /** Centres the map on the POIs as the list holds them now. */
    public void zoomToSpan() {
        if (pois == null || pois.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (PoiItem poi : pois) {
            minLat = Math.min(minLat, poi.getLatLonPoint().getLatitude());
            maxLat = Math.max(maxLat, poi.getLatLonPoint().getLatitude());
            minLng = Math.min(minLng, poi.getLatLonPoint().getLongitude());
            maxLng = Math.max(maxLng, poi.getLatLonPoint().getLongitude());
        }
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
    }
}
