package it.cheese.client.android.activity;

import android.view.View;

import it.cheese.client.android.R;
import it.cheese.client.android.util.IntentHelper;
import it.cheese.client.android.util.LanguageManager;

/**
 * Apre il dettaglio del dataUse
 * 
 */
class VisitCardDataUseClickListener implements View.OnClickListener {

	//Attività di riferimento
	final VisitCardModifyActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	VisitCardDataUseClickListener(VisitCardModifyActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Italian gets the Italian pages and every other language gets English. Each call passes a
	 * remote page and a local asset copy, plus the title and the caller's class name.
	 */
	@Override
	public void onClick(View v) {
		//Apri la pagina remota, con la copia locale negli asset
		if(LanguageManager.isItalian(activity)) {
			IntentHelper.openWebPageWithRemote(activity, 
					"http://www.vendor.example/app/pagine_informazioni/uso_dati_it.html", 
					"file:///android_asset/uso_dati_it.html", 
					activity.getString(R.string.settings_infodati),
					activity.getClass().getName());
		} else {
			IntentHelper.openWebPageWithRemote(activity, 
					"http://www.vendor.example/app/pagine_informazioni/uso_dati_en.html", 
					"file:///android_asset/uso_dati_en.html", 
					activity.getString(R.string.settings_infodati),
					activity.getClass().getName());
		}
	}

}
