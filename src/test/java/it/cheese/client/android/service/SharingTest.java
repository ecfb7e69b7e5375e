/*
 * These tests start a `FestivalServer` stub for each test and open the app at home through
 * `AppDriver`. They register fake apps that accept plain-text `ACTION_SEND` in Robolectric's
 * package manager shadow, then tap share on the exhibitor, recipe and event screens. Results are
 * read from the chooser dialog's rows, from the last intent that left the app, or from the fields
 * of the Facebook feed dialog. A test that installs no app sees the toast instead of a chooser.
 */
package it.cheese.client.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.activity.RecipeActivity;
import it.cheese.client.android.activity.RiotEventDetailActivity;
import it.cheese.stub.server.FestivalServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing from the exhibitor, recipe and event screens: the chooser lists the apps that take text (Twitter
 * apps first, then Facebook, then the others); Twitter and the others get texts by intent, Facebook gets a
 * post through its feed dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

	/**
	 * A new server is started for each test and stopped after it.
	 */
	private FestivalServer server;
	private Context context;

	@Before
	public void startServer() throws Exception {
		server = FestivalServer.start(0);
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Each server is stopped after its test, so the next test starts a fresh one.
	 */
	@After
	public void stopServer() {
		server.stop();
	}

	/** An app on the phone that takes plain text (ACTION_SEND text/plain). */
	private void install(String packageName, String label) {
		// Each call registers one handler for a `text/plain` `ACTION_SEND` intent, and its
		// activity name comes from the package, e.g. `com.example.notes.ShareActivity`.
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
				ShadowResolveInfo.newResolveInfo(label, packageName, packageName + ".ShareActivity"));
	}

	/**
	 * The id must belong to a `ListView` on the current activity, or the cast fails.
	 */
	private static ListView list(AppDriver app, int id) {
		return (ListView) app.current().findViewById(id);
	}

	/**
	 * The row texts are tapped in order: first the exhibitors icon, then the kind list row, then
	 * the exhibitor list row.
	 */
	private static void openExhibitor(AppDriver app, String kind, String name) {
		app.tap(R.id.borsa_icon_exhibitors);
		app.tapRow(list(app, R.id.exhibitorKindList), kind);
		app.tapRow(list(app, R.id.exhibitorList), name);
	}

	/** The labels of the share chooser, top to bottom. */
	private static List<String> chooser() {
		// Each label is read by asking the adapter to build its row with no view to reuse and
		// casting that row to `TextView`. This requires the share dialog to be showing.
		ListView apps = (ListView) AppDriver.dialog().findViewById(R.id.share_dialog_list);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < apps.getAdapter().getCount(); i++)
			labels.add(((TextView) apps.getAdapter().getView(i, null, apps)).getText().toString());
		return labels;
	}

	private static void pick(AppDriver app, String label) {
		app.tapRow((ListView) AppDriver.dialog().findViewById(R.id.share_dialog_list), label);
	}

	private static String sentText(AppDriver app, String packageName) {
		// The last entry in `app.outside` is the newest intent sent out of the app. With an empty
		// list the index is -1 and `get` throws.
		Intent sent = app.outside.get(app.outside.size() - 1);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(packageName, sent.getPackage());
		return sent.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void theChooserListsTwitterAppsFirstThenFacebookThenTheOthers() {
		install("com.twitter.android", "Twitter");
		install("com.example.notes", "Notes");
		install("org.example.twitterlite", "Tweet Lite");
		install("com.facebook.katana", "Facebook");
		AppDriver app = AppDriver.home(server);
		openExhibitor(app, "Italian Market", "Caseificio Gorgonzola Dolce Verde");
		app.tap(R.id.exhibitorDetail_share);
		List<String> labels = chooser();
		assertEquals(4, labels.size());
		// The two Twitter apps are compared as a set, so their order between each other is not
		// checked. Facebook, however, must come before Notes.
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("Twitter", "Tweet Lite")),
				new java.util.HashSet<String>(labels.subList(0, 2)));
		assertEquals(java.util.Arrays.asList("Facebook", "Notes"), labels.subList(2, 4));
	}

	@Test
	public void aTwitterAppGetsTheShortTextAndAnotherAppTheLongOne() {
		install("com.twitter.android", "Twitter");
		install("com.example.notes", "Notes");
		AppDriver app = AppDriver.home(server);
		openExhibitor(app, "Italian Market", "Caseificio Gorgonzola Dolce Verde");
		app.tap(R.id.exhibitorDetail_share);
		pick(app, "Twitter");
		// Picking an app closes the chooser before the intent goes out.
		assertNull(AppDriver.dialog());
		assertEquals("Caseificio Gorgonzola Dolce Verde at the Cheese festival #cheese", sentText(app, "com.twitter.android"));

		// A second share from the same screen gets the longer text, including the web site,
		// instead of the hashtag form.
		app.tap(R.id.exhibitorDetail_share);
		pick(app, "Notes");
		String text = sentText(app, "com.example.notes");
		assertTrue(text, text.startsWith("Caseificio Gorgonzola Dolce Verde at the Cheese festival."));
		assertTrue(text, text.contains("Web site:http://example.org/e/1001."));
	}

	@Test
	public void facebookPostsTheExhibitorThroughTheFeedDialog() {
		install("com.facebook.katana", "Facebook");
		AppDriver app = AppDriver.home(server);
		openExhibitor(app, "Italian Market", "Caseificio Gorgonzola Dolce Verde");
		app.tap(R.id.exhibitorDetail_share);
		pick(app, "Facebook");
		Dialog feed = AppDriver.dialog();
		assertTrue(String.valueOf(feed), feed instanceof WebDialog);
		// Picking Facebook opens the session before the feed dialog shows.
		assertTrue(Session.getActiveSession().isOpened());
		assertEquals("Caseificio Gorgonzola Dolce Verde", ((TextView) feed.findViewById(R.id.com_facebook_feed_name)).getText().toString());
		assertEquals("at the Cheese festival", ((TextView) feed.findViewById(R.id.com_facebook_feed_caption)).getText().toString());
		assertEquals("Caseificio Gorgonzola Dolce Verde at the Cheese festival",
				((TextView) feed.findViewById(R.id.com_facebook_feed_description)).getText().toString());
		assertEquals("http://www.fair.example/", ((TextView) feed.findViewById(R.id.com_facebook_feed_link)).getText().toString());
		// Sharing from the feed dialog closes it and sends no intent, so `app.outside` stays
		// empty.
		app.tap(R.id.com_facebook_feed_share);
		assertNull(AppDriver.dialog());
		assertTrue(app.outside.isEmpty());

		// with the session open, a second share goes straight to the feed dialog
		app.tap(R.id.exhibitorDetail_share);
		pick(app, "Facebook");
		assertTrue(AppDriver.dialog() instanceof WebDialog);
	}

	@Test
	public void withNoAppToShareWithAToastSaysSo() {
		AppDriver app = AppDriver.home(server);
		openExhibitor(app, "Italian Market", "Caseificio Gorgonzola Dolce Verde");
		app.tap(R.id.exhibitorDetail_share);
		assertNull(AppDriver.dialog());
		// The leading space is part of the expected toast text, and the match is exact.
		assertEquals(" NON CI SONO APP PER CONDIVIDERE", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theRecipeAndEventScreensShareTheirOwnTexts() {
		install("com.twitter.android", "Twitter");
		AppDriver app = AppDriver.home(server);
		openExhibitor(app, "Street Food", "Cucina di Strada Torinese");
		app.tap(R.id.exhib_detail_recipe_butt);
		assertTrue(app.current() instanceof RecipeActivity);
		app.tap(R.id.recipe_share);
		pick(app, "Twitter");
		assertEquals("A recipe from Cucina di Strada Torinese at the Cheese festival", sentText(app, "com.twitter.android"));

		// A fresh start from home is used for the event part, so the recipe screen left open has
		// no effect.
		app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_program);
		app.tapRow(list(app, R.id.eventKindList), "Taste Workshops");
		// Events sit inside a `ViewPager`; the first child of the pager is taken as the event list
		// that is tapped.
		ViewPager pager = (ViewPager) app.current().findViewById(R.id.eventpager);
		app.tapRow((ListView) pager.getChildAt(0), "Gorgonzola: sweet or spicy?");
		assertTrue(app.current() instanceof RiotEventDetailActivity);
		app.tap(R.id.eventDetail_share);
		pick(app, "Twitter");
		// The event text says "cheese festival" in lowercase, unlike the exhibitor and recipe
		// texts, and the comparison is case-sensitive.
		assertEquals("Going to Gorgonzola: sweet or spicy? at the cheese festival", sentText(app, "com.twitter.android"));
	}
}
