package it.cheese.client.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.data.request.ExtendedContact;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.util.ImageStorage;

/**
 * Edit screen for the visit card: reads the fields into an ExtendedContact, compares it with the
 * saved card and saves only on change.
 */
public class VisitCardModifyActivity extends BaseActivity implements View.OnClickListener {
    Button privacyButton = null;
    private Bitmap photo = null;
    ImageView photoView = null;
    EditText nameField = null;
    TextView surnameField = null;
    EditText societyField = null;
    EditText descriptionField = null;
    EditText emailField = null;
    EditText phoneField = null;
    EditText addressField = null;
    EditText websiteField = null;
    TextView associationLabel = null;
    CheckBox memberCheck = null;
    EditText membershipField = null;
    ExtendedContact card = null;
    CheckBox usageAgreeBox;
    CheckBox sendInfoBox;

    /**
     * Store the visitcard data.
     */
    private void saveCard(ExtendedContact card) {
        // Saving runs asynchronously, so the static copy set by the callers is what the home
        // screen shows right away.
        UserStore.saveUserAsync(this, card);
    }

    final void updateMembershipFields() {
        if (memberCheck.isChecked()) {
            associationLabel.setVisibility(View.GONE);
            membershipField.setVisibility(View.VISIBLE);
            // Shown only when checked, pre-filled from the saved card's member number.
            if (card != null && card.memberNumber != null)
                membershipField.setText(card.memberNumber);
        } else {
            associationLabel.setVisibility(View.VISIBLE);
            membershipField.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when every text field is empty; one non-empty field is enough to create a card,
     * which then also gets the flags.
     */
    private ExtendedContact readCardFromFields() {
        ExtendedContact c = null;
        if (nameField.getText() != null && nameField.getText().length() > 0) {
            c = new ExtendedContact();
            c.name = nameField.getText().toString();
        }
        if (surnameField.getText() != null && surnameField.getText().length() > 0) {
            if (c == null)
                c = new ExtendedContact();
            c.surname = surnameField.getText().toString();
        }
        if (societyField.getText() != null && societyField.getText().length() > 0) {
            if (c == null)
                c = new ExtendedContact();
            c.society = societyField.getText().toString();
        }
        if (emailField.getText() != null && emailField.getText().length() > 0) {
            if (c == null)
                c = new ExtendedContact();
            c.mailAddr = emailField.getText().toString();
        }
        if (phoneField.getText() != null && phoneField.getText().length() > 0) {
            if (c == null)
                c = new ExtendedContact();
            c.phone1 = phoneField.getText().toString();
        }
        if (addressField.getText() != null && addressField.getText().length() > 0) {
            if (c == null)
                c = new ExtendedContact();
            c.address = addressField.getText().toString();
        }
        if (websiteField.getText() != null && websiteField.getText().length() > 0) {
            if (c == null)
                c = new ExtendedContact();
            c.webSite = websiteField.getText().toString();
        }
        if (descriptionField.getText() != null && descriptionField.getText().length() > 0) {
            if (c == null)
                c = new ExtendedContact();
            c.extra = descriptionField.getText().toString();
        }
        if (membershipField.getText() != null && membershipField.getText().length() > 0) {
            if (c == null)
                c = new ExtendedContact();
            c.memberNumber = membershipField.getText().toString();
        }

        if (c != null) {
            c.socio = memberCheck.isChecked();

            // Verify only checking if it's permitted by the visible checkboxes
            c.verified = usageAgreeBox.getVisibility() != View.VISIBLE ||
                    (usageAgreeBox.getVisibility() == View.VISIBLE && usageAgreeBox.isChecked());
            // The same rule applies to hidden: an invisible send-info box makes the card hidden.
            c.hidden = sendInfoBox.getVisibility() != View.VISIBLE ||
                    (sendInfoBox.getVisibility() == View.VISIBLE && sendInfoBox.isChecked());
        }
        return c;
    }

    /**
     * Confronta con la visitcard precedentemente salvata e se e' diversa da quella,
     * la ritorna (da salvare per sovrascrivere quella precedente).
     * @return La nuova visitcard oppure null che indica "nessuna modifica"
     */
    private ExtendedContact getChangedCard() {
        // Null means no change. If all fields are cleared while a saved card exists, an empty card
        // is returned so the save overwrites the old one.
        ExtendedContact fromFields = readCardFromFields();

        // Last card is null?
        // Are fields different from last card?
        if (fromFields == null && card != null) {
            fromFields = new ExtendedContact();
        } else if (fromFields != null && card != null) {
            // A card with no saved card to compare against is always reported as changed.
            if (fromFields.sameAs(card))
                fromFields = null;
        }

        // if fromFields != null then they changed from last-saved card
        return fromFields;
    }

    /**
     * Dismiss the activity BaseActivity.onBackPressed().
     */
    final void dismissActivity() {
        // Calls the base back behaviour directly, skipping this class's override and its save
        // prompt.
        super.onBackPressed();
    }

    /**
     * Start the camera activity to take the picture.
     */
    public void takePhoto() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(i, 1);
    }

    public void confirmAndSave() {
        // Unless the user agreed on content being displayed, dont allow the vcard to be saved.
        if( usageAgreeBox.getVisibility() == View.VISIBLE
                && !usageAgreeBox.isChecked() ) {
            AlertDialog myDialog = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.vcard_alert_noAuthorization))
                .setNeutralButton(getResources().getString(R.string.alert_ok),
                        new VisitCardCancelDialogListener(this))
                .show();
            return;
        }
        
        // The fields are read twice: entered decides whether the card is empty, and changed is the
        // change to save, which is null when nothing changed.
        ExtendedContact entered = readCardFromFields();
        ExtendedContact changed = getChangedCard();
        // Vuole solo uscire? però la pagina è vuota -> chiedo se abbandonare
        if (entered == null || !entered.hasContactDetails()) {
            AlertDialog myDialog = new AlertDialog.Builder(this)
            .setMessage(getResources().getString(R.string.vcard_alert_empty))
            .setNeutralButton(getResources().getString(R.string.alert_ok),
                new VisitCardDialogListener(this))
            .setNegativeButton(getResources().getString(R.string.alert_no),
                    new VisitCardNoopDialogListener(this))
            .show();
            // An empty card is not saved: leaving drops it, and the earlier card stays.
        } else { // altrimenti (pagina non vuota) -> salvo e esco
            // the card is not empty: save it
            if (changed != null) {
                saveCard(changed);
                // put the new card in static field
                VisitCardHomeActivity.myCard = changed;
            }
            // Also skips the save prompt in onBackPressed, since the changes were just saved.
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	/* back from the camera activity? decide what to do */
        switch (requestCode) {
        case 1: // See takePhoto()
            switch (resultCode) {
            case RESULT_OK: // Foto scattata
                // The camera returns a small bitmap in the "data" extra; it is shown and stored at
                // once. A camera that returns no extras leaves the photo as it was.
                Bundle extras = data == null ? null : data.getExtras();
                if (extras == null)
                    break;
                photo = (Bitmap) extras.get("data");
                photoView.setImageBitmap(photo);
                ImageStorage.saveVcardImage(photo);
                break;
            case RESULT_CANCELED: // Canceled
                break;
            default: // All others are bugs
                // Any result code other than OK or cancelled throws.
                throw new IllegalArgumentException("ResultCode not valid");
            }
        }
    }
    
    /**
     * The user pressed the hardware back button.
     * Save (or ask to save) the new card.
     */
    @Override
    public void onBackPressed() {
        // Checks if the new card is different from the last, and opens a dialog to ask to save it
        ExtendedContact c = getChangedCard();

        // Leaving with unsaved changes asks first; without changes the screen closes at once.
        if (c != null) {
            // Crea un listener sia per "Si" che per "No"
            VisitCardSaveDialogListener l = new VisitCardSaveDialogListener(this);
            // host the listener in a dialog
            AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.vcard_alert_tosave))
                .setPositiveButton(getResources().getString(R.string.alert_ok), l)
                .setNegativeButton(getResources().getString(R.string.alert_no), l)
                .show();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vcard_mod_navButt)
            onBackPressed();
        else if (v.getId() == R.id.vcard_modify_save)
        	confirmAndSave();
    }

    /**
     * Only UI initializations.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.visit_card_modify);
        super.initCommonViews();

        // Force portrait layout
        if (!getIntent().getBooleanExtra("dualPane", false))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Bottone per uscire dalla visitcard
        ImageButton b = (ImageButton) findViewById(R.id.vcard_mod_navButt);
        b.setOnClickListener(this);

        // Bottone per salvare tutto
        b = (ImageButton) findViewById(R.id.vcard_modify_save);
        b.setOnClickListener(this);

        usageAgreeBox = (CheckBox) findViewById(R.id.vcad_check_agree_usage);
        sendInfoBox = (CheckBox) findViewById(R.id.vcad_check_agree_sendInfo);

        // Image
        photoView = (ImageView) findViewById(R.id.vcard_image);
        photo = ImageStorage.loadVcardImage(); // Load the picture
        if (photo != null)
            photoView.setImageBitmap(photo);
        photoView.setOnClickListener(new VisitCardPictureClickListener(this));

        nameField = (EditText) findViewById(R.id.vcard_name);
        surnameField = (EditText) findViewById(R.id.vcard_surname);
        societyField = (EditText) findViewById(R.id.vcard_society);
        emailField = (EditText) findViewById(R.id.vcard_email);
        phoneField = (EditText) findViewById(R.id.vcard_phone1);
        addressField = (EditText) findViewById(R.id.vcard_postaladdr);
        websiteField = (EditText) findViewById(R.id.vcard_website);
        descriptionField = (EditText) findViewById(R.id.vcard_mydescr);
        memberCheck = (CheckBox) findViewById(R.id.vcad_check_socio);
        associationLabel = (TextView) findViewById(R.id.vcad_associati);
        membershipField = (EditText) findViewById(R.id.vcad_numTessera);

        associationLabel.setOnClickListener( new VisitCardMembershipClickListener(this) );

        Button privacyButton = (Button) findViewById(R.id.vcard_butt_infoPrivacy);
        privacyButton.setOnClickListener(new VisitCardPrivacyClickListener(this));
        TextView infoUsage = (TextView) findViewById(R.id.vcard_butt_infoUsage);
        infoUsage.setOnClickListener(new VisitCardDataUseClickListener(this));

        // Previous card infos
        card = VisitCardHomeActivity.myCard;
        if (card != null) {
            // Once verified, the agreement box is hidden, which readCardFromFields treats as
            // agreed.
            if( card.verified )
                usageAgreeBox.setVisibility(View.GONE);
            if( card.hidden )
                sendInfoBox.setChecked(card.hidden);
            
            if (card.name != null)
                nameField.setText(card.name);
            if (card.surname != null)
                surnameField.setText(card.surname);
            if (card.society != null)
                societyField.setText(card.society);
            if (card.mailAddr != null)
                emailField.setText(card.mailAddr);
            if (card.phone1 != null)
                phoneField.setText(card.phone1);
            if (card.address != null)
                addressField.setText(card.address);
            if (card.webSite != null)
                websiteField.setText(card.webSite);
            if (card.extra != null)
                descriptionField.setText(card.extra);
            memberCheck.setChecked(card.socio);
        }

        updateMembershipFields();
        memberCheck.setOnClickListener(new VisitCardSaveClickListener(this));
    }

    /**
     * The member checkbox and its fields are set in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
