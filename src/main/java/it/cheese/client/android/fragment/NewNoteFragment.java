package it.cheese.client.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import it.cheese.client.android.R;
import it.cheese.client.android.activity.EventDataListener;

/**
 * Form for a new agenda note made of text and an optional picture. The host activity must
 * implement EventDataListener.
 */
public class NewNoteFragment extends Fragment {

    EditText noteEditText = null;
    EventDataListener host;

    /**
     * The save listener checks this field and clears it after a successful save.
     */
    Bitmap picture = null;
    ImageView image = null;

    final void hideKeyboard() {
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs noteEditText, so it may only be called after onCreateView.
        imm.hideSoftInputFromWindow(noteEditText.getWindowToken(), 0);
    }

    public void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 1 identifies the camera result.
        startActivityForResult(intent, 1);
    }

    public boolean isNoteEmpty() {
        // The note counts as empty only when it has neither text nor a picture; text made only of
        // spaces counts as empty, as it does for saving.
        return (noteEditText.getText() == null || noteEditText.getText().toString().trim().length() <= 0) && picture == null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera thumbnail comes in the "data" extra; it is kept for the save and shown. A
        // camera that returns no extras changes nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            picture = (Bitmap) data.getExtras().get("data");
            image.setImageBitmap(picture);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the activity does not implement EventDataListener.
        host = (EventDataListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.agenda_new_note, container, false);

        // 0) Get pieces
        Button cancel = (Button) view.findViewById(R.id.agenda_newnote_cancelButton);
        Button save = (Button) view.findViewById(R.id.agenda_newnote_addButton);
        noteEditText = (EditText) view.findViewById(R.id.agenda_newnote_textNote);
        noteEditText.setText("");
        noteEditText.setEnabled(true);
        image = (ImageView) view.findViewById(R.id.agenda_newnote_pictButtonImage);
        image.setImageResource(R.drawable.foto_azzurro);
        image.setOnClickListener(new TakePictureClickListener(this));

        // Set the button listeners
        cancel.setOnClickListener(new CancelNoteClickListener(this));
        save.setOnClickListener(new SaveNoteClickListener(this));

        return view;
    }


}
