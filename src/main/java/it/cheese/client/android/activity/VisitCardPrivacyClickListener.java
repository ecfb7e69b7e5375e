package it.cheese.client.android.activity;

import android.view.View;

import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.util.IntentHelper;

/**
 * Apre la schermata di dettaglio sulle informazioni
 * della privacy
 * 
 */
class VisitCardPrivacyClickListener implements View.OnClickListener {

	//Attività di riferimento
	final VisitCardModifyActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardPrivacyClickListener(VisitCardModifyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * "PRI" must return at least one item or get(0) throws. The detail opens with the "settings"
	 * origin tag even from this screen.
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
