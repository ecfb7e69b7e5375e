/*
 * Adapter that builds one text cell with an icon for each entry of BorsaFragment's parallel arrays
 * iconIds, iconLabels and iconDrawables. The fragment owns all the data and styling (typeface,
 * icon size) and also receives every cell's clicks, so the three arrays must stay in step, with
 * iconIds setting the count.
 */
package it.cheese.client.android.fragment;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.cheese.client.android.R;

/**
 * Adapter delle icone di
 * {@link BorsaFragment}.
 * 
 */
public class BorsaAdapter extends BaseAdapter {

    final BorsaFragment fragment;

    public BorsaAdapter(BorsaFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // The count comes from iconIds alone; iconLabels and iconDrawables need at least as many
        // entries, or getView fails with an index error.
        return this.fragment.iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.iconIds[position];
    }

    @Override
    public long getItemId(int position) {
        // The icon id serves as both the item and the row id.
        return this.fragment.iconIds[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView txt = null;

        if (convertView == null) {
            txt = new TextView(this.fragment.getActivity());
            txt.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            // The view id is set to the icon id so the fragment's click handler can tell which
            // icon was tapped, and so a recycled view can be checked below.
            txt.setId(this.fragment.iconIds[position]);
            txt.setText(this.fragment.iconLabels[position]);
            txt.setTextColor(this.fragment.getResources().getColor(R.color.borsa_icon_txt));
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.fragment.getResources()
                    .getDimension(R.dimen.borsa_icon_txt));
            txt.setTypeface(this.fragment.typeface);
            txt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            Drawable img = this.fragment.getResources().getDrawable(
                    this.fragment.iconDrawables[position]);
            // Compound drawables need explicit bounds; every icon is scaled to iconWidth by
            // iconHeight and placed above the label.
            img.setBounds(0, 0, this.fragment.iconWidth, this.fragment.iconHeight);
            txt.setCompoundDrawables(null, img, null, null);
            txt.setCompoundDrawablePadding(0);

            txt.setOnClickListener(this.fragment);
        }
        else {
            txt = (TextView) convertView;
            // A recycled cell whose id already matches this position is returned unchanged.
            // Otherwise only the id, label, icon and listener are replaced, because colour, size,
            // typeface and gravity are the same for every cell.
            if (convertView.getId() != this.fragment.iconIds[position]) {
                txt.setId(this.fragment.iconIds[position]);
                txt.setText(this.fragment.iconLabels[position]);

                Drawable img = this.fragment.getResources().getDrawable(
                        this.fragment.iconDrawables[position]);
                img.setBounds(0, 0, this.fragment.iconWidth, this.fragment.iconHeight);
                txt.setCompoundDrawables(null, img, null, null);
                txt.setOnClickListener(this.fragment);
            }
        }

        return txt;
    }

}
