/*
 * Tests sign-in from the home screen, where a dialog holds a plain EditText for the user name and
 * a SipBox password field whose keyboard opens as a popup window. Helpers search view trees
 * depth-first with a predicate, type the password by clicking keyboard keys labeled with each
 * character, and press dialog buttons by their text. The tests check which screen opens after
 * sign-in, that cancel or an empty name leaves no token, that sign-out clears the user, and that
 * registering returns to a shown sign-in dialog. They run in Robolectric's native graphics mode.
 */
package com.welmenix.ningbo_branch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cfca.mobile.sip.SipBox;

import com.draneza.ningbobranch.R;
import com.welmenix.ningbo_branch.AppTestSupport;
import com.welmenix.ningbo_branch.util.CommonData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

	@Test
	public void reservationSignsInAndOpensFilledForm() throws Exception {
		AppTestSupport.startServer();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.reservation).performClick();
		press(fillSignIn("zhangsan", "abc123"), "登录");
		AppTestSupport.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Reservationservice.class.getName(), next.getComponent().getClassName());
		assertEquals("zhangsan", CommonData.getuserid());
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.tvZx).getVisibility());
		Reservationservice form = Robolectric.buildActivity(Reservationservice.class, next).setup().get();
		assertEquals("张三", text(form, R.id.name));
		assertEquals("13805740001", text(form, R.id.mobileno));
		assertEquals("330203198003150016", text(form, R.id.idcard));
	}

	@Test
	public void myReservationsSignsInAndOpensTheList() throws Exception {
		AppTestSupport.startServer();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.loginbutton).performClick();
		press(fillSignIn("zhangsan", "abc123"), "登录");
		AppTestSupport.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		assertEquals(MyReservationService.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyNameOrCancelLeavesUserSignedOut() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.loginbutton).performClick();
		press(fillSignIn("", "abc123"), "登录");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", CommonData.gettoken_access());

		welcome.findViewById(R.id.loginbutton).performClick();
		Dialog dialog = fillSignIn("zhangsan", "abc123");
		press(dialog, "取消");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals("", CommonData.gettoken_access());
		assertEquals("", CommonData.getuserid());
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void signOutHidesButtonAndClearsUser() {
		AppTestSupport.signIn();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		TextView tvZx = welcome.findViewById(R.id.tvZx);
		assertEquals(View.VISIBLE, tvZx.getVisibility());
		tvZx.performClick();
		assertEquals(View.GONE, tvZx.getVisibility());
		assertEquals("", CommonData.getuserid());
		assertEquals("", CommonData.gettoken_access());
		welcome.findViewById(R.id.reservation).performClick();
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void registerReturnsToWelcomeWhichStartsSignIn() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		welcome.findViewById(R.id.register).performClick();
		Intent started = shadowOf(welcome).getNextStartedActivity();
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
		RegisterActivity.RegisterJavascriptInterface bridge = (RegisterActivity.RegisterJavascriptInterface)
				shadowOf((WebView) register.findViewById(R.id.webview)).getJavascriptInterface("android");
		bridge.getdata("1", "token");
		bridge.determine();
		assertTrue(register.isFinishing());
		shadowOf(welcome).receiveResult(started, shadowOf(register).getResultCode(),
				shadowOf(register).getResultIntent());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(find(dialog.getWindow().getDecorView(), v -> v instanceof SipBox));
	}

	/** Fills the sign-in dialog: the user name, then the password typed on the secure keyboard. */
	private static Dialog fillSignIn(String user, String password) {
		// Idling first lets the dialog opened by the preceding click be shown before it is
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		((EditText) find(root, v -> v instanceof EditText && !(v instanceof SipBox))).setText(user);
		// An ACTION_UP touch on the SipBox opens its keyboard as the app's latest popup window.
		find(root, v -> v instanceof SipBox).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		View keyboard = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// A character with no key of the same label makes find return null, and the click then
		// fails with a NullPointerException.
		for (char c : password.toCharArray()) {
			find(keyboard, v -> v instanceof Button && ((Button) v).getText().toString().equals(String.valueOf(c)))
					.performClick();
		}
		return dialog;
	}

	private static void press(Dialog dialog, String label) {
		find(dialog.getWindow().getDecorView(),
				v -> v instanceof Button && label.equals(((Button) v).getText().toString())).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Pre-order depth-first search: the root is tested first, then each child subtree in order. It
	 * returns the first match, or null when none matches.
	 */
	private static View find(View view, Predicate<View> match) {
		if (match.test(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
