/*
 * Shows one event's detail screen. onCreate takes the event from a static handoff, a saved id or a
 * reminder id, fills the fixed views, appends optional rows for time, place, organizers, price and
 * link, and wires three sliding drawers for notes, related items and rating. The action buttons
 * open the map, mark the event as to-see, share it or navigate up, and the map and to-see taps are
 * also logged through trackEvent. The activity is also the share source, building its text from
 * the same event, and puts camera results into pictureNoteView for notes. onCreate must set event
 * before anything else runs, since every other method reads it.
 */
package it.cheese.client.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.facebook.Session;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.NoteListAdapter;
import it.cheese.client.android.adapter.RelatedObjectAdapter;
import it.cheese.client.android.customView.FlowLayout;
import it.cheese.client.android.customView.FlowLayoutParams;
import it.cheese.client.android.customView.MultiDirectionSlidingDrawer;
import it.cheese.client.android.data.facade.ActivityFacade;
import it.cheese.client.android.data.facade.ContentQuery;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.model.EventOrganizer;
import it.cheese.client.android.data.model.PlacePolygon;
import it.cheese.client.android.data.model.RiotEvent;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.data.request.ToSeeObject;
import it.cheese.client.android.service2.RiotLogManager;
import it.cheese.client.android.util.AppConfig;
import it.cheese.client.android.util.CameraSupport;
import it.cheese.client.android.util.HtmlTextUtils;
import it.cheese.client.android.util.InstallationId;
import it.cheese.client.android.util.IntentHelper;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.util.KindDrawables;
import it.cheese.client.facebook.ShareContent;
import it.cheese.client.facebook.ShareHelper;
import it.cheese.client.facebook.ShareSource;

import java.util.ArrayList;
import java.util.List;

public class RiotEventDetailActivity extends BottomPanelActivity implements OnClickListener, ShareSource {

    /**
     * Static handoff from the caller, set through setPendingEvent before the activity starts.
     * onCreate consumes and clears it so a later instance does not reuse it.
     */
    private static RiotEvent pendingEvent;
    /**
     * Thumbnail from the last camera result, set in onActivityResult and shown in pictureNoteView.
     */
    Bitmap photoBitmap = null;
    RatingBar ratingBar = null;
    TextView ratingCountView = null;
    RelatedObjectAdapter notesAdapter = null;
    private ImageButton navButton;
    private Button addNoteButton;
    EditText noteInput;
    ListView notesList;
    ImageView pictureNoteView;
    MultiDirectionSlidingDrawer noteDrawer;
    SlidingDrawer eventDrawer;
    MultiDirectionSlidingDrawer rateDrawer;

    RelatedObjectAdapter relatedAdapter = null;

    private Button toSeeButton;

    /**
     * Pixel size used as bounds for the map and to-see button icons. It is read in onCreate, so
     * addToSee relies on onCreate having run.
     */
    int actionButtonWidth, actionButtonHeight;

    ShareHelper shareHelper = null;
    /**
     * True when the layout has no slidingDrawerEvent view; it guards every use of eventDrawer.
     */
    boolean noSlidingDrawer;

    /**
     * Set when the activity is opened from a reminder or with the outside extra; it makes the nav
     * button go to the home activity with clear-top instead of going back. It is not saved in
     * onSaveInstanceState.
     */
    private boolean fromExternal;
    boolean showUpButton = false;
    /**
     * Caller class used for up navigation and for the map's return path; it is restored from saved
     * state as FROMCLASS.
     */
    String fromClassName = null;
    boolean openedFromRelated = false;
    RiotEvent event;


    public static void setPendingEvent(RiotEvent event) {
        pendingEvent = event;
    }

    /**
     * Queues a usage log for the current event with action code 0, this installation's id and the
     * current time; the note is set only when non-null. onClick calls this after the map and
     * to-see actions.
     */
    final void trackEvent(String action, String actionVal, String note) {
        RiotLog log = new RiotLog();
        log.setActionCode(0);
        log.setObjId(event.getId());
        log.setUsId(InstallationId.installationId);
        log.setAction(action);
        log.setActionVal(actionVal);
        log.setTime(System.currentTimeMillis());
        if (note != null)
            log.setNote(note);
        RiotLogManager.addLog(log, getApplicationContext());
    }

    /**
     * The event's place id is parsed as an integer code. A non-numeric or missing id throws
     * NumberFormatException, which the catch below logs, so no map opens.
     */
    private void openMap() {
        try {
            int cod = Integer.parseInt(event.getPlaceId());
            PlacePolygon place = ActivityFacade.loadPlaceById(cod, this);
            Intent i = new Intent(getApplicationContext(), OutdoorsMapActivity.class);
            ArrayList<PlacePolygon> places = new ArrayList<PlacePolygon>();
            places.add(place);
            // The map activity reads its places from this static list, not from the intent, so the
            // list must be set before startActivity.
            OutdoorsMapActivity.schedaPlaces = places;
            i.putExtra("upButton", true);
            i.putExtra("fromClassName", fromClassName);
            i.putExtra("fromScheda", true);
            i.putExtra("fromSchedaSingle", true);
            // When returning to an outdoors map that is already open, the single-top and clear-top
            // flags reuse that instance and drop the activities above it, and the filter is
            // narrowed to this one place code.
            if (fromClassName != null && fromClassName.equals("it.cheese.client.android.activity.OutdoorsMapActivity")) {
                LocationMapActivity.setFilterCache(new int[]{cod});
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // Otherwise this activity becomes the map's caller, overwriting the extra set
                // above, the original caller travels as fromClassNameRelated, and the place filter
                // is cleared.
                i.putExtra("fromClassName", getClass().getName());
                i.putExtra("fromClassNameRelated", fromClassName);
                LocationMapActivity.setFilterCache(null);
            }
            startActivity(i);
        } catch (Exception e) {
            Log.i("Cheese", "Error in opening map link: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void addToSee() {
        StringBuilder sb = new StringBuilder();
        sb.append("\"");
        sb.append(event.getName());
        sb.append("\" ");

        // isOpen marks an event already on the to-see list. The message is the quoted name
        // followed by the matching string, e.g. "Fair" plus the already-added text.
        if (event.isOpen()) {
            sb.append(getResources().getString(R.string.event_detail_addToSee_already));
            Toast.makeText(this, sb.toString(), Toast.LENGTH_LONG).show();
        } else {
            // The item is stored with id 0 and then flagged open locally, so a second tap takes
            // the toast branch without querying the store.
            UserStore.insertToSee(new ToSeeObject(0, event.getId(), event.getName()), this);

            event.setOpen(true);
            sb.append(getResources().getString(R.string.event_detail_addToSee_dialogMessage));
            Drawable img = getResources().getDrawable(R.drawable.scheda_tosee_set);
            // One listener serves both dialog buttons; the insert above has already happened
            // before either button is pressed.
            DialogInterface.OnClickListener alertListener = new RiotEventConfirmListener(this);
            AlertDialog alertToSee = new AlertDialog.Builder(this).setMessage(sb.toString()).setNegativeButton(getResources().getString(R.string.alert_no), alertListener)
                    .setPositiveButton(getResources().getString(R.string.alert_yes), alertListener).show();
            // Switches the button icon to the set state, using the same bounds as onCreate.
            img.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
            toSeeButton.setCompoundDrawables(null, img, null, null);
        }
    }

    private void setupNotes() {

        Button cancelNote = (Button) findViewById(R.id.myNotesDialog_cancelNoteButton);
        cancelNote.setBackgroundResource(R.drawable.event_detail_button_bckground);
        cancelNote.setOnClickListener(new RiotEventRefreshListener(this));
        addNoteButton = (Button) findViewById(R.id.myNotesDialog_addNoteButton);
        addNoteButton.setBackgroundResource(R.drawable.event_detail_button_bckground);
        addNoteButton.setOnClickListener(new EventDetailNoteSaveClickListener(this));
        noteInput = (EditText) findViewById(R.id.myNotesDialog_enterTextNote);
        noteInput.setBackgroundResource(R.drawable.event_just_round_border);
        notesList = (ListView) findViewById(R.id.myNotesDialog_noteslist);

        // The notes list is built from the notes loaded with the event.
        notesList.setAdapter(new NoteListAdapter(this, event.getNotes(), false));

        pictureNoteView = (ImageView) findViewById(R.id.myNotesDialog_pictNote);
        pictureNoteView.setImageResource(R.drawable.foto_event);
        View separator = findViewById(R.id.myNotesDialog_separator);
        separator.setBackgroundResource(R.color.event_detail_border);
        pictureNoteView.setOnClickListener(new EventDetailRefreshClickListener(this));

    }


    final void hideKeyboard() {
        // noteInput is null until setupNotes has run, so this check lets the method be called
        // earlier.
        if (noteInput != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(noteInput.getWindowToken(), 0);
        }
    }

    public void takePicture() {
        // Without a camera nothing starts. Request code 1 is the code onActivityResult treats as a
        // photo result.
        if (CameraSupport.hasCamera(this)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public ShareContent getContent() {
        // ShareSource content for ShareHelper's dialog: the description and name come from the
        // event, and the caption is a shared string resource.
        ShareContent content = new ShareContent();
        Resources res = getResources();
        content.setDescription(getResources().getString(R.string.event_detail_share_text, event.getName()));
        content.setCaption(res.getString(R.string.exhibitor_recipe_fbshare_caption));
        content.setName(event.getName());
        content.setLink("http://www.festival.example/");
        return content;
    }


    @Override
    public String getText() {
        // Short share text, built from its own string resource with the event name.
        return getResources().getString(R.string.event_detail_share_text_twitter, event.getName());
    }


    @Override
    public String getFullText() {
        // Builds the long form: the share sentence, a blank-line gap, then kind and name, with end
        // text, place and web line added only when non-empty. With kind Tasting, name Fair, no end
        // text and place Hall A, the result is the sentence, a blank line, then "Tasting, Fair, "
        // followed by the where string and a period.
        StringBuilder description = new StringBuilder(getResources().getString(R.string.event_detail_share_text, event.getName()));
        description.append("    \n\n");
        description.append(event.getKind());
        description.append(", " + event.getName());
        String value = event.getEndText();
        if (value != null && value.length() > 0)
            description.append(", " + value);
        value = event.getPlaceName();
        if (value != null && value.length() > 0)
            description.append(", ").append(getString(R.string.event_fbsharejson_where_value, value)).append(".");
        // Only the presence of a link decides whether the web line is added; the line itself is
        // built from the event code.
        value = event.getLink();
        if (value != null && value.length() > 0)
            description.append(getString(R.string.exhibitor_recipe_fbsharejson_webpres)).append(":").append("http://events.festival.example/pagine/ita/store/evento.lasso?cod=" + event.getCode()).append(".");
        return description.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 comes from takePicture.
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // On RESULT_OK the thumbnail is read from the "data" extra; a camera app that
                    // returns no extras changes nothing.
                    Bundle extras = data == null ? null : data.getExtras();
                    if (extras == null)
                        break;
                    photoBitmap = (Bitmap) extras.get("data");
                    pictureNoteView.setImageBitmap(photoBitmap);
                    break;

                case Activity.RESULT_CANCELED:
                    break;

                default:
                    // For a photo request, any result code other than OK or canceled throws.
                    throw new IllegalArgumentException("ResultCode not valid");

            }
        } else {
            // Other request codes go to the superclass and then to the active Facebook Session,
            // when one exists.
            super.onActivityResult(requestCode, resultCode, data);
            if (Session.getActiveSession() != null)
                Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes one drawer at a time in a fixed order: rating, then the event drawer where
        // the layout has one, then notes. The activity finishes normally only when all of them are
        // closed.
        if (rateDrawer.isOpened())
            rateDrawer.close();
        else if (!noSlidingDrawer && eventDrawer.isOpened())
            eventDrawer.animateClose();
        else if (noteDrawer.isOpened())
            noteDrawer.close();
        else
            super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eventDeatil_takemeto:
                openMap();
                trackEvent("to_map", null, null);
                break;
            case R.id.eventDeatil_toSee:
                addToSee();
                trackEvent("must_see", null, null);
                break;
            case R.id.eventDeatil_book:
                break;
            case R.id.eventDetail_navButt:
                // Activities opened from outside go home with clear-top. Otherwise the saved
                // caller is reopened when an up button is shown, and plain back is used when it is
                // not, which closes any open drawer first.
                if (fromExternal) {
                    IntentHelper.openActivityClearTop(this, "it.cheese.client.android.activity.BorsaHomeActivity");
                } else {
                    if (showUpButton)
                        IntentHelper.openActivityByName(this, fromClassName);
                    else
                        onBackPressed();
                }
                break;
            case R.id.eventDetail_share:
                // Creates a new ShareHelper on each tap, with this activity as both context and
                // ShareSource, and keeps it in the field.
                shareHelper = new ShareHelper(this, this);
                shareHelper.showShareDialog();
                break;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On restore only the event id was saved, so the event is reloaded with details and any
        // pending handoff is dropped.
        if (savedInstanceState != null) {
            String evId = savedInstanceState.getString("EVT_ID");
            if (evId != null) {
                event = ContentQuery.loadEventWithDetails(evId, this);
                fromClassName = savedInstanceState.getString("FROMCLASS");
                showUpButton = savedInstanceState.getBoolean("UPBUTTON");
                pendingEvent = null;
            }

        }
        setContentView(R.layout.event_scheda);
        // A fresh start takes the static handoff and clears it. On restore it was already nulled
        // above, so the reloaded event stands.
        if (pendingEvent != null) {
            event = pendingEvent;
            pendingEvent = null;
        }
        // Intent extras are read last and can replace the event: a reminder id reloads it by id
        // and sets home as the up target, and the outside flag sets the same target without
        // reloading. One of these three sources must have set event, because the lines below read
        // it without a null check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("openFromRelated") != null)
                openedFromRelated = true;
            if (bundle.getString("fromRemainder_id") != null) {
                event = ContentQuery.loadEventWithDetails(bundle.getString("fromRemainder_id"), this);
                showUpButton = true;
                fromClassName = "it.cheese.client.android.activity.BorsaHomeActivity";
                fromExternal = true;
            } else if (bundle.getString("outside") != null) {
                showUpButton = true;
                fromClassName = "it.cheese.client.android.activity.BorsaHomeActivity";
                fromExternal = true;
            } else {
                // Plain launches take the up-button state from the extras, and read the caller
                // only when the up button is requested.
                showUpButton = bundle.getBoolean("upButton");
                if (showUpButton)
                    fromClassName = bundle.getString("fromClassName");
            }
        }
        super.setupBottomPanel();

        Resources res = getResources();

        String eventName = event.getName();
        TextView detailName = (TextView) findViewById(R.id.eventDetail_name);
        // Names longer than 60 characters, e.g. 61, get the smaller title size.
        if (eventName.length() > 60) {
            detailName.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.window_titles_small));
        }
        detailName.setText(eventName);
        TextView detailDescription = (TextView) findViewById(R.id.eventDetail_description);
        String description = event.getDescription();
        // The literal text "null" is treated like a missing value, here and in the similar checks
        // below.
        if (description == null || description.length() <= 0 || description.equals("null")) {
            detailDescription.setVisibility(View.GONE);
        } else {
            description = description.trim();
            // Paragraph tags are stripped before HTML parsing, and LinkMovementMethod makes the
            // parsed links clickable.
            Spanned descriptionText = Html.fromHtml(HtmlTextUtils.stripParagraphTag(description));
            detailDescription.setMovementMethod(LinkMovementMethod.getInstance());
            detailDescription.setText(descriptionText, BufferType.SPANNABLE);
            detailDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.window_titles_small));
        }
        ratingBar = (RatingBar) findViewById(R.id.event_detail_rate);
        ratingBar.setRating(event.getRating());
        ratingCountView = (TextView) findViewById(R.id.eventDetail_rateNum);
        ratingCountView.setText(res.getString(R.string.event_detail_numRates, event.getCount()));
        String kindEventi = event.getKind();
        // Non-breaking spaces pad the kind label on both sides.
        Spanned kindText = Html.fromHtml("&nbsp;" + kindEventi + "&nbsp;");
        TextView txtValue = (TextView) findViewById(R.id.eventDetail_kindEvt);
        txtValue.setText(kindText, BufferType.SPANNABLE);
        Drawable kind_image = KindDrawables.getKindDrawable(event.getKindId(), this);
        if (kind_image != null)
            txtValue.setCompoundDrawablesWithIntrinsicBounds(kind_image, null, null, null);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.eventDetail_DescritionScrollingLayout);
        TextView timeTextView = new TextView(this);
        timeTextView.setId(R.id.eventDetail_when);
        timeTextView.setTextColor(getResources().getColor(R.color.black));
        timeTextView.setText(Html.fromHtml(String.format(res.getString(R.string.eventDetail_when), event.getStartText())), BufferType.SPANNABLE);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.pagedetail_textsize));
        // Rows are appended after the existing children in this order: time, place, organizers,
        // price, link. Layout params are read only after addView, once the LinearLayout parent has
        // supplied them.
        mainLayout.addView(timeTextView, mainLayout.getChildCount());
        LinearLayout.LayoutParams mp = (LinearLayout.LayoutParams) timeTextView.getLayoutParams();
        mp.setMargins(AppConfig.dim5dp, 0, 0, 0);
        String value = event.getPlaceName();
        if (value != null && value.length() > 0 && !value.equals("null")) {
            TextView whereTextView = new TextView(this);
            whereTextView.setId(R.id.eventDetail_where);
            whereTextView.setTextColor(getResources().getColor(R.color.black));
            whereTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.pagedetail_textsize));
            // The address, when present, is shown on a second line under the place name.
            if (event.getAddress() != null && event.getAddress().length() > 0 && !event.getAddress().equals("null"))
                value = value.concat("<br>").concat(event.getAddress());

            whereTextView.setText(Html.fromHtml(String.format(res.getString(R.string.eventDetail_where), value)), BufferType.SPANNABLE);
            mainLayout.addView(whereTextView, mainLayout.getChildCount());
            mp = (LinearLayout.LayoutParams) whereTextView.getLayoutParams();
            mp.setMargins(AppConfig.dim5dp, 0, 0, 0);
        }
        List<EventOrganizer> organizers = event.getContacts();
        // Organizers go into a FlowLayout headed by a bold title, and each child's spacing is set
        // after it is added.
        if (organizers != null && organizers.size() > 0) {
            FlowLayout mainFlowLayout = new FlowLayout(this);
            mainLayout.addView(mainFlowLayout, mainLayout.getChildCount());
            mp = (LinearLayout.LayoutParams) mainFlowLayout.getLayoutParams();
            mp.setMargins(AppConfig.dim5dp, AppConfig.dim10dp, AppConfig.dim15dp, 0);
            TextView organizersTitle = new TextView(this);
            organizersTitle.setText(R.string.eventDetail_organizer);
            organizersTitle.setTypeface(null, Typeface.BOLD);
            organizersTitle.setTextColor(getResources().getColor(R.color.black));
            organizersTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.pagedetail_textsize));
            mainFlowLayout.addView(organizersTitle, mainFlowLayout.getChildCount());
            ((FlowLayoutParams) organizersTitle.getLayoutParams()).horizontalSpacing = AppConfig.dim5dp;
            ((FlowLayoutParams) organizersTitle.getLayoutParams()).verticalSpacing = AppConfig.dim5dp;
            for (int i = 0; i < organizers.size(); i++) {
                TextView organizer = new TextView(this);
                organizer.setTextColor(getResources().getColor(R.color.black));
                organizer.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.pagedetail_textsize));
                organizer.setText(organizers.get(i).getOrganizerName());
                String exhibitorId = organizers.get(i).getOrganizerId();
                // Only organizers with an id become clickable: the id goes into the view tag for
                // the related listener, and the others stay plain text.
                if (exhibitorId != null && !exhibitorId.equals("null")) {
                    organizer.setBackgroundResource(R.drawable.event_linkexpo_bckground);
                    organizer.setTag(organizers.get(i).getOrganizerId());
                    organizer.setOnClickListener(new RiotEventRelatedListener(this));
                }
                mainFlowLayout.addView(organizer, mainFlowLayout.getChildCount());
                ((FlowLayoutParams) organizer.getLayoutParams()).horizontalSpacing = AppConfig.dim5dp;
                ((FlowLayoutParams) organizer.getLayoutParams()).verticalSpacing = AppConfig.dim5dp;
            }
        }

        // money price
        value = event.getPrice();
        if (value != null && value.length() > 0 && !value.equals("null")) {
            TextView priceTextView = new TextView(this);
            priceTextView.setTextColor(getResources().getColor(R.color.black));
            priceTextView.setId(R.id.eventDetail_cost);
            priceTextView.setMovementMethod(LinkMovementMethod.getInstance());
            priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.pagedetail_textsize));
            String format = res.getString(R.string.eventDetail_cost);
            format += " [ <a href='http://store.festival.example/store_it/pagine/tessere.lasso'>"
                    + getString(R.string.vcard_newsocio) + "</a>]";
            // The format receives the member price first and the price second, while the block is
            // guarded only by the price.
            priceTextView.setText(Html.fromHtml(String.format(format, event.getMemberPrice(), event.getPrice())), BufferType.SPANNABLE);
            priceTextView.setLinkTextColor(getResources().getColor(R.color.event_color));
            mainLayout.addView(priceTextView, mainLayout.getChildCount());
            mp = (LinearLayout.LayoutParams) priceTextView.getLayoutParams();
            mp.setMargins(AppConfig.dim5dp, 0, 0, 0);
        }
        // web site
        value = event.getLink();
        if (value != null && value.length() > 0 && !value.equals("null")) {
            TextView linkTextView = new TextView(this);
            // Web URLs in the link row are auto-linked.
            linkTextView.setAutoLinkMask(Linkify.WEB_URLS);
            linkTextView.setLinkTextColor(getResources().getColor(R.color.event_color));
            linkTextView.setText(Html.fromHtml(String.format(res.getString(R.string.eventDetail_link), value)), BufferType.SPANNABLE);
            linkTextView.setTextColor(getResources().getColor(R.color.black));
            linkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.pagedetail_textsize));
            mainLayout.addView(linkTextView, mainLayout.getChildCount());
            mp = (LinearLayout.LayoutParams) linkTextView.getLayoutParams();
            mp.setMargins(AppConfig.dim5dp, 0, 0, 0);
        }

        //sliding drawers Initialize
        noteDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.eventDetail_sliderNote);
        eventDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawerEvent);
        rateDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.eventDetail_sliderRate);
        // Some layouts have no event drawer; when it exists, the screen is locked to portrait.
        noSlidingDrawer = eventDrawer == null;
        if (!noSlidingDrawer)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        noteDrawer.setOnDrawerScrollListener(new RiotEventDetailDrawerListener(this));
        if (!noSlidingDrawer)
            eventDrawer.setOnDrawerScrollListener(new RiotEventDetailScrollListener(this));
        rateDrawer.setOnDrawerScrollListener(new RiotEventDetailPanelListener(this));

        RatingBar rateContent = (RatingBar) findViewById(R.id.rateEventContent);
        // The rating control for the user's own vote starts from the event's myRating, not its
        // rating.
        rateContent.setRating(event.getMyRating());
        rateContent.setOnRatingBarChangeListener(new RiotEventRatingListener(this));
        // Icon sizes are read here, before the map and to-see buttons use them.
        actionButtonWidth = getResources().getDimensionPixelSize(R.dimen.event_detail_action_butt_image_width);
        actionButtonHeight = getResources().getDimensionPixelSize(R.dimen.event_detail_action_butt_image_height);
        //"Take me to.." button
        Button toMap = (Button) findViewById(R.id.eventDeatil_takemeto);
        String placeId = event.getPlaceId();
        // With no usable place id the map button is hidden, so openMap is never reached without
        // one.
        if (placeId == null || placeId.trim().length() <= 0 || placeId.equals("null")) {
            toMap.setVisibility(View.GONE);
        } else {
            Drawable img = getResources().getDrawable(R.drawable.scheda_map);
            img.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
            toMap.setCompoundDrawables(null, img, null, null);
            toMap.setOnClickListener(this);
        }
        //"I want to see" button

        toSeeButton = (Button) findViewById(R.id.eventDeatil_toSee);
        Drawable img = null;
        // The to-see icon shows the stored open flag at start; addToSee switches it later.
        if (event.isOpen()) {
            img = getResources().getDrawable(R.drawable.scheda_tosee_set);
        } else {
            img = getResources().getDrawable(R.drawable.scheda_tosee);
        }
        img.setBounds(0, 0, actionButtonWidth, actionButtonHeight);
        toSeeButton.setCompoundDrawables(null, img, null, null);
        toSeeButton.setOnClickListener(this);

        ImageButton share = (ImageButton) findViewById(R.id.eventDetail_share);
        share.setOnClickListener(this);

        //navigation and drop down button
        navButton = (ImageButton) findViewById(R.id.eventDetail_navButt);
        navButton.setOnClickListener(this);
        // The up icon depends on the caller class.
        if (showUpButton)
            HtmlTextUtils.showNavUpIcon(navButton, fromClassName);
        //finish the sliding drawer


        findViewById(R.id.sliderEventContent).setBackgroundResource(R.drawable.event_detail_related_bk);
        setupNotes();

        TextView expoRelatedTitle = (TextView) findViewById(R.id.relatedObj_title);
        expoRelatedTitle.setBackgroundResource(R.color.event_color);
        ((TextView) findViewById(R.id.relatedObj_title)).setText(R.string.event_detail_related_event_title);
        // Related items come from the local database for this event id, with arguments 0 and 1. A
        // tap opens the exhibitor detail for the item's label, with this class as the caller.
        relatedAdapter = new RelatedObjectAdapter(this, DatabaseManager.getInstance(this).loadRelated(event.getId(), 0, 1), 1);
        ListView relatedList = (ListView) findViewById(R.id.eventDetail_relatedList);
        relatedList.setAdapter(relatedAdapter);
        relatedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentHelper.openExhibitorDetail(relatedAdapter.getItem(position).getLabel(), RiotEventDetailActivity.this,
                        "related", RiotEventDetailActivity.class.getName());
            }
        });
        // The rating loader starts last, after every view has been set up.
        EventDetailRatingLoader drl = new EventDetailRatingLoader(this);
        drl.execute();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the id is saved, not the event; onCreate reloads the event from it. fromExternal is
        // not saved, so after a restore the nav button follows showUpButton.
        savedInstanceState.putString("EVT_ID", event.getId());
        savedInstanceState.putString("FROMCLASS", fromClassName);
        savedInstanceState.putBoolean("UPBUTTON", showUpButton);
    }
}
