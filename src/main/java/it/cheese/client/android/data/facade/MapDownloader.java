package it.cheese.client.android.data.facade;

import android.os.Environment;
import android.util.Log;

import it.cheese.client.android.net.ServerUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MapDownloader {

	/**
	 * Falls back to the data directory when external storage is absent, then replaces any existing
	 * map with a fresh copy. Returns the map's path, or null when the download failed.
	 */
	public static String downloadMap() {
		Log.i("Cheese", "Downloader.downloadMapIfNecessary:");

		File dir = Environment.getExternalStorageDirectory();
		if (dir == null || !dir.exists()) {
			dir = Environment.getDataDirectory();
		}
		Log.i("Cheese", "root Directory:" + dir);
		final String  riotRoot = dir + File.separator + "cheese";
		
		Log.i("Cheese", "RiotFileDirectory non esiste - la creo ");
		final File folder = new File(riotRoot);

		if (!folder.exists()) {
			Log.i("Cheese", "RiotFileDirectory non esiste - la creo ");
			final boolean success = folder.mkdirs();
			if (success)
				Log.i("Cheese", "App folder created:" + folder.getAbsolutePath());
			else
				Log.i("Cheese", "App folder NOT created:"
						+ folder.getAbsolutePath());
		}

		final String targetFile = riotRoot + File.separator + "locationmapjpg.jpg";

		Log.i("Cheese", "Looking for map file at: locationmapjpg.jpg");

		final File mapFile = new File(targetFile);

		// The old map is deleted before downloading, so a failed download leaves no file at that
		// path.
		if (mapFile.exists())
			mapFile.delete();

		// A failed download leaves no (partial) file and no path.
		if (!downloadFile(ServerUrls.italianUrl + "locationmapjpg.jpg",
				targetFile)) {
			mapFile.delete();
			return null;
		}

		return targetFile;
	}

	/**
	 * Downloads the content of the given URL into the given file; returns false when it failed.
	 */
	public static boolean downloadFile(final String imageurl, final String imageFile) {
		Log.i("Cheese", "Downloader.dowloadFromURIToFile " + imageurl + " " + imageFile);
		HttpURLConnection urlConnection = null;
		URL url;

		try {
			url = new URL(imageurl);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(false);
			urlConnection.connect();
			try (final FileOutputStream fileOutput = new FileOutputStream(imageFile);
					final InputStream inputStream = urlConnection.getInputStream()) {

				final byte[] buffer = new byte[1024];
				int bufferLength = 0; // number of bytes read into the buffer

				// read returns -1 at end of stream, and a return of 0 also stops this loop.
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
				}
			}
			return true;
		} catch (final MalformedURLException e1) {
			e1.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null)
				urlConnection.disconnect();
		}
		return false;
	}
	


}
