/*
 * Stores links between topic tags and objects, read from the server's topicTagObject/list service
 * or from a single bundled JSON asset that does not depend on language. update replaces the whole
 * table. updateTopicTagObjects fetches only entries after a lastUpdate value and saves them with
 * saveTopicTagObjects' second argument set to true, without clearing first.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.ObjectTag;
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

public class TopicTagObjectUpdater {

	Context context;

	TopicTagObjectUpdater(Context context) {
		this.context = context;
	}

	private List<ObjectTag> loadLocalTopicTagObjects() {
		String jsonText = null;
		try {
			InputStream stream = context.getAssets().open(
					"data/topictagobject.json");
			jsonText = ImageStorage.readStreamSized(stream, 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return parseTopicTagObjects(jsonText);
	}

	private List<ObjectTag> parseTopicTagObjects(String text) {
		List<ObjectTag> entries = new ArrayList<ObjectTag>();

		try {
			JSONObject json = new JSONObject(text);
			JSONArray tags = json.getJSONArray("content");

			for (int i = 0; i < tags.length(); i++) {

				ObjectTag tag = new ObjectTag();

				JSONObject tagData = (JSONObject) tags.get(i);

				// tagId and kindId go through Integer.parseInt, while tagKind is read directly as
				// an int; any failure ends the loop and returns the tags parsed so far.
				tag.setTagId(Integer.parseInt(tagData
						.getString("tagId")));
				tag.setObjId(tagData.getString("objId"));
				tag.setKindId(Integer.parseInt(tagData
						.getString("kindId")));
				tag.setTagKind(tagData.getInt("tagKind"));

				entries.add(tag);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entries;

	}

	private List<ObjectTag> fetchTopicTagObjects(long lastUpdate) {
		// lastUpdate becomes the last path segment, so 0 gives base URL + "topicTagObject/list/0"
		// and update's -1 gives ".../list/-1".
		String serviceUrl = ServerUrls.getBaseUrl(context) + "topicTagObject/list"
				+ "/" + lastUpdate;
		String jsonText = null;

		try {
			jsonText = NetworkHelper.httpGet(serviceUrl);
		} catch (Exception e) {
			Log.e("Cheese",
					"TopicTagObjectUpdater -Error during invoking Service: "
							+ e.getMessage());
			e.printStackTrace();
		}

		return parseTopicTagObjects(jsonText);

	}

	public void updateTopicTagObjects(long lastUpdate) {
		DatabaseManager dbManager = DatabaseManager.getInstance(context);

		List<ObjectTag> entries = fetchTopicTagObjects(lastUpdate);
		// Nothing is saved for an empty result, which also covers a failed request.
		if (entries != null && entries.size() > 0) {
			dbManager.saveTopicTagObjects(entries, true);
		}

		entries.clear();
		this.context = null;

	}

	public void update(boolean loadDefaults) {

		DatabaseManager dbManager = DatabaseManager.getInstance(context);
		List<ObjectTag> entries;

		if (loadDefaults) {
			entries = loadLocalTopicTagObjects();
		} else {
			entries = fetchTopicTagObjects(-1);
		}

		// The table is cleared only for a non-empty list, so a failed fetch keeps the previous
		// rows; the refill then passes false to saveTopicTagObjects.
		if (entries != null && entries.size() > 0) {
			// clear table
			dbManager.clearTopicTagObjectTable();

			// create the new table
			dbManager.saveTopicTagObjects(entries, false);

		}

		// Context is set to null, so each instance supports a single call to either public method.
		entries.clear();
		this.context = null;

	}
}
