/*
 * Builds Version lists from JSON and either stores the bundled list in the database or fetches the
 * current list from the server. Both paths share parseVersionList, which expects an object with a
 * content array whose entries carry tableName, version and since.
 */
package it.cheese.client.android.data.updater;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.data.model.Version;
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

public class VersionUpdater {

	Context appContext = null;
	
	VersionUpdater(Context context) {
		this.appContext = context;
	}
	
	/**
	 * Parses a JSON version list
	 */
	private List<Version> parseVersionList(String data) {
		List<Version> list = new ArrayList<Version>();
		// Parsing stops at the first bad entry or missing key. The exception is printed and the
		// versions read before it are still returned, so the result may be partial or empty but
		// the list itself is never null.
		try {
		    JSONObject jObject = new JSONObject(data);
		    //extracting versions array
		    JSONArray aArray = jObject.getJSONArray("content");
		    			    	
	    	for (int j = 0; j < aArray.length(); j++) {
			    Version version = new Version();
	    		// An entry such as {"tableName":"EVENT","version":3,"since":0} yields a Version
	    		// named EVENT with version 3 and since 0.
	    		JSONObject ref = (JSONObject) aArray.get(j);
	    		version.setName(ref.getString("tableName"));
	    		version.setVersion(ref.getInt("version"));
	    		version.setSince(ref.getLong("since"));
	    		
	    		list.add(version);
	    	}
		} catch (JSONException e) {
		    e.printStackTrace();
		} catch (Exception e) {
		    e.printStackTrace();
		}

		
		return list;
	}
	
	
	/**
	 * Reads the version file
	 */
	private List<Version> readVersionFile() {
		List<Version> list = null;
		String data = null;
		 try {
	       InputStream in = appContext.getAssets().open("data/version.json");
	       // The 512 is only the starting buffer size; readStreamSized keeps reading until the end
	       // of the file, whatever its length.
	       data = ImageStorage.readStreamSized(in, 512);
		 } catch (IOException e) {
		      Log.e("VersionUpdater", "Error during invoking Service: " + e.getMessage());
		 }
		 
		 
		// Parsing runs even when reading the asset failed and data is still null.
		list = parseVersionList(data);
		
		
		return list;
	}
	
	
	
	/**
	 * Sets the versions after reading the version file
	 */
	public void updateVersions(){
		// The bundled asset, not the server list, is what gets stored here.
		List<Version> items = this.readVersionFile();
		DatabaseManager manager = DatabaseManager.getInstance(appContext);

		// Clears the table before storing the bundled versions, so no old rows are left beside
		// them.
		manager.clearVersionTable();
		manager.replaceVersions(items);
	}
	
	
	public List<Version> fetchVersionList() {
		List<Version> list = null;
		
		// The request URL is the server base URL plus version/list; a failed request is logged and
		// data stays null, yet it is still handed to parseVersionList.
		String url = ServerUrls.getBaseUrl(appContext) + "version/list";
		String data = null;
		try{
			data = NetworkHelper.httpGet(url);
		}  catch (Exception e) {
			Log.e("VersionProvider", "Error during invoking Service: " + e.getMessage());
		}
		
		list = parseVersionList(data);
		
		return list;
	}
}
