/*
 * Supplies marker info windows for the outdoors map: getInfoWindow returns null so the Maps
 * library keeps its default frame and asks getInfoContents for the body, a bold TextView with the
 * marker's title in the app's info-window colours.
 */
package it.cheese.client.android.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import it.cheese.client.android.R;

class OutdoorsInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
  final OutdoorsMapActivity activity;

  OutdoorsInfoWindowAdapter(OutdoorsMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public View getInfoWindow(Marker marker) {
    return null;
  }

  @Override
  public View getInfoContents(Marker marker) {
    TextView text = new TextView(activity);
    text.setBackgroundResource(R.color.map_infowindow_back);
    text.setTypeface(null, Typeface.BOLD);
    // Padding is in pixels, ordered left, top, right, bottom.
    text.setPadding(7, 6, 6, 7);
    text.setTextColor(activity.getResources().getColor(R.color.map_infowindow_foreground));
    text.setText(marker.getTitle());
    return text;
  }
}
