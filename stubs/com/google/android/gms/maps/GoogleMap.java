// Stand-in for Google Play services maps (not the real library): nothing is drawn; the map keeps
// the markers, polygons, camera, shown info window and listeners the app sets, so the app's logic
// runs and can be checked. The standIn* methods play a user's taps.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polygon> polygons = new ArrayList<Polygon>();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2.0F, 0.0F, 0.0F);
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private OnMapClickListener onMapClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private boolean myLocationEnabled;
	GoogleMap() {
	}

	public final Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	public final Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(options);
		polygons.add(polygon);
		return polygon;
	}

	public final void moveCamera(CameraUpdate update) {
		if (update.position != null) {
			cameraPosition = update.position;
		} else {
			LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
			LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
			// Zoom, tilt and bearing stay as they were; the real map zooms to fit the bounds.
			cameraPosition = new CameraPosition(centre, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
		}
	}

	/** The stand-in does not animate: the camera is where the move ends. */
	public final void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public final CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public final void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public final void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public final boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	/** Stand-in only: the markers added so far, in order. */
	public List<Marker> standInGetMarkers() {
		return Collections.unmodifiableList(markers);
	}

	/** Stand-in only: the polygons added so far, in order. */
	public List<Polygon> standInGetPolygons() {
		return Collections.unmodifiableList(polygons);
	}

	/** Stand-in only: the marker whose info window is open, or null. */
	public Marker standInGetShownInfoWindow() {
		for (Marker marker : markers)
			if (marker.isInfoWindowShown())
				return marker;
		return null;
	}

	/**
	 * Stand-in only: the view the info window adapter gives for the open info window (its frame,
	 * or else its contents); null when none is open, no adapter is set or the adapter gives none.
	 */
	public View standInGetInfoWindowView() {
		Marker shownInfoWindow = standInGetShownInfoWindow();
		if (shownInfoWindow == null || infoWindowAdapter == null)
			return null;
		View view = infoWindowAdapter.getInfoWindow(shownInfoWindow);
		return view != null ? view : infoWindowAdapter.getInfoContents(shownInfoWindow);
	}

	/** Stand-in only: a tap on the map at point, passed to the map click listener if any. */
	public void standInClickMap(LatLng point) {
		if (onMapClickListener != null)
			onMapClickListener.onMapClick(point);
	}

	/** Stand-in only: a tap on a marker; as on the real map, it opens the marker's info window. */
	public void standInClickMarker(Marker marker) {
		marker.showInfoWindow();
	}

	/**
	 * Stand-in only: a tap on the open info window, passed to the info window click listener if
	 * any; returns false when no info window is open.
	 */
	public boolean standInClickInfoWindow() {
		Marker shownInfoWindow = standInGetShownInfoWindow();
		if (shownInfoWindow == null)
			return false;
		if (onInfoWindowClickListener != null)
			onInfoWindowClickListener.onInfoWindowClick(shownInfoWindow);
		return true;
	}
}
