package it.cheese.client.android.data.facade;

import android.content.Context;

import it.cheese.client.android.data.model.EventOrganizer;
import it.cheese.client.android.database.DatabaseManager;

import java.util.List;

public class CategoryFacade {

	/**
	 * The kind string is used as the name for looking up cues.
	 */
	public static List<EventOrganizer> loadCategories(String categoryKind, Context context) {
		return DatabaseManager.getInstance(context).loadCuesByName(categoryKind);
	}

	/**
	 * Despite its name, this only checks whether a cue with this name exists.
	 */
	public static boolean deleteCategory(String objId, Context context) {
		return DatabaseManager.getInstance(context).hasCueForName( objId);
	}

}
