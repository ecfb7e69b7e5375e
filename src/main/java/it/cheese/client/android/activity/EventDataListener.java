package it.cheese.client.android.activity;

import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.data.request.RiotNote;

/**
 * Implementa le azioni da svolgere in risposta
 * a determinati eventi rilevanti per la gestione
 * della selezione e della persistenza delle note
 * per gli eventi
 * 
 */
public interface EventDataListener {

	/**
	 * Questo metodo viene chiamato quando
	 * e` cambiato uno dei dati che viene
	 * salvato dalla Activity che implementa
	 * l'interfaccia
	 */
	public void onDataChanged();
	
	/**
	 * Questo metodo viene chiamato quando
	 * si e` selezionato implicitamente un
	 * evento a partire da una nota salvata
	 * 
	 * @param e Evento trovato
	 */
	public void onEventSelected(RiotContact e);
	
	/**
	 * Questo metodo viene chiamato quando
	 * viene salvata una nota
	 * 
	 * @param note Nota salvata
	 */
	public void onNoteSaved(RiotNote note);
	
	/**
	 * Questo metodo viene chiamato quando
	 * viene richiesto di ricaricare le note
	 * dallo storage
	 */
	public void onDataRefresh();
	
	
}
