/*
 * Lists event kinds and rooms and routes what the user picks. When the layout has a visible
 * eventList pane, a chosen kind replaces the fragment there with a fade; otherwise it opens a
 * separate list activity. Room choices always open a place list activity. onCreate decides the
 * pane mode, and the kind handler depends on it.
 */
package it.cheese.client.android.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.EventKindAdapter;
import it.cheese.client.android.fragment.EventKindSelectionListener;
import it.cheese.client.android.fragment.EventPagerFragment;
import it.cheese.client.android.fragment.EventRoomSelectionListener;

public class RiotEventKindAndListActivity extends BottomPanelFragment implements EventKindSelectionListener, EventRoomSelectionListener {

    EventKindAdapter kindAdapter = null;

    /**
     * True only when the layout has a visible eventList view. It is set in onCreate, before any
     * selection arrives.
     */
    boolean hasListFragment = false;

    @Override
    public void onKindSelected(String id, String title) {
        Log.i("Cheese", "kindId:" + id);
        Log.i("Cheese", "kindName:" + title);
        if (hasListFragment) {
            // The fragment gets search type 1 with the kind id and title, the same values the
            // single-pane branch sends as searchBy, item and name extras.
            EventPagerFragment newFragment = EventPagerFragment.newInstance(1, id, title, null, false);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.eventList, newFragment);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commit();
        } else {
            Intent i = new Intent(getApplicationContext(), RiotEventListPagerActivity.class);
            i.putExtra("searchBy", 1);
            i.putExtra("item", id);
            i.putExtra("name", title);
            startActivity(i);
        }
    }

    @Override
    public void onRoomSelected(int roomId, String roomName) {
        Intent i = new Intent(getApplicationContext(), PlaceContainerListActivity.class);
        i.putExtra("item", roomId);
        i.putExtra("name", roomName);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.eventkind_list);
        super.setupBottomPanel();
        ((ImageButton) findViewById(R.id.eventkindlist_navButt)).setOnClickListener(new KindListBackClickListener(this));
        ((ImageButton) findViewById(R.id.eventkindlist_find)).setOnClickListener(new KindListSearchClickListener(this));
        // fragment o no fragment?
        View fragment = findViewById(R.id.eventList);
        // A missing or hidden eventList view means single-pane mode, which also locks the screen
        // to portrait.
        hasListFragment = fragment != null && fragment.getVisibility() == View.VISIBLE;
        //force portrait for the non-fragment layout
        if (!hasListFragment)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


}
