package it.cheese.client.android.activity;

import android.content.Intent;
import android.view.View;

import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.model.PlaceShape;

/**
 * Apre la schermata foodInfo
 * 
 */
class BottomPanelFragmentFoodInfoClickListener implements View.OnClickListener {

	//Attività di riferimento
	final BottomPanelFragment activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	BottomPanelFragmentFoodInfoClickListener(BottomPanelFragment activity) {
		this.activity = activity;
	}
	
	/**
	 * "ARC" must return at least one item or get(0) throws. hasMap is set only for a point list
	 * that is present and not empty.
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
