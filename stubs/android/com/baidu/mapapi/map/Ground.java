// Stand-in for the Baidu map SDK's Ground: an image laid on the map.
package com.baidu.mapapi.map;

public class Ground {
}
