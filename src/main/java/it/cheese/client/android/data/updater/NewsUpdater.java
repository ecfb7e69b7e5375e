/*
 * Loads news entries into the local database, either incrementally from the server's news service
 * or as a full reset from a bundled JSON asset chosen by language. Both paths use one parser that
 * turns the "content" array into SortableEntry objects. getNews adds the fetched entries to the
 * table and returns them, while updateNews clears the table before inserting the asset's entries.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.SortableEntry;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.ServerUrls;
import it.cheese.client.android.util.ImageStorage;
import it.cheese.client.android.util.LanguageManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsUpdater {

	Context context;

	public NewsUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Returns the entries read before the first failure; null or malformed text gives an empty
	 * list, never null.
	 */
	private List<SortableEntry> parseNews(String text) {
		List<SortableEntry> entries = new ArrayList<SortableEntry>();

		try {
			JSONObject json = new JSONObject(text);
			JSONArray news = json.getJSONArray("content");

			for (int i = 0; i < news.length(); i++) {
				SortableEntry entry = new SortableEntry();

				JSONObject newsData = (JSONObject) news.get(i);

				entry.setName(newsData.getString("newsId"));
				entry.setCount(newsData.getInt("kind"));
				entry.setLabel(newsData.getString("title"));
				entry.setSubtitle(newsData.getString("shortText"));
				entry.setRank(newsData.getInt("idSerial"));
				entry.setExtra(newsData.getString("author"));
				entry.setNote(newsData.getString("link"));
				entry.setTime(newsData.getLong("timestamp"));

				entries.add(entry);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entries;

	}

	private List<SortableEntry> fetchNews(int extra, long since) {
		// extra and since are joined with File.separator, which is "/" on Android, so extra 3 and
		// since 0 give base URL + "news/3/0".
		String serviceUrl = ServerUrls.getBaseUrl(context) + "news/" + extra
				+ File.separator + since;

		String jsonText = null;

		try {
			jsonText = NetworkHelper.httpGet(serviceUrl);
		} catch (Exception e) {
			Log.e("NewsProvider",
					"Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}

		return parseNews(jsonText);

	}

	public List<SortableEntry> getNews(int extra, long since) {

		List<SortableEntry> entries = fetchNews(extra, since);

		DatabaseManager dbManager = DatabaseManager.getInstance(context);
		// The table is not cleared first, and an empty list is passed on as well.
		dbManager.insertNews(entries);

		// Context is dropped after one call, so each instance is used once; updateNews does the
		// same.
		this.context = null;

		return entries;
	}

	/**
	 * Unlike the other updaters this clears the news table even when parsing yields nothing,
	 * leaving it empty.
	 */
	public void updateNews() {

		String jsonText = null;
		try {
			String fileName;

			if (LanguageManager.isItalian(context)) {
				fileName = "data/news_it.json";
			} else {
				fileName = "data/news_en.json";
			}
			InputStream stream = context.getAssets().open(fileName);
			jsonText = ImageStorage.readStreamSized(stream, 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}

		List<SortableEntry> entries = parseNews(jsonText);

		DatabaseManager dbManager = DatabaseManager.getInstance(context);
		dbManager.clearNewsTable();
		dbManager.insertNews(entries);

		this.context = null;

	}

}
