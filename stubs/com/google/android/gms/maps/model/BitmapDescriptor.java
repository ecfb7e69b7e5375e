// Stand-in for Google Play services maps (not the real library): a marker icon, by resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** Stand-in only: the drawable resource the icon was made from. */
	public int standInGetResourceId() {
		return resourceId;
	}
}
