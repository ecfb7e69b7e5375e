package it.cheese.client.android.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import it.cheese.client.android.net.NetworkHelper;

import java.lang.ref.WeakReference;

/**
 * Raw AsyncTask, so params and result are Object and the overrides below cast to String and
 * Bitmap.
 */
class SearchTweetImageLoadTask extends AsyncTask{

	final TweetAdapter adapter;
	/**
	 * A weak reference lets a pending download finish without keeping the row's ImageView alive.
	 */
	private final WeakReference<ImageView> imageViewRef;

	public SearchTweetImageLoadTask(TweetAdapter adp, ImageView imgView) {
		adapter = adp;
		imageViewRef = new WeakReference<ImageView>(imgView);
	}

	protected Bitmap loadBitmap(String... url) {
		// Only the first URL is used.
		return NetworkHelper.downloadBitmap(url[0]);
	}

	protected void showBitmap(Bitmap image) {
		// if request was canceled, don't show bitmap
		if (isCancelled())
			image = null;
		// if image available, show it
		if (imageViewRef != null) {
			// Null once the row view has been collected; the bitmap is then dropped.
			ImageView imgView = imageViewRef.get();
			if (imgView != null)
				imgView.setImageBitmap(image);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// execute(url) on this raw task hands the URL in an Object array, not a String array
		return loadBitmap((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}
}
