/*
 * Tests the personal agenda through AppDriver against a new FestivalServer for each test, with
 * every test starting on the home screen after AppDriver.home. Entries are made as a user makes
 * them, on the exhibitor and event pages (see the helpers at the end). The agenda is then opened
 * from the home grid and checked both on screen and through UserStore. tap and settle run
 * background work and open any started activity. touch, tapOn, press and idle only run the main
 * looper and stay on the same screen. Camera and contacts intents are recorded in app.outside, and
 * camera results are sent back with receiveResult.
 */
package it.cheese.client.android.activity;

import static it.cheese.client.android.AppDriver.backOn;
import static it.cheese.client.android.AppDriver.idle;
import static it.cheese.client.android.AppDriver.press;
import static it.cheese.client.android.AppDriver.tapOn;
import static it.cheese.client.android.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.cheese.client.android.AppDriver;
import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.data.request.ToSeeObject;
import it.cheese.client.android.util.ImageStorage;
import it.cheese.client.android.util.IntentHelper;
import it.cheese.stub.server.FestivalServer;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The personal agenda: things to see, notes and contacts, fed by the exhibitor and event pages. */
@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

	/**
	 * The names the server shows for exhibitor 1001 and event 5001, which the tests look for on
	 * screen.
	 */
	private static final String EXHIBITOR = "Caseificio Gorgonzola Dolce Verde";
	private static final String EVENT = "Opening of Cheese 2013";

	private FestivalServer server;
	private Context context;
	private AppDriver app;
	private Activity home;

	@Before
	public void startServer() throws Exception {
		server = FestivalServer.start(0);
		context = RuntimeEnvironment.getApplication();
		// home resets static state and stores the server's base URL before launch, and it refuses
		// the update offered at start.
		app = AppDriver.home(server);
		home = app.current();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void toSeeListsTheEventAndTheExhibitorMarkedOnTheirPagesAndATapOpensThem() {
		markExhibitorToSee("1001");
		markEventToSee("5001");

		// The to-see section opens on the events list. tosee_section_change switches it to
		// exhibitors.
		Activity agenda = openAgenda();
		List<String> texts = app.visibleTexts();
		assertTrue(texts.toString(), texts.contains(s(R.string.agenda_tosee_eventi_title)));
		assertTrue(texts.contains(EVENT));
		ListView events = list(agenda, R.id.tosee_section_container);
		events.performItemClick(events.getChildAt(0), 0, 0);
		app.settle();
		assertTrue(app.current() instanceof RiotEventDetailActivity);
		assertTrue(app.visibleTexts().contains(EVENT));
		// The detail screen is finished, but app.current() still returns it. That is why the
		// agenda is used directly from here on.
		app.current().finish();

		// tapOn names the agenda because app.current() is still the finished detail screen.
		tapOn(agenda, R.id.tosee_section_change);
		texts = AppDriver.visibleTexts(agenda.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains(s(R.string.agenda_tosee_exhi_title)));
		assertTrue(texts.contains(EXHIBITOR));
		// The text the exhibitor's row shows in brackets next to its name.
		assertTrue(texts.contains("[Italian Market]"));
		ListView exhibitors = list(agenda, R.id.tosee_section_container);
		exhibitors.performItemClick(exhibitors.getChildAt(0), 0, 0);
		app.settle();
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		assertTrue(app.visibleTexts().contains(EXHIBITOR));
	}

	@Test
	public void tickingSeenKeepsTheEntryALongPressRemovesItAfterAskingAndEmptyListsSaySo() {
		markExhibitorToSee("1001");
		markEventToSee("5001");
		Activity agenda = openAgenda();

		// The event is row 0. The dialog names it, and the positive button removes it, so isToSee
		// for kind 0 (events) then fails.
		longPress(list(agenda, R.id.tosee_section_container), 0);
		assertTrue(app.visibleTexts().contains(context.getString(R.string.agenda_deletedialog_msg_toSee, EVENT)));
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(UserStore.isToSee(0, "5001", context));
		// Touching the to-see button again redraws the section, which now shows the empty-events
		// text.
		app.touch(R.id.agenda_button_toSee);
		assertTrue(app.visibleTexts().contains(s(R.string.agenda_tosee_empty_event)));

		app.touch(R.id.tosee_section_change);
		// Ticking seen keeps the exhibitor's entry (kind 1) in the list and marks it checked.
		app.touch(R.id.agenda_tosee_seenCB);
		List<ToSeeObject> entries = UserStore.loadToSeeList(context, 1);
		assertEquals(1, entries.size());
		assertTrue(entries.get(0).isChecked());

		ListView list = list(agenda, R.id.tosee_section_container);
		longPress(list, 0);
		assertTrue(app.visibleTexts().contains(context.getString(R.string.agenda_deletedialog_msg_toSee, EXHIBITOR)));
		// The negative button leaves the entry in place. Only a second long press with the
		// positive button removes it.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, UserStore.loadToSeeList(context, 1).size());
		longPress(list, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(UserStore.loadToSeeList(context, 1).isEmpty());
		assertTrue(app.visibleTexts().contains(s(R.string.agenda_tosee_empty_exhib)));
	}

	@Test
	public void aNewNoteWithACameraPictureIsSavedAndListedWithItsPicture() {
		Activity agenda = openAgenda();
		app.touch(R.id.agenda_button_note);
		assertTrue(app.visibleTexts().contains(s(R.string.agenda_note_empty)));
		app.touch(R.id.agenda_add);

		// tap is used so the camera intent the screen sends ends up last in app.outside.
		app.tap(R.id.agenda_newnote_pictButtonImage);
		Intent camera = app.outside.get(app.outside.size() - 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		// The bitmap comes back as the camera's "data" extra in the agenda's onActivityResult.
		// idle runs what that posts.
		shadowOf(agenda).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		idle();
		ImageView shown = (ImageView) agenda.findViewById(R.id.agenda_newnote_pictButtonImage);
		// The button shows the same Bitmap object that was returned.
		assertEquals(picture, bitmapOf(shown));

		type(agenda, R.id.agenda_newnote_textNote, "Buy the blue one");
		app.touch(R.id.agenda_newnote_addButton);

		List<RiotNote> notes = UserStore.loadAllNotes(context);
		assertEquals(1, notes.size());
		assertEquals("Buy the blue one", notes.get(0).getText());
		// The picture is written to the storage file named in the note.
		assertTrue(new File(ImageStorage.getStorageFilePath(notes.get(0).getPictFileName())).exists());
		assertTrue(app.visibleTexts().contains("Buy the blue one"));
		assertEquals(View.VISIBLE, agenda.findViewById(R.id.notelistElement_picture).getVisibility());
	}

	@Test
	public void aNoteWrittenOnAnExhibitorPageRefersToItOpensItAndIsDeletedAfterAsking() {
		// The note is written on the exhibitor page. The page is then finished so openAgenda
		// starts from the home grid again.
		Activity detail = openExhibitor("1001");
		type(detail, R.id.myNotesDialog_enterTextNote, "Ask about the aging");
		app.touch(R.id.myNotesDialog_addNoteButton);
		detail.finish();

		Activity agenda = openAgenda();
		app.touch(R.id.agenda_button_note);
		assertTrue(app.visibleTexts().contains(context.getString(R.string.agenda_noteList_refto_exhib, EXHIBITOR)));

		ListView list = list(agenda, R.id.agenda_listView);
		// Opening a note stays on the agenda screen, so idle is enough here.
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		List<String> texts = app.visibleTexts();
		assertTrue(texts.toString(), texts.contains("Ask about the aging"));
		assertTrue(texts.contains("Exhibitor: " + EXHIBITOR));

		// tap is used because the link starts the exhibitor screen, which settle then creates.
		app.tap(R.id.agenda_note_view_object_related);
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		app.current().finish();

		// tapOn names the agenda, since the current screen is the finished exhibitor page.
		tapOn(agenda, R.id.agenda_note_but_delete);
		assertTrue(app.visibleTexts().contains(context.getString(R.string.agenda_deletedialog_msg_note, "Ask about the aging")));
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(UserStore.loadAllNotes(context).isEmpty());
		assertTrue(AppDriver.visibleTexts(agenda.getWindow().getDecorView()).contains(s(R.string.agenda_note_empty)));
	}

	@Test
	public void anEmptyNoteIsRefusedUnsavedWorkAsksBeforeLeavingAndAPictureAloneIsANote() {
		Activity agenda = openAgenda();
		app.touch(R.id.agenda_button_note);
		app.touch(R.id.agenda_add);

		app.touch(R.id.agenda_newnote_addButton);
		// An empty note is refused with a toast, and nothing is saved.
		assertEquals(s(R.string.agenda_note_new_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(UserStore.loadAllNotes(context).isEmpty());

		// Only spaces: as empty for leaving as for saving.
		type(agenda, R.id.agenda_newnote_textNote, "   ");
		// Text made only of spaces leaves the screen without a dialog, and the empty note list
		// shows.
		backOn(agenda);
		assertNull(AppDriver.dialog());
		assertTrue(app.visibleTexts().contains(s(R.string.agenda_note_empty)));

		app.touch(R.id.agenda_add);
		type(agenda, R.id.agenda_newnote_textNote, "Half a thought");
		backOn(agenda);
		// Non-empty text makes back ask first, and the neutral button keeps the user writing.
		assertTrue(app.visibleTexts().contains(s(R.string.newnote_writing_message)));
		press(AlertDialog.BUTTON_NEUTRAL);
		// Switching to the contacts tab asks the same question.
		tapOn(agenda, R.id.agenda_button_contact);
		assertTrue(app.visibleTexts().contains(s(R.string.newnote_writing_message)));
		press(AlertDialog.BUTTON_NEUTRAL);
		// After both questions the agenda is still open and the text is unchanged.
		assertFalse(agenda.isFinishing());
		assertEquals("Half a thought", ((EditText) agenda.findViewById(R.id.agenda_newnote_textNote)).getText().toString());

		// Cancel drops the text; a picture alone then makes a note, which the list deletes after asking.
		app.touch(R.id.agenda_newnote_cancelButton);
		app.touch(R.id.agenda_add);
		app.tap(R.id.agenda_newnote_pictButtonImage);
		shadowOf(agenda).receiveResult(app.outside.get(app.outside.size() - 1), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
		idle();
		backOn(agenda);
		// A picture with no text still counts as unsaved work, so back asks here too.
		assertTrue(app.visibleTexts().contains(s(R.string.newnote_writing_message)));
		press(AlertDialog.BUTTON_NEUTRAL);
		app.touch(R.id.agenda_newnote_addButton);
		assertEquals(1, UserStore.loadAllNotes(context).size());
		longPress(list(agenda, R.id.agenda_listView), 0);
		// A note made only of a picture gets its own delete message, since it has no text to
		// quote.
		assertTrue(app.visibleTexts().contains(s(R.string.agenda_deletedialog_msg_note_pict)));
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(UserStore.loadAllNotes(context).isEmpty());
	}

	@Test
	public void contactsGotOnExhibitorPagesShowTheirDetailsGoToThePhoneOpenTheExhibitorAndAreDeletedAfterAsking() {
		getContact("1001");
		getContact("1003");
		Activity agenda = openAgenda();
		app.touch(R.id.agenda_button_contact);
		ListView list = list(agenda, R.id.agenda_listView);
		// The first row shows exhibitor 1001's name.
		assertEquals(EXHIBITOR, ((TextView) list.getChildAt(0)).getText().toString());

		longPress(list, 0);
		assertTrue(app.visibleTexts().contains(context.getString(R.string.agenda_deletedialog_msg_contact, EXHIBITOR)));
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, UserStore.loadAllContacts(context).size());
		longPress(list, 0);
		press(AlertDialog.BUTTON_POSITIVE);
		List<RiotContact> left = UserStore.loadAllContacts(context);
		assertEquals(1, left.size());
		// The contact's title holds the exhibitor id, while its row shows the name.
		assertEquals("1003", left.get(0).getTitle());

		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		String details = ((TextView) agenda.findViewById(R.id.vcard_detail_contact)).getText().toString();
		// The details put the phone label directly before the number, followed by the mail and web
		// addresses.
		assertTrue(details, details.contains(s(R.string.agenda_contactdetail_tel) + "+33 3 00 00 00 03"));
		assertTrue(details.contains("jura@example.org"));
		assertTrue(details.contains("http://example.org/jura"));

		// The contacts intent goes to app.outside, carrying the name, phone, mail and a postal
		// address that starts with the street.
		app.tap(R.id.vcard_add_to_contact);
		Intent insert = app.outside.get(app.outside.size() - 1);
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, insert.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_ITEM_TYPE, insert.getType());
		assertEquals("Fromagerie du Jura", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("+33 3 00 00 00 03", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		assertEquals("jura@example.org", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
		assertTrue(insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL).startsWith("Rue du Lac 3"));

		// The link opens exhibitor 1003, whose name is the one its contact carries.
		app.tap(R.id.vcard_detail_goExhibitor);
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		assertTrue(app.visibleTexts().contains("Fromagerie du Jura"));
		app.current().finish();

		tapOn(agenda, R.id.agenda_contact_but_delete);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(UserStore.loadAllContacts(context).isEmpty());
		assertTrue(AppDriver.visibleTexts(agenda.getWindow().getDecorView()).contains(s(R.string.agenda_contact_empty)));
	}

	@Test
	public void anOpenContactOrNoteDoesNotStopTheAgendaComingBackAfterTheSystemEndedTheApp() {
		getContact("1001");
		Activity agenda = openAgenda();
		app.touch(R.id.agenda_button_contact);
		ListView contacts = list(agenda, R.id.agenda_listView);
		contacts.performItemClick(contacts.getChildAt(0), 0, 0);
		idle();
		assertNotNull(agenda.findViewById(R.id.vcard_detail_contact));
		// A second agenda is built from the saved state while the contact's details are open, and
		// it must still show its to-see container.
		assertNotNull(restored(agenda).findViewById(R.id.tosee_section_container));
		agenda.finish();

		agenda = openAgenda();
		app.touch(R.id.agenda_button_note);
		app.touch(R.id.agenda_add);
		type(agenda, R.id.agenda_newnote_textNote, "Taste the Bitto");
		app.touch(R.id.agenda_newnote_addButton);
		ListView notes = list(agenda, R.id.agenda_listView);
		notes.performItemClick(notes.getChildAt(0), 0, 0);
		idle();
		assertTrue(app.visibleTexts().contains("Taste the Bitto"));
		// The same check runs while a note is open.
		assertNotNull(restored(agenda).findViewById(R.id.tosee_section_container));
	}

	// --- as the user does it on the other screens

	private Activity openExhibitor(String id) {
		// home is an Activity, so no new-task flag is added. The caller's class name turns on the
		// up button.
		IntentHelper.openExhibitorDetail(id, home, "list", home.getClass().getName());
		app.settle();
		assertTrue(app.current() instanceof ExhibitorDetailActivity);
		return app.current();
	}

	private void markExhibitorToSee(String id) {
		openExhibitor(id);
		// Marks the exhibitor to see, then finishes the page so home is in front again.
		app.touch(R.id.exhibitorDetail_toSee);
		app.current().finish();
	}

	private void markEventToSee(String id) {
		IntentHelper.openRiotEventDetail(id, home, "list", home.getClass().getName());
		app.settle();
		// Marking an event asks about a calendar reminder.
		app.touch(R.id.eventDeatil_toSee);
		press(AlertDialog.BUTTON_NEGATIVE); // no calendar reminder
		app.current().finish();
	}

	private void getContact(String id) {
		openExhibitor(id);
		// Opens the visit card, takes the exhibitor's contact and closes the exchange.
		app.touch(R.id.exhibitorDetail_visitCard);
		app.touch(R.id.vcard_exchange_get);
		app.touch(R.id.vcard_exchange_close);
		app.current().finish();
	}

	/** The agenda as the phone rebuilds it, from the state it saved, after ending the app in the background. */
	private static Activity restored(Activity agenda) {
		Bundle state = new Bundle();
		// The state is saved as the system would save it. The parcel round trip then makes it pass
		// through the same marshalling the system uses.
		new Instrumentation().callActivityOnSaveInstanceState(agenda, state);
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// The test's class loader is given so the app classes stored in the bundle can be read
		// back.
		Bundle saved = parcel.readBundle(AgendaTest.class.getClassLoader());
		parcel.recycle();
		// setup(saved) runs create with the saved state, then start, postCreate and resume, on the
		// intent the first agenda had.
		Activity restored = Robolectric.buildActivity(AgendaActivity.class, agenda.getIntent()).setup(saved).get();
		idle();
		return restored;
	}

	/** Back on the home grid (the screens above it were closed), the agenda icon. */
	private Activity openAgenda() {
		// The home grid's agenda icon only works once the screens above home have been finished.
		// settle then creates the started agenda.
		home.findViewById(R.id.borsa_icon_agenda).performClick();
		app.settle();
		assertTrue(app.current() instanceof AgendaActivity);
		return app.current();
	}

	private void longPress(ListView list, int position) {
		// The long-click listener is called directly with the position as the id. idle then shows
		// the dialog it posts.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		idle();
	}

	private static Bitmap bitmapOf(ImageView view) {
		// The picture must be set as a BitmapDrawable, or the cast fails.
		return ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The first list shown under the given container. */
	private static ListView list(Activity screen, int containerId) {
		// Fails the test when no shown list is under the container.
		ListView found = firstList(screen.findViewById(containerId));
		assertNotNull(found);
		return found;
	}

	private static ListView firstList(View view) {
		// isShown requires the view and all its ancestors to be visible. The search goes depth
		// first in child order and skips hidden lists.
		if (view instanceof ListView && view.isShown())
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = firstList(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	private String s(int id) {
		return context.getString(id);
	}
}
