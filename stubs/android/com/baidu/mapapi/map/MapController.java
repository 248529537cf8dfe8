// Stand-in for the Baidu map SDK's MapController: sets its MapView's zoom, centre and clickability.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void enableClick(boolean click) {
        mapView.setClickable(click);
    }

    public void setZoom(float zoomLevel) {
        mapView.zoom = zoomLevel;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
    }
}
