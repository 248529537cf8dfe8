/*
 * Tests the booking form. openForm() signs in, opens the form from the home screen, and waits
 * until the area, currency and branch refresh times all pass a fixed instant, meaning each list
 * was refreshed from the server during this run. Helpers pick rows in list dialogs, set dates
 * through the DatePickerDialog, and capture the SMS code the test server prints to System.out.
 * Tests cover the refreshed lists and dependent picks, the SMS button's errors and countdown, a
 * full submit that opens MyReservationService, and each validation message in the order the form
 * checks them.
 */
package com.welmenix.ningbo_branch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ningbobranch.R;
import com.welmenix.ningbo_branch.AppTestSupport;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBUserInfo;
import com.welmenix.ningbo_branch.util.CommonData;

@RunWith(RobolectricTestRunner.class)
public class ReservationserviceTest {

	@Test
	public void formRefreshesFromServerAndPicks() throws Exception {
		Reservationservice form = openForm();
		assertEquals("海曙区", text(form, R.id.qu));
		assertEquals("中国银行宁波市分行营业部", text(form, R.id.branch));
		assertEquals("美元", text(form, R.id.moneybtn));
		SQLiteDBHelper db = SQLiteDBHelper.getInstance();
		assertEquals("北仑区", SQLiteDBUserInfo.getAreaList(db, "").get(2).getAREA_NAME());
		assertEquals("中国银行宁波北仑分行", SQLiteDBUserInfo.getNetWorkInformation(db, "where orgid='04521'").get(0).getORG_NAME());
		assertEquals(50.0, SQLiteDBUserInfo.getCurrencyTable(db, "where curr_name='加拿大元'").get(0).getMIN_MONEY(), 0);

		// Picking an area also switches the branch button to a branch in that area.
		pick(form, R.id.qu, "北仑区");
		assertEquals("北仑区", text(form, R.id.qu));
		assertEquals("中国银行宁波北仑分行", text(form, R.id.branch));
		pick(form, R.id.moneybtn, "加拿大元");
		assertEquals("加拿大元", text(form, R.id.moneybtn));
		// The minimum-amount label is built from the chosen currency's MIN_MONEY of 50.
		assertEquals("(最小面额:50)", text(form, R.id.min));

		// A past date is refused with a toast and the label keeps its prompt. Tomorrow is accepted
		// and shown in yyyy-MM-dd form, the same format day() produces.
		pickDate(form, -1);
		assertEquals("预约日期必须大于当前日期！", ShadowToast.getTextOfLatestToast());
		assertEquals("请选择日期", text(form, R.id.timeselect));
		pickDate(form, 1);
		assertEquals(day(1), text(form, R.id.timeselect));
	}

	@Test
	public void smsCodeRequestCountsDown() throws Exception {
		Reservationservice form = openForm();
		TextView phone = form.findViewById(R.id.mobileno);
		phone.setText("1380574000");
		form.findViewById(R.id.getYZM).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		phone.setText("23805740001");
		form.findViewById(R.id.getYZM).performClick();
		AppTestSupport.waitFor(() -> "获取短信验证码失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("获取验证码", text(form, R.id.getYZM));
		assertTrue(form.findViewById(R.id.getYZM).isClickable());
		ConnectivityManager connectivity = form.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		form.findViewById(R.id.getYZM).performClick();
		assertEquals("网络无效，请检查网络！", ShadowToast.getTextOfLatestToast());
		assertTrue(form.findViewById(R.id.getYZM).isClickable());
		shadowOf(connectivity).setActiveNetworkInfo(network);

		phone.setText("13805740001");
		// A valid number yields a 6-digit code and disables the button. The countdown then moves
		// from 60s to 59s.
		assertEquals(6, requestCode(form).length());
		assertFalse(form.findViewById(R.id.getYZM).isClickable());
		AppTestSupport.waitFor(() -> text(form, R.id.getYZM).equals("59s后重新获取"));
	}

	@Test
	public void submitStoresBookingAndOpensMyReservations() throws Exception {
		Reservationservice form = openForm();
		String code = requestCode(form);
		pick(form, R.id.branch, "中国银行宁波海曙支行");
		((TextView) form.findViewById(R.id.money)).setText("700");
		pickDate(form, 1);
		((TextView) form.findViewById(R.id.YZM)).setText(code);
		form.findViewById(R.id.tjyys).performClick();

		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("张三", text(confirm.findViewById(R.id.name)));
		assertEquals("美元", text(confirm.findViewById(R.id.moneyName)));
		assertEquals("700", text(confirm.findViewById(R.id.moneyCount)));
		assertEquals(day(1), text(confirm.findViewById(R.id.date)));
		assertEquals("中国银行宁波海曙支行", text(confirm.findViewById(R.id.branchname)));
		assertEquals("13805740001", text(confirm.findViewById(R.id.phoneNoTxt)));
		confirm.findViewById(R.id.ok).performClick();

		AppTestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(MyReservationService.class.getName(), next.getComponent().getClassName());
		assertTrue(form.isFinishing());
		MyReservationService mine = Robolectric.buildActivity(MyReservationService.class, next).setup().get();
		ListView list = mine.findViewById(R.id.list);
		// currency and amount come only from the server's list (YYLBCH), not from the YYTJFS answer
		AppTestSupport.waitFor(() -> {
			// Rows built without an amount field are skipped, so only a row with the same branch,
			// currency and amount counts as the booking just made.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (row.findViewById(R.id.moneyCount) != null && text(row.findViewById(R.id.branchname)).equals("中国银行宁波海曙支行")
						&& text(row.findViewById(R.id.moneyName)).equals("美元") && text(row.findViewById(R.id.moneyCount)).equals("700")) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void submitRefusesEachBadField() throws Exception {
		Reservationservice form = openForm();
		TextView phone = form.findViewById(R.id.mobileno);
		TextView money = form.findViewById(R.id.money);
		assertRefused(form, "信息未填完整!");
		money.setText("700");
		pickDate(form, 1);
		phone.setText("1380574000");
		assertRefused(form, "非法手机号码!");
		phone.setText("13805740001");
		money.setText("50");
		assertRefused(form, "不能小于最小面额!");
		money.setText("150");
		assertRefused(form, "请输入最小面额的整数倍!");
		money.setText("700");
		// a date picked days before the form is sent (the picker itself refuses past dates)
		Field date = Reservationservice.class.getDeclaredField("selectDate");
		// setAccessible lets the test write the field whatever its declared access.
		date.setAccessible(true);
		date.set(form, day(-2));
		assertRefused(form, "预约时间不能小于当天时间!");
		pickDate(form, 1);
		assertRefused(form, "验证码不能为空!");
		((TextView) form.findViewById(R.id.YZM)).setText("000000");

		// the branch shown when the form opens is the one booked
		form.findViewById(R.id.tjyys).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("中国银行宁波市分行营业部", text(confirm.findViewById(R.id.branchname)));
		confirm.findViewById(R.id.ok).performClick();
		AppTestSupport.waitFor(() -> "短信验证码输入不正确!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}

	/**
	 * Toasts are cleared first so a leftover one cannot match. The message must appear
	 * synchronously within the click.
	 */
	private static void assertRefused(Reservationservice form, String message) {
		ShadowToast.reset();
		form.findViewById(R.id.tjyys).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/** Signed in, opens the form from the home screen and waits for its refresh from the server. */
	private static Reservationservice openForm() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.signIn();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.reservation).performClick();
		Reservationservice form = Robolectric.buildActivity(Reservationservice.class,
				shadowOf(welcome).getNextStartedActivity()).setup().get();
		// Milliseconds since the epoch. Stored refresh times above this value are taken as proof
		// that the three lists were refreshed in this run.
		long before = 1500000000000L;
		AppTestSupport.waitFor(() -> CommonData.getAreaTimePerferences() > before
				&& CommonData.getCurrencyTimePerferences() > before && CommonData.getNetWorkTimePerferences() > before);
		return form;
	}

	/** Requests an SMS code for the form's phone and returns the code the server sent. */
	private static String requestCode(Reservationservice form) throws Exception {
		// Output is captured through an auto-flushing UTF-8 stream. The finally block restores
		// System.out even when the wait fails.
		PrintStream out = System.out;
		ByteArrayOutputStream sms = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sms, true, "UTF-8"));
		try {
			form.findViewById(R.id.getYZM).performClick();
			// The 60s label shows the request succeeded, so the server has printed the message by
			// then.
			AppTestSupport.waitFor(() -> text(form, R.id.getYZM).equals("60s后重新获取"));
		} finally {
			System.setOut(out);
		}
		// Takes the text after the first "SMS to " marker up to the line end. The last six
		// characters are the code: a captured line ending in 482913 returns 482913.
		String line = sms.toString("UTF-8").split("SMS to ")[1].split("\n")[0].trim();
		return line.substring(line.length() - 6);
	}

	/** Opens a picker with its button and picks the row with the given name. */
	private static void pick(Reservationservice form, int button, String name) {
		form.findViewById(button).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (text(row.findViewById(R.id.text)).equals(name)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not offered");
	}

	/** Picks today plus the given days in the form's date picker. */
	private static void pickDate(Reservationservice form, int days) {
		form.findViewById(R.id.timeselect).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Uses the default time zone and locale, as the form's label is expected to, so the same day
	 * formats the same in both.
	 */
	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String text(Reservationservice form, int id) {
		return text(form.findViewById(id));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
