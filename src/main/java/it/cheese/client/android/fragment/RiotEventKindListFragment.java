/*
 * Shows event kinds from EventKindAdapter in a single-choice list and reports each tap to the host
 * activity, which must implement EventKindSelectionListener. The tapped row is checked before the
 * host is told, so the highlight follows the latest choice.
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
import it.cheese.client.android.adapter.EventKindAdapter;

/**
 * {@link ListView} dei tipi di evento.
 */
public class RiotEventKindListFragment extends Fragment implements AdapterView.OnItemClickListener {
    EventKindAdapter eventKindAdapter = null;
    EventKindSelectionListener listener = null;
    int selectedPosition = 0;
    ListView listView = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement
        // EventKindSelectionListener.
        this.listener = (EventKindSelectionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_eventkind_list, container, false);

        // A new adapter is built every time the view is created, so the list is filled again after
        // each view recreation.
        eventKindAdapter = new EventKindAdapter(this.getActivity());
        listView = (ListView) rootView.findViewById(R.id.eventKindList);
        listView.setAdapter(eventKindAdapter);
        listView.setOnItemClickListener(this);
        // Single-choice mode lets setItemChecked in onItemClick highlight one row at a time.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // The item's kind id ("-1" for all) is passed as the first argument of
        // onKindSelected, and its kind name as the second.
        String kindId = this.eventKindAdapter.getItem(position).getId();
        listView.setItemChecked(position, true);
        this.listener.onKindSelected(kindId, this.eventKindAdapter.getItem(position).getName());
    }
}
