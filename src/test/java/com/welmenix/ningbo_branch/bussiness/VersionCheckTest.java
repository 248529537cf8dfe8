/*
 * Drives VersionCheck through its update flow under Robolectric, against the server that
 * AppTestSupport.startServer brings up. When a newer version exists, a dialog shows the server's
 * version text, and confirming downloads the APK to external storage and starts an install intent.
 * When the versions match, nothing is shown except for one pair of final constructor arguments.
 * When the target file cannot be written, the update ends with a network-error toast.
 */
package com.welmenix.ningbo_branch.bussiness;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.draneza.ningbobranch.R;
import com.welmenix.ningbo_branch.AppTestSupport;
import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.activity.Welcome;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

	private static final String CHECK_URL = Declare.CONSUMER_URL + "/interFace/getAppUpdate.php";

	@Test
	public void findsTheNewVersionAndDownloadsIt() throws Exception {
		AppTestSupport.startServer();
		// External storage must report mounted before the check runs, because the APK is written
		// into Environment.getExternalStorageDirectory().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The install intent is read back from this activity's shadow at the end, so this same
		// instance must be the one handed to VersionCheck.
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		new VersionCheck(welcome, "com.draneza.ningbobranch", "BOCNingbo_branch.apk", CHECK_URL, 0, 0).start();
		// Polls instead of idling the looper once, since the dialog may appear only after the
		// check's request has been answered.
		AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("检测到最新2.0版，升级之后可以使用以下功能：",
				((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("1. 现钞预约可在地图上选择网点\n2. 外汇牌价自动刷新\n3. 修复已知问题",
				((TextView) dialog.findViewById(R.id.content)).getText().toString());

		// Confirming makes a ProgressDialog the latest dialog, which is why the next line can cast
		// it.
		dialog.findViewById(R.id.sureBtn).performClick();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The progress dialog closing marks the end of the download, and a complete download must
		// leave progress at 100.
		AppTestSupport.waitFor(() -> !progress.isShowing());
		assertEquals(100, progress.getProgress());
		File file = new File(Environment.getExternalStorageDirectory(), "BOCNingbo_branch.apk");
		// The downloaded file must match the APK test resource byte for byte.
		try (InputStream apk = getClass().getResourceAsStream("/bank/BOCNingbo_branch.apk")) {
			assertArrayEquals(apk.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		// Installing is only requested: an ACTION_VIEW intent whose data path is the downloaded
		// file.
		Intent install = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(file.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void sameVersionIsReportedOnAManualCheckOnly() throws Exception {
		AppTestSupport.startServer();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Sets the installed version name to 2.0, the version the first test's dialog reports from
		// the server, so no update is found.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "2.0";
		// With argument pairs 0, 0 and 60000, 1, a matching version must produce neither a toast
		// nor a dialog.
		new VersionCheck(activity, "com.draneza.ningbobranch", "BOCNingbo_branch.apk", CHECK_URL, 0, 0).run();
		new VersionCheck(activity, "com.draneza.ningbobranch", "BOCNingbo_branch.apk", CHECK_URL, 60000, 1).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// Only the 0, 1 pair reports the up-to-date state, and the toast appears once the posted
		// work runs on the main looper.
		new VersionCheck(activity, "com.draneza.ningbobranch", "BOCNingbo_branch.apk", CHECK_URL, 0, 1).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFileThatCannotBeWrittenFailsTheUpdate() throws Exception {
		AppTestSupport.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(Environment.getExternalStorageDirectory(), "BOCNingbo_branch.apk");
		// A directory standing at the APK's path makes writing the file impossible.
		file.mkdirs();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new VersionCheck(activity, "com.draneza.ningbobranch", "BOCNingbo_branch.apk", CHECK_URL, 0, 0).run();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The file failure is reported with the network-error toast text, and the progress dialog
		// must already be closed by then.
		AppTestSupport.waitFor(() -> "由于网络错误，软件更新失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
	}
}
