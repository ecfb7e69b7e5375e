/*
 * Robolectric tests that drive the app's exhibitor screens through AppDriver against a
 * FestivalServer that is started again for each test. Each test begins on the home screen, taps
 * views, and then checks the visible texts, the rows of lists, rows read back from the app's
 * SQLite tables through query, and the JSON requests the server received. The server and context
 * are set in @Before and the server is stopped in @After, so each test sees only its own requests.
 * Taps that stay on the same screen go through click, which only runs the main looper; taps that
 * open a screen or call the server are followed by app.settle. The helpers open drawers with real
 * touch events, find lists nested in two-pane layouts, and build the same intents the search
 * dialog would send.
 */
package it.cheese.client.android.activity;

import static it.cheese.client.android.AppDriver.myCard;
import static it.cheese.client.android.AppDriver.query;
import static it.cheese.client.android.AppDriver.rows;
import static it.cheese.client.android.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.customView.MultiDirectionSlidingDrawer;
import it.cheese.client.android.util.IntentHelper;
import it.cheese.stub.server.FestivalServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The exhibitors, as a user meets them from the home grid: the kinds, a kind's exhibitors A-Z, the lists by
 * search, place and suggestion, the detail screen with its data and each of its actions, the street-food
 * recipe and pictures, and the deep link from outside.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorsTest {

	/**
	 * Name of exhibitor 1001 as the lists and detail show it; it is also what the NOTE, CONTACTS
	 * and VC_LEFT rows store.
	 */
	private static final String GORGONZOLA = "Caseificio Gorgonzola Dolce Verde";
	/**
	 * Name of exhibitor 1004, which has the recipe and pictures.
	 */
	private static final String STREET_FOOD = "Cucina di Strada Torinese";

	private FestivalServer server;
	private Context context;

	@Before
	public void startServer() throws Exception {
		// A new server for each test, so the counts from server.received only include this test's
		// requests.
		server = FestivalServer.start(0);
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		// Stopped after every test, pass or fail, so the next test's start gets its own server.
		server.stop();
	}

	// ---------------------------------------------------------------- lists

	@Test
	public void aKindShowsItsExhibitorsAtoZAndOneOpensWithItsData() {
		// AppDriver.home(server) gives a driver whose current screen is the home screen, wired to
		// this server.
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_exhibitors);
		Activity kinds = app.current();
		assertTrue(kinds instanceof ExhibitorKindAndListActivity);
		// "All exhibitors" comes before the four kinds; each row of a kind opens that kind's list.
		assertEquals(Arrays.asList("All exhibitors", "Italian Market", "International Market", "Slow Food Presidia", "Street Food"),
				rows(findList(app.current(), R.id.exhibitorKindList)));

		clickRow(app, R.id.exhibitorKindList, "Italian Market");
		Activity list = app.current();
		assertTrue(list instanceof ExhibitorListActivity);
		assertEquals("Italian Market", text(app.current(), R.id.exhibitorlist_title));
		// The one-letter rows are section headers of the A-Z list, so "C" is followed by every
		// exhibitor under C.
		assertEquals(Arrays.asList("C", GORGONZOLA, "L", "Latteria Alpina del Monviso"),
				rows(findList(app.current(), R.id.exhibitorList)));

		clickRow(app, R.id.exhibitorList, GORGONZOLA);
		Activity detail = app.current();
		assertTrue(detail instanceof ExhibitorDetailActivity);
		List<String> shown = app.visibleTexts();
		// Each expected line is a label joined with its value, so a missing value or label fails
		// on that exact line.
		for (String expected : new String[] { GORGONZOLA, "Sweet and spicy Gorgonzola", "Family dairy near Novara.",
				"Where: Italian Market - Stand 12", "Address: Via Roma 1, 28100, Novara(NO) Piemonte, Italy",
				"Tel: +39 0321 000001", "Email: info@example.org", "Web: http://example.org/gorgonzola",
				"Events of this exhibitor" })
			assertTrue(expected + " in " + shown, shown.contains(expected));
		// Catches a field that was never filled and got printed as the literal word "null".
		assertFalse(shown.toString(), shown.toString().contains("null"));
		// the average and count come from the server after the screen opened
		assertEquals("(2 votes)", text(detail, R.id.exhibitorDetail_rateNum));
		// The rating bar shows the server's average, here 4.5 from the two votes above, within
		// 0.01.
		assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.exhibitorDetail_rate)).getRating(), 0.01f);

		// the info drawer lists the events that share a topic tag with it, and a row opens the event
		ListView related = (ListView) detail.findViewById(R.id.exhibitorDetail_relatedList);
		assertEquals(Arrays.asList("Also about Blue cheeses", "Gorgonzola: sweet or spicy?"), rows(related));
		// The view of row 0 is built by the adapter and passed in, as a real tap would pass it,
		// before settle lets the event screen start.
		related.performItemClick(related.getAdapter().getView(0, null, related), 0, 0);
		app.settle();
		assertTrue(app.current() instanceof RiotEventDetailActivity);
		assertTrue(app.visibleTexts().contains("Gorgonzola: sweet or spicy?"));
		// its up button goes back to the exhibitor screen below it
		app.current().findViewById(R.id.eventDetail_navButt).performClick();
		// The up button's result is read as the next started intent on the application's shadow,
		// not from app.current.
		assertEquals(ExhibitorDetailActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// the nav buttons of the list and of the kinds go back
		click(list, R.id.exhibitorlist_navButt);
		// click only runs the looper, so isFinishing is what shows the nav button called finish.
		assertTrue(list.isFinishing());
		click(kinds, R.id.exhibitorkindlist_navButt);
		assertTrue(kinds.isFinishing());
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenTheKindsExhibitorsShowBesideTheKinds() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_exhibitors);
		clickRow(app, R.id.exhibitorKindList, "Slow Food Presidia");
		// Still the kinds screen in front, now with the list pane filled.
		assertTrue(app.current() instanceof ExhibitorKindAndListActivity);
		assertEquals(Arrays.asList("P", "Presidio Bitto Storico", "Presidio Castelmagno d'Alpeggio"),
				rows(findList(app.current(), R.id.exhibitorList)));

		clickRow(app, R.id.exhibitorList, "Presidio Bitto Storico");
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		assertEquals("Presidio Bitto Storico", text(app.current(), R.id.exhibitorDetail_name));
	}

	@Test
	public void theListScreenListsAllBySearchOrByPlaceAndOpensASuggestion() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_exhibitors);
		clickRow(app, R.id.exhibitorKindList, "All exhibitors");
		// Every kind together: "Cucina" sorts after "Caseificio", so both are under C.
		assertEquals(Arrays.asList("C", GORGONZOLA, STREET_FOOD, "F", "Fromagerie du Jura", "L", "Latteria Alpina del Monviso",
				"P", "Piadineria del Casaro", "Presidio Bitto Storico", "Presidio Castelmagno d'Alpeggio", "Q", "Queijaria da Serra"),
				rows(findList(app.current(), R.id.exhibitorList)));

		// the find button's search dialog: matches with their matching tags, or "no result"
		search(app, "Mountain");
		assertEquals("Search: Mountain", text(app.current(), R.id.exhibitorlist_title));
		// Each match is followed by a row with the tag it matched, which starts with a space.
		assertEquals(Arrays.asList("Latteria Alpina del Monviso", " mountain", "Presidio Bitto Storico", " mountain pasture",
				"Presidio Castelmagno d'Alpeggio", " mountain pasture"), rows(findList(app.current(), R.id.exhibitorList)));
		// The "no result" text stays hidden while there are matches.
		assertEquals(View.GONE, app.current().findViewById(R.id.exhibitorList_noresult).getVisibility());
		search(app, "zzz");
		assertEquals(View.VISIBLE, app.current().findViewById(R.id.exhibitorList_noresult).getVisibility());
		assertTrue(app.visibleTexts().contains("No exhibitors found."));

		// as the map's info window of an exhibition place opens it: the kind of each exhibitor there
		app.current().startActivity(new Intent(context, ExhibitorListActivity.class).putExtra("searchBy", 3)
				.putExtra("item", 1380).putExtra("name", "Italian Market area"));
		app.settle();
		assertEquals("Italian Market area", text(app.current(), R.id.exhibitorlist_title));
		// Here each exhibitor row is followed by a row with its kind instead of a tag.
		assertEquals(Arrays.asList(GORGONZOLA, "Italian Market", "Latteria Alpina del Monviso", "Italian Market"),
				rows(findList(app.current(), R.id.exhibitorList)));
		clickRow(app, R.id.exhibitorList, "Latteria Alpina del Monviso");
		assertEquals("Latteria Alpina del Monviso", text(app.current(), R.id.exhibitorDetail_name));

		// a suggestion tapped in the search dialog opens its exhibitor at once
		app.current().startActivity(suggestionTap("Bitto"));
		app.settle();
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		assertEquals("Presidio Bitto Storico", text(app.current(), R.id.exhibitorDetail_name));
	}

	// ---------------------------------------------------------------- detail actions

	@Test
	public void toSeeIsSavedOnceAndTheVisitCardIsGotOrLeftWithAComment() throws Exception {
		AppDriver app = AppDriver.home(server);
		// openDetail goes straight to the detail, with no list screens below it.
		ExhibitorDetailActivity detail = openDetail(app, "1001");
		click(detail, R.id.exhibitorDetail_toSee);
		// The toast quotes the exhibitor's name from the detail.
		assertEquals("\"" + GORGONZOLA + "\" has been added to your list of things to see.", ShadowToast.getTextOfLatestToast());
		click(detail, R.id.exhibitorDetail_toSee);
		// The second tap finds the row already saved and shows a different message.
		assertEquals("\"" + GORGONZOLA + "\" is already in your list of things to see.", ShadowToast.getTextOfLatestToast());
		// query joins a row's columns with "|"; kind 1 is what the CONTACTS, VC_LEFT, NOTE and
		// RATE rows below also store for this exhibitor.
		assertEquals(Arrays.asList("1001|1"), query("SELECT ID_CONTENT, CONTENT_KIND FROM TOSEE"));

		// Opens the visit-card dialog, which then shows up in app.visibleTexts.
		click(detail, R.id.exhibitorDetail_visitCard);
		List<String> card = app.visibleTexts();
		assertTrue(card.toString(), card.contains(GORGONZOLA));
		assertTrue(card.toString(), card.contains("Get the card"));
		assertTrue(card.toString(), card.toString().contains("+39 0321 000001"));
		// vcardDialog is read directly from the activity, which this test can do because it is in
		// the same package.
		click(detail.vcardDialog, R.id.vcard_exchange_get);
		assertEquals("The exhibitor has been saved in your contacts.", ShadowToast.getTextOfLatestToast());
		// After saving, the button's label changes to "Card saved".
		assertEquals("Card saved", text(detail.vcardDialog, R.id.vcard_exchange_get));
		click(detail.vcardDialog, R.id.vcard_exchange_get);
		// The second tap on "get" is made after the label change and leaves one CONTACTS row.
		assertEquals(Arrays.asList("1|1001|" + GORGONZOLA + "|+39 0321 000001|info@example.org"),
				query("SELECT KIND, OBJ_ID, NAME, PHONE1, MAIL FROM CONTACTS"));

		// no visit card of one's own yet
		click(detail.vcardDialog, R.id.vcard_exchange_leave);
		AlertDialog ask = (AlertDialog) AppDriver.dialog();
		assertTrue(app.visibleTexts().contains("To leave your visit card, first fill it in (Agenda, Visit card)."));
		// The neutral button closes that dialog, and VC_LEFT stays empty.
		ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ask.isShowing());
		assertTrue(query("SELECT * FROM VC_LEFT").isEmpty());

		// From here the user has a visit card of their own, so "leave" can send it.
		myCard("anna@example.org");
		((EditText) detail.vcardDialog.findViewById(R.id.vcard_exchange_comment)).setText("Call me about the dolce");
		// Leaving calls the server, so this tap is followed by settle instead of click.
		detail.vcardDialog.findViewById(R.id.vcard_exchange_leave).performClick();
		app.settle();
		assertEquals("Your visit card has been left.", ShadowToast.getTextOfLatestToast());
		assertEquals("Card left", text(detail.vcardDialog, R.id.vcard_exchange_leave));
		// Once the card is left, the comment box is hidden.
		assertEquals(View.GONE, detail.vcardDialog.findViewById(R.id.vcard_exchange_comment).getVisibility());
		// Exactly one exchangeContacts request, carrying the exhibitor id and the typed comment.
		List<JSONObject> sent = server.received("exchangeContacts");
		assertEquals(1, sent.size());
		assertEquals("1001", sent.get(0).getString("exhibitorId"));
		assertEquals("Call me about the dolce", sent.get(0).getString("comment"));
		// SENT is 1 here, after the server has received the card.
		assertEquals(Arrays.asList("1|1001|" + GORGONZOLA + "|Call me about the dolce|1"),
				query("SELECT KIND, OBJ_ID, NAME, COMMENT, SENT FROM VC_LEFT"));

		click(detail.vcardDialog, R.id.vcard_exchange_close);
		assertFalse(detail.vcardDialog.isShowing());
	}

	@Test
	public void theNotesDrawerSavesATextOrPictureNoteOnTopOfItsListAndRefusesAnEmptyOne() {
		AppDriver app = AppDriver.home(server);
		// The device is made to report a camera before the detail opens.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		Activity detail = openDetail(app, "1001");
		MultiDirectionSlidingDrawer notes = (MultiDirectionSlidingDrawer) detail.findViewById(R.id.exhibitorDetail_sliderNote);
		// The note drawer opens from a touch on its handle, not from a click.
		touch(detail.findViewById(R.id.exhibitorDetail_noteHandle));
		assertTrue(notes.isOpened());

		// With no text and no picture, "add" only shows a toast and writes nothing.
		click(detail, R.id.myNotesDialog_addNoteButton);
		assertEquals("Write some text or take a picture first.", ShadowToast.getTextOfLatestToast());
		assertTrue(query("SELECT * FROM NOTE").isEmpty());

		((EditText) detail.findViewById(R.id.myNotesDialog_enterTextNote)).setText("Buy the dolce");
		click(detail, R.id.myNotesDialog_addNoteButton);
		// The note stores its text, kind 1, the exhibitor id and its name.
		assertEquals(Arrays.asList("Buy the dolce|1|1001|" + GORGONZOLA),
				query("SELECT NOTE_TEXT, KIND, ID_OBJREF, REFNAME FROM NOTE"));
		ListView list = (ListView) detail.findViewById(R.id.myNotesDialog_noteslist);
		// The new note is the first row of the list.
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Buy the dolce"));
		// The input is cleared once the note is saved.
		assertEquals("", text(detail, R.id.myNotesDialog_enterTextNote));

		// a note can be just a camera picture
		app.tap(R.id.myNotesDialog_pictNote);
		// app.outside holds the intents sent out of the app; the camera intent is the last one.
		Intent camera = app.outside.get(app.outside.size() - 1);
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The camera's answer is faked with an 8x8 bitmap under "data", the extra the activity
		// reads.
		shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		click(detail, R.id.myNotesDialog_addNoteButton);
		List<String> saved = query("SELECT NOTE_TEXT, ID_OBJREF, PICTNAME FROM NOTE ORDER BY ID");
		assertEquals(2, saved.size());
		// Second row in id order: empty text, exhibitor 1001, and a picture file name that matches
		// note_*.png.
		assertTrue(saved.get(1), saved.get(1).matches("\\|1001\\|note_.*\\.png"));

		// Cancel closes the drawer.
		click(detail, R.id.myNotesDialog_cancelNoteButton);
		assertFalse(notes.isOpened());
		// back first closes an open drawer
		touch(detail.findViewById(R.id.exhibitorDetail_noteHandle));
		// With the drawer open, back closes it and the screen stays.
		detail.onBackPressed();
		assertFalse(notes.isOpened());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void aVoteIsSentAndTheServersAverageShownAndBackClosesTheDrawersFirst() throws Exception {
		AppDriver app = AppDriver.home(server);
		Activity detail = openDetail(app, "1001");
		MultiDirectionSlidingDrawer rate = (MultiDirectionSlidingDrawer) detail.findViewById(R.id.exhibitorDetail_sliderRate);
		// The rate drawer opens from its handle, like the note drawer.
		touch(detail.findViewById(R.id.exhibitorDetail_rateHandle));
		assertTrue(rate.isOpened());
		((RatingBar) detail.findViewById(R.id.rateExhibContent)).setRating(4);
		app.settle();

		List<JSONObject> sent = server.received("rate");
		assertEquals(1, sent.size());
		assertEquals("1001", sent.get(0).getString("contentId"));
		assertEquals(1, sent.get(0).getInt("contentKind"));
		assertEquals(4, sent.get(0).getInt("rating"));
		// SENT is 1 once the server has taken the vote.
		assertEquals(Arrays.asList("1001|1|4|1"), query("SELECT OBJ_ID, KIND, RATING, SENT FROM RATE"));
		// two earlier votes averaging 4.5, and this one
		assertEquals("(3 votes)", text(detail, R.id.exhibitorDetail_rateNum));
		assertEquals(13 / 3f, ((RatingBar) detail.findViewById(R.id.exhibitorDetail_rate)).getRating(), 0.05f);

		// The first back closes the rate drawer.
		detail.onBackPressed();
		assertFalse(rate.isOpened());
		// The info drawer is a platform SlidingDrawer, unlike the other two.
		SlidingDrawer info = (SlidingDrawer) detail.findViewById(R.id.slidingDrawerExhibitor);
		touch(detail.findViewById(R.id.exhibitorDetail_relatedHandle));
		assertTrue(info.isOpened());
		assertEquals("Related", text(detail, R.id.relatedObj_title));
		detail.onBackPressed();
		// This drawer closes over time, so the looper is run for a second of clock before the
		// check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(info.isOpened());
		assertFalse(detail.isFinishing());
		// With no drawer open, back finishes the screen.
		app.back();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aStreetFoodExhibitorShowsItsRecipeAndPictures() {
		// app is set up first, and the database is read after that; the row rewritten below is
		// opened by name.
		AppDriver app = AppDriver.home(server);
		// the pictures are served by the test's own server
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("cheese").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The picture attribute of exhibitor 1004 is pointed at this server's URL, so the picture
		// screen gets a link this test knows.
		db.execSQL("UPDATE RATTRIBUTES SET VALUE = ? WHERE OBJ_ID = '1004' AND NAME = 'foto'", new Object[] { server.getBaseUrl() + "img/ld/1004.jpg" });
		// The database is closed before the detail reads it.
		db.close();
		Activity detail = openDetail(app, "1004");
		// Only this exhibitor shows the "Pictures" and "Recipe" buttons.
		assertTrue(app.visibleTexts().containsAll(Arrays.asList("Pictures", "Recipe")));

		app.tap(R.id.exhib_detail_recipe_butt);
		Activity recipe = app.current();
		assertTrue(recipe instanceof RecipeActivity);
		assertTrue(text(recipe, R.id.recipe_text).startsWith("Castelmagno sandwich."));
		// "Add to note" saves the recipe text as a note on exhibitor 1004.
		click(recipe, R.id.recipe_addtonote);
		List<String> notes = query("SELECT NOTE_TEXT, KIND, ID_OBJREF, REFNAME FROM NOTE");
		assertEquals(1, notes.size());
		assertTrue(notes.get(0), notes.get(0).startsWith("Castelmagno sandwich."));
		// The note row ends with kind, id and name, after the recipe text, which may itself hold
		// "|".
		assertTrue(notes.get(0), notes.get(0).endsWith("|1|1004|" + STREET_FOOD));
		app.back();
		assertTrue(recipe.isFinishing());

		detail.findViewById(R.id.exhib_detail_picture_butt).performClick();
		app.settle();
		assertTrue(app.current() instanceof PhotoActivity);
		assertEquals("Pictures of " + STREET_FOOD, text(app.current(), R.id.photoView_title));
		// The photo screen gets the exact URL written to the database above.
		assertEquals(server.getBaseUrl() + "img/ld/1004.jpg", app.current().getIntent().getStringExtra("link"));
	}

	@Test
	public void theRecipeKeepsItsExhibitorWhenTheScreenIsRebuilt() {
		AppDriver app = AppDriver.home(server);
		Activity detail = openDetail(app, "1004");
		detail.findViewById(R.id.exhib_detail_recipe_butt).performClick();
		// The recipe screen is built by hand from the intent the detail sent, so the test controls
		// its lifecycle.
		ActivityController<RecipeActivity> recipe = Robolectric.buildActivity(RecipeActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup();
		// turning the phone rebuilds the screen from its saved state, the handoff long gone
		recipe.recreate();
		// After recreate the text is still there, so the exhibitor was kept in the saved state and
		// not only in the first intent.
		assertTrue(text(recipe.get(), R.id.recipe_text).startsWith("Castelmagno sandwich."));
		click(recipe.get(), R.id.recipe_addtonote);
		List<String> notes = query("SELECT NOTE_TEXT, KIND, ID_OBJREF, REFNAME FROM NOTE");
		assertEquals(1, notes.size());
		// The note still refers to 1004 and its name after the rebuild.
		assertTrue(notes.get(0), notes.get(0).endsWith("|1|1004|" + STREET_FOOD));
	}

	@Test
	public void theDetailsLinksOpenItsEventsTheMapAndTheWebPages() {
		AppDriver app = AppDriver.home(server);
		// Opened through the kind and list screens, so a list screen is below the detail.
		Activity detail = openExhibitor(app, "Italian Market", GORGONZOLA);
		// up to the list it came from, the one below it on the back stack
		detail.findViewById(R.id.exhibitorDetail_navButt).performClick();
		Intent up = shadowOf(detail).getNextStartedActivity();
		assertEquals(ExhibitorListActivity.class.getName(), up.getComponent().getClassName());
		// The up intent clears the screens above that list instead of stacking a new one.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// The web link goes to the exhibitor's own page, outside the app.
		app.tap(R.id.exhib_detail_web_link);
		assertEquals(Uri.parse("http://example.org/e/1001"), app.outside.get(app.outside.size() - 1).getData());
		detail.findViewById(R.id.exhib_detail_picture_link).performClick();
		// the festival's site (which this app also offers to open)
		assertEquals(Uri.parse("http://www.fair.example/"), shadowOf(detail).getNextStartedActivity().getData());

		// The event link opens the events pager, which lists this exhibitor's events.
		detail.findViewById(R.id.exhibitorDetail_eventLink).performClick();
		app.settle();
		assertTrue(app.current() instanceof RiotEventListPagerActivity);
		List<String> shown = app.visibleTexts();
		assertTrue(shown.toString(), shown.contains(GORGONZOLA));
		assertTrue(shown.toString(), shown.contains("Gorgonzola: sweet or spicy?"));

		detail.findViewById(R.id.exhibitorDetail_goToMap).performClick();
		app.settle();
		assertTrue(app.current() instanceof OutdoorsMapActivity);
	}

	@Test
	public void aDeepLinkOpensTheExhibitorAndItsNavButtonGoesHome() {
		// A first driver on the home screen is set up, and a second one is started from the link.
		AppDriver.home(server);
		// The exhibitor comes from the link's sgtm_exhi parameter; the other parameter is passed
		// along as it is.
		AppDriver app = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.fair.example/?sgtm_exhi=1003&fb_action_ids=7")));
		Object update = AppDriver.dialog();
		// A dialog may be showing at this point; if it is an AlertDialog, its negative button
		// dismisses it before the checks.
		if (update instanceof AlertDialog) {
			((AlertDialog) update).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			app.settle();
		}
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		assertEquals("Fromagerie du Jura", text(app.current(), R.id.exhibitorDetail_name));
		// this exhibitor organizes no events
		assertEquals(View.GONE, app.current().findViewById(R.id.exhibitorDetail_eventLink).getVisibility());
		app.tap(R.id.exhibitorDetail_navButt);
		// Opened from outside, with nothing of the app below it, the nav button goes to the home
		// screen.
		assertTrue(app.current() instanceof BorsaHomeActivity);
	}

	// ---------------------------------------------------------------- helpers

	/** Opens the exhibitor's detail from the home screen, as the agenda, map and search lists of the app do. */
	private ExhibitorDetailActivity openDetail(AppDriver app, String id) {
		// The helper starts the detail from the current screen; settle then brings it to the
		// front.
		IntentHelper.openExhibitorDetail(id, app.current(), "list", null);
		app.settle();
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		return (ExhibitorDetailActivity) app.current();
	}

	/**
	 * Unlike openDetail, this goes through the kind and list screens, so they stay on the back
	 * stack.
	 */
	private Activity openExhibitor(AppDriver app, String kind, String name) {
		app.tap(R.id.borsa_icon_exhibitors);
		clickRow(app, R.id.exhibitorKindList, kind);
		clickRow(app, R.id.exhibitorList, name);
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		return app.current();
	}

	/** A tap that only changes the screen in front (no new screen, no background work). */
	private static void click(Activity activity, int id) {
		// Only the main looper runs, so anything that needs the server or a new screen must use
		// app.settle instead.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(android.app.Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private void clickRow(AppDriver app, int listId, String text) {
		// tapRow picks the row by its text, so header rows can never be tapped by mistake.
		app.tapRow(findList(app.current(), listId), text);
	}

	/** In two panes the list pane's frame and the fragment's list inside it share the id. */
	private static ListView findList(Activity activity, int id) {
		// findViewById would stop at the frame, which is not a ListView; this walk starts from the
		// decor view instead.
		ListView list = findList(activity.getWindow().getDecorView(), id);
		assertNotNull(list);
		return list;
	}

	private static ListView findList(View view, int id) {
		// The ListView test comes first, so a frame that shares the id is passed over and its
		// children are searched.
		if (view instanceof ListView && view.getId() == id)
			return (ListView) view;
		// For a view that is not a group the loop never runs, and the result is null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i), id);
			// Depth first: the first matching list in child order wins.
			if (list != null)
				return list;
		}
		return null;
	}


	/** A finger down and up on the middle of the view, then the time the drawer takes to slide. */
	private static void touch(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The middle of the view in window coordinates; for a 100×40 view at (0, 200) that is (50,
		// 220).
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View root = view.getRootView();
		long t = SystemClock.uptimeMillis();
		// Sent to the root view so the drawer gets the touch through its normal dispatch path.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The finger goes up 50 ms after it went down at the same point, a tap and not a drag.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** What the search dialog of the current list sends for this typed text. */
	private void search(AppDriver app, String query) {
		// The intent is sent straight to the list screen, as the dialog of a screen that searches
		// itself would send it.
		app.current().startActivity(new Intent(Intent.ACTION_SEARCH).setClass(context, ExhibitorListActivity.class)
				.putExtra(SearchManager.QUERY, query));
		app.settle();
	}

	/**
	 * What the search dialog sends when its first suggestion for this typed text is tapped: the row's intent
	 * data, then "/" and its data id (searchable_exhibitor.xml).
	 */
	private Intent suggestionTap(String typed) {
		// The provider is asked with the selection " ? " and the typed text as its argument.
		Cursor c = context.getContentResolver().query(Uri.parse("content://it.cheese.client.android.provider.SearchSuggestionProvider/exhibitor/"
				+ SearchManager.SUGGEST_URI_PATH_QUERY), null, " ? ", new String[] { typed }, null);
		// There must be at least one suggestion.
		assertTrue(c.moveToFirst());
		// The id is URL-encoded before it is joined to the data with "/".
		String data = c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA)) + "/"
				+ Uri.encode(c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));
		c.close();
		// The list screen gets the VIEW intent and opens the detail from it.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(data)).setClass(context, ExhibitorListActivity.class);
	}
}
