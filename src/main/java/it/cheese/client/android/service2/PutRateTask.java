/*
 * Background task that passes the first rating given to execute to RateManager.addRate, which
 * saves it and sends it when connected.
 */
package it.cheese.client.android.service2;

import android.content.Context;
import android.os.AsyncTask;

class PutRateTask extends AsyncTask<it.cheese.client.android.data.rating.Rating, Void, Void> {
	Context context;
	PutRateTask(Context ctx){
		this.context = ctx;
	}
	@Override
	protected Void doInBackground(it.cheese.client.android.data.rating.Rating... params) {
		RateManager.addRate(params[0],context);
		return null;
	}
}
