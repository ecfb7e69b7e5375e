package it.cheese.client.android.net;

import android.content.Context;

import it.cheese.client.android.R;
import it.cheese.client.android.util.LanguageManager;

/**
 * Addresses of the festival server. The root comes from the "server" preferences (key "baseUrl"),
 * or else from the server_base_url setting; each language has its own folder below it.
 */
public class ServerUrls {

	/**
	 * Set only as a side effect of getBaseUrl, so it stays null until that has run. It always
	 * holds the Italian folder, whatever the language.
	 */
	public static String italianUrl;

	public static String getBaseUrl(Context context) {
		String root = context.getSharedPreferences("server", Context.MODE_PRIVATE)
				.getString("baseUrl", context.getString(R.string.server_base_url));
		italianUrl = root + "it/";
		// Folders are appended directly, so the root must end with a slash: "x/" gives "x/it/" or
		// "x/en/".
		return LanguageManager.isItalian(context) ? italianUrl : root + "en/";
	}
}
