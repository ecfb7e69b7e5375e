/*
 * Shows the events found by one search key as pages in a ViewPager, with a title indicator strip
 * above them. onCreate reads the search key, the caller's title and the origin class from the
 * intent extras, loads the events with ContentQuery.loadEventsByDay and hands them to an
 * AgendaPagerAdapter. While EventPhase reports an event in progress, the pager opens on the page
 * for today's day of the month.
 */
package it.cheese.client.android.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.viewpagerindicator.TitlePageIndicator;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.AgendaPagerAdapter;
import it.cheese.client.android.service2.EventPhase;
import it.cheese.client.android.data.facade.ContentQuery;
import it.cheese.client.android.util.HtmlTextUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class RiotEventListPagerActivity extends BottomPanelActivity {
    AgendaPagerAdapter eventPagerAdapter = null;
    ViewPager pager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView; Android refuses window features once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.event_pager);
        super.setupBottomPanel();

        ((ImageButton) findViewById(R.id.eventpager_navButt)).setOnClickListener(new EventListPagerHomeClickListener(this));
        ((ImageButton) findViewById(R.id.eventpager_find)).setOnClickListener(new EventListPagerSearchClickListener(this));

        // Get the requested event
        Bundle extras = getIntent().getExtras();
        int searchBy = 0;
        String searchTag = null;
        String callerName = null;
        String fromClassName = null;
        if (extras != null) {
            if(extras.get("searchBy") != null) {
                // When searchBy is present, item and name must be present too, since toString is
                // called on them with no null check.
                searchBy = (Integer)extras.get("searchBy");
                searchTag = extras.get("item").toString();
                callerName = extras.get("name").toString();
                fromClassName = extras.getString("fromClassName");
            }
        }

        // Impostazione pulsante per tornare indietro
        ImageButton b = (ImageButton) findViewById(R.id.eventpager_navButt);
        // Replaces the listener set on this same button above, so the back listener is the one
        // that acts.
        b.setOnClickListener(new EventListPagerBackClickListener(this));
        // Se impostato il fromClassName impostiamo che tornando indietro vogliamo ritornare a quella classe
        if (fromClassName != null)
            HtmlTextUtils.showNavUpIcon(b, fromClassName);

        // Adesso impostiamo il titolo della pagina al "nome"
        ((TextView) findViewById(R.id.eventpager_title)).setText(callerName);

        eventPagerAdapter = new AgendaPagerAdapter(this,
                ContentQuery.loadEventsByDay(searchBy, searchTag, this), fromClassName, false);
        this.pager = (ViewPager) findViewById(R.id.eventpager);
        pager.setAdapter(eventPagerAdapter);

        TitlePageIndicator tpi = (TitlePageIndicator) findViewById(R.id.eventpager_indicator);
        tpi.setViewPager(pager);

        if (EventPhase.isInEvent()) {
            GregorianCalendar cal = new GregorianCalendar();
            int today = cal.get(Calendar.DAY_OF_MONTH);

            // Pages are looked up by day number: on the 14th, indexOfId(14) picks the page for
            // that day.
            int page = eventPagerAdapter.indexOfId(today);
            pager.setCurrentItem(page);
        }
    }
}
