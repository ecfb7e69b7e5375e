package it.cheese.client.android.activity;

import android.view.View;
import android.widget.RadioButton;

import it.cheese.client.android.R;
import it.cheese.client.android.util.LanguageManager;

/**
 * Messa in carica del cambiamento di lingua
 * 
 * 
 */
class SettingsLanguageClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotSettingsActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	SettingsLanguageClickListener(RiotSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//Verifica la lingua corretta
		RadioButton italian = (RadioButton) activity.findViewById(R.id.settings_langItalian);
		boolean choice = italian.isChecked();
		// The language is only changed when the radio choice differs from the current one. Code 1
		// means Italian checked and 2 means not. If nothing changed, the screen just closes.
		if((choice && !LanguageManager.isItalian(activity)) ||
				(!choice && LanguageManager.isItalian(activity))) {
			//Imposta la lingua
			activity.changeLanguage(choice?1:2);
		} else {
			activity.onBackPressed();
		}
	}

}
