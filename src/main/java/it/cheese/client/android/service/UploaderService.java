/*
 * An IntentService that sends locally held data to the server. The intent's action string picks
 * the work. "appStarting" and "connectionOk" both upload stored action logs, stored rates and
 * stored vcLeft records, and send user info. "riotLogAction" drains pending logs from
 * RiotLogManager and sends them straight away, or stores them through DatabaseManager. Each upload
 * catches and logs its own exception, so one failed upload does not stop the later steps.
 */
package it.cheese.client.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.service2.RateManager;
import it.cheese.client.android.service2.RiotLogManager;
import it.cheese.client.android.service2.VcLeftManager;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.data.request.RiotRecord;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.data.rating.Rating;
import it.cheese.client.android.data.facade.UserStore;

import java.util.List;

public class UploaderService extends IntentService
{

    public UploaderService()
    {
        // The string given here is the name IntentService uses for its worker thread, where
        // onHandleIntent runs.
        super("UpdaterService");
    }

    private void uploadActionLogs()
    {
        List<RiotLog> riotLogList = DatabaseManager.getInstance(this).loadAllActionLogs();        
        // A null or empty list skips the server call, so nothing is sent and nothing is deleted.
        if (riotLogList != null && riotLogList.size() > 0)
        {
            try
            {
                // The ids returned by the server call are passed to deleteActionLogs only when the
                // call returns normally. A thrown exception skips deleteActionLogs, so the loaded
                // rows are left as they were.
                List<Integer> ids = RiotLogManager.putLogsToServer(riotLogList, this);
                DatabaseManager.getInstance(this).deleteActionLogs(ids);
            }
            catch (Exception e) 
            {
            	Log.e("Cheese","Error in put - Not deleting: " + e.getMessage());            	
            }        	
        }
    }
    
    private void uploadRates()
    {
        List<Rating> flaggedRateList = DatabaseManager.getInstance(this).loadRates(true);        
        if (flaggedRateList != null && flaggedRateList.size() > 0)
        {
            try
            {
            	// Unlike uploadActionLogs, this method deletes no rows, whether the call succeeds
            	// or fails.
            	RateManager.putRatesToServer(flaggedRateList, this);
            }
            catch (Exception e) 
            {
            	Log.e("Cheese","Error in put rate- Not deleting: " + e.getMessage());            	
            }        	
        }    	
    }

    private void uploadVcLeft()
    {
        // As in uploadRates, loading uses a true argument, and any exception from the send is only
        // logged.
        List<RiotRecord> vcLeftToPush = DatabaseManager.getInstance(this).loadVcLeft(true);
        if (vcLeftToPush != null && vcLeftToPush.size() > 0)
        {
            try
            {
            	VcLeftManager.putVcLeftsToServer(vcLeftToPush, this);
            }
            catch (Exception e) 
            {
            	Log.e("Cheese","Error in put vcLeft- Not deleting: " + e.getMessage());            	
            }        	
        }    	
    }

    
    private void sendUserInfo() 
    {
        // The second argument is passed as null, and no result or exception is handled here.
        UserStore.sendUserInfo(this, null);
    }


    
    @Override
    protected void onHandleIntent(Intent intent)
    {
    	// Both startup actions run the same four steps in the same order. An action that matches
    	// none of the three strings does nothing.
    	if(intent.getAction().equals("appStarting"))
    	{
        	uploadActionLogs();
        	uploadRates();
        	sendUserInfo();
        	uploadVcLeft();
    	}        	
    	
    	else if(intent.getAction().equals("connectionOk"))
    	{
    		Log.i("Cheese","UploaderService.onHandleIntent - ACTION_CONNECTION_NOW_OK");
        	uploadActionLogs();
        	uploadRates();
        	sendUserInfo();
        	uploadVcLeft();
    	}
    	
    	else if(intent.getAction().equals("riotLogAction"))
    	{
    		// Send the drained logs; when offline or on failure, hand them to the database
    		Log.i("Cheese","UploaderService.onHandleIntent - ACTION_LOG");
    		
    		// The drain and the later send-or-store run under one lock on this service instance,
    		// so code that synchronizes on the same object cannot run between them.
    		synchronized(this) { 
    			List<RiotLog> logs = RiotLogManager.drainPending();

    			// The static connected flag is read once, so the branch follows its value at that
    			// moment.
    			if(NetworkHelper.connected){
    				try
    				{

    					RiotLogManager.putLogsToServer(logs, this);
    				}
    				catch (Exception e) 
    				{
    					// On a failed send the drained logs go to insertActionLogs, the same call
    					// used when there is no connection.
    					DatabaseManager.getInstance(this).insertActionLogs(logs);                	
    				}     		
    			}
    			else {
    				DatabaseManager.getInstance(this).insertActionLogs(logs);
    			}       		
    		}
    	}
    }
    
    

    
}
