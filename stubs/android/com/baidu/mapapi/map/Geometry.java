// Stand-in for the Baidu map SDK's Geometry: the points (and radius) of a shape.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {
    private GeoPoint[] points;
    private int radius;

    public void setCircle(GeoPoint center, int radius) {
        this.points = new GeoPoint[]{center};
        this.radius = radius;
    }

    public void setPolyLine(GeoPoint[] points) {
        this.points = points;
    }

    public void setArc(GeoPoint start, GeoPoint middle, GeoPoint end) {
        this.points = new GeoPoint[]{start, middle, end};
    }
}
