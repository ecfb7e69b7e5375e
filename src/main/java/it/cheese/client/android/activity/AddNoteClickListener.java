/*
 * Builds a note about the exhibitor shown in ExhibitorDetailActivity from its text field and
 * optional photo, then stores it with UserStore and adds it to the top of the activity's note
 * list. A note with neither non-blank text nor a saved picture is refused with a toast; an
 * accepted note resets the form so the next one starts empty.
 */
package it.cheese.client.android.activity;

import android.view.View;
import android.widget.Toast;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.NoteListAdapter;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.util.ImageStorage;

class AddNoteClickListener implements View.OnClickListener {
    final ExhibitorDetailActivity activity;

    AddNoteClickListener(ExhibitorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RiotNote note = new RiotNote();
        if (activity.notePhoto != null) {
            // The photo is written to storage before the emptiness check, so a note with a photo
            // but no text passes because its picture file name is set.
            note.setPictFileName(ImageStorage.saveNoteImage(activity.notePhoto, "note_" + System.currentTimeMillis()));
        }
        note.setText(activity.noteEditText.getText().toString());
        note.setCount(1);
        // The note refers to the exhibitor by its key; the note id is the creation time.
        note.setTitle(activity.exhibitor.getKey());
        note.setThumbnail(activity.exhibitor.getTitle());
        note.setNoteId(System.currentTimeMillis());

        // a note needs either some text or a picture
        if ((note.getText() == null || note.getText().trim().length() <= 0) && note.getPictFileName() == null) {
            Toast.makeText(activity, R.string.agenda_note_new_empty,
                    Toast.LENGTH_LONG).show();
        } else {
            UserStore.insertNote(note, activity);
            activity.notePicture.setImageResource(R.drawable.foto_exhib);
            activity.noteEditText.setText(null);
            // Clearing notePhoto stops the next note from reusing this picture.
            activity.notePhoto = null;
            ((NoteListAdapter) activity.notesList.getAdapter()).insert(note, 0);
            ((NoteListAdapter) activity.notesList.getAdapter()).notifyDataSetChanged();
            activity.hideKeyboard();
            activity.trackEvent("note_new", null, null);
        }
    }

}
