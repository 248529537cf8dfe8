/*
 * Checks BaiduMapOverlayUtil's helpers against the Baidu map stubs: which overlays each helper
 * appends to a MapView and in what order, and the marker and text items it builds. It also checks
 * the geometry of arc control points and rotation angles. GraphicsMode NATIVE makes Robolectric
 * render real pixels, which the numbered-marker check reads back.
 */
package com.welmenix.ningbo_branch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.TextItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.draneza.ningbobranch.R;
import com.welmenix.ningbo_branch.Declare;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaiduMapOverlayUtilTest {

	@Test
	public void helpersPutTheirShapesAndMarkersOnTheMap() {
		MapView map = new MapView(Declare.context, null);
		GeoPoint a = new GeoPoint(29870160, 121553120);
		GeoPoint b = new GeoPoint(29867350, 121541970);
		MyLocationOverlay me = new MyLocationOverlay(map);
		// Two calls leave the overlay list holding this overlay only once, and the second position
		// replaces the first.
		BaiduMapOverlayUtil.addMyLocationOverlay(me, map, 29.87, 121.55);
		BaiduMapOverlayUtil.addMyLocationOverlay(me, map, 29.88, 121.56);
		assertEquals(Arrays.asList(me), map.getOverlays());
		assertEquals(29.88, me.getMyLocation().latitude, 0);

		ItemizedOverlay<OverlayItem> marks = new ItemizedOverlay<OverlayItem>(null, map);
		// Points and icons pair by index, so item 1 carries point b and a marker built from the
		// second icon.
		BaiduMapOverlayUtil.addCustomOverlay(map, Declare.context, marks, Arrays.asList(a, b), new int[] {R.drawable.icon1, R.drawable.icon_marka});
		assertSame(b, marks.getItem(1).getPoint());
		assertNotNull(marks.getItem(1).getMarker());
		// This single-icon variant leaves a TextOverlay at index 3 of the map's overlays, sets
		// zoom 14 and centres the map on b.
		BaiduMapOverlayUtil.addCustomOverlay(map, Declare.context, new ItemizedOverlay<OverlayItem>(null, map), Arrays.asList(b), R.drawable.icon1);
		assertTrue(map.getOverlays().get(3) instanceof TextOverlay);
		assertEquals(14, map.getZoomLevel(), 0);
		assertSame(b, map.getMapCenter());

		// drawLine and drawArc add one overlay each, taking the count from 4 to 6, and the last
		// one added is a GraphicsOverlay.
		BaiduMapOverlayUtil.drawLine(map, new GeoPoint[] {a, b}, 0xFFFF0000, 3);
		BaiduMapOverlayUtil.drawArc(map, a, b, BaiduMapOverlayUtil.getPoint(a, b, 1), 0xFF0000FF, 3);
		assertEquals(6, map.getOverlays().size());
		assertTrue(map.getOverlays().get(5) instanceof GraphicsOverlay);

		TextItem text = BaiduMapOverlayUtil.drawText("23", a);
		assertEquals("23", text.text);
		// Only the blue channel of the font colour is pinned here, at 255.
		assertEquals(255, text.fontColor.blue);

		OverlayItem number = BaiduMapOverlayUtil.addTextPictureOverlay(map, Declare.context, marks, a, "7");
		assertEquals("7", number.getTitle());
		// The marker bitmap must be 60 pixels wide, with pixel (2, 2) holding the #B81A47
		// background colour.
		Bitmap picture = ((BitmapDrawable) number.getMarker()).getBitmap();
		assertEquals(60, picture.getWidth());
		assertEquals(Color.parseColor("#B81A47"), picture.getPixel(2, 2));
		// Counts pure white pixels in the top-left 55 by 55 square; any white pixel shows that the
		// number was drawn over the background.
		int white = 0;
		for (int x = 0; x < 55; x++) {
			for (int y = 0; y < 55; y++) {
				white += picture.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		assertTrue("the number is drawn", white > 0);
	}

	/**
	 * Index 0 gives the midpoint, and index 1 lies off the midpoint by half the chord times tan
	 * 5°, equally far from both ends. Indices 1 and 2 sum to the end point, so they mirror each
	 * other about the midpoint. For example, end (0, 2000000) has a half chord of 1000000, so
	 * point 1 is about 87489 units from (0, 1000000). Tolerances of 2 absorb integer E6 rounding.
	 */
	@Test
	public void arcPointsLieOnThePerpendicularBisector() {
		GeoPoint start = new GeoPoint(0, 0);
		// Covers a chord along each axis and two diagonal chords of opposite slope.
		GeoPoint[] ends = {new GeoPoint(0, 2000000), new GeoPoint(2000000, 0), new GeoPoint(1000000, 2000000), new GeoPoint(-1000000, 2000000)};
		for (GeoPoint end : ends) {
			GeoPoint mid = BaiduMapOverlayUtil.getPoint(start, end, 0);
			assertEquals(end.getLatitudeE6() / 2, mid.getLatitudeE6());
			assertEquals(end.getLongitudeE6() / 2, mid.getLongitudeE6());
			GeoPoint one = BaiduMapOverlayUtil.getPoint(start, end, 1);
			GeoPoint two = BaiduMapOverlayUtil.getPoint(start, end, 2);
			double half = distance(start, end) / 2;
			assertEquals(half * Math.tan(Math.toRadians(5)), distance(mid, one), 2);
			assertEquals(distance(start, one), distance(end, one), 2);
			assertEquals(end.getLatitudeE6(), one.getLatitudeE6() + two.getLatitudeE6(), 2);
			assertEquals(end.getLongitudeE6(), one.getLongitudeE6() + two.getLongitudeE6(), 2);
		}
	}

	/**
	 * The expected values equal atan2(latitude, longitude) with the fraction dropped: (1, 3) gives
	 * 18.43 and so 18, and (1, -3) gives 161.57 and so 161, which shows truncation rather than
	 * rounding.
	 */
	@Test
	public void rotationAngleOfAStraightLineIsItsDirectionInDegrees() {
		GeoPoint start = new GeoPoint(0, 0);
		assertEquals(45, BaiduMapOverlayUtil.getRotationAngle(start, new GeoPoint(1000000, 1000000), 0));
		assertEquals(18, BaiduMapOverlayUtil.getRotationAngle(start, new GeoPoint(1000000, 3000000), 0));
		assertEquals(161, BaiduMapOverlayUtil.getRotationAngle(start, new GeoPoint(1000000, -3000000), 0));
	}

	/**
	 * A flat distance in E6 units, treating latitude and longitude as equal axes, as the arc
	 * assertions assume.
	 */
	private static double distance(GeoPoint p, GeoPoint q) {
		return Math.hypot(p.getLatitudeE6() - q.getLatitudeE6(), p.getLongitudeE6() - q.getLongitudeE6());
	}
}
