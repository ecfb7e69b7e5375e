/*
 * Keeps each map category filter as a boolean preference named "filter0", "filter1" and so on.
 * loadFlags returns one flag per AppConfig.defaultFlags entry, using the default for any that were
 * never saved.
 */
package it.cheese.client.android.util;

import android.content.SharedPreferences;

/** The map's category filters, one boolean preference each, defaulting to AppConfig.defaultFlags. */
public class PreferenceFlags {

	public static boolean[] loadFlags(SharedPreferences preferences) {
		boolean[] flags = new boolean[AppConfig.defaultFlags.length];
		for (int i = 0; i < flags.length; i++)
			flags[i] = preferences.getBoolean("filter" + i, AppConfig.defaultFlags[i]);
		return flags;
	}

	public static void saveFlag(SharedPreferences preferences, int index, boolean checked) {
		preferences.edit().putBoolean("filter" + index, checked).commit();
	}
}
