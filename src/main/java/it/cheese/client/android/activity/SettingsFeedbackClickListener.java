package it.cheese.client.android.activity;

import android.view.View;

import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.util.InstallationId;
import it.cheese.client.android.util.LanguageManager;

/**
 * Apre la pagina web di invio del feedback
 * 
 */
class SettingsFeedbackClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotSettingsActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	SettingsFeedbackClickListener(RiotSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//Apri la pagina nella lingua corrente, con l'id dell'installazione
		String uri;
		// The Italian page is chosen only for the Italian language and every other language gets
		// the English page. Both append the installation id as user_id.
		if(LanguageManager.isItalian(activity)) {
			uri = "http://www.vendor.example/cheese/feedback/android/feedback_it.php?user_id="+
					InstallationId.installationId;
		} else {
			uri = "http://www.vendor.example/cheese/feedback/android/feedback_en.php?user_id="+
					InstallationId.installationId;
		}
		
		NetworkHelper.openLinkOrAlert(activity, uri);
	}

}
