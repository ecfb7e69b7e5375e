package it.cheese.client.android.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.cheese.client.android.net.NetworkHelper;

/**
 * Listener per la gestione della pagina web
 * 
 */
class WebClientPageListener extends WebViewClient {

	//Attività di riferimento
	final WebClientActivity activity;
	
	/**
	 * Monitor di lettura
	 */
	boolean loading = true;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	WebClientPageListener(WebClientActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The flag is cleared when the page finishes. It starts out true for the first load.
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		loading = false;
	}
	
	/**
	 * Each page start begins a separate watcher thread, so several loads can have several threads
	 * running.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		//Controlla il caricamento
		new Thread(new WebClientPageWatcher(this)).start();
    }
	
	/**
	 * On a load error the page goes back to the opening URL. An error on that URL itself is left
	 * shown, so it is not loaded again and again.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		//Ricarica l'url di apertura in caso di errori
		if(!failingUrl.equals(activity.openUrl))
			activity.webView.loadUrl(activity.openUrl);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		//Non caricare internamente, ma invia il link
		NetworkHelper.openLinkOrAlert(activity, url);
		// Returning true stops the WebView from loading links itself, so every link is sent to the
		// external opener.
		return true;
	}
	
}
