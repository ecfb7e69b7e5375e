// Stand-in for Google Play services maps (not the real library): a marker the app added, with its
// info window state; one info window is open at a time on a map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

	private final MarkerOptions options;
	private final List<Marker> mapMarkers;
	private boolean infoWindowShown;

	/** Made by GoogleMap.addMarker; mapMarkers are the markers of the same map. */
	public Marker(MarkerOptions options, List<Marker> mapMarkers) {
		this.options = options;
		this.mapMarkers = mapMarkers;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}

	/** Stand-in only: the icon given in the options, or null for the default one. */
	public BitmapDescriptor standInGetIcon() {
		return options.getIcon();
	}

	public void showInfoWindow() {
		for (Marker other : mapMarkers)
			other.infoWindowShown = false;
		infoWindowShown = true;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
