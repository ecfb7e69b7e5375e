/*
 * Replaces the stored event kind table with entries read from a bundled JSON asset chosen by
 * language or from the server's eventKind/list service. Both sources go through one parser that
 * turns each element of the "content" array into a Details object. update clears and refills the
 * table only when that parse yields at least one entry.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.Details;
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

/**
 * Each instance serves one update call, because update sets context to null when it finishes.
 */
public class EventKindUpdater {

	Context context;

	public EventKindUpdater(Context context) {
		this.context = context;
	}

	/**
	 * loadDefaults true selects the bundled asset file, false selects the server list.
	 */
	public void update(boolean loadDefaults) {
		List<Details> entries;

		DatabaseManager dbManager = DatabaseManager.getInstance(context);

		if (loadDefaults) {
			entries = loadLocalEventKinds();
		} else {
			entries = fetchEventKinds();
		}

		// A failed download or unparsable text produces an empty list, which leaves the existing
		// table untouched; a non-empty list fully replaces it.
		if (entries != null && entries.size() > 0) {
			// clear old table
			dbManager.clearEventKindTable();

			// create the new table
			dbManager.insertEventKinds(entries);
		}

		entries.clear();
		this.context = null;

	}

	private List<Details> fetchEventKinds() {
		String serviceUrl = ServerUrls.getBaseUrl(context) + "eventKind/list";
		String jsonText = null;

		try {
			jsonText = NetworkHelper.httpGet(serviceUrl);
		} catch (Exception e) {
			Log.e("EventKindUpdater",
					"Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}

		// jsonText stays null when the request throws; the parser then fails inside its try and
		// returns an empty list.
		return parseEventKinds(jsonText);

	}

	private List<Details> parseEventKinds(String text) {
		List<Details> entries = new ArrayList<Details>();

		try {
			JSONObject json = new JSONObject(text);
			JSONArray events = json.getJSONArray("content");

			// Parsing stops at the first element that is missing a field or has a field of the
			// wrong type, and the entries read before it are still returned, so a partly broken
			// response yields a shorter list.
			for (int i = 0; i < events.length(); i++) {
				Details event = new Details();

				JSONObject eventData = (JSONObject) events.get(i);

				event.setName(eventData.getString("name"));
				event.setId(eventData.getString("id"));
				event.setImage(eventData.getString("info"));
				event.setLabel(eventData.getString("description"));
				event.setDescription(eventData.getString("logo"));
				event.setTimestamp(eventData
						.getLong("defaultDuration"));
				event.setScale((float) eventData
						.getDouble("defaultPrice"));

				entries.add(event);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entries;
	}

	private List<Details> loadLocalEventKinds() {
		String jsonText = null;
		try {
			String fileName;

			if (LanguageManager.isItalian(context)) {
				fileName = "data/eventKind_it.json";
			} else {
				fileName = "data/eventKind_en.json";
			}
			InputStream stream = context.getAssets().open(fileName);
			jsonText = ImageStorage.readStreamSized(stream, 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return parseEventKinds(jsonText);
	}

}
