/*
 * Holds the time, text, reference and picture views of one note row. NoteListAdapter sets it as
 * the row's tag so recycled rows are refilled without new lookups.
 */
package it.cheese.client.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class NoteViewHolder {

	final NoteListAdapter adapter;
	TextView time;
	TextView text;
	TextView refTo;
	ImageView picture;

	public NoteViewHolder(NoteListAdapter adapter, TextView time, TextView text, TextView refTo, ImageView picture) {
		this.adapter = adapter;
		this.time = time;
		this.text = text;
		this.refTo = refTo;
		this.picture = picture;
	}
}
