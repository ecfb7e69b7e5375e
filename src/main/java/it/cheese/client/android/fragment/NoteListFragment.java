/*
 * Lists the user's notes and lets them be opened or deleted. A tap passes the note to the host
 * activity's showNoteDetail. A long press builds a confirm dialog whose positive button calls
 * deleteNote with the pressed position. deleteMessage builds the dialog text and is shared with
 * NoteDetailFragment. The host is taken in onAttach and must implement EventDataListener.
 */
package it.cheese.client.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import it.cheese.client.android.R;
import it.cheese.client.android.activity.EventDataListener;
import it.cheese.client.android.adapter.NoteListAdapter;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.RiotNote;

public class NoteListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Created in onCreateView; deleteNote and both click handlers use it, so they need the view to
     * exist.
     */
    NoteListAdapter noteAdapter;
    ListView listView;
    EventDataListener host;

    /**
     * Removes the note from the adapter first, then persists the change through
     * UserStore.deleteNote.
     */
    final void deleteNote(int position) {
        // The position is the one NoteDeleteClickListener captured when the dialog was built.
        RiotNote item = noteAdapter.getItem(position);
        noteAdapter.remove(item);
        noteAdapter.notifyDataSetChanged();
        UserStore.deleteNote(item, getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (EventDataListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_note_list, container, false);
        listView = (ListView) view.findViewById(R.id.note_listView);

        noteAdapter = new NoteListAdapter(getActivity());
        listView.setAdapter(noteAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception while fetching or showing the note is swallowed, so the tap then does
        // nothing.
        try {
            RiotNote noteItem = noteAdapter.getItem(position);
            host.showNoteDetail(noteItem);
        } catch (Exception e) {
        }
    }

    /**
     * The question before deleting a note: its text, cut to 50 characters plus "...", or, for an
     * empty text (a picture-only note), the message without the quoted text.
     */
    static String deleteMessage(Resources resources, String text) {
        // Example: a 60-character text keeps its first 50 characters plus "...", 53 in all; a text
        // of exactly 50 characters is left whole.
        if (text.length() > 50) {
            text = text.substring(0, 50) + "...";
        }
        // Only an empty text reaches the picture message, since a cut text is never empty.
        if (text.length() > 0) {
            return resources.getString(R.string.agenda_deletedialog_msg_note, text);
        }
        return resources.getString(R.string.agenda_deletedialog_msg_note_pict);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String title = null;
        String msg = null;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        boolean isRowNull = false;
        // When the adapter's isEmpty flag is set, no dialog is shown at all.
        if (!noteAdapter.isEmpty) {
            try {
                RiotNote selectedNote = noteAdapter.getItem(position);
                msg = deleteMessage(getResources(), selectedNote.getText());
                title = getResources().getString(
                        R.string.agenda_deletedialog_title_note);

            } catch (Exception e) {
                // A failure here leaves the title and message null, yet the dialog is still shown.
                Log.e("Cheese", "No noteItem to delete: " + e.getMessage());
            }
        } else {
            isRowNull = true;
        }

        if (!isRowNull) {
            dialog.setTitle(title);
            dialog.setMessage(msg);

            // Confirm /cancel buttons
            dialog.setPositiveButton(R.string.agenda_deletedialog_positiveButton,
                    new NoteDeleteClickListener(this, position));
            dialog.setNegativeButton(R.string.agenda_deletedialog_negativeButton,
                    new NoteCancelClickListener(this));
            dialog.show();
        }

        // Returning true consumes the long press, so onItemClick is not also called for it.
        return true;
    }
}
