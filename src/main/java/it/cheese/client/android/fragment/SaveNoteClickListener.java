/*
 * Saves the note being written in NewNoteFragment. It first stores any picture in a file, then
 * builds a RiotNote and keeps it only if it has text that is not blank or has a picture. After
 * saving it hides the keyboard, clears the picture, returns to the note list and records a
 * note_new log entry. An empty note only shows a toast.
 */
package it.cheese.client.android.fragment;

import android.view.View;
import android.widget.Toast;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.service2.RiotLogManager;
import it.cheese.client.android.util.ImageStorage;
import it.cheese.client.android.util.InstallationId;

class SaveNoteClickListener implements View.OnClickListener {
    final NewNoteFragment fragment;

    SaveNoteClickListener(NewNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        RiotNote note = new RiotNote();

        // Elaborate image if present
        if (fragment.picture != null) {
            // Save the picture and set the filename
            String filename = "note_" + System.currentTimeMillis();
            // The file name is "note_" plus the current time in milliseconds; the note keeps the
            // path that ImageStorage returns.
            String path = ImageStorage.saveNoteImage(fragment.picture, filename);
            note.setPictFileName(path);
        }

        note.setText(fragment.noteEditText.getText().toString());
        // Count -1 marks a note with no related event or exhibitor; NoteDetailFragment hides the
        // related line for it.
        note.setCount(-1);
        note.setNoteId(System.currentTimeMillis());

        if ((note.getText() != null && note.getText().trim().length() > 0) || note.getPictFileName() != null) {
            UserStore.insertNote(note, fragment.getActivity());

            fragment.hideKeyboard();
            fragment.picture = null;
            fragment.host.showNoteList();

            // Prepare and save log
            RiotLog someAction = new RiotLog();
            someAction.setUsId(InstallationId.installationId);
            someAction.setAction("note_new");
            someAction.setTime(System.currentTimeMillis());
            RiotLogManager.addLog(someAction, fragment.getActivity().getApplicationContext());
        } else {
            Toast.makeText(fragment.getActivity(), R.string.agenda_note_new_empty, Toast.LENGTH_LONG).show();
        }
    }
}
