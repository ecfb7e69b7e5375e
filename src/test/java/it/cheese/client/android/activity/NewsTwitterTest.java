/*
 * Drives the news pager and the Twitter screen through AppDriver against a local FestivalServer
 * and, where startTwitter is called, a local TwitterServer. Connectivity is switched by setting
 * the shadow ConnectivityManager's active network to the one captured at setup or to null, so each
 * test can start online and go offline, or the reverse. The helpers turn a pager page or list into
 * plain items, titles, tweets and link URLs, and replay a pull-to-refresh gesture. Tests then
 * assert on what the lists and headers show, on what the database holds, and on intents the app
 * hands outside, which AppDriver records in app.outside.
 */
package it.cheese.client.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.markupartist.android.widget.PullToRefreshListView;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.TestState;
import it.cheese.client.android.adapter.NewsListAdapter;
import it.cheese.client.android.data.facade.ItemQuery;
import it.cheese.client.android.data.model.SortableEntry;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.stub.server.FestivalServer;
import it.cheese.stub.twitter.TwitterServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import twitter4j.Status;

/**
 * The news pager (bottom panel's news button) with its two news feeds and the festival hashtag's
 * tweets, and the Twitter screen (home grid's Twitter icon, or a user's timeline).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTwitterTest {

	private FestivalServer server;
	private TwitterServer twitter;
	private Context context;
	private ConnectivityManager connectivity;
	/**
	 * The active network as it was at setup; online(true) puts it back, so it must be read before
	 * any test turns the network off.
	 */
	private NetworkInfo network;

	@Before
	public void startServers() throws Exception {
		// Shared test state is reset first, before the server starts and before any activity reads
		// it.
		TestState.reset();
		server = FestivalServer.start(0);
		context = RuntimeEnvironment.getApplication();
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		network = connectivity.getActiveNetworkInfo();
	}

	@After
	public void stopServers() {
		// The Twitter server is only started by tests that call startTwitter, so it may still be
		// null here.
		server.stop();
		if (twitter != null)
			twitter.stop();
	}

	/**
	 * Must run before the app reaches a Twitter screen: the server's REST base URL goes into the
	 * "twitter" preferences, and commit() writes it synchronously so it is there at once.
	 */
	private void startTwitter() throws Exception {
		twitter = TwitterServer.start(0);
		context.getSharedPreferences("twitter", Context.MODE_PRIVATE).edit()
				.putString("restBaseUrl", twitter.getBaseUrl()).commit();
	}

	private void online(boolean on) {
		// Null as the active network is what makes NetworkHelper report no connection.
		shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
	}

	/** The home screen, then the bottom panel's news button. */
	private NewsPagerActivity openNews(AppDriver app) {
		app.tap(R.id.bottomPanel_buttonLavagnetta);
		// Fails with a ClassCastException if the tap did not open the news pager.
		return (NewsPagerActivity) app.current();
	}

	/** Moves the pager to a page and returns the list that shows there. */
	private PullToRefreshListView showPage(AppDriver app, NewsPagerActivity news, int page) {
		// Without smooth scrolling the page becomes current at once, with no animation left to
		// run.
		news.pager.setCurrentItem(page, false);
		// Online, settling lets the fetches that the page change starts complete; offline, only
		// the main looper's queued tasks are run.
		if (NetworkHelper.isNetworkAvailable(context))
			app.settle();
		else
			shadowOf(Looper.getMainLooper()).idle();
		// The pager keeps neighbouring pages as children too; the one whose left edge equals the
		// scroll offset is the one on screen. With pages 480 wide, page 2 has scrollX 960 and the
		// child whose left is 960 is returned.
		for (int i = 0; i < news.pager.getChildCount(); i++) {
			View child = news.pager.getChildAt(i);
			if (child.getLeft() == news.pager.getScrollX())
				return (PullToRefreshListView) child;
		}
		// Reached when no child lines up with the scroll offset, for example before the pager has
		// laid out.
		throw new AssertionError("no page shows");
	}

	/** The items of a list: its adapter's, without the pull header and the tweet lists' footer row. */
	private static List<Object> items(ListView list) {
		// The pull header makes the list wrap its adapter in a HeaderViewListAdapter; the wrapped
		// ArrayAdapter holds only the data rows.
		ArrayAdapter<?> adapter = (ArrayAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every adapter here other than NewsListAdapter, which means the tweet lists, has a
			// trailing footer item, so the loop stops before the last index. A tweet adapter with
			// 11 items yields 10 tweets.
			if (!(adapter instanceof NewsListAdapter) && i == adapter.getCount() - 1)
				break;
			items.add(adapter.getItem(i));
		}
		return items;
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (Object item : items(list))
			titles.add(((SortableEntry) item).getLabel());
		return titles;
	}

	private static List<Status> tweets(ListView list) {
		List<Status> tweets = new ArrayList<Status>();
		for (Object item : items(list))
			tweets.add((Status) item);
		return tweets;
	}

	private static String headerText(ListView list, int id) {
		// The header views are looked up by id under the list, since the pull header is one of its
		// children.
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	/** A finger put on the list's first row, drawn down the list's height and lifted. */
	private void pull(AppDriver app, ListView list) {
		// Child 0 is taken to be the pull header, so the finger goes down on child 1, the first
		// data row; the list must be laid out with at least one row.
		View row = list.getChildAt(1);
		// The finger stays on the horizontal middle and starts at the row's vertical centre.
		float x = list.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves, each a tenth of the list's height further down, 10 ms apart. With a list 800
		// high and y at 100, the moves reach 180, 260 and so on up to 900.
		for (int step = 1; step <= 10; step++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x,
					y + step * list.getHeight() / 10f, 0));
		// Lifted 20 ms after the last move, at a full list height below the start, which is where
		// the last move ended.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + list.getHeight(), 0));
		// Lets the refresh that the release may start run to completion before the caller asserts.
		app.settle();
	}

	/** The row that shows this text. */
	private static View row(ListView list, String text) {
		// Only the children laid out now are searched, so the row must be on screen; tests scroll
		// with setSelection before looking lower down.
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			ArrayList<View> hits = new ArrayList<View>();
			child.findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
			if (!hits.isEmpty())
				return child;
		}
		throw new AssertionError("no row shows " + text);
	}

	private static void tapRow(ListView list, View row) {
		// The position counts the header rows, and the same position is used to look up the item
		// id.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static URLSpan[] links(View row) {
		TextView text = (TextView) row.findViewById(R.id.tweet_list_el_txt);
		// The cast holds only when the tweet text was set as spanned text, which is how its links
		// are carried.
		Spanned spanned = (Spanned) text.getText();
		return spanned.getSpans(0, spanned.length(), URLSpan.class);
	}

	private static Set<String> urls(View row) {
		// A set counts a URL that is linked twice only once and loses the order, so callers sort
		// it again when they compare.
		Set<String> urls = new HashSet<String>();
		for (URLSpan span : links(row))
			urls.add(span.getURL());
		return urls;
	}

	/** A phone with the Twitter app: it takes plain text sent to it. */
	private void installTwitterClient() throws Exception {
		// Registering this activity with an ACTION_SEND, DEFAULT and text/plain filter lets the
		// package manager resolve plain-text sends to it; the add-tweet tests show the button
		// depends on that.
		ComponentName composer = new ComponentName("com.twitter.android", "com.twitter.android.ComposerActivity");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(composer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(composer, filter);
	}

	// ------------------------------------------------------------------ news pager

	@Test
	public void newsButtonShowsBothNewsFeedsFromTheBundledData() {
		AppDriver app = AppDriver.home(server);
		// Going offline only after home has been reached means the pager opens with no connection.
		online(false);
		NewsPagerActivity news = openNews(app);

		// Pages 0 and 1 are the two news kinds, in the bundled order; page 2 is the hashtag page.
		assertEquals("[New Presidia on show, Cheese 2013 opens on 19 September]",
				titles(showPage(app, news, 0)).toString());
		PullToRefreshListView list = showPage(app, news, 1);
		assertEquals("[Free shuttles from the station, Book the Taste Workshops]", titles(list).toString());
		assertTrue(app.visibleTexts().contains("Buses every 15 minutes from Porta Nuova."));
		assertEquals("#Cheese2013", news.pagerAdapter.getTitle(2));
		// Offline no refresh starts on its own; a pull alerts and the header goes back to waiting.
		assertNull(AppDriver.dialog());
		pull(app, list);
		assertNotNull(AppDriver.dialog());
		assertTrue(app.visibleTexts().contains(context.getString(R.string.tweet_not_loading_no_connection)));
		assertEquals(context.getString(R.string.pull_to_refresh_tap_label), headerText(list, R.id.ptr_text));
		// The offline pull fetched nothing, so the list keeps its two bundled items.
		assertEquals(2, titles(list).size());
		// With no Twitter client on the phone the add-tweet button stays hidden, on the hashtag page too.
		AppDriver.dialog().dismiss();
		showPage(app, news, 2);
		assertEquals(View.INVISIBLE, news.findViewById(R.id.addTweet).getVisibility());
	}

	@Test
	public void pullFetchesTheNewerNewsOfItsKindThenATapOpensItsLink() {
		AppDriver app = AppDriver.home(server);
		// Opening offline keeps the bundled news on page 0, so the pull below is the only fetch.
		online(false);
		NewsPagerActivity news = openNews(app);
		PullToRefreshListView list = showPage(app, news, 0);

		online(true);
		pull(app, list);
		// The newer news item comes first, above the two bundled ones.
		assertEquals("[New Taste Workshop: Alpine goats, New Presidia on show, Cheese 2013 opens on 19 September]",
				titles(list).toString());
		assertEquals(context.getString(R.string.pull_to_refresh_tap_label), headerText(list, R.id.ptr_text));
		assertTrue(headerText(list, R.id.ptr_updated_at), headerText(list, R.id.ptr_updated_at)
				.startsWith(context.getString(R.string.pull_to_refresh_last_update)));
		// Only page 0's kind grew in the database, from 2 to 3; kind 2 still has its 2 bundled
		// items, so a pull fetches only its own kind.
		assertEquals(3, ItemQuery.loadNewsByKind(1, context).size());
		assertEquals(2, ItemQuery.loadNewsByKind(2, context).size());

		// The next pull asks only for news newer than the first shown: nothing comes twice.
		pull(app, list);
		// Both the list and the database stay at 3 after a second pull.
		assertEquals(3, titles(list).size());
		assertEquals(3, ItemQuery.loadNewsByKind(1, context).size());

		// The tap turns into a VIEW intent for the item's link, recorded in app.outside.
		tapRow(list, row(list, "New Taste Workshop: Alpine goats"));
		app.settle();
		assertEquals(1, app.outside.size());
		assertEquals(Intent.ACTION_VIEW, app.outside.get(0).getAction());
		assertEquals("http://example.org/n/705", app.outside.get(0).getDataString());
	}

	@Test
	public void hashtagPageListsTheStandInsTweetsWithTheHashtag() throws Exception {
		// Twitter starts before the app, so its base URL is stored before any Twitter call.
		startTwitter();
		AppDriver app = AppDriver.home(server);
		NewsPagerActivity news = openNews(app);
		// Online, the news pages fetched the server's newer news on opening.
		assertEquals("New Taste Workshop: Alpine goats", titles(showPage(app, news, 0)).get(0));
		assertEquals("Open until 11 pm on Saturday", titles(showPage(app, news, 1)).get(0));

		PullToRefreshListView list = showPage(app, news, 2);
		List<Status> tweets = tweets(list);
		// Ten tweets once the footer row is left out.
		assertEquals(10, tweets.size());
		for (Status tweet : tweets)
			assertTrue(tweet.getText(), tweet.getText().toLowerCase().contains("#cheese2013"));
		// The first row is checked by id, which pins down the order the list keeps.
		assertEquals(380000000000000014L, tweets.get(0).getId());
		assertTrue(headerText(list, R.id.ptr_updated_at).startsWith(context.getString(R.string.pull_to_refresh_last_update)));
		assertTrue(app.visibleTexts().contains("Thank you all, see you in 2015! #Cheese2013"));
	}

	@Test
	public void addTweetButtonShowsOnTheHashtagPageAndOpensTheTwitterClient() throws Exception {
		// The client is registered before the app starts.
		installTwitterClient();
		AppDriver app = AppDriver.home(server);
		online(false);
		NewsPagerActivity news = openNews(app);
		View button = news.findViewById(R.id.addTweet);
		// The button starts hidden on page 0 and shows only while page 2 is current.
		assertEquals(View.INVISIBLE, button.getVisibility());

		showPage(app, news, 2);
		assertEquals(View.VISIBLE, button.getVisibility());
		app.tap(R.id.addTweet);
		// The newest intent handed outside is the one the tap produced.
		Intent tweet = app.outside.get(app.outside.size() - 1);
		assertEquals(Intent.ACTION_SEND, tweet.getAction());
		assertEquals("com.twitter.android", tweet.getPackage());
		assertEquals("text/plain", tweet.getType());
		assertEquals(context.getString(R.string.news_add_tweet_text), tweet.getStringExtra(Intent.EXTRA_TEXT));
		// The text comes from a string resource; it must carry the hashtag followed by a space.
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("#Cheese2013 "));

		showPage(app, news, 1);
		// Turning back to a news page hides the button again.
		assertEquals(View.INVISIBLE, button.getVisibility());
	}

	// ------------------------------------------------------------------ Twitter screen

	@Test
	public void twitterIconListsTheHashtagSearchWithAvatarsAndLinks() throws Exception {
		startTwitter();
		AppDriver app = AppDriver.home(server);
		app.tap(R.id.borsa_icon_twitter);
		// The tweet list is read from the activity's listView field.
		ListView list = ((TwitterClientActivity) app.current()).listView;

		List<Status> tweets = tweets(list);
		assertEquals(10, tweets.size());
		for (Status tweet : tweets)
			assertTrue(tweet.getText(), tweet.getText().toLowerCase().contains("#cheese2013"));
		assertTrue(headerText(list, R.id.ptr_updated_at).startsWith(context.getString(R.string.pull_to_refresh_last_update)));
		View row = row(list, "Thank you all, see you in 2015! #Cheese2013");
		assertEquals("Cheese 2013", ((TextView) row.findViewById(R.id.tweet_list_el_userScr)).getText().toString());
		// The avatar has been loaded into a bitmap drawable, not left as a placeholder.
		assertTrue(((ImageView) row.findViewById(R.id.tweet_list_el_usrpict)).getDrawable() instanceof BitmapDrawable);

		// Mentions open the user, hashtags a search (without '@' or '#' in the address), URLs themselves.
		list.setSelection(list.getAdapter().getCount() - 1);
		app.settle();
		View mention = row(list, "#Cheese2013 is open! Come and meet the cheesemakers of the Presidia @SlowFoodCheese");
		// Sorted with a TreeSet so the check does not depend on span order: the mention's user
		// page and the hashtag's search, with the '#' encoded as %23.
		assertEquals("[http://www.twitter.com/SlowFoodCheese, http://www.twitter.com/search?q=%23Cheese2013]",
				new TreeSet<String>(urls(mention)).toString());
		View web = row(list, "The full programme of the Taste Workshops is online #Cheese2013 http://www.cheese.example/programme");
		assertTrue(urls(web).toString(), urls(web).contains("http://www.cheese.example/programme"));
		// The span is clicked directly, as a tap on the link text would do.
		for (URLSpan span : links(mention))
			if (span.getURL().endsWith("SlowFoodCheese"))
				span.onClick(mention.findViewById(R.id.tweet_list_el_txt));
		app.settle();
		Intent open = app.outside.get(app.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The mention link is handed outside as a VIEW intent for the user's page.
		assertEquals("http://www.twitter.com/SlowFoodCheese", open.getDataString());
	}

	@Test
	public void userTimelineListsOnlyThatUsersTweets() throws Exception {
		startTwitter();
		AppDriver.home(server);
		// A separate driver opens the screen with the "tweetUser" extra; home is reached first so
		// the app's data is in place.
		AppDriver timeline = AppDriver.start(new Intent(context, TwitterClientActivity.class).putExtra("tweetUser", "annarossi"));
		ListView list = ((TwitterClientActivity) timeline.current()).listView;

		List<Status> tweets = tweets(list);
		// Three tweets come back, and each is checked to be by the requested screen name.
		assertEquals(3, tweets.size());
		for (Status tweet : tweets)
			assertEquals("annarossi", tweet.getUser().getScreenName());
		assertTrue(timeline.visibleTexts().contains("Train booked, see you in Bra! #Cheese2013"));
		View row = row(list, "Train booked, see you in Bra! #Cheese2013");
		assertTrue(((ImageView) row.findViewById(R.id.tweet_list_el_usrpict)).getDrawable() instanceof BitmapDrawable);
		// The footer shows the no-more-tweets text.
		assertTrue(timeline.visibleTexts().contains(context.getString(R.string.tweet_not_tweetfinished)));
	}

	@Test
	public void loadMoreAppendsTheNextPageWithoutRepeats() throws Exception {
		// Builds 40 statuses by one user, ids 1001 to 1040, created at 09:01 to 09:40, each with
		// the hashtag in its text.
		StringBuilder data = new StringBuilder("{\"statuses\":[");
		for (int i = 1; i <= 40; i++)
			data.append(i > 1 ? "," : "").append("{\"id\":").append(1000 + i)
					.append(",\"created_at\":\"Fri Sep 20 09:").append(String.format("%02d", i))
					.append(":00 +0000 2013\",\"text\":\"Tweet ").append(i).append(" #Cheese2013\",\"user\":{\"id\":7,")
					.append("\"name\":\"Fan\",\"screen_name\":\"fan\",\"created_at\":\"Mon Jan 10 10:00:00 +0000 2011\",")
					.append("\"profile_image_url\":\"avatars/fan_normal.png\"}}");
		File file = File.createTempFile("tweets", ".json");
		Files.write(file.toPath(), data.append("]}").toString().getBytes(StandardCharsets.UTF_8));
		// The data file is named through a system property only while the server starts; finally
		// clears it and deletes the file even if the start fails, so later tests use the default
		// data.
		System.setProperty(TwitterServer.DATA_PROPERTY, file.getPath());
		try {
			startTwitter();
		} finally {
			System.clearProperty(TwitterServer.DATA_PROPERTY);
			file.delete();
		}
		AppDriver.home(server);
		AppDriver search = AppDriver.start(new Intent(context, TwitterClientActivity.class).putExtra("tweetSearch", "#Cheese2013"));
		ListView list = ((TwitterClientActivity) search.current()).listView;
		// Of the 40 tweets, 30 arrive in the first page.
		assertEquals(30, tweets(list).size());

		// Scrolled to the end, the footer loads the tweets older than the last one shown; drawn again
		// while they load, as a layout does, it still shows them loading.
		int end = list.getAdapter().getCount() - 1;
		// The first getView on the footer starts loading the older tweets; the second stands for a
		// redraw during that load and must still show the loading text and spinner.
		list.getAdapter().getView(end, null, list);
		View footer = list.getAdapter().getView(end, null, list);
		assertEquals(context.getString(R.string.pull_to_refresh_refreshing_label),
				((TextView) footer.findViewById(R.id.tweet_progBar_text)).getText().toString());
		assertEquals(View.VISIBLE, footer.findViewById(R.id.tweet_progBar).getVisibility());
		// Scrolling to the end and settling lets the older page arrive.
		list.setSelection(end);
		search.settle();
		List<Status> tweets = tweets(list);
		// 30 plus the 10 older tweets make 40, with no id repeated; the last one is 1001, the
		// oldest.
		assertEquals(40, tweets.size());
		Set<Long> ids = new HashSet<Long>();
		for (Status tweet : tweets)
			ids.add(tweet.getId());
		assertEquals(40, ids.size());
		assertEquals(1001L, tweets.get(39).getId());

		// A second scroll to the end finds nothing older, so the finished text shows.
		list.setSelection(list.getAdapter().getCount() - 1);
		search.settle();
		assertTrue(search.visibleTexts().toString(), search.visibleTexts().contains(context.getString(R.string.tweet_not_tweetfinished)));
	}

	@Test
	public void offlineTwitterScreenShowsTheOfflineDialog() throws Exception {
		startTwitter();
		AppDriver app = AppDriver.home(server);
		// Offline is set after home and before the tap, so the screen opens with no connection.
		online(false);
		app.tap(R.id.borsa_icon_twitter);
		TwitterClientActivity screen = (TwitterClientActivity) app.current();

		assertNotNull(AppDriver.dialog());
		assertTrue(app.visibleTexts().contains(context.getString(R.string.tweet_not_loading_no_connection)));
		// The header does not stay on "Loading…" behind the alert.
		assertEquals(context.getString(R.string.pull_to_refresh_tap_label), headerText(screen.listView, R.id.ptr_text));
	}
}
