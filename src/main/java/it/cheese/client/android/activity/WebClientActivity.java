/*
 * Shows a web page in a WebView, preferring a remote URL when the network is up and otherwise the
 * local one, with a back button and an optional map button. onCreate reads the launch extras to
 * pick the layout, title, URLs and map target. openMap hands the single place to InfoMapActivity
 * through its static infoItems field before starting it. onDestroy walks the view tree to detach
 * drawable callbacks and empty every view group.
 */
package it.cheese.client.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.util.HtmlTextUtils;

import java.util.ArrayList;
import java.util.List;

public class WebClientActivity extends BaseActivity {

  String openUrl = null;
  String remoteUrl = null;
  WebView webView = null;
  /**
   * Stays -1 without extras; getInt gives 0 when placeIdToMap is missing, and the map button needs
   * a value above 0.
   */
  int placeId = -1;
  boolean hasMap = false;

  /**
   * Shows the place placeId on the map, passed through the static InfoMapActivity.infoItems field.
   */
  final void openMap() {
    Intent intent = new Intent(this, InfoMapActivity.class);
    intent.putExtra("fromScheda", true);
    List<PlaceShape> infoItems = new ArrayList<PlaceShape>();
    // The place is looked up by its id as a string, and the list holds exactly that one lookup
    // result.
    infoItems.add(ItemFacade.loadPlaceInfoById(String.valueOf(placeId), this));
    // The static field is set before startActivity so the new activity can read it when it starts.
    InfoMapActivity.infoItems = infoItems;
    startActivity(intent);
  }

  /**
   * Rilascia le risorse utilizzate dalle viste
   */
  private void unbindViews(View view)
  {
    Drawable background = view.getBackground();
    // Clearing the callback stops the drawable from referring back to its view after destruction.
    if (background != null) background.setCallback(null);
    if (view instanceof ViewGroup)
    {
      // Children are unbound first and removed only after the loop, so the child count stays
      // stable while recursing.
      for (int cnt = 0; cnt < ((ViewGroup)view).getChildCount(); ++cnt)
      {
        unbindViews(((ViewGroup)view).getChildAt(cnt));
      }
      ((ViewGroup)view).removeAllViews();
    }
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle icicle) { 
    super.onCreate(icicle);
    // Must precede setContentView, otherwise the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // Get extras
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      placeId = extras.getInt("placeIdToMap");
      hasMap = extras.getBoolean("hasMap", false);
      boolean upButton = extras.getBoolean("upButton");
      String fromClassName = null;
      if(upButton){
        fromClassName = extras.getString("fromClassName");
      }
      // The bottom-bar layout and its panel setup are used only for an up button coming from
      // ASpassoPerActivity; setupBottomPanel runs after setContentView so its views exist.
      if(fromClassName!=null && fromClassName.equals("it.cheese.client.android.activity.ASpassoPerActivity")){
        setContentView(R.layout.riotwebclient_withbar);
        super.setupBottomPanel();
      }
      else{
        setContentView(R.layout.riotwebclient);
      }
      // Get title string
      String title = extras.getString("title");
      if (title != null) {
        TextView titleTextView = (TextView)findViewById(R.id.webClient_title);
        titleTextView.setText(title);
      }
      webView = (WebView)findViewById(R.id.webClient_webView);
      webView.getSettings().setJavaScriptEnabled(true);
      
      // The remote page is used only when the network is available
      openUrl = extras.getString("toOpen");
      remoteUrl = extras.getString("toOpenRemote");
      // WebClientPageListener is attached only for the remote page; otherwise openUrl loads with
      // the default client and is null if toOpen was absent.
      if (remoteUrl != null && NetworkHelper.isNetworkAvailable(this)) {
        webView.setWebViewClient(new WebClientPageListener(this));
        webView.loadUrl(remoteUrl);
      }
      else
        webView.loadUrl(openUrl);
      
      ImageButton imgButton = (ImageButton)findViewById(R.id.navbut_webclient);
      if(upButton)
        HtmlTextUtils.showNavUpIcon(imgButton, fromClassName);
      imgButton.setOnClickListener(new WebClientBackClickListener(this));
    }
    else {
      // Without extras there is no URL or title; only the back button is wired, and placeId stays
      // -1 so the map button is hidden.
      setContentView(R.layout.riotwebclient);
      ((ImageButton)findViewById(R.id.navbut_webclient)).setOnClickListener(new WebClientBackClickListener(this));
    }
    
    // Map button, shown only for a place with a map
    ImageView mapButton = (ImageView)findViewById(R.id.webClient_mappa);
    // Both a positive place id and the hasMap extra are required to show the map button.
    if(placeId>0 && hasMap) {     
      mapButton.setVisibility(View.VISIBLE);
      mapButton.setOnClickListener(new WebClientRefreshClickListener(this));
    }
    else
      mapButton.setVisibility(View.GONE);
  }
  
  @SuppressWarnings("deprecation")
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // android.R.id.content is the root frame holding this activity's layout.
    View layout = findViewById(android.R.id.content);
    unbindViews(layout);
  }

}
