/*
 * Robolectric tests of the app's map screens against a festival server started and stopped around
 * each test. Markers, polygons, camera position and info-window state are read back from the
 * `GoogleMap` held by the screen's `SupportMapFragment`, through the `map`, `marker` and `icon`
 * helpers. `openInfoWindow` and `tapRow` act like a user tap and settle the app, and
 * `assertSingle` checks the one-place map that "take me to" opens. `suggestionTap` queries the
 * search suggestion provider declared in the activity's searchable metadata and builds the intent
 * a tapped suggestion would send. The static map test restarts the app to prove its filters and
 * language survive.
 */
package it.cheese.client.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.TestState;
import it.cheese.client.android.data.facade.MapDownloader;
import it.cheese.client.android.data.model.PlacePolygon;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.net.ServerUrls;
import it.cheese.stub.server.FestivalServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The maps: the fair map from the home grid and from the detail screens' "take me to", its search, the
 * tourism map, the places inside a place, the static map with its filters, and the maps' legal notice.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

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
	public void mapIconShowsEveryPlaceAsAMarkerAndEachOutlineAsAPolygonColouredByPlace() {
		AppDriver app = AppDriver.home(server);
		// The map icon on the home grid opens the outdoor map.
		app.tap(R.id.borsa_icon_map);
		assertTrue(app.current() instanceof OutdoorsMapActivity);
		GoogleMap map = map(app.current());

		List<String> titles = new ArrayList<String>();
		for (Marker marker : map.standInGetMarkers())
			titles.add(marker.getTitle());
		// Sorted so the check does not depend on the order markers were added.
		Collections.sort(titles);
		assertEquals(Arrays.asList("Ark of Taste", "Info Point", "International Market", "Italian Market",
				"Piazza Cavour", "Piazza XX Settembre", "Slow Food Presidia - Area A", "Slow Food Presidia - Area B",
				"Street Food", "Taste Theatre"), titles);

		// The seven places with an outline, each in its own colour, with the cheese icon on its marker.
		Set<Integer> fills = new HashSet<Integer>();
		for (Polygon polygon : map.standInGetPolygons())
			fills.add(polygon.getFillColor());
		// One colour resource per outlined place; the comparison is by set, so polygon order does
		// not matter.
		int[] colours = { R.color.map_mercato_int, R.color.map_mercato_ita, R.color.map_presidi_a, R.color.map_presidi_b,
				R.color.map_xxsettembre, R.color.map_cavour, R.color.map_cortili };
		Set<Integer> expected = new HashSet<Integer>();
		for (int colour : colours)
			expected.add(context.getResources().getColor(colour));
		// Checked separately, since the set of fills would not show two polygons sharing a colour.
		assertEquals(7, map.standInGetPolygons().size());
		assertEquals(expected, fills);
		// A place with an outline gets the cheese icon.
		assertEquals(R.drawable.map_cheese, icon(marker(map, "Piazza Cavour")));
		// Places without an outline: an icon by key, else the default one.
		assertEquals(R.drawable.map_serv_streetfood, icon(marker(map, "Street Food")));
		assertEquals(R.drawable.map_arca, icon(marker(map, "Ark of Taste")));
		// A null icon means the marker uses the map's default one.
		assertNull(marker(map, "Info Point").standInGetIcon());

		// None of the framing places is in the data: the camera frames all the markers.
		LatLng target = map.getCameraPosition().target;
		// The midpoint of the markers' bounds: (45.058 + 45.071) / 2 = 45.0645 and (7.672 + 7.688)
		// / 2 = 7.680, compared within 1e-9.
		assertEquals((45.058 + 45.071) / 2, target.latitude, 1e-9);
		assertEquals((7.672 + 7.688) / 2, target.longitude, 1e-9);

		// A tap inside an outline opens its place's info window and centres on it; one outside opens none.
		map.standInClickMap(new LatLng(45.050, 7.650));
		assertNull(map.standInGetShownInfoWindow());
		map.standInClickMap(new LatLng(45.0615, 7.6885));
		Marker cavour = marker(map, "Piazza Cavour");
		assertSame(cavour, map.standInGetShownInfoWindow());
		assertEquals(cavour.getPosition(), map.getCameraPosition().target);
		assertEquals("Piazza Cavour", ((TextView) map.standInGetInfoWindowView()).getText().toString());
	}

	@Test
	public void aPlaceWithoutCoordinatesKeepsItsOutlineButNoMarkerAndATapOrASearchOnItOpensNothing() throws Exception {
		AppDriver app = AppDriver.home(server);
		PlacePolygon cellar = new PlacePolygon();
		cellar.setPlaceKey(1500);
		cellar.setKind("EXPO");
		cellar.setName("Cheese Cellar");
		// Coordinates of -1 are treated as none, so no marker is made for this place.
		cellar.setLatitude("-1");
		cellar.setLongitude("-1");
		// A closed ring (last point equals the first) around a square of 0.002 degrees.
		cellar.setPointList("45.050,7.660 45.050,7.662 45.052,7.662 45.052,7.660 45.050,7.660");
		DatabaseManager.getInstance(context).insertPlaces(Collections.singletonList(cellar));

		app.tap(R.id.borsa_icon_map);
		Activity mapScreen = app.current();
		GoogleMap map = map(mapScreen);
		// The new outline joins the seven, but the marker count stays at ten.
		assertEquals(8, map.standInGetPolygons().size());
		assertEquals(10, map.standInGetMarkers().size());
		LatLng before = map.getCameraPosition().target;

		// This point is inside the cellar's square, yet without a marker there is no info window
		// to open.
		map.standInClickMap(new LatLng(45.051, 7.661));
		// A suggestion for the cellar reaches the map, but the screen stays and the camera does
		// not move.
		new Instrumentation().callActivityOnNewIntent(mapScreen, suggestionTap(mapScreen, "Cellar"));
		assertSame(mapScreen, app.settle());
		assertNull(map.standInGetShownInfoWindow());
		assertEquals(before, map.getCameraPosition().target);
	}

	@Test
	public void infoWindowTapOpensTheExhibitorsTheEventsOrThePageOfThePlace() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_map);
		GoogleMap map = map(app.current());

		openInfoWindow(app, map, "International Market");
		assertTrue(app.current() instanceof ExhibitorListActivity);
		assertTrue(app.visibleTexts().containsAll(Arrays.asList("Fromagerie du Jura", "Queijaria da Serra")));

		openInfoWindow(app, map, "Taste Theatre");
		assertTrue(app.current() instanceof RiotEventListPagerActivity);
		assertTrue(app.visibleTexts().contains("Gorgonzola: sweet or spicy?"));

		openInfoWindow(app, map, "Ark of Taste");
		assertTrue(app.current() instanceof WebClientFromDB);
		// The page opened from a place's info window gets the place id as a string extra.
		assertEquals("203", app.current().getIntent().getStringExtra("placeId"));
		assertTrue(app.visibleTexts().contains("Ark of Taste"));
	}

	@Test
	public void takeMeToFromAnExhibitorShowsOnlyItsPlaceWithItsInfoWindowOpen() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_map);
		openInfoWindow(app, map(app.current()), "International Market");
		// The exhibitor row is found by its visible text on the list screen.
		tapRow(app, "Fromagerie du Jura");
		assertTrue(app.current() instanceof ExhibitorDetailActivity);

		app.tap(R.id.exhibitorDetail_goToMap);
		assertSingle(app, "International Market");
	}

	@Test
	public void takeMeToFromAnEventShowsOnlyItsPlaceWithItsInfoWindowOpen() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_program);
		tapRow(app, "All events");
		tapRow(app, "Gorgonzola: sweet or spicy?");
		assertTrue(app.current() instanceof RiotEventDetailActivity);

		app.tap(R.id.eventDeatil_takemeto);
		assertSingle(app, "Taste Theatre");
	}

	@Test
	public void searchSuggestionTapHighlightsThatPlace() throws Exception {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_map);
		Activity mapScreen = app.current();
		app.tap(R.id.outdoorMap_find);

		// The search dialog hands the tapped suggestion to the map on top (singleTop).
		new Instrumentation().callActivityOnNewIntent(mapScreen, suggestionTap(mapScreen, "Cavour"));
		app.settle();
		GoogleMap map = map(mapScreen);
		Marker cavour = marker(map, "Piazza Cavour");
		assertSame(cavour, map.standInGetShownInfoWindow());
		assertEquals(cavour.getPosition(), map.getCameraPosition().target);
		// A search result is zoomed to 18, closer than the 15 of single-place maps.
		assertEquals(18.0F, map.getCameraPosition().zoom, 0);
	}

	@Test
	public void tourismMapShowsThePagesPointsAndATapOpensThePageWhoseMapShowsOnlyIt() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_tourism);
		app.tap(R.id.infolist_mappa);
		assertTrue(app.current() instanceof InfoMapActivity);
		GoogleMap map = map(app.current());
		assertEquals(2, map.standInGetMarkers().size());
		Marker museum = marker(map, "Egyptian Museum");
		// Tourism markers carry the address as snippet.
		assertEquals("Via Accademia delle Scienze 6, Torino", museum.getSnippet());
		assertNotNull(marker(map, "Mole Antonelliana"));

		openInfoWindow(app, map, "Egyptian Museum");
		assertTrue(app.current() instanceof WebClientFromDB);
		assertTrue(app.visibleTexts().contains("Egyptian Museum"));

		app.tap(R.id.webClient_mappa);
		assertTrue(app.current() instanceof InfoMapActivity);
		Activity single = app.current();
		map = map(single);
		// From a page, the map holds only that page's place with its info window open.
		assertEquals(1, map.standInGetMarkers().size());
		assertSame(marker(map, "Egyptian Museum"), map.standInGetShownInfoWindow());
		assertEquals(15.0F, map.getCameraPosition().zoom, 0);
		// From the page itself, its info window opens nothing more.
		map.standInClickInfoWindow();
		assertSame(single, app.settle());
	}

	@Test
	public void roomTapListsThePlacesInsideItAndAPlaceOpensItsExhibitor() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_program);
		// What the rooms list calls when a row is tapped.
		((RiotEventKindAndListActivity) app.current()).onRoomSelected(1380, "Italian Market");
		app.settle();
		assertTrue(app.current() instanceof PlaceContainerListActivity);
		ListView list = (ListView) app.current().findViewById(R.id.placecontaninerList);
		// Two places are listed; the market's name is shown too, though not as a row.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(app.visibleTexts().containsAll(Arrays.asList("Italian Market", "Slow Food Presidia - Area A",
				"Slow Food Presidia - Area B")));

		tapRow(app, "Slow Food Presidia - Area A");
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		assertTrue(app.visibleTexts().contains("Presidio Castelmagno d'Alpeggio"));
	}

	@Test
	public void aRowReusedForAPageInsideARoomShowsNoDetailIcon() {
		AppDriver app = AppDriver.home(server);
		// The app's `cheese` database is opened directly to add a PAGE place under room 1380.
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				context.getDatabasePath("cheese").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("INSERT INTO PLACE (IDP, NAME, KIND, ID_PARENT) VALUES (1390, 'Market info point', 'PAGE', 1380)");
		db.close();
		app.tap(R.id.borsa_icon_program);
		((RiotEventKindAndListActivity) app.current()).onRoomSelected(1380, "Italian Market");
		app.settle();
		ListView list = (ListView) app.current().findViewById(R.id.placecontaninerList);
		// Finds the position of the PAGE row and of an exhibition row in the adapter.
		int page = -1, expo = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("PAGE".equals(((PlacePolygon) list.getAdapter().getItem(i)).getKind()))
				page = i;
			else
				expo = i;
		// A null convert view makes the adapter build a new row; index 2 of the compound drawables
		// is the right-hand detail icon.
		View row = list.getAdapter().getView(expo, null, list);
		TextView name = (TextView) row.findViewById(R.id.placecontainer_item_name);
		assertNotNull(name.getCompoundDrawables()[2]);
		// scrolled, the same row now shows the page: its detail icon goes
		list.getAdapter().getView(page, row, list);
		assertEquals("Market info point", name.getText().toString());
		assertNull(name.getCompoundDrawables()[2]);
	}

	@Test
	public void staticMapShowsTheMapOfTheLanguageAndKeepsItsFilters() {
		// Started with no language saved, the English map image is shown.
		AppDriver app = AppDriver.start(new Intent(context, LocationMapActivity.class));
		ImageView image = (ImageView) app.current().findViewById(R.id.locationMap_image);
		assertEquals(R.drawable.map_eng, shadowOf(image.getDrawable()).getCreatedFromResId());

		ListView filters = filterDialog(app);
		// One checkbox per filter name, all on at first.
		assertEquals(context.getResources().getStringArray(R.array.map_filter_names).length, filters.getCount());
		for (int i = 0; i < filters.getCount(); i++)
			assertTrue(filters.isItemChecked(i));
		// Unticks the second filter before the dialog is cancelled.
		filters.performItemClick(filters.getChildAt(1), 1, filters.getItemIdAtPosition(1));
		AppDriver.dialog().cancel();
		app.settle();

		// Language 1 is saved, then the app is started anew to show the preference and the
		// unticked filter are read on start.
		context.getSharedPreferences("langsetting", Context.MODE_PRIVATE).edit().putInt("lang", 1).commit();
		TestState.reset();
		app = AppDriver.start(new Intent(context, LocationMapActivity.class));
		image = (ImageView) app.current().findViewById(R.id.locationMap_image);
		assertEquals(R.drawable.map_ita, shadowOf(image.getDrawable()).getCreatedFromResId());
		filters = filterDialog(app);
		assertTrue(filters.isItemChecked(0));
		// The filter change survived the restart.
		assertFalse(filters.isItemChecked(1));
	}

	/** The static map's filter dialog, shown and laid out. */
	@SuppressWarnings("deprecation")
	private static ListView filterDialog(AppDriver app) {
		// Dialog id 0 is the filter dialog; settling lays out its list.
		app.current().showDialog(0);
		app.settle();
		return ((AlertDialog) AppDriver.dialog()).getListView();
	}

	@Test
	public void legalNoticesShowTheMapsLicenceText() {
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.start_settings);
		app.tap(R.id.settings_legal);
		// The legal screen shows its title and the licence text of Google Play services.
		assertEquals(Arrays.asList(context.getString(R.string.settings_legal),
				GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(context)), app.visibleTexts());
	}

	@Test
	public void aMapDownloadTheServerRefusesGivesNoPathAndLeavesNoFile() {
		// The base URL is saved and read once so the downloader uses the test server.
		context.getSharedPreferences("server", Context.MODE_PRIVATE).edit().putString("baseUrl", server.getBaseUrl())
				.commit();
		ServerUrls.getBaseUrl(context);
		// The stand-in has no map file, so it answers 404.
		assertNull(MapDownloader.downloadMap());
		// No partial file is left on external storage after the refused download.
		assertFalse(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "cheese/locationmapjpg.jpg")
				.exists());
	}

	/** The single-place map of "take me to": only that place, zoomed in with its info window open, no search. */
	private static void assertSingle(AppDriver app, String place) {
		// "Take me to" lands on the outdoor map.
		assertTrue(app.current() instanceof OutdoorsMapActivity);
		Activity single = app.current();
		GoogleMap map = map(single);
		assertEquals(1, map.standInGetMarkers().size());
		Marker marker = marker(map, place);
		assertSame(marker, map.standInGetShownInfoWindow());
		assertEquals(marker.getPosition(), map.getCameraPosition().target);
		assertEquals(15.0F, map.getCameraPosition().zoom, 0);
		// Zoomed to 15 and tilted 30 degrees, centred on the place, with the search button hidden.
		assertEquals(30.0F, map.getCameraPosition().tilt, 0);
		assertEquals(View.GONE, single.findViewById(R.id.outdoorMap_find).getVisibility());
		// The info-window tap leaves the same screen on top.
		map.standInClickInfoWindow();
		assertSame(single, app.settle());
	}

	private static GoogleMap map(Activity activity) {
		return ((SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map))
				.getMap();
	}

	private static Marker marker(GoogleMap map, String title) {
		for (Marker marker : map.standInGetMarkers())
			if (title.equals(marker.getTitle()))
				return marker;
		throw new AssertionError("no marker " + title);
	}

	private static int icon(Marker marker) {
		BitmapDescriptor icon = marker.standInGetIcon();
		// 0 stands for the default icon, which has no resource id.
		return icon == null ? 0 : icon.standInGetResourceId();
	}

	/** Taps the marker, then its info window, and runs the app until the next screen waits. */
	private static void openInfoWindow(AppDriver app, GoogleMap map, String title) {
		map.standInClickMarker(marker(map, title));
		// The info-window tap must report a shown window to click.
		assertTrue(map.standInClickInfoWindow());
		app.settle();
	}

	/** Taps the list row that shows this text on the current screen. */
	private static void tapRow(AppDriver app, String text) {
		// Search for the text covers the whole window, so rows of any list screen are found.
		View view = find(app.current().getWindow().getDecorView(), text);
		if (view == null)
			throw new AssertionError("no row " + text + " in " + app.visibleTexts());
		// Climbs from the matched `TextView` to the row that is a direct child of the list.
		while (!(view.getParent() instanceof AdapterView))
			view = (View) view.getParent();
		AdapterView<?> list = (AdapterView<?>) view.getParent();
		// The position comes from the row view, so it holds whichever part of the list is on
		// screen.
		int position = list.getPositionForView(view);
		list.performItemClick(view, position, list.getItemIdAtPosition(position));
		app.settle();
	}

	private static View find(View view, String text) {
		// Hidden subtrees are skipped; the search is depth-first and returns the first visible
		// match.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Queries the map's suggestion provider as the search dialog does while the user types, and builds the
	 * intent the dialog sends when the first suggestion is tapped.
	 */
	private Intent suggestionTap(Activity searchable, String typed) throws Exception {
		ActivityInfo info = context.getPackageManager().getActivityInfo(searchable.getComponentName(),
				PackageManager.GET_META_DATA);
		// The searchable XML referenced by the activity's `android.app.searchable` metadata.
		XmlResourceParser xml = context.getResources().getXml(info.metaData.getInt("android.app.searchable"));
		// Skips to the root element, which holds the suggestion attributes.
		while (xml.getEventType() != XmlResourceParser.START_TAG)
			xml.next();
		String ns = "http://schemas.android.com/apk/res/android";
		Uri uri = new Uri.Builder().scheme("content").authority(xml.getAttributeValue(ns, "searchSuggestAuthority"))
				.appendEncodedPath(xml.getAttributeValue(ns, "searchSuggestPath"))
				.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).build();
		// The typed text is bound to the declared selection as its only argument.
		Cursor c = context.getContentResolver().query(uri, null, xml.getAttributeValue(ns, "searchSuggestSelection"),
				new String[] { typed }, null);
		// Fails the test when nothing matches the typed text.
		assertTrue("no suggestion for " + typed, c.moveToFirst());
		// The tapped suggestion's data is the base data URI, a slash, then the encoded row id.
		String data = c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)) + "/"
				+ Uri.encode(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));
		// Same action, target, data and extras the search dialog would put in the intent.
		Intent intent = new Intent(xml.getAttributeValue(ns, "searchSuggestIntentAction"))
				.setComponent(new ComponentName(context, searchable.getClass())).setData(Uri.parse(data))
				.putExtra(SearchManager.USER_QUERY, typed)
				.putExtra(SearchManager.EXTRA_DATA_KEY, c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA)));
		c.close();
		return intent;
	}
}
