/*
 * Moves event-to-organizer links, each an event id with an organizer id and name, from a bundled
 * JSON asset or the server into the database. refresh clears the table and rewrites it, while
 * syncFromServer only calls replaceEventOrganizers. Both skip writing when nothing was parsed, and
 * both set context to null at the end, leaving the instance with no context for a later call.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.EventOrganizer;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.ServerUrls;
import it.cheese.client.android.util.ImageStorage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads event organizers from the bundled assets or from the server into the database.
 */
public class EventOrganizerUpdater {
	
	Context context = null;

	public EventOrganizerUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Always reads data/eventOrganizer.json, with no language variant; a read failure leaves
	 * jsonString null, so parseJson returns an empty list.
	 */
	private List<EventOrganizer> loadFromAssets() {
		String jsonString = null;
		try {
			InputStream is = context.getAssets().open("data/eventOrganizer.json");
			jsonString = ImageStorage.readStreamSized(is, 1024);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return parseJson(jsonString);
	}

	/**
	 * Reads eId, oName and oId from each content element. A missing key ends parsing with the
	 * entries read so far, and null or malformed input gives an empty list.
	 */
	private List<EventOrganizer> parseJson(String jsonString) {
		List<EventOrganizer> organizers = new ArrayList<EventOrganizer>();
		try {
			JSONObject jSONObject = new JSONObject(jsonString);
			JSONArray jsa = jSONObject.getJSONArray("content");
			for (int i = 0; i < jsa.length(); i++) {
				EventOrganizer eventOrganizer = new EventOrganizer();
				JSONObject object = (JSONObject) jsa.get(i);
				eventOrganizer.setEventId(object.getString("eId"));
				eventOrganizer.setOrganizerName(object.getString("oName"));
				eventOrganizer.setOrganizerId(object.getString("oId"));
				organizers.add(eventOrganizer);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return organizers;
	}
	
	/**
	 * The timestamp is not added to the URL, so syncFromServer and refresh request the same
	 * eventOrganizer/list resource.
	 */
	private List<EventOrganizer> loadFromService(long timestamp) {
		Log.e("EventOrganizerUpdater", "getEventOrganizerFromService: ");
		String link = ServerUrls.getBaseUrl(context) + "eventOrganizer/list";		
		Log.e("EventOrganizerUpdater", "getEventtUri: " + link);
		String jsonString = null;
		try {
			jsonString = NetworkHelper.httpGet(link);
		} catch (Exception e) {
			Log.e("EventOrganizerUpdater", "Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}
		return parseJson(jsonString);
	}

	/**
	 * Passes true to replaceEventOrganizers without clearing the table first; an empty list writes
	 * nothing.
	 */
	public void syncFromServer(long stamp) {
		DatabaseManager dbMgr = DatabaseManager.getInstance(context);
		List<EventOrganizer> list = loadFromService(stamp);
		if(list!=null && list.size()>0){
			dbMgr.replaceEventOrganizers(list, true);
		}
		list.clear();
		context = null;
	}

	/**
	 * Clearing happens only when the new list is non-empty, so a failed load keeps the current
	 * organizer rows.
	 */
	public void refresh(boolean fromAssets) {
		
		DatabaseManager dbMgr = DatabaseManager.getInstance(context);
		List<EventOrganizer> list = null;
		if (fromAssets) {
			list = loadFromAssets();
		} else {
			list = loadFromService(-1L);
		}

		if (list!=null && list.size() > 0) {
			dbMgr.clearEventOrganizerTable();
			dbMgr.replaceEventOrganizers(list, false);
		}
		
		list.clear();
		context = null;
	}
}
