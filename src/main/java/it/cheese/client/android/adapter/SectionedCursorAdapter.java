/*
 * Shows a name cursor, sorted alphabetically, with a letter header row before each group,
 * translating between list positions (headers included) and cursor positions (headers excluded).
 * The constructor runs an AlphabetIndexer over the NAME column to find which letters occur and
 * where each group starts, and stores the header positions. The section lookups and
 * getItemViewType use those tables. getItem and getView subtract the headers before a row to reach
 * its cursor row. Header rows are view type 1 and disabled.
 */
package it.cheese.client.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.TextView;

import it.cheese.client.android.R;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SectionedCursorAdapter extends android.support.v4.widget.SimpleCursorAdapter implements SectionIndexer {
	
	private Map<Integer, Integer> sectionStarts;
	private Map<Integer, Integer> sectionOffsets;
	private int[] sectionKeys;
	
	private AlphabetIndexer indexer;
	
	private Context context;
	
	public SectionedCursorAdapter(Context context, Cursor cursor, String[] from, int[] to, int flags) {
		super(context, R.layout.exhibitor, cursor, from, to, flags);
		this.context = context;
		this.indexer = new AlphabetIndexer(cursor, cursor.getColumnIndexOrThrow("NAME"), "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		
		// calculate starts positions
		sectionStarts = new TreeMap<Integer, Integer>();
		sectionOffsets = new HashMap<Integer, Integer>();
		// Walking backwards leaves each section mapped to its lowest cursor position, which is its
		// first row.
		for(int i = super.getCount()-1; i >= 0 ; i--) {
			sectionStarts.put(indexer.getSectionForPosition(i), i);
		}
		sectionKeys = new int[sectionStarts.keySet().size()];
		int j = 0;
		for(Integer n : sectionStarts.keySet()) {
			sectionOffsets.put(n, j);
			sectionKeys[j++] = n;
		}
		// Adds the number of earlier headers, turning first-row positions into header positions.
		// Example: rows Alba, Anna and Carlo give sections A and C with starts 0 and 2 and offsets
		// 0 and 1. The headers land at 0 and 3, and Carlo at 4.
		for(Integer n : sectionStarts.keySet()) {
			int start = sectionStarts.get(n);
			int offset = sectionOffsets.get(n);
			sectionStarts.put(n, start + offset);
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getPositionForSection(int section) {
		int p = 0;
		// A letter with no rows maps to the header of the next letter that has rows, or to
		// getCount when none follows. With headers A=0 and C=3, B gives 3 and Z gives 5.
		if (!sectionOffsets.containsKey(section)){
			
			// need to find the next existing section
			int i = 0;
			for (final int key : sectionKeys) {
				if (section > key) {
					i++;
				}
			}
			
			if (i == sectionKeys.length) {
				return this.getCount();
			}
			else {
				p = indexer.getPositionForSection(sectionKeys[i]);
				p += sectionOffsets.get(sectionKeys[i]);
			}
		}
		else {
			p = indexer.getPositionForSection(section);
			p += sectionOffsets.get(section);
		}
		return p;
	}

	@Override
	public int getSectionForPosition(int position) {
		int i = 0;
		// Counts the headers at or before the position, and the last one counted is its section.
		// Position 4 passes starts 0 and 3 and yields C.
		for (final int key : sectionKeys) {
			if (position < sectionStarts.get(key))
				break;
			i++;
		}
		return sectionKeys[i - 1];
	}

	@Override
	public Object[] getSections() {
		return indexer.getSections();
	}
	
	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == 1 ? false : true;
	}
	
	@Override
	public int getCount() {
		return (super.getCount() != 0) ? super.getCount() + sectionKeys.length : 0;
	}
	
	@Override
	public Object getItem(int position) {
		// Example: position 4 lies in C with offset 1, so cursor row 4-1-1=2 is returned. Header
		// rows return null.
		return getItemViewType(position) == 0 ? 
				super.getItem(position - sectionOffsets.get(getSectionForPosition(position)) - 1) :
					null;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == this.getPositionForSection(getSectionForPosition(position)) ? 1 : 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (this.getItemViewType(position) == 1) {
			View v = convertView;
			if(v == null) {
		    	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    	v = inflater.inflate(R.layout.bio_header, null);
			}

			TextView txt = (TextView)v.findViewById(R.id.bio_header);
			txt.setText((String)getSections()[getSectionForPosition(position)]);
			return v;
		}
		else {
			return super.getView(position - sectionOffsets.get(getSectionForPosition(position)) - 1, convertView, parent);
		}
	}
}
