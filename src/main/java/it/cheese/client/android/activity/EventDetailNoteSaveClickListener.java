package it.cheese.client.android.activity;

import android.view.View;
import android.widget.Toast;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.NoteListAdapter;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.util.ImageStorage;

/**
 * Registra il click sul pulsante "salva nota"
 * 
 */
class EventDetailNoteSaveClickListener implements View.OnClickListener {

	//Attività di riferimento
	final RiotEventDetailActivity activity;
	
	/**
	 * Costruttore
	 * 
	 * @param activity Attività di riferimento
	 */
	EventDetailNoteSaveClickListener(RiotEventDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		//Salva la nota
		RiotNote note = new RiotNote();
		// Only a captured photo is written to storage. The file name carries the current time in
		// milliseconds, so each save gets its own name and keeps the note's picture reference.
		if(activity.photoBitmap != null) {
			//Salva l'immagine come file in memoria
			String fileName = ImageStorage.saveNoteImage(
					activity.photoBitmap, "note_"+System.currentTimeMillis());
			// The picture file name stays null when there is no photo, and the check below depends
			// on that.
			note.setPictFileName(fileName);
		}
		//Crea il testo se fornito
		note.setText(activity.noteInput.getText().toString());
		//Tipo nota
		note.setCount(0);
		//ID dell'evento
		note.setTitle(activity.event.getId());
		//Aggiungi la thumbnail corrispondente
		note.setThumbnail(activity.event.getName());
		//ID del record
		note.setNoteId(System.currentTimeMillis());
		
		//Verifica se salvare la nota
		if((note.getText()!=null && note.getText().trim().length() > 0) || note.getPictFileName() != null) {
			// A note is saved when its trimmed text is not empty or it has a picture. A note with
			// only blanks and no photo shows the toast.
			UserStore.insertNote(note, activity);
			
			//Svuota la foto attuale
			activity.pictureNoteView.setImageResource(R.drawable.foto_event);
			// The photo and the text field are reset only after a save succeeds, so an empty note
			// that is refused keeps what the user typed.
			activity.noteInput.setText(null);
			activity.photoBitmap = null;

			//Aggiungi la nota alla lista
			NoteListAdapter adapter = (NoteListAdapter) activity.notesList.getAdapter();
			// The note goes in at position 0, so the newest note is shown first without reloading
			// the list from storage.
			adapter.insert(note, 0);
			adapter.notifyDataSetChanged();
			
			//Registra l'evento
			activity.trackEvent("note_new", null, null);
			
			//Nasconde la tastiera
			activity.hideKeyboard();
		} else {
			//Alert di nota vuota
			Toast.makeText(activity, R.string.agenda_note_new_empty, Toast.LENGTH_LONG).show();
		}
	}

}
