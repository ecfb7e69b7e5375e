/*
 * Shows one of two child lists in the same container: events through an EventPagerFragment, or
 * exhibitors through ToSeeListFragment. A button swaps between them. showingEvents records which
 * list is in the container, and the labels are set to match, with the title naming the list shown
 * and the button naming the other one. As a Callback, it shows the empty text when the events
 * pager reports no events.
 */
package it.cheese.client.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.callback.Callback;

public class ToSeeFragment extends Fragment implements View.OnClickListener, Callback {

    Button changeButton = null;
    TextView titleView = null;
    TextView emptyView = null;
    boolean showingEvents = true;
    /**
     * Fallback labels, replaced by localized strings in onCreateView.
     */
    String eventsLabel = "Eventi";
    String exhibitorsLabel = "Espositori";
    String changePrefix = "Vedi";

    @Override
    public void onDone() {
        // The events pager found nothing to see: its "empty" text is shown instead of a blank pager.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Fragment newFragment = null;

        // Scambio lista
        if (this.showingEvents) {
            // While events are shown, the swap brings in exhibitors, and the button then offers
            // events.
            newFragment = new ToSeeListFragment();
            changeButton.setText(changePrefix + eventsLabel);
            titleView.setText(exhibitorsLabel);
        }
        else {
            // Search operation 20 with no codes and the agenda flag set is the same request
            // onCreateView makes for the first list.
            newFragment = EventPagerFragment.newInstance(20, (String) null,
                    null, null, true);
            changeButton.setText(changePrefix + exhibitorsLabel);
            titleView.setText(eventsLabel);
        }

        this.showingEvents = !this.showingEvents;
        // An empty events pager shows the text again through onDone.
        emptyView.setVisibility(View.GONE);

        // The child fragment manager ties the swapped list to this fragment's lifecycle, and
        // replace drops whichever list was in the container.
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        ft.replace(R.id.tosee_section_container, newFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agenda_tosee, container, false);

        Fragment newFragment = EventPagerFragment.newInstance(20, (String) null, null,
                null, true);

        // The events list goes in first, matching the initial showingEvents value of true.
        FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
        ft.replace(R.id.tosee_section_container, newFragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();

        // The trailing space makes prefix and label read as two words when they are concatenated
        // for the button.
        this.changePrefix = this.getActivity().getString(R.string.agenda_tosee_change_prefix) + " ";
        this.eventsLabel = this.getActivity().getString(R.string.agenda_tosee_eventi_title);
        this.exhibitorsLabel = this.getActivity().getString(R.string.agenda_tosee_exhi_title);

        this.titleView = (TextView) rootView.findViewById(R.id.tosee_section_title);
        this.titleView.setText(this.eventsLabel);
        this.emptyView = (TextView) rootView.findViewById(R.id.tosee_section_empty);
        this.changeButton = (Button) rootView.findViewById(R.id.tosee_section_change);
        this.changeButton.setText(this.changePrefix + this.exhibitorsLabel);
        this.changeButton.setOnClickListener(this);

        return rootView;
    }
}
