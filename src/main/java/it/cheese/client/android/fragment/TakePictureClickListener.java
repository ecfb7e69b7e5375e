/*
 * Click handler for the note image: starts the camera through NewNoteFragment.takePicture, whose
 * result arrives in onActivityResult.
 */
package it.cheese.client.android.fragment;

import android.view.View;

class TakePictureClickListener implements View.OnClickListener {

    final NewNoteFragment fragment;

    TakePictureClickListener(NewNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.takePicture();
    }
}
