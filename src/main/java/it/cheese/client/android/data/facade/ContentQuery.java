/*
 * Static lookups for events, each getting the shared DatabaseManager from the given Context and
 * passing the work on to it. An integer key chooses which DatabaseManager query runs. The
 * EventsByDay builders wrap that result together with the key and a name. loadEventWithDetails
 * adds per-user data to one event from UserStore, RateManager and CategoryFacade.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;
import android.database.Cursor;

import it.cheese.client.android.data.calendar.EventsByDay;
import it.cheese.client.android.data.model.PreviousEvent;
import it.cheese.client.android.data.model.RiotEvent;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.service2.RateManager;

import java.util.List;

public class ContentQuery {

	public static PreviousEvent loadEventById(String idContent, Context context){
		return DatabaseManager.getInstance(context).loadEventById(idContent);
	}
	
	/**
	 * Key table: 1 is kind, 2 is title, 3 is place and 4 is organizer, all using name. Key 20 is
	 * the to-see list. Keys 10 and 11 pass the key itself to loadEventsAroundNow and ignore name.
	 * Any other key returns null.
	 */
	public static List<PreviousEvent> loadEvents(int key, String name, Context context){
		DatabaseManager dbMgr = DatabaseManager.getInstance(context);
		switch(key){
		case 1: return dbMgr.loadEventsByKind(name);
		case 3: return dbMgr.loadEventsByPlace(name);
		case 2: return dbMgr.loadEventsByTitle(name);
		case 10:
		case 11: return dbMgr.loadEventsAroundNow(key); 
		case 20: return dbMgr.loadToSeeEvents();
		case 4: return dbMgr.loadEventsByOrganizer(name);
		}
		return null;
	}

	/**
	 * Same table, but names[0] takes the place of name and key 4 is absent, so it returns null
	 * here. Key 21 parses names[0] and names[1] as ints, so {"3","7"} becomes
	 * loadEventsByTopicTags(3, 7); a non-numeric entry throws NumberFormatException.
	 */
	public static List<PreviousEvent> loadEvents(int key, String[] names, Context context){
		DatabaseManager dbMgr = DatabaseManager.getInstance(context);
		switch(key){
			case 1: return dbMgr.loadEventsByKind(names[0]);
			case 3: return dbMgr.loadEventsByPlace(names[0]);
			case 2: return dbMgr.loadEventsByTitle(names[0]);
			case 10:
			case 11: return dbMgr.loadEventsAroundNow(key); 
			case 20: return dbMgr.loadToSeeEvents();
			case 21: return dbMgr.loadEventsByTopicTags(Integer.parseInt(names[0]), Integer.parseInt(names[1]));
		}
		return null;
	}
	
	/**
	 * The key becomes the EventsByDay id and name its label; the event list is whatever loadEvents
	 * returns, which is null for an unmapped key.
	 */
	public static EventsByDay loadEventsByDay(int key, String name, Context context) {
		EventsByDay eventsByDay = new EventsByDay();
		eventsByDay.setId(key);
		eventsByDay.setName(name);
		eventsByDay.addEvents(loadEvents(key, name, context));
		return eventsByDay;
	}

	public static EventsByDay loadEventsByDay(int key, String[] options, Context context) {
		EventsByDay eventsByDay = new EventsByDay();
		eventsByDay.setId(key);
		// Options may be null for keys that take no name, but key 1, 2, 3 or 21 with null options
		// fails inside loadEvents.
		if (options != null) {
			eventsByDay.setName(options[0]);
		}

		eventsByDay.addEvents(loadEvents(key, options, context));
		return eventsByDay;
	}

	public static RiotEvent loadEventWithDetails(String idFile, Context context) {
		RiotEvent event = DatabaseManager.getInstance(context).loadEventById(idFile);
		// No matching row gives null, and none of the lookups below run; otherwise each lookup
		// uses content kind 0 and the same idFile.
		if(event!=null){
			// Fills the to-see flag, the notes, the user's own vote and the organizers.
			event.setOpen(UserStore.isToSee(0, idFile, context));
			event.setNotes(UserStore.loadNotesForObject(0, idFile, context));
			event.setMyRating(RateManager.getAverageRating(0, idFile, context));
			event.setContacts(CategoryFacade.loadOrganizers(idFile, context));
		}
		
		return event;
	}
	
	/**
	 * Hands back DatabaseManager's Cursor as is; this method does not close it, so that is up to
	 * the caller.
	 */
	public static Cursor queryEventsMatching(String filter, Context context) {
		return DatabaseManager.getInstance(context).queryEventsMatching(filter);
	}

}
