/*
 * Builds the home grid from four parallel arrays and opens the screen of the tapped icon.
 * onCreateView reads the icon size and finds the grid, then loadLabels resolves the labels and
 * sets a fresh BorsaAdapter. onResume repeats loadLabels once after needsRefresh is raised.
 * onClick finds the tapped icon by its view id and starts the screen at the same index, adding an
 * extra for some icons.
 */
package it.cheese.client.android.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import it.cheese.client.android.R;
import it.cheese.client.android.activity.ASpassoPerActivity;
import it.cheese.client.android.activity.AgendaActivity;
import it.cheese.client.android.activity.DilatuaActivity;
import it.cheese.client.android.activity.ExhibitorKindAndListActivity;
import it.cheese.client.android.activity.InfoActivity;
import it.cheese.client.android.activity.InfoTurismoActivity;
import it.cheese.client.android.activity.NowActivity;
import it.cheese.client.android.activity.OutdoorsMapActivity;
import it.cheese.client.android.activity.RiotEventKindAndListActivity;
import it.cheese.client.android.activity.TwitterClientActivity;
import it.cheese.client.android.activity.VisitCardHomeActivity;

/**
 * The home screen's icon grid (shown by {@link BorsaAdapter}); each icon opens its screen.
 */
public class BorsaFragment extends Fragment implements View.OnClickListener {

	/** Set after a language change, so the labels are read again on the next resume. */
	public static boolean needsRefresh = false;

	// Parallel arrays: view id, label, icon and screen of each icon.
	int[] iconIds = { R.id.borsa_icon_program, R.id.borsa_icon_exhibitors, R.id.borsa_icon_map,
			R.id.borsa_icon_now, R.id.borsa_icon_agenda, R.id.borsa_icon_visitcard, R.id.borsa_icon_tourism,
			R.id.borsa_icon_aspasso, R.id.borsa_icon_dilatua, R.id.borsa_icon_ark, R.id.borsa_icon_discovering,
			R.id.borsa_icon_twitter };
	/**
	 * The arrays must keep the same length and order: loadLabels is sized by labelIds, while
	 * onClick indexes targets by the position found in iconIds.
	 */
	int[] labelIds = { R.string.borsa_program, R.string.borsa_exhibitors, R.string.borsa_map,
			R.string.borsa_now, R.string.borsa_agenda, R.string.borsa_visitcard, R.string.borsa_tourism,
			R.string.borsa_aspasso, R.string.borsa_dilatua, R.string.borsa_ark, R.string.bottompanel_button_discovering,
			R.string.borsa_twitter };
	int[] iconDrawables = { R.drawable.borsa_program, R.drawable.borsa_exhibitors, R.drawable.borsa_map,
			R.drawable.borsa_now, R.drawable.borsa_agenda, R.drawable.borsa_visitcard, R.drawable.borsa_tourism,
			R.drawable.borsa_aspasso, R.drawable.borsa_dilatua, R.drawable.borsa_ark, R.drawable.borsa_discovering,
			R.drawable.borsa_twitter };
	/**
	 * Ark and discovering both open InfoActivity; the infoKind extra set in onClick tells them
	 * apart.
	 */
	Class<?>[] targets = { RiotEventKindAndListActivity.class, ExhibitorKindAndListActivity.class,
			OutdoorsMapActivity.class, NowActivity.class, AgendaActivity.class, VisitCardHomeActivity.class,
			InfoTurismoActivity.class, ASpassoPerActivity.class, DilatuaActivity.class, InfoActivity.class,
			InfoActivity.class, TwitterClientActivity.class };
	/**
	 * Filled by loadLabels in the order of labelIds.
	 */
	String[] iconLabels;
	Typeface typeface = Typeface.DEFAULT_BOLD;
	int iconWidth;
	int iconHeight;
	GridView grid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.borsa_grid, container, false);
		iconWidth = getResources().getDimensionPixelSize(R.dimen.borsa_icon_width);
		iconHeight = getResources().getDimensionPixelSize(R.dimen.borsa_icon_height);
		grid = (GridView) view.findViewById(R.id.borsa_grid);
		// Must come after the grid is found, since loadLabels sets the adapter on it.
		loadLabels();
		return view;
	}

	/** Reads the labels in the current language; a new adapter drops the views built with the old ones. */
	private void loadLabels() {
		iconLabels = new String[labelIds.length];
		for (int i = 0; i < labelIds.length; i++)
			iconLabels[i] = getString(labelIds[i]);
		grid.setAdapter(new BorsaAdapter(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (needsRefresh) {
			// The flag is cleared before reloading, so one language change brings one reload.
			needsRefresh = false;
			loadLabels();
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < iconIds.length; i++) {
			// Matching is by view id, so the icon views must carry the ids listed in iconIds.
			if (iconIds[i] != v.getId())
				continue;
			Intent intent = new Intent(getActivity(), targets[i]);
			// Four icons take an extra: the two InfoActivity kinds, the tweet search term, and,
			// for dilatua, the class name of the host activity.
			if (iconIds[i] == R.id.borsa_icon_ark)
				intent.putExtra("infoKind", "ARC");
			else if (iconIds[i] == R.id.borsa_icon_discovering)
				intent.putExtra("infoKind", "FOR");
			else if (iconIds[i] == R.id.borsa_icon_twitter)
				intent.putExtra("tweetSearch", "#Cheese2013");
			else if (iconIds[i] == R.id.borsa_icon_dilatua)
				intent.putExtra("fromClassName", getActivity().getClass().getName());
			startActivity(intent);
		}
	}
}
