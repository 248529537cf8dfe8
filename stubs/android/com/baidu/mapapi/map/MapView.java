// Stand-in for the Baidu map SDK's MapView: keeps zoom, centre, overlays and popup views; it draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    float zoom;
    GeoPoint center;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public float getZoomLevel() {
        return zoom;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public void refresh() {
        invalidate();
    }

    public void setBuiltInZoomControls(boolean on) {
        // the zoom buttons belong to the real renderer
    }

    /**
     * Empty here; the real MapView pauses its map rendering.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        overlays.clear();
        removeAllViews();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putFloat("mapview_zoom", zoom);
        if (center != null) {
            outState.putIntArray("mapview_center", new int[]{center.getLatitudeE6(), center.getLongitudeE6()});
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        zoom = savedInstanceState.getFloat("mapview_zoom", zoom);
        int[] saved = savedInstanceState.getIntArray("mapview_center");
        if (saved != null) {
            center = new GeoPoint(saved[0], saved[1]);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Each child sits at the top-left corner at its measured size; the real MapView places popup
     * views at their map point.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
