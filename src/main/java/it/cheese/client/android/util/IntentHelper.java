/*
 * Starts the app's screens from a Context or an Activity. For the exhibitor and event detail
 * screens, the object is loaded first through the data facade and stored in the target activity's
 * static slot. Then startDetail builds the intent and starts the screen, so the slot is always
 * filled before the screen is created. The other methods open an activity by its class name, a web
 * page, or an info page from the database, each adding its own extras to the intent.
 */
package it.cheese.client.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import it.cheese.client.android.activity.ExhibitorDetailActivity;
import it.cheese.client.android.activity.RiotEventDetailActivity;
import it.cheese.client.android.activity.WebClientActivity;
import it.cheese.client.android.activity.WebClientFromDB;
import it.cheese.client.android.data.facade.ContentQuery;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.client.android.data.model.PlaceShape;

/**
 * Opens the app's screens. The detail screens take their object from a static slot, so it is
 * loaded and handed over here before the screen is started.
 */
public class IntentHelper {

	/**
	 * A shorthand with no custom extra and no added flags.
	 */
	public static void openExhibitorDetail(String exhibitorId, Context ctx, String source, String fromClassName) {
		openExhibitorDetailWithExtras(exhibitorId, ctx, source, fromClassName, null, null, 0);
	}

	public static void openExhibitorDetailWithExtras(String exhibitorId, Context ctx, String source, String fromClassName,
			String extraKey, String extraValue, int intentFlags) {
		// The exhibitor is loaded on the caller's thread, before any intent is built.
		ExhibitorDetailActivity.setSharedExhibitor(ExhibitorFacade.loadExhibitor(exhibitorId, ctx));
		startDetail(ctx, new Intent(ctx, ExhibitorDetailActivity.class), fromClassName, extraKey, extraValue, intentFlags);
	}

	public static void openRiotEventDetail(String eventId, Context ctx, String source, String fromClassName) {
		openRiotEventDetailWithExtras(eventId, ctx, source, fromClassName, null, null, 0);
	}

	/**
	 * The same steps as for exhibitors, with the event loaded together with its details.
	 */
	public static void openRiotEventDetailWithExtras(String eventId, Context ctx, String source, String fromClassName,
			String extraKey, String extraValue, int intentFlags) {
		RiotEventDetailActivity.setPendingEvent(ContentQuery.loadEventWithDetails(eventId, ctx));
		startDetail(ctx, new Intent(ctx, RiotEventDetailActivity.class), fromClassName, extraKey, extraValue, intentFlags);
	}

	private static void startDetail(Context ctx, Intent intent, String fromClassName,
			String extraKey, String extraValue, int intentFlags) {
		// upButton is true exactly when a caller class name is given. A null name still puts a
		// null fromClassName extra.
		intent.putExtra("upButton", fromClassName != null);
		intent.putExtra("fromClassName", fromClassName);
		// Only one custom string extra can be passed. A null key skips it, and flags of 0 add
		// nothing.
		if (extraKey != null)
			intent.putExtra(extraKey, extraValue);
		intent.addFlags(intentFlags);
		// A plain Context (not an activity) can start an activity only in a new task.
		if (!(ctx instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/** Goes back to the named screen, reusing the instance already on the back stack. */
	public static void openActivityByName(Activity activity, String className) {
		// With CLEAR_TOP plus SINGLE_TOP, an instance of the named activity already on the stack
		// has the screens above it finished, and it gets this intent in onNewIntent instead of
		// being created again.
		openActivity(activity, className, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, null, null);
	}

	/**
	 * With CLEAR_TOP alone and the standard launch mode, the existing instance is finished and
	 * created anew after the screens above it are cleared.
	 */
	public static void openActivityClearTop(Activity activity, String className) {
		openActivity(activity, className, Intent.FLAG_ACTIVITY_CLEAR_TOP, null, null);
	}

	public static void openActivityWithExtras(Activity activity, String className, String[] keys, Object[] values) {
		openActivity(activity, className, 0, keys, values);
	}

	private static void openActivity(Activity activity, String className, int flags, String[] keys, Object[] values) {
		Intent intent;
		try {
			// className must be a fully qualified name. An unknown name finishes the calling
			// activity and starts nothing.
			intent = new Intent(activity, Class.forName(className));
		} catch (ClassNotFoundException e) {
			activity.finish();
			return;
		}
		intent.addFlags(flags);
		// keys and values are parallel arrays, and values needs at least keys.length entries. A
		// Boolean or Integer goes in as that type and anything else as a String, so keys {"day"}
		// with values {3} gives an int extra day=3.
		for (int i = 0; keys != null && i < keys.length; i++) {
			if (values[i] instanceof Boolean)
				intent.putExtra(keys[i], (Boolean) values[i]);
			else if (values[i] instanceof Integer)
				intent.putExtra(keys[i], (Integer) values[i]);
			else
				intent.putExtra(keys[i], (String) values[i]);
		}
		activity.startActivity(intent);
	}

	/**
	 * Both the remote and the local address are passed along, and the up button is always shown.
	 */
	public static void openWebPageWithRemote(Activity activity, String remoteUrl, String localUrl, String title, String fromClassName) {
		Intent intent = new Intent(activity, WebClientActivity.class);
		intent.putExtra("toOpenRemote", remoteUrl);
		intent.putExtra("toOpen", localUrl);
		intent.putExtra("title", title);
		intent.putExtra("upButton", true);
		intent.putExtra("fromClassName", fromClassName);
		activity.startActivity(intent);
	}

	/** Shows an info page stored in the database; the map flag only for a real point list. */
	public static void openItemDetail(Activity activity, PlaceShape item, String source) {
		Intent intent = new Intent(activity, WebClientFromDB.class);
		intent.putExtra("placeId", item.getCode());
		// hasMap is added only for a non-empty point list other than the text "null", so "" or
		// "null" leaves the extra out.
		if (item.getPointList() != null && item.getPointList().length() > 0 && !item.getPointList().equals("null"))
			intent.putExtra("hasMap", true);
		activity.startActivity(intent);
	}
}
