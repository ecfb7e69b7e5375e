/*
 * Runs an UpdateManager's server version check off the UI thread while a progress dialog is shown,
 * then passes the result to the manager's callback. The constructor prepares the dialog stored on
 * the owner, onPreExecute shows it, doInBackground calls checkForUpdates to fill the owner's
 * newTables and changedSinceTables, and onPostExecute closes the dialog and turns both lists into
 * name lists.
 */
package it.cheese.client.android.data.updater;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import it.cheese.client.android.R;
import it.cheese.client.android.data.model.Version;

import java.util.ArrayList;

class CheckForUpdateTask extends AsyncTask<Void, String, Void> {

	final UpdateManager owner;

	CheckForUpdateTask(UpdateManager owner) {
		this.owner = owner;

		// The dialog is stored on the owner, so an existing one is reused and only restyled.
		if (owner.progressDialog == null) {
			owner.progressDialog = new ProgressDialog(owner.context);
		}

		// title and icon
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.setTitle(R.string.updating_msg_title);
		owner.progressDialog.setIcon(R.drawable.logo_dialog_update);

		// alpha
		owner.progressDialog.getWindow().getAttributes().alpha = 0.8f;
	}

	@Override
	protected Void doInBackground(Void... params) {

		try {
			// An exception here is only logged, so onPostExecute still runs and reports whatever
			// the two lists hold at that point.
			owner.checkForUpdates();
		} catch (Exception e) {
			Log.e("Cheese",
					"Error in doinBackground in CheckForUpdateDBTask"
							+ e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		try {
			Resources res = owner.context.getResources();

			// set message
			owner.progressDialog.setMessage(res
					.getString(R.string.updating_msg_check));

			// show dialog
			owner.progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onProgressUpdate(String... messages) {
		super.onProgressUpdate(messages);

		// Only the first published string is shown.
		owner.progressDialog.setMessage(messages[0]);

	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			if (owner.progressDialog.isShowing()) {
				owner.progressDialog.dismiss();
			}
		} catch (Exception e) {
			Log.e("Cheese",
					"Problem in CheckForUpdateDBTask - onPostExecute:"
							+ e.getMessage());
		}

		// report the tables to update
		if (owner.callback != null) {
			// The callback receives only table names: the first list comes from newTables and the
			// second from changedSinceTables, each in the order the check added them.
			ArrayList<String> fullTableList = new ArrayList<String>();

			for (Version tabVer : owner.newTables) {
				fullTableList.add(tabVer.getName());
			}

			ArrayList<String> sinceTableList = new ArrayList<String>();

			for (Version tabVer : owner.changedSinceTables) {
				sinceTableList.add(tabVer.getName());
			}

			owner.callback.onLoaded(fullTableList, sinceTableList);
		}

	}

}
