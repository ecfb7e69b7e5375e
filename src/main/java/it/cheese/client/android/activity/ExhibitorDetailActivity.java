/*
 * Shows the detail screen for one exhibitor, held as an Event, and carries out the actions offered
 * on it. onCreate first picks the exhibitor from saved state, then from the static handoff, then
 * from intent extras. It then fills the info column from the exhibitor's fields, wires the
 * drawers, buttons and related list, and starts a rating load task. Every click on a view
 * registered with this activity reaches onClick, which dispatches by view id. The exhibitor and
 * the navigation fields fromUpButton and fromClassName are shared by all paths;
 * onSaveInstanceState stores them so a recreated activity can reload the exhibitor by its key.
 */
package it.cheese.client.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.NoteListAdapter;
import it.cheese.client.android.adapter.RelatedObjectAdapter;
import it.cheese.client.android.customView.MultiDirectionSlidingDrawer;
import it.cheese.client.android.data.facade.ActivityFacade;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.model.Event;
import it.cheese.client.android.data.model.PlacePolygon;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.data.request.RiotRecord;
import it.cheese.client.android.data.request.ToSeeObject;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.service2.RiotLogManager;
import it.cheese.client.android.service2.VcLeftManager;
import it.cheese.client.android.util.AppConfig;
import it.cheese.client.android.util.CameraSupport;
import it.cheese.client.android.util.HtmlTextUtils;
import it.cheese.client.android.util.InstallationId;
import it.cheese.client.android.util.IntentHelper;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.facebook.ShareContent;
import it.cheese.client.facebook.ShareHelper;
import it.cheese.client.facebook.ShareSource;

import java.util.ArrayList;

/**
 * Implementing View.OnClickListener lets one onClick serve every button registered with this.
 * Implementing ShareSource lets ShareHelper pull the share texts through getContent, getText and
 * getFullText.
 */
public class ExhibitorDetailActivity extends BottomPanelActivity implements View.OnClickListener, ShareSource {

    /**
     * Sets the card-left flag on the in-memory exhibitor first. It then builds a record from the
     * installation id, the exhibitor key and title, the current time and the given comment. The
     * record is handed to VcLeftManager to be sent asynchronously, and a "vcard_put" event is
     * logged.
     */
    void sendVCard(String comment)
    {
        // The flag is only changed in memory here; the cached vcard dialog reads it only when it
        // is first built.
        exhibitor.setCardLeft(true);
        RiotRecord riotrecord = new RiotRecord();
        riotrecord.setUserId(InstallationId.installationId);
        riotrecord.setObjId(exhibitor.getKey());
        riotrecord.setObjKind(1);
        riotrecord.setObjName(exhibitor.getTitle());
        riotrecord.setTimestamp(System.currentTimeMillis());
        riotrecord.setComment(comment);
        VcLeftManager.sendVcLeftAsync(riotrecord, this);
        trackEvent("vcard_put", null, null);
    }

    /**
     * Builds one RiotLog entry for the current exhibitor, stamped with the installation id and the
     * current time. actionValue is passed through even when null, but the note is only set when it
     * is non-null. The entry goes to RiotLogManager with the application context rather than the
     * activity.
     */
    final void trackEvent(String action, String actionValue, String note)
    {
        RiotLog riotlog = new RiotLog();
        riotlog.setActionCode(1);
        riotlog.setObjId(exhibitor.getKey());
        riotlog.setUsId(InstallationId.installationId);
        riotlog.setAction(action);
        riotlog.setActionVal(actionValue);
        riotlog.setTime(System.currentTimeMillis());
        if(note != null)
            riotlog.setNote(note);
        RiotLogManager.addLog(riotlog, getApplicationContext());
    }

    /**
     * Static handoff for the next creation of this activity. onCreate takes this value, clears it,
     * and lets it override any exhibitor restored from saved state, so one call serves exactly one
     * creation.
     */
    public static void setSharedExhibitor(Event exhibitor) {
        sharedExhibitor = exhibitor;
    }

    /**
     * The place id string must parse as an integer; any failure, including a parse
     * error, is logged and the map is not opened.
     */
    private void openMap()
    {
        try
        {
            // Logs the raw place id before parsing, so the log shows the value even when parsing
            // fails.
            Log.i("Cheese", (new StringBuilder("PLACEID:")).append(exhibitor.getPlaceId()).toString());
            // Integer.parseInt throws NumberFormatException on a non-numeric id; the catch below
            // turns that into a log line and no map is opened.
            PlacePolygon placepolygon = ActivityFacade.loadPlaceById(Integer.parseInt(exhibitor.getPlaceId()), this);
            Intent intent = new Intent(getApplicationContext(), OutdoorsMapActivity.class);
            ArrayList<PlacePolygon> arraylist = new ArrayList<PlacePolygon>();
            arraylist.add(placepolygon);
            // The map screen receives its places through this static list, not through extras, so
            // the list must be set before startActivity.
            OutdoorsMapActivity.schedaPlaces = arraylist;
            // These extras tell the map screen to show an up button that returns to fromClassName
            // and to treat the launch as coming from a single detail sheet.
            intent.putExtra("upButton", true);
            intent.putExtra("fromClassName", fromClassName);
            intent.putExtra("fromScheda", true);
            intent.putExtra("fromSchedaSingle", true);
            startActivity(intent);
        }
        catch(Exception exception)
        {
            Log.e("Cheese", (new StringBuilder("Error in opening map:")).append(exception.getMessage()).toString());
        }
    }

    /**
     * Builds a toast reading the quoted title followed by a message. For a title of Foo, the text
     * starts with "Foo" in quotes and a space. An exhibitor already marked only gets the "already"
     * message, so the to-see entry is never inserted twice from here.
     */
    private void markToSee()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("\"");
        stringbuilder.append(exhibitor.getTitle());
        stringbuilder.append("\" ");
        if(exhibitor.isChecked())
        {
            stringbuilder.append(getResources().getString(R.string.exhibitor_detail_addToSee_already));
        } else
        {
            // Stores the entry in UserStore and sets the checked flag, so a second tap takes the
            // other branch.
            UserStore.insertToSee(new ToSeeObject(1, exhibitor.getKey(), exhibitor.getTitle()), this);
            exhibitor.setChecked(true);
            stringbuilder.append(getResources().getString(R.string.exhibitor_detail_addToSee_toastMessage));
            Drawable drawable = getResources().getDrawable(R.drawable.scheda_tosee_set);
            // setCompoundDrawables uses the drawable's current bounds, so the bounds must be set
            // first. actionButtonWidth and actionButtonHeight are filled in onCreate before any
            // click can arrive.
            drawable.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
            toSeeButton.setCompoundDrawables(null, drawable, null, null);
        }
        Toast.makeText(this, stringbuilder.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Wires the notes drawer. It must run after setContentView and after the exhibitor is known,
     * because the list adapter is built from exhibitor.getNotes(). The picture slot starts with a
     * placeholder image, which onActivityResult replaces with the camera thumbnail.
     */
    private void initNotesPanel()
    {
        ((Button)findViewById(R.id.myNotesDialog_cancelNoteButton)).setOnClickListener(new ExhibitorInfoClickListener(this));
        addNoteButton = (Button)findViewById(R.id.myNotesDialog_addNoteButton);
        addNoteButton.setOnClickListener(new AddNoteClickListener(this));
        noteEditText = (EditText)findViewById(R.id.myNotesDialog_enterTextNote);
        notesList = (ListView)findViewById(R.id.myNotesDialog_noteslist);
        notesList.setAdapter(new NoteListAdapter(this, exhibitor.getNotes(), false));
        notePicture = (ImageView)findViewById(R.id.myNotesDialog_pictNote);
        notePicture.setImageResource(R.drawable.foto_exhib);
        notePicture.setOnClickListener(new ExhibitorClickListener(this));
    }

    /**
     * Fixed link used both as the share link in getContent and as the target of the picture-link
     * view in onClick.
     */
    private String getSiteUrl()
    {
        return "http://www.fair.example/";
    }

    /**
     * Builds the dialog once and caches it in vcardDialog. Because of this, the get and leave
     * button states reflect the exhibitor flags at the first opening only. The title and contact
     * text below are refreshed on every call before show.
     */
    private void showVCardDialog()
    {
        if(vcardDialog == null)
        {
            vcardDialog = new Dialog(this);
            vcardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            vcardDialog.setContentView(R.layout.vcard_exchange_dialog);
            WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams();
            // Starting from a copy of the window's current attributes keeps every value that is
            // not overridden below.
            layoutparams.copyFrom(vcardDialog.getWindow().getAttributes());
            // Without the info drawer the dialog is a fixed two-times-200dp width; otherwise it
            // fills the width.
            if(noDrawer)
                layoutparams.width = 2 * getResources().getDimensionPixelSize(R.dimen.dim_200dp);
            else
                layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // horizontalMargin is a fraction of the screen width, so 0.1F is a tenth of it.
            layoutparams.horizontalMargin = 0.1F;
            vcardDialog.getWindow().setAttributes(layoutparams);
            ((ImageButton)vcardDialog.findViewById(R.id.vcard_exchange_close)).setOnClickListener(new DismissDialogClickListener(this));
            vcardGetButton = (Button)vcardDialog.findViewById(R.id.vcard_exchange_get);
            vcardLeaveButton = (Button)vcardDialog.findViewById(R.id.vcard_exchange_leave);
            vcardCommentEdit = (EditText)vcardDialog.findViewById(R.id.vcard_exchange_comment);
            // A card already received turns the get button into plain black text on a transparent
            // background; otherwise it gets the highlighted button style.
            if(exhibitor.isCardReceived())
            {
                vcardGetButton.setText(R.string.vcard_exchange_but_alreadyget);
                vcardGetButton.setTextColor(getResources().getColor(R.color.black));
                vcardGetButton.setBackgroundResource(android.R.color.transparent);
            } else
            {
                vcardGetButton.setText(R.string.vcard_exchange_but_get);
                vcardGetButton.setTextColor(getResources().getColor(R.color.white));
                vcardGetButton.setBackgroundResource(R.drawable.distinctive_color_button_bg);
            }
            // Once a card has been left, the comment field is hidden, since there is nothing left
            // to send with it.
            if(exhibitor.isCardLeft())
            {
                vcardLeaveButton.setText(R.string.vcard_exchange_but_alreadyleft);
                vcardLeaveButton.setTextColor(getResources().getColor(R.color.black));
                vcardLeaveButton.setBackgroundResource(android.R.color.transparent);
                vcardCommentEdit.setVisibility(View.GONE);
            } else
            {
                vcardLeaveButton.setText(R.string.vcard_exchange_but_leave);
                vcardLeaveButton.setTextColor(getResources().getColor(R.color.white));
                vcardLeaveButton.setBackgroundResource(R.drawable.distinctive_color_button_bg);
                vcardCommentEdit.setVisibility(View.VISIBLE);
            }
            vcardGetButton.setOnClickListener(new ContactExchangeClickListener(this));
            vcardLeaveButton.setOnClickListener(new VCardExchangeClickListener(this));
        }
        ((TextView)vcardDialog.findViewById(R.id.vcard_exchange_name)).setText(exhibitor.getTitle());
        TextView textview = (TextView)vcardDialog.findViewById(R.id.vcard_exchange_contact);
        // Linkify.ALL makes the phone, mail and web parts tappable.
        textview.setAutoLinkMask(Linkify.ALL);
        RiotContact riotcontact = exhibitor.getContact();
        // Each contact field is added only when it is non-null, non-empty and not the literal
        // string "null". Phone and fax get a localized label. For example, address "Hall 3" and
        // phone "123" give "Hall 3", a newline, the phone label, then "123". With no address, the
        // text begins with a newline.
        StringBuffer stringbuffer = new StringBuffer();
        // Exhibitors may come without structured contact data
        if(riotcontact != null)
        {
            if(riotcontact.getAddress() != null)
                stringbuffer.append(riotcontact.getAddress());
            String phone = riotcontact.getPhone1();
            if(phone != null && phone.length() > 0 && !phone.equals("null"))
            {
                stringbuffer.append("\n");
                stringbuffer.append(getResources().getString(R.string.agenda_contactdetail_tel));
                stringbuffer.append(phone);
            }
            String fax = riotcontact.getFax();
            if(fax != null && fax.length() > 0 && !fax.equals("null"))
            {
                stringbuffer.append("\n");
                stringbuffer.append(getResources().getString(R.string.agenda_contactdetail_fax));
                stringbuffer.append(fax);
            }
            String mail = riotcontact.getMailAddr();
            if(mail != null && mail.length() > 0 && !mail.equals("null"))
            {
                stringbuffer.append("\n");
                stringbuffer.append(mail);
            }
            String webSite = riotcontact.getWebSite();
            if(webSite != null && webSite.length() > 0 && !webSite.equals("null"))
            {
                stringbuffer.append("\n");
                stringbuffer.append(webSite);
            }
        }
        textview.setText(stringbuffer.toString());
        vcardDialog.show();
    }

    private void openPhotos()
    {
        // Photos are loaded from a link, so without a network only an alert is shown and no
        // activity starts.
        if(NetworkHelper.isNetworkAvailable(this))
        {
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("objName", exhibitor.getTitle());
            intent.putExtra("link", exhibitor.getPhoto());
            startActivity(intent);
        } else
        {
            (new AlertDialog.Builder(this)).setTitle(R.string.connection_alert_title).setMessage(R.string.connection_alert_link_web_page).show();
        }
    }

    private void openWebPage()
    {
        // NetworkHelper either opens the exhibitor's web link or shows an alert.
        NetworkHelper.openLinkOrAlert(this, exhibitor.getWebLink());
    }

    final void hideKeyboard()
    {
        // noteEditText is null until initNotesPanel runs in onCreate, so the check keeps an early
        // call from failing.
        if(noteEditText != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmethodmanager.hideSoftInputFromWindow(noteEditText.getWindowToken(), 0);
        }
    }

    public void takePhoto()
    {
        // Without a camera the call does nothing. Request code 1 is the one that onActivityResult
        // handles as a photo result.
        if(CameraSupport.hasCamera(this))
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public ShareContent getContent()
    {
        Resources resources = getResources();
        // The share text is a resource string formatted with the title. The link is the fixed site
        // link and the caption is a resource string.
        StringBuilder stringbuilder = new StringBuilder(getResources().getString(R.string.exhibitor_detail_share_text, exhibitor.getTitle()));
        ShareContent sharecontent = new ShareContent();
        sharecontent.setDescription(stringbuilder.toString());
        sharecontent.setLink(getSiteUrl());
        sharecontent.setCaption(resources.getString(R.string.exhibitor_recipe_fbsharejson_where));
        sharecontent.setName(exhibitor.getTitle());
        return sharecontent;
    }

    @Override
    public String getText()
    {
        // Shorter text built from its own resource string with only the title, with no description
        // or link.
        return getResources().getString(R.string.exhibitor_detail_share_text_twitter, exhibitor.getTitle());
    }

    @Override
    public String getFullText()
    {
        // Appends a period and spaces, then the short description and the web link, each only when
        // set and not "null". For example, title Foo, description Bar and link L give the share
        // text, then ".     Bar.", then the web label, ":L.".
        StringBuilder stringbuilder = new StringBuilder(getResources().getString(R.string.exhibitor_detail_share_text, exhibitor.getTitle()));
        stringbuilder.append(".     ");
        String description = exhibitor.getShortDescription();
        if(description != null && description.length() > 0 && !description.equals("null"))
        {
            stringbuilder.append(description);
            stringbuilder.append(".");
        }
        String webSite = exhibitor.getWebLink();
        if(webSite != null && webSite.length() > 0 && !webSite.equals("null"))
            stringbuilder.append(getString(R.string.exhibitor_recipe_fbsharejson_webpres)).append(":").append(webSite).append(".");
        return stringbuilder.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request code 1 is the camera request from takePhoto. Every other request goes to the
        // superclass and then to the Facebook session, if one exists, so login or share results
        // reach it.
        switch(requestCode)
        {
        default:
            super.onActivityResult(requestCode, resultCode, intent);
            // There is no active session when Facebook was never opened.
            if(Session.getActiveSession() != null)
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, intent);
            return;

        case 1:
            switch(resultCode)
            {
            default:
                // Any camera result code other than canceled or OK ends in an
                // IllegalArgumentException.
                throw new IllegalArgumentException("ResultCode not valid");

            case RESULT_CANCELED:
                break;

            case RESULT_OK:
                Bundle bundle = intent == null ? null : intent.getExtras();
                // The camera returns its thumbnail under the "data" extra; it is kept for the note
                // and shown in the picture slot. A camera that returns no extras changes nothing.
                if(bundle == null)
                    break;
                // The thumbnail is kept in notePhoto, which stays null until a photo is taken, and
                // is also shown in the note picture slot.
                notePhoto = (Bitmap)bundle.get("data");
                notePicture.setImageBitmap(notePhoto);
                break;
            }
            break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the open panel before it leaves the screen. The rate drawer is checked
        // first, then the info drawer when the layout has one, then the note drawer. Only when
        // none is open does the activity finish.
        if(rateDrawer.isOpened())
        {
            rateDrawer.close();
        } else
        if(!noDrawer && infoDrawer.isOpened())
            infoDrawer.animateClose();
        else
        if(noteDrawer.isOpened())
        {
            noteDrawer.close();
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view)
    {
        // Each branch matches one registered view id. Ids with no branch, such as the related
        // list, are handled elsewhere.
        if(view.getId() == R.id.exhibitorDetail_goToMap)
        {
            openMap();
            // Logged right after openMap returns, even if that method only logged a parse error.
            trackEvent("to_map", null, null);
        } else
        if(view.getId() == R.id.exhibitorDetail_toSee)
        {
            markToSee();
            // Logged on every tap, also when markToSee only reports that the exhibitor was already
            // marked.
            trackEvent("must_see", null, null);
        } else
        if(view.getId() == R.id.exhibitorDetail_visitCard)
            showVCardDialog();
        else
        if(view.getId() == R.id.exhib_detail_picture_link)
            NetworkHelper.openLinkOrAlert(this, getSiteUrl());
        else
        if(view.getId() == R.id.exhibitorDetail_navButt)
        {
            // Launched from an initial selection: returns to the home activity with clear-top.
            // Launched with an up target: opens the class named in fromClassName. Otherwise it
            // behaves like back, which closes any open panel first.
            if(fromInitialSelection)
                IntentHelper.openActivityClearTop(this, "it.cheese.client.android.activity.BorsaHomeActivity");
            else
            if(fromUpButton)
                IntentHelper.openActivityByName(this, fromClassName);
            else
                onBackPressed();
        } else
        if(view.getId() == R.id.exhibitorDetail_share)
        {
            ShareHelper sharehelper = new ShareHelper(this, this);
            sharehelper.showShareDialog();
        } else
        if(view.getId() == R.id.exhib_detail_recipe_butt)
        {
            // The exhibitor reaches RecipeActivity through a static setter, together with this
            // class's name, before the activity starts. The related-origin extras are passed on
            // only when this screen was itself opened from a related list.
            RecipeActivity.setPendingExhibitor(exhibitor, getClass().getName());
            Intent intent = new Intent(this, RecipeActivity.class);
            if(openFromRelated)
            {
                intent.putExtra("openFromRelated", "yes");
                intent.putExtra("fromClassName", fromClassName);
            }
            startActivity(intent);
        } else
        if(view.getId() == R.id.exhib_detail_picture_butt)
            openPhotos();
        else
        if(view.getId() == R.id.exhib_detail_web_link)
            openWebPage();
        else
        if(view.getId() == R.id.exhibitorDetail_eventLink)
        {
            // Opens the event list filtered by this exhibitor's key and titled with its name. The
            // up button returns to this activity.
            Intent intent = new Intent(this, RiotEventListPagerActivity.class);
            intent.putExtra("searchBy", 4);
            intent.putExtra("item", exhibitor.getKey());
            intent.putExtra("name", exhibitor.getTitle());
            intent.putExtra("upButton", true);
            intent.putExtra("fromClassName", "it.cheese.client.android.activity.ExhibitorDetailActivity");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // The title feature must be requested before super.onCreate and setContentView; requesting
        // it after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.exhibitor_scheda);
        Resources resources = getResources();
        // The saved key is used to reload the exhibitor from ExhibitorFacade, because the object
        // itself is not saved. The navigation fields are restored only when a key was saved.
        if(bundle != null)
        {
            String savedKey = bundle.getString("EXHI_ID");
            if(savedKey != null)
            {
                exhibitor = ExhibitorFacade.loadExhibitor(savedKey, this);
                fromClassName = bundle.getString("FROMCLASS");
                fromUpButton = bundle.getBoolean("UPBUTTON");
            }
        }
        // A pending handoff wins over the exhibitor restored from saved state and is cleared right
        // away, so a later recreation falls back to the saved key.
        if(sharedExhibitor != null)
        {
            exhibitor = sharedExhibitor;
            sharedExhibitor = null;
        }
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            // Only the presence of this extra matters, not its value.
            if(extras.getString("openFromRelated") != null)
                openFromRelated = true;
            // A reminder id reloads the exhibitor by that id and makes the nav button return to
            // the home activity with clear-top. An "outside" extra sets the same navigation
            // without reloading. In every other case the up target comes from the extras.
            if(extras.getString("fromRemainder_id") != null)
            {
                exhibitor = ExhibitorFacade.loadExhibitor(extras.getString("fromRemainder_id"), this);
                fromUpButton = true;
                fromClassName = "it.cheese.client.android.activity.BorsaHomeActivity";
                fromInitialSelection = true;
            } else
            if(extras.getString("outside") != null)
            {
                fromUpButton = true;
                fromClassName = "it.cheese.client.android.activity.BorsaHomeActivity";
                fromInitialSelection = true;
            } else
            {
                fromUpButton = extras.getBoolean("upButton");
                if(fromUpButton)
                    fromClassName = extras.getString("fromClassName");
            }
        }
        // Runs after setContentView, because the bottom panel is looked up in the layout just set.
        super.setupBottomPanel();
        navButton = (ImageButton)findViewById(R.id.exhibitorDetail_navButt);
        navButton.setOnClickListener(this);
        if(fromUpButton)
            HtmlTextUtils.showNavUpIcon(navButton, fromClassName);
        // Bounds for the top-placed icons of the map, vcard and to-see buttons; markToSee reuses
        // them when it swaps the to-see icon.
        actionButtonWidth = resources.getDimensionPixelSize(R.dimen.exhibitor_detail_action_butt_image_width);
        actionButtonHeight = resources.getDimensionPixelSize(R.dimen.exhibitor_detail_action_butt_image_height);
        int dim2dp = (int)resources.getDimension(R.dimen.dim_2dp);
        int dim5dp = (int)resources.getDimension(R.dimen.dim_5dp);
        int recipeMargin = (int)resources.getDimension(R.dimen.dim_20dp);
        int dim10dp = (int)resources.getDimension(R.dimen.dim_10dp);
        // The title must be non-null here. Titles longer than 60 characters get the smaller
        // window-title size in pixels, so a 61-character name shrinks and a 60-character one does
        // not.
        String title = exhibitor.getTitle();
        TextView nameView = (TextView)findViewById(R.id.exhibitorDetail_name);
        if(title.length() > 60)
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.window_titles_small));
        nameView.setText(title);
        if(exhibitor.isEventOrganizer())
        {
            TextView eventLinkView = (TextView)findViewById(R.id.exhibitorDetail_eventLink);
            eventLinkView.setVisibility(View.VISIBLE);
            eventLinkView.setOnClickListener(this);
        }
        TextView shortDescriptionView = (TextView)findViewById(R.id.exhibitorDetail_shortDescr);
        String shortDescription = exhibitor.getShortDescription();
        // A description that is null, the literal "null" or only blanks hides the view instead of
        // leaving an empty line.
        if(shortDescription == null || shortDescription.equals("null") || shortDescription.trim().length() == 0)
            shortDescriptionView.setVisibility(View.GONE);
        else
        {
            shortDescriptionView.setVisibility(View.VISIBLE);
            shortDescriptionView.setText(exhibitor.getShortDescription());
        }
        ratingBar = (RatingBar)findViewById(R.id.exhibitorDetail_rate);
        ratingBar.setRating(exhibitor.getRating());
        rateNumView = (TextView)findViewById(R.id.exhibitorDetail_rateNum);
        // The count is boxed into the formatted rating-count string next to the rating bar.
        rateNumView.setText(resources.getString(R.string.exhibitor_detail_numRates, Integer.valueOf(exhibitor.getCount())));
        LinearLayout linearlayout = (LinearLayout)findViewById(R.id.exhibitorDetail_scrollInfo);
        // The photo and recipe row is built only for kind "006" and only when at least one
        // of the two exists.
        if(exhibitor.getKindId().equals("006") && (exhibitor.getRecipe() != null || exhibitor.getPhoto() != null))
        {
            // The photo and recipe icons get their own bounds, separate from the action-button
            // bounds.
            int iconWidth = (int)resources.getDimension(R.dimen.exhibitor_detail_recipphoto_butt_image_width);
            int iconHeight = (int)resources.getDimension(R.dimen.exhibitor_detail_recipphoto_butt_image_height);
            LinearLayout buttonRow = new LinearLayout(this);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            if(exhibitor.getPhoto() != null)
            {
                TextView picturesButton = new TextView(this);
                picturesButton.setGravity(Gravity.CENTER);
                picturesButton.setText(R.string.exhibitor_detail_button_pictures);
                picturesButton.setId(R.id.exhib_detail_picture_butt);
                picturesButton.setTextColor(resources.getColor(R.color.exhibitor_detail_photo_text));
                Drawable picturesIcon = getResources().getDrawable(R.drawable.foto_exhib);
                picturesIcon.setBounds(0, 0, iconWidth, iconHeight);
                picturesButton.setCompoundDrawables(null, picturesIcon, null, null);
                picturesButton.setOnClickListener(this);
                buttonRow.addView(picturesButton);
                // Layout params are read back after addView, which is when the row has given the
                // child its LinearLayout params.
                LinearLayout.LayoutParams picturesParams = (LinearLayout.LayoutParams)picturesButton.getLayoutParams();
                picturesParams.setMargins(0, 0, 0, 0);
                picturesParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                picturesParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                picturesButton.setLayoutParams(picturesParams);
            } else
            {
                // With no pictures button, the recipe button gets no left margin, so it is not
                // pushed away from a neighbor that is missing.
                recipeMargin = 0;
            }
            if(exhibitor.getRecipe() != null)
            {
                TextView recipeButton = new TextView(this);
                recipeButton.setGravity(Gravity.CENTER);
                recipeButton.setId(R.id.exhib_detail_recipe_butt);
                recipeButton.setText(R.string.exhibitor_detail_button_recipe);
                recipeButton.setTextColor(resources.getColor(R.color.exhibitor_detail_recipe_text));
                Drawable recipeIcon = resources.getDrawable(R.drawable.recipe_but);
                recipeIcon.setBounds(0, 0, iconWidth, iconHeight);
                recipeButton.setCompoundDrawables(null, recipeIcon, null, null);
                recipeButton.setOnClickListener(this);
                buttonRow.addView(recipeButton);
                LinearLayout.LayoutParams recipeParams = (LinearLayout.LayoutParams)recipeButton.getLayoutParams();
                recipeParams.setMargins(recipeMargin, 0, 0, 0);
                recipeParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                recipeParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                recipeButton.setLayoutParams(recipeParams);
            }
            // Every view here is added at getChildCount(), that is, at the end. The order of these
            // blocks therefore sets the display order: button row, description, location, then the
            // contact lines.
            linearlayout.addView(buttonRow, linearlayout.getChildCount());
            LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonRowParams.setMargins(0, dim2dp, 0, dim5dp);
            buttonRowParams.gravity = Gravity.CENTER;
            buttonRow.setLayoutParams(buttonRowParams);
            buttonRow.setGravity(Gravity.CENTER);
        }
        String description = exhibitor.getDescription();
        if(description != null && !description.equals("null") && description.trim().length() > 0)
        {
            TextView descriptionView = new TextView(this);
            descriptionView.setId(R.id.exhib_detail_description);
            // The trimmed description has its paragraph tag stripped before Html.fromHtml renders
            // it. SPANNABLE keeps the parsed spans editable.
            descriptionView.setText(Html.fromHtml(HtmlTextUtils.stripParagraphTag(description.trim())), TextView.BufferType.SPANNABLE);
            descriptionView.setTextColor(getResources().getColor(R.color.exhibitor_detail_description_text));
            linearlayout.addView(descriptionView, linearlayout.getChildCount());
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.pagedetail_textsize));
            LinearLayout.LayoutParams descriptionParams = (LinearLayout.LayoutParams)descriptionView.getLayoutParams();
            descriptionParams.setMargins(0, dim5dp, AppConfig.dim10dp, 0);
            descriptionView.setLayoutParams(descriptionParams);
        }
        // Place name and area, each only when present; with neither the location row is not added.
        String location = exhibitor.getAddress() == null || exhibitor.getAddress().equals("null") ? "" : exhibitor.getAddress();
        if(exhibitor.getWebsite() != null && !exhibitor.getWebsite().equals("null") && exhibitor.getWebsite().trim().length() > 0)
            location = location.trim().length() > 0 ? location + " - " + exhibitor.getWebsite() : exhibitor.getWebsite();
        if(location != null && location.trim().length() > 0)
        {
            TextView locationView = new TextView(this);
            // Pixel units, since getDimension already returns pixels.
            locationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.pagedetail_textsize));
            locationView.setId(R.id.exhib_detail_loc);
            // Newlines become line-break tags because Html.fromHtml would otherwise collapse them
            // into spaces.
            locationView.setText(Html.fromHtml(resources.getString(R.string.exhibitor_detail_location, location.replace("\n", "<br>"))), TextView.BufferType.SPANNABLE);
            locationView.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
            linearlayout.addView(locationView, linearlayout.getChildCount());
            LinearLayout.LayoutParams locationParams = (LinearLayout.LayoutParams)locationView.getLayoutParams();
            locationParams.setMargins(0, AppConfig.dim10dp, 0, 0);
            locationView.setLayoutParams(locationParams);
        }
        // Structured contact data wins. Only when there is none is the plain phone text shown as
        // one block.
        if(exhibitor.getContact() != null)
        {
            String address = exhibitor.getContact().getAddress();
            if(address != null && address.length() > 0 && !address.equals("null"))
            {
            TextView addressView = new TextView(this);
            // Each contact line uses the Linkify mask for its own kind of data, so only addresses,
            // numbers, mail or web links become tappable in their own line.
            addressView.setAutoLinkMask(Linkify.MAP_ADDRESSES);
            addressView.setText(Html.fromHtml(String.format(resources.getString(R.string.exhibitor_detail_contact_ec_addr), address)), TextView.BufferType.SPANNABLE);
            addressView.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
            addressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.pagedetail_textsize));
            linearlayout.addView(addressView, linearlayout.getChildCount());
            LinearLayout.LayoutParams addressParams = (LinearLayout.LayoutParams)addressView.getLayoutParams();
            addressParams.setMargins(0, dim10dp, dim5dp, 0);
            addressView.setLayoutParams(addressParams);
            }
            String phone = exhibitor.getContact().getPhone1();
            if(phone != null && phone.length() > 0 && !phone.equals("null"))
            {
                TextView phoneView = new TextView(this);
                phoneView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                phoneView.setText(Html.fromHtml(String.format(resources.getString(R.string.exhibitor_detail_contact_ec_tel), phone)), TextView.BufferType.SPANNABLE);
                phoneView.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
                phoneView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.pagedetail_textsize));
                linearlayout.addView(phoneView, linearlayout.getChildCount());
                LinearLayout.LayoutParams phoneParams = (LinearLayout.LayoutParams)phoneView.getLayoutParams();
                phoneParams.setMargins(0, 0, 0, 0);
                phoneView.setLayoutParams(phoneParams);
            }
            String fax = exhibitor.getContact().getFax();
            if(fax != null && fax.length() > 0 && !fax.equals("null"))
            {
                TextView faxView = new TextView(this);
                faxView.setText(Html.fromHtml(String.format(resources.getString(R.string.exhibitor_detail_contact_ec_fax), fax)), TextView.BufferType.SPANNABLE);
                faxView.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
                faxView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.pagedetail_textsize));
                linearlayout.addView(faxView, linearlayout.getChildCount());
                LinearLayout.LayoutParams faxParams = (LinearLayout.LayoutParams)faxView.getLayoutParams();
                faxParams.setMargins(0, 0, dim5dp, 0);
                faxView.setLayoutParams(faxParams);
            }
            String mail = exhibitor.getContact().getMailAddr();
            if(mail != null && mail.length() > 0 && !mail.equals("null"))
            {
                TextView mailView = new TextView(this);
                mailView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);
                mailView.setText(Html.fromHtml(String.format(resources.getString(R.string.exhibitor_detail_contact_ec_email), mail)), TextView.BufferType.SPANNABLE);
                mailView.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
                mailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.pagedetail_textsize));
                linearlayout.addView(mailView, linearlayout.getChildCount());
                LinearLayout.LayoutParams mailParams = (LinearLayout.LayoutParams)mailView.getLayoutParams();
                mailParams.setMargins(0, 0, dim5dp, 0);
                mailView.setLayoutParams(mailParams);
            }
            String webSite = exhibitor.getContact().getWebSite();
            if(webSite != null && webSite.length() > 0 && !webSite.equals("null"))
            {
                TextView webSiteView = new TextView(this);
                webSiteView.setAutoLinkMask(Linkify.WEB_URLS);
                // A leading space is prepended to the formatted web line before HTML parsing.
                webSiteView.setText(Html.fromHtml(" ".concat(String.format(resources.getString(R.string.exhibitor_detail_contact_ec_web), webSite))), TextView.BufferType.SPANNABLE);
                webSiteView.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
                webSiteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.pagedetail_textsize));
                linearlayout.addView(webSiteView, linearlayout.getChildCount());
                LinearLayout.LayoutParams webSiteParams = (LinearLayout.LayoutParams)webSiteView.getLayoutParams();
                webSiteParams.setMargins(0, AppConfig.dim10dp, dim5dp, dim10dp);
                webSiteView.setLayoutParams(webSiteParams);
            }
        } else
        if(exhibitor.getPhone() != null)
            try
            {
                // Any failure while building this block is logged, and the fallback contact view
                // is simply left out.
                TextView contactView = new TextView(this);
                contactView.setAutoLinkMask(Linkify.ALL);
                contactView.setId(R.id.exhib_detail_contact);
                // cleanText runs before newlines are turned into line breaks, so the breaks it
                // leaves are kept in the HTML.
                String contactText = HtmlTextUtils.cleanText(exhibitor.getPhone()).replace("\n", "<br>");
                contactView.setText(Html.fromHtml(String.format(resources.getString(R.string.exhibitor_detail_contact), contactText)), TextView.BufferType.SPANNABLE);
                contactView.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
                contactView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.pagedetail_textsize));
                linearlayout.addView(contactView, linearlayout.getChildCount());
                LinearLayout.LayoutParams contactParams = (LinearLayout.LayoutParams)contactView.getLayoutParams();
                contactParams.setMargins(0, dim5dp, dim5dp, dim5dp);
                contactView.setLayoutParams(contactParams);
            }
            catch(Exception exception)
            {
                Log.i("Cheese", (new StringBuilder("ExhibitorDetailActivity - error in parsing contact info ")).append(exception.getMessage()).toString());
            }
        noteDrawer = (MultiDirectionSlidingDrawer)findViewById(R.id.exhibitorDetail_sliderNote);
        rateDrawer = (MultiDirectionSlidingDrawer)findViewById(R.id.exhibitorDetail_sliderRate);
        infoDrawer = (SlidingDrawer)findViewById(R.id.slidingDrawerExhibitor);
        // The info drawer exists only in some layouts. Its absence sets noDrawer, which skips its
        // listener, skips it in onBackPressed and changes the vcard dialog width. Layouts that
        // have it are locked to portrait.
        noDrawer = infoDrawer == null;
        if(!noDrawer)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        noteDrawer.setOnDrawerScrollListener(new ExhibitorOverlayListener(this));
        if(!noDrawer)
            infoDrawer.setOnDrawerScrollListener(new DrawerScrollListener(this));
        rateDrawer.setOnDrawerScrollListener(new ExhibitorPanelListener(this));
        RatingBar ratingbar = (RatingBar)findViewById(R.id.rateExhibContent);
        // The rating drawer shows the exhibitor's score, while the header bar above shows its
        // rating; the listener handles changes made by the user.
        ratingbar.setRating(exhibitor.getScore());
        ratingbar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        Button mapButton = (Button)findViewById(R.id.exhibitorDetail_goToMap);
        // The place id is parsed in openMap; with none the map button is hidden.
        if(exhibitor.getPlaceId() == null || exhibitor.getPlaceId().equals("null"))
        {
            mapButton.setVisibility(View.GONE);
        } else
        {
            Drawable mapIcon = getResources().getDrawable(R.drawable.scheda_map);
            mapIcon.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
            mapButton.setCompoundDrawables(null, mapIcon, null, null);
            mapButton.setOnClickListener(this);
        }
        visitCardButton = (Button)findViewById(R.id.exhibitorDetail_visitCard);
        Drawable drawable = resources.getDrawable(R.drawable.scheda_vcard);
        drawable.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
        visitCardButton.setCompoundDrawables(null, drawable, null, null);
        visitCardButton.setOnClickListener(this);
        toSeeButton = (Button)findViewById(R.id.exhibitorDetail_toSee);
        Drawable toSeeIcon;
        // The icon reflects the stored checked flag at creation; markToSee swaps it when the flag
        // changes.
        if(exhibitor.isChecked())
            toSeeIcon = resources.getDrawable(R.drawable.scheda_tosee_set);
        else
            toSeeIcon = resources.getDrawable(R.drawable.scheda_tosee);
        toSeeIcon.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
        toSeeButton.setCompoundDrawables(null, toSeeIcon, null, null);
        toSeeButton.setOnClickListener(this);
        ImageButton shareButton = (ImageButton)findViewById(R.id.exhibitorDetail_share);
        shareButton.setOnClickListener(this);
        findViewById(R.id.exhib_detail_picture_link).setOnClickListener(this);
        // The exhibitor's own web link (LINK column) is offered only when it has one.
        String webLink = exhibitor.getWebLink();
        // A blank, null or "null" link hides the view, so openWebPage is only reached with a
        // non-blank link.
        if(webLink != null && webLink.trim().length() > 0 && !webLink.equals("null"))
            findViewById(R.id.exhib_detail_web_link).setOnClickListener(this);
        else
            findViewById(R.id.exhib_detail_web_link).setVisibility(View.GONE);
        findViewById(R.id.sliderExhibContent).setBackgroundResource(R.drawable.exhibitor_detail_related_bk);
        // Runs after the exhibitor and layout are in place, because the notes adapter reads
        // exhibitor.getNotes().
        initNotesPanel();
        ((TextView)findViewById(R.id.relatedObj_title)).setBackgroundResource(R.color.exhibitor_color);
        ((TextView)findViewById(R.id.relatedObj_title)).setText(R.string.exhibitor_detail_related_event_title);
        // The related entries are loaded from the database synchronously on the main thread during
        // onCreate.
        final RelatedObjectAdapter relatedAdapter = new RelatedObjectAdapter(this,
                DatabaseManager.getInstance(this).loadRelated(exhibitor.getKey(), 1, 0), 0);
        ListView relatedList = (ListView)findViewById(R.id.exhibitorDetail_relatedList);
        relatedList.setAdapter(relatedAdapter);
        relatedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped related item opens the event detail by its label, marked as coming from
                // "related" with this class as the return target.
                IntentHelper.openRiotEventDetail(relatedAdapter.getItem(position).getLabel(), ExhibitorDetailActivity.this,
                        "related", ExhibitorDetailActivity.class.getName());
            }
        });
        (new RatingLoadTask(this)).execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        // Only the exhibitor's key and the two up-navigation fields are saved. openFromRelated and
        // fromInitialSelection are not saved, so after recreation they keep their default values.
        super.onSaveInstanceState(bundle);
        bundle.putString("EXHI_ID", exhibitor.getKey());
        bundle.putString("FROMCLASS", fromClassName);
        bundle.putBoolean("UPBUTTON", fromUpButton);
    }

    // Exhibitor handed over by the caller before this activity is started
    private static Event sharedExhibitor;
    private Button addNoteButton;
    /**
     * Pixel bounds for the action-button icons, set in onCreate and reused by markToSee.
     */
    int actionButtonHeight;
    int actionButtonWidth;
    /**
     * The exhibitor shown. It is resolved in onCreate and read by every action method, so it must
     * be set before any of them runs.
     */
    Event exhibitor;
    /**
     * Set only for reminder or outside launches; it makes the nav button return to the home
     * activity with clear-top.
     */
    private boolean fromInitialSelection;
    boolean openFromRelated = false;
    MultiDirectionSlidingDrawer rateDrawer;
    MultiDirectionSlidingDrawer noteDrawer;
    EditText noteEditText;
    /**
     * Camera thumbnail for a note. It stays null until a RESULT_OK photo with extras arrives.
     */
    Bitmap notePhoto = null;
    ImageView notePicture;
    ListView notesList;
    RatingBar ratingBar = null;
    RelatedObjectAdapter vcardAdapter = null;
    Button vcardGetButton;
    Button vcardLeaveButton = null;
    /**
     * Built lazily on the first showVCardDialog call and reused afterwards.
     */
    Dialog vcardDialog = null;
    private Button visitCardButton;
    private Button toSeeButton;
    private ImageButton navButton;
    RelatedObjectAdapter noteAdapter = null;
    /**
     * True when the layout has no info drawer; infoDrawer must not be used while this is set.
     */
    boolean noDrawer;
    EditText vcardCommentEdit = null;
    TextView rateNumView = null;
    boolean fromUpButton = false;
    /**
     * Class name that the up button and child screens return to. It is null unless extras or saved
     * state provide it.
     */
    String fromClassName = null;
    SlidingDrawer infoDrawer;
}
