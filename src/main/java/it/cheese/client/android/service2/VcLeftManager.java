/*
 * Sends contact-exchange records to the server's "exchangeContacts" endpoint as JSON PUTs and
 * keeps them in the local database. addVcLeft tries an immediate send when NetworkHelper.connected
 * is set and stores the record together with the result. putVcLeftsToServer sends a batch and
 * marks the records that went through, and sendVcLeftAsync runs addVcLeft on a background thread.
 */
package it.cheese.client.android.service2;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.ServerUrls;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VcLeftManager {
	
	public static void sendVcLeftAsync(it.cheese.client.android.data.request.RiotRecord riotRec,Context context) {
		PutVcLeftTask putvcLeftTask = new PutVcLeftTask(context);
		putvcLeftTask.execute(riotRec);
	}
		
	/**
	 * Stops at the first failure; only codes of records sent before it are marked sent locally.
	 * Always returns false.
	 */
	public static boolean putVcLeftsToServer(List<it.cheese.client.android.data.request.RiotRecord> vcLefts, Context context) {
		ArrayList<Integer> sentCodes = new ArrayList<Integer>();
		try {
			for (it.cheese.client.android.data.request.RiotRecord record:vcLefts) {
				putVcLeftToServer(record,context);
				// The code is recorded only after its send returns, so the failing record and
				// every record after it stay unmarked.
				sentCodes.add(record.getCode());
			}
		} catch (Exception e) {
			Log.e("Cheese", "Error when I was putting vcLeft to server:"+e.getMessage());
		}
		if (sentCodes != null && sentCodes.size()>0)
			DatabaseManager.getInstance(context).markVcLeftSent(sentCodes);
		return false;
	}
	
	public static void putVcLeftToServer (it.cheese.client.android.data.request.RiotRecord vcLeft, Context context) throws IOException {
	    String serviceuri = ServerUrls.getBaseUrl(context)+"exchangeContacts";
		  
	    JSONObject jObject = new JSONObject();
	    try {			
			jObject.put("uid", vcLeft.getUserId());
			jObject.put("exhibitorId", vcLeft.getObjId());
			// The level sent is always 1, whatever the record holds.
			jObject.put("level", 1);
			jObject.put("comment", vcLeft.getComment());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	    try {
	    	NetworkHelper.httpPut(serviceuri,jObject);
	    } catch(Exception e) {
	    	Log.e("Cheese","Error during invoking Service vcLeftPutUri: "+e.getMessage());
			// Rethrowing lets the batch method stop at this record and lets the single-send path
			// leave it unsent.
			throw e;
	    }
	}
	
	static void addVcLeft(it.cheese.client.android.data.request.RiotRecord vcleft, Context context) {
		boolean done = false;
    		try {// save in memory to resend later
    			if (NetworkHelper.connected) {
    				putVcLeftToServer(vcleft, context);
    				done = true;
    			}
    		} catch (Exception e) {
    			Log.e("Cheese","Error in addVcLeft:"+e.getMessage());
    		}

    		// The enabled flag stores whether the send succeeded, and the record is inserted once
    		// either way.
    		vcleft.setEnabled(done);
    		DatabaseManager.getInstance(context).insertVcLeft(vcleft);
	}
}
