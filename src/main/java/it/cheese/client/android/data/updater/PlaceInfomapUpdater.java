/*
 * Loads info-map places, each with a code, name, kind, order, page, address and a point-list
 * string, from a language-specific asset or the server into the database. refresh clears the table
 * and inserts with flag false, while syncFromServer inserts with flag true for entries newer than
 * a timestamp. Neither writes when nothing was parsed, and both set context to null at the end, so
 * the instance has no context for a later call.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.PlaceShape;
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
 * Loads info-map places from the bundled assets or from the server into the database.
 */
public class PlaceInfomapUpdater {
	
	Context context = null;
	
	public PlaceInfomapUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Uses data/place_infomap_it.json when LanguageManager reports Italian, otherwise the English
	 * file; a read failure gives an empty list.
	 */
	private List<PlaceShape> loadFromAssets() {
		String jsonString = null;
		try {

			String jsonUri = "data/place_infomap_en.json";
			if(LanguageManager.isItalian(context)){
				 jsonUri = "data/place_infomap_it.json";
			}
			InputStream is = context.getAssets().open(jsonUri);
			jsonString = ImageStorage.readStreamSized(is, 1024);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return parseJson(jsonString);
	}

	/**
	 * The JSON latLong holds the point list. The
	 * stored columns follow this mapping.
	 */
	private List<PlaceShape> parseJson(String jsonString) {
		List<PlaceShape> places = new ArrayList<PlaceShape>();
		try {
			JSONObject jSONObject = new JSONObject(jsonString);
			JSONArray jsa = jSONObject.getJSONArray("content");
			for (int i = 0; i < jsa.length(); i++) {
				PlaceShape place = new PlaceShape();
				JSONObject object = (JSONObject) jsa.get(i);
				place.setCode(object.getString("id"));
				place.setName(object.getString("name"));
				place.setKind(object.getString("kind"));
				// order must be numeric or getInt throws, which ends parsing with the places read
				// so far; null or malformed input gives an empty list.
				place.setOrder(object.getInt("order"));
				place.setPage(object.getString("page"));
				place.setAddress(object.getString("addr"));
				place.setPointList(object.getString("latLong"));
				places.add(place);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return places;
	}
	
	/**
	 * The URL is the base plus placeinfomap/list/all/ plus the timestamp, so 500 gives
	 * .../placeinfomap/list/all/500; refresh passes -1.
	 */
	private List<PlaceShape> loadFromService(long timestamp) {
		String link = ServerUrls.getBaseUrl(context) + 
				"placeinfomap/list/" +
				"all/" + timestamp;		

		String jsonString = null;
		try {
			jsonString = NetworkHelper.httpGet(link);
		} catch (Exception e) {
			Log.e("BioKindUpdater", "Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}
		return parseJson(jsonString);
	}

	/**
	 * Inserts with flag true and does not clear the table; an empty list writes nothing.
	 */
	public void syncFromServer(long stamp) {
		List<PlaceShape> list = loadFromService(stamp);
		if(list!=null && list.size()>0){
			DatabaseManager dbMgr = DatabaseManager.getInstance(context);
			dbMgr.insertPlaceInfos(list, true);
		}
		
		list.clear();
		context = null;
	}

	/**
	 * The table is cleared only when the new list has entries, so a failed download or unreadable
	 * asset keeps the current places.
	 */
	public void refresh(boolean fromAssets) {
		
		DatabaseManager dbMgr = DatabaseManager.getInstance(context);
		List<PlaceShape> list = null;
		if (fromAssets) {
			list = loadFromAssets();
		} else {
			list = loadFromService(-1L);
		}

		if (list!=null && list.size() > 0) {
			dbMgr.clearPlaceInfoTable();
			dbMgr.insertPlaceInfos(list, false);
		}
		
		list.clear();
		context = null;
	}
}
