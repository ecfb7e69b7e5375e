package it.cheese.client.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of running the app under Robolectric: it starts each activity the app asks for, as the
 * phone would, and runs the main looper and the background tasks until a screen waits for the user.
 */
public final class AppDriver {

	/**
	 * The activity opened last; each open replaces it, and earlier ones stay created but
	 * untracked.
	 */
	private Activity current;

	/** Intents the app sent to other apps (camera, share, browser, contacts): recorded, not opened. */
	public final List<Intent> outside = new ArrayList<Intent>();

	/**
	 * A user's first run against the given festival server stand-in: the bundled data is loaded, the
	 * update offered at the start is refused, and the app waits on its home screen.
	 */
	public static AppDriver home(it.cheese.stub.server.FestivalServer server) {
		// Done before the address is stored and the app starts.
		TestState.reset();
		// The app takes its server root from this preference, so every call it makes goes to the
		// given server.
		RuntimeEnvironment.getApplication().getSharedPreferences("server", android.content.Context.MODE_PRIVATE).edit()
				.putString("baseUrl", server.getBaseUrl()).commit();
		AppDriver app = launch();
		Dialog update = dialog();
		// The update dialog may not appear; in that case the app is already waiting on the home
		// screen.
		if (update instanceof android.app.AlertDialog) {
			((android.app.AlertDialog) update).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
			app.settle();
		}
		return app;
	}

	/** Taps the view with this id on the current screen (or in the dialog in front) and runs the app on. */
	public Activity tap(int id) {
		Dialog d = dialog();
		// The dialog in front is searched first, then the screen behind it.
		View view = d != null ? d.findViewById(id) : null;
		if (view == null)
			view = current.findViewById(id);
		if (view == null)
			throw new AssertionError("no view " + current.getResources().getResourceEntryName(id) + " on " + current);
		view.performClick();
		return settle();
	}

	/** Taps the row of the list whose texts, as its adapter draws them, hold this text, and runs the app on. */
	public Activity tapRow(android.widget.ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are drawn afresh through the adapter without convertView, so rows scrolled out
			// of sight are found too.
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				// performItemClick reaches the list's OnItemClickListener, as a real tap would.
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return settle();
			}
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	/** The texts of every row of a list, as its adapter draws them. */
	public static List<String> rows(android.widget.ListView list) {
		List<String> all = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			all.addAll(texts(list.getAdapter().getView(i, null, list)));
		return all;
	}

	/** The texts of every TextView in a view and its children, shown or not. */
	public static List<String> texts(View view) {
		List<String> all = new ArrayList<String>();
		if (view instanceof TextView)
			all.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				all.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return all;
	}

	/** Presses back on the current screen and runs the app on. */
	public Activity back() {
		// Calls onBackPressed directly, with no key event.
		current.onBackPressed();
		return settle();
	}

	/** Starts the app from its launcher intent and runs it until it waits for the user. */
	public static AppDriver launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(launcher);
	}

	public static AppDriver start(Intent intent) {
		AppDriver driver = new AppDriver();
		driver.open(intent);
		driver.settle();
		return driver;
	}

	public Activity current() {
		return current;
	}

	/** Runs the app until nothing is pending: started activities are created, tasks and messages done. */
	public Activity settle() {
		Application app = RuntimeEnvironment.getApplication();
		long quietSince = System.currentTimeMillis();
		// After 60 seconds it gives up and returns the current screen without failing.
		long deadline = quietSince + 60000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			Intent service = shadowOf(app).getNextStartedService();
			// Each activity or service start restarts the quiet period.
			if (next != null || service != null) {
				if (next != null)
					open(next);
				if (service != null)
					runService(service);
				quietSince = System.currentTimeMillis();
			} else if (!shadowOf(Looper.getMainLooper()).isIdle() || BACKGROUND.getActiveCount() > 0 || !BACKGROUND.getQueue().isEmpty()) {
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 500) {
				break;
			}
			sleep(50);
		}
		return current;
	}

	/**
	 * The pool that AsyncTask work runs on; its active count and queue show pending background
	 * work.
	 */
	private static final ThreadPoolExecutor BACKGROUND = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;

	private static void runService(Intent intent) {
		try {
			Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			// Creates the service and delivers one start command (flags 0, start id 1); it is
			// never destroyed.
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void open(Intent intent) {
		// An implicit intent is resolved, and if this app handles it, it opens as one of its own
		// screens.
		android.content.pm.ResolveInfo own = intent.getComponent() == null
				? RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) : null;
		if (own != null && own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName()))
			intent = new Intent(intent).setClassName(own.activityInfo.packageName, own.activityInfo.name);
		// Whatever goes to another package is recorded in outside and not run.
		if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			outside.add(intent);
			return;
		}
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup runs the full lifecycle up to resumed and visible, like a screen the user
			// sees.
			current = Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The dialog in front, if one shows. */
	public static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog counts only while it shows; a dismissed one gives null.
		return d != null && d.isShowing() ? d : null;
	}

	/** The texts a user sees: those of the dialog in front, else those of the current screen. */
	public List<String> visibleTexts() {
		Dialog d = dialog();
		return visibleTexts(d != null ? d.getWindow().getDecorView() : current.getWindow().getDecorView());
	}

	/** The texts a user sees in a view and its shown children. */
	public static List<String> visibleTexts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	/** A tap that keeps to the screen (the dialog's view first): the click, and what it posts on the main thread. */
	public static void tapOn(Activity screen, int id) {
		Dialog dialog = dialog();
		View view = dialog != null ? dialog.findViewById(id) : null;
		(view != null ? view : screen.findViewById(id)).performClick();
		// Only the main looper runs; background tasks that the tap starts stay pending until
		// settle.
		idle();
	}

	/** {@link #tapOn} on the current screen. */
	public void touch(int id) {
		tapOn(current, id);
	}

	/** Back on this screen, and what it posts on the main thread. */
	public static void backOn(Activity screen) {
		screen.onBackPressed();
		idle();
	}

	/** Presses a button of the alert dialog in front, and runs what it posts on the main thread. */
	public static void press(int button) {
		android.app.AlertDialog dialog = (android.app.AlertDialog) dialog();
		org.junit.Assert.assertNotNull(dialog);
		dialog.getButton(button).performClick();
		idle();
	}

	/** Runs what is posted on the main thread, no background work. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity screen, int id, String text) {
		((android.widget.EditText) screen.findViewById(id)).setText(text);
	}

	/** The user's own visit card with this mail address, as the card editor keeps it. */
	public static void myCard(String mail) throws java.io.IOException {
		it.cheese.client.android.data.request.ExtendedContact card = new it.cheese.client.android.data.request.ExtendedContact();
		card.setMailAddr(mail);
		// The file name and the serialized class must match what the card editor reads.
		java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(
				new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "myCttFile")));
		out.writeObject(card);
		out.close();
	}

	/** The rows a query on the app's database returns, each row's columns joined by "|". */
	public static List<String> query(String sql, String... args) {
		// Opens its own read-only connection to the "cheese" database and closes it before
		// returning.
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("cheese").getPath(), null,
				android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
		android.database.Cursor c = db.rawQuery(sql, args);
		List<String> rows = new ArrayList<String>();
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++)
				row.append(i > 0 ? "|" : "").append(c.getString(i));
			rows.add(row.toString());
		}
		c.close();
		db.close();
		return rows;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden or gone view drops its whole subtree; empty texts are left out.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is set again for the caller.
			Thread.currentThread().interrupt();
		}
	}
}
