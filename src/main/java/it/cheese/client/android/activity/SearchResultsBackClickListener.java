package it.cheese.client.android.activity;

import android.view.View;

/**
 * Registra il click sul "back" della pagina
 * 
 */
class SearchResultsBackClickListener implements View.OnClickListener {

	//Attività di riferimento
	final SearchObjectsResultActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	SearchResultsBackClickListener(SearchObjectsResultActivity activity) {
		this.activity = activity;
	}

	/**
	 * The page's back button simply goes back through onBackPressed.
	 */
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
