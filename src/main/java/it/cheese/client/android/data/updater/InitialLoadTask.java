/*
 * Runs the first database load on a background thread while a progress dialog, kept on the shared
 * UpdateManager, shows its state. The constructor prepares the dialog and onPreExecute shows it on
 * the UI thread. doInBackground calls runInitialUpdates, and onProgressUpdate puts each published
 * message into the dialog. onPostExecute then dismisses the dialog and fires callback.onEnd.
 */
package it.cheese.client.android.data.updater;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import it.cheese.client.android.R;

/**
 * Asynchronous task running the initial database update while showing a progress dialog.
 */
class InitialLoadTask extends AsyncTask<Void, String, Void> {
	final UpdateManager updater;
	
	InitialLoadTask(UpdateManager updater) {
		this.updater = updater;
		
		// Reuses a dialog the manager already holds and builds one from its context only when none
		// is set, so later tasks find it on the manager.
		if (updater.progressDialog == null)
			updater.progressDialog = new ProgressDialog(updater.context);
		updater.progressDialog.setCanceledOnTouchOutside(false);
	    updater.progressDialog.setTitle(R.string.updating_msg_title);	
	    updater.progressDialog.setIcon(R.drawable.logo_dialog_update);	
        
	    WindowManager.LayoutParams lp = updater.progressDialog.getWindow().getAttributes();
	    lp.alpha = 0.8f; //dialog transparency
        
    }
    
	@Override
	protected Void doInBackground(Void... params) {
    	try {
    		// Any exception is only logged, so onPostExecute still runs and the callback still
    		// fires after a failed load.
    		updater.runInitialUpdates();
	    } catch (Exception e) {
	    	Log.e("Cheese", "Error in doinBackground in CheckForUpdateDBTask");
	    }
    	return null;
    }
	
	@Override
	protected void onPreExecute() {
		updater.progressDialog.setMessage(updater.context.getResources().getString(R.string.updating_msg_creating_db));
		updater.progressDialog.show();
	}
	
	@Override
	protected void onProgressUpdate(String... progress) {
		super.onProgressUpdate(progress);
		
		updater.progressDialog.setMessage(progress[0]);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		//Dismiss progress dialog
		if (updater.progressDialog.isShowing()) {
			try {
				updater.progressDialog.dismiss();
			} catch (Exception e) {
				Log.e("Cheese", "Problem in UpdateDBTask - onPostExecute:" + e.getMessage());
			}
			
		}
		
		// The callback is optional; with none set, the task just closes the dialog.
		if (updater.callback != null)
			updater.callback.onEnd();
	}
}
