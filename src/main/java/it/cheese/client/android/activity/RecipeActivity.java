/*
 * Shows the recipe of one Event and wires the screen's save, back and share controls. The event
 * arrives through a static handoff: setPendingExhibitor stores it with the caller's class name,
 * and onCreate moves both into instance fields and clears the statics, so the handoff must be set
 * before the activity starts and serves one launch only. The same exhibitor feeds the share texts
 * built by getContent, getText and getFullText, which openShareDialog exposes by passing this
 * activity to ShareHelper as its source. onActivityResult forwards results to the active Facebook
 * session.
 */
package it.cheese.client.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.Session;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.client.android.data.model.Event;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.service2.RiotLogManager;
import it.cheese.client.android.util.InstallationId;
import it.cheese.client.android.util.IntentHelper;
import it.cheese.client.facebook.ShareContent;
import it.cheese.client.facebook.ShareHelper;
import it.cheese.client.facebook.ShareSource;

public class RecipeActivity extends BaseActivity implements ShareSource {

	private String callerClassName;
	Event exhibitor;
	private boolean openedFromRelated=false;
	/**
	 * The handoff holds a single pending pair, so a second setPendingExhibitor call before
	 * onCreate replaces the first.
	 */
	private static Event pendingExhibitor;
	private static String pendingClassName;
	private String fromClassName;
	
	final void openShareDialog(){
		ShareHelper sHelper = new ShareHelper(this,this);
		sHelper.showShareDialog();
	}
	
	public static void setPendingExhibitor(Event pEvent, String className){
		RecipeActivity.pendingExhibitor = pEvent;
		RecipeActivity.pendingClassName = className;
	}
	
	/**
	 * Builds a RiotLog with action code 1, the exhibitor key as object id, the installation id and
	 * the current time, and hands it to RiotLogManager. The note is set only when one is given.
	 * Because it reads exhibitor, it must run after onCreate has filled that field.
	 */
	final void trackEvent(String pAction,String pActionVal,String pNote){
    	RiotLog logToSave = new RiotLog();
    	logToSave.setActionCode(1);
    	logToSave.setObjId(this.exhibitor.getKey());
    	logToSave.setUsId(InstallationId.installationId);
    	logToSave.setAction(pAction);
    	logToSave.setActionVal(pActionVal);
    	logToSave.setTime(System.currentTimeMillis());
    	if(pNote!=null){
    		logToSave.setNote(pNote);
    	}
    	RiotLogManager.addLog(logToSave, this.getApplicationContext());
	}

	
	@Override
	public ShareContent getContent() {
		ShareContent mContent = new ShareContent();
		// Newlines in the recipe become three spaces so the description stays on one line; for
		// example "Mix\nBake" becomes "Mix   Bake". getFullText keeps the original line breaks.
		mContent.setDescription(
				new StringBuilder(
						getResources().getString(R.string.exhibitor_detail_share_text_recipe, exhibitor.getTitle()))
				.append(".\n\n")
				.append(exhibitor.getRecipe().replace("\n", "   "))
				.toString());
		mContent.setLink("http://festival.example/");
		mContent.setCaption(getString(R.string.exhibitor_recipe_fbshare_caption));
		// String.valueOf turns a null title into "null" instead of throwing.
		mContent.setName(new StringBuilder(String.valueOf(exhibitor.getTitle()))
			.append(" ")
			.append(getString(R.string.exhibitor_recipe_fbsharejson_where))
			.toString()
		);
		return mContent;
	}

	@Override
	public String getText() {
		return getResources().getString(R.string.exhibitor_detail_share_text_recipe, exhibitor.getTitle());
	}

	@Override
	public String getFullText() {
		return new StringBuilder(getResources().getString(R.string.exhibitor_detail_share_text_recipe, exhibitor.getTitle())).append("\n\n").append(exhibitor.getRecipe()).toString();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data) ;
         // The result is passed on only when a session exists, so the Facebook session can finish
         // a login or permission request started from the share flow.
         if (Session.getActiveSession() != null)
             Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data) ;
    }

    /**
     * Perform actions if the user hit the back button.
     */
    @Override
    public void onBackPressed() {
	   // When opened from a related item, back reopens that detail screen instead of popping the
	   // stack. The shown exhibitor is shared with it first, then this activity finishes.
	   if(openedFromRelated){
		   ExhibitorDetailActivity.setSharedExhibitor(exhibitor);
		   IntentHelper.openExhibitorDetailWithExtras(exhibitor.getKey(), this, "related",fromClassName,"openFromRelated","yes",Intent.FLAG_ACTIVITY_NO_HISTORY);
		   this.finish();
	   }
	   else super.onBackPressed();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recipe);
		super.setupBottomPanel();
		exhibitor=pendingExhibitor;
		callerClassName=pendingClassName;
		// Clearing the statics stops a later launch without a handoff from reusing a stale event.
		pendingExhibitor=null;
		pendingClassName=null;
		// A screen rebuilt after a rotation or a process restore has no handoff: it reloads the
		// exhibitor by the key written in onSaveInstanceState.
		if(exhibitor==null && savedInstanceState!=null)
			exhibitor=ExhibitorFacade.loadExhibitor(savedInstanceState.getString("EXHI_ID"), this);
		
		if(this.getIntent().getExtras()!=null){
			// Any non-null value counts as true. For example, the "yes" passed by onBackPressed
			// counts, and so would "no".
			openedFromRelated = this.getIntent().getExtras().getString("openFromRelated")==null?false:true;
		
			fromClassName=this.getIntent().getExtras().getString("fromClassName");
		}			

		((TextView)findViewById(R.id.recipe_addtonote)).setOnClickListener(new RecipeSaveListener(this));
		((ImageButton)findViewById(R.id.recipe_navButt)).setOnClickListener(new RecipeBackListener(this));
		((ImageButton)findViewById(R.id.recipe_share)).setOnClickListener(new RecipeShareListener(this));
		
		((TextView)findViewById(R.id.recipe_text)).setText(this.exhibitor.getRecipe());

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key is enough for onCreate to reload the shown exhibitor.
		outState.putString("EXHI_ID", exhibitor.getKey());
	}
}
