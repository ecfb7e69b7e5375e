package it.cheese.client.android.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import it.cheese.client.android.R;
import it.cheese.client.android.util.ImageStorage;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP calls to the festival server and the checks and alerts about the connection.
 */
public class NetworkHelper {

	/**
	 * Kept by NetworkStatusReceiver; set by every isNetworkAvailable call. Starts true: the receiver hears only
	 * changes, so a start online would otherwise keep every send for later.
	 */
	public static boolean connected = true;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline instead of throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Each check also refreshes the shared flag that NetworkStatusReceiver keeps.
		connected = info != null && info.isConnected();
		return connected;
	}

	/**
	 * Returns the body, or throws IOException for any status outside 2xx; the connection is always
	 * released.
	 */
	public static String httpGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			return readBody(conn);
		} finally {
			conn.disconnect();
		}
	}

	public static String httpPut(String url, JSONObject body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Method, output mode and headers must be set before getOutputStream, which starts the
			// request.
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// Encoded as UTF-8 to match the charset in the Content-Type header.
			out.write(body.toString().getBytes("UTF-8"));
			// Closing the stream ends the body before the response code is read.
			out.close();
			return readBody(conn);
		} finally {
			conn.disconnect();
		}
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		// Only 2xx succeeds: for example, 304 or 404 throws, with the code and URL in the message.
		if (code < 200 || code > 299)
			throw new IOException("HTTP " + code + " from " + conn.getURL());
		// Read here, before the caller's finally disconnects.
		return ImageStorage.readStreamSized(conn.getInputStream(), 8192);
	}

	/**
	 * Returns null on an IOException, and BitmapFactory also gives null for data it cannot decode.
	 */
	public static Bitmap downloadBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				return BitmapFactory.decodeStream(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Returns true when online; otherwise shows msg in an alert and returns false. */
	public static boolean isOnlineOrAlert(Activity activity, String msg) {
		if (isNetworkAvailable(activity))
			return true;
		new AlertDialog.Builder(activity).setTitle(R.string.connection_alert_title)
				.setMessage(msg).setPositiveButton(R.string.alert_ok, null).show();
		return false;
	}

	public static boolean isOnlineOrDefaultAlert(Activity activity) {
		// The default message is the one about tweets not loading.
		return isOnlineOrAlert(activity, activity.getString(R.string.tweet_not_loading_no_connection));
	}

	/** Returns true when online; otherwise shows msg in a toast and returns false. */
	public static boolean isOnlineOrToast(Activity activity, String msg) {
		if (isNetworkAvailable(activity))
			return true;
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		return false;
	}

	public static boolean isOnlineOrToast(Activity activity, int msgResId) {
		return isOnlineOrToast(activity, activity.getString(msgResId));
	}

	/** Opens url in a browser when online, otherwise alerts. */
	public static void openLinkOrAlert(Activity activity, String url) {
		// The browser opens only when the device is online.
		if (isOnlineOrAlert(activity, activity.getString(R.string.connection_alert_link_web_page)))
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
