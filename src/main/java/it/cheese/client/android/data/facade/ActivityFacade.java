/*
 * Static pass-throughs from screens to the place queries of DatabaseManager. Every method fetches
 * the manager for the given Context on each call and returns its result unchanged, with no caching
 * or filtering in between.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;
import android.database.Cursor;

import it.cheese.client.android.data.model.PlacePolygon;
import it.cheese.client.android.database.DatabaseManager;

import java.util.List;

public class ActivityFacade {

	public static PlacePolygon loadPlaceById(int itemId, Context context) {
		return DatabaseManager.getInstance(context).loadPlaceById(itemId);

	}

	public static List<PlacePolygon> loadEventPlaces(Context context) {
		return DatabaseManager.getInstance(context).loadEventPlaces();
	}

	public static List<PlacePolygon> loadAllPlaces(String orderby, Context context) {
		return DatabaseManager.getInstance(context).loadAllPlaces();
	}

	public static List<PlacePolygon> loadPlacesByParent(int filterKind,Context context) {
		return DatabaseManager.getInstance(context).loadPlacesByParent( filterKind);
	}

	public static int[] loadPlaceIdsByExhibitor(String category, Context context) {
		return DatabaseManager.getInstance(context).loadPlaceIdsByExhibitor(category);
	}

	/**
	 * The Cursor comes back open; the caller owns it and must close it when done.
	 */
	public static Cursor queryPlacesMatching(String query, Context context) {
		return DatabaseManager.getInstance(context).queryPlacesMatching(query);
	}
}
