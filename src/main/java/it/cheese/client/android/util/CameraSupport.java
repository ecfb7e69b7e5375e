package it.cheese.client.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells whether the device can take the note pictures. */
public class CameraSupport {

	public static boolean hasCamera(Context context) {
		// FEATURE_CAMERA means a back-facing camera, so a device with only a front camera answers
		// false.
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
}
