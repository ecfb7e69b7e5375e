package it.cheese.client.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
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

public class ExhibitorDetailActivity extends BottomPanelActivity implements View.OnClickListener, ShareSource {

    /**
     * Marks the card as left locally, sends it asynchronously and logs the action; the record
     * fields carry the installation id, exhibitor key and title.
     */
    void sendVCard(String s)
    {
        exhibitor.setLiked(true);
        RiotRecord riotrecord = new RiotRecord();
        riotrecord.setLabel(InstallationId.installationId);
        riotrecord.setText(exhibitor.getKey());
        riotrecord.setCount(1);
        riotrecord.setUrl(exhibitor.getTitle());
        riotrecord.setTimestamp(System.currentTimeMillis());
        riotrecord.setPath(s);
        VcLeftManager.sendVcLeftAsync(riotrecord, this);
        saveNote("vcard_put", null, null);
    }

    /**
     * Records a user action on this exhibitor in the local log; the note is set only when given.
     */
    final void saveNote(String s, String s1, String s2)
    {
        RiotLog riotlog = new RiotLog();
        riotlog.setActionCode(1);
        riotlog.setObjId(exhibitor.getKey());
        riotlog.setUsId(InstallationId.installationId);
        riotlog.setAction(s);
        riotlog.setActionVal(s1);
        riotlog.setTime(System.currentTimeMillis());
        if(s2 != null)
            riotlog.setNote(s2);
        RiotLogManager.addLog(riotlog, getApplicationContext());
    }

    public static void setSharedExhibitor(Event exhibitor) {
        sharedExhibitor = exhibitor;
    }

    /**
     * The organizer string must parse as an integer place id; any failure, including a parse
     * error, is logged and the map is not opened.
     */
    private void openMap()
    {
        try
        {
            Log.i("Cheese", (new StringBuilder("PLACEID:")).append(exhibitor.getOrganizer()).toString());
            PlacePolygon placepolygon = ActivityFacade.loadActivity(Integer.parseInt(exhibitor.getOrganizer()), this);
            Intent intent = new Intent(getApplicationContext(), OutdoorsMapActivity.class);
            ArrayList<PlacePolygon> arraylist = new ArrayList<PlacePolygon>();
            arraylist.add(placepolygon);
            // The place list is passed through a static field rather than the intent, so it must
            // be set before startActivity.
            OutdoorsMapActivity.schedaPlaces = arraylist;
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
     * Adding is one-way: an already checked exhibitor only gets the "already" message and nothing
     * is saved again.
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
            UserStore.saveSummary(new ToSeeObject(1, exhibitor.getKey(), exhibitor.getTitle()), this);
            exhibitor.setChecked(true);
            stringbuilder.append(getResources().getString(R.string.exhibitor_detail_addToSee_toastMessage));
            Drawable drawable = getResources().getDrawable(R.drawable.scheda_tosee_set);
            // Bounds must be set explicitly because setCompoundDrawables does not size drawables
            // itself.
            drawable.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
            toSeeButton.setCompoundDrawables(null, drawable, null, null);
        }
        Toast.makeText(this, stringbuilder.toString(), Toast.LENGTH_LONG).show();
    }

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

    private String getSiteUrl()
    {
        return "http://www.fair.example/";
    }

    /**
     * The dialog and its button states are built once; later calls reuse them and only refresh the
     * name and contact text.
     */
    private void showVCardDialog()
    {
        if(vcardDialog == null)
        {
            vcardDialog = new Dialog(this);
            vcardDialog.requestWindowFeature(1);
            vcardDialog.setContentView(R.layout.vcard_exchange_dialog);
            android.view.WindowManager.LayoutParams layoutparams = new android.view.WindowManager.LayoutParams();
            layoutparams.copyFrom(vcardDialog.getWindow().getAttributes());
            // Without the info drawer the dialog is a fixed two-times-200dp width; otherwise it
            // fills the width (-1 is MATCH_PARENT, -2 WRAP_CONTENT).
            if(noDrawer)
                layoutparams.width = 2 * getResources().getDimensionPixelSize(R.dimen.dim_200dp);
            else
                layoutparams.width = -1;
            layoutparams.height = -2;
            layoutparams.horizontalMargin = 0.1F;
            vcardDialog.getWindow().setAttributes(layoutparams);
            ((ImageButton)vcardDialog.findViewById(R.id.vcard_exchange_close)).setOnClickListener(new DismissDialogClickListener(this));
            vcardGetButton = (Button)vcardDialog.findViewById(R.id.vcard_exchange_get);
            vcardLeaveButton = (Button)vcardDialog.findViewById(R.id.vcard_exchange_leave);
            vcardCommentEdit = (EditText)vcardDialog.findViewById(R.id.vcard_exchange_comment);
            // The get and leave buttons turn into plain "already" labels once that exchange has
            // happened; the comment box hides once the card was left.
            if(exhibitor.isPublished())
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
            if(exhibitor.isLiked())
            {
                vcardLeaveButton.setText(R.string.vcard_exchange_but_alreadyleft);
                vcardLeaveButton.setTextColor(getResources().getColor(R.color.black));
                vcardLeaveButton.setBackgroundResource(android.R.color.transparent);
                vcardCommentEdit.setVisibility(8);
            } else
            {
                vcardLeaveButton.setText(R.string.vcard_exchange_but_leave);
                vcardLeaveButton.setTextColor(getResources().getColor(R.color.white));
                vcardLeaveButton.setBackgroundResource(R.drawable.distinctive_color_button_bg);
                vcardCommentEdit.setVisibility(0);
            }
            vcardGetButton.setOnClickListener(new ContactExchangeClickListener(this));
            vcardLeaveButton.setOnClickListener(new VCardExchangeClickListener(this));
        }
        ((TextView)vcardDialog.findViewById(R.id.vcard_exchange_name)).setText(exhibitor.getTitle());
        TextView textview = (TextView)vcardDialog.findViewById(R.id.vcard_exchange_contact);
        // Mask 15 links web addresses, emails, phone numbers and map addresses together.
        textview.setAutoLinkMask(15);
        RiotContact riotcontact = exhibitor.getContact();
        StringBuffer stringbuffer = new StringBuffer();
        // Exhibitors may come without structured contact data
        if(riotcontact != null)
        {
            if(riotcontact.getAddress() != null)
                stringbuffer.append(riotcontact.getAddress());
            String s = riotcontact.getPhone1();
            if(s != null && s.length() > 0 && !s.equals("null"))
            {
                stringbuffer.append("\n");
                stringbuffer.append(getResources().getString(R.string.agenda_contactdetail_tel));
                stringbuffer.append(s);
            }
            String s1 = riotcontact.getFax();
            if(s1 != null && s1.length() > 0 && !s1.equals("null"))
            {
                stringbuffer.append("\n");
                stringbuffer.append(getResources().getString(R.string.agenda_contactdetail_fax));
                stringbuffer.append(s1);
            }
            String s2 = riotcontact.getMailAddr();
            if(s2 != null && s2.length() > 0 && !s2.equals("null"))
            {
                stringbuffer.append("\n");
                stringbuffer.append(s2);
            }
            String s3 = riotcontact.getWebSite();
            if(s3 != null && s3.length() > 0 && !s3.equals("null"))
            {
                stringbuffer.append("\n");
                stringbuffer.append(s3);
            }
        }
        textview.setText(stringbuffer.toString());
        vcardDialog.show();
    }

    private void openPhotos()
    {
        // Photos are shown only with a network connection; otherwise an alert explains why nothing
        // opens.
        if(NetworkHelper.isNetworkAvailable(this))
        {
            Intent intent = new Intent(this, it.cheese.client.android.activity.PhotoActivity.class);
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
        NetworkHelper.openLinkOrAlert(this, exhibitor.getEmail());
    }

    /**
     * Safe to call before the notes panel exists, since it does nothing while the edit text is
     * null.
     */
    final void hideKeyboard()
    {
        if(noteEditText != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
            inputmethodmanager.hideSoftInputFromWindow(noteEditText.getWindowToken(), 0);
        }
    }

    public void takePhoto()
    {
        // Devices without a camera simply ignore the request; request code 1 is matched in
        // onActivityResult.
        if(CameraSupport.hasCamera(this))
        {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public ShareContent getContent()
    {
        Resources resources = getResources();
        StringBuilder stringbuilder = new StringBuilder(getResources().getString(R.string.exhibitor_detail_share_text, new Object[] {
            exhibitor.getTitle()
        }));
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
        return getResources().getString(R.string.exhibitor_detail_share_text_twitter, new Object[] {
            exhibitor.getTitle()
        });
    }

    @Override
    public String getLink()
    {
        StringBuilder stringbuilder = new StringBuilder(getResources().getString(R.string.exhibitor_detail_share_text, new Object[] {
            exhibitor.getTitle()
        }));
        // The share text is the title sentence, then the description and web address each only
        // when present and not the literal "null".
        stringbuilder.append(".     ");
        String s = exhibitor.getDescription();
        if(s != null && s.length() > 0 && !s.equals("null"))
        {
            stringbuilder.append(s);
            stringbuilder.append(".");
        }
        String s1 = exhibitor.getEmail();
        if(s1 != null && s1.length() > 0 && !s1.equals("null"))
            stringbuilder.append(getString(R.string.exhibitor_recipe_fbsharejson_webpres)).append(":").append(s1).append(".");
        return stringbuilder.toString();
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        // Request code 1 is the camera; every other code goes to the superclass and then to the
        // active Facebook session.
        switch(i)
        {
        default:
            super.onActivityResult(i, j, intent);
            // There is no active session when Facebook was never opened.
            if(Session.getActiveSession() != null)
                Session.getActiveSession().onActivityResult(this, i, j, intent);
            return;

        case 1:
            switch(j)
            {
            default:
                // Only RESULT_CANCELED (0) and RESULT_OK (-1) are accepted from the camera; any
                // other code throws.
                throw new IllegalArgumentException("ResultCode not valid");

            case 0:
                break;

            case -1:
                Bundle bundle = intent == null ? null : intent.getExtras();
                // The camera returns its thumbnail under the "data" extra; it is kept for the note
                // and shown in the picture slot. A camera that returns no extras changes nothing.
                if(bundle == null)
                    break;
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
        // Back closes the open drawer first, rate before info before notes, and leaves the screen
        // only when all are closed.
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
        if(view.getId() == R.id.exhibitorDetail_goToMap)
        {
            openMap();
            saveNote("to_map", null, null);
        } else
        if(view.getId() == R.id.exhibitorDetail_toSee)
        {
            markToSee();
            saveNote("must_see", null, null);
        } else
        if(view.getId() == R.id.exhibitorDetail_visitCard)
            showVCardDialog();
        else
        if(view.getId() == R.id.exhib_detail_picture_link)
            NetworkHelper.openLinkOrAlert(this, getSiteUrl());
        else
        if(view.getId() == R.id.exhibitorDetail_navButt)
        {
            // The nav button goes to the initial selection with a cleared stack, or to the
            // recorded caller, or acts as back.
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
            // The exhibitor is handed to the recipe screen statically before it is started.
            RecipeActivity.setPendingExhibitor(exhibitor, getClass().getName());
            Intent intent = new Intent(this, it.cheese.client.android.activity.RecipeActivity.class);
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
            Intent intent = new Intent(this, it.cheese.client.android.activity.RiotEventListPagerActivity.class);
            intent.putExtra("searchBy", 4);
            intent.putExtra("item", exhibitor.getKey());
            intent.putExtra("name", exhibitor.getTitle());
            intent.putExtra("upButton", true);
            // The event list is told to come back here through its up button.
            intent.putExtra("fromClassName", "it.cheese.client.android.activity.ExhibitorDetailActivity");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // The title feature must be requested before super.onCreate and setContentView; requesting
        // it after content is set throws. Feature 1 is Window.FEATURE_NO_TITLE.
        requestWindowFeature(1);
        super.onCreate(bundle);
        setContentView(R.layout.exhibitor_scheda);
        Resources resources = getResources();
        // After a process restart the exhibitor is reloaded by key from the saved state, together
        // with the navigation origin written in onSaveInstanceState.
        if(bundle != null)
        {
            String s = bundle.getString("EXHI_ID");
            if(s != null)
            {
                exhibitor = ExhibitorFacade.loadExhibitor(s, this);
                fromClassName = bundle.getString("FROMCLASS");
                fromUpButton = bundle.getBoolean("UPBUTTON");
            }
        }
        // A statically handed-over exhibitor wins over the one restored from the saved bundle, and
        // the field is cleared so it is applied to one activity only.
        if(sharedExhibitor != null)
        {
            exhibitor = sharedExhibitor;
            sharedExhibitor = null;
        }
        Bundle bundle1 = getIntent().getExtras();
        if(bundle1 != null)
        {
            if(bundle1.getString("openFromRelated") != null)
                openFromRelated = true;
            // A reminder launch loads the exhibitor itself and forces the nav button back to the
            // initial selection screen, overriding any up-button extras.
            if(bundle1.getString("fromRemainder_id") != null)
            {
                exhibitor = ExhibitorFacade.loadExhibitor(bundle1.getString("fromRemainder_id"), this);
                fromUpButton = true;
                fromClassName = "it.cheese.client.android.activity.BorsaHomeActivity";
                fromInitialSelection = true;
            } else
            if(bundle1.getString("outside") != null)
            {
                fromUpButton = true;
                fromClassName = "it.cheese.client.android.activity.BorsaHomeActivity";
                fromInitialSelection = true;
            } else
            {
                // With no special source, the caller's class is taken only when the up-button flag
                // is set, so fromClassName stays as restored or null otherwise.
                fromUpButton = bundle1.getBoolean("upButton");
                if(fromUpButton)
                    fromClassName = bundle1.getString("fromClassName");
            }
        }
        super.setupBottomPanel();
        navButton = (ImageButton)findViewById(R.id.exhibitorDetail_navButt);
        navButton.setOnClickListener(this);
        if(fromUpButton)
            HtmlTextUtils.setNavButtonDefault(navButton, fromClassName);
        actionButtonWidth = resources.getDimensionPixelSize(R.dimen.exhibitor_detail_action_butt_image_width);
        actionButtonHeight = resources.getDimensionPixelSize(R.dimen.exhibitor_detail_action_butt_image_height);
        int i = (int)resources.getDimension(R.dimen.dim_2dp);
        int j = (int)resources.getDimension(R.dimen.dim_5dp);
        int k = (int)resources.getDimension(R.dimen.dim_20dp);
        int i1 = (int)resources.getDimension(R.dimen.dim_10dp);
        // From here on the exhibitor is assumed non-null; a launch with neither saved state,
        // shared exhibitor nor reminder id fails here.
        String s1 = exhibitor.getTitle();
        TextView textview = (TextView)findViewById(R.id.exhibitorDetail_name);
        // Titles longer than 60 characters drop to the smaller title size so they fit the header.
        if(s1.length() > 60)
            textview.setTextSize(0, resources.getDimension(R.dimen.window_titles_small));
        textview.setText(s1);
        if(exhibitor.isVisible())
        {
            TextView textview1 = (TextView)findViewById(R.id.exhibitorDetail_eventLink);
            textview1.setVisibility(0);
            textview1.setOnClickListener(this);
        }
        TextView textview2 = (TextView)findViewById(R.id.exhibitorDetail_shortDescr);
        String s2 = exhibitor.getDescription();
        if(s2 == null || s2.equals("null") || s2.trim().length() == 0)
            textview2.setVisibility(8);
        else
        {
            textview2.setVisibility(0);
            textview2.setText(exhibitor.getDescription());
        }
        ratingBar = (RatingBar)findViewById(R.id.exhibitorDetail_rate);
        ratingBar.setRating(exhibitor.getRating());
        rateNumView = (TextView)findViewById(R.id.exhibitorDetail_rateNum);
        rateNumView.setText(resources.getString(R.string.exhibitor_detail_numRates, new Object[] {
            Integer.valueOf(exhibitor.getCount())
        }));
        LinearLayout linearlayout = (LinearLayout)findViewById(R.id.exhibitorDetail_scrollInfo);
        // The photo and recipe row is built only for start time "006" and only when at least one
        // of the two exists.
        if(exhibitor.getStartTime().equals("006") && (exhibitor.getRecipe() != null || exhibitor.getPhoto() != null))
        {
            int k1 = (int)resources.getDimension(R.dimen.exhibitor_detail_recipphoto_butt_image_width);
            int l1 = (int)resources.getDimension(R.dimen.exhibitor_detail_recipphoto_butt_image_height);
            LinearLayout linearlayout1 = new LinearLayout(this);
            linearlayout1.setOrientation(0);
            if(exhibitor.getPhoto() != null)
            {
                TextView textview7 = new TextView(this);
                textview7.setGravity(17);
                textview7.setText(R.string.exhibitor_detail_button_pictures);
                textview7.setId(R.id.exhib_detail_picture_butt);
                textview7.setTextColor(resources.getColor(R.color.exhibitor_detail_photo_text));
                Drawable drawable6 = getResources().getDrawable(R.drawable.foto_exhib);
                drawable6.setBounds(0, 0, k1, l1);
                textview7.setCompoundDrawables(null, drawable6, null, null);
                textview7.setOnClickListener(this);
                linearlayout1.addView(textview7);
                android.widget.LinearLayout.LayoutParams linearlayoutparams = (android.widget.LinearLayout.LayoutParams)textview7.getLayoutParams();
                linearlayoutparams.setMargins(0, 0, 0, 0);
                linearlayoutparams.width = -2;
                linearlayoutparams.height = -2;
                textview7.setLayoutParams(linearlayoutparams);
            } else
            {
                // With no photo button, the recipe button gets no left margin, so a lone recipe
                // button sits centred.
                k = 0;
            }
            if(exhibitor.getRecipe() != null)
            {
                TextView textview8 = new TextView(this);
                textview8.setGravity(17);
                textview8.setId(R.id.exhib_detail_recipe_butt);
                textview8.setText(R.string.exhibitor_detail_button_recipe);
                textview8.setTextColor(resources.getColor(R.color.exhibitor_detail_recipe_text));
                Drawable drawable7 = resources.getDrawable(R.drawable.recipe_but);
                drawable7.setBounds(0, 0, k1, l1);
                textview8.setCompoundDrawables(null, drawable7, null, null);
                textview8.setOnClickListener(this);
                linearlayout1.addView(textview8);
                android.widget.LinearLayout.LayoutParams linearlayoutparams1 = (android.widget.LinearLayout.LayoutParams)textview8.getLayoutParams();
                linearlayoutparams1.setMargins(k, 0, 0, 0);
                linearlayoutparams1.width = -2;
                linearlayoutparams1.height = -2;
                textview8.setLayoutParams(linearlayoutparams1);
            }
            // Each block is appended at the current child count, so the order of the blocks below
            // is the order shown on screen.
            linearlayout.addView(linearlayout1, linearlayout.getChildCount());
            android.widget.LinearLayout.LayoutParams linearlayoutparams2 = new android.widget.LinearLayout.LayoutParams(-2, -2);
            linearlayoutparams2.setMargins(0, i, 0, j);
            linearlayoutparams2.gravity = 17;
            linearlayout1.setLayoutParams(linearlayoutparams2);
            linearlayout1.setGravity(17);
        }
        String s3 = exhibitor.getName();
        if(s3 != null && !s3.equals("null") && s3.trim().length() > 0)
        {
            TextView textview6 = new TextView(this);
            textview6.setId(R.id.exhib_detail_description);
            textview6.setText(Html.fromHtml(HtmlTextUtils.stripParagraphTag(s3.trim())), android.widget.TextView.BufferType.SPANNABLE);
            textview6.setTextColor(getResources().getColor(R.color.exhibitor_detail_description_text));
            linearlayout.addView(textview6, linearlayout.getChildCount());
            textview6.setTextSize(0, resources.getDimension(R.dimen.pagedetail_textsize));
            android.widget.LinearLayout.LayoutParams linearlayoutparams3 = (android.widget.LinearLayout.LayoutParams)textview6.getLayoutParams();
            linearlayoutparams3.setMargins(0, j, AppConfig.dim10dp, 0);
            textview6.setLayoutParams(linearlayoutparams3);
        }
        // Place name and area, each only when present; with neither the location row is not added.
        String s4 = exhibitor.getAddress() == null || exhibitor.getAddress().equals("null") ? "" : exhibitor.getAddress();
        if(exhibitor.getWebsite() != null && !exhibitor.getWebsite().equals("null") && exhibitor.getWebsite().trim().length() > 0)
            s4 = s4.trim().length() > 0 ? s4 + " - " + exhibitor.getWebsite() : exhibitor.getWebsite();
        if(s4 != null && s4.trim().length() > 0)
        {
            TextView textview5 = new TextView(this);
            // Size 0 is TypedValue.COMPLEX_UNIT_PX, since getDimension already returns pixels.
            textview5.setTextSize(0, resources.getDimension(R.dimen.pagedetail_textsize));
            textview5.setId(R.id.exhib_detail_loc);
            textview5.setText(Html.fromHtml(resources.getString(R.string.exhibitor_detail_location, new Object[] {
                s4.replace("\n", "<br>")
            })), android.widget.TextView.BufferType.SPANNABLE);
            textview5.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
            linearlayout.addView(textview5, linearlayout.getChildCount());
            android.widget.LinearLayout.LayoutParams linearlayoutparams4 = (android.widget.LinearLayout.LayoutParams)textview5.getLayoutParams();
            linearlayoutparams4.setMargins(0, AppConfig.dim10dp, 0, 0);
            textview5.setLayoutParams(linearlayoutparams4);
        }
        // Structured contact data is preferred; the free-text phone field is only shown when there
        // is no contact object.
        if(exhibitor.getContact() != null)
        {
            String s10 = exhibitor.getContact().getAddress();
            if(s10 != null && s10.length() > 0 && !s10.equals("null"))
            {
            TextView textview11 = new TextView(this);
            textview11.setAutoLinkMask(8);
            textview11.setText(Html.fromHtml(String.format(resources.getString(R.string.exhibitor_detail_contact_ec_addr), new Object[] {
                s10
            })), android.widget.TextView.BufferType.SPANNABLE);
            textview11.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
            textview11.setTextSize(0, resources.getDimension(R.dimen.pagedetail_textsize));
            linearlayout.addView(textview11, linearlayout.getChildCount());
            android.widget.LinearLayout.LayoutParams linearlayoutparams5 = (android.widget.LinearLayout.LayoutParams)textview11.getLayoutParams();
            linearlayoutparams5.setMargins(0, i1, j, 0);
            textview11.setLayoutParams(linearlayoutparams5);
            }
            String s5 = exhibitor.getContact().getPhone1();
            // Each contact field is skipped when null, empty or the literal text "null", the form
            // in which missing values arrive as strings.
            if(s5 != null && s5.length() > 0 && !s5.equals("null"))
            {
                TextView textview4 = new TextView(this);
                textview4.setAutoLinkMask(4);
                textview4.setText(Html.fromHtml(String.format(resources.getString(R.string.exhibitor_detail_contact_ec_tel), new Object[] {
                    s5
                })), android.widget.TextView.BufferType.SPANNABLE);
                textview4.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
                textview4.setTextSize(0, resources.getDimension(R.dimen.pagedetail_textsize));
                linearlayout.addView(textview4, linearlayout.getChildCount());
                android.widget.LinearLayout.LayoutParams linearlayoutparams9 = (android.widget.LinearLayout.LayoutParams)textview4.getLayoutParams();
                linearlayoutparams9.setMargins(0, 0, 0, 0);
                textview4.setLayoutParams(linearlayoutparams9);
            }
            String s6 = exhibitor.getContact().getFax();
            if(s6 != null && s6.length() > 0 && !s6.equals("null"))
            {
                TextView textview3 = new TextView(this);
                textview3.setText(Html.fromHtml(String.format(resources.getString(R.string.exhibitor_detail_contact_ec_fax), new Object[] {
                    s6
                })), android.widget.TextView.BufferType.SPANNABLE);
                textview3.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
                textview3.setTextSize(0, resources.getDimension(R.dimen.pagedetail_textsize));
                linearlayout.addView(textview3, linearlayout.getChildCount());
                android.widget.LinearLayout.LayoutParams linearlayoutparams8 = (android.widget.LinearLayout.LayoutParams)textview3.getLayoutParams();
                linearlayoutparams8.setMargins(0, 0, j, 0);
                textview3.setLayoutParams(linearlayoutparams8);
            }
            String s7 = exhibitor.getContact().getMailAddr();
            if(s7 != null && s7.length() > 0 && !s7.equals("null"))
            {
                TextView textview10 = new TextView(this);
                textview10.setAutoLinkMask(2);
                textview10.setText(Html.fromHtml(String.format(resources.getString(R.string.exhibitor_detail_contact_ec_email), new Object[] {
                    s7
                })), android.widget.TextView.BufferType.SPANNABLE);
                textview10.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
                textview10.setTextSize(0, resources.getDimension(R.dimen.pagedetail_textsize));
                linearlayout.addView(textview10, linearlayout.getChildCount());
                android.widget.LinearLayout.LayoutParams linearlayoutparams7 = (android.widget.LinearLayout.LayoutParams)textview10.getLayoutParams();
                linearlayoutparams7.setMargins(0, 0, j, 0);
                textview10.setLayoutParams(linearlayoutparams7);
            }
            String s8 = exhibitor.getContact().getWebSite();
            if(s8 != null && s8.length() > 0 && !s8.equals("null"))
            {
                TextView textview9 = new TextView(this);
                textview9.setAutoLinkMask(1);
                textview9.setText(Html.fromHtml(" ".concat(String.format(resources.getString(R.string.exhibitor_detail_contact_ec_web), new Object[] {
                    s8
                }))), android.widget.TextView.BufferType.SPANNABLE);
                textview9.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
                textview9.setTextSize(0, resources.getDimension(R.dimen.pagedetail_textsize));
                linearlayout.addView(textview9, linearlayout.getChildCount());
                android.widget.LinearLayout.LayoutParams linearlayoutparams6 = (android.widget.LinearLayout.LayoutParams)textview9.getLayoutParams();
                linearlayoutparams6.setMargins(0, AppConfig.dim10dp, j, i1);
                textview9.setLayoutParams(linearlayoutparams6);
            }
        } else
        if(exhibitor.getPhone() != null)
            try
            {
                TextView textview1 = new TextView(this);
                textview1.setAutoLinkMask(15);
                textview1.setId(R.id.exhib_detail_contact);
                String s9 = HtmlTextUtils.cleanText(exhibitor.getPhone()).replace("\n", "<br>");
                textview1.setText(Html.fromHtml(String.format(resources.getString(R.string.exhibitor_detail_contact), new Object[] {
                    s9
                })), android.widget.TextView.BufferType.SPANNABLE);
                textview1.setTextColor(resources.getColor(R.color.exhibitor_detail_contact_text));
                textview1.setTextSize(0, resources.getDimension(R.dimen.pagedetail_textsize));
                linearlayout.addView(textview1, linearlayout.getChildCount());
                android.widget.LinearLayout.LayoutParams linearlayoutparams = (android.widget.LinearLayout.LayoutParams)textview1.getLayoutParams();
                linearlayoutparams.setMargins(0, j, j, j);
                textview1.setLayoutParams(linearlayoutparams);
            }
            catch(Exception exception)
            {
                Log.i("Cheese", (new StringBuilder("ExhibitorDetailActivity - error in parsing contact info ")).append(exception.getMessage()).toString());
            }
        noteDrawer = (MultiDirectionSlidingDrawer)findViewById(R.id.exhibitorDetail_sliderNote);
        rateDrawer = (MultiDirectionSlidingDrawer)findViewById(R.id.exhibitorDetail_sliderRate);
        infoDrawer = (SlidingDrawer)findViewById(R.id.slidingDrawerExhibitor);
        // Layouts without the info drawer mark the large-screen variant; only layouts that have it
        // are locked to portrait.
        noDrawer = infoDrawer == null;
        if(!noDrawer)
            setRequestedOrientation(1);
        noteDrawer.setOnDrawerScrollListener(new ExhibitorOverlayListener(this));
        if(!noDrawer)
            infoDrawer.setOnDrawerScrollListener(new DrawerScrollListener(this));
        rateDrawer.setOnDrawerScrollListener(new ExhibitorPanelListener(this));
        RatingBar ratingbar = (RatingBar)findViewById(R.id.rateExhibContent);
        ratingbar.setRating(exhibitor.getScore());
        ratingbar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        Button button = (Button)findViewById(R.id.exhibitorDetail_goToMap);
        // The organizer holds the place id parsed in openMap; with none the map button is hidden.
        if(exhibitor.getOrganizer() == null || exhibitor.getOrganizer().equals("null"))
        {
            button.setVisibility(8);
        } else
        {
            Drawable drawable5 = getResources().getDrawable(R.drawable.scheda_map);
            drawable5.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
            button.setCompoundDrawables(null, drawable5, null, null);
            button.setOnClickListener(this);
        }
        visitCardButton = (Button)findViewById(R.id.exhibitorDetail_visitCard);
        Drawable drawable = resources.getDrawable(R.drawable.scheda_vcard);
        drawable.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
        visitCardButton.setCompoundDrawables(null, drawable, null, null);
        visitCardButton.setOnClickListener(this);
        toSeeButton = (Button)findViewById(R.id.exhibitorDetail_toSee);
        Drawable drawable1;
        if(exhibitor.isChecked())
            drawable1 = resources.getDrawable(R.drawable.scheda_tosee_set);
        else
            drawable1 = resources.getDrawable(R.drawable.scheda_tosee);
        drawable1.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
        toSeeButton.setCompoundDrawables(null, drawable1, null, null);
        toSeeButton.setOnClickListener(this);
        ImageButton button1 = (ImageButton)findViewById(R.id.exhibitorDetail_share);
        button1.setOnClickListener(this);
        findViewById(R.id.exhib_detail_picture_link).setOnClickListener(this);
        // The exhibitor's own web link (LINK column) is offered only when it has one.
        String s11 = exhibitor.getEmail();
        if(s11 != null && s11.trim().length() > 0 && !s11.equals("null"))
            findViewById(R.id.exhib_detail_web_link).setOnClickListener(this);
        else
            findViewById(R.id.exhib_detail_web_link).setVisibility(8);
        findViewById(R.id.sliderExhibContent).setBackgroundResource(R.drawable.exhibitor_detail_related_bk);
        initNotesPanel();
        ((TextView)findViewById(R.id.relatedObj_title)).setBackgroundResource(R.color.exhibitor_color);
        ((TextView)findViewById(R.id.relatedObj_title)).setText(R.string.exhibitor_detail_related_event_title);
        final RelatedObjectAdapter relatedAdapter = new RelatedObjectAdapter(this,
                DatabaseManager.getInstance(this).loadRelated(exhibitor.getKey(), 1, 0), 0);
        ListView relatedList = (ListView)findViewById(R.id.exhibitorDetail_relatedList);
        relatedList.setAdapter(relatedAdapter);
        relatedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentHelper.openRiotEventDetail(relatedAdapter.getItem(position).getLabel(), ExhibitorDetailActivity.this,
                        "related", ExhibitorDetailActivity.class.getName());
            }
        });
        (new RatingLoadTask(this)).execute(new Void[0]);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // The key, origin class and up-button flag are enough for onCreate to rebuild this screen.
        bundle.putString("EXHI_ID", exhibitor.getKey());
        bundle.putString("FROMCLASS", fromClassName);
        bundle.putBoolean("UPBUTTON", fromUpButton);
    }

    // Exhibitor handed over by the caller before this activity is started
    private static Event sharedExhibitor;
    private Button addNoteButton;
    int actionButtonHeight;
    int actionButtonWidth;
    Event exhibitor;
    private boolean fromInitialSelection;
    boolean openFromRelated = false;
    MultiDirectionSlidingDrawer rateDrawer;
    MultiDirectionSlidingDrawer noteDrawer;
    EditText noteEditText;
    Bitmap notePhoto = null;
    ImageView notePicture;
    ListView notesList;
    RatingBar ratingBar = null;
    RelatedObjectAdapter vcardAdapter = null;
    Button vcardGetButton;
    Button vcardLeaveButton = null;
    Dialog vcardDialog = null;
    private Button visitCardButton;
    private Button toSeeButton;
    private ImageButton navButton;
    RelatedObjectAdapter noteAdapter = null;
    boolean noDrawer;
    EditText vcardCommentEdit = null;
    TextView rateNumView = null;
    boolean fromUpButton = false;
    String fromClassName = null;
    SlidingDrawer infoDrawer;
}
