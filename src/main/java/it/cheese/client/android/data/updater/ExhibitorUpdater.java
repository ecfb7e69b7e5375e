/*
 * Parses exhibitors into Event objects, each with an optional RiotContact built from a nested
 * contactInfo object, and stores them via saveExhibitors. The JSON comes from a language-specific
 * asset or from the server's exhibitor/list. refresh clears the table and saves, while
 * syncFromServer saves with flag true and no clearing. Neither writes when nothing was parsed, and
 * both set context to null at the end.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.Event;
import it.cheese.client.android.data.request.RiotContact;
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
 * Loads exhibitors and their contact info from the bundled assets or from the server into the database.
 */
public class ExhibitorUpdater {
	
	Context context = null;
	
	/**
	 * Package-private, so only code in the updater package can create an instance.
	 */
	ExhibitorUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Reads data/exhibitor_it.json or data/exhibitor_en.json, as LanguageManager decides. An
	 * IOException is logged and gives an empty list.
	 */
	private List<Event> loadFromAssets() {
		String jsonString = null;
		try {
			
			String jsonUri = "data/exhibitor_en.json";
			if(LanguageManager.isItalian(context)){
				jsonUri = "data/exhibitor_it.json";
			}
			InputStream is = context.getAssets().open(jsonUri);
			jsonString = ImageStorage.readStreamSized(is, 4096);
		} catch (IOException e) {
			Log.e("Cheese", "ExhibitorProvider.getExhibitorsFromAssets - Error: " + e.getMessage());
			e.printStackTrace();
		} 
		return parseJson(jsonString);
	}

	/**
	 * JSON fields map onto unrelated Event setters, for example name goes to both title and fax,
	 * and thumbnail goes to address. Readers of the stored Event depend on these pairings.
	 */
	private List<Event> parseJson(String jsonString) {
		List<Event> exhibitors = new ArrayList<Event>();
		try {
			JSONObject jSONObject = new JSONObject(jsonString);
			JSONArray jsa = jSONObject.getJSONArray("content");
			for (int i = 0; i < jsa.length(); i++) {
				Event exhibitor = new Event();
				JSONObject object = (JSONObject) jsa.get(i);
				exhibitor.setKey(object.getString("id"));
				exhibitor.setTitle(object.getString("name"));
				exhibitor.setDescription(object.getString("description"));
				exhibitor.setShortDescription(object.getString("shortDescription"));
				exhibitor.setKindId(object.getString("kind"));
				exhibitor.setKindName(object.getString("kindName"));
				exhibitor.setWebLink(object.getString("link"));
				exhibitor.setPlaceId(object.getString("placeId"));
				exhibitor.setAddress(object.getString("thumbnail"));
				exhibitor.setWebsite(object.getString("area"));
				// averageRating is read as a double and narrowed to float; a non-numeric
				// numRatings makes getInt throw, which ends parsing with the exhibitors read so
				// far.
				exhibitor.setRating((float) object.getDouble("averageRating"));
				exhibitor.setCount(object.getInt("numRatings"));
				exhibitor.setFax(object.getString("name"));
				exhibitor.setImageUrl(object.getString("tags_list"));
				exhibitor.setPhone(object.getString("contactInfoStr"));

				// A contact is built only when contactInfo is a JSON object; a JSON null or a
				// string value is skipped and the exhibitor keeps no contact. A missing
				// contactInfo key throws and ends parsing.
				if(object.get("contactInfo") instanceof JSONObject){
					JSONObject contactInfo = (JSONObject) object.get("contactInfo");
					if(contactInfo != null){
						RiotContact contact = new RiotContact();
						// The contact is tied to its exhibitor by storing the exhibitor key as
						// society.
						contact.setSociety(exhibitor.getKey());
						contact.setPhone1(contactInfo.getString("phone"));
						contact.setMailAddr(contactInfo.getString("email"));
						contact.setFax(contactInfo.getString("fax"));
						// The parts join as "address, cap, city(prov) region, nation", so the
						// values Main St 1, 10100, Town, XX, Region, Country give "Main St 1,
						// 10100, Town(XX) Region, Country".
						contact.setAddress(contactInfo.getString("address") + ", " + contactInfo.getString("cap") + ", " + contactInfo.getString("city") + "(" + contactInfo.getString("prov") + ") " + contactInfo.getString("region") + ", " + contactInfo.getString("nation") );
						contact.setWebSite(contactInfo.getString("urlSite"));
						contact.setFax(contactInfo.getString("fax"));
						
						exhibitor.setContact(contact);
					}
				}

				exhibitors.add(exhibitor);
			}

			// Requests a garbage collection after the last exhibitor is parsed; an exception
			// thrown earlier skips it.
			System.gc();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exhibitors;
	}
	
	/**
	 * The timestamp is not used in the URL, so sync and refresh fetch the same full list.
	 */
	private List<Event> loadFromService(long timestamp) {
		StringBuilder link = new StringBuilder();
		link.append(ServerUrls.getBaseUrl(context));
		link.append("exhibitor/list");

		String jsonString = null;
		try {
			jsonString = NetworkHelper.httpGet(link.toString());
		} catch (Exception e) {
			Log.e("Cheese", "ExhibitorProvider.getExhibitorsFromServices - Error during invoking Service: " + e.getMessage());
			e.printStackTrace();
		}
		return parseJson(jsonString);
	}

	/**
	 * Saves with flag true without clearing the table; an empty list writes nothing.
	 */
	public void syncFromServer(long stamp) {
		List<Event> list = loadFromService(stamp);
		if(list!=null && list.size()>0){
			DatabaseManager dbMgr = DatabaseManager.getInstance(context);
			dbMgr.saveExhibitors(list, true);
		}
		
		list.clear();
		context = null;
	}

	
	/**
	 * DatabaseManager is fetched only when there is something to write. The table is cleared just
	 * before saving, so an empty or failed load keeps the existing exhibitors.
	 */
	public void refresh(boolean fromAssets) {
		List<Event> list = null;
		if(fromAssets) {
			list = loadFromAssets();
		} else {
			list = loadFromService(-1L);
		}

		if (list!=null && list.size() > 0) {
			DatabaseManager dbMgr = DatabaseManager.getInstance(context);
			dbMgr.clearExhibitorTable();
			dbMgr.saveExhibitors(list, false);
		}
		
		list.clear();
		context = null;
	}
}
