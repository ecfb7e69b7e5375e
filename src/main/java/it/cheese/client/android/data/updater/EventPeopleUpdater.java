/*
 * Moves event-to-person links, each an event id with a person id and name, from a bundled JSON
 * asset or the server into the database. refresh clears the people table and rewrites it, while
 * syncFromServer calls replaceEventPeople for the entries newer than a timestamp. Neither writes
 * when nothing was parsed, and both null out context at the end.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.EventPerson;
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
 * Loads event people from the bundled assets or from the server into the database.
 */
public class EventPeopleUpdater {
	Context context = null;
	
	public EventPeopleUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Reads data/eventPeople.json, with no language variant; on IOException jsonString stays null
	 * and an empty list results.
	 */
	private List<EventPerson> loadFromAssets() {
		String jsonString = null;
		try {
			InputStream is = context.getAssets().open("data/eventPeople.json");
			jsonString = ImageStorage.readStreamSized(is, 1024);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return parseJson(jsonString);
	}

	/**
	 * Reads eId, pName and pId from each content element. A missing key stops parsing and keeps
	 * the earlier entries; null or malformed input gives an empty list.
	 */
	private List<EventPerson> parseJson(String jsonString) {
		List<EventPerson> people = new ArrayList<EventPerson>();
		try {
			JSONObject jSONObject = new JSONObject(jsonString);
			JSONArray jsa = jSONObject.getJSONArray("content");
			for (int i = 0; i < jsa.length(); i++) {
				EventPerson eventPerson = new EventPerson();
				JSONObject object = (JSONObject) jsa.get(i);
				eventPerson.setEventId(object.getString("eId"));
				eventPerson.setPersonName(object.getString("pName"));
				eventPerson.setPersonId(object.getString("pId"));
				people.add(eventPerson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return people;
	}
	
	/**
	 * The URL is the base plus eventPeople/list/ plus the timestamp, so 1200 gives
	 * .../eventPeople/list/1200; refresh passes -1.
	 */
	private List<EventPerson> loadFromService(long timestamp) {
		String link = ServerUrls.getBaseUrl(context) + 
				"eventPeople/list/" + timestamp;		

		String jsonString = null;
		try {
			jsonString = NetworkHelper.httpGet(link);
		} catch (Exception e) {
			Log.e("EventPeopleUpdater", "Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}
		return parseJson(jsonString);
	}

	/**
	 * parseJson never returns null, so the size log cannot fail. The list goes to
	 * replaceEventPeople with flag true and no clearing.
	 */
	public void syncFromServer(long stamp) {
		
		DatabaseManager dbMgr = DatabaseManager.getInstance(context);
		List<EventPerson> list = loadFromService(stamp);
		Log.i("Cheese", ">>>EventPeopleUpdater - From server: " + list.size());
		if(list!=null && list.size()>0){
			dbMgr.replaceEventPeople(list, true);
		}
		list.clear();
		context = null;
	}
	
	/**
	 * The table is cleared only when the new list has entries, so an empty or failed load keeps
	 * the existing people rows.
	 */
	public void refresh(boolean fromAssets) {
		
		DatabaseManager dbMgr = DatabaseManager.getInstance(context);
		List<EventPerson> list = null;
		if (fromAssets) {
			list = loadFromAssets();
		} else {
			list = loadFromService(-1L);
		}

		if (list!=null && list.size() > 0) {
			dbMgr.clearPeopleTable();
			dbMgr.replaceEventPeople(list, false);
		}
		
		list.clear();
		context = null;
	}
}
