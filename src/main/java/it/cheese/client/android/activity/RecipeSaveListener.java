/*
 * Saves the shown recipe as a user note and confirms with a long toast once insertNote returns.
 * The note stores the exhibitor key as title, its title in the thumbnail field, the recipe as text
 * and a count of 1; its id is the current time in milliseconds.
 */
package it.cheese.client.android.activity;

import android.view.View;
import android.widget.Toast;

import it.cheese.client.android.R;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.RiotNote;

class RecipeSaveListener implements View.OnClickListener {
  final RecipeActivity activity;

  RecipeSaveListener(RecipeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    RiotNote saveDetail = new RiotNote();
    saveDetail.setTitle(activity.exhibitor.getKey());
    saveDetail.setCount(1);
    saveDetail.setThumbnail(activity.exhibitor.getTitle());
    saveDetail.setText(activity.exhibitor.getRecipe());
    saveDetail.setNoteId(System.currentTimeMillis());
    UserStore.insertNote(saveDetail, activity);
    Toast.makeText(
        activity,
        R.string.exhibitorDetail_recipedialog_toast_ok,
        Toast.LENGTH_LONG).show();
  }
}
