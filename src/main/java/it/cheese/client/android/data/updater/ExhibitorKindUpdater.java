/*
 * Loads exhibitor kinds from a language-specific asset or the server and stores them in the
 * database. Each kind is carried in a Place object, with name, info, description, kindId and logo
 * held in name, zip, city, key and street. Only refresh is offered: it clears and reinserts the
 * table when something was parsed, then sets context to null.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.Place;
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
 * Loads exhibitor kinds from the bundled assets or from the server into the database.
 */
public class ExhibitorKindUpdater {
	Context context = null;
	
	public ExhibitorKindUpdater(Context context) {
		this.context = context;
	}
	
	/**
	 * No timestamp is used; this always requests the full exhibitorKind/list, and a failure yields
	 * an empty list.
	 */
	private List<Place> loadFromService() {
		 
		String link = ServerUrls.getBaseUrl(context) + "exhibitorKind/list";		
		String jsonString = null;
		try {
			jsonString = NetworkHelper.httpGet(link);
		} catch (Exception e) {
			Log.e("ExhibitorKindUpdater", "Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}
		return parseJson(jsonString);
	}

	/**
	 * A missing key in any element stops the loop and keeps the kinds parsed so far; null or
	 * malformed input gives an empty list.
	 */
	private List<Place> parseJson(String jsonString) {
		List<Place> kinds = new ArrayList<Place>();
		try {
			JSONObject jSONObject = new JSONObject(jsonString);
			JSONArray jsa = jSONObject.getJSONArray("content");
			for (int i = 0; i < jsa.length(); i++) {
				Place place = new Place();
				JSONObject object = (JSONObject) jsa.get(i);
				place.setName(object.getString("name"));
				place.setZip(object.getString("info"));
				place.setCity(object.getString("description"));
				place.setKey(object.getString("kindId"));
				place.setStreet(object.getString("logo"));
				kinds.add(place);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return kinds;
	}
	
	/**
	 * LanguageManager decides between the Italian and English files. An IOException is logged
	 * under the Cheese tag and leads to an empty list.
	 */
	private List<Place> loadFromAssets() {
		String jsonString = null;
		try {
			String jsonUri = "data/exhibitorKind_en.json";
			if(LanguageManager.isItalian(context)){
				jsonUri = "data/exhibitorKind_it.json";
			}
			InputStream is = context.getAssets().open(jsonUri);
			jsonString = ImageStorage.readStreamSized(is, 512);
		} catch (IOException e) {
			Log.e("Cheese", "ExhibitorKindUpdater.getExhibitorKindsFromAssets - Error: " + e.getMessage());
			e.printStackTrace();
		} 
		return parseJson(jsonString);
	}

	/**
	 * Clears the table and calls insertExhibitorKinds only when the new list is non-empty, so a
	 * failed load leaves the stored kinds in place.
	 */
	public void refresh(boolean fromAssets) {
		
		DatabaseManager dbMgr = DatabaseManager.getInstance(context);
		List<Place> list = null;
		if(fromAssets) {
			list = loadFromAssets();
		} else {
			list = loadFromService();
		}

		if (list!=null && list.size() > 0) {
			dbMgr.clearExhibitorKindTable();
			dbMgr.insertExhibitorKinds(list);
		}
		
		list.clear();
		context = null;
	}
}
