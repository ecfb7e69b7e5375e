package it.cheese.client.android.data.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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

	private Context context;
	private DatabaseManager db;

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
		List<EventBase> kind6 = ExhibitorFacade.loadExhibitors(1, "006", context);
		assertEquals(2, kind6.size());
		assertEquals(8, ExhibitorFacade.loadExhibitors(0, null, context).size());

		Event street = ExhibitorFacade.loadExhibitor("1004", context);
		assertEquals("Cucina di Strada Torinese", street.getTitle());
		assertEquals("006", street.getStartTime());
		assertTrue(street.findAttribute("ricetta") != null);
		assertEquals(1, ExhibitorFacade.loadExhibitors(2, "gorgonzola", context).size());
	}

	@Test
	public void eventsByKindAndByDay() {
		EventsByDay all = ContentQuery.buildRequest(2, "", context);
		assertArrayEquals(new int[] {19, 20, 21, 22, 23}, all.getActiveDayCodes());
		assertEquals(2, all.getEventsForDay(0).size());

		RiotEvent event = ContentQuery.getDetail("5001", context);
		List<?> sameKind = ContentQuery.getContentList(1, event.getKindId(), context);
		assertTrue(sameKind.size() >= 1);
		assertTrue(event.getEndTime() > event.getStartTime());
	}

	@Test
	public void infoPagesByKindKeepNameAndPage() {
		List<PlaceShape> tourism = ItemFacade.loadItems("TUR", context, false);
		assertEquals(2, tourism.size());
		PlaceShape page = ItemFacade.loadItem(tourism.get(0).getCode(), context);
		assertEquals(tourism.get(0).getName(), page.getName());
		assertTrue(page.getLatitude().contains("<!--css_goes_here-->"));
		assertEquals(1, ItemFacade.loadItems("CSS", context, true).size());
	}

	@Test
	public void eventKindReloadKeepsTheActionLog() {
		RiotLog log = new RiotLog("user", "1004", 1, "rate", "4", 1379577600123L, "detail");
		db.insertLogEntries(Collections.singletonList(log));
		new EventKindUpdater(context).update(true);
		assertEquals(4, db.loadAllEventKinds().size());
		List<RiotLog> kept = db.loadAllMeta();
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
		UserStore.saveRecord(contact, context);
		RiotContact read = UserStore.loadRecords(context).get(0);
		assertEquals("Caseificio", read.getSociety());
		assertEquals("Owner", read.getTitle2());
		assertTrue(read.isSocio());

		Rating rate = new Rating();
		rate.setContentId("1004");
		rate.setContentKind(1);
		rate.setRating(3.5f);
		rate.setTime(1379577600123L);
		db.saveRating(rate);
		Rating stored = db.loadCacheEntries(true).get(0);
		assertEquals(3.5f, stored.getRating(), 0f);
		assertEquals(1379577600123L, stored.getTime());
	}
}
