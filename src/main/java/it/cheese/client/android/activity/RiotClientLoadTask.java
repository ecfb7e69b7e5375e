package it.cheese.client.android.activity;

import android.os.AsyncTask;
import android.util.Log;

import it.cheese.client.android.util.LanguageManager;

/**
 * Background loading of the language
 *
 */
class RiotClientLoadTask extends AsyncTask<Void, Void, Void> {
  /**
   * Loads the language off the UI thread; with reload it then opens the next screen.
   */
  final RiotClientActivity activity;
  boolean reload=false;

  RiotClientLoadTask(RiotClientActivity activity, boolean reload) {
    this.activity = activity;
    this.reload = reload;
  }

  protected Void prepareData(Void... params) {
    try {
      // Short delays before the load and before moving on; an interrupted sleep is only logged.
      Thread.sleep(300);
    } catch (Exception e) {
      Log.i("Cheese", "Error in doInBackground - sleep");
    }
    // Carico il linguaggio usato
    LanguageManager.loadLanguage(activity);
    // Solo se richiesto procedo ad aprire la schermata successiva
    if(reload){
      try {
        Thread.sleep(300);
      } catch (Exception e) {
        Log.i("Cheese", "Error in doInBackground - sleep");
      }
    }
    return null;
  }

  @Override
  protected Void doInBackground(Void... args) {
    return prepareData(args);
  }

  @Override
  protected void onPostExecute(Void result) {
    // The next screen is opened on the UI thread, once the language is loaded.
    if(reload){
      activity.openNextScreen();
    }
  }
}
