/*
 * Robolectric tests that drive the app from its home screen, against a festival server started
 * fresh before each test and stopped after it, through the info lists, database pages, the
 * organizer pager, tourism, the stroll screen, the opinion form and the web page screen. `tapOn`
 * and `tapRow` run the app on with `app.settle()` and return the screen then on top. `click` only
 * performs the tap, for actions that just finish a screen or refuse input.
 * `RiotLogManager.pendingLogs` and `InfoMapActivity.infoItems` are static, so tests read them
 * right after the tap that fills them, counting from the size seen beforehand.
 */
package it.cheese.client.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import com.viewpagerindicator.TitleProvider;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.data.model.PlaceShape;
import it.cheese.client.android.data.model.RiotLog;
import it.cheese.client.android.service2.RiotLogManager;
import it.cheese.client.android.util.InstallationId;
import it.cheese.stub.server.FestivalServer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The info pages: the info lists, the pages from the database, the organizers pager, tourism, "A spasso per",
 * "Di' la tua" and the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	/**
	 * Style rule every shown page must carry, whether it is loaded with `loadData` or with
	 * `loadDataWithBaseURL`; tests check for it with `contains`.
	 */
	private static final String CSS = "h1{font-size:18px;color:#8b5a00}";

	private FestivalServer server;
	private Context context;

	@Before
	public void startServer() throws Exception {
		// A new server per test, paired with `stopServer`, so data one test sends (such as
		// opinions) is not seen by the next.
		server = FestivalServer.start(0);
		// The Robolectric application context, used for string resources, assets and the
		// connectivity service.
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Taps a view of the given screen (one left behind by the driver too) and runs the app on. */
	private static Activity tapOn(AppDriver app, Activity screen, int id) {
		// The click goes to the given screen, not to `app.current()`, so a screen lower in the
		// stack (home, the tourism list, the card editor) can still be tapped; `settle` then
		// returns whatever ended up on top.
		screen.findViewById(id).performClick();
		return app.settle();
	}

	/** Taps a view whose action starts nothing else (back, a refused send): nothing to run on. */
	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Taps the row of the list that shows this text. */
	private static Activity tapRow(AppDriver app, int listId, String text) {
		// The adapter's items are compared with `equals` against the text, so this works only for
		// lists whose items are the shown strings themselves.
		ListView list = (ListView) app.current().findViewById(listId);
		for (int i = 0; i < list.getCount(); i++)
			if (text.equals(list.getItemAtPosition(i))) {
				// `getChildAt` takes an on-screen index, hence the position minus the first
				// visible position: with row 0 visible first, position 2 is child 2.
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
				return app.settle();
			}
		// Reached only when no item equals the text.
		throw new AssertionError("no row " + text);
	}

	private static ShadowWebView web(Activity page) {
		// Both web screens use the same WebView id, so this serves `WebClientFromDB` and
		// `WebClientActivity` alike.
		return shadowOf((WebView) page.findViewById(R.id.webClient_webView));
	}

	private void goOffline() {
		// With no active network info the app's connectivity checks see the device as offline for
		// the rest of the test.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void infoListsShowTheirKindAndATapOpensThePageAndLogsTheVisit() throws Exception {
		AppDriver app = AppDriver.home(server);
		Activity home = app.current();

		Activity list = tapOn(app, home, R.id.bottomPanel_buttonInfo);
		assertTrue(list instanceof InfoActivity);
		assertEquals(Arrays.asList("Information", "Useful information", "Partner"), app.visibleTexts());

		// The log list is static and may already hold entries from startup, so the new entry is
		// expected at this index, one past the earlier size.
		int logged = RiotLogManager.pendingLogs.size();
		Activity page = tapRow(app, R.id.infoList, "Partner");
		assertTrue(page instanceof WebClientFromDB);
		assertEquals(Arrays.asList("Partner"), app.visibleTexts());
		// A partner page is shown with the app's image assets as base, its relative image there.
		ShadowWebView.LoadDataWithBaseURL shown = web(page).getLastLoadDataWithBaseURL();
		// Partner pages are loaded with the image asset folder as base, so the relative
		// `partner_logo.png` in the HTML resolves there.
		assertEquals("file:///android_asset/img/", shown.baseUrl);
		assertTrue(shown.data, shown.data.contains("<style>body{") && shown.data.contains(CSS));
		assertTrue(shown.data.contains("<img src=\"partner_logo.png\"/>"));
		// Opening the asset throws if it is missing, which proves the relative image really exists
		// under `img/`.
		context.getAssets().open("img/partner_logo.png").close();
		assertEquals(View.GONE, page.findViewById(R.id.webClient_mappa).getVisibility());

		assertEquals(logged + 1, RiotLogManager.pendingLogs.size());
		RiotLog log = RiotLogManager.pendingLogs.get(logged);
		assertEquals("202", log.getObjId());
		assertEquals("info_page", log.getAction());
		assertNotNull(log.getUsId());
		// The visit is logged under this installation's id.
		assertEquals(InstallationId.installationId, log.getUsId());

		// The back button only finishes the page, so nothing is settled after it.
		click(page, R.id.navbut_webclient);
		assertTrue(page.isFinishing());

		// `home` is below the finished page, yet `tapOn` can tap it; each icon opens the list of
		// its own kind, title row first.
		tapOn(app, home, R.id.borsa_icon_ark);
		assertEquals(Arrays.asList("Ark of Taste", "Ark of Taste"), app.visibleTexts());
		tapOn(app, home, R.id.borsa_icon_discovering);
		assertEquals(Arrays.asList("Discovering", "Discovering cheese"), app.visibleTexts());

		// The food-info button opens the first ARC page; other pages than partners' go through loadData.
		page = tapOn(app, home, R.id.bottomPanel_foodInfo);
		assertTrue(page instanceof WebClientFromDB);
		assertEquals(Arrays.asList("Ark of Taste"), app.visibleTexts());
		// `loadData` content is URL-encoded, so it is decoded before the markup is checked.
		String html = URLDecoder.decode(web(page).getLastLoadData().data, "utf-8");
		assertTrue(html, html.startsWith("<html><head><style>body{") && html.contains(CSS + "p{margin:6px 0}</style>"));
		assertTrue(html.contains("<h1>Ark of Taste</h1><p>The catalogue of foods at risk of extinction.</p>"));
		assertEquals(View.GONE, page.findViewById(R.id.webClient_mappa).getVisibility());
	}

	@Test
	public void producersButtonPagesThroughTheCheesePages() {
		AppDriver app = AppDriver.home(server);
		// The producers button opens a pager whose adapter also supplies the page titles.
		Activity pagerScreen = tapOn(app, app.current(), R.id.bottomPanel_buttonProduttore);
		assertTrue(pagerScreen instanceof InfoOrganizerPagerActivity);
		ViewPager pager = (ViewPager) pagerScreen.findViewById(R.id.infoOrganizerPager);
		assertEquals(2, pager.getAdapter().getCount());
		TitleProvider titles = (TitleProvider) pager.getAdapter();
		assertEquals("About us", titles.getTitle(0));
		assertEquals("Contacts", titles.getTitle(1));

		// Settling after the page change lets the pager lay out its pages.
		pager.setCurrentItem(1);
		app.settle();
		assertEquals(1, pager.getCurrentItem());
		String shown = null;
		// The pager keeps neighbouring pages as children too, so each child's WebView is checked
		// and the one holding the Contacts heading is taken.
		for (int i = 0; i < pager.getChildCount(); i++) {
			String data = shadowOf((WebView) pager.getChildAt(i).findViewById(R.id.infowebClient_webView))
					.getLastLoadDataWithBaseURL().data;
			if (data.contains("<h1>Contacts</h1>"))
				shown = data;
		}
		assertNotNull(shown);
		assertTrue(shown, shown.contains(CSS) && shown.contains("Write to info@example.org."));

		click(pagerScreen, R.id.infoOrganizer_navButt);
		assertTrue(pagerScreen.isFinishing());
	}

	@Test
	public void tourismListOpensAPageWithItsMapAndTheMapButtonShowsThemAll() {
		AppDriver app = AppDriver.home(server);
		Activity tourism = tapOn(app, app.current(), R.id.borsa_icon_tourism);
		assertTrue(tourism instanceof InfoTurismoActivity);
		assertEquals(Arrays.asList("Tourism", "Egyptian Museum", "Mole Antonelliana"), app.visibleTexts());

		// Size before the tap; the visit to place 208 is the entry at this index.
		int logged = RiotLogManager.pendingLogs.size();
		Activity page = tapRow(app, R.id.tursimoList, "Mole Antonelliana");
		assertTrue(page instanceof WebClientFromDB);
		assertEquals(Arrays.asList("Mole Antonelliana"), app.visibleTexts());
		assertEquals("208", RiotLogManager.pendingLogs.get(logged).getObjId());
		// A page with points has the map button, which shows that one place.
		assertEquals(View.VISIBLE, page.findViewById(R.id.webClient_mappa).getVisibility());
		// `infoItems` is replaced by each map launch; from a single page it holds just that page's
		// place.
		assertTrue(tapOn(app, page, R.id.webClient_mappa) instanceof InfoMapActivity);
		assertEquals(1, InfoMapActivity.infoItems.size());
		assertEquals("208", InfoMapActivity.infoItems.get(0).getCode());

		// Tapping the tourism list's map button (the list is still below) refills `infoItems` with
		// both places, 207 first.
		assertTrue(tapOn(app, tourism, R.id.infolist_mappa) instanceof InfoMapActivity);
		List<PlaceShape> all = InfoMapActivity.infoItems;
		assertEquals(2, all.size());
		assertEquals("207", all.get(0).getCode());
	}

	@Test
	public void aSpassoPerShowsItsTextWithTheBottomPanelAndItsPagesShowTheBar() {
		AppDriver app = AppDriver.home(server);
		Activity stroll = tapOn(app, app.current(), R.id.borsa_icon_aspasso);
		assertTrue(stroll instanceof ASpassoPerActivity);
		assertEquals(Arrays.asList("A stroll through…", context.getString(R.string.aspassoper_text)), app.visibleTexts());
		assertTrue(tapOn(app, stroll, R.id.bottomPanel_buttonProduttore) instanceof InfoOrganizerPagerActivity);

		// A page opened from this screen (with the extras it would give; its layout has no link yet) keeps the
		// bottom bar, and the bar's buttons work.
		Intent intent = new Intent(stroll, WebClientFromDB.class).putExtra("placeId", "201").putExtra("upButton", true)
				.putExtra("fromClassName", ASpassoPerActivity.class.getName());
		stroll.startActivity(intent);
		Activity page = app.settle();
		assertTrue(page instanceof WebClientFromDB);
		// With `fromClassName` set to the stroll screen, the page's layout includes the bottom
		// panel.
		assertNotNull(page.findViewById(R.id.bottomPanel_buttonInfo));
		assertTrue(tapOn(app, page, R.id.bottomPanel_buttonInfo) instanceof InfoActivity);

		// The stroll screen was left behind the page; its back button finishes it directly.
		click(stroll, R.id.aspassoper_navButt);
		assertTrue(stroll.isFinishing());
	}

	@Test
	public void opinionReachesTheServerOnlyWhenLongEnoughAndOnline() {
		AppDriver app = AppDriver.home(server);
		Activity home = app.current();
		Activity say = tapOn(app, home, R.id.borsa_icon_dilatua);
		assertTrue(say instanceof DilatuaActivity);
		EditText text = (EditText) say.findViewById(R.id.dilatuaET);

		// One character or none is refused.
		text.setText("a");
		click(say, R.id.dilatua_send);
		assertEquals(context.getString(R.string.dilatua_comment_empty), ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.dialog());
		text.setText("");
		// Reset so the next assertion cannot pass on the toast left by the first refusal.
		ShadowToast.reset();
		click(say, R.id.dilatua_send);
		assertEquals(context.getString(R.string.dilatua_comment_empty), ShadowToast.getTextOfLatestToast());

		text.setText("Great cheeses this year");
		// `app.tap` runs the app on, so the send reaches the server before `received` is read.
		app.tap(R.id.dilatua_send);
		// JSON bodies the server received on the `myopinion` call, in arrival order.
		List<JSONObject> sent = server.received("myopinion");
		assertEquals(1, sent.size());
		assertEquals("Great cheeses this year", sent.get(0).optString("text"));
		assertEquals(InstallationId.installationId, sent.get(0).optString("userId"));
		// The opinion carries a send time, checked only to be positive.
		assertTrue(sent.get(0).optLong("date") > 0);
		assertEquals(Arrays.asList("Have your say", "Thank you! Your opinion has been sent.", "OK"), app.visibleTexts());
		((AlertDialog) AppDriver.dialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		app.settle();
		assertTrue(say.isFinishing());

		// Offline the opinion stays here with its toast; back returns to the home screen.
		say = tapOn(app, home, R.id.borsa_icon_dilatua);
		// Offline only after the form is open, so the refusal comes from the send, not from
		// opening.
		goOffline();
		((EditText) say.findViewById(R.id.dilatuaET)).setText("Another opinion");
		click(say, R.id.dilatua_send);
		assertEquals(context.getString(R.string.dilatua_no_connection), ShadowToast.getTextOfLatestToast());
		assertNull(AppDriver.dialog());
		// Still the one opinion sent online: nothing was queued or posted offline.
		assertEquals(1, server.received("myopinion").size());
		// The form's back button leads to the home screen.
		assertTrue(app.tap(R.id.dilatua_navButt) instanceof BorsaHomeActivity);
	}

	@Test
	public void webPageShowsTheRemotePageOnlineAndItsAssetCopyOtherwise() throws Exception {
		AppDriver app = AppDriver.home(server);
		tapOn(app, app.current(), R.id.borsa_icon_visitcard);
		// The data-use page is reached from the card editor, which stays below and is tapped again
		// later.
		Activity editor = app.tap(R.id.vcard_home_modify);
		Activity page = app.tap(R.id.vcard_butt_infoUsage);
		assertTrue(page instanceof WebClientActivity);
		assertEquals(Arrays.asList("Use of your data"), app.visibleTexts());
		assertEquals(View.GONE, page.findViewById(R.id.webClient_mappa).getVisibility());
		ShadowWebView web = web(page);
		// Online, the remote page in the app's language (English here) is loaded.
		assertEquals("http://www.vendor.example/app/pagine_informazioni/uso_dati_en.html", web.getLastLoadedUrl());

		// Links open outside the app; a page that fails falls back to the local copy.
		WebView view = (WebView) page.findViewById(R.id.webClient_webView);
		WebViewClient client = web.getWebViewClient();
		// `true` means the WebView does not load the link; the app sends it outside instead, and
		// `app.outside` records that intent.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://www.slowfood.example/"));
		app.settle();
		Intent out = app.outside.get(app.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("http://www.slowfood.example/", out.getDataString());
		// A load error with a host-lookup description makes the page fall back to the local asset
		// with the same file name.
		client.onReceivedError(view, -2, "host lookup", web.getLastLoadedUrl());
		assertEquals("file:///android_asset/uso_dati_en.html", web.getLastLoadedUrl());

		goOffline();
		// Offline, the screen opens straight on the local copy without trying the remote page.
		page = tapOn(app, editor, R.id.vcard_butt_infoUsage);
		assertEquals("file:///android_asset/uso_dati_en.html", web(page).getLastLoadedUrl());
		// Opening the asset throws if the fallback file does not exist.
		context.getAssets().open("uso_dati_en.html").close();
		click(page, R.id.navbut_webclient);
		assertTrue(page.isFinishing());

		// Given a place with points, its map button shows that place.
		editor.startActivity(new Intent(editor, WebClientActivity.class).putExtra("placeIdToMap", 207).putExtra("hasMap", true));
		page = app.settle();
		assertTrue(tapOn(app, page, R.id.webClient_mappa) instanceof InfoMapActivity);
		assertEquals("207", InfoMapActivity.infoItems.get(0).getCode());
	}

	@Test
	public void webPageWhoseLocalCopyFailsTooIsNotLoadedAgainAndAgain() {
		AppDriver app = AppDriver.home(server);
		tapOn(app, app.current(), R.id.borsa_icon_visitcard);
		app.tap(R.id.vcard_home_modify);
		Activity page = app.tap(R.id.vcard_butt_infoUsage);
		ShadowWebView web = web(page);
		WebView view = (WebView) page.findViewById(R.id.webClient_webView);
		// Each page the WebView loads reports its address as its title.
		final List<String> loaded = new ArrayList<String>();
		// The shadow now runs client callbacks on each load, so the chrome client below gets one
		// title per loaded page.
		web.performSuccessfulPageLoadClientCallbacks();
		view.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView v, String title) {
				loaded.add(title);
			}
		});
		WebViewClient client = web.getWebViewClient();
		client.onReceivedError(view, -2, "host lookup", web.getLastLoadedUrl());
		app.settle();
		// The first error caused exactly one load, the asset copy.
		assertEquals(Arrays.asList("file:///android_asset/uso_dati_en.html"), loaded);
		// The local copy fails as well: it stays as it is, not loaded once more.
		client.onReceivedError(view, -1, "unknown error", "file:///android_asset/uso_dati_en.html");
		app.settle();
		assertEquals(1, loaded.size());
	}

	@Test
	public void webScreensWithoutExtrasShowAnEmptyPageThatGoesBack() {
		// Each web screen is started with a bare intent, so it has no place, URL or map.
		for (Class<?> screen : new Class<?>[] { WebClientFromDB.class, WebClientActivity.class }) {
			AppDriver app = AppDriver.start(new Intent(context, screen));
			Activity page = app.current();
			assertTrue(app.visibleTexts().isEmpty());
			assertEquals(View.GONE, page.findViewById(R.id.webClient_mappa).getVisibility());
			click(page, R.id.navbut_webclient);
			assertTrue(page.isFinishing());
		}
	}
}
