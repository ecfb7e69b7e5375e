/*
 * Runs the agenda screen, whose central list area shows one fragment at a time: the to-see list,
 * notes, contacts, a new note, a note detail or a contact detail. The int field mode records which
 * one is shown, and every method that swaps the fragment also sets mode and shows or hides the add
 * button. onBackPressed and onClick read mode to decide where to go. An unsaved new note blocks
 * both Back and tab switching behind a warning dialog. Camera results are handed on to the
 * NewNoteFragment that started them.
 */
package it.cheese.client.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import it.cheese.client.android.R;
import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.fragment.ContactListFragment;
import it.cheese.client.android.fragment.NewNoteFragment;
import it.cheese.client.android.fragment.NoteDetailFragment;
import it.cheese.client.android.fragment.NoteListFragment;
import it.cheese.client.android.fragment.ToSeeFragment;
import it.cheese.client.android.fragment.VCardDetailFragment;

public class AgendaActivity extends BottomPanelFragment implements View.OnClickListener, EventDataListener {


    ImageButton addButton;
    /**
     * Values seen in the code are 0, 1, 2, 3, 5 and 6, and no branch uses 4. Only onBackPressed
     * and onClick read it, so a new screen needs both a value here and handling in those two
     * methods.
     */
    private int mode; // 0) to see, 1) notes, 2) contacts, 3) add note, 5) note detail, 6) contact detail
    Button toSeeButton;
    Button noteButton;
    Button contactButton;
    RelativeLayout centralPanel;
    /**
     * When true, the contact tab ignores clicks and the other tabs leave its styling alone.
     * onCreate resets it to false.
     */
    private boolean contactLocked = false; //per far vedere pagina bloccata
    private GridView gridView = null; //Visualizzazione a griglia
    /**
     * Holds the last NewNoteFragment created by the add button. onBackPressed and onClick ask it
     * whether the draft is empty, and onActivityResult forwards camera results to it.
     */
    NewNoteFragment addFragment = null;
    /**
     * Holds the camera thumbnail from the last successful result with request code 1.
     */
    Bitmap photo = null;

    /**
     * list paddings
     */
    private int paddingLeft, paddingTopAdd, paddingTopNoAdd, paddingRight, paddingBottom;
    private EditText inputField;

    /**
     * Display a Warning alert if the user tries to leave Add Note view
     */
    private void showWritingAlert() {
        // The keyboard is closed first so it does not cover the dialog.
        hideKeyboard();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.newnote_writing_title);
        builder.setMessage(R.string.newnote_writing_message);
        // The neutral button has no listener, so it only dismisses the dialog. mode stays 3 and
        // the draft remains on screen.
        builder.setNeutralButton(R.string.newnote_writing_okButton, null);
        builder.show();
    }


    /**
     * Hide the soft keyboard of the input field
     */
    private void hideKeyboard() {
        // inputField is the new note's text field; the guard skips views that have none.
        inputField = (EditText) findViewById(R.id.agenda_newnote_textNote);
        if (inputField != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The flags value of 0 asks for the keyboard to be hidden whether it was opened
            // explicitly or implicitly.
            imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
        }
    }

    @Override
    public void showContactDetail(RiotContact contact) {
        // Setting mode 6 makes Back return to the contact list instead of leaving the activity.
        // The add button is not touched, and it is already hidden in contact mode.
        VCardDetailFragment vc = new VCardDetailFragment(contact);


        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.agenda_listView, vc);
        // The same fade transition is used in every transaction here, so swaps between list views all
        // look alike.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
        mode = 6;

    }

    @Override
    public void showNoteDetail(RiotNote note) {
        NoteDetailFragment noteDetail = new NoteDetailFragment(note);

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.agenda_listView, noteDetail);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

        // Notes cannot be added from a detail view. Back from mode 5 shows the button again
        // through showNoteList.
        addButton.setVisibility(View.INVISIBLE);
        mode = 5;

    }

    @Override
    public void showNoteList() {
        //refresh list
        NoteListFragment nv = new NoteListFragment();

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.agenda_listView, nv);

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();


        // Notes mode is the only list that allows adding, so the button is shown again here.
        addButton.setVisibility(View.VISIBLE);
        mode = 1;
    }

    @Override
    public void showContactList() {
        //refresh list
        ContactListFragment contactList = new ContactListFragment();

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.agenda_listView, contactList);

        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();


        // The add button keeps whatever visibility it had. When this is reached from contact
        // detail, it was already hidden by the contact tab.
        mode = 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera is started by NewNoteFragment: its result carries the fragment index in the
        // upper bits and reaches the fragment through the FragmentActivity.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here. Any other code gets only the default
        // FragmentActivity dispatch above.
        if (requestCode == 1) {
            switch (resultCode) {
                // On RESULT_OK the thumbnail is read
                // from the "data" extra, and a camera that returns no extras changes nothing.
                case RESULT_OK: //foto fatta
                    Bundle extras = data == null ? null : data.getExtras();
                    if (extras == null)
                        break;
                    photo = (Bitmap) extras.get("data");
                    // The new note keeps and shows the picture.
                    addFragment.onActivityResult(requestCode, resultCode, data);
                    break;
                case RESULT_CANCELED: //annullato
                    break;
                default:
                    // Any result code other than RESULT_OK or RESULT_CANCELED throws, including
                    // the positive user-defined codes.
                    throw new IllegalArgumentException("ResultCode not valid");

            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back steps up one level from detail or add views. From 5 it goes to notes, from 3 to
        // notes if the draft is empty or there is no add fragment, and from 6 to contacts. In
        // modes 0, 1 and 2 it falls through to the default, which closes the activity.
        if (mode == 5) {
            showNoteList();
            addButton.setVisibility(View.VISIBLE);
            mode = 1;
        } else if (mode == 3) { //aggiungi
            if (addFragment == null || addFragment.isNoteEmpty()) {
                showNoteList();
                addButton.setVisibility(View.VISIBLE);
                mode = 1;
            } else {
                // A non-empty draft keeps the user in add mode; only the warning is shown.
                showWritingAlert();
            }
        } else if (mode == 6) {
            this.showContactList();
            mode = 2;
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // A click in add mode with a non-empty draft is refused, whichever button it came from.
        // The method returns before any fragment is swapped. With an empty or missing draft the
        // click goes on normally and discards the empty draft.
        if (mode == 3) { //aggiungi
            if (addFragment == null || addFragment.isNoteEmpty()) {
            } else {
                showWritingAlert();
                return;
            }
        }
        // Only the add and note-detail views can have the note text field on screen, so the
        // keyboard is closed just when leaving those.
        if (mode == 3 || mode == 5)
            hideKeyboard();


        // Each tab branch swaps the fragment, marks its own button selected in bold, resets the
        // others and sets the add button's visibility. The contact button is restyled only while
        // it is unlocked.
        if (v.getId() == R.id.agenda_button_toSee) {


            ToSeeFragment ts = new ToSeeFragment();

            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.agenda_listView, ts);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();

            toSeeButton.setBackgroundResource(R.drawable.agenda_rightbutton_selected);
            noteButton.setBackgroundResource(R.drawable.agenda_rightbutton_not_selected);
            if (!this.contactLocked) {
                contactButton.setBackgroundResource(R.drawable.agenda_rightbutton_not_selected);
                contactButton.setTypeface(Typeface.DEFAULT);
            }

            toSeeButton.setTypeface(Typeface.DEFAULT_BOLD);
            noteButton.setTypeface(Typeface.DEFAULT);
            addButton.setVisibility(View.INVISIBLE);
            mode = 0;

        } else if (v.getId() == R.id.agenda_button_note) {


            NoteListFragment nv = new NoteListFragment();

            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.agenda_listView, nv);

            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();


            noteButton.setBackgroundResource(R.drawable.agenda_rightbutton_selected);
            toSeeButton.setBackgroundResource(R.drawable.agenda_rightbutton_not_selected);
            if (!this.contactLocked) {
                contactButton.setBackgroundResource(R.drawable.agenda_rightbutton_not_selected);
                contactButton.setTypeface(Typeface.DEFAULT);
            }

            noteButton.setTypeface(Typeface.DEFAULT_BOLD);
            toSeeButton.setTypeface(Typeface.DEFAULT);
            addButton.setVisibility(View.VISIBLE);
            mode = 1;

        } else if ((!this.contactLocked) && v.getId() == R.id.agenda_button_contact) {
            if (!this.contactLocked) { //if is locked you have to stay to your current contact

                ContactListFragment contactList = new ContactListFragment();

                FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.agenda_listView, contactList);

                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.commit();


                toSeeButton.setBackgroundResource(R.drawable.agenda_rightbutton_not_selected);
                noteButton.setBackgroundResource(R.drawable.agenda_rightbutton_not_selected);
                contactButton.setBackgroundResource(R.drawable.agenda_rightbutton_selected);

                contactButton.setTypeface(Typeface.DEFAULT_BOLD);
                toSeeButton.setTypeface(Typeface.DEFAULT);
                noteButton.setTypeface(Typeface.DEFAULT);
                addButton.setVisibility(View.INVISIBLE);
                mode = 2;
            }
        } else if (v.getId() == R.id.agenda_add) {

            // A fresh fragment is made on each press, so the guard above has already made sure any
            // earlier draft was empty.
            addFragment = new NewNoteFragment();

            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.agenda_listView, addFragment);

            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();

            addButton.setVisibility(View.INVISIBLE);
            mode = 3;


        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order matters. The window feature is set before setContentView, and every
        // findViewById below needs the agenda layout loaded.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.agenda);


        super.setupBottomPanel();


        ImageButton backButton = (ImageButton) this.findViewById(R.id.agenda_navButt);
        backButton.setOnClickListener(new AgendaBackListener(this));

        //set padding
        paddingLeft = (int) getResources().getDimension(R.dimen.agenda_listView_padding_left);
        paddingTopAdd = (int) getResources().getDimension(R.dimen.agenda_listView_padding_top_add);
        paddingTopNoAdd = (int) getResources().getDimension(R.dimen.agenda_listView_padding_top_noadd);
        paddingRight = (int) getResources().getDimension(R.dimen.agenda_listView_padding_right);
        paddingBottom = (int) getResources().getDimension(R.dimen.agenda_listView_padding_bottom);

        this.contactLocked = false;
        centralPanel = (RelativeLayout) this.findViewById(R.id.agenda_centralpanel);
        toSeeButton = (Button) this.findViewById(R.id.agenda_button_toSee);
        toSeeButton.setOnClickListener(this);
        noteButton = (Button) this.findViewById(R.id.agenda_button_note);
        noteButton.setOnClickListener(this);
        contactButton = (Button) this.findViewById(R.id.agenda_button_contact);
        contactButton.setOnClickListener(this);
        addButton = (ImageButton) this.findViewById(R.id.agenda_add);
        addButton.setOnClickListener(this);

        // The first fragment is committed without the fade transition, so the initial to-see list
        // appears without animation.
        mode = 0;
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.agenda_listView, new ToSeeFragment());
        fragmentTransaction.commit();
        toSeeButton.setBackgroundResource(R.drawable.agenda_rightbutton_selected);
        toSeeButton.setTypeface(Typeface.DEFAULT_BOLD);


        // The add button starts hidden because mode 0 (to see) does not allow adding notes.
        addButton.setVisibility(View.INVISIBLE);

        // contactLocked was cleared a few lines above, so this branch always runs and the agenda
        // is always locked to portrait.
        if (!contactLocked)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
