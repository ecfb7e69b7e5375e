/*
 * Tracks connectivity broadcasts in the shared NetworkHelper.connected flag, which RateManager and
 * VcLeftManager read before they try a direct send.
 */
package it.cheese.client.android.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.service.UploaderService;

public class NetworkStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	     // A broadcast without this extra reads as false, so it is treated as connected.
	     boolean noConnectivity = intent.getBooleanExtra(
	                 ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
	     if(noConnectivity)
	     {
	    	 Log.d("Cheese", "NetworkStatusReceiver: NOT connected");
	    	 NetworkHelper.connected = false;
	     }else{
	    	 Log.d("Cheese", "NetworkStatusReceiver: connected");
	    	 NetworkHelper.connected = true;
	    	 // Every report of a connection, even a repeated one, starts UploaderService with the
	    	 // "connectionOk" action.
	    	 Intent dispatcher = new Intent(context.getApplicationContext(),UploaderService.class);
	    	 dispatcher.setAction("connectionOk");
	    	 context.startService(dispatcher);
	     }
	}

}
