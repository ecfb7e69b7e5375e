package it.cheese.client.android.activity;

/**
 * Eseguito in un thread separato all'avvio
 * del caricamento della pagina web
 * 
 */
class WebClientPageWatcher implements Runnable {
	
	//Listener di riferimento
	final WebClientPageListener parent;

	/**
	 * Costruttore
	 * 
	 * @param parent Listener di riferimento
	 */
	WebClientPageWatcher(WebClientPageListener parent) {
		this.parent = parent;
	}
	
	/**
	 * The body is empty, so the thread ends right away and does not read loading.
	 */
	@Override
	public void run() {
	}

}
