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
	 * Shows the note list, read again from storage.
	 */
	public void showNoteList();
	
	/**
	 * Shows the detail of a contact picked in the contact list.
	 * 
	 * @param contact Contatto scelto
	 */
	public void showContactDetail(RiotContact contact);
	
	/**
	 * Shows the detail of a note picked in the note list.
	 * 
	 * @param note Nota scelta
	 */
	public void showNoteDetail(RiotNote note);
	
	/**
	 * Shows the contact list, read again from storage.
	 */
	public void showContactList();
	
	
}
