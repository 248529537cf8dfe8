/*
 * Drives the branch map that the reservation form opens. setUp starts the bank server, signs a
 * user in, closes the SQLite helper, copies the database again and sets the current position.
 * openMap reuses one Reservationservice form, clicks its map button, checks that BDMap was started
 * for a result and builds the map from that intent; returnToForm hands the map's result code and
 * intent back to the form. The tests pick a branch from the markers, close the popup by cancel or
 * by a tap on the map, and check that the form refuses a branch missing from its table.
 */
package com.welmenix.ningbo_branch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.draneza.ningbobranch.R;
import com.welmenix.ningbo_branch.AppTestSupport;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.util.CommonData;

@RunWith(RobolectricTestRunner.class)
public class BDMapTest {

	private Reservationservice form;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.signIn();
		SQLiteDBHelper.getInstance().close();
		SQLiteDBHelper.copyDataBase(Declare.context);
		CommonData.setNowLat(29.87);
		CommonData.setNowLon(121.55);
	}

	private BDMap openMap() {
		// JUnit makes a new test instance for each test, so the form is built once per test and a
		// second openMap returns to the same form.
		if (form == null) {
			form = Robolectric.buildActivity(Reservationservice.class).setup().get();
		}
		form.findViewById(R.id.mapbtn).performClick();
		ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(BDMap.class.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(BDMap.class, started.intent).setup().get();
	}

	private static ItemizedOverlay<?> markers(BDMap map) {
		for (Overlay overlay : map.mMapView.getOverlays()) {
			if (overlay instanceof ItemizedOverlay) {
				return (ItemizedOverlay<?>) overlay;
			}
		}
		return null;
	}

	private void returnToForm(BDMap map) {
		ShadowActivity result = shadowOf(map);
		assertTrue(map.isFinishing());
		// The request intent is rebuilt here; the data comes from the map's result code and result
		// intent.
		shadowOf(form).receiveResult(new Intent(form, BDMap.class), result.getResultCode(), result.getResultIntent());
	}

	@Test
	public void picksANearbyBranchOnTheMap() throws Exception {
		BDMap map = openMap();
		// The markers arrive after the map is set up, so the main looper is run until all five
		// branches are on the overlay.
		AppTestSupport.waitFor(() -> markers(map).getAllItem().size() == 5);
		assertEquals("中国银行宁波市分行营业部", markers(map).getItem(0).getTitle());
		// Tapping a marker opens the popup whose dizhi text shows that branch; index 2 is the
		// third branch.
		markers(map).onTap(2);
		assertEquals("中国银行宁波海曙支行", ((TextView) map.mMapView.findViewById(R.id.dizhi)).getText().toString());
		map.mMapView.findViewById(R.id.b1).performClick();
		returnToForm(map);
		assertEquals("中国银行宁波海曙支行", ((TextView) form.findViewById(R.id.blwdtext)).getText().toString());
		// No toast means the form accepted the branch.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelAndAMapTapCloseThePopup() throws Exception {
		BDMap map = openMap();
		AppTestSupport.waitFor(() -> markers(map).getAllItem().size() == 5);
		markers(map).onTap(0);
		// While open, the popup is the map view's only child.
		assertEquals(1, map.mMapView.getChildCount());
		map.mMapView.findViewById(R.id.b2).performClick();
		assertEquals(0, map.mMapView.getChildCount());
		markers(map).onTap(1);
		assertEquals("中国银行宁波鼓楼支行", ((TextView) map.mMapView.findViewById(R.id.dizhi)).getText().toString());
		// GeoPoint takes microdegrees, so 29870000 and 121550000 are the set position 29.87 and
		// 121.55; tapping the map there closes the popup without finishing the map.
		markers(map).onTap(new GeoPoint(29870000, 121550000), map.mMapView);
		assertEquals(0, map.mMapView.getChildCount());
		assertFalse(map.isFinishing());
	}

	@Test
	public void formRefusesABranchItDoesNotKnow() throws Exception {
		// the branch table was refreshed just now, before 鼓楼支行 opened
		CommonData.setNetWorkTimePerferences(System.currentTimeMillis());
		BDMap map = openMap();
		AppTestSupport.waitFor(() -> markers(map).getAllItem().size() == 5);
		markers(map).onTap(1);
		map.mMapView.findViewById(R.id.b1).performClick();
		returnToForm(map);
		// The form shows its refusal as a toast and leaves the branch field empty.
		assertEquals("您选择的网点非宁波地区或该网点已撤消，请重新选择！", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) form.findViewById(R.id.blwdtext)).getText().toString());

		// Clearing toasts lets the back-button case prove that leaving the map without a choice
		// raises none.
		ShadowToast.reset();
		BDMap back = openMap();
		back.findViewById(R.id.backbtn).performClick();
		returnToForm(back);
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
