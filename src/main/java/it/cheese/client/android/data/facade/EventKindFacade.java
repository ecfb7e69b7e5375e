/*
 * Builds the list of event kinds for a chooser by loading the stored kinds from the database and
 * putting a synthetic "all events" entry in front of them.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;

import it.cheese.client.android.R;
import it.cheese.client.android.data.model.Details;
import it.cheese.client.android.database.DatabaseManager;

import java.util.List;

public class EventKindFacade {

	public static List<Details> loadEventKinds( Context context) {
		final List<Details> kinds = DatabaseManager.getInstance(context).loadAllEventKinds();
 		// Index 0 places the synthetic entry ahead of every stored kind. The list returned by the
 		// database must accept add, or this line throws.
 		kinds.add(0, buildAllEventKind( context));
		return kinds;
	}

	private static Details buildAllEventKind(Context context) {
		final Details ek = new Details();
		// Id -1 is the sentinel; the localized label goes into the name.
		ek.setId("-1");
		ek.setName( context.getResources().getString(R.string.eventKind_all_events));
		ek.setLabel("Show all event");
		return ek;
	}


}
