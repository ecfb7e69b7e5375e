/*
 * Runs OpinionSender.putOpinion off the main thread for the first attachment passed to execute,
 * and any further arguments are ignored.
 */
package it.cheese.client.android.service2;

import android.content.Context;
import android.os.AsyncTask;

import it.cheese.client.android.data.model.Attachment;

class PutOpinionTask extends AsyncTask<Attachment, Void, Void> {
	Context context = null;
	PutOpinionTask(Context context){
		this.context = context;
	}
	@Override
	protected Void doInBackground(Attachment... opinion) {
		OpinionSender.putOpinion(opinion[0], context);
		return null;
	}

};
