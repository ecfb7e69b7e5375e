// Stand-in for Google Play services maps (not the real library): builds camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
		return new CameraUpdate(cameraPosition, null);
	}

	/** Width, height and padding only size the real view; the stand-in centres on the bounds. */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
		if (width <= 0 || height <= 0)
			throw new IllegalStateException("Map size can't be 0");
		return new CameraUpdate(null, bounds);
	}
}
