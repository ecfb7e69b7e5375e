/*
 * Pages a list of events by day in a ViewPager with a title indicator. The factories store the
 * search operation, codes, source class and agenda flag in the arguments; onCreateView reads them
 * back, loads the events through ContentQuery.loadEventsByDay and builds an AgendaPagerAdapter.
 * When nothing is found and a parent fragment exists, the parent is told through its Callback.
 * While the event phase is active, the pager opens on today's page.
 */
package it.cheese.client.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TitlePageIndicator;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.AgendaPagerAdapter;
import it.cheese.client.android.data.callback.Callback;
import it.cheese.client.android.data.facade.ContentQuery;
import it.cheese.client.android.service2.EventPhase;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class EventPagerFragment extends Fragment {
    AgendaPagerAdapter pagerAdapter = null;
    ViewPager pager = null;
    TitlePageIndicator indicator = null;
    boolean inAgenda = false;

    public static EventPagerFragment newInstance(int searchOp, String code, String name, String fromClassName,
            boolean inAgenda) {
        // A null code becomes a null array, not an array holding null, so both factories store the
        // same kind of value under "item".
        String[] codes = null;
        if (code != null)
            codes = new String[] {code};
        return EventPagerFragment.newInstance(searchOp, codes, name, fromClassName, inAgenda);
    }

    public static EventPagerFragment newInstance(int searchOp, String[] codes, String name, String fromClassName,
            boolean inAgenda) {
        EventPagerFragment fragment = new EventPagerFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("searchBy", searchOp);
        // Codes are always stored as a string array, so for fragments built here objItem in
        // onCreateView is a String[] or null.
        arguments.putStringArray("item", codes);
        arguments.putString("name", name);
        arguments.putString("fromClassName", fromClassName);
        arguments.putBoolean("inAgenda", inAgenda);

        fragment.setArguments(arguments);
        return fragment;
    }

    private void scrollToToday() {
        if (EventPhase.isInEvent()) {
            GregorianCalendar calendar = new GregorianCalendar();
            // Pages are looked up by day of the month, so on the 14th the pager moves to whatever
            // index indexOfId returns for 14.
            int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
            int page = this.pagerAdapter.indexOfId(todayDay);
            this.pager.setCurrentItem(page);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_pager, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.eventpager);
        indicator = (TitlePageIndicator) rootView.findViewById(R.id.eventpager_indicator);

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            int op = arguments.getInt("searchBy");
            arguments.getString("name");
            String fromClass = arguments.getString("fromClassName");
            this.inAgenda = arguments.getBoolean("inAgenda");

            // Read as a plain Object so that either a single String or a String[] can be handled;
            // a null value falls into the array branch.
            Object objItem = arguments.get("item");

            if (objItem instanceof String)
                this.pagerAdapter = new AgendaPagerAdapter(this.getActivity(), ContentQuery.loadEventsByDay(op,
                        (String) objItem, this.getActivity()), fromClass, this.inAgenda);
            else
                this.pagerAdapter = new AgendaPagerAdapter(this.getActivity(), ContentQuery.loadEventsByDay(op,
                        (String[]) objItem, this.getActivity()), fromClass, this.inAgenda);

            // The parent must implement Callback; any other parent type makes this cast throw
            // ClassCastException.
            if (this.pagerAdapter.getEventCount() == 0 && this.getParentFragment() != null)
                ((Callback) this.getParentFragment()).onDone();

            pager.setAdapter(this.pagerAdapter);
            indicator.setViewPager(pager);
            // Scrolling comes after the adapter is attached, so the target page already exists.
            this.scrollToToday();
        }

        // Inside the agenda, the indicator's own background is cleared.
        if (this.inAgenda)
            this.indicator.setBackgroundResource(android.R.color.transparent);

        return rootView;
    }
}
