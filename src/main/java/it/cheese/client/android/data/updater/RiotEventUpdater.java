/*
 * Keeps the local event table in step with the server or with a bundled JSON asset chosen by
 * language. update replaces the whole table from the asset or from a full server fetch.
 * updateAllEvents fetches only events after a since value and saves them with saveEvents' second
 * argument set to true, without clearing. Both fetch paths build a URL from a kind selector and a
 * since value, and every source is parsed from the "content" array into RiotEvent objects.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.RiotEvent;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.ServerUrls;
import it.cheese.client.android.util.ImageStorage;
import it.cheese.client.android.util.LanguageManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RiotEventUpdater {

	Context context;

	RiotEventUpdater(Context context) {
		this.context = context;
	}

	private List<RiotEvent> loadLocalEvents() {
		String jsonText = null;
		try {
			String fileName;

			if (LanguageManager.isItalian(context)) {
				fileName = "data/event_it.json";
			} else {
				fileName = "data/event_en.json";
			}
			InputStream stream = context.getAssets().open(fileName);
			jsonText = ImageStorage.readStreamSized(stream, 2048);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return parseEvents(jsonText);
	}

	/**
	 * This form passes since as -1L, so kind "5" requests base URL + "event/list/byKind/5/-1".
	 */
	private List<RiotEvent> fetchEvents(String kindId) {
		return fetchEvents(kindId, -1L);
	}

	public void update(boolean loadDefaults) {
		List<RiotEvent> entries;

		DatabaseManager dbManager = DatabaseManager.getInstance(context);

		if (loadDefaults) {
			entries = loadLocalEvents();
		} else {
			// Kind "-1" selects every event, and the one-argument overload adds -1 as since,
			// giving the path event/list/all/-1.
			entries = fetchEvents("-1");
		}

		// An empty parse leaves the table as it is; a non-empty one replaces it.
		if (entries != null && entries.size() > 0) {
			// clear old table
			dbManager.clearEventTable();

			// create the new table
			dbManager.saveEvents(entries, false);
		}

		entries.clear();
		this.context = null;
	}

	public void updateAllEvents(long since) {

		DatabaseManager dbManager = DatabaseManager.getInstance(context);

		List<RiotEvent> entries = fetchEvents("-1", since);

		// Nothing is cleared here, and only a non-empty result is saved, with true where update
		// passes false after clearing.
		if (entries != null && entries.size() > 0) {
			dbManager.saveEvents(entries, true);
		}

		entries.clear();
		this.context = null;
	}

	private List<RiotEvent> fetchEvents(String kindId, long since) {
		String selector = "";

		// Only the exact string "-1" means all kinds; any other kindId is inserted into the byKind
		// path unchanged.
		if (kindId.equals("-1")) {
			// cerco tutti gli eventi
			selector = "all/";
		} else {
			// indico anche il tipo
			selector = "byKind/" + kindId + "/";
		}

		// since is appended as a decimal long, so kind "-1" with since 1000 gives base URL +
		// "event/list/all/1000".
		String serviceUrl = ServerUrls.getBaseUrl(context) + "event/list/"
				+ selector + since;

		String jsonText = null;

		try {
			jsonText = NetworkHelper.httpGet(serviceUrl);
		} catch (Exception e) {
			Log.e("Cheese",
					"RiotEventUpdater.getEvents - Error during invoking Service: "
							+ e.getMessage());
			e.printStackTrace();
		}

		return parseEvents(jsonText);

	}

	private List<RiotEvent> parseEvents(String text) {
		List<RiotEvent> entries = new ArrayList<RiotEvent>();

		try {
			JSONObject json = new JSONObject(text);
			JSONArray events = json.getJSONArray("content");

			for (int i = 0; i < events.length(); i++) {
				RiotEvent event = new RiotEvent();

				JSONObject eventData = (JSONObject) events.get(i);

				event.setId(eventData.getString("eventId"));
				event.setKindId(eventData.getString("kindId"));
				event.setKind(eventData.getString("kindName"));
				event.setName(eventData.getString("name"));
				event.setCode(eventData.getString("code"));
				event.setDescription(eventData.getString("description"));
				event.setStartText(eventData
						.getString("fromDateTimeAsString"));
				event.setEndText(eventData
						.getString("toDateTimeAsString"));
				// Both times are read with getString and converted by Long.parseLong; a
				// non-numeric value stops the loop just as a missing field does.
				event.setEndTime(Long.parseLong(eventData
						.getString("toDateTimeAsLong")));
				event.setStartTime(Long.parseLong(eventData
						.getString("fromDateTimeAsLong")));
				event.setNumDay(eventData.getInt("numDay"));
				event.setPlaceId(eventData.getString("placeId"));
				event.setPlaceName(eventData.getString("placeName"));
				event.setPrice(eventData.getString("price"));
				event.setMemberPrice(eventData.getString("priceMember"));
				event.setCapacity(eventData.getInt("availability"));
				event.setFlagged(eventData.getBoolean("reserved"));
				event.setRating((float) eventData
						.getDouble("averageRating"));
				event.setCount(eventData.getInt("numRatings"));
				event.setDistance(eventData.getString("distanza"));
				event.setAddress(eventData.getString("indirizzo"));
				event.setLink(eventData.getString("link"));

				entries.add(event);
			}

			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entries;

	}
}
