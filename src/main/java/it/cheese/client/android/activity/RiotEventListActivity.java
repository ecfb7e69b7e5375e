/*
 * Serves two intents: a search intent lists matching events, and a view intent forwards to the
 * event detail and then closes. Tapping a listed item opens its detail by event id, with this
 * class as the caller.
 */
package it.cheese.client.android.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.EventAdapter;
import it.cheese.client.android.util.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RiotEventListActivity extends BottomPanelActivity implements OnItemClickListener {

    EventAdapter eventAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.event_list);
        super.setupBottomPanel();

        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            ((TextView) findViewById(R.id.eventlist_title)).setText(getString(R.string.searchWindow_title, query));
            ImageButton eventListLayoutBackButton = (ImageButton) findViewById(R.id.eventlist_navButt);
            eventListLayoutBackButton.setOnClickListener(new EventListBackClickListener(this));
            // The adapter gets mode 2 and the raw query string.
            eventAdapter = new EventAdapter(this, 2, query);
            ListView lista = (ListView) findViewById(R.id.eventList);
            lista.setAdapter(eventAdapter);
            lista.setOnItemClickListener(this);
            // An empty result shows the no-result label; the empty list stays in place.
            if (eventAdapter != null && eventAdapter.isEmpty())
                ((TextView) findViewById(R.id.eventList_noresult)).setVisibility(View.VISIBLE);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            String dataString = intent.getDataString();
            // Everything after the first slash is taken as the event id. For example, "ev/12%2034"
            // gives "12%2034", which decodes to "12 34". With no slash, indexOf returns -1 and the
            // whole string is kept.
            dataString = dataString.substring(dataString.indexOf("/") + 1);
            try {
                // If decoding fails, the undecoded text is used.
                dataString = URLDecoder.decode(dataString, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (dataString != null)
                IntentHelper.openRiotEventDetail(dataString, this, "list", null);
            // finish runs right after the detail is started, so this activity does not stay on the
            // back stack.
            finish();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The caller class name is passed so the detail screen can show an up button back to this
        // list.
        IntentHelper.openRiotEventDetail(eventAdapter.getItem(position).getId(), this, "list", getClass().getName());
    }
}
