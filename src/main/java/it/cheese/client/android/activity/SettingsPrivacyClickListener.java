package it.cheese.client.android.activity;

import android.view.View;

import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.util.IntentHelper;

/**
 * Apre il testo della scheda informativa
 * sulla privacy
 * 
 */
class SettingsPrivacyClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotSettingsActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	SettingsPrivacyClickListener(RiotSettingsActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The list returned for "PRI" must not be empty. If it is, get(0) throws and the click
	 * crashes.
	 */
	@Override
	public void onClick(View v) {
		//Recupera la prima Item presente nella lista
		PlaceShape place = (PlaceShape) ItemFacade.loadPlaceInfosByKind("PRI", activity, true).get(0);

		//Apri la scheda di informazione
		IntentHelper.openItemDetail(
				activity, place, "settings");
	}

}
