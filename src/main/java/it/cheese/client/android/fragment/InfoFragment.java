/*
 * Lists info places of the kind held in the static infoType, loaded from ItemFacade when the view
 * is created, and shows their names in a single-choice list. A tap checks the row and passes the
 * place's name and code to the host activity, which must implement PairCallback. infoItems and the
 * adapter rows share one order, so one position indexes both.
 */
package it.cheese.client.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.model.PlaceShape;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista delle voci informative; la voce scelta viene notificata all'activity.
 */
public class InfoFragment extends Fragment implements AdapterView.OnItemClickListener {

    ListView listView;
    private PairCallback listener;
    /**
     * Static, so every instance shares it; it must be set through setInfoType before a fragment
     * builds its view for that kind to be loaded.
     */
    public static String infoType = "INF";
    boolean initialized = false;
    /**
     * -1 means no row has been picked yet.
     */
    int selectedPosition = -1;
    List<PlaceShape> infoItems = null;

    public static void setInfoType(String type) {
        infoType = type;
    }

    public void selectFirst() {
        // Simulates a tap on row 0, so it needs the view to be created and at least one item;
        // otherwise the list or item lookup throws.
        onItemClick(null, null, 0, 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (PairCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info_list, container, false);
        FragmentActivity activity = this.getActivity();

        this.infoItems = ItemFacade.loadPlaceInfosByKind(InfoFragment.infoType, activity,
                false);

        List<String> data = new ArrayList<String>();

        for (PlaceShape where : this.infoItems)
            data.add(where.getName());

        listView = (ListView) rootView.findViewById(R.id.infoList);

        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                R.layout.infolist_elem, data);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.selectedPosition = position;
        listView.setItemChecked(position, true);

        this.listener.onInfoSelected(this.infoItems.get(position).getName(),
                this.infoItems.get(position).getCode());
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the screen comes back, the previous choice is unchecked, while selectedPosition
        // keeps its value.
        if (this.selectedPosition > -1 && listView != null)
            listView.setItemChecked(this.selectedPosition, false);
    }
}
