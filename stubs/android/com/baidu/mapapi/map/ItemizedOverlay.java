// Stand-in for the Baidu map SDK's ItemizedOverlay: holds the items; the host calls onTap for a tapped item.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor ignores both arguments, and both onTap overloads always return false.
 */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final List<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public void addItem(List<Item> items) {
        this.items.addAll(items);
    }

    public List<Item> getAllItem() {
        return items;
    }

    public Item getItem(int index) {
        return items.get(index);
    }

    public void removeAll() {
        items.clear();
    }

    public boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint pt, MapView mapView) {
        return false;
    }
}
