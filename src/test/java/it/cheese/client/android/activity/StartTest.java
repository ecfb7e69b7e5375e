/*
 * Launches the app through AppDriver.launch against a local FestivalServer whose base URL is
 * written to the "server" preferences before any launch. It follows the launcher along four paths:
 * a first run that loads the bundled data and asks about an update, the update accepted, the
 * update refused, and a later start with no network. Each test checks which activity is current,
 * whether the update dialog is open, and what the database holds, read through the facade queries.
 */
package it.cheese.client.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.TestState;
import it.cheese.client.android.data.facade.ContentQuery;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.stub.server.FestivalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's paths: first run, update accepted or refused, a later start offline. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private FestivalServer server;
	private Context context;

	@Before
	public void startServer() throws Exception {
		TestState.reset();
		server = FestivalServer.start(0);
		context = RuntimeEnvironment.getApplication();
		// commit() stores the URL synchronously, so the launcher finds it on its first run.
		context.getSharedPreferences("server", Context.MODE_PRIVATE).edit()
				.putString("baseUrl", server.getBaseUrl()).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private AlertDialog updateDialog(AppDriver app) {
		// The launcher stays current while the update dialog waits for an answer.
		assertTrue(app.current() instanceof RiotClientActivity);
		AlertDialog dialog = (AlertDialog) AppDriver.dialog();
		assertNotNull(dialog);
		return dialog;
	}

	@Test
	public void firstRunLoadsTheBundledDataThenAsksAboutNewerTables() {
		AppDriver app = AppDriver.launch();
		// Eight exhibitors are already there from the bundled data before the user answers.
		assertEquals(8, ExhibitorFacade.loadExhibitors(0, null, context).size());
		String message = app.visibleTexts().toString();
		assertTrue(message, message.contains(context.getString(it.cheese.client.android.R.string.update_about_events)));
		assertTrue(message.contains(context.getString(it.cheese.client.android.R.string.update_about_exhibiors)));
		// The message names events and exhibitors but not the map, so only some tables are
		// offered.
		assertTrue(!message.contains(context.getString(it.cheese.client.android.R.string.update_about_map)));
		updateDialog(app);
	}

	@Test
	public void acceptedUpdateReloadsFromTheServerThenOpensHome() {
		AppDriver app = AppDriver.launch();
		updateDialog(app).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.settle();
		assertTrue(app.current() instanceof BorsaHomeActivity);
		// Event 5011 exists only after the server's update has been loaded.
		assertNotNull(ContentQuery.loadEventWithDetails("5011", context));
	}

	@Test
	public void refusedUpdateOpensHomeWithTheBundledData() {
		AppDriver app = AppDriver.launch();
		updateDialog(app).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		app.settle();
		assertTrue(app.current() instanceof BorsaHomeActivity);
		assertNull(ContentQuery.loadEventWithDetails("5011", context));
		assertEquals(8, ExhibitorFacade.loadExhibitors(0, null, context).size());
	}

	@Test
	public void laterStartOfflineOpensHomeAtOnce() {
		AppDriver first = AppDriver.launch();
		// A first launch is finished by refusing the update, so the next launch is a later start.
		updateDialog(first).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		first.settle();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		AppDriver app = AppDriver.launch();
		assertTrue(app.current() instanceof BorsaHomeActivity);
		// Started offline, the launcher shows no update dialog and goes straight to home.
		assertNull(AppDriver.dialog());
		assertEquals(8, ExhibitorFacade.loadExhibitors(0, null, context).size());
	}
}
