/*
 * On click, reads the open source license text from Google Play services and shows it in a dialog
 * titled with the legal notes string.
 */
package it.cheese.client.android.activity;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesUtil;

import it.cheese.client.android.R;

/**
 * Mostra le note legali
 * 
 */
class SettingsLegalClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotSettingsActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	SettingsLegalClickListener(RiotSettingsActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		AlertDialog dialog;
		// Any exception while reading the license text or building the dialog is swallowed, so
		// that click shows nothing.
		try {
			dialog = new AlertDialog.Builder(activity).create();
			dialog.setTitle(R.string.settings_legal);
			String LicenseInfo = GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(activity);
			AlertDialog.Builder LicenseDialog = new AlertDialog.Builder(activity);
			LicenseDialog.setTitle(R.string.settings_legal);
			LicenseDialog.setMessage(LicenseInfo);
			LicenseDialog.show();
		} catch(Exception e) {}
	}

}
