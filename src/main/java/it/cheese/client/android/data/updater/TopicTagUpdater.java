/*
 * Replaces the local topic tag table with TopicTag entries from the server's topicTag/list service
 * or from a bundled JSON asset chosen by whether the language is Italian. Both texts go through
 * one parser, and update clears and refills the table only when at least one tag was read, then
 * drops its context.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.TopicTag;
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

public class TopicTagUpdater {

	Context context;

	public TopicTagUpdater(Context context) {
		this.context = context;
	}

	private List<TopicTag> fetchTopicTags() {
		String serviceUrl = ServerUrls.getBaseUrl(context) + "topicTag/list";
		String jsonText = null;

		try {
			jsonText = NetworkHelper.httpGet(serviceUrl);
		} catch (Exception e) {
			Log.e("TopicTagUpdater",
					"Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}

		// A failed request leaves jsonText null, which the parser turns into an empty list.
		return parseTopicTags(jsonText);
	}

	private List<TopicTag> parseTopicTags(String text) {
		List<TopicTag> entries = new ArrayList<TopicTag>();

		try {
			JSONObject json = new JSONObject(text);
			JSONArray tags = json.getJSONArray("content");

			for (int i = 0; i < tags.length(); i++) {

				TopicTag item = new TopicTag();

				JSONObject tagData = (JSONObject) tags.get(i);

				// id is converted from its string form by Integer.parseInt, so a non-integer id
				// stops the loop; the parent field is stored through setOrder.
				item.setId(Integer.parseInt(tagData.getString("id")));
				item.setTag(tagData.getString("tag"));
				item.setKind(tagData.getInt("kind"));
				item.setOrder(tagData.getInt("parent"));

				entries.add(item);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entries;

	}

	private List<TopicTag> loadLocalTopicTags() {

		String jsonText = null;
		try {
			String fileName;

			// Italian selects the _it asset; every other language uses the _en file.
			if (LanguageManager.isItalian(context)) {
				fileName = "data/topictag_it.json";
			} else {
				fileName = "data/topictag_en.json";
			}
			InputStream stream = context.getAssets().open(fileName);
			jsonText = ImageStorage.readStreamSized(stream, 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return parseTopicTags(jsonText);
	}

	public void update(boolean loadDefaults) {

		DatabaseManager dbManager = DatabaseManager.getInstance(context);
		List<TopicTag> entries;

		if (loadDefaults) {
			entries = loadLocalTopicTags();
		} else {
			entries = fetchTopicTags();
		}

		// If no tags were parsed, the old table is kept.
		if (entries != null && entries.size() > 0) {
			// clear old table
			dbManager.clearTopicTagTable();

			// create the new table
			dbManager.insertTopicTags(entries);
		}

		entries.clear();
		// After this the instance has no context, so each update needs a new instance.
		this.context = null;

	}
}
