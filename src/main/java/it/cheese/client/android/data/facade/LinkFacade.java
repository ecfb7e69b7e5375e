/*
 * Fetches from DatabaseManager the attributes linked to an object, given its kind and id;
 * ExhibitorFacade calls it with kind 1.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;

import it.cheese.client.android.data.model.EventAttribute;
import it.cheese.client.android.database.DatabaseManager;

import java.util.List;

public class LinkFacade {

	public static List<EventAttribute> loadAttributes(int objKind, String objId, Context context) {
		 
		return DatabaseManager.getInstance(context).loadAttributes(objKind, objId);
	}

}
