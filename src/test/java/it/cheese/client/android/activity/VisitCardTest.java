/*
 * Drives the visit-card screens from the home screen reached in setup, against a FestivalServer
 * that records each request by name, so tests check what was sent with server.received. Each test
 * opens the card home through the home screen's icon and the editor through the card home's modify
 * button; both helpers assert that the right activity came up. Saved data is read back through
 * UserStore. Camera, membership and web pages are checked as intents in app.outside or through the
 * web view's shadow, and offline cases clear the shadow ConnectivityManager's active network.
 */
package it.cheese.client.android.activity;

import static it.cheese.client.android.AppDriver.backOn;
import static it.cheese.client.android.AppDriver.idle;
import static it.cheese.client.android.AppDriver.press;
import static it.cheese.client.android.AppDriver.tapOn;
import static it.cheese.client.android.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.ItemFacade;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.util.IntentHelper;
import it.cheese.stub.server.FestivalServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My visit card: its home, the editor with its checks, pages and photo, and the cards left with exhibitors. */
@RunWith(RobolectricTestRunner.class)
public class VisitCardTest {

	private FestivalServer server;
	private Context context;
	private AppDriver app;
	/**
	 * The home activity from setup; openCardHome clicks its icon, so it must stay open across a
	 * test.
	 */
	private Activity home;

	@Before
	public void startServer() throws Exception {
		server = FestivalServer.start(0);
		context = RuntimeEnvironment.getApplication();
		app = AppDriver.home(server);
		home = app.current();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aCardSavedWithNameMailAndPhotoShowsOnTheCardHomeAndReachesTheServer() {
		Activity cardHome = openCardHome();
		String card = text(cardHome, R.id.vcard_home_mydata);
		// A new card shows the empty-name and empty-mail placeholders and the label for no cards
		// left.
		assertTrue(card, card.contains(s(R.string.vcard_home_empty)));
		assertTrue(card.contains(s(R.string.vcard_home_empty_mail)));
		assertEquals(View.VISIBLE, cardHome.findViewById(R.id.vcard_home_no_leftVC_tv).getVisibility());

		Activity editor = openEditor(cardHome);
		// The consent box is ticked first, or the save would be refused.
		app.touch(R.id.vcad_check_agree_usage);
		type(editor, R.id.vcard_name, "Anna");
		type(editor, R.id.vcard_surname, "Rossi");
		type(editor, R.id.vcard_email, "anna@example.org");
		app.tap(R.id.vcard_image);
		// The camera intent is taken from app.outside, and its result is fed back with a 16 by 16
		// bitmap in the "data" extra.
		Intent camera = app.outside.get(app.outside.size() - 1);
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		idle();
		// The editor shows that very bitmap.
		assertEquals(photo, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.vcard_image)).getDrawable()).getBitmap());

		app.tap(R.id.vcard_modify_save);
		// A save finishes the editor and sends exactly one saveUserInfo request with name,
		// surname, email and a non-empty uuid; the name is also stored locally.
		assertTrue(editor.isFinishing());
		List<JSONObject> sent = server.received("saveUserInfo");
		assertEquals(1, sent.size());
		assertEquals("Anna", sent.get(0).optString("name"));
		assertEquals("Rossi", sent.get(0).optString("surname"));
		assertEquals("anna@example.org", sent.get(0).optString("email"));
		assertFalse(sent.get(0).optString("uuid").isEmpty());
		assertEquals("Anna", UserStore.readUserInfo(context).getName());

		// The card home is reopened so it reads the stored card again; a width of 16 shows the
		// saved photo is the one displayed.
		cardHome.finish();
		cardHome = openCardHome();
		card = text(cardHome, R.id.vcard_home_mydata);
		assertTrue(card, card.contains("Anna Rossi"));
		assertTrue(card.contains("anna@example.org"));
		Bitmap shown = ((BitmapDrawable) ((ImageView) cardHome.findViewById(R.id.vcard_home_image)).getDrawable()).getBitmap();
		assertEquals(16, shown.getWidth());
	}

	@Test
	public void aCameraThatReturnsNoExtrasLeavesTheEditorAndItsPhotoAsTheyWere() {
		Activity editor = openEditor(openCardHome());
		ImageView photo = (ImageView) editor.findViewById(R.id.vcard_image);
		android.graphics.drawable.Drawable before = photo.getDrawable();
		app.tap(R.id.vcard_image);
		// A RESULT_OK with an empty intent has no "data" extra; the editor stays open and keeps
		// its drawable.
		shadowOf(editor).receiveResult(app.outside.get(app.outside.size() - 1), Activity.RESULT_OK, new Intent());
		idle();
		assertFalse(editor.isFinishing());
		assertEquals(before, photo.getDrawable());
	}

	@Test
	public void noConsentAndAnEmptyCardAreRefusedWithTheirAlerts() {
		Activity editor = openEditor(openCardHome());
		type(editor, R.id.vcard_email, "anna@example.org");
		// Without consent the save is refused with the no-authorization alert, and its neutral
		// button keeps the editor open.
		app.touch(R.id.vcard_modify_save);
		assertEquals(s(R.string.vcard_alert_noAuthorization), dialogText());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertFalse(editor.isFinishing());

		app.touch(R.id.vcad_check_agree_usage);
		// With consent but the email cleared and only a name typed, the empty-card alert comes up;
		// its negative button keeps the editor open.
		type(editor, R.id.vcard_email, "");
		type(editor, R.id.vcard_name, "Anna");
		app.touch(R.id.vcard_modify_save);
		assertEquals(s(R.string.vcard_alert_empty), dialogText());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());

		// On a second try the same alert's neutral button closes the editor without storing or
		// sending anything.
		app.touch(R.id.vcard_modify_save);
		press(AlertDialog.BUTTON_NEUTRAL);
		app.settle();
		assertTrue(editor.isFinishing());
		assertNull(UserStore.readUserInfo(context));
		assertTrue(server.received("saveUserInfo").isEmpty());
	}

	@Test
	public void backWithChangesAsksWhetherToSave() {
		Activity cardHome = openCardHome();
		Activity editor = openEditor(cardHome);
		// With no changes, back closes the editor at once with no dialog.
		backOn(editor);
		assertNull(AppDriver.dialog());
		assertTrue(editor.isFinishing());

		editor = openEditor(cardHome);
		app.touch(R.id.vcad_check_agree_usage);
		type(editor, R.id.vcard_email, "anna@example.org");
		backOn(editor);
		// With changes, back asks about saving; the negative button closes without storing.
		assertEquals(s(R.string.vcard_alert_tosave), dialogText());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(editor.isFinishing());
		assertNull(UserStore.readUserInfo(context));

		editor = openEditor(cardHome);
		app.touch(R.id.vcad_check_agree_usage);
		type(editor, R.id.vcard_email, "anna@example.org");
		backOn(editor);
		// The positive button stores the card before the editor closes.
		press(AlertDialog.BUTTON_POSITIVE);
		app.settle();
		assertTrue(editor.isFinishing());
		assertEquals("anna@example.org", UserStore.readUserInfo(context).getMailAddr());
	}

	@Test
	public void theMemberBoxShowsTheMemberNumberAndTheLabelOpensTheMembershipPage() {
		Activity cardHome = openCardHome();
		Activity editor = openEditor(cardHome);
		View number = editor.findViewById(R.id.vcad_numTessera);
		View label = editor.findViewById(R.id.vcad_associati);
		// The member number field stays hidden until the member box is ticked.
		assertEquals(View.GONE, number.getVisibility());

		app.touch(R.id.vcad_check_socio);
		assertEquals(View.VISIBLE, number.getVisibility());
		assertEquals(View.GONE, label.getVisibility());
		// Ticking the box opens nothing outside the app.
		assertTrue(app.outside.isEmpty());

		app.touch(R.id.vcad_check_agree_usage);
		type(editor, R.id.vcard_email, "anna@example.org");
		type(editor, R.id.vcad_numTessera, "A123");
		app.tap(R.id.vcard_modify_save);
		// The number is sent as "member_number".
		assertEquals("A123", server.received("saveUserInfo").get(0).optString("member_number"));

		// A reopened editor restores the ticked box and the stored number.
		editor = openEditor(cardHome);
		assertTrue(((CheckBox) editor.findViewById(R.id.vcad_check_socio)).isChecked());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.vcad_numTessera).getVisibility());
		assertEquals("A123", ((EditText) editor.findViewById(R.id.vcad_numTessera)).getText().toString());

		// Unticking shows the membership label again, and tapping it hands outside a VIEW intent
		// for the membership page.
		app.touch(R.id.vcad_check_socio);
		assertEquals(View.VISIBLE, editor.findViewById(R.id.vcad_associati).getVisibility());
		app.tap(R.id.vcad_associati);
		Intent store = app.outside.get(app.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("http://store.client.example/"));
	}

	@Test
	public void privacyIsTheFirstPrivacyPageAndDataUseIsRemoteOnlineAndTheAssetCopyOffline() throws Exception {
		Activity editor = openEditor(openCardHome());
		app.tap(R.id.vcard_butt_infoPrivacy);
		assertTrue(app.current() instanceof WebClientFromDB);
		// The privacy button opens the first place info of kind "PRI" from the database.
		assertEquals(ItemFacade.loadPlaceInfosByKind("PRI", context, true).get(0).getCode(), app.current().getIntent().getStringExtra("placeId"));
		app.current().finish();

		tapOn(editor, R.id.vcard_butt_infoUsage);
		app.settle();
		assertTrue(app.current() instanceof WebClientActivity);
		// Online, the data-use button loads the remote page.
		assertEquals("http://www.vendor.example/app/pagine_informazioni/uso_dati_en.html", lastUrl(app.current()));
		app.current().finish();

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, the same button loads the bundled asset copy.
		shadowOf(cm).setActiveNetworkInfo(null);
		tapOn(editor, R.id.vcard_butt_infoUsage);
		app.settle();
		assertEquals("file:///android_asset/uso_dati_en.html", lastUrl(app.current()));
		// Both language copies must exist as assets; open() throws if either is missing.
		context.getAssets().open("uso_dati_en.html").close();
		context.getAssets().open("uso_dati_it.html").close();
	}

	@Test
	public void aCardLeftWithAnExhibitorIsListedOnTheCardHomeAndOpensIt() {
		Activity cardHome = openCardHome();
		Activity editor = openEditor(cardHome);
		// A card is saved first so there is one to leave.
		app.touch(R.id.vcad_check_agree_usage);
		type(editor, R.id.vcard_email, "anna@example.org");
		app.tap(R.id.vcard_modify_save);
		cardHome.finish();

		// The exhibitor detail for id 1001 is opened straight from home.
		IntentHelper.openExhibitorDetail("1001", home, "list", home.getClass().getName());
		app.settle();
		app.touch(R.id.exhibitorDetail_visitCard);
		app.tap(R.id.vcard_exchange_leave);
		// Leaving the card sends exchangeContacts with that exhibitor's id.
		assertEquals("1001", server.received("exchangeContacts").get(0).optString("exhibitorId"));
		app.touch(R.id.vcard_exchange_close);
		app.current().finish();

		cardHome = openCardHome();
		// The card home now shows the left-cards label and lists the exhibitor, and tapping the
		// row opens its detail.
		assertEquals(s(R.string.vcard_home_left_vc), text(cardHome, R.id.vcard_home_leftVC_tv));
		ListView left = (ListView) cardHome.findViewById(R.id.vcard_home_leftVC_list);
		assertEquals("Caseificio Gorgonzola Dolce Verde",
				((TextView) left.getChildAt(0).findViewById(R.id.vcLeft_listitem_name)).getText().toString());
		left.performItemClick(left.getChildAt(0), 0, 0);
		app.settle();
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		assertTrue(app.visibleTexts().contains("Caseificio Gorgonzola Dolce Verde"));
	}

	// --- helpers

	private Activity openCardHome() {
		// The click goes through the home activity kept from setup, so it stays the same whatever
		// screen is current.
		home.findViewById(R.id.borsa_icon_visitcard).performClick();
		app.settle();
		assertTrue(app.current() instanceof VisitCardHomeActivity);
		return app.current();
	}

	private Activity openEditor(Activity cardHome) {
		cardHome.findViewById(R.id.vcard_home_modify).performClick();
		app.settle();
		assertTrue(app.current() instanceof VisitCardModifyActivity);
		return app.current();
	}

	private static String dialogText() {
		// Reads the open alert's message view.
		return ((TextView) AppDriver.dialog().findViewById(android.R.id.message)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String lastUrl(Activity page) {
		// The shadow web view holds the last URL the page asked it to load.
		return shadowOf((WebView) page.findViewById(R.id.webClient_webView)).getLastLoadedUrl();
	}

	private String s(int id) {
		return context.getString(id);
	}
}
