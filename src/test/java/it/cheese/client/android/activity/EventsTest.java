/*
 * Drives the programme screens end to end under Robolectric against a stub festival server, then
 * checks the rules those screens rest on directly. Before each test a new server is started and
 * the festival phase is computed from the clock. Helpers gather the visible texts of a view tree,
 * find a list row by its text and click it, and move the day pager to a position and return the
 * ListView of that page. openEvent chains these into the path home, programme, All events, then an
 * event row. After each simulated tap the driver is settled, so the screen that opens becomes
 * current before it is read.
 */
package it.cheese.client.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.viewpagerindicator.TitleProvider;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.adapter.AgendaPagerAdapter;
import it.cheese.client.android.data.facade.ContentQuery;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.model.PreviousEvent;
import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.service2.EventCalendar;
import it.cheese.client.android.service2.EventPhase;
import it.cheese.client.android.util.DateFormatter;
import it.cheese.stub.server.FestivalServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The programme: kinds and their events by day, rooms, search, the event detail with its actions and
 * reminders, and the "now" screen. EventDao and EventPhase read System.currentTimeMillis(); they are
 * instrumented so that a test can set that clock with SystemClock.setCurrentTimeMillis.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"it.cheese.client.android.database.EventDao", "it.cheese.client.android.service2.EventPhase"})
public class EventsTest {

	/** Start of "Cooking with toma" (20/09/2013 11:00 in Turin), a Friday of the festival. */
	private static final long COOKING_START = 1379667600000L;

	// Stub server that each AppDriver.home(server) is pointed at; tests read what the app sent to
	// it with received(name).
	private FestivalServer server;
	// Application context from Robolectric, used for strings, system services and the local
	// stores.
	private Context context;

	@Before
	public void startServer() throws Exception {
		server = FestivalServer.start(0);
		context = RuntimeEnvironment.getApplication();
		// Fixes the phase for the clock as it stands before any screen opens; a test that moves
		// the clock and needs the phase again calls this itself.
		EventPhase.computePhase();
	}

	@After
	public void stopServer() {
		// Runs after every test, passed or failed, pairing with the server started in startServer.
		server.stop();
	}

	// Collects trimmed texts depth first, so a row's texts come out in layout order, e.g. the name
	// before its time.
	private static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// An invisible or gone view is skipped together with all of its children, so hidden lines
		// never reach the lists the tests compare.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are left out; kept texts are trimmed, which is why the expected strings
		// carry no padding.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString().trim());
		// A TextView that is not a ViewGroup ends the descent; a group adds its children's texts
		// after its own.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** The texts of every row of a list, as its adapter draws them. */
	private static List<String> rows(ListView list) {
		// Each row is built fresh by getView with no view to reuse, so the texts come from the
		// adapter's data; all rows' texts are joined into one flat list, e.g. two entries per row
		// when the kind line is hidden.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		return out;
	}

	private static void clickRow(AppDriver app, ListView list, String text) {
		// The first row that holds the text as a whole entry is clicked with its own position and
		// id, as a tap would report them.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				// Settling lets the screen the click opens become current before the caller reads
				// it.
				app.settle();
				return;
			}
		}
		// On no match the failure lists every row's texts, showing what the list did hold.
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	private static ListView list(AppDriver app, int id) {
		// Looks in whichever activity is current, so it must be called after the tap that opens
		// the screen.
		return (ListView) app.current().findViewById(id);
	}

	private static ViewPager pager(AppDriver app) {
		return (ViewPager) app.current().findViewById(R.id.eventpager);
	}

	/** The list of the pager's page at this position: the user swipes to it. */
	private static ListView page(AppDriver app, int position) {
		ViewPager pager = pager(app);
		if (pager.getCurrentItem() != position) {
			// The driver is settled only when the page really changes, before its children are
			// searched.
			pager.setCurrentItem(position);
			app.settle();
		}
		// a page's title ends with its day of the month, the events' day number
		String title = ((TitleProvider) pager.getAdapter()).getTitle(position);
		// The digits after the last space become the day: for the title "Sat 21" the day is 21.
		int day = Integer.parseInt(title.substring(title.lastIndexOf(' ') + 1));
		// Child index is not trusted to match page position; each child list is matched by the day
		// number of its first event instead.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i);
			if (((PreviousEvent) list.getAdapter().getItem(0)).getNumDay() == day)
				return list;
		}
		// Fails when no built child holds events of that day.
		throw new AssertionError("page " + position + " not shown");
	}

	private static List<String> titles(ViewPager pager) {
		// Titles come from the adapter for every position in order, giving e.g. [Thu 19, Sat 21,
		// Sun 22].
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++)
			out.add(((TitleProvider) pager.getAdapter()).getTitle(i));
		return out;
	}

	/** Home, programme, "All events", then the event's row on the page of its day. */
	private AppDriver openEvent(int page, String name) {
		// page is a pager position, not a day: under All events position 0 is Thu 19, 1 is Fri 20
		// and 2 is Sat 21.
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_program);
		// The All events row is found by its string resource rather than by a literal label.
		clickRow(app, list(app, R.id.eventKindList), context.getString(R.string.eventKind_all_events));
		clickRow(app, page(app, page), name);
		// Fails here, at the step that went wrong, if the row opened some other screen.
		assertTrue(app.current() instanceof RiotEventDetailActivity);
		return app;
	}

	private static String text(AppDriver app, int id) {
		// Raw text of a view in the current screen, not trimmed as texts() trims it.
		return ((TextView) app.current().findViewById(id)).getText().toString();
	}

	@Test
	public void theProgrammeShowsAKindsEventsByDayAllEventsAndTheRooms() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_program);
		assertTrue(app.current() instanceof RiotEventKindAndListActivity);
		ListView kinds = list(app, R.id.eventKindList);
		ListView rooms = list(app, R.id.eventRoomList);
		// All events comes first, before the four kinds.
		assertEquals("[All events, Meetings, Books, Cooking, Taste Workshops]", rows(kinds).toString());

		clickRow(app, kinds, "Taste Workshops");
		assertTrue(app.current() instanceof RiotEventListPagerActivity);
		assertEquals("Taste Workshops", text(app, R.id.eventpager_title));
		// Only days with a workshop get a page: no Fri 20 or Mon 23, which All events has.
		assertEquals("[Thu 19, Sat 21, Sun 22]", titles(pager(app)).toString());
		assertEquals(0, pager(app).getCurrentItem());
		// one kind: the rows carry no kind line
		assertEquals("[Gorgonzola: sweet or spicy?, Time: 16:00]", rows(page(app, 0)).toString());
		// Position 2 is Sun 22, the third title.
		assertEquals("[Castelmagno and Piedmont wines, Time: 17:00]", rows(page(app, 2)).toString());

		clickRow(app, kinds, "All events");
		assertEquals("All events", text(app, R.id.eventpager_title));
		assertEquals("[Thu 19, Fri 20, Sat 21, Sun 22, Mon 23]", titles(pager(app)).toString());
		// Eight events in all across the five days.
		assertEquals(8, ((AgendaPagerAdapter) pager(app).getAdapter()).getEventCount());
		// With kinds mixed, each row adds its kind after its time.
		assertEquals("[Opening of Cheese 2013, Time: 10:00, Meetings, Gorgonzola: sweet or spicy?, Time: 16:00, Taste Workshops]",
				rows(page(app, 0)).toString());

		// the rooms that hold events, each opening the list of the places inside it
		assertEquals("[Piazza Cavour, Piazza XX Settembre, Taste Theatre]", rows(rooms).toString());
		// Each room opens the list of places it contains, here a single stage.
		clickRow(app, rooms, "Taste Theatre");
		assertTrue(app.current() instanceof PlaceContainerListActivity);
		assertEquals("Taste Theatre", text(app, R.id.placecontaninerlist_title));
		assertEquals("[Taste Theatre - Stage]", rows(list(app, R.id.placecontaninerList)).toString());
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenTheDaysShowBesideTheKinds() {
		// With the large qualifier, choosing a kind keeps RiotEventKindAndListActivity current,
		// with the day pager in the same screen.
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_program);
		clickRow(app, list(app, R.id.eventKindList), "Cooking");
		assertTrue(app.current() instanceof RiotEventKindAndListActivity);
		assertEquals("[Fri 20, Sun 22]", titles(pager(app)).toString());
		// Position 1 is Sun 22, the second of the two Cooking days.
		assertEquals("[Cheese street food, Time: 11:00]", rows(page(app, 1)).toString());
	}

	@Test
	public void anEventShowsItsDataItsOrganizersEventsAndItsPlace() {
		AppDriver app = openEvent(2, "Mountain pasture cheeses");
		// Kept so later steps can act on the event screen after other screens have opened over it.
		android.app.Activity detail = app.current();
		List<String> shown = app.visibleTexts();
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Mountain pasture cheeses",
				"Castelmagno and Bitto side by side.", "(0 votes)", "When: 21/09/13 10:30", "Where: Taste Theatre",
				"Organizers:", "Presidio Bitto Storico", "Presidio Castelmagno d'Alpeggio",
				"Cost: 20 (members: 15) [ become a member]", "Link: http://example.org/ev/5005")));
		// The kind label may hold non-breaking spaces and padding, turned into plain spaces and
		// trimmed before comparing.
		assertEquals("Taste Workshops", text(app, R.id.eventDetail_kindEvt).replace('\u00a0', ' ').trim());
		// the info drawer lists the exhibitors that share a topic tag with it, and a row opens one
		ListView related = list(app, R.id.eventDetail_relatedList);
		// Each related exhibitor gives two entries, its heading line and then its name.
		assertEquals("[Also about Mountain pasture, Presidio Castelmagno d'Alpeggio, Also about Mountain pasture, Presidio Bitto Storico]",
				rows(related).toString());
		clickRow(app, related, "Presidio Bitto Storico");
		assertEquals("Presidio Bitto Storico", text(app, R.id.exhibitorDetail_name));
		// its up button goes back to the event screen below it
		app.current().findViewById(R.id.exhibitorDetail_navButt).performClick();
		// The up button is checked by the next activity it starts, not by the driver's current
		// screen.
		assertEquals(RiotEventDetailActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// The organizer names are touchable TextViews inside the description area; the last one
		// with a matching text is kept.
		View chip = null;
		for (View v : detail.findViewById(R.id.eventDetail_DescritionScrollingLayout).getTouchables())
			if (v instanceof TextView && "Presidio Castelmagno d'Alpeggio".equals(((TextView) v).getText().toString()))
				chip = v;
		chip.performClick();
		app.settle();
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		assertEquals("Presidio Castelmagno d'Alpeggio", text(app, R.id.exhibitorDetail_name));
		// The exhibitor's event link opens a pager of that exhibitor's own events: two, on Sat 21
		// and Sun 22.
		app.tap(R.id.exhibitorDetail_eventLink);
		assertTrue(app.current() instanceof RiotEventListPagerActivity);
		assertEquals("[Sat 21, Sun 22]", titles(pager(app)).toString());
		assertEquals(2, ((AgendaPagerAdapter) pager(app).getAdapter()).getEventCount());

		// The take-me-to button on the earlier event screen opens the outdoors map with exactly
		// one place, key 1405.
		detail.findViewById(R.id.eventDeatil_takemeto).performClick();
		app.settle();
		assertTrue(app.current() instanceof OutdoorsMapActivity);
		assertEquals(1, OutdoorsMapActivity.schedaPlaces.size());
		assertEquals(1405, OutdoorsMapActivity.schedaPlaces.get(0).getPlaceKey());
	}

	@Test
	public void toSeeStoresTheEventAndItsReminderOpensIt() throws Exception {
		AppDriver app = openEvent(0, "Gorgonzola: sweet or spicy?");
		// The first tap stores the event in the to-see list at once, before the dialog is
		// answered.
		app.tap(R.id.eventDeatil_toSee);
		assertEquals(1, UserStore.loadToSeeList(context, 0).size());
		((AlertDialog) AppDriver.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.settle();

		// app.outside collects the intents sent to other apps; the last one is the calendar
		// insert.
		Intent calendar = app.outside.get(app.outside.size() - 1);
		assertEquals(Intent.ACTION_INSERT, calendar.getAction());
		assertEquals("Gorgonzola: sweet or spicy?", calendar.getStringExtra("title"));
		assertEquals(1379599200000L, calendar.getLongExtra("beginTime", 0));
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The alarm fires ten minutes before the begin time given to the calendar: 1379599200000 −
		// 600000 = 1379598600000.
		assertEquals(1379599200000L - 10 * 60000L, alarm.getTriggerAtMs());

		// Sending the alarm's PendingIntent delivers the reminder without waiting for its trigger
		// time.
		alarm.operation.send();
		app.settle();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification reminder = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Starting in 10 minutes", shadowOf(reminder).getContentTitle().toString());
		assertEquals("Gorgonzola: sweet or spicy?", shadowOf(reminder).getContentText().toString());
		// The notification removes itself once it is tapped.
		assertTrue((reminder.flags & Notification.FLAG_AUTO_CANCEL) != 0);

		// Its content intent reopens the detail screen of the same event.
		reminder.contentIntent.send();
		app.settle();
		assertTrue(app.current() instanceof RiotEventDetailActivity);
		assertEquals("Gorgonzola: sweet or spicy?", text(app, R.id.eventDetail_name));
		// already in the agenda: a second tap only says so
		app.tap(R.id.eventDeatil_toSee);
		assertNull(AppDriver.dialog());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("is already in your agenda."));
		assertEquals(1, UserStore.loadToSeeList(context, 0).size());
	}

	@Test
	public void aVoteIsStoredAndSentAndTheAverageShown() throws Exception {
		AppDriver app = openEvent(0, "Gorgonzola: sweet or spicy?");
		// The stub data gives the event three votes before this one.
		assertEquals("(3 votes)", text(app, R.id.eventDetail_rateNum));
		((RatingBar) app.current().findViewById(R.id.rateEventContent)).setRating(5);
		app.settle();
		JSONObject sent = server.received("rate").get(0);
		// The vote goes out with the event id as a string, content kind 0 and the rating as a
		// number.
		assertEquals("5002", sent.getString("contentId"));
		assertEquals(0, sent.getInt("contentKind"));
		assertEquals(5.0, sent.getDouble("rating"), 0.0);
		assertEquals("(4 votes)", text(app, R.id.eventDetail_rateNum));
		// The shown average must lie within 0.25 of 4.25.
		assertEquals(4.25f, ((RatingBar) app.current().findViewById(R.id.event_detail_rate)).getRating(), 0.25f);
		// the user's own vote is kept for the next time the event opens
		assertEquals(5f, ContentQuery.loadEventWithDetails("5002", context).getMyRating(), 0f);

		// offline: the vote is kept to be sent later, and the user told
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is removed and the connectivity broadcast is sent as well, so whatever in
		// the app listens for the change sees it.
		shadowOf(cm).setActiveNetworkInfo(null);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		app.settle();
		((RatingBar) app.current().findViewById(R.id.rateEventContent)).setRating(2);
		app.settle();
		// Still a single request: the offline vote was not sent, yet it replaced the stored own
		// rating.
		assertEquals(1, server.received("rate").size());
		assertEquals(context.getString(R.string.event_detail_addRate_notconnection), ShadowToast.getTextOfLatestToast());
		assertEquals(2f, ContentQuery.loadEventWithDetails("5002", context).getMyRating(), 0f);
	}

	@Test
	public void aNoteWithAPictureIsKeptWithTheEvent() {
		// A camera is declared on the device before the event opens.
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// Position 1 under All events is Fri 20.
		AppDriver app = openEvent(1, "Cooking with toma");
		((TextView) app.current().findViewById(R.id.myNotesDialog_enterTextNote)).setText("Ask for the recipe");
		app.tap(R.id.myNotesDialog_pictNote);
		Intent camera = app.outside.get(app.outside.size() - 1);
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// A 4×4 bitmap in the "data" extra is returned as the camera's result, the form a
		// thumbnail capture with no output file takes.
		shadowOf(app.current()).receiveResult(camera, android.app.Activity.RESULT_OK, photo);
		app.tap(R.id.myNotesDialog_addNoteButton);

		assertTrue(rows(list(app, R.id.myNotesDialog_noteslist)).contains("Ask for the recipe"));
		// Adding the note empties the input field.
		assertEquals("", text(app, R.id.myNotesDialog_enterTextNote));
		// The note is stored under kind 0 and the event id 5003.
		List<RiotNote> notes = UserStore.loadNotesForObject(0, "5003", context);
		assertEquals(1, notes.size());
		assertEquals("Ask for the recipe", notes.get(0).getText());
		// The picture is written to the file named in the note.
		assertTrue(new java.io.File(it.cheese.client.android.util.ImageStorage.getStorageFilePath(notes.get(0).getPictFileName())).exists());
	}

	@Test
	public void nowListsWhatRunsNowAndWhatStartsInTheNextHour() {
		// Twenty minutes before Cooking with toma: nothing is running, and the event starts within
		// the next hour.
		SystemClock.setCurrentTimeMillis(COOKING_START - 20 * 60000L);
		AppDriver app = AppDriver.home(server);
		// The home icon is kept so it can be clicked again after the now screen has opened over
		// home.
		View nowIcon = app.current().findViewById(R.id.borsa_icon_now);
		app.tap(R.id.borsa_icon_now);
		assertTrue(app.current() instanceof NowActivity);
		assertEquals(View.VISIBLE, app.current().findViewById(R.id.now_norunning_evt).getVisibility());
		assertEquals(View.GONE, app.current().findViewById(R.id.nowOnList).getVisibility());
		assertEquals("[Cooking with toma, 11:00, Cooking]", rows(list(app, R.id.nowNextList)).toString());

		// half an hour after its start, from the home screen again
		SystemClock.setCurrentTimeMillis(COOKING_START + 30 * 60000L);
		// Thirty minutes after its start the event counts as running, and nothing else starts in
		// the next hour.
		nowIcon.performClick();
		app.settle();
		assertEquals(View.VISIBLE, app.current().findViewById(R.id.now_nonext_evt).getVisibility());
		assertEquals(View.GONE, app.current().findViewById(R.id.nowNextList).getVisibility());
		clickRow(app, list(app, R.id.nowOnList), "Cooking with toma");
		assertTrue(app.current() instanceof RiotEventDetailActivity);
		assertEquals("Cooking with toma", text(app, R.id.eventDetail_name));
	}

	@Test
	public void aSearchASuggestionOrALinkOpensEvents() throws Exception {
		AppDriver.home(server);
		Intent search = new Intent(Intent.ACTION_SEARCH).setClass(context, RiotEventListActivity.class)
				.putExtra(SearchManager.QUERY, "cheese");
		AppDriver app = AppDriver.start(search);
		assertEquals("Search: cheese", text(app, R.id.eventlist_title));
		// With results the no-result view stays hidden.
		assertEquals(View.GONE, app.current().findViewById(R.id.eventList_noresult).getVisibility());
		List<String> found = rows(list(app, R.id.eventList));
		assertTrue(found.toString(), found.containsAll(java.util.Arrays.asList("Opening of Cheese 2013",
				"Mountain pasture cheeses", "Cheese street food")));
		clickRow(app, list(app, R.id.eventList), "Cheese street food");
		assertEquals("Cheese street food", text(app, R.id.eventDetail_name));
		// A copy of the search intent with another query finds nothing.
		AppDriver none = AppDriver.start(new Intent(search).putExtra(SearchManager.QUERY, "fondue"));
		assertEquals(View.VISIBLE, none.current().findViewById(R.id.eventList_noresult).getVisibility());

		// a suggestion as the search dialog sends it: its intent data, "/", its data id
		Cursor suggestions = context.getContentResolver().query(
				Uri.parse("content://it.cheese.client.android.provider.SearchSuggestionProvider/event"),
				null, " ? ", new String[] {"toma"}, null);
		// Fails here if no event suggestion matches "toma".
		assertTrue(suggestions.moveToFirst());
		String data = suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA))
				+ "/" + suggestions.getString(suggestions.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
		suggestions.close();
		// The joined data opens the event's detail straight away, not a list of results.
		AppDriver picked = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse(data)).setClass(context, RiotEventListActivity.class));
		assertTrue(picked.current() instanceof RiotEventDetailActivity);
		assertEquals("Cooking with toma", text(picked, R.id.eventDetail_name));

		// a link from outside, offline so that no update is offered first; its nav button leads home
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// A web link whose sgtm_evt parameter is 5005 opens that event.
		AppDriver link = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.fair.example/evento?sgtm_evt=5005")));
		assertTrue(link.current() instanceof RiotEventDetailActivity);
		assertEquals("Mountain pasture cheeses", text(link, R.id.eventDetail_name));
		link.tap(R.id.eventDetail_navButt);
		assertTrue(link.current() instanceof BorsaHomeActivity);
	}

	// ---- the rules these rest on

	@Test
	public void eachEventKeepsItsOwnReminderAndEachReminderItsNotification() throws Exception {
		AppDriver.home(server);
		// Two events scheduled in turn must give two alarms, the second not replacing the first.
		EventCalendar.scheduleReminder(context, ContentQuery.loadEventWithDetails("5002", context), false);
		EventCalendar.scheduleReminder(context, ContentQuery.loadEventWithDetails("5005", context), false);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
		assertEquals(2, set.size());
		for (ShadowAlarmManager.ScheduledAlarm alarm : set)
			alarm.operation.send();
		// Runs the main looper so the broadcasts the alarms send are handled before the
		// notifications are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<String> opens = new ArrayList<String>();
		for (Notification n : shadowOf(nm).getAllNotifications())
			opens.add(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("fromRemainder_id"));
		// Sorted so the check does not depend on the order the notifications were posted in.
		java.util.Collections.sort(opens);
		assertEquals("[5002, 5005]", opens.toString());
	}

	@Test
	public void todaysPageIsFoundByItsDayAndSoughtOnlyDuringTheFestival() {
		AppDriver.home(server);
		AgendaPagerAdapter workshops = new AgendaPagerAdapter(context, ContentQuery.loadEventsByDay(1, "709", context), null, false);
		// indexOfId takes a day of the month and gives its page: day 21 is page 1 and day 22 is
		// page 2.
		assertEquals(1, workshops.indexOfId(21));
		assertEquals(2, workshops.indexOfId(22));
		// a day without events of the kind, or outside the festival: the first page
		assertEquals(0, workshops.indexOfId(20));
		assertEquals(0, workshops.indexOfId(13));

		// At the start of Cooking with toma the phase is inside the festival.
		SystemClock.setCurrentTimeMillis(COOKING_START);
		EventPhase.computePhase();
		assertTrue(EventPhase.isInEvent());
		// 2 × 86400000 ms adds two days to that instant, which lies outside the festival.
		SystemClock.setCurrentTimeMillis(1379944800000L + 2 * 86400000L);
		EventPhase.computePhase();
		assertFalse(EventPhase.isInEvent());
	}

	@Test
	public void timesAreShownOnA24HourClock() {
		// GregorianCalendar counts months from 0, hence the constant; 14:30 must not come out as
		// 2:30.
		java.util.Calendar afternoon = new java.util.GregorianCalendar(2013, java.util.Calendar.SEPTEMBER, 20, 14, 30);
		assertTrue(DateFormatter.formatMillis(afternoon.getTimeInMillis()).endsWith("14:30"));
	}
}
