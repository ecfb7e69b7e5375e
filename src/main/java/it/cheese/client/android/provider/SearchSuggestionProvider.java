package it.cheese.client.android.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import it.cheese.client.android.database.DatabaseManager;

/**
 * Search suggestions for the searchable screens (res/xml/searchable_*.xml). The first path segment
 * (the searchable's suggest path) picks the DatabaseManager query, whose cursor already has
 * SearchManager's suggestion columns; the typed text comes as the selection argument.
 */
public class SearchSuggestionProvider extends ContentProvider {

	public static final String AUTHORITY = "it.cheese.client.android.provider.SearchSuggestionProvider";

	@Override
	public boolean onCreate() {
		// Nothing is set up here; the database is fetched on each query.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Without a selection argument, the search runs with an empty word.
		String word = (selectionArgs != null && selectionArgs.length > 0) ? selectionArgs[0] : "";
		DatabaseManager dm = DatabaseManager.getInstance(getContext());
		// A URI without a path segment throws IndexOutOfBoundsException here.
		String kind = uri.getPathSegments().get(0);
		if (kind.equals("exhibitor"))
			return dm.queryExhibitorSuggestions(word);
		if (kind.equals("event"))
			return dm.queryEventsMatching(word);
		// Any segment other than exhibitor or event falls through to places.
		return dm.queryPlacesMatching(word);
	}

	@Override
	public String getType(Uri uri) {
		return SearchManager.SUGGEST_MIME_TYPE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Read-only: nothing is ever written through this provider.
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
