/*
 * Tests the exchange-rate screen, reached through the home screen's rate tile. open() starts the
 * server, clicks the tile, builds the activity from the intent Welcome started, and waits until
 * the refresh-time label no longer ends in "--", which marks the first download as done. Tests
 * flatten each row to text, drive a pull refresh, filter through the currency dialog, drop the
 * network, and wait for the timed refresh. Each test tears its controller down at the end.
 */
package com.welmenix.ningbo_branch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ningbobranch.R;
import com.welmenix.ningbo_branch.AppTestSupport;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBUserInfo;
import com.welmenix.ningbo_branch.customview.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class PaijiaActivityTest {

	/**
	 * Building the screen from Welcome's started intent gives it whatever extras the tile click
	 * put there. The wait keeps tests from reading the list before the first download has filled
	 * it.
	 */
	static ActivityController<PaijiaActivity> open() throws Exception {
		AppTestSupport.startServer();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.rl_rate).performClick();
		ActivityController<PaijiaActivity> controller = Robolectric.buildActivity(PaijiaActivity.class,
				shadowOf(welcome).getNextStartedActivity()).setup();
		TextView refresh = controller.get().findViewById(R.id.tvRefresh);
		AppTestSupport.waitFor(() -> !refresh.getText().toString().endsWith("--"));
		return controller;
	}

	/**
	 * Joins the five column texts with single spaces and trims the trailing one. A currency cell
	 * holds a name and a code split by a newline, which is why the expected strings contain \n.
	 */
	private static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder text = new StringBuilder();
		for (int id : new int[] {R.id.tvCrrncy, R.id.tvBbuyrt, R.id.tvBsalrt, R.id.tvHbuyrt, R.id.tvHsalrt}) {
			text.append(((TextView) row.findViewById(id)).getText()).append(' ');
		}
		return text.toString().trim();
	}

	/**
	 * A press at y=10, two moves down to 400 and then 600, and a release, all stamped with the
	 * same time. The view sees the pull grow before it is let go.
	 */
	private static void pull(PullToRefreshListView view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
	}

	@Test
	public void downloadsRatesRefreshesOnPullAndFilters() throws Exception {
		ActivityController<PaijiaActivity> controller = open();
		PaijiaActivity activity = controller.get();
		PullToRefreshListView pullView = activity.findViewById(R.id.listView);
		ListView list = pullView.getRefreshableView();
		// The server sends 11 rates; row 9 shows "--" for the two transfer prices it lacks.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("美元\n(USD) 钞买：610.3 钞卖：617.69 汇买：615.23 汇卖：617.69", row(list, 0));
		assertEquals("韩元\n(KRW) 钞买：0.58 钞卖：0.62 汇买：-- 汇卖：--", row(list, 9));
		// Writing the rates to the local table may finish after the list shows them, so the test
		// waits for that separately.
		AppTestSupport.waitFor(() -> SQLiteDBUserInfo.getRatesaplists(SQLiteDBHelper.getInstance()).size() == 11);

		TextView refresh = activity.findViewById(R.id.tvRefresh);
		// Resets the label to end in "--" so the wait after the pull only passes once the pull
		// writes a new time.
		refresh.setText("刷新时间:--");
		pull(pullView);
		assertTrue(pullView.isRefreshing());
		AppTestSupport.waitFor(() -> !refresh.getText().toString().endsWith("--"));
		assertFalse(pullView.isRefreshing());

		activity.findViewById(R.id.titletext).performClick();
		ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
		// The dialog's list has not been laid out, so its rows are populated first; otherwise
		// performItemClick has no row to click.
		shadowOf(choices).populateItems();
		// 12 choices for 11 rates: choice 2 narrows the list to the single EUR row. In the next
		// test, choice 0 brings all 11 back.
		assertEquals(12, choices.getCount());
		shadowOf(choices).performItemClick(2);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("欧元\n(EUR) 钞买：811.35 钞卖：843.09 汇买：837.2 汇卖：843.09", row(list, 0));
		controller.pause().stop().destroy();
	}

	@Test
	public void showsAllAgainAndEndsAPullWithoutNetwork() throws Exception {
		ActivityController<PaijiaActivity> controller = open();
		PaijiaActivity activity = controller.get();
		PullToRefreshListView pullView = activity.findViewById(R.id.listView);
		ListView list = pullView.getRefreshableView();
		for (int position : new int[] {9, 0}) {
			activity.findViewById(R.id.titletext).performClick();
			ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
			shadowOf(choices).populateItems();
			shadowOf(choices).performItemClick(position);
		}
		assertEquals(11, list.getAdapter().getCount());

		// With no active network the pull still enters the refreshing state and shows the toast.
		// The indicator only clears after the main looper has run 15 seconds of posted time.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		pull(pullView);
		assertTrue(pullView.isRefreshing());
		assertEquals("网络连接不可用，请先连接网络", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertFalse(pullView.isRefreshing());
		controller.pause().stop().destroy();
	}

	@Test
	public void refreshesByItselfEvery30Seconds() throws Exception {
		ActivityController<PaijiaActivity> controller = open();
		TextView refresh = controller.get().findViewById(R.id.tvRefresh);
		refresh.setText("刷新时间:--");
		Thread.sleep(30000);
		AppTestSupport.waitFor(() -> !refresh.getText().toString().endsWith("--"));
		controller.pause().stop().destroy();
	}
}
