// Stand-in for the Baidu map SDK's GroundOverlay: holds grounds.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class GroundOverlay extends Overlay {
    private final List<Ground> grounds = new ArrayList<Ground>();

    public void addGround(Ground ground) {
        grounds.add(ground);
    }

    public void removeGround(Ground ground) {
        grounds.remove(ground);
    }
}
