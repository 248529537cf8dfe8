// Stand-in for the Baidu map SDK's TextItem: a text placed at a point.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class TextItem {
    public GeoPoint pt;
    public String text;
    public int fontSize;
    public int align;
    public Symbol.Color fontColor;
    public Symbol.Color bgColor;
}
