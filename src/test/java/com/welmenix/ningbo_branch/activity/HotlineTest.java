/*
 * Walks from the welcome screen to five screens, knowledge, rates, calculator, reservation and
 * map, and checks that the call button on each starts a dial intent for Declare.PHONENO. open
 * clicks a button, takes the next started intent and builds the activity class it names with that
 * same intent, so each screen starts as the app would start it.
 */
package com.welmenix.ningbo_branch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.draneza.ningbobranch.R;
import com.welmenix.ningbo_branch.AppTestSupport;
import com.welmenix.ningbo_branch.DataImpl.SQLiteDBHelper;
import com.welmenix.ningbo_branch.Declare;

@RunWith(RobolectricTestRunner.class)
public class HotlineTest {

	@Test
	public void callButtonDialsTheHotlineOnEachScreen() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.signIn();
		SQLiteDBHelper.getInstance().close();
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		Activity knowledge = open(welcome, R.id.rl_konwledge);
		Activity paijia = open(welcome, R.id.rl_rate);
		TextView refreshed = (TextView) paijia.findViewById(R.id.tvRefresh);
		// The wait ends once the refresh label no longer ends in --, and only then is the
		// calculator opened from the rates screen.
		AppTestSupport.waitFor(() -> !refreshed.getText().toString().endsWith("--"));
		Activity calculator = open(paijia, R.id.btnJsq);
		Activity reservation = open(welcome, R.id.reservation);
		Activity map = open(reservation, R.id.mapbtn);
		for (Activity screen : new Activity[] { knowledge, paijia, calculator, reservation, map }) {
			screen.findViewById(R.id.callbtn).performClick();
			Intent dial = shadowOf(screen).getNextStartedActivity();
			// The screen's class name is the assertion message, so a failure says which screen
			// lacks the dial.
			assertEquals(screen.getLocalClassName(), Intent.ACTION_DIAL, dial.getAction());
			assertEquals(screen.getLocalClassName(), "tel:" + Declare.PHONENO, dial.getDataString());
		}
	}

	private static Activity open(Activity from, int button) throws Exception {
		from.findViewById(button).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// asSubclass fails at once if the intent names a class that is not an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
