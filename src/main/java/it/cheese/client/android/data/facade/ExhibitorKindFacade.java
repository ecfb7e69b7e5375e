/*
 * Loads the stored exhibitor kinds and puts a synthetic "all exhibitors" entry first. That entry
 * is keyed "-1", the value ExhibitorFacade sends for its unfiltered query.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;

import it.cheese.client.android.R;
import it.cheese.client.android.data.model.Place;
import it.cheese.client.android.database.DatabaseManager;

import java.util.List;

public class ExhibitorKindFacade {

	public static List<Place> loadExhibitorKinds( Context context) {
		final List<Place> ekList = DatabaseManager.getInstance(context).loadAllExhibitorKinds();
		ekList.add(0, buildAllKind( context));
		return ekList;
	}

	private static Place buildAllKind(Context context) {
		final Place ek = new Place();
		ek.setKey("-1");
		ek.setName( context.getResources().getString(R.string.exhibitorKind_all_exhibitor));
		// The city field carries a fixed English caption, while the localized text goes in the
		// name.
		ek.setCity("Show all Exhibitor");
		return ek;
	}

}
