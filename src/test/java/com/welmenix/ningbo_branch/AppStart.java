package com.welmenix.ningbo_branch;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmenix.ningbo_branch.activity.Welcome;

/**
 * The start command of the README (not part of the test run): starts the bank
 * stand-in, starts the app as Android does (Declare, then the launcher activity
 * Welcome), prints the labels of the home screen and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppTestSupport.startServer();
		// setup() runs create, start and resume, so Welcome is on screen as the launcher would
		// leave it.
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		View screen = welcome.getWindow().getDecorView();
		System.out.println("Home screen of " + welcome.getApplication().getClass().getSimpleName() + ":");
		printLabels(screen);
		// EXACTLY specs force the decor view to 480 x 800, the bitmap's size. Layout must come
		// before draw.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		screen.draw(new Canvas(bitmap));
		// A relative path, resolved against the working directory. If target/ is missing,
		// FileOutputStream throws.
		File png = new File("target/home-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png.getAbsolutePath());
	}

	private static void printLabels(View view) {
		// A hidden view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews are left out of the printout.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printLabels(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
