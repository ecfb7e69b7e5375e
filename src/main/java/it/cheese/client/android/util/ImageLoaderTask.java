/*
 * Downloads a bitmap from a URL on a background thread and puts it into an ImageView, holding the
 * view only weakly so the task does not keep it alive.
 */
package it.cheese.client.android.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import it.cheese.client.android.net.NetworkHelper;

import java.lang.ref.WeakReference;

public class ImageLoaderTask extends AsyncTask<String, Void, Bitmap> {

	private final WeakReference<ImageView> imageViewRef;
	
	public ImageLoaderTask(ImageView imageView) {
		imageViewRef = new WeakReference<ImageView>(imageView);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// params[0] is the image URL; any further arguments are ignored.
		return NetworkHelper.downloadBitmap(params[0]);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled()) {
			// A cancelled task sets a null bitmap, clearing the view instead of showing the
			// downloaded image.
			bitmap = null;
        }
		
		if (imageViewRef != null) {
			ImageView imageView = imageViewRef.get();                                  
        	if (imageView != null) {
        		imageView.setImageBitmap(bitmap);
        	}
		}
	}

}
