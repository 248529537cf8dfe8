/*
 * Checks the Countly widgets and the click throttle. CountedActivity lays out one CountlyButton
 * with the sure_btn id; startInject in init is expected to fill the sureBtn field and bind the
 * sureBtnClick and sureBtnLongClick methods by their names, after which each click is counted as
 * an event named from the activity, the field and the click kind. The other tests check that
 * widgets whose listeners are cleared report no handled click, and that DelayedOnClickListener
 * drops a repeat inside its interval and refuses a negative one.
 */
package com.dratania.ofa.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.view.ViewGroup;

import com.draneza.ningbobranch.R;
import com.dratania.ofa.activity.DranezaActivity;
import com.dratania.ofa.countly.api.Countly;
import com.dratania.ofa.ui.countly.CountlyButton;
import com.dratania.ofa.ui.countly.CountlyImageView;
import com.dratania.ofa.ui.countly.CountlyLinearLayout;
import com.dratania.ofa.ui.countly.CountlyRelativeLayout;
import com.dratania.ofa.ui.countly.CountlyTextView;

@RunWith(RobolectricTestRunner.class)
public class CountlyWidgetTest {

	public static class CountedActivity extends DranezaActivity {
		CountlyButton sureBtn;
		int clicks;

		@Override
		public void setLayout() {
			CountlyButton button = new CountlyButton(this);
			button.setId(R.id.sure_btn);
			setContentView(button);
		}

		@Override
		public void init() {
			// Without this call sureBtn stays null and the click test fails on its first click.
			startInject();
		}

		public void sureBtnClick(View v) {
			clicks++;
		}

		public boolean sureBtnLongClick(View v) {
			// Returning true marks the long click as handled.
			return true;
		}
	}

	@Test
	public void injectedCountlyButtonCountsItsClicks() {
		CountedActivity activity = Robolectric.buildActivity(CountedActivity.class).setup().get();
		activity.sureBtn.performClick();
		activity.sureBtn.performClick();
		// The long click goes to sureBtnLongClick, not sureBtnClick, so clicks stays at 2.
		activity.sureBtn.performLongClick();
		assertEquals(2, activity.clicks);
		// Event names join the activity's simple name, the field name and c for a click or lc for
		// a long click.
		assertEquals(2, Countly.sharedInstance().getEventCount("CountedActivity_sureBtn_c"));
		assertEquals(1, Countly.sharedInstance().getEventCount("CountedActivity_sureBtn_lc"));
	}

	@Test
	public void aClearedListenerLeavesTapsUnanswered() {
		CountedActivity activity = Robolectric.buildActivity(CountedActivity.class).setup().get();
		for (View view : new View[] { activity.sureBtn, new CountlyTextView(activity), new CountlyImageView(activity),
				new CountlyLinearLayout(activity), new CountlyRelativeLayout(activity) }) {
			// Only the newly made widgets need adding; sureBtn is already in the content view.
			if (view.getParent() == null) {
				activity.addContentView(view, new ViewGroup.LayoutParams(1, 1));
			}
			view.setOnClickListener(null);
			view.setOnLongClickListener(null);
			// With both listeners cleared each widget reports the click as unhandled, so the
			// Countly classes add no handler of their own.
			assertFalse(view.performClick());
			assertFalse(view.performLongClick());
		}
		assertEquals(0, activity.clicks);
	}

	@Test
	public void delayedListenerDropsASecondClickInsideItsInterval() throws Exception {
		final int[] clicks = new int[1];
		View view = new View(RuntimeEnvironment.getApplication());
		view.setOnClickListener(new DelayedOnClickListener(200) {
			@Override
			public void doOnClick(View v) {
				clicks[0]++;
			}
		});
		view.performClick();
		// This second click comes well within 200 ms of the first and is dropped.
		view.performClick();
		assertEquals(1, clicks[0]);
		// Waiting 250 ms, past the 200 ms interval, lets the next click through.
		Thread.sleep(250);
		view.performClick();
		assertEquals(2, clicks[0]);
	}

	@Test(expected = IllegalArgumentException.class)
	public void delayedListenerRefusesANegativeInterval() {
		new DelayedOnClickListener(-1) {
			@Override
			public void doOnClick(View v) {
			}
		};
	}
}
