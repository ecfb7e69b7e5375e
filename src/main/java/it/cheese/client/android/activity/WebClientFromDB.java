/*
 * Shows a place's HTML page stored in the local database in a WebView, inserting a shared CSS
 * block and, for partner pages, resolving images against bundled assets. onCreate loads the place
 * from the placeId extra, picks the layout, fills the title from the place name and renders its
 * page. The place is kept so openMap can hand it to InfoMapActivity via the static infoItems
 * field. onDestroy detaches drawable callbacks and empties every view group in the content tree.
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
import it.cheese.client.android.util.HtmlTextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to show an html string saved into the mobile DB
 *
 */
public class WebClientFromDB extends BaseActivity {

  /**
   * Static CSS cache shared by all instances; filled on first use in onCreate and reused
   * afterwards unless blank.
   */
  public static String css = null;
  WebView webView = null;
  String placeId = null;
  boolean hasMap = false;
  /**
   * Loaded once in onCreate and reused by openMap, so the map shows the same record whose page is
   * displayed.
   */
  PlaceShape place = null;
  
  final void openMap() {
    Intent intent = new Intent(this, InfoMapActivity.class);
    // Showing only one item on the map
    intent.putExtra("fromScheda", true);
    List<PlaceShape> infoItems = new ArrayList<PlaceShape>();
    infoItems.add(place);
    InfoMapActivity.infoItems = infoItems;
    startActivity(intent);
  }

  /**
   * Rilascia le risorse utilizzate dalle viste
   */
  private void unbindViews(View view)
  {
    Drawable background = view.getBackground();
    if (background != null) background.setCallback(null);
    if (view instanceof ViewGroup)
    {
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
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    // Get extras
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // Get id
      placeId = extras.getString("placeId");
      hasMap = extras.getBoolean("hasMap", false);
      // Must return a place, since its name and page are read below without a null check.
      place = ItemFacade.loadPlaceInfoById(placeId, this);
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
      String title = place.getName();
      if (title != null) {
        TextView titleTextView = (TextView)findViewById(R.id.webClient_title);
        titleTextView.setText(title);
      }
      webView = (WebView)findViewById(R.id.webClient_webView);
      webView.getSettings().setJavaScriptEnabled(true);    
      
      // First I try to load the css
      try {
        // Reloads only when the cached CSS is missing or blank; the CSS is read from the page
        // field of the first "CSS" item.
        if(css==null || css.trim().length()==0){
          // If no CSS item exists, get(0) throws, the exception is printed, and css falls through
          // to the empty-string default below.
          List<PlaceShape> infoCss = ItemFacade.loadPlaceInfosByKind("CSS", this, true);
          css = infoCss.get(0).getPage();
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      // If css is null I set it as empty string, to avoid error
      if(css==null)
        css = "";
      String htmlString = place.getPage();
      if (htmlString != null && htmlString.length()>0) {
        // Each percent sign becomes the entity &#37 before encoding, e.g. 50% ends up in the page
        // as 50&#37 and still displays as a percent sign.
        htmlString = htmlString.replace("%", "&#37");
        // String.replace is literal, so CSS text containing $ or backslashes is inserted
        // unchanged.
        htmlString = htmlString.replace("<!--css_goes_here-->", css);
        try {
          // Partners' html
          if("Partner".equalsIgnoreCase(title)){
            // Immagini con path relativo
            htmlString = htmlString.replaceAll("<!--path_goes_here-->", "");
            webView.loadDataWithBaseURL("file:///android_asset/img/", htmlString, "text/html", "utf-8", null);
          }
          else{
            // URLEncoder turns spaces into plus signs, which are turned back into spaces; literal
            // plus signs were encoded as %2B and stay, e.g. a b&#37 encodes to a+b%26%2337 and
            // ends as a b%26%2337.
            String result = URLEncoder.encode(htmlString, "utf-8");
            result = result.replaceAll("\\+", " ");
            webView.loadData(result, "text/html", "utf-8");
          }
        }
        catch (Exception e) {
          e.printStackTrace();
        }        
      }  

      ImageButton imgButton = (ImageButton)findViewById(R.id.navbut_webclient);
      if(upButton)
        HtmlTextUtils.showNavUpIcon(imgButton, fromClassName);
      imgButton.setOnClickListener(new WebClientFromDbBackClickListener(this));
    }
    else {
      setContentView(R.layout.riotwebclient);
      ((ImageButton)findViewById(R.id.navbut_webclient)).setOnClickListener(new WebClientFromDbBackClickListener(this));
    }
    
    // Map button, shown only for a place with a map
    ImageView mapButton = (ImageView)findViewById(R.id.webClient_mappa);
    // placeId is null when extras were missing, which hides the button.
    if(placeId!=null && hasMap) {     
      mapButton.setVisibility(View.VISIBLE);
      mapButton.setOnClickListener(new WebClientFromDbRefreshClickListener(this));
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
