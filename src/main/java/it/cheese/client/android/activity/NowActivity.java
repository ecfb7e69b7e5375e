/*
 * Shows two event lists, one fed by an EventAdapter built with 10 and one built with 11, each
 * paired with its own empty-state text. For each list, onCreate either hides the list and shows
 * the text when the adapter is empty, or shows the list with this activity as its click listener.
 * onItemClick uses the clicked list's id to pick the matching adapter and opens that event's
 * detail.
 */
package it.cheese.client.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.EventAdapter;
import it.cheese.client.android.util.IntentHelper;

public class NowActivity extends BottomPanelActivity implements AdapterView.OnItemClickListener {

	EventAdapter onNowAdapter = null;
	EventAdapter nextAdapter = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.now);
        
        // Runs after setContentView, so the panel is set up on this layout.
        super.setupBottomPanel();
        
        TextView noRunningEvents = (TextView) findViewById(R.id.now_norunning_evt);
        TextView noNextEvents    = (TextView) findViewById(R.id.now_nonext_evt);

        ListView onNowList = (ListView) findViewById(R.id.nowOnList);
        ListView nextList  = (ListView) findViewById(R.id.nowNextList);
        
        ImageButton button = (ImageButton) findViewById(R.id.now_navButt);
        button.setOnClickListener(new NowBackListener(this));
        
        // An empty adapter is never attached to its list and the list gets no click listener,
        // since the list is hidden anyway.
        onNowAdapter = new EventAdapter(this, 10, null);
        if (onNowAdapter.getCount() == 0) {
            noRunningEvents.setVisibility(View.VISIBLE);
            onNowList.setVisibility(View.GONE);
        } else {
            noRunningEvents.setVisibility(View.GONE);
            onNowList.setVisibility(View.VISIBLE);
            onNowList.setAdapter(onNowAdapter);
            onNowList.setOnItemClickListener(this);
        }
        // Same show-or-hide rule as above, applied to the second list.
        nextAdapter =new EventAdapter(this, 11, null);
        if (nextAdapter.getCount() == 0) {
            noNextEvents.setVisibility(View.VISIBLE);
            nextList.setVisibility(View.GONE);
        } else {
            noNextEvents.setVisibility(View.GONE);
            nextList.setVisibility(View.VISIBLE);
            nextList.setAdapter(nextAdapter);
            nextList.setOnItemClickListener(this);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Any list other than nowOnList is taken to be nextList; this holds only because the click
        // listener is set on these two lists alone. The event id goes to IntentHelper with "riot"
        // and this class name as the caller.
        IntentHelper.openRiotEventDetail(parent.getId()==R.id.nowOnList ? onNowAdapter.getItem(position).getId() : nextAdapter.getItem(position).getId(), this, "riot", getClass().getName());
    }
    
}
