package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.model.PlaceShape;

/**
 * Apre la schermata foodInfo
 * 
 */
class BottomPanelFoodInfoClickListener implements View.OnClickListener {

	//Attività di riferimento
	final BottomPanelActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	BottomPanelFoodInfoClickListener(BottomPanelActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The list returned for "ARC" must not be empty. hasMap is added only when the point list is
	 * present and not empty. If it is left out, the target sees no map flag.
	 */
	@Override
	public void onClick(View v) {
		//Recupera la prima Item di tipo "ARC"
		Intent intent = new Intent(activity, WebClientFromDB.class);
		PlaceShape place = (PlaceShape) ItemFacade.loadPlaceInfosByKind("ARC", activity, false).get(0);
		intent.putExtra("placeId", place.getCode());
		
		if(place.getPointList() != null && place.getPointList().length() > 0 && !place.getPointList().equals("null")) {
			intent.putExtra("hasMap",true);
		}

		//Apri la scheda di informazione
		activity.startActivity(intent);
	}

}
