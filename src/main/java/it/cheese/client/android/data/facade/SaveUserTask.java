/*
 * Background task that caches the user's contact on disk and then hands it to
 * UserStore.sendUserInfo. doInBackground casts its arguments to ExtendedContact[] and only the
 * first element is used. The task marks the user as not yet sent, replaces the serialized file in
 * the cache directory, and then triggers the upload.
 */
package it.cheese.client.android.data.facade;

import android.content.Context;
import android.os.AsyncTask;

import it.cheese.client.android.data.request.ExtendedContact;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * save user online.
 * <p>
 * Recupera l'id, lo nome , cognome, email, numero associazione, indirizzo,tel e
 * salva i dati online
 * <p>
 **/
 class SaveUserTask extends AsyncTask {

	Context context;

	SaveUserTask(Context context) {
		this.context = context;
	}

	 protected Void saveUserInBackground(final ExtendedContact... users) {
		
		final ExtendedContact user = users[0];
		// State 0 sends the following sendUserInfo call straight into its send branch, because a
		// non-null user skips the file read.
		UserStore.userInfoState = 0;
		user.setStarred(false);
		final File cacheDir = context.getCacheDir();

		final File cttFile = new File(cacheDir, "myCttFile");

		if (cttFile.exists())
			cttFile.delete();

		FileOutputStream ostream = null;
		ObjectOutputStream objStream = null;
		try {

			ostream = new FileOutputStream(cacheDir.getAbsolutePath() + File.separator + "myCttFile");
			objStream = new ObjectOutputStream(ostream);
			objStream.writeObject(user);

			
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			try {
				ostream.close();
				objStream.close();
			} catch (final Exception e) {
				e.printStackTrace();
			}

		}

		

		UserStore.sendUserInfo(context, user);

		return null;
	}


	 @Override
	protected Object doInBackground(final Object... params) {
		
		return saveUserInBackground((ExtendedContact[]) params);
	}


}
