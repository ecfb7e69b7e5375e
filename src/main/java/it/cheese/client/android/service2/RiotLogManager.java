/*
 * Collects usage log records in memory and uploads them in batches. addLog queues each record and
 * starts UploaderService with the "riotLogAction" action once more than ten have arrived since the
 * counter was last reset. drainPending returns and empties the queue, and putLogsToServer sends a
 * list to "riotLog" as one JSON PUT, tagging each record with the device name.
 */
package it.cheese.client.android.service2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.ServerUrls;
import it.cheese.client.android.service.UploaderService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RiotLogManager {

    /**
     * Records queued since the last drain; only drainPending empties this list.
     */
    public static List<RiotLog> pendingLogs = new ArrayList<RiotLog>();
    /**
     * Counts additions since the last trigger or drain, so it can be lower than the queue size,
     * because a trigger resets it without clearing the queue.
     */
    private static int pendingCount = 0;

    public static synchronized List<RiotLog> drainPending(){
    	ArrayList<RiotLog> drained = new ArrayList<RiotLog>();
    	for (RiotLog rl:pendingLogs)
    		drained.add(rl);
    	pendingLogs.clear();
    	pendingCount = 0;
    	return drained;
    }
    
    private static String deviceName = null;
    static {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Example: maker "M" with model "M 5" gives "M 5", while model "X" gives "M X", so the
		// maker name never appears twice.
		if (model.startsWith(manufacturer)) {
			deviceName = model;
		} else {
			deviceName = new StringBuilder(manufacturer).append(" ").append(model).toString();
		}      	
    }

    public static List<Integer> putLogsToServer(List<RiotLog> logs, Context context) throws IOException{
        String serviceuri = ServerUrls.getBaseUrl(context)+"riotLog";
        JSONObject jObject = new JSONObject();
        JSONArray jlist = new JSONArray();
        ArrayList<Integer> seqs = new ArrayList<Integer>(); 
        try {
        	for(RiotLog rl:logs){
            	// The sequence numbers are returned only when the PUT did not throw, so the caller
            	// learns which records were sent.
            	seqs.add(rl.getSeq());
        		JSONObject jRec  = new JSONObject();
        		jRec.put("usId", rl.getUsId());
    			jRec.put("objId", rl.getObjId());
    			jRec.put("kind", rl.getActionCode());
    			jRec.put("action", rl.getAction());
    			jRec.put("actionVal", rl.getActionVal());
    			jRec.put("time", rl.getTime());
    			jRec.put("from", rl.getNote());
    			jRec.put("device", deviceName);
    			jlist.put(jRec);
        	}
			jObject.put("name", "list");
    		jObject.put("list",jlist);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			NetworkHelper.httpPut(serviceuri,jObject);
        } catch(Exception e){  
			Log.e("Cheese","Error during invoking Service putLogsToServer: "+e.getMessage());
			throw e;
		}
        return seqs;
    }

    public synchronized static void addLog(RiotLog log, Context context) {
        pendingCount++; // mutual exclusion secured by the 'synchronized'
        pendingLogs.add(log);
        // Example: with the counter at 10, the next call raises it to 11, starts the upload
        // service and sets it back to 0.
        if (pendingCount > 10) { // trigger send operation
            Intent dispatcher = new Intent(context.getApplicationContext(),UploaderService.class);
            dispatcher.setAction("riotLogAction");
            context.startService(dispatcher);
            pendingCount = 0;
        }
    }
}
