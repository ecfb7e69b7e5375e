package it.cheese.client.android.data.facade;

import android.content.Context;

import it.cheese.client.android.R;
import it.cheese.client.android.data.model.Details;
import it.cheese.client.android.database.DatabaseManager;

import java.util.List;

public class EventKindFacade {

	/**
	 * Index 0 is always the synthetic "all events" entry.
	 */
	public static List<Details> loadEventKinds( Context context) {
		final List<Details> kinds = DatabaseManager.getInstance(context).loadAllEventKinds();
 		kinds.add(0, buildAllEventKind( context));
		return kinds;
	}

	private static Details buildAllEventKind(Context context) {
		final Details ek = new Details();
		// Title -1 is the sentinel; the localized label goes into code, not into title.
		ek.setTitle("-1");
		ek.setCode( context.getResources().getString(R.string.eventKind_all_events));
		ek.setLabel("Show all event");
		return ek;
	}


}
