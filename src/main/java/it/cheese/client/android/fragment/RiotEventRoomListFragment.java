/*
 * Shows rooms from EventRoomAdapter in a single-choice list and reports each tap to the host
 * activity, which must implement EventRoomSelectionListener, as a numeric room id and a name.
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
import it.cheese.client.android.adapter.EventRoomAdapter;
import it.cheese.client.android.data.model.PlacePolygon;

/**
 * {@link ListView} delle sale.
 */
public class RiotEventRoomListFragment extends Fragment implements AdapterView.OnItemClickListener {
    EventRoomAdapter eventRoomAdapter = null;
    EventRoomSelectionListener listener = null;
    int selectedPosition = 0;
    ListView listView = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.listener = (EventRoomSelectionListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_eventroom_list, container, false);
        // A new adapter is built every time the view is created, so the room list is filled again
        // after each view recreation.
        eventRoomAdapter = new EventRoomAdapter(this.getActivity());
        listView = (ListView) rootView.findViewById(R.id.eventRoomList);
        listView.setAdapter(eventRoomAdapter);
        listView.setOnItemClickListener(this);
        // Single-choice mode lets setItemChecked highlight only the latest room tapped.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        PlacePolygon room = this.eventRoomAdapter.getItem(position);
        listView.setItemChecked(position, true);
        // The room code is parsed as a decimal int, so "12" gives 12. A code that is not a number
        // throws NumberFormatException after the row has already been checked, and no selection is
        // reported.
        this.listener.onRoomSelected(Integer.parseInt(room.getCode()), room.getName());
    }
}
