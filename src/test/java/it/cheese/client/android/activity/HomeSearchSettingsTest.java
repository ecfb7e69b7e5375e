/*
 * Robolectric tests of the home screen's icons, the search with its results and suggestions, and
 * the settings screen's language, privacy and feedback actions. Each test gets its own
 * FestivalServer and drives the app through AppDriver. The search helpers do not name target
 * screens: searchableOf reads the manifest metadata the system would use to find a screen's
 * searchable activity, and suggestionTap reads that activity's searchable XML to query its
 * suggestion provider and rebuild the intent the dialog would send. Settings tests check the
 * loaded data through ContentQuery and ExhibitorFacade along with what is on screen.
 */
package it.cheese.client.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ContentQuery;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.client.android.util.InstallationId;
import it.cheese.stub.server.FestivalServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home screen's icon grid, the search with its suggestions, and the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchSettingsTest {

	/**
	 * Started again for each test and stopped after it.
	 */
	private FestivalServer server;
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
	public void homeGridShowsLabelledIconsAndEachOpensItsScreen() {
		AppDriver app = AppDriver.home(server);
		// icons[i] must open screens[i]; the two arrays run in parallel, so they must keep the
		// same length and order.
		int[] icons = { R.id.borsa_icon_program, R.id.borsa_icon_exhibitors, R.id.borsa_icon_map, R.id.borsa_icon_now,
				R.id.borsa_icon_agenda, R.id.borsa_icon_visitcard, R.id.borsa_icon_tourism, R.id.borsa_icon_aspasso,
				R.id.borsa_icon_dilatua, R.id.borsa_icon_ark, R.id.borsa_icon_discovering, R.id.borsa_icon_twitter };
		Class<?>[] screens = { RiotEventKindAndListActivity.class, ExhibitorKindAndListActivity.class,
				OutdoorsMapActivity.class, NowActivity.class, AgendaActivity.class, VisitCardHomeActivity.class,
				InfoTurismoActivity.class, ASpassoPerActivity.class, DilatuaActivity.class, InfoActivity.class,
				InfoActivity.class, TwitterClientActivity.class };
		assertTrue(app.visibleTexts().containsAll(java.util.Arrays.asList("Programme", "Exhibitors", "Map", "Now",
				"My agenda", "Visit cards", "Tourism", "A stroll through…", "Have your say", "Ark of Taste",
				"Discovering", "Twitter")));
		for (int i = 0; i < icons.length; i++) {
			// No settle, so the home screen stays in front for the next icon.
			app.current().findViewById(icons[i]).performClick();
			// Only which screen opens is checked here: the screens themselves are tried in their own tests.
			Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			if (icons[i] == R.id.borsa_icon_ark)
				assertEquals("ARC", opened.getStringExtra("infoKind"));
			if (icons[i] == R.id.borsa_icon_discovering)
				assertEquals("FOR", opened.getStringExtra("infoKind"));
		}
	}

	@Test
	public void searchFromHomeListsMatchingExhibitorsAndEventsAndRowsOpenTheirDetail() {
		AppDriver app = AppDriver.home(server);
		Activity home = app.current();
		app.tap(R.id.prepare_home_find);
		// The query goes to the home screen's searchable activity, the one the search dialog would
		// pick.
		search(app, home, "Gorgonzola");
		assertTrue(app.current() instanceof SearchObjectsResultActivity);
		List<String> texts = app.visibleTexts();
		assertTrue(texts.toString(), texts.contains("Caseificio Gorgonzola Dolce Verde"));
		assertTrue(texts.contains("Gorgonzola: sweet or spicy?"));
		// The title is the string resource with the query filled in.
		assertTrue(texts.contains(context.getString(R.string.searchWindow_title, "Gorgonzola")));
		assertFalse(texts.contains(context.getString(R.string.search_exhibitor_noresult)));
		assertFalse(texts.contains(context.getString(R.string.search_event_noresult)));

		// Row 0 is the only exhibitor that matches.
		tapRow(app, R.id.searchResult_ListExhibitor, 0);
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		assertTrue(app.visibleTexts().contains("Caseificio Gorgonzola Dolce Verde"));

		// The search is sent again from the home screen, because the detail is in front now.
		search(app, home, "Gorgonzola");
		tapRow(app, R.id.searchResult_ListEvent, 0);
		assertTrue(app.current() instanceof RiotEventDetailActivity);
		assertTrue(app.visibleTexts().contains("Gorgonzola: sweet or spicy?"));
	}

	@Test
	public void searchForAnAbsentWordShowsBothNoResultTexts() {
		AppDriver app = AppDriver.home(server);
		// A word that nothing matches, so both lists show their empty text.
		search(app, app.current(), "Brie");
		List<String> texts = app.visibleTexts();
		assertTrue(texts.toString(), texts.contains(context.getString(R.string.search_exhibitor_noresult)));
		assertTrue(texts.contains(context.getString(R.string.search_event_noresult)));
		app.tap(R.id.searchResult_navButt);
		assertTrue(app.current().isFinishing());
	}

	@Test
	public void suggestionTapOpensItsDetail() throws Exception {
		AppDriver app = AppDriver.home(server);
		Activity home = app.current();
		// The exhibitor list searches with its own searchable; the event screens hand theirs to the event list.
		ComponentName exhibitors = searchableOf(new ComponentName(context, ExhibitorListActivity.class));
		assertEquals(ExhibitorListActivity.class.getName(), exhibitors.getClassName());
		home.startActivity(suggestionTap(exhibitors, "gorgo", 0));
		app.settle();
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		assertTrue(app.visibleTexts().contains("Caseificio Gorgonzola Dolce Verde"));

		ComponentName events = searchableOf(new ComponentName(context, RiotEventKindAndListActivity.class));
		// Both event screens fall back to the same default searchable.
		assertEquals(events, searchableOf(new ComponentName(context, RiotEventListPagerActivity.class)));
		assertEquals(RiotEventListActivity.class.getName(), events.getClassName());
		// The provider of the event searchable gives the event's suggestion for the same typed
		// text.
		home.startActivity(suggestionTap(events, "gorgo", 0));
		app.settle();
		assertTrue(app.current() instanceof RiotEventDetailActivity);
		assertTrue(app.visibleTexts().contains("Gorgonzola: sweet or spicy?"));
	}

	@Test
	@Config(qualifiers = "it")
	public void switchingToEnglishReloadsEnglishDataAndLabelsAndAnUnchangedLanguageOnlyCloses() {
		AppDriver app = AppDriver.home(server);
		Activity home = app.current();
		assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Programma"));
		// The event's name is read from the data the app loaded, not from the screen.
		assertEquals("Gorgonzola: dolce o piccante?", ContentQuery.loadEventWithDetails("5002", context).getName());

		// OK with the language unchanged only closes the screen.
		app.tap(R.id.start_settings);
		assertTrue(app.current() instanceof RiotSettingsActivity);
		app.tap(R.id.settings_button_ok);
		assertTrue(app.current().isFinishing());
		// AppDriver.dialog is null: OK with the language unchanged starts no reload and no update
		// check.
		assertNull(AppDriver.dialog());

		// Reopened from the home screen, because the settings screen has finished.
		home.findViewById(R.id.start_settings).performClick();
		app.settle();
		app.tap(R.id.settings_langEnglish);
		app.tap(R.id.settings_button_ok);
		// After OK with English, the app's data reads back in English.
		assertEquals("Gorgonzola: sweet or spicy?", ContentQuery.loadEventWithDetails("5002", context).getName());
		assertEquals("Sweet and spicy Gorgonzola", ExhibitorFacade.loadExhibitor("1001", context).getShortDescription());
		// The update check that follows the reload offers the server's newer tables: accepted, they are loaded.
		AlertDialog newData = (AlertDialog) AppDriver.dialog();
		assertNotNull(newData);
		newData.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.settle();
		// Event 5011 is found only after those tables are loaded.
		assertNotNull(ContentQuery.loadEventWithDetails("5011", context));
		assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Settings"));

		app.back();
		// The home screen is paused and resumed, so it can relabel its grid in the new language.
		resume(home);
		// The grid's own views are read, so the labels come from the home screen itself.
		List<String> labels = textsOf(home.findViewById(R.id.borsa_grid));
		assertTrue(labels.toString(), labels.contains("Programme"));
		assertFalse(labels.contains("Programma"));
	}

	@Test
	public void privacyOpensTheFirstPrivacyPage() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.start_settings);
		app.tap(R.id.settings_privacy);
		assertTrue(app.current() instanceof WebClientFromDB);
		// The privacy screen gets the page id "209" as its placeId extra.
		assertEquals("209", app.current().getIntent().getStringExtra("placeId"));
		assertTrue(app.visibleTexts().contains("Privacy"));
	}

	@Test
	public void feedbackOpensItsLinkOnlineAndAlertsOffline() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.start_settings);
		app.tap(R.id.settings_feedback);
		// Online, the tap sends exactly one intent out of the app.
		assertEquals(1, app.outside.size());
		assertNotNull(InstallationId.installationId);
		// The link ends with this installation's id as user_id.
		assertEquals("http://www.vendor.example/cheese/feedback/android/feedback_en.php?user_id=" + InstallationId.installationId,
				app.outside.get(0).getDataString());

		// No active network, so the app treats the device as offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.tap(R.id.settings_feedback);
		// Offline, no second intent is sent; an alert text is shown instead.
		assertEquals(1, app.outside.size());
		assertTrue(app.visibleTexts().contains(context.getString(R.string.connection_alert_link_web_page)));
	}

	/** Back on a screen that was left for another one: it is paused and resumed as the phone does. */
	private static void resume(Activity activity) {
		// Pause comes before resume, which is the order the system uses when the user comes back
		// to a screen.
		new android.app.Instrumentation().callActivityOnPause(activity);
		new android.app.Instrumentation().callActivityOnResume(activity);
		// Runs the work that resuming put on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> textsOf(android.view.View view) {
		// Collects the text of this view and its children, depth first, in child order.
		List<String> texts = new java.util.ArrayList<String>();
		if (view instanceof android.widget.TextView)
			texts.add(((android.widget.TextView) view).getText().toString());
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
				texts.addAll(textsOf(((android.view.ViewGroup) view).getChildAt(i)));
		return texts;
	}

	private static void tapRow(AppDriver app, int listId, int position) {
		ListView list = (ListView) app.current().findViewById(listId);
		// The adapter's item id is passed as well, so a listener that reads the id gets the real
		// one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		app.settle();
	}

	/** Sends the ACTION_SEARCH intent that the search dialog of a screen sends to its searchable activity. */
	private Activity search(AppDriver app, Activity screen, String query) {
		// The screen's searchable from the manifest, not a named class.
		Intent intent = new Intent(Intent.ACTION_SEARCH).setComponent(searchableOf(screen.getComponentName()));
		intent.putExtra(SearchManager.QUERY, query);
		screen.startActivity(intent);
		// Returns whatever settle returns once the search result screen has had time to open.
		return app.settle();
	}

	/** The searchable activity the system picks for a screen: its own searchable, else the default ones. */
	private ComponentName searchableOf(ComponentName screen) {
		try {
			PackageManager pm = context.getPackageManager();
			ActivityInfo info = pm.getActivityInfo(screen, PackageManager.GET_META_DATA);
			// A screen that declares its own searchable is its own target.
			if (info.metaData != null && info.metaData.containsKey("android.app.searchable"))
				return screen;
			// Otherwise the screen's default searchable is used, and if it has none, the
			// application's.
			String name = info.metaData != null ? info.metaData.getString("android.app.default_searchable") : null;
			if (name == null)
				name = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
						.getString("android.app.default_searchable");
			// A name starting with "." is relative to the package: ".X" becomes the package name
			// followed by ".X".
			return new ComponentName(context.getPackageName(), name.startsWith(".") ? context.getPackageName() + name : name);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing component fails the test with its cause.
			throw new AssertionError(e);
		}
	}

	/**
	 * Queries the searchable's suggestion provider as the search dialog does while the user types, and builds
	 * the intent the dialog sends when the row at this position is tapped.
	 */
	private Intent suggestionTap(ComponentName searchable, String typed, int position) throws Exception {
		ActivityInfo info = context.getPackageManager().getActivityInfo(searchable, PackageManager.GET_META_DATA);
		// The searchable XML named in the activity's metadata.
		XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.app.searchable"));
		// The attributes are read from the first start tag, the searchable element itself.
		while (xml.getEventType() != XmlResourceParser.START_TAG)
			xml.next();
		String ns = "http://schemas.android.com/apk/res/android";
		Uri.Builder uri = new Uri.Builder().scheme("content").authority(xml.getAttributeValue(ns, "searchSuggestAuthority"));
		if (xml.getAttributeValue(ns, "searchSuggestPath") != null)
			uri.appendEncodedPath(xml.getAttributeValue(ns, "searchSuggestPath"));
		uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
		// The searchable's selection is passed with the typed text as its one argument.
		Cursor c = context.getContentResolver().query(uri.build(), null,
				xml.getAttributeValue(ns, "searchSuggestSelection"), new String[] { typed }, null);
		// moveToPosition fails when there are fewer rows than the position asks for.
		assertTrue("no suggestion for " + typed, c.moveToPosition(position));
		// The XML's intent data is the default, which a row's own data column replaces when it is
		// set.
		String data = xml.getAttributeValue(ns, "searchSuggestIntentData");
		int col = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
		if (col >= 0 && c.getString(col) != null)
			data = c.getString(col);
		col = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
		if (col >= 0 && c.getString(col) != null)
			data = data + "/" + Uri.encode(c.getString(col));
		// Action from the XML, target the searchable, and the typed text as USER_QUERY, as the
		// dialog sends them.
		Intent intent = new Intent(xml.getAttributeValue(ns, "searchSuggestIntentAction")).setComponent(searchable)
				.setData(Uri.parse(data)).putExtra(SearchManager.USER_QUERY, typed);
		col = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA);
		// The extra data column is copied only when the provider has one.
		if (col >= 0)
			intent.putExtra(SearchManager.EXTRA_DATA_KEY, c.getString(col));
		c.close();
		return intent;
	}
}
