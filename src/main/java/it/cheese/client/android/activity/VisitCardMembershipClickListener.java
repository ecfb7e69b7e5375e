package it.cheese.client.android.activity;

import android.view.View;

import it.cheese.client.android.net.NetworkHelper;

/**
 * Mostra la pagina per la richiesta
 * della tessera
 * 
 */
class VisitCardMembershipClickListener implements View.OnClickListener {

	//Attività di riferimento
	final VisitCardModifyActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardMembershipClickListener(VisitCardModifyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The membership page is a fixed external address. It is opened through the helper, which
	 * shows an alert when the link cannot be opened.
	 */
	@Override
	public void onClick(View v) {
		//Apri la schermata di richiesta
		String link = "http://store.client.example/store_it/pagine/tessere.lasso";
		NetworkHelper.openLinkOrAlert(activity, link);
	}

}
