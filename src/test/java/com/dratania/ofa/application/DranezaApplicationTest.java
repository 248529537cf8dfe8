/*
 * Checks, under Robolectric, that the running application is the instance the test environment
 * created, that it has initialised the image loader and uses a HumpMarkedInjectMapping, that
 * Logger writes to the Android log under the given tag or under the tag Logger when none is given,
 * and that a registered listener hears login, logout and exit in call order.
 */
package com.dratania.ofa.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.os.Bundle;

import com.dratania.ofa.activity.HumpMarkedInjectMapping;
import com.dratania.ofa.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class DranezaApplicationTest {

	@Test
	public void startedApplicationLogsLoadsImagesAndTellsItsListeners() {
		DranezaApplication app = DranezaApplication.getApplication();
		assertTrue(app == RuntimeEnvironment.getApplication());
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(app.getInjectMapping() instanceof HumpMarkedInjectMapping);

		Logger.d("Register", "getdata");
		// The one-argument call has no tag of its own, so its message is looked up under the tag
		// Logger.
		Logger.d("determine");
		assertEquals("getdata", ShadowLog.getLogsForTag("Register").get(0).msg);
		assertEquals("determine", ShadowLog.getLogsForTag("Logger").get(0).msg);

		final List<String> heard = new ArrayList<String>();
		app.registerAppListener(new BaseAppListener() {
			@Override
			public void onLogin(Bundle userData) {
				heard.add("login " + userData.getString("user"));
			}

			@Override
			public void onLogout(Bundle userData) {
				heard.add("logout " + userData.getString("user"));
			}

			@Override
			public void onAppExit() {
				heard.add("exit");
				// exitApp must let this exception out: if it returned normally, fail() would end
				// the test, and the catch below is what ends the exit early.
				throw new IllegalStateException("stop before System.exit");
			}
		});
		Bundle user = new Bundle();
		user.putString("user", "zhangsan");
		app.login(user);
		app.logout(user);
		try {
			app.exitApp();
			fail();
		} catch (IllegalStateException expected) {
		}
		// One list holding all three entries in order shows that each callback fired once and in
		// the order the calls were made.
		assertEquals(Arrays.asList("login zhangsan", "logout zhangsan", "exit"), heard);
	}
}
