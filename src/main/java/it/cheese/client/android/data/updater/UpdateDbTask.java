/*
 * Brings the local tables up to date on a background thread and shows each step in the progress
 * dialog held by UpdateManager. doInBackground makes two passes. The first goes over newTables and
 * reloads each named table in full; the second goes over changedSinceTables and fetches only what
 * changed since each version's until value. After each table it stores that Version through
 * RecordQuery.updateVersion. Messages travel through publishProgress to onProgressUpdate on the UI
 * thread, and onPostExecute closes the dialog and calls callback.onSyncCompleted.
 */
package it.cheese.client.android.data.updater;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import it.cheese.client.android.R;
import it.cheese.client.android.data.model.Version;
import it.cheese.client.android.data.facade.MapDownloader;
import it.cheese.client.android.data.facade.RecordQuery;

/**
 * Asynchronous task updating the changed tables while showing a progress dialog.
 */
class UpdateDbTask extends AsyncTask<Void, String, Void> {
	/**
	 * Source of context, progressDialog, newTables, changedSinceTables and callback;
	 * doInBackground reads the two lists, so they must be set before the task is executed.
	 */
	final UpdateManager updater;
	
	UpdateDbTask(UpdateManager updater) {
		this.updater = updater;
		
		// Unlike InitialLoadTask, this constructor does not create a dialog, so
		// updater.progressDialog must already be non-null when the task is built.
		updater.progressDialog.setCanceledOnTouchOutside(false);
	    updater.progressDialog.setTitle(R.string.updating_msg_title);	
	    updater.progressDialog.setIcon(R.drawable.logo_dialog_update);	
        
	    WindowManager.LayoutParams lp = updater.progressDialog.getWindow().getAttributes();
	    lp.alpha = 0.8f; //dialog transparency
        
    }
    
	@Override
	protected Void doInBackground(Void... params) {
		Log.i("Cheese", "UpdaterManager.UpdateDBTask[doInBackground] tableVerToUpdate.size():"+updater.newTables.size());
		// One try wraps both passes, so the first exception ends the whole update: the remaining
		// tables of that pass and all of the later pass are skipped, and the error is only logged.
		try{
			// Resources are fetched once and reused for every progress message in both passes.
			Resources resources = updater.context.getResources();

			 // Full pass: each Version names a table, and the matching updater reloads it with
			 // update(false) or refresh(false); a name that matches no branch runs no updater, but
			 // its version is still stored below.
			 for (Version v: updater.newTables){
				
					if (v.getName().equals("EVENT_KIND")) {
						//Event kind updates
						publishProgress(resources.getString(R.string.updating_msg_events));		
						
						// Each updater gets the application context rather than updater.context
						// itself, so the updaters hold the long-lived context and not whatever
						// context the manager was built with.
						EventKindUpdater eventKindUpdater = new EventKindUpdater(updater.context.getApplicationContext());
						// update(false) is the same full reload used for every table in this
						// pass.
						eventKindUpdater.update(false);
						
					}else if (v.getName().equals("EVENT")) {
						//Event updates
						publishProgress(resources.getString(R.string.updating_msg_events));		
						
						RiotEventUpdater riotEventUpdater = new RiotEventUpdater(updater.context.getApplicationContext());
						riotEventUpdater.update(false);
						
					}else if (v.getName().equals("EXHIBITOR_KIND")) {
						//Exhibitor kind updates
						publishProgress(resources.getString(R.string.updating_msg_exhibiors));		
						
						ExhibitorKindUpdater exhibitorKindUpdater = new ExhibitorKindUpdater(updater.context.getApplicationContext());
						exhibitorKindUpdater.refresh(false);
						
					}else if (v.getName().equals("EXHIBITOR")) {
						//Exhibitor updates	
						Log.i("Cheese", "UpdaterManager.doUpdate - Updating EXHIBITOR");
						publishProgress(resources.getString(R.string.updating_msg_exhibiors));		
						
						ExhibitorUpdater exhibitorUpdater = new ExhibitorUpdater(updater.context.getApplicationContext());
						exhibitorUpdater.refresh(false);
						
					}else if (v.getName().equals("BIO")) {
						//Bio updates
						Log.i("Cheese", ">>>UpdaterManager.doUpdate - Updating BIO");
						// Several tables share one message string; BIO and PLACE_INFO_MAP show the
						// exhibitor text, so the dialog text alone does not tell which table is
						// loading.
						publishProgress(resources.getString(R.string.updating_msg_exhibiors));		
						
						BioUpdater bioUpdater = new BioUpdater(updater.context.getApplicationContext());
						bioUpdater.refresh(false);
						
					}else if (v.getName().equals("PLACE")) {
						//Place updates
						publishProgress(resources.getString(R.string.updating_msg_map));		
						
						PlaceUpdater placeUpdater = new PlaceUpdater(updater.context.getApplicationContext());
						placeUpdater.update(false);
						
					}else if (v.getName().equals("TOPIC_TAG")) {
						//Tag updates
						publishProgress(resources.getString(R.string.updating_msg_tags));					
						TopicTagUpdater tagUpdater = new TopicTagUpdater(updater.context.getApplicationContext());
						tagUpdater.update(false);
						
					}else if (v.getName().equals("TOPICTAG_OBJECT")) {
						//Tag object updates
						publishProgress(resources.getString(R.string.updating_msg_tags));					
						TopicTagObjectUpdater tagObjectUpdater = new TopicTagObjectUpdater(updater.context.getApplicationContext());
						tagObjectUpdater.update(false);

					}else if (v.getName().equals("RATTRIBUTES")) {
						//Attribute updates
						publishProgress( resources.getString(R.string.updating_msg_attributes));	
						
						RiotAttributeUpdater attributeUpdater = new RiotAttributeUpdater(updater.context.getApplicationContext());
						attributeUpdater.update(false);
						
					}else if (v.getName().equals("EVENT_PEOPLE")) {
						Log.i("Cheese", ">>>UpdaterManager.doUpdate - Updating EVENT_PEOPLE");
						publishProgress(resources.getString(R.string.updating_msg_events));				
						EventPeopleUpdater eventPeopleUpdater = new EventPeopleUpdater(updater.context.getApplicationContext());
						eventPeopleUpdater.refresh(false);
						
					}else if (v.getName().equals("EVENT_ORGANIZER")) {
						Log.i("Cheese", ">>>UpdaterManager.doUpdate - Updating EVENT_ORGANIZER");
						publishProgress(resources.getString(R.string.updating_msg_events));				
						EventOrganizerUpdater eventOrganizerUpdater = new EventOrganizerUpdater(updater.context.getApplicationContext());
						eventOrganizerUpdater.refresh(false);
						
					} else if (v.getName().equals("RATTRIBUTES")) {
						//Map file updates	
						Log.i("Cheese", ">>>UpdaterManager.doUpdate - Updating MAP FILE ");
						publishProgress(resources.getString(R.string.updating_mapfile_attributes));
						Log.i("Cheese", "UpdaterManager.doUpdate - MAP FILE - START DOWNLOAD");
						MapDownloader.downloadMap();
					}else if (v.getName().equals("PLACE_INFO_MAP")) {
						//Place info map updates	
						Log.i("Cheese", ">>>UpdaterManager.doUpdate - Updating PLACEINFOMAP");
						publishProgress(resources.getString(R.string.updating_msg_exhibiors));		
						PlaceInfomapUpdater placeInfomapUpdater = new PlaceInfomapUpdater(updater.context.getApplicationContext());
						placeInfomapUpdater.refresh(false);
					}

					// The version is stored right after its table is done. If a later table
					// throws, the tables already finished keep their new version, and only the
					// rest stay at the old one for the next run.
					RecordQuery.updateVersion(v,updater.context);
			 }


		/****************
		 * UPDATE "SINCE"
		 */
		Log.i("Cheese", "UpdaterManager.UpdateDBTask[doInBackground] tableVerToSince.size():"+updater.changedSinceTables.size());
			// Incremental pass: for the seven names handled here, only data changed since
			// v.getUntil() is requested from the server; any other name runs no updater, but its
			// version is still stored.
			for (Version v: updater.changedSinceTables){

					if (v.getName().equals("EVENT")) {
						//Event SINCE updates
						Log.i("Cheese", "---SINCE :update EVENT");
						publishProgress(resources.getString(R.string.updating_msg_events));		

						RiotEventUpdater riotEventUpdater = new RiotEventUpdater(updater.context.getApplicationContext());
						riotEventUpdater.updateAllEvents(v.getUntil());
						
					}else if (v.getName().equals("EXHIBITOR")) {
						//Exhibitor  updates	
						Log.i("Cheese", "---SINCE :update EXHIBITOR");
						publishProgress(resources.getString(R.string.updating_msg_exhibiors));		
						
						ExhibitorUpdater exhibitorUpdater = new ExhibitorUpdater(updater.context.getApplicationContext());
						exhibitorUpdater.syncFromServer(v.getUntil());
						
					}else if (v.getName().equals("BIO")) {
						//Bio SINCE updates
						Log.i("Cheese", "---SINCE :update BIO");
						publishProgress(resources.getString(R.string.updating_msg_exhibiors));		
						
						BioUpdater bioUpdater = new BioUpdater(updater.context.getApplicationContext());
						bioUpdater.syncFromServer(v.getUntil());
						
					}else if (v.getName().equals("TOPICTAG_OBJECT")) {
						//Tag object SINCE updates
						Log.i("Cheese", "---SINCE :update TOPICTAGOBJECT");
						publishProgress(resources.getString(R.string.updating_msg_tags));					
						TopicTagObjectUpdater tagObjectUpdater = new TopicTagObjectUpdater(updater.context.getApplicationContext());
						tagObjectUpdater.updateTopicTagObjects(v.getUntil());
						
						
					}else if (v.getName().equals("EVENT_PEOPLE")) {
						Log.i("Cheese", "---SINCE :update EVENT_PEOPLE");
						publishProgress(resources.getString(R.string.updating_msg_events));				
						EventPeopleUpdater eventPeopleUpdater = new EventPeopleUpdater(updater.context.getApplicationContext());
						eventPeopleUpdater.syncFromServer(v.getUntil());
						
					}else if (v.getName().equals("EVENT_ORGANIZER")) {
						Log.i("Cheese", "---SINCE :update EVENT_ORGANIZER");
						publishProgress(resources.getString(R.string.updating_msg_events));				
						EventOrganizerUpdater eventOrganizerUpdater = new EventOrganizerUpdater(updater.context.getApplicationContext());
						eventOrganizerUpdater.syncFromServer(v.getUntil());
						
					} else if (v.getName().equals("PLACE_INFO_MAP")) {
						//Place info map SINCE updates
						Log.i("Cheese", "---SINCE :update BIO");
						publishProgress(resources.getString(R.string.updating_msg_exhibiors));		
						PlaceInfomapUpdater placeInfomapUpdater = new PlaceInfomapUpdater(updater.context.getApplicationContext());
						placeInfomapUpdater.syncFromServer(v.getUntil());
					}
					
				// Stored after each table, as in the full pass, so a failure part way through
				// leaves only the unfinished tables at their old version.
				RecordQuery.updateVersion(v,updater.context);
			}
			
	    } catch (Exception e) {
	    	Log.e("Cheese", "Error in doinBackground in UpdaterDBTask");
	    }
    	return null;
    }
	
	@Override
	protected void onPreExecute() {
		// Shows the dialog on the UI thread before doInBackground starts, with a generic message
		// that the first publishProgress call replaces.
		updater.progressDialog.setMessage(updater.context.getResources().getString(R.string.updating_msg_prepare));
		updater.progressDialog.show();
	}
	
	@Override
	protected void onProgressUpdate(String... progress) {
		super.onProgressUpdate(progress);
		// progress[0] is the only value, since every publishProgress call in doInBackground passes
		// exactly one string.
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
		
		// onSyncCompleted runs after the dialog is closed, whether or not doInBackground hit an
		// exception, since errors are swallowed there.
		if (updater.callback != null)
			updater.callback.onSyncCompleted();
	}
}
