/*
 * Shows a list of exhibitors chosen by the starting intent, then opens an exhibitor's detail page
 * when a row is tapped. A search intent lists matches for the query through an ExhibitorAdapter. A
 * view intent skips the list: it opens the detail for the id in its data and finishes. Otherwise
 * the "searchBy" extra picks the source: kind 3 uses an ExhibitorAdapter, and other kinds (or no
 * extras) use a SectionedCursorAdapter over ExhibitorFacade.queryExhibitorsByKind. The
 * useCursorAdapter flag, set during onCreate, tells onItemClick which adapter to read the clicked
 * id from.
 */
package it.cheese.client.android.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.ExhibitorAdapter;
import it.cheese.client.android.adapter.SectionedCursorAdapter;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.client.android.data.model.EventBase;
import it.cheese.client.android.util.HtmlTextUtils;
import it.cheese.client.android.util.IntentHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class ExhibitorListActivity extends BottomPanelActivity implements AdapterView.OnItemClickListener {


	
	public static List<EventBase> exhibitors = null;
	ExhibitorAdapter searchAdapter = null;
	boolean showUpButton = false;
	ImageButton findButton = null;
	SectionedCursorAdapter listAdapter= null;
	/**
	 * Maps the cursor's NAME column onto the exhibitorName view in each row.
	 */
	String [] fromColumns = new String[] {"NAME"};
	int [] toViews = new int[] {R.id.exhibitorName};
	/**
	 * When true, rows come from listAdapter and ids from cursor column 0. When false, they come
	 * from searchAdapter and each item's getKey.
	 */
	boolean useCursorAdapter = false;
	/**
	 * Read from the "fromClassName" extra on the searchBy path. onItemClick passes it on as the
	 * page to return to, defaulting to this class's name.
	 */
	String fromClassName = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.exhibitor_list);


		super.setupBottomPanel();

        ImageButton upButton = (ImageButton) findViewById(R.id.exhibitorlist_navButt);
		ImageButton find=(ImageButton) this.findViewById(R.id.exhibitorlist_find);
		// The layout may have no find button, so each use of it is guarded.
		if (find != null)
			find.setOnClickListener(new ListSearchClickListener(this));
		
		String searchItem = null;
		
		Intent intent = this.getIntent();
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String query = intent.getStringExtra(SearchManager.QUERY);
			// Type 2 is the free-text search type handed to ExhibitorAdapter along with the query.
			searchAdapter = new ExhibitorAdapter(this,2,query);		
			searchItem = this.getString(R.string.searchWindow_title, query);

			// The find button is hidden on a results page, since its contents are already search
			// results.
			if (find != null)
				find.setVisibility(View.INVISIBLE);
		}else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
		     // special case for handling "view" actions when they are	
	         // handed to the search activity.	        
	         final String dataString = intent.getDataString();
	         // The id is whatever follows the first slash. For data "a/b%2Fc" it is "b%2Fc", which
	         // decodes to "b/c". With no slash, indexOf gives -1 and the whole string is kept.
	         String exhibitorId = dataString.substring(dataString.indexOf("/")+1);
	         // UTF-8 is always supported by Java, so the catch never runs.
	         try {
				exhibitorId =URLDecoder.decode(exhibitorId,"UTF-8") ;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	         if (exhibitorId !=null) {
	 			String backName = getClass().getName(),fromClass = null;
				if (fromClassName != null)
					fromClass = fromClassName;
				else
					fromClass = backName;
				// The detail is opened with "search" as its source and null as the back target.
				IntentHelper.openExhibitorDetail(exhibitorId,this,"search",null);
	         }
	         
			//exiting from this activity to call detail
			this.finish();		 
			 

			 
		}else {

			// The "searchBy" extra is read as an Integer, so a caller must put an int for it.
			if (intent.getExtras() != null && intent.getExtras().get("searchBy") != null) {
				int kind = (Integer) getIntent().getExtras().get("searchBy");
				Object searchParam = getIntent().getExtras().get("item"); 
	
				String param = null;
				
				// The "item" extra may be a String or an Integer. An Integer 7, for example,
				// becomes the parameter "7".
				if (searchParam instanceof String)
					param = (String)searchParam;
				else
					param =((Integer) getIntent().getExtras().get("item")).toString();
				
				searchItem = (String) getIntent().getExtras().get("name");
				searchItem = searchItem.toString();
				// Only kind 3 goes through ExhibitorAdapter. Every other kind, including 1 from
				// the kind list, is a database query by kind.
				if (kind == 3) {
					searchAdapter = new ExhibitorAdapter(this,kind,param);
				}else {
					listAdapter = new SectionedCursorAdapter(this, ExhibitorFacade.queryExhibitorsByKind(this,param), fromColumns,toViews,0);
					useCursorAdapter = true;		
				}
				if (kind == 3 && 	find != null)
					find.setVisibility(View.INVISIBLE);
				
				// The up icon is shown only when the caller asks for it, and it uses the caller's
				// class name.
				this.showUpButton = intent.getBooleanExtra("upButton", false);
				this.fromClassName = intent.getStringExtra("fromClassName");
				if (this.showUpButton) {	
					HtmlTextUtils.showNavUpIcon(upButton, fromClassName);
				}
			}else {
			    	// With no extras, the query uses kind "-1", and the title is left as the null
			    	// searchItem.
			    	listAdapter = new SectionedCursorAdapter(this, ExhibitorFacade.queryExhibitorsByKind(this,"-1"), fromColumns,toViews,0);	
			    	useCursorAdapter = true;
			    } 
		
		}
		
        upButton.setOnClickListener(new ListBackClickListener(this));

		ListView list=(ListView)findViewById(R.id.exhibitorList);
	    // Both branches show the no-result label only for a non-null, empty adapter. Both then set
	    // the title to searchItem.
	    if (useCursorAdapter) {
	    	list.setAdapter( listAdapter);
	    	if (listAdapter != null && listAdapter.isEmpty()) {
				TextView none = (TextView) this.findViewById(R.id.exhibitorList_noresult);
				none.setVisibility(View.VISIBLE);
			}
			TextView titleView =(TextView) findViewById(R.id.exhibitorlist_title);
	        titleView.setText(searchItem);

	    }else {
		    list.setAdapter(searchAdapter);
			if (searchAdapter != null && searchAdapter.isEmpty()) {
				TextView none = (TextView) this.findViewById(R.id.exhibitorList_noresult);
				none.setVisibility(View.VISIBLE);
			}
			TextView titleView =(TextView) findViewById(R.id.exhibitorlist_title);
	        titleView.setText(searchItem);

	    }
		list.setOnItemClickListener(this);
	}






	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		String exhId;
		if (useCursorAdapter) {
			// The cursor adapter returns the row's Cursor, already moved to the clicked position.
			// Column 0 holds the exhibitor id.
			Cursor cursor = (Cursor) listAdapter.getItem(position);
			exhId = cursor.getString(0);
		}else {
		    exhId = searchAdapter.getItem(position).getKey();
		}
		String backName = getClass().getName(),fromClass = null;
		if (fromClassName != null)
			fromClass = fromClassName;
		else
			fromClass = backName;

		// The source is "list". The back target is the caller's class name if one was passed, or
		// else this activity's name.
		IntentHelper.openExhibitorDetail(exhId,this,"list",fromClass);
	}






	@Override
	public boolean onSearchRequested() {
		return super.onSearchRequested();
		
	}

}
