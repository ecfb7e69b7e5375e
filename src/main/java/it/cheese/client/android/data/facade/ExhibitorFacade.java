/*
 * Turns exhibitor lookups from the UI into DatabaseManager queries. For a single exhibitor it also
 * lays the user's own data over the result, drawn from UserStore, LinkFacade, RateManager and
 * CategoryFacade. List lookups pick one query by an integer filter kind, and a kind that is not
 * handled leaves the result null. Most of the per-exhibitor lookups pass object kind 1 together
 * with the exhibitor code.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;
import android.database.Cursor;

import it.cheese.client.android.data.model.Event;
import it.cheese.client.android.data.model.EventBase;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.service2.RateManager;

import java.util.List;

public class ExhibitorFacade {

	public static Cursor queryExhibitorsByKind(Context context, String searchKind) {
		return DatabaseManager.getInstance(context).queryExhibitorsByKind(searchKind);
	}

	public static Event loadExhibitor(String code, Context context) {
		final Event exhibitor = DatabaseManager.getInstance(context).loadExhibitorById(code);

		// A missing exhibitor comes back as null, and none of the other stores is queried.
		if (exhibitor != null)

		{
			// Each line below is a separate lookup keyed by the requested code.
			exhibitor.setChecked(UserStore.isToSee(1, code, context));
			exhibitor.setNotes(UserStore.loadNotesForObject(1, code, context));
			exhibitor.setCardReceived(UserStore.hasContact(1, code, context));
			exhibitor.setCardLeft(UserStore.hasLeftVcard(1, code, context));
			exhibitor.setAttributes(LinkFacade.loadAttributes(1, code, context));
			exhibitor.setScore(RateManager.getAverageRating(1, code, context));
			
			// we check if exhibitor code is an event organizer
			exhibitor.setEventOrganizer( CategoryFacade.isOrganizer( code,context)) ;

		}
		return exhibitor;

	}

	public static List<EventBase> loadExhibitors(int filterKind, String filterValue, Context context) {
		
		List<EventBase> matchingExhibitors = null;

		final DatabaseManager dbManager = DatabaseManager.getInstance(context);

		// Kind 0 asks for kind "-1", the same key that ExhibitorKindFacade gives its "all" entry.
		// Kind 3 parses filterValue, so "12" queries place 12 and a non-numeric value throws
		// NumberFormatException.
		if (filterKind == 0 ) // all matching getNodeKey=-1
			matchingExhibitors = dbManager.loadExhibitorsByKind("-1");

		else if (filterKind == 1) // match by category
			matchingExhibitors = dbManager.loadExhibitorsByKind(filterValue);

		else if (filterKind == 2)
			matchingExhibitors = dbManager.searchExhibitors(filterValue);
		
		else if (filterKind == 3)
			matchingExhibitors = dbManager.loadExhibitorsByPlace(Integer.parseInt(filterValue));

		// Null when filterKind is none of 0 to 3.
		return matchingExhibitors;
	}
	
	/**
	 * Uses the same dispatch as loadExhibitors but takes the filter values in an array. Kinds 1 to
	 * 3 read only params[0] and kind 0 ignores the array. Kind 21 parses params[0] to params[2] as
	 * ints, so it needs three numeric entries and a shorter array throws.
	 */
	public static List<EventBase> loadExhibitorsByParams(int filterKind, String[] params, Context context) {
		
		List<EventBase> matchingExhibitors = null;

		final DatabaseManager dbManager = DatabaseManager.getInstance(context);

		if (filterKind == 0 ) // all matching getNodeKey=-1
			matchingExhibitors = dbManager.loadExhibitorsByKind("-1");

		else if (filterKind == 1) // match by category
			matchingExhibitors = dbManager.loadExhibitorsByKind(params[0]);

		else if (filterKind == 2){
			matchingExhibitors = dbManager.searchExhibitors(params[0]);
		}	
		
		else if (filterKind == 3)
			matchingExhibitors = dbManager.loadExhibitorsByPlace(Integer.parseInt(params[0]));
			
		else if (filterKind == 21)
			matchingExhibitors = DatabaseManager.getInstance(context).loadExhibitorsByTags(Integer.parseInt(params[0]),Integer.parseInt(params[1]),Integer.parseInt(params[2]));

		return matchingExhibitors;
	}

	/**
	 * A plain id lookup, without any of the user data that loadExhibitor adds.
	 */
	public static EventBase loadExhibitorSimple(String clickedExhibitorName, Context context) {
		 return DatabaseManager.getInstance(context).loadExhibitorById(clickedExhibitorName);
	}

	/**
	 * Looks up by key instead of name and fills only the checked, notes and card-received fields.
	 */
	public static Event loadExhibitorWithDetails(String exhibitorKey, Context context) {
		 final Event currentExhibitor = DatabaseManager.getInstance(context).loadExhibitorByPlaceId(exhibitorKey);
		 if (currentExhibitor != null){
			 // The user-data lookups use the key stored on the exhibitor that was found, not the
			 // argument that was passed in.
			 final String eId = currentExhibitor.getKey();
			 currentExhibitor.setChecked(UserStore.isToSee(1, eId, context));
			 currentExhibitor.setNotes(UserStore.loadNotesForObject(1, eId, context));
			 currentExhibitor.setCardReceived(UserStore.hasContact(1, eId, context));
		 }
		return currentExhibitor;
	}

	public static Cursor queryExhibitorSuggestions(String query, Context applicationContext) {
		return DatabaseManager.getInstance(applicationContext).queryExhibitorSuggestions(query);
	}


}
