/*
 * Toggles the photo between fitting inside the view (CENTER_INSIDE) and natural size centred
 * (CENTER); any scale type other than CENTER_INSIDE switches to CENTER_INSIDE.
 */
package it.cheese.client.android.activity;

import android.view.View;
import android.widget.ImageView;

class PhotoScaleToggleListener implements View.OnClickListener {
  final PhotoActivity activity;

  PhotoScaleToggleListener(PhotoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.photoView.getScaleType() == ImageView.ScaleType.CENTER_INSIDE)
      activity.photoView.setScaleType(ImageView.ScaleType.CENTER);
    else
      activity.photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
  }
}
