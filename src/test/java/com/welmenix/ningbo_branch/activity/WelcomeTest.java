/*
 * Tests the home screen's start-up and navigation. The first start stores the last known network
 * location, copies the bundled database to the app's database path, and records a version-check
 * time in shared preferences. A second start leaves the stored data alone. Each home button starts
 * its screen, and the back key finishes every open screen and calls the registered exit listener.
 * Before each test the shared database helper is closed, so the test works on a fresh connection.
 */
package com.welmenix.ningbo_branch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;

import com.dratania.ofa.application.BaseAppListener;
import com.draneza.ningbobranch.R;
import com.welmenix.ningbo_branch.AppTestSupport;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBUserInfo;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.util.CommonData;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Before
	public void freshDatabaseHelper() {
		SQLiteDBHelper.getInstance().close();
	}

	@Test
	public void startStoresLocationCopiesDatabaseAndChecksForUpdate() throws Exception {
		LocationManager manager = (LocationManager) Declare.context.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(29.8683);
		here.setLongitude(121.5440);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		// The database file must not exist yet, so the rows read below come from the start-up
		// copy.
		assertFalse(Declare.context.getDatabasePath(SQLiteDBHelper.DATABASE_NAME).exists());

		Robolectric.buildActivity(Welcome.class).setup();

		assertEquals(29.8683, CommonData.getNowLat(), 1e-9);
		assertEquals(121.5440, CommonData.getNowLon(), 1e-9);
		SQLiteDBHelper db = SQLiteDBHelper.getInstance();
		assertEquals("海曙区", SQLiteDBUserInfo.getAreaList(db, "").get(0).getAREA_NAME());
		assertEquals("中国银行宁波市分行营业部",
				SQLiteDBUserInfo.getNetWorkInformation(db, "where area_id=1").get(0).getORG_NAME());
		// The version check finishes later than setup, so the test waits for its stored time.
		AppTestSupport.waitFor(() -> Declare.context.getSharedPreferences("YUEXUN_CHECK_VERSION", 0)
				.getLong("versionCheckTime", 0) > 0);
	}

	@Test
	public void secondStartKeepsTheStoredData() {
		Robolectric.buildActivity(Welcome.class).setup();
		// Deleting area 2 leaves exactly one area after a second start. The first copy therefore
		// held two areas and was not made again.
		SQLiteDBHelper.getInstance().excuteSQL("delete from areaTable where area_id='2'");
		Robolectric.buildActivity(Welcome.class).setup();
		assertEquals(1, SQLiteDBUserInfo.getAreaList(SQLiteDBHelper.getInstance(), "").size());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		AppTestSupport.signIn();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		ShadowActivity shadow = shadowOf(welcome);
		// The arrays are parallel by index; each screen has two buttons except the booking list
		// and the register page. Signing in first makes the reservation and login buttons start
		// their screens instead of showing the sign-in dialog.
		int[] buttons = { R.id.rlReservation, R.id.reservation, R.id.loginbutton, R.id.register, R.id.rl_rate,
				R.id.btnPj, R.id.rl_konwledge, R.id.btnZs };
		Class<?>[] screens = { Reservationservice.class, Reservationservice.class, MyReservationService.class,
				RegisterActivity.class, PaijiaActivity.class, PaijiaActivity.class, KnowledgeActivity.class,
				KnowledgeActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			welcome.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backKeyFinishesEveryScreenAndExits() throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		KnowledgeActivity knowledge = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
		// This screen is created and destroyed before the back press, so it must not be finished
		// by the exit.
		KnowledgeActivity closed = Robolectric.buildActivity(KnowledgeActivity.class).setup().destroy().get();
		AtomicBoolean exited = new AtomicBoolean();
		Declare.getInstance().registerAppListener(new BaseAppListener() {
			@Override
			public void onAppExit() {
				exited.set(true);
				// Throwing here is meant to stop the exit path before it ends the test process.
				// The flag records that the listener was reached.
				throw new IllegalStateException("stopped before System.exit");
			}
		});

		// true means Welcome consumed the back key. The exit itself may finish later, hence the
		// wait.
		assertTrue(welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AppTestSupport.waitFor(exited::get);
		assertTrue(welcome.isFinishing());
		assertTrue(knowledge.isFinishing());
		// a screen already closed is no longer held for the exit
		assertFalse(closed.isFinishing());
	}
}
