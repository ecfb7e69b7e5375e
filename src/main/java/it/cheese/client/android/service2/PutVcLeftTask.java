/*
 * Background task that hands the first record given to execute to VcLeftManager.addVcLeft, which
 * tries a send and stores the record locally.
 */
package it.cheese.client.android.service2;

import android.content.Context;
import android.os.AsyncTask;

class PutVcLeftTask extends AsyncTask<it.cheese.client.android.data.request.RiotRecord, Void, Void> {
	Context context;
	PutVcLeftTask(Context context){
		this.context = context;
	}
	@Override
	protected Void doInBackground(it.cheese.client.android.data.request.RiotRecord... params) {
		VcLeftManager.addVcLeft(params[0],context);
		return null;
	}
}
