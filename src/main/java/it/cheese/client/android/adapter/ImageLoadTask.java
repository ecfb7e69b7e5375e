/*
 * Downloads a bitmap in the background from the first URL passed to execute, then sets it on an
 * ImageView on the UI thread. The view is held only through a weak reference. If the view has been
 * collected by then, the result is dropped instead of keeping the row alive.
 */
package it.cheese.client.android.adapter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import it.cheese.client.android.net.NetworkHelper;

import java.lang.ref.WeakReference;

/** class to load images */
class ImageLoadTask extends AsyncTask {

	final UserTimelineAdapter adapter;
	private final WeakReference<ImageView> imageViewRef;

	/** constructor */
	public ImageLoadTask(UserTimelineAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		imageViewRef = new WeakReference<ImageView>(imageView);
	}
	
	/**
	 * Only params[0] is read, so calling execute with no arguments throws
	 * ArrayIndexOutOfBoundsException here.
	 */
	protected Bitmap loadBitmap(String... params) {

		return NetworkHelper.downloadBitmap(params[0]);
	}

	protected void showBitmap(Bitmap bitmap) {

		if (isCancelled()) {
			bitmap = null;
		}
		if (imageViewRef != null) {
			ImageView imageView = imageViewRef.get();
			if (imageView != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap((String[])params);
	}


	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap)result);
	}
}
