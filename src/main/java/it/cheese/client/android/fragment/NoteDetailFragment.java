/*
 * Shows one note in detail: the date taken from its id, its text, a line about a related event or
 * exhibitor, and its picture if the stored file still exists. The note is kept in the fragment
 * arguments, and onCreateView always reads it from there, so a recreated fragment shows the same
 * note. The host activity is taken in onAttach. confirmDelete builds a delete dialog with the same
 * wording as the note list.
 */
package it.cheese.client.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.activity.EventDataListener;
import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.util.DateFormatter;
import it.cheese.client.android.util.ImageStorage;

import java.io.File;

public class NoteDetailFragment extends Fragment {

    /**
     * Set by the constructor and again from the arguments in onCreateView; confirmDelete reads it.
     */
    RiotNote noteItem;
    /**
     * The attaching activity, which must implement EventDataListener; onAttach casts it.
     */
    EventDataListener host;

    /**
     * Used by the framework when it recreates the fragment; the note comes back from the
     * arguments.
     */
    public NoteDetailFragment() {
    }

    /**
     * Creates the fragment showing the given note, kept in the arguments for a recreation.
     */
    public NoteDetailFragment(RiotNote noteItem) {
        this.noteItem = noteItem;
        Bundle args = new Bundle();
        args.putSerializable("note", noteItem);
        setArguments(args);
    }

    /**
     * As in the note list: the message quotes the text (cut to 50 characters), or uses the
     * picture-note wording when the text is empty.
     */
    final void confirmDelete() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        String title = null, msg = null;
        try {
            msg = NoteListFragment.deleteMessage(getResources(), noteItem.getText());
            title = getResources().getString(R.string.agenda_deletedialog_title_note);

        } catch (Exception e) {
            // If building the text fails, the title and message stay null and the dialog is still
            // shown without them.
            Log.e("Cheese", "No noteItem to delete: " + e.getMessage());
        }
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // Confirm /cancel buttons
        dialog.setPositiveButton(R.string.agenda_deletedialog_positiveButton,
                new EventDeleteConfirmListener(this));
        dialog.setNegativeButton(R.string.agenda_deletedialog_negativeButton,
                new EventDeleteCancelListener(this));

        dialog.show();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (EventDataListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_agenda_note_detail, container, false);
        // Read from the arguments rather than the constructor field, because after a recreation
        // only the arguments survive.
        noteItem = (RiotNote) getArguments().getSerializable("note");

        // 0) BACK BUTTON
        TextView backButton = (TextView) view
                .findViewById(R.id.agenda_note_view_back);
        // RIMETTO LISTENER PER IL DETAIL
        backButton.setOnClickListener(new DetailRefreshClickListener(this));

        // 1)Put DATE
        TextView date = (TextView) view.findViewById(R.id.agenda_note_view_date);
        // The note id is a time in milliseconds (new notes get System.currentTimeMillis), so it
        // also serves as the date shown.
        date.setText(DateFormatter.formatMillis(noteItem.getNoteId()));

        // 2)Put text
        Spanned spanTxt = Html.fromHtml(String.format(getResources().getString(R.string.note_detail_txt), TextUtils.htmlEncode(noteItem.getText()).replace("\n", "<br>")));

        // The text above is HTML-escaped before it goes into the format string, so characters like
        // < show as typed. Newlines become <br> because HTML would otherwise fold them into
        // spaces.
        TextView noteText = (TextView) view.findViewById(R.id.agenda_note_view_text);
        noteText.setText(spanTxt, TextView.BufferType.SPANNABLE);

        // 3)RELATED
        View ref = view.findViewById(R.id.agenda_note_view_dividerRef);
        TextView related = (TextView) view.findViewById(R.id.agenda_note_view_object_related);
        related.setOnClickListener(new AgendaOpenClickListener(this));
        Resources resources = getResources();

        // The count picks the related line: 0 uses the event format and 1 the exhibitor format,
        // each filled with the thumbnail value. Any other value, such as the -1 that
        // SaveNoteClickListener gives new notes, hides the line.
        if (noteItem.getCount() == 0) {
            related.setVisibility(View.VISIBLE);
            ref.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParam = related.getLayoutParams();
            // Restores the natural height, which the hidden case sets to 0.
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            Spanned spanEventRel = Html.fromHtml(String.format(resources.getString(R.string.note_detail_event_related), noteItem.getThumbnail()));
            related.setText(spanEventRel, TextView.BufferType.SPANNABLE);
        } else if (noteItem.getCount() == 1) {
            related.setVisibility(View.VISIBLE);
            ref.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParam = related.getLayoutParams();
            layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            Spanned spanExhibitorRel = Html.fromHtml(String.format(resources.getString(R.string.note_detail_exhib_related), noteItem.getThumbnail()));
            related.setText(spanExhibitorRel, TextView.BufferType.SPANNABLE);
        } else {
            ViewGroup.LayoutParams layoutParam = related.getLayoutParams();
            // Height 0 as well as INVISIBLE, since an invisible view still takes up its space in
            // the layout.
            layoutParam.height = 0;
            related.setVisibility(View.INVISIBLE);
            ref.setVisibility(View.INVISIBLE);
        }

        // IMAGE PART
        ImageView imageView = (ImageView) view.findViewById(R.id.agenda_note_view_image);
        TextView txtImageCaption = (TextView) view.findViewById(R.id.agenda_note_imagetxt);
        // A stored file name is not enough on its own: the image and its caption show only when
        // the file exists at the path from ImageStorage.
        if (noteItem.getPictFileName() != null) {
            File file = new File(ImageStorage.getStorageFilePath(noteItem.getPictFileName()));
            if (file.exists()) {
                Bitmap img = BitmapFactory.decodeFile(file.getAbsolutePath());
                imageView.setImageBitmap(img);
                imageView.setVisibility(View.VISIBLE);
                txtImageCaption.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
                txtImageCaption.setVisibility(View.INVISIBLE);
            }

        } else {

            imageView.setVisibility(View.INVISIBLE);
            txtImageCaption.setVisibility(View.INVISIBLE);
        }

        // -------4) DELETE BUTTON-----------------//
        ImageButton delButton = (ImageButton) view.findViewById(R.id.agenda_note_but_delete);
        delButton.setOnClickListener(new ReloadClickListener(this));

        return view;

    }
}
