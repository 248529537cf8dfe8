// Stand-in for the Baidu map SDK's PopupOverlay: the popup view joins the MapView so its buttons can be pressed.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    private View shown;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    /**
     * Point and yOffset are ignored and every click reports index 0, unlike the real overlay.
     */
    public void showPopup(View view, GeoPoint point, int yOffset) {
        hidePop();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickedPopup(0);
            }
        });
        mapView.addView(view, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shown = view;
    }

    public void hidePop() {
        if (shown != null) {
            mapView.removeView(shown);
            shown = null;
        }
    }
}
