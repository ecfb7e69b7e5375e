package it.cheese.client.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.service2.RiotLogManager;
import it.cheese.stub.server.FestivalServer;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Uploads to the festival's server: votes, visit cards left, the user's card and logged actions go at once
 * when online; offline they are kept and go when the connection comes back (or at a later start online).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadsTest {

	private FestivalServer server;
	private Context context;
	private DatabaseManager db;

	@Before
	public void startServer() throws Exception {
		server = FestivalServer.start(0);
		context = RuntimeEnvironment.getApplication();
		RiotLogManager.drainPending();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The phone loses or finds its connection: the state changes and the system broadcasts it. */
	private void connectivity(AppDriver app, boolean on) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what makes the phone read as offline.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// Only the going-offline broadcast carries EXTRA_NO_CONNECTIVITY, as the system's does.
		if (!on)
			change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
		context.sendBroadcast(change);
		// Lets the app's receivers run before the test looks at the server or the database.
		app.settle();
	}

	private AppDriver home(boolean online) {
		AppDriver app = AppDriver.home(server);
		db = DatabaseManager.getInstance(context);
		if (!online)
			connectivity(app, false);
		return app;
	}

	private void clickRow(AppDriver app, int listId, String text) {
		app.tapRow((ListView) app.current().findViewById(listId), text);
	}

	/** Home, the exhibitors, the Italian Market, the first cheese maker. */
	private Activity openExhibitor(AppDriver app) {
		app.tap(R.id.borsa_icon_exhibitors);
		clickRow(app, R.id.exhibitorKindList, "Italian Market");
		clickRow(app, R.id.exhibitorList, "Caseificio Gorgonzola Dolce Verde");
		return app.current();
	}

	private void vote(AppDriver app, float stars) {
		((RatingBar) app.current().findViewById(R.id.rateExhibContent)).setRating(stars);
		app.settle();
	}

	/** The user fills in their own card (visit cards, edit, save), leaves the app and starts it again. */
	private AppDriver fillMyCard(AppDriver app) {
		app.tap(R.id.borsa_icon_visitcard);
		app.tap(R.id.vcard_home_modify);
		Activity edit = app.current();
		((EditText) edit.findViewById(R.id.vcard_name)).setText("Anna");
		((EditText) edit.findViewById(R.id.vcard_email)).setText("anna@example.org");
		((CheckBox) edit.findViewById(R.id.vcad_check_agree_usage)).setChecked(true);
		app.tap(R.id.vcard_modify_save);
		return relaunch();
	}

	/** A later start from the launcher; an update offered on the way is refused. */
	private AppDriver relaunch() {
		AppDriver app = AppDriver.launch();
		// Only an AlertDialog is taken for the update offer; its negative button refuses it.
		if (AppDriver.dialog() instanceof android.app.AlertDialog) {
			((android.app.AlertDialog) AppDriver.dialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
			app.settle();
		}
		return app;
	}

	private void leaveCard(AppDriver app, String comment) {
		app.tap(R.id.exhibitorDetail_visitCard);
		((EditText) AppDriver.dialog().findViewById(R.id.vcard_exchange_comment)).setText(comment);
		app.tap(R.id.vcard_exchange_leave);
	}

	/** The phone runs the upload the last item click started (performItemClick does not run the app on). */
	private void runStartedUpload() {
		Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The intent the app started is run by hand, as a service with start id 1.
		Robolectric.buildService(UploaderService.class, upload).create().startCommand(0, 1);
	}

	/** Taps "to see" this many times, each tap a logged action; the eleventh record starts the upload of the batch. */
	private void logActions(AppDriver app, int taps) {
		// Plain clicks for all but the last; the last goes through the driver so the app runs on.
		// That is taps actions in all.
		for (int i = 1; i < taps; i++)
			app.current().findViewById(R.id.exhibitorDetail_toSee).performClick();
		app.tap(R.id.exhibitorDetail_toSee);
	}

	@Test
	public void offlineAVoteALeftCardAndLoggedActionsAreKeptThenSentWhenTheConnectionReturns() {
		AppDriver app = fillMyCard(home(false));
		openExhibitor(app);
		vote(app, 2);
		vote(app, 4);
		leaveCard(app, "call me");
		logActions(app, 8); // with the two votes and the card left, the eleventh logged action
		assertTrue(server.received("rate").isEmpty() && server.received("exchangeContacts").isEmpty()
				&& server.received("riotLog").isEmpty() && server.received("saveUserInfo").isEmpty());
		// The second vote replaces the first, so one rate waits, and it is the 4, not the 2.
		assertEquals(1, db.loadRates(true).size());
		assertEquals(1, db.loadVcLeft(true).size());
		assertEquals(11, db.loadAllActionLogs().size());

		connectivity(app, true);
		assertEquals(1, server.received("rate").size());
		JSONObject rate = server.received("rate").get(0);
		assertEquals("1001", rate.optString("contentId"));
		assertEquals(1, rate.optInt("contentKind"));
		assertEquals(4.0, rate.optDouble("rating"), 0);
		assertEquals(0, db.loadRates(true).size());
		// The rating stays in the database after the upload clears the pending record.
		assertEquals(4f, db.getRating(1, "1001"), 0f);

		JSONObject card = server.received("exchangeContacts").get(0);
		assertEquals("1001", card.optString("exhibitorId"));
		assertEquals("call me", card.optString("comment"));
		assertEquals(0, db.loadVcLeft(true).size());
		// With false the list also holds cards already sent. The sent card is kept, just no longer
		// pending.
		assertEquals(1, db.loadVcLeft(false).size());
		// The user's card saved while offline goes with the rest.
		assertEquals("anna@example.org", server.received("saveUserInfo").get(0).optString("email"));

		JSONArray logs = server.received("riotLog").get(0).optJSONArray("list");
		assertEquals(11, logs.length());
		// The vote was logged before the taps, and the batch keeps that order.
		assertEquals("rate", logs.optJSONObject(0).optString("action"));
		assertEquals("1001", logs.optJSONObject(0).optString("objId"));
		assertEquals(0, db.loadAllActionLogs().size());
	}

	@Test
	public void onlineTheUsersCardAVoteAndALeftCardGoAtOnceAndTheServersAverageShows() {
		AppDriver app = fillMyCard(home(true));
		assertEquals("Anna", server.received("saveUserInfo").get(0).optString("name"));
		Activity screen = openExhibitor(app);
		vote(app, 5);
		assertEquals(1, server.received("rate").size());
		assertEquals(0, db.loadRates(true).size());
		// the stand-in had 2 votes averaging 4.5; with this one, 3 votes averaging 4.67
		assertTrue(app.visibleTexts().contains(context.getString(R.string.event_detail_numRates, 3)));
		// 14 / 3 = 4.67; the 0.2 leaves room for the bar's steps.
		assertEquals(4.67f, ((RatingBar) screen.findViewById(R.id.exhibitorDetail_rate)).getRating(), 0.2f);

		leaveCard(app, "call me");
		assertEquals(1, server.received("exchangeContacts").size());
		assertEquals(0, db.loadVcLeft(true).size());
		assertEquals(1, db.loadVcLeft(false).size());
		// Leaving a card does not send the user's card again.
		assertEquals(1, server.received("saveUserInfo").size());
	}

	@Test
	public void whatTheServerRefusesIsKeptAndALaterStartSendsIt() throws Exception {
		AppDriver app = home(true);
		openExhibitor(app);
		// The port is kept so the new server starts where the app already sends.
		int port = server.getPort();
		// Stopped only after the exhibitor screen loaded, so just the uploads fail.
		server.stop();
		vote(app, 3);
		logActions(app, 10); // with the vote, the eleventh logged action
		assertEquals(1, db.loadRates(true).size());
		assertEquals(11, db.loadAllActionLogs().size());
		// Coming back online does not help while the server is down. Nothing is lost, and all
		// stays pending.
		connectivity(app, true);
		assertEquals(1, db.loadRates(true).size());
		assertEquals(11, db.loadAllActionLogs().size());

		server = FestivalServer.start(port);
		// Only a new start sends what the failed uploads left.
		relaunch();
		assertEquals(3.0, server.received("rate").get(0).optDouble("rating"), 0);
		assertEquals(11, server.received("riotLog").get(0).optJSONArray("list").length());
		assertEquals(0, db.loadRates(true).size());
		assertEquals(0, db.loadAllActionLogs().size());
	}

	@Test
	public void onAFirstRunOnlineLoggedActionsGoAtOnce() {
		// no screen on this path asks about the network: the uploads rest on the connection's start value
		AppDriver app = home(true);
		Activity info = app.tap(R.id.bottomPanel_buttonInfo);
		ListView pages = (ListView) info.findViewById(R.id.infoList);
		// Eleven records start the upload of the batch. performItemClick does not run the app on,
		// hence runStartedUpload.
		for (int i = 0; i < 11; i++)
			pages.performItemClick(pages.getChildAt(0), 0, 0);
		runStartedUpload();
		app.settle();
		assertEquals(1, server.received("riotLog").size());
		JSONArray sent = server.received("riotLog").get(0).optJSONArray("list");
		assertEquals(11, sent.length());
		assertEquals("info_page", sent.optJSONObject(0).optString("action"));
		assertEquals(0, db.loadAllActionLogs().size());
	}
}
