/*
 * Reads content ratings from the local database and the server, and sends the user's own ratings
 * by PUT to the "rate" endpoint. addRate tries an immediate send only when NetworkHelper.connected
 * is set, then stores the rating with a sent flag either way. putRatesToServer later sends a batch
 * and marks the ones that went through. fetchRating refreshes the local copy of a content's
 * aggregate rating from the server.
 */
package it.cheese.client.android.service2;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.model.Rating;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.ServerUrls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RateManager { 
		
		public static float getAverageRating(int type, String key, Context context){
			return DatabaseManager.getInstance(context).getRating(type, key);
		}
		
		public static Rating fetchRating (Context context, int type, String key){
			Rating rating = null;
			
			// Without a network the method returns null and leaves the database untouched.
			if (NetworkHelper.isNetworkAvailable(context)) {
				// Example: key "abc" and type 2 give the base URL followed by "getRating/abc/2".
				String urlStr = ServerUrls.getBaseUrl(context)+"getRating/"+key+"/"+type;
				
				String resp = null;
				try {
				   resp = NetworkHelper.httpGet(urlStr);
				} catch(Exception e) { 
					Log.e("RateManager","Error during invoking Service: "+e.getMessage());
					e.printStackTrace();
				}
				
					try {
					    final JSONObject json = new JSONObject(resp);
					    rating = new Rating();
					    rating.setContentId(json.getString("contentId"));
					    rating.setContentKind(json.getInt("contentKind"));
					    rating.setCount(json.getInt("numRatings"));
					    rating.setAverage((float) json.getDouble("averageRating"));
					    // The fetched rating is written to the local database before it is
					    // returned.
					    DatabaseManager.getInstance(context).updateObjectRating(rating);
					} catch (JSONException e) {
					    e.printStackTrace();
					    // A missing or non-numeric field gives no rating, not a partly filled one.
					    rating = null;
					} catch (Exception e) {
						// A failure caught here, after the rating was filled, still returns that
						// rating.
						e.printStackTrace();// can trow exception from the DB add.
					}
					
			}
			
			return rating;
		}
		
		public static void putRateAsync(it.cheese.client.android.data.rating.Rating rate,Context context) {
			PutRateTask putRateTask = new PutRateTask(context);
			putRateTask.execute(rate);
		}

		/**
		 * Sends rates in order and stops at the first failure; only rates sent before it are
		 * marked sent in the local store, so the rest stay for a later run. Always returns
		 * false.
		 */
		public static boolean putRatesToServer(List<it.cheese.client.android.data.rating.Rating> vals, Context context)
		{
			ArrayList<Integer> sentIds = new ArrayList<Integer>();
			try {
				for (it.cheese.client.android.data.rating.Rating rate:vals) {
					// The id is added only after its send returns, so a rate whose send failed is
					// never marked sent.
					putRateToServer(rate,context);
					sentIds.add(rate.getId());
				}
			} catch (Exception e) {
				Log.e("Cheese", "Error when I was putting rates to server:"+e.getMessage());
			}
			
			if (sentIds != null && sentIds.size()>0)
				DatabaseManager.getInstance(context).markRatesSent(sentIds);
			return false;
		}

		/**
		 * Builds the JSON body and rethrows any send error, so callers can tell a failure from a
		 * success.
		 */
		public static void putRateToServer (it.cheese.client.android.data.rating.Rating rate, Context context) throws IOException{
			
			String serviceuri = ServerUrls.getBaseUrl(context)+"rate";
			JSONObject jObject = new JSONObject();			
	        try {			
				jObject.put("userId", rate.getUserId());
				jObject.put("contentId", rate.getContentId());
				jObject.put("contentKind", rate.getContentKind());
				jObject.put("rating", rate.getRating());
				jObject.put("time", rate.getTime());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				NetworkHelper.httpPut(serviceuri, jObject);
			} catch (Exception e) {
				Log.e("Cheese","Error during invoking Service putRateToServer: "+e.getMessage());
				throw e;
			}
	    }
		
		/**
		 * The rating is saved once whatever happens with the send; a failed send is logged and
		 * leaves the rating marked unsent.
		 */
		static void addRate(it.cheese.client.android.data.rating.Rating rt, Context context) {
			boolean done = false;
    		try {// save in memory to resend later
    			if (NetworkHelper.connected) {
    				putRateToServer(rt,context);
    				done = true;
    			}
    		} catch (Exception e) {
    			Log.e("Cheese","Error in addrate:"+e.getMessage());
    		}

    		rt.setSent(done);
    		DatabaseManager.getInstance(context).saveRating(rt);
		}

}
