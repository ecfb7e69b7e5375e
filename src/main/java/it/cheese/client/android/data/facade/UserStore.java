/*
 * Keeps the user's own data. Notes, to-see marks, saved contacts and left vCards go through
 * DatabaseManager, and each insert, update or delete raises one of three public static change
 * flags. The user's profile lives as a serialized ExtendedContact in the cache directory and is
 * pushed to the server while it is marked as not yet sent. The static userInfoState ties
 * readUserInfo, sendUserInfo and SaveUserTask together: reading the file updates it, and a
 * successful upload moves it to 1.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;
import android.util.Log;

import it.cheese.client.android.data.request.ExtendedContact;
import it.cheese.client.android.data.request.RiotContact;
import it.cheese.client.android.data.request.RiotNote;
import it.cheese.client.android.data.request.RiotRecord;
import it.cheese.client.android.data.request.ToSeeObject;
import it.cheese.client.android.database.DatabaseManager;
import it.cheese.client.android.net.NetworkHelper;
import it.cheese.client.android.net.ServerUrls;
import it.cheese.client.android.util.InstallationId;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;

import org.json.JSONObject;

public class UserStore {

	/**
	 * Each flag is set after the database call no matter what that call returns, so a failed
	 * insert or delete still marks its data as changed.
	 */
	public static boolean recordsChanged = false;
	public static boolean detailsChanged = false;
	public static boolean summariesChanged = false;
	// -1: no user info known, 0: user info not yet sent, 1: user info sent
	public static int userInfoState = -1;

	public static List<RiotNote> loadNotesForObject(int linkKind, String sourceId, Context context) {
		return DatabaseManager.getInstance(context).loadNotesForObject(linkKind, sourceId);
	}

	public static List<RiotNote> loadAllNotes(Context context) {
		return DatabaseManager.getInstance(context).loadAllNotes();
	}

	public static List<ToSeeObject> loadToSeeList(Context context, int kind) {
		return DatabaseManager.getInstance(context).loadToSeeList(kind);
	}

	/**
	 * Runs SaveUserTask off the calling thread; the task writes the file and then calls
	 * sendUserInfo.
	 */
	public static void saveUserAsync(Context context, ExtendedContact user) {
		new SaveUserTask(context).execute(new ExtendedContact[] { user });
	}

	public static boolean insertContact(RiotContact record, Context context) {
		boolean isInserted = DatabaseManager.getInstance(context).insertContact(record);
		// A contact change sets detailsChanged, not recordsChanged.
		detailsChanged = true;
		return isInserted;
	}

	public static boolean insertNote(RiotNote detail, Context context) {
		boolean isInserted = DatabaseManager.getInstance(context).insertNote(detail);
		// A note insert sets recordsChanged.
		recordsChanged = true;
		return isInserted;
	}

	public static boolean insertToSee(ToSeeObject summary, Context context) {
		boolean isInserted = DatabaseManager.getInstance(context).insertToSee(summary);
		summariesChanged = true;
		return isInserted;
	}

	public static List<RiotContact> loadAllContacts(Context context) {
		return DatabaseManager.getInstance(context).loadAllContacts();
	}

	/**
	 * Sends the stored user info to the server if it has not been sent yet.
	 **/
	public static void sendUserInfo(Context context, ExtendedContact user) {

		// Only a call made with no user while the state is below 0 consults the file. A readable
		// file gives 0 or 1 from its starred flag, and a missing or unreadable one gives -1, so a
		// later call with no user and state -1 reads the file again.
		if (user == null && userInfoState < 0) {
			user = readUserInfo(context);
			if (user != null)
				userInfoState = user.isStarred() ? 1 : 0;
			else
				userInfoState = -1;
		}

		// Caricamento online utente
		if (userInfoState == 0) {
			// If the file cannot be read there is no user to send.
			if (user == null)
				user = readUserInfo(context);
			if (user == null)
				return;
			// A put that fails is only logged, so the request may go out with fewer fields.
			JSONObject myObject = new JSONObject();
			try {
				myObject.put("uuid", InstallationId.installationId);
				myObject.put("name", user.getName());
				myObject.put("surname", user.getSurname());
				myObject.put("email", user.mailAddr);
				myObject.put("member_number", user.getMemberNumber());

				myObject.put("company", user.getSociety());
				myObject.put("phone", user.getPhone1());
				myObject.put("address", user.getAddress());
				myObject.put("url", user.getWebSite());

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Without a network connection nothing is sent and the state stays 0, so the next call
			// tries again.
			if (NetworkHelper.isNetworkAvailable(context) ) {
				try {
					NetworkHelper.httpPut(ServerUrls.getBaseUrl(context) + "saveUserInfo", myObject);
					// Only a put that returns without throwing marks the user as sent; after an
					// error the state remains 0.
					user.setStarred(true);
					userInfoState = 1;
				} catch (final Exception e) {
					Log.i("Cheese", "Error caught in sending Vcard");
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Checks for a to-see entry of this object; it changes nothing.
	 */
	public static boolean isToSee(int objKind, String objId, Context context) {
		return DatabaseManager.getInstance(context).isToSee(objKind, objId);
	}

	public static boolean deleteContact(RiotContact record, Context context) {
		boolean isDeleted = DatabaseManager.getInstance(context).deleteContact(record);
		detailsChanged = true;
		return isDeleted;
	}

	public static boolean deleteNote(RiotNote note, Context context) {
		// Deleting a note sets summariesChanged, while inserting one sets recordsChanged.
		boolean isDeleted = DatabaseManager.getInstance(context).deleteNote(note);
		summariesChanged = true;
		return isDeleted;
	}

	/**
	 * Updating a to-see entry counts as a summary change, just like inserting or deleting one.
	 */
	public static boolean updateToSee(ToSeeObject summary, Context context) {
		boolean isUpdated = DatabaseManager.getInstance(context).updateToSee(summary);
		summariesChanged = true;
		return isUpdated;
	}

	public static List<RiotRecord> loadLeftVcards(Context context) {
		return DatabaseManager.getInstance(context).loadVcLeft(false);
	}

	/**
	 * Checks for a saved contact of this object; it changes nothing.
	 */
	public static boolean hasContact(int objKind, String objId, Context context) {
		return DatabaseManager.getInstance(context).hasContact(objKind, objId);
	}

	public static boolean deleteToSee(ToSeeObject summary, Context context) {
		boolean isDeleted = DatabaseManager.getInstance(context).deleteToSee(summary);
		summariesChanged = true;
		return isDeleted;
	}

	/**
	 * Load user from file maybe corrupted
	 **/
	public static ExtendedContact readUserInfo(Context context) {
		// Any read failure, such as a corrupt stream or a different class in the file, is caught
		// and yields null, and userInfoState is left as it was.
		ExtendedContact userCtt = null;
		File cacheDir = context.getCacheDir();
		File cttFile = new File(cacheDir, "myCttFile");
		if (cttFile.exists()) {
			try (final FileInputStream istream = new FileInputStream(cttFile);
					final ObjectInputStream objStream = new ObjectInputStream(istream)) {
				userCtt = (ExtendedContact) objStream.readObject();
				// A successful read also brings userInfoState in line with the stored starred
				// flag.
				userInfoState = userCtt.isStarred() ? 1 : 0;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userCtt;
	}

	/**
	 * Checks whether a vCard was left for this object; it changes nothing.
	 */
	public static boolean hasLeftVcard(int objKind, String objId, Context context) {
		return DatabaseManager.getInstance(context).hasVcLeft(objKind, objId);
	}

	public static boolean hasUserInfo(Context context) {
		ExtendedContact user = readUserInfo(context);
		// False when no file can be read; otherwise the contact itself decides whether it holds
		// enough details. Calling this also updates userInfoState through readUserInfo.
		return user != null ? user.hasContactDetails() : false;
		

	}

}
