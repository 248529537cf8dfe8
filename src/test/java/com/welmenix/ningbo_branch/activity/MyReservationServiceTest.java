/*
 * Exercises the booking-list screen with Robolectric against the test server that AppTestSupport
 * starts, with a signed-in user and a freshly copied local database. Each test opens the activity,
 * waits for the loading dialog to close, and then reads rows through the adapter. Rows are found
 * by transaction number rather than by position. Deletion is driven through the row's delete
 * button and its confirmation dialog, and a refresh through synthetic touch events on the swipe
 * container. The assertions check both the visible rows and the local booking table, so the list
 * and the database must agree after every load, delete or refresh.
 */
package com.welmenix.ningbo_branch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ningbobranch.R;
import com.welmenix.ningbo_branch.AppTestSupport;
import com.welmenix.ningbo_branch.Bean.BookingInfoBean;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBUserInfo;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.util.CommonData;

@RunWith(RobolectricTestRunner.class)
public class MyReservationServiceTest {

	private MyReservationService page;
	private ListView list;

	/**
	 * Runs before every test: server, sign-in, then the shared helper is closed before the bundled
	 * database is copied over, so the copy does not race an open connection and rows added or
	 * deleted by an earlier test do not carry over.
	 */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.signIn();
		SQLiteDBHelper.getInstance().close();
		SQLiteDBHelper.copyDataBase(Declare.context);
	}

	/**
	 * setup() drives the activity through create, start and resume, so its first load has already
	 * begun when the list view is cached here.
	 */
	private void open() {
		page = Robolectric.buildActivity(MyReservationService.class).setup().get();
		list = (ListView) page.findViewById(R.id.list);
	}

	/**
	 * Linear scan by TRANSNUM that returns -1 when no row matches. Tests use -1 to prove a booking
	 * was removed or never shown; for example, with rows L0, L1, L4 and L5, positionOf("L6") is
	 * -1.
	 */
	private int positionOf(String transnum) {
		for (int i = 0; i < list.getCount(); i++) {
			if (((BookingInfoBean) list.getItemAtPosition(i)).getTRANSNUM().equals(transnum)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Passing a null convertView makes the adapter inflate and bind a new row from its current
	 * data, so the row reflects changes even when no layout pass has run.
	 */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Treats the most recent dialog as the loading dialog, so it must be called after open() or
	 * swipeDown() has shown it.
	 */
	private void waitForLoad() throws InterruptedException {
		AppTestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Writes a booking straight into the local table, bypassing the server. Only the transaction
	 * number and state vary; date, branch, currency and amount are fixed.
	 */
	private static void addLocal(String transnum, String state) {
		BookingInfoBean bean = new BookingInfoBean();
		bean.setTRANSNUM(transnum);
		bean.setSTATE(state);
		bean.setYYDATE("1404000000000");
		bean.setORG_NAME("中国银行宁波海曙支行");
		bean.setCURR_NAME("美元");
		bean.setMONEYCOUNT(100);
		SQLiteDBUserInfo.addBookingInfo(SQLiteDBHelper.getInstance(), bean);
	}

	/**
	 * Presses the row's delete button, confirms with the alert's positive button, then idles the
	 * main looper so work the click posted actually runs.
	 */
	private void confirmDelete(String transnum) {
		row(positionOf(transnum)).findViewById(R.id.btnDel).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A drag from y=1 down to the parent's full height, all at x=50. Using the parent's height
	 * makes the pull long enough whatever size the layout gets.
	 */
	private void swipeDown() {
		View swipe = page.findViewById(R.id.swipe_container);
		long t = SystemClock.uptimeMillis();
		float bottom = ((View) swipe.getParent()).getHeight();
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 1, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, bottom, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, bottom, 0));
	}

	/**
	 * Checks a server-sent booking's row. It then deletes that booking only from the local table
	 * and pulls, expecting the reload to restore it in both the table and the list.
	 */
	@Test
	public void listsTheBookingsAndRefreshesOnAPull() throws Exception {
		open();
		waitForLoad();
		View row = row(positionOf("20140620000001"));
		assertEquals("中国银行宁波市分行营业部", text(row, R.id.branchname));
		assertEquals("美元", text(row, R.id.moneyName));
		assertEquals("1000", text(row, R.id.moneyCount));
		assertEquals("预约完成", text(row, R.id.btn));
		assertEquals("张三", text(row, R.id.name));

		SQLiteDBUserInfo.deleteBookinginfo(SQLiteDBHelper.getInstance(), "20140620000001");
		swipeDown();
		// The loading dialog must be showing as soon as the swipe ends, before any response
		// arrives.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitForLoad();
		assertTrue(SQLiteDBUserInfo.judgeBookingInfo(SQLiteDBHelper.getInstance(), "20140620000001"));
		assertTrue(positionOf("20140620000001") >= 0);
	}

	/**
	 * The manage button switches its label, and a confirmed delete removes the booking from the
	 * list and the table. A later refresh still leaves it out, so the deletion reached the server
	 * as well as the local copy.
	 */
	@Test
	public void deletesABooking() throws Exception {
		open();
		waitForLoad();
		TextView manage = (TextView) page.findViewById(R.id.callbtn);
		manage.performClick();
		assertEquals("完成", manage.getText().toString());
		confirmDelete("20140701000002");
		AppTestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(-1, positionOf("20140701000002"));
		assertFalse(SQLiteDBUserInfo.judgeBookingInfo(SQLiteDBHelper.getInstance(), "20140701000002"));

		swipeDown();
		waitForLoad();
		assertEquals(-1, positionOf("20140701000002"));
	}

	/**
	 * The arrays are parallel by index: state "4" at index 2 expects the third label and a VISIBLE
	 * delete button. States "1" and "5" share a label, state "6" is never listed, and only state 4
	 * can be deleted in manage mode.
	 */
	@Test
	public void showsEachStateAndLetsOnlyFinishedBookingsBeDeleted() throws Exception {
		String[] states = {"0", "1", "4", "5"};
		String[] labels = {"已受理", "预约确认", "预约取消", "预约确认"};
		int[] delete = {View.GONE, View.GONE, View.VISIBLE, View.GONE};
		for (String state : states) {
			addLocal("L" + state, state);
		}
		addLocal("L6", "6");
		open();
		waitForLoad();
		TextView manage = (TextView) page.findViewById(R.id.callbtn);
		manage.performClick();
		for (int i = 0; i < states.length; i++) {
			View row = row(positionOf("L" + states[i]));
			assertEquals(labels[i], text(row, R.id.btn));
			assertEquals(delete[i], row.findViewById(R.id.btnDel).getVisibility());
		}
		// A booking in state 6 is stored locally but is not shown at all.
		assertEquals(-1, positionOf("L6"));
		// A second click leaves manage mode, restoring the label and hiding the delete button
		// again.
		manage.performClick();
		assertEquals("管理", manage.getText().toString());
		assertEquals(View.GONE, row(positionOf("L4")).findViewById(R.id.btnDel).getVisibility());
	}

	@Test
	public void refusalsKeepTheBooking() throws Exception {
		CommonData.setuserid("wangwu");
		addLocal("L4", "4");
		open();
		waitForLoad();
		assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
		swipeDown();
		waitForLoad();
		assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.swipe_container)).isRefreshing());
		page.findViewById(R.id.callbtn).performClick();
		ConnectivityManager connectivity = (ConnectivityManager) Declare.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored after the offline attempt.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network, the delete is refused locally with the network toast.
		confirmDelete("L4");
		assertEquals("网络无效，请检查网络！", ShadowToast.getTextOfLatestToast());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Clears earlier toasts so the wait below can only be satisfied by the second delete
		// attempt.
		ShadowToast.reset();
		confirmDelete("L4");
		AppTestSupport.waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("用户未登录"));
		assertTrue(positionOf("L4") >= 0);
		assertTrue(SQLiteDBUserInfo.judgeBookingInfo(SQLiteDBHelper.getInstance(), "L4"));
	}
}
