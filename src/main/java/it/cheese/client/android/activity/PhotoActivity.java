/*
 * Shows one photo full screen with a title and a back button. onCreate takes the object name and
 * image link from the intent extras and swaps the link's "/ld/" segment for "/hd/". It then hands
 * the link to ImageLoaderTask to fill photoView and sets a click listener on the image that is
 * given this activity.
 */
package it.cheese.client.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.util.ImageLoaderTask;

public class PhotoActivity extends Activity {

    ImageView photoView                        = null;
    private String objName;
    private String link;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view);

        // Without extras, objName and link stay null, and the loader is handed a null link.
        if (getIntent().getExtras()!=null) {
 	    objName = getIntent().getExtras().getString("objName");
 	    link = getIntent().getExtras().getString("link");
 	    // Replaces every "/ld/" with "/hd/", so ".../ld/a.jpg" becomes ".../hd/a.jpg". A missing
 	    // "link" extra makes this call fail.
 	    link = link.replace("/ld/", "/hd/"); 
         }
        
        ImageButton button = (ImageButton) findViewById(R.id.photoView_navButt);
        button.setOnClickListener(new PhotoBackListener(this));
        
        photoView = (ImageView) findViewById(R.id.photoView_container);
        
        ImageLoaderTask loader = new ImageLoaderTask(photoView);
        loader.execute(new String[]{link});
       
        TextView title = (TextView) findViewById(R.id.photoView_title);
        if (title!=null) {
            // The object name fills the placeholder in the photo_title string.
            title.setText(getString(R.string.photo_title,objName));
        }
        
        photoView.setOnClickListener(new PhotoScaleToggleListener(this));
        
    }
    

}
