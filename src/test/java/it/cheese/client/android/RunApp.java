package it.cheese.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the phone's launcher does (see README): -Dserver.url points it at the festival server,
 * -Danswer=yes|no answers a dialog that waits for the user. Prints the screen that shows and its texts, and
 * writes target/screen.png. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	/**
	 * Not a test: surefire runs it only when asked by name, and it fails rather than asserts when
	 * the app shows nothing.
	 */
	@Test
	public void run() throws Exception {
		String server = System.getProperty("server.url");
		// Written before launch, with commit() rather than apply(), so the app's first read of the
		// "server" preferences already holds the URL.
		if (server != null)
			RuntimeEnvironment.getApplication().getSharedPreferences("server", Context.MODE_PRIVATE)
					.edit().putString("baseUrl", server).commit();
		AppDriver app = AppDriver.launch();
		String answer = System.getProperty("answer");
		Dialog dialog = AppDriver.dialog();
		// Only an AlertDialog has buttons to press; any other dialog stays open and shows in the
		// screenshot.
		if (answer != null && dialog instanceof AlertDialog) {
			System.out.println("Dialog: " + app.visibleTexts() + " -> " + answer);
			((AlertDialog) dialog).getButton(answer.equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
			app.settle();
		}
		dialog = AppDriver.dialog();
		Activity screen = app.current();
		System.out.println("Screen: " + screen.getClass().getSimpleName() + (dialog != null ? " (with a dialog)" : ""));
		System.out.println("Texts: " + app.visibleTexts());
		// A dialog draws in its own window, so the screen's decor view alone would leave it out of
		// the picture.
		View view = (dialog != null ? dialog.getWindow() : screen.getWindow()).getDecorView();
		// createBitmap refuses a width or height of 0, which a view not yet laid out reports; such
		// a view gives a 1x1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/screen.png");
	}
}
