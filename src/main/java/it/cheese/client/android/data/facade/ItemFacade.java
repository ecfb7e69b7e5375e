/*
 * Forwards place-shape lookups to DatabaseManager: one by item id, and one for all the shapes of
 * an area, passing on whether labels are included.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;

import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.database.DatabaseManager;

import java.util.List;

public class ItemFacade {

	public static PlaceShape loadPlaceInfoById(String itemId, Context context) {
		 return DatabaseManager.getInstance(context).loadPlaceInfoById(itemId);
	}

	public static List<PlaceShape> loadPlaceInfosByKind(String areaId, Context context,
			boolean includeLabels) {
		 return DatabaseManager.getInstance(context).loadPlaceInfosByKind(areaId, includeLabels) ;
	}

}
