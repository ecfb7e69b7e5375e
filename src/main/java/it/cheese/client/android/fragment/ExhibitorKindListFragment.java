/*
 * Shows the kinds from ExhibitorKindListAdapter in a single-choice list and reports each tap to
 * the host. onAttach keeps the host as the listener, onCreateView wires the adapter and click
 * handler, and onItemClick reads the tapped Place from the same adapter.
 */
package it.cheese.client.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.ExhibitorKindListAdapter;
import it.cheese.client.android.data.model.Place;

/**
 * List of the exhibitor kinds (first entry: all exhibitors). A tap hands the kind's key and name
 * to the host activity, which must implement InfoSelectionListener.
 */
public class ExhibitorKindListFragment extends Fragment implements AdapterView.OnItemClickListener {
    ExhibitorKindListAdapter kindAdapter = null;
    InfoSelectionListener listener = null;
    ListView listView = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement
        // InfoSelectionListener.
        this.listener = (InfoSelectionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exhibitorkind_list, container, false);
        kindAdapter = new ExhibitorKindListAdapter(getActivity());
        listView = (ListView) rootView.findViewById(R.id.exhibitorKindList);
        listView.setAdapter(kindAdapter);
        listView.setOnItemClickListener(this);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Place kind = kindAdapter.getItem(position);
        // In CHOICE_MODE_SINGLE this marks the tapped row and clears the row that was checked
        // before.
        listView.setItemChecked(position, true);
        listener.onExhibitorKindSelected(kind.getKey(), kind.getName());
    }
}
