/*
 * Lists exhibitors and events matching a search query, each in its own ListView. The query is
 * taken only from an ACTION_SEARCH intent; without one, both lists keep their layout state and
 * only the back button is wired. For each kind an adapter is built from the query, and an empty
 * result hides its list and shows its no-result text instead. The activity is the item click
 * listener for both lists and tells them apart by the parent view id.
 */
package it.cheese.client.android.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.EventAdapter;
import it.cheese.client.android.adapter.ExhibitorAdapter;
import it.cheese.client.android.util.IntentHelper;

public class SearchObjectsResultActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    String query = null;
    ExhibitorAdapter exhibitorAdapter = null;
    EventAdapter eventAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_result_objects);
        super.initCommonViews();

        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_SEARCH.equals(action)) {
            query = intent.getStringExtra(SearchManager.QUERY);
        }

        // if query is null don't do anything
        if (query != null) {
            // Inizializzo i due adapter di expositori ed eventi
            exhibitorAdapter = new ExhibitorAdapter(this, 2, query, R.color.exhibitor_list_txt);
            ListView exhListView = ((ListView) findViewById(R.id.searchResult_ListExhibitor));

            // check no-result
            if (exhibitorAdapter.isEmpty()) {
                exhListView.setVisibility(View.GONE);
                TextView noResultView = (TextView) findViewById(R.id.searchResult_exhibitor_noresult);
                noResultView.setVisibility(View.VISIBLE);
            } else {
                exhListView.setAdapter(exhibitorAdapter);
                exhListView.setOnItemClickListener(this);
            }

            // event result list adapter
            eventAdapter = new EventAdapter(this, 2, query, R.color.event_list_txt);
            ListView eveListView = ((ListView) findViewById(R.id.searchResult_ListEvent));

            if (eventAdapter.isEmpty()) {
                eveListView.setVisibility(View.GONE);
                TextView noResultView = (TextView) findViewById(R.id.searchResult_event_noresult);
                noResultView.setVisibility(View.VISIBLE);
            } else {
                eveListView.setAdapter(eventAdapter);
                eveListView.setOnItemClickListener(this);
            }

            //set query name in title
            TextView tw = (TextView)findViewById(R.id.searchResult_title);
            // The query is passed as the format argument of searchWindow_title.
            tw.setText(getString(R.string.searchWindow_title, query));

        }
        // Wired outside the query check so the screen can be left even when no search ran.
        ImageButton b = (ImageButton) findViewById(R.id.searchResult_navButt);
        b.setOnClickListener(new SearchResultsBackClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes straight into the adapter bound to that list; both detail screens get
        // "search" and this class name as their origin.
        if (parent.getId() == R.id.searchResult_ListExhibitor)
            IntentHelper.openExhibitorDetail(exhibitorAdapter.getItem(position).getKey(), this, "search", getClass().getName());
        else if (parent.getId() == R.id.searchResult_ListEvent)
            IntentHelper.openRiotEventDetail(eventAdapter.getItem(position).getId(), this, "search", getClass().getName());
    }
}
