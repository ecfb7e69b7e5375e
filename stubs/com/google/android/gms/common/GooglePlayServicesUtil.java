// Stand-in for Google Play services maps (not the real library): the services are always
// reported available, and the licence text is the stand-in's own.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		// Gives a dialog even for SUCCESS, where the library gives null.
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services are not available (code " + errorCode + ").")
				.create();
	}

	public static String getOpenSourceSoftwareLicenseInfo(Context context) {
		return "Maps stand-in for Google Play services: a plain placeholder built with this app, "
				+ "with no third-party code and no licence terms of its own.";
	}
}
