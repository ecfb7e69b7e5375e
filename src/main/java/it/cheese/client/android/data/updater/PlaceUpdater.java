/*
 * Replaces the local place table with place polygons read from a bundled JSON asset chosen by
 * language or from the server's place/list/all service. Each element of the "content" array
 * becomes a PlacePolygon with bounding box corners, coordinates and an optional point list. update
 * clears and refills the table only when at least one place was parsed, then sets context to null,
 * so each instance serves one call.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.PlacePolygon;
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

public class PlaceUpdater {

	Context context;

	public PlaceUpdater(Context context) {
		this.context = context;
	}

	public void update(boolean loadDefaults) {

		DatabaseManager dbManager = DatabaseManager.getInstance(context);

		List<PlacePolygon> entries;

		if (loadDefaults) {
			entries = loadLocalPlaces();
		} else {
			entries = fetchPlaces("all");
		}

		// If no place was parsed, for example after a failed request, the previous table is kept;
		// otherwise its contents are fully swapped.
		if (entries != null && entries.size() > 0) {
			// empty old table
			dbManager.clearPlaceTable();

			// create new table
			dbManager.insertPlaces(entries);
		}

		entries.clear();
		this.context = null;

	}

	private List<PlacePolygon> loadLocalPlaces() {
		String jsonText = null;
		try {
			String fileName;

			if (LanguageManager.isItalian(context)) {
				fileName = "data/place_it.json";
			} else {
				fileName = "data/place_en.json";
			}

			InputStream stream = context.getAssets().open(fileName);
			jsonText = ImageStorage.readStreamSized(stream, 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return parsePlaces(jsonText);
	}

	private List<PlacePolygon> fetchPlaces(String selector) {
		String serviceUrl = ServerUrls.getBaseUrl(context) + "place/list/"
				+ selector;

		String jsonText = null;
		try {
			jsonText = NetworkHelper.httpGet(serviceUrl);
		} catch (Exception e) {
			Log.e("PlaceUpdater",
					"Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}

		return parsePlaces(jsonText);

	}

	private List<PlacePolygon> parsePlaces(String text) {
		List<PlacePolygon> entries = new ArrayList<PlacePolygon>();

		try {
			JSONObject json = new JSONObject(text);
			JSONArray places = json.getJSONArray("content");

			for (int i = 0; i < places.length(); i++) {
				// Unlike the other parsers here, each place has its own try, so a malformed
				// element is logged and skipped while the rest are still added.
				try {
					PlacePolygon place = new PlacePolygon();

					JSONObject attrData = (JSONObject) places.get(i);

					// The id is read twice, as an int key and as a string code.
					place.setPlaceKey(attrData.getInt("id"));
					// Events name their place by this id (EVENT.PLACE_ID); the rooms list matches it in PEVT_ID.
					place.setCode(attrData.getString("id"));
					place.setKind(attrData.getString("kind"));
					place.setName(attrData.getString("name"));
					place.setPageCode(attrData.getString("code"));
					// level, idParent and the four corner values are read with getString and
					// converted by Integer.parseInt, so both "12" and 12 work, while a value such
					// as "12.5" throws and drops only that place.
					place.setOrder(Integer.parseInt(attrData
							.getString("level")));
					place.setCount(Integer.parseInt(attrData
							.getString("idParent")));
					place.setBottomLeftX(Integer.parseInt(attrData
							.getString("blX")));
					place.setBottomLeftY(Integer.parseInt(attrData
							.getString("blY")));
					place.setTopRightX(Integer.parseInt(attrData
							.getString("trX")));
					place.setTopRightY(Integer.parseInt(attrData
							.getString("trY")));
					place.setLatitude(attrData.getString("latitude"));
					place.setLongitude(attrData
							.getString("longitude"));

					// A missing or JSON-null pointList leaves the point list unset instead of
					// failing the element.
					if (!attrData.isNull("pointList")) {
						place.setPointListText(attrData
								.getString("pointList"));
					}

					entries.add(place);

				} catch (Exception e) {
					Log.e("Cheese", "Error parsing place: " + e.getMessage());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entries;
	}

}
