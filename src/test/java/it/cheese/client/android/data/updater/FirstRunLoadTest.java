/*
 * These Robolectric tests check the data that the first-run update loads. Before each test the
 * shared state is reset, the database manager is fetched, and `runInitialUpdates` loads the
 * bundled data. The tests then read exhibitors, events, info pages and topic tags back through the
 * facades and compare counts and fields. Later tests write through `DatabaseManager` (action logs,
 * contacts, ratings, and event, page and exhibitor saves) and read the values back. The last test
 * installs SQLite triggers that make one save of each kind fail, then checks that a following save
 * still commits.
 */
package it.cheese.client.android.data.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import it.cheese.client.android.TestState;
import it.cheese.client.android.data.calendar.EventsByDay;
import it.cheese.client.android.data.facade.ContentQuery;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.model.Event;
import it.cheese.client.android.data.model.EventBase;
import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.data.model.RiotEvent;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.data.rating.Rating;
import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.database.DatabaseManager;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run load from the bundled data, read back through the facades as the screens do. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunLoadTest {

	/**
	 * The context and database manager are set again before every test, so no test depends on
	 * values left by another.
	 */
	private Context context;
	private DatabaseManager db;

	/**
	 * The steps run in a fixed order: `TestState.reset()` comes before
	 * `DatabaseManager.getInstance`, and `hasReadDb()` is called before the initial updates write
	 * the bundled rows.
	 */
	@Before
	public void loadBundledData() {
		TestState.reset();
		context = RuntimeEnvironment.getApplication();
		db = DatabaseManager.getInstance(context);
		db.hasReadDb();
		new UpdateManager(context, null).runInitialUpdates();
	}

	@Test
	public void exhibitorsByKindAndByKey() {
		// The first argument changes what the second filters on. With 1 and kind "006", two
		// exhibitors come back; with 0 and null, all eight; with 2 and "gorgonzola", one.
		List<EventBase> kind6 = ExhibitorFacade.loadExhibitors(1, "006", context);
		assertEquals(2, kind6.size());
		assertEquals(8, ExhibitorFacade.loadExhibitors(0, null, context).size());

		Event street = ExhibitorFacade.loadExhibitor("1004", context);
		assertEquals("Cucina di Strada Torinese", street.getTitle());
		assertEquals("006", street.getKindId());
		assertTrue(street.findAttribute("ricetta") != null);
		assertEquals(1, ExhibitorFacade.loadExhibitors(2, "gorgonzola", context).size());
	}

	@Test
	public void eventsByKindAndByDay() {
		EventsByDay all = ContentQuery.loadEventsByDay(2, "", context);
		// The bundled events fall on five day codes, 19 through 23, and two events are expected at
		// index 0.
		assertArrayEquals(new int[] {19, 20, 21, 22, 23}, all.getActiveDayCodes());
		assertEquals(2, all.getEventsForDay(0).size());

		// Event 5001 is also the row that the trigger test edits later, so its details must exist
		// after the first-run load.
		RiotEvent event = ContentQuery.loadEventWithDetails("5001", context);
		List<?> sameKind = ContentQuery.loadEvents(1, event.getKindId(), context);
		assertTrue(sameKind.size() >= 1);
		assertTrue(event.getEndTime() > event.getStartTime());
	}

	@Test
	public void infoPagesByKindKeepNameAndPage() {
		List<PlaceShape> tourism = ItemFacade.loadPlaceInfosByKind("TUR", context, false);
		assertEquals(2, tourism.size());
		PlaceShape page = ItemFacade.loadPlaceInfoById(tourism.get(0).getCode(), context);
		assertEquals(tourism.get(0).getName(), page.getName());
		// Page HTML keeps its placeholder marker as stored. With the third argument true, the CSS
		// kind yields exactly one entry.
		assertTrue(page.getPage().contains("<!--css_goes_here-->"));
		assertEquals(1, ItemFacade.loadPlaceInfosByKind("CSS", context, true).size());
	}

	@Test
	public void topicTagsAreStored() {
		// Each row comes back from `AppDriver.query` as one string with its columns joined by "|",
		// so TAG "Blue cheeses" and KIND 1 read as "Blue cheeses|1".
		assertEquals(6, it.cheese.client.android.AppDriver.query("SELECT ID FROM TOPIC_TAG").size());
		assertEquals(Collections.singletonList("Blue cheeses|1"),
				it.cheese.client.android.AppDriver.query("SELECT TAG, KIND FROM TOPIC_TAG WHERE ID = 1"));
	}

	@Test
	public void eventKindReloadKeepsTheActionLog() {
		// The timestamp carries milliseconds (…123), so the check below shows that the stored time
		// keeps the full long value.
		RiotLog log = new RiotLog("user", "1004", 1, "rate", "4", 1379577600123L, "detail");
		db.insertActionLogs(Collections.singletonList(log));
		// Reloading event kinds with `update(true)` must leave the action log alone: afterwards
		// there are four kinds and the one log is still there.
		new EventKindUpdater(context).update(true);
		assertEquals(4, db.loadAllEventKinds().size());
		List<RiotLog> kept = db.loadAllActionLogs();
		assertEquals(1, kept.size());
		assertEquals(1379577600123L, kept.get(0).getTime());
	}

	@Test
	public void contactAndRateColumnsReadBackAsWritten() {
		RiotContact contact = new RiotContact();
		contact.setTitle("1001");
		contact.setName("Anna");
		contact.setSociety("Caseificio");
		contact.setTitle2("Owner");
		contact.setWebSite("http://example.org");
		contact.setSocio(true);
		UserStore.insertContact(contact, context);
		RiotContact read = UserStore.loadAllContacts(context).get(0);
		assertEquals("Caseificio", read.getSociety());
		assertEquals("Owner", read.getTitle2());
		assertTrue(read.isSocio());

		Rating rate = new Rating();
		rate.setContentId("1004");
		rate.setContentKind(1);
		rate.setRating(3.5f);
		rate.setTime(1379577600123L);
		db.saveRating(rate);
		Rating stored = db.loadRates(true).get(0);
		// The delta is 0, so the fractional rating 3.5 has to come back exactly.
		assertEquals(3.5f, stored.getRating(), 0f);
		assertEquals(1379577600123L, stored.getTime());
	}

	/**
	 * A save that a database error (here a trigger's constraint) stops partway ends its transaction, so
	 * the events, info pages and exhibitors saved after it are stored.
	 */
	@Test
	public void aSaveStoppedByADatabaseErrorLeavesTheNextSaveStored() {
		// A second raw connection to the "cheese" file adds triggers the manager does not create
		// itself. It is closed before the saves run through the manager.
		SQLiteDatabase raw = SQLiteDatabase.openDatabase(context.getDatabasePath("cheese").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// Each trigger fires only on UPDATE, and only when the new NAME is 'Refused', so inserts
		// and other names pass untouched.
		for (String table : new String[] {"EVENT", "PLACE_INFO_MAP", "EXHIBITOR"})
			raw.execSQL("CREATE TRIGGER refuse_" + table + " BEFORE UPDATE ON " + table
					+ " WHEN NEW.NAME = 'Refused' BEGIN SELECT RAISE(ABORT, 'refused'); END");
		raw.close();

		RiotEvent refused = ContentQuery.loadEventWithDetails("5002", context);
		refused.setName("Refused");
		// `fail()` runs only if no exception is thrown; `RAISE(ABORT)` surfaces as
		// `SQLiteConstraintException`.
		try {
			db.saveEvents(Collections.singletonList(refused), true);
			fail();
		} catch (SQLiteConstraintException expected) {
		}
		RiotEvent event = ContentQuery.loadEventWithDetails("5001", context);
		// The description changes while the name stays the same, so the trigger lets this update
		// through.
		event.setDescription("Retitled");
		db.saveEvents(Collections.singletonList(event), true);
		assertEquals("Retitled", ContentQuery.loadEventWithDetails("5001", context).getDescription());

		List<PlaceShape> tourism = ItemFacade.loadPlaceInfosByKind("TUR", context, false);
		// The refused save uses the second tourism page and the accepted save uses the first, so
		// the two saves touch different rows.
		PlaceShape refusedPage = ItemFacade.loadPlaceInfoById(tourism.get(1).getCode(), context);
		refusedPage.setName("Refused");
		try {
			db.insertPlaceInfos(Collections.singletonList(refusedPage), true);
			fail();
		} catch (SQLiteConstraintException expected) {
		}
		PlaceShape page = ItemFacade.loadPlaceInfoById(tourism.get(0).getCode(), context);
		page.setName("Renamed");
		db.insertPlaceInfos(Collections.singletonList(page), true);
		assertEquals("Renamed", ItemFacade.loadPlaceInfoById(tourism.get(0).getCode(), context).getName());

		Event refusedExhibitor = ExhibitorFacade.loadExhibitor("1004", context);
		refusedExhibitor.setTitle("Refused");
		try {
			db.saveExhibitors(Collections.singletonList(refusedExhibitor), true);
			fail();
		} catch (SQLiteConstraintException expected) {
		}
		// Exhibitor 1001 is a different row from the refused 1004, and its new title is not
		// 'Refused', so the save must commit.
		Event exhibitor = ExhibitorFacade.loadExhibitor("1001", context);
		exhibitor.setTitle("Renamed");
		db.saveExhibitors(Collections.singletonList(exhibitor), true);
		assertEquals("Renamed", ExhibitorFacade.loadExhibitor("1001", context).getTitle());
	}
}
