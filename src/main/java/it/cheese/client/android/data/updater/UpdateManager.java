package it.cheese.client.android.data.updater;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.callback.SyncCallback;
import it.cheese.client.android.data.facade.RecordQuery;
import it.cheese.client.android.data.model.Version;
import it.cheese.client.android.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Coordinates the per-table updaters and records which tables need a full or a since-based
 * refresh.
 */
public class UpdateManager {

	public List<Version> newTables;
	public List<Version> changedSinceTables;
	Context context;
	SyncCallback callback;

	ProgressDialog progressDialog;

	public UpdateManager(Context context, SyncCallback callback) {
		this.newTables = new ArrayList<Version>();
		this.changedSinceTables = new ArrayList<Version>();
		this.context = null;
		this.callback = null;
		this.progressDialog = null;

		// retriever callback
		this.callback = callback;

		// locator context
		this.context = context;
	}

	/**
	 * loads the bundled default data into all tables
	 */
	void runInitialUpdates() {

		// Each updater drops its context after one call, so a fresh instance is created for every
		// table.
		new ExhibitorUpdater(context).refresh(true);

		new ExhibitorKindUpdater(context.getApplicationContext())
				.refresh(true);

		new RiotEventUpdater(context.getApplicationContext()).update(true);
		new EventKindUpdater(context.getApplicationContext()).update(true);
		new PlaceUpdater(context.getApplicationContext()).update(true);
		new RiotAttributeUpdater(context.getApplicationContext())
				.update(true);
		new NewsUpdater(context.getApplicationContext()).updateNews();
		new TopicTagUpdater(context.getApplicationContext()).update(true);
		new TopicTagObjectUpdater(context.getApplicationContext())
				.update(true);
		new BioUpdater(context.getApplicationContext()).refresh(true);
		new EventPeopleUpdater(context.getApplicationContext()).refresh(true);

		// process local map table
		new PlaceInfomapUpdater(context.getApplicationContext())
				.refresh(true);

		// A failure in the organizer refresh is caught so the version table is still written.
		try {
			new EventOrganizerUpdater(context.getApplicationContext()).refresh(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// create new local version table
		new VersionUpdater(context.getApplicationContext()).updateVersions();

		// reset the database creation flag
		DatabaseHelper.created = false;

	}

	/**
	 * compares the server table versions with the local ones, no task, but
	 * used by task
	 * 
	 * @return true if any table has to be updated
	 */
	boolean checkForUpdates() {
		// Both lists are cleared, so each check reports only what it found.
		Version tabVer = null;

		newTables.clear();
		changedSinceTables.clear();
		VersionUpdater versionUpdater = new VersionUpdater(
				context.getApplicationContext());
		List<Version> tabelVerList = versionUpdater.fetchVersionList();

		for (Version remoteTabVer : tabelVerList) {

			// the map table is skipped
			if (remoteTabVer.getName().equals("MAP")) {
				continue;
			}

			tabVer = RecordQuery.loadVersion(remoteTabVer.getName(), context);

			// a table unknown locally counts as version 0
			if (tabVer == null) {
				tabVer = new Version();
			}

			// A higher remote version means a full reload; equal versions are checked further only
			// for PLACE_INFO_MAP.
			if (remoteTabVer.getVersion() > tabVer.getVersion()) {
				Log.i("Cheese", "privCheckForUpdate - Tabele to update: "
						+ remoteTabVer.getName());

				newTables.add(remoteTabVer);

			} else if (remoteTabVer.getVersion() == tabVer.getVersion()) {

				if (remoteTabVer.getName().equals("PLACE_INFO_MAP")) {

					Log.i("Cheese", "tabVer: " + remoteTabVer.getName());
					Log.i("Cheese",
							"tabVer.getSince(): " + remoteTabVer.getSince());
					Log.i("Cheese", "local.getSince(): " + tabVer.getSince());

					if (remoteTabVer.getSince() > tabVer.getSince()) {
						Log.i("Cheese",
								"privCheckForUpdate - Tabele to since: "
										+ remoteTabVer.getName());
						Log.i("Cheese", "privCheckForUpdate - since: "
								+ remoteTabVer.getSinceText());

						// set point to since date
						remoteTabVer.setUntil(tabVer.getSince());

						changedSinceTables.add(remoteTabVer);
					}

				}

			}

		}

		return ((newTables.size() > 0) || (changedSinceTables.size() > 0));
	}

	/**
	 * checks the server table versions in an async task
	 */
	public void startUpdateCheck() {
		new CheckForUpdateTask(this).execute();
	}

	public void startTableUpdate() {
		new UpdateDbTask(this).execute();
	}

	public void startInitialLoad() {
		new InitialLoadTask(this).execute();
	}

}
