/*
 * Checks the exhibitor behaviour the screens depend on, against a new stub server for each test.
 * The tests check that a reopened exhibitor reflects earlier actions, which offline actions are
 * stored locally or refused, that absent fields are left out, and how the sectioned adapter maps
 * positions, items and letters. The open helper reaches the detail screen through IntentHelper, as
 * the app does. The click helpers idle the main looper after each click, so dialogs and database
 * writes are done before the assertions. The database is read through AppDriver.query and, in one
 * test, changed directly with SQLite.
 */
package it.cheese.client.android.activity;

import static it.cheese.client.android.AppDriver.myCard;
import static it.cheese.client.android.AppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.Styleable;
import it.cheese.client.android.adapter.SectionedCursorAdapter;
import it.cheese.client.android.util.IntentHelper;
import it.cheese.stub.server.FestivalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the exhibitor screens rest on: what a reopened exhibitor remembers, what is kept for later
 * offline, which parts of an exhibitor's data are shown, and the A-Z sections of the lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorRulesTest {

	/**
	 * Stub server the app talks to; received(name) gives the requests it got under that name.
	 */
	private FestivalServer server;
	/**
	 * Application context, used for the database path and system services.
	 */
	private Context context;

	@Before
	public void startServer() throws Exception {
		server = FestivalServer.start(0);
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aReopenedExhibitorShowsWhatWasDoneWithIt() throws Exception {
		AppDriver app = AppDriver.home(server);
		Activity home = app.current();
		// Sets the user's own card before the card exchange.
		myCard("anna@example.org");
		ExhibitorDetailActivity detail = open(app, home, "1005");
		click(detail, R.id.exhibitorDetail_toSee);
		click(detail, R.id.exhibitorDetail_visitCard);
		click(detail.vcardDialog, R.id.vcard_exchange_get);
		click(detail.vcardDialog, R.id.vcard_exchange_leave);
		((RatingBar) detail.findViewById(R.id.rateExhibContent)).setRating(5);
		app.settle();

		// Opened again from the same home, the screen can only show the earlier actions through
		// what was stored.
		ExhibitorDetailActivity again = open(app, home, "1005");
		click(again, R.id.exhibitorDetail_toSee);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("is already in your list of things to see."));
		click(again, R.id.exhibitorDetail_visitCard);
		assertEquals("Card saved", ((TextView) again.vcardDialog.findViewById(R.id.vcard_exchange_get)).getText().toString());
		assertEquals("Card left", ((TextView) again.vcardDialog.findViewById(R.id.vcard_exchange_leave)).getText().toString());
		// Once a card has been both saved and left, the comment field is hidden.
		assertEquals(View.GONE, again.vcardDialog.findViewById(R.id.vcard_exchange_comment).getVisibility());
		assertEquals(5f, ((RatingBar) again.findViewById(R.id.rateExhibContent)).getRating(), 0.01f);
		// one of each, and one PUT of each
		assertEquals(1, query("SELECT * FROM TOSEE").size());
		assertEquals(1, query("SELECT * FROM CONTACTS").size());
		assertEquals(1, query("SELECT * FROM VC_LEFT").size());
		assertEquals(1, server.received("exchangeContacts").size());
		assertEquals(1, server.received("rate").size());
	}

	@Test
	public void offlinePicturesAreRefusedWhileAVoteAndALeftCardAreKeptToSendLater() throws Exception {
		AppDriver app = AppDriver.home(server);
		myCard("anna@example.org");
		ExhibitorDetailActivity detail = open(app, app.current(), "1004");
		// The network is removed only after the screen has opened, so only the actions below run
		// offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		app.tap(R.id.exhib_detail_picture_butt);
		// The picture button keeps the detail screen current and shows a dialog instead of opening
		// a web page.
		assertTrue(app.current() == detail);
		assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("A connection is needed to open this web page."));
		AppDriver.dialog().dismiss();

		((RatingBar) detail.findViewById(R.id.rateExhibContent)).setRating(3);
		app.settle();
		assertEquals("Your vote is saved and will be sent when you are online.", ShadowToast.getTextOfLatestToast());
		// The query helper joins the columns with "|": object 1004, kind 1, rating 3 and SENT 0,
		// not yet sent.
		assertEquals(Arrays.asList("1004|1|3|0"), query("SELECT OBJ_ID, KIND, RATING, SENT FROM RATE"));

		click(detail, R.id.exhibitorDetail_visitCard);
		detail.vcardDialog.findViewById(R.id.vcard_exchange_leave).performClick();
		app.settle();
		assertEquals("Card left", ((TextView) detail.vcardDialog.findViewById(R.id.vcard_exchange_leave)).getText().toString());
		// The left card is stored with SENT 0 for 1004, to go out later.
		assertEquals(Arrays.asList("1004|0"), query("SELECT OBJ_ID, SENT FROM VC_LEFT"));

		// Neither the vote nor the left card reached the server while offline.
		assertTrue(server.received("rate").isEmpty());
		assertTrue(server.received("exchangeContacts").isEmpty());
	}

	@Test
	public void missingPartsOfAnExhibitorAreLeftOutAndFreeTextStandsInForAMissingContact() {
		AppDriver app = AppDriver.home(server);
		Activity home = app.current();
		// The app's database file is opened by name to clear fields before the screens read them.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("cheese").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("UPDATE EXHIBITOR SET PLACE_NAME = NULL, CI_ADDRESS = NULL WHERE ID = ?", new Object[] { "1003" });
		db.execSQL("UPDATE EXHIBITOR SET PLACE_NAME = NULL, THUMBNAIL = NULL WHERE ID = ?", new Object[] { "1002" });
		// Closed before the exhibitors open, so the app reads the changed rows.
		db.close();

		// no place name: the area alone; no contact address: no address row
		open(app, home, "1003");
		List<String> shown = app.visibleTexts();
		assertTrue(shown.toString(), shown.contains("Where: Stand 3"));
		assertTrue(shown.toString(), shown.contains("Tel: +33 3 00 00 00 03"));
		assertFalse(shown.toString(), shown.toString().contains("Address:"));
		assertFalse(shown.toString(), shown.toString().contains("null"));

		// neither place name nor area: no location row; no structured contact at all: its free text instead
		open(app, home, "1002");
		shown = app.visibleTexts();
		assertFalse(shown.toString(), shown.toString().contains("Where:"));
		// With no structured contact, the free text appears under a Contacts label.
		assertTrue(shown.toString(), shown.contains("Contacts: Tel. +39 0175 000002"));
		assertFalse(shown.toString(), shown.toString().contains("Tel: "));
		assertFalse(shown.toString(), shown.toString().contains("null"));
	}

	@Test
	public void sectionsPutALetterBeforeEachFirstLetterAndSkipToTheNextPresentOne() {
		MatrixCursor names = new MatrixCursor(new String[] { "_id", "NAME" });
		for (String name : new String[] { "Alba", "Asti", "Bra", "Dogliani" })
			names.addRow(new Object[] { names.getCount() + 1, name });
		SectionedCursorAdapter adapter = new SectionedCursorAdapter(context, names, new String[] { "NAME" },
				new int[] { R.id.exhibitorName }, 0);

		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			rows.add(textOf(adapter.getView(i, null, null)));
		// A letter header comes before the first name with each new initial, at positions 0 for A,
		// 3 for B and 5 for D.
		assertEquals(Arrays.asList("A", "Alba", "Asti", "B", "Bra", "D", "Dogliani"), rows);
		// Header rows cannot be clicked and have no item.
		assertFalse(adapter.isEnabled(3));
		assertNull(adapter.getItem(3));
		// Item positions map back to cursor rows past the headers: 4 gives Bra and 6 gives
		// Dogliani.
		assertEquals("Bra", ((Cursor) adapter.getItem(4)).getString(1));
		assertEquals("Dogliani", ((Cursor) adapter.getItem(6)).getString(1));
		// C has no exhibitor: the fast-scroll letter C goes to D; Z is past the end
		assertEquals(5, adapter.getPositionForSection(2));
		assertEquals(7, adapter.getPositionForSection(25));
		// Position 6, Dogliani, lies in section 3, which is D when A is counted as 0.
		assertEquals(3, adapter.getSectionForPosition(6));
	}

	@Test
	public void theDrawersAttributesKeepTheIdsItsStyleableReads() {
		// Each index constant must pick the matching attribute id out of the array, or the drawer
		// would read one attribute in place of another.
		int[] ids = Styleable.MultiDirectionSlidingDrawer;
		assertEquals(R.attr.direction, ids[Styleable.MultiDirectionSlidingDrawer_direction]);
		assertEquals(R.attr.handle, ids[Styleable.MultiDirectionSlidingDrawer_handle]);
		assertEquals(R.attr.content, ids[Styleable.MultiDirectionSlidingDrawer_content]);
		assertEquals(R.attr.bottomOffset, ids[Styleable.MultiDirectionSlidingDrawer_bottomOffset]);
		assertEquals(R.attr.topOffset, ids[Styleable.MultiDirectionSlidingDrawer_topOffset]);
		assertEquals(R.attr.handlerTopOffset, ids[Styleable.MultiDirectionSlidingDrawer_handlerTopOffset]);
		assertEquals(R.attr.allowSingleTap, ids[Styleable.MultiDirectionSlidingDrawer_allowSingleTap]);
		assertEquals(R.attr.animateOnClick, ids[Styleable.MultiDirectionSlidingDrawer_animateOnClick]);
	}

	// ---------------------------------------------------------------- helpers

	/** Opens the exhibitor's detail as the lists, agenda and map of the app do. */
	private ExhibitorDetailActivity open(AppDriver app, Activity from, String id) {
		// Starts the detail from the given activity, then settles so it becomes the current
		// screen.
		IntentHelper.openExhibitorDetail(id, from, "list", null);
		app.settle();
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		return (ExhibitorDetailActivity) app.current();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Only the main looper is idled, not app.settle(), so the current screen stays the one
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(android.app.Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first text a row shows. */
	private static String textOf(View view) {
		// Follows first children down to a TextView: the letter for a header row, the name for a
		// name row.
		while (!(view instanceof TextView))
			view = ((android.view.ViewGroup) view).getChildAt(0);
		return ((TextView) view).getText().toString();
	}
}
