/*
 * Replaces the local attribute table with EventAttribute records read from the server's
 * riotAttribute/list service or from a bundled JSON asset chosen by language. Each record holds an
 * object id, an object kind and a name/value pair. Both sources share one parser, and update
 * clears and refills the table only when the parse yields entries.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.EventAttribute;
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

public class RiotAttributeUpdater {

	Context context;

	/**
	 * Package-private, so only code in this package can create an updater.
	 */
	RiotAttributeUpdater(Context context) {
		this.context = context;
	}

	public void update(boolean loadDefaults) {
		List<EventAttribute> entries;

		DatabaseManager dbManager = DatabaseManager.getInstance(context);

		if (loadDefaults) {
			entries = loadLocalAttributes();
		} else {
			entries = fetchAttributes();
		}

		// An empty result keeps the old table, so a failed download does not wipe the stored
		// attributes.
		if (entries != null && entries.size() > 0) {
			// cleanup old table
			dbManager.clearAttributeTable();

			// create the new one
			dbManager.insertAttributes(entries);

		}

		// Context is cleared here, so a new instance is needed for each update.
		entries.clear();
		this.context = null;

	}

	private List<EventAttribute> fetchAttributes() {
		String serviceUrl = ServerUrls.getBaseUrl(context) + "riotAttribute/list";
		String jsonText = null;

		try {
			jsonText = NetworkHelper.httpGet(serviceUrl);
		} catch (Exception e) {
			Log.e("RiotAttributeUpdater",
					"Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}

		return parseAttributes(jsonText);

	}

	private List<EventAttribute> parseAttributes(String text) {
		List<EventAttribute> entries = new ArrayList<EventAttribute>();

		try {
			JSONObject json = new JSONObject(text);
			JSONArray attributes = json.getJSONArray("content");

			// A bad element ends the loop and skips the System.gc call below, but the entries
			// already added are still returned.
			for (int i = 0; i < attributes.length(); i++) {
				EventAttribute attribute = new EventAttribute();

				JSONObject attrData = (JSONObject) attributes.get(i);

				attribute.setObjId(attrData.getString("objId"));
				attribute.setObjKind(attrData.getInt("objKindId"));
				attribute.setKey(attrData.getString("name"));
				attribute.setValue(attrData.getString("value"));

				entries.add(attribute);
			}

			// System.gc only asks for a collection, and the runtime may ignore the request.
			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entries;
	}

	private List<EventAttribute> loadLocalAttributes() {
		String jsonText = null;
		try {
			String fileName;

			if (LanguageManager.isItalian(context)) {
				fileName = "data/attribute_it.json";
			} else {
				fileName = "data/attribute_en.json";
			}

			InputStream stream = context.getAssets().open(fileName);
			jsonText = ImageStorage.readStreamSized(stream, 2048);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return parseAttributes(jsonText);
	}
}
