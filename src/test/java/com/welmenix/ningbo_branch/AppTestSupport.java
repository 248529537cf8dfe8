package com.welmenix.ningbo_branch;

import static org.robolectric.Shadows.shadowOf;

import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import bank.BankServer;

import com.welmenix.draneza.sdk.util.AccessTokenKeeper;
import com.welmenix.draneza.sdk.util.Oauth2AccessToken;
import com.welmenix.ningbo_branch.util.CommonData;

/**
 * Shared by the tests and the start launcher: the bank stand-in on the port of
 * the server setting, and waiting for work posted back to the main looper.
 */
public final class AppTestSupport {

	/**
	 * One server per class loader, guarded by the synchronized startServer.
	 */
	private static BankServer server;

	private AppTestSupport() {
	}

	/** Starts the bank stand-in where Declare.CONSUMER_URL points, once. */
	public static synchronized void startServer() throws Exception {
		if (server != null) {
			return;
		}
		// The field is set before start, so even after a BindException later calls return at once.
		server = new BankServer();
		try {
			// The port comes from the app's own URL, so its requests reach this server. The URL
			// must name a port, since getPort gives -1 otherwise.
			server.start(URI.create(Declare.CONSUMER_URL).getPort());
		} catch (BindException e) {
			// already started by a test run in another sandbox of this JVM
		}
	}

	/** Signs zhangsan in, as the sign-in and the profile query leave it. */
	public static void signIn() {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken("test-token");
		token.setExpiresIn("7200");
		token.setUserId("zhangsan");
		AccessTokenKeeper.keepAccessToken(Declare.context, token);
		CommonData.setLoginStatusPerferences(true);
		CommonData.setuserid("zhangsan");
		CommonData.setcusname("张三");
		CommonData.setmobileno("13805740001");
		CommonData.setidno("330203198003150016");
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// The condition is tested before the deadline, so one that holds at the last moment
			// still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			// Runs the work that background threads posted back to the main thread. The sleep then
			// gives those threads time to finish.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
