/*
 * Lists exhibitor kinds and, on a kind selection, shows the exhibitors of that kind. Layouts that
 * contain a visible exhibitorList view show them in a side fragment. Other layouts start
 * ExhibitorListActivity and lock this screen to portrait. The selection arrives through the
 * InfoSelectionListener callback from the kind list.
 */
package it.cheese.client.android.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.ExhibitorKindListAdapter;
import it.cheese.client.android.fragment.ExhibitorListFragment;
import it.cheese.client.android.fragment.InfoSelectionListener;

public class ExhibitorKindAndListActivity extends BottomPanelFragment implements InfoSelectionListener  {

	ExhibitorKindListAdapter kindAdapter = null;
	/**
	 * Decided once in onCreate from the inflated layout. It selects the in-place fragment path or
	 * the new-activity path in onExhibitorKindSelected.
	 */
	boolean listPanelVisible = false;


	@Override
	public void onExhibitorKindSelected(String kind, String name) {

		if (listPanelVisible) {
			// Search type 1 matches the "searchBy" value sent on the other path, so both paths ask
			// for a list by kind.
			ExhibitorListFragment list = ExhibitorListFragment.newInstance(1, kind,name);

			FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.exhibitorList, list);
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			fragmentTransaction.commit();
		}else {
			// ExhibitorListActivity reads these three extras. With searchBy 1 it loads the kind
			// from the database through a cursor adapter and uses name as its title.
			Intent intent = new Intent(getApplicationContext(),ExhibitorListActivity.class);
			intent.putExtra("searchBy", 1);
			intent.putExtra("item", kind);
			intent.putExtra("name", name);
			startActivity(intent);
		} 

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.setContentView(R.layout.exhibitorkind_list);
       
        super.setupBottomPanel();

        
        ImageButton backButton=(ImageButton) this.findViewById(R.id.exhibitorkindlist_navButt);
        backButton.setOnClickListener(new BackClickListener(this));
        
        ImageButton find=(ImageButton) this.findViewById(R.id.exhibitorkindlist_find);
        find.setOnClickListener(new KindSearchClickListener(this));
        
        View list = this.findViewById(R.id.exhibitorList);
        // A missing view or one that is GONE or INVISIBLE counts as a single-pane layout.
        listPanelVisible = (list != null) && (list.getVisibility() == View.VISIBLE); 
        
        // Only the single-pane layout is held in portrait, and the two-pane layout keeps free
        // rotation.
        if (!listPanelVisible)
    		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	
}
