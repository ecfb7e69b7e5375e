// Stand-in for Google Play services maps (not the real library): a support-v4 Fragment whose view
// is a plain View; getMap() hands out the one GoogleMap that keeps what the app adds.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	public SupportMapFragment() {
	}

	public static SupportMapFragment newInstance() {
		return new SupportMapFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	public final GoogleMap getMap() {
		// Never null here, unlike the library's before the view exists.
		if (map == null)
			map = new GoogleMap();
		return map;
	}
}
