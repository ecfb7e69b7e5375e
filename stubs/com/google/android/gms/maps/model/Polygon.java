// Stand-in for Google Play services maps (not the real library): a polygon the app added.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

	private final PolygonOptions options;

	/** Made by GoogleMap.addPolygon. */
	public Polygon(PolygonOptions options) {
		this.options = options;
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(options.getPoints());
	}

	public int getFillColor() {
		return options.getFillColor();
	}

	public int getStrokeColor() {
		return options.getStrokeColor();
	}

	public float getStrokeWidth() {
		return options.getStrokeWidth();
	}
}
