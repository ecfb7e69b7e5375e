/*
 * Fetches bio records as JSON, either from a language-specific asset file or from the server's bio
 * list, parses them into Bio objects and writes them through DatabaseManager. refresh replaces the
 * whole table, while syncFromServer inserts the server's entries for a timestamp without clearing
 * first. Both end by setting context to null, so after either call the instance has no context
 * left for another call.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.Bio;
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
 * Loads bios from the bundled assets or from the server into the database.
 */
public class BioUpdater {
	
	Context context = null;
	
	public BioUpdater(Context applicationContext) {
		context = applicationContext;
	}

	/**
	 * Picks data/bio_it.json when LanguageManager reports Italian, otherwise the English file. If
	 * opening or reading fails, jsonString stays null and parseJson returns an empty list.
	 */
	private List<Bio> loadFromAssets() {
		String jsonString = null;
		try {
			String jsonUri = "data/bio_en.json";
			if(LanguageManager.isItalian(context)){
				jsonUri = "data/bio_it.json";
			}
			
			InputStream is = context.getAssets().open(jsonUri);
			jsonString = ImageStorage.readStreamSized(is, 1024);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return parseJson(jsonString);
	}

	/**
	 * Each content element must carry all eight string keys. A missing key throws, which stops the
	 * loop and returns the bios parsed before it. Null or malformed input also ends in the catch
	 * blocks, so the result is never null, only possibly empty.
	 */
	private List<Bio> parseJson(String jsonString) {
		List<Bio> bios = new ArrayList<Bio>();
		try {
			JSONObject jSONObject = new JSONObject(jsonString);
			JSONArray jsa = jSONObject.getJSONArray("content");
			for (int i = 0; i < jsa.length(); i++) {
				Bio bio = new Bio();
				JSONObject object = (JSONObject) jsa.get(i);
				bio.setBioId(object.getString("id"));
				bio.setLabel(object.getString("name"));
				bio.setSubtitle(object.getString("surname"));
				bio.setDescription(object.getString("description"));
				bio.setKindId(object.getString("kindId"));
				bio.setKindName(object.getString("kindName"));
				bio.setSortKey(object.getString("sortKey"));
				bio.setImage(object.getString("image"));
				bios.add(bio);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bios;
	}
	
	/**
	 * Requests the base URL plus bio/list/<timestamp>, so 1500 gives .../bio/list/1500 and
	 * refresh's -1 gives .../bio/list/-1. A network failure is logged and yields an empty list.
	 */
	private List<Bio> loadFromService(long timestamp) {
		
		StringBuilder link = new StringBuilder();
		link.append(ServerUrls.getBaseUrl(context));
		link.append("bio/list");
		link.append("/");
		link.append(timestamp);

		String jsonString = null;
		try {
			jsonString = NetworkHelper.httpGet(link.toString());
		} catch (Exception e) {
			Log.e("BioKindUpdater", "Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}
		return parseJson(jsonString);
	}

	/**
	 * Inserts with flag true without clearing the table; an empty result writes nothing.
	 */
	public void syncFromServer(long stamp) {
		List<Bio> list = loadFromService(stamp);
		if(list!=null && list.size()>0){
			DatabaseManager dbMgr = DatabaseManager.getInstance(context);
			dbMgr.insertBios(list, true);
		}
		
		list.clear();
		context = null;
	}

	/**
	 * The table is cleared only when the new list has entries, so a failed download or unreadable
	 * asset keeps the existing rows.
	 */
	public void refresh(boolean fromAssets) {
		
		DatabaseManager dbMgr = DatabaseManager.getInstance(context);
		List<Bio> list = null;
		if (fromAssets) {
			list = loadFromAssets();
		} else {
			list = loadFromService(-1L);
		}

		if (list!=null && list.size() > 0) {
			dbMgr.clearBioTable();
			dbMgr.insertBios(list, false);
		}
		
		list.clear();
		context = null;
	}
}
