package it.cheese.client.android.data.facade;

import android.content.Context;

import it.cheese.client.android.data.model.EventOrganizer;
import it.cheese.client.android.database.DatabaseManager;

import java.util.List;

public class CategoryFacade {

	/**
	 * Loads the organizers listed for this event id.
	 */
	public static List<EventOrganizer> loadOrganizers(String eventId, Context context) {
		return DatabaseManager.getInstance(context).loadOrganizersByEvent(eventId);
	}

	/**
	 * True when any event lists this id as an organizer.
	 */
	public static boolean isOrganizer(String organizerId, Context context) {
		return DatabaseManager.getInstance(context).hasOrganizer( organizerId);
	}

}
