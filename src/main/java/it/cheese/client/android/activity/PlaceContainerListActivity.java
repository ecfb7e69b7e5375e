/*
 * Lists the places contained in one item passed in the intent, and opens exhibitor or event
 * screens for the tapped place. onCreate reads "item" and "name" from the extras, builds a
 * PlaceAdapter for that item and sets the title. onItemClick branches on the place kind. EXPO goes
 * to one exhibitor's detail when one is found by place key, and to a filtered exhibitor list
 * otherwise; EVENT goes to a filtered event list.
 */
package it.cheese.client.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.PlaceAdapter;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.client.android.data.model.Event;
import it.cheese.client.android.data.model.PlacePolygon;
import it.cheese.client.android.util.IntentHelper;

public class PlaceContainerListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    static PlacePolygon selectedPlace = null;
    
    PlaceAdapter adapter = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.placecontainer_list);
        
        super.setupBottomPanel();
        
        Intent intent = getIntent();
        // The extras must be present; a missing "item" key reads as 0.
        int item = intent.getExtras().getInt("item");
        String name = intent.getExtras().getString("name");
        adapter =new PlaceAdapter(this,item);
        
        ListView list                  = (ListView) findViewById(R.id.placecontaninerList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
       
        
        
        TextView title = (TextView) findViewById(R.id.placecontaninerlist_title);
        title.setText(name);
        
        ImageButton navBut = (ImageButton) findViewById(R.id.game_question_navButt);
        navBut.setOnClickListener(new PlaceListBackListener(this));

    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlacePolygon place = adapter.getItem(position);
        if (place.getKind().equals("EXPO")) {
    		
            // The exhibitor is looked up by its place, with the place key, as the map does.
            Event exhibitor = ExhibitorFacade.loadExhibitorWithDetails(String.valueOf(place.getPlaceKey()), this);
            // With a match, the detail opens with source "map" and the map class as caller. With
            // no match, the exhibitor list is filtered by place key with searchBy 3.
            if (exhibitor!=null) {
                IntentHelper.openExhibitorDetail(exhibitor.getKey(), this, "map", "it.cheese.client.android.activity.OutdoorsMapActivity");
            } else {
          		Intent intent = new Intent(this, ExhibitorListActivity.class);
          		intent.putExtra("searchBy", 3);
          		intent.putExtra("item", place.getPlaceKey());
          		intent.putExtra("name", place.getName());
          		intent.putExtra("upButton", true);
          		intent.putExtra("fromClassName", "it.cheese.client.android.activity.OutdoorsMapActivity");
          		startActivity(intent);
            }
        } else if (place.getKind().equals("EVENT")) {
      		Intent intent = new Intent(this, RiotEventListPagerActivity.class);
      		intent.putExtra("searchBy", 3);
      		intent.putExtra("item", place.getPlaceKey());
      		intent.putExtra("name", place.getName());
      		intent.putExtra("upButton", true);
      		intent.putExtra("fromClassName", "it.cheese.client.android.activity.OutdoorsMapActivity");
      		startActivity(intent);
        }
    }
    
}
