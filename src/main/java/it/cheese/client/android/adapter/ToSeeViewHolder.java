package it.cheese.client.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The parameter names when and what do not match the fields they are assigned to.
 */
public class ToSeeViewHolder {

	final ToSeeListAdapter adapter;
	TextView objectName;
	TextView kind;
	CheckBox seenCheckBox;

	public ToSeeViewHolder(ToSeeListAdapter adapter, TextView when, TextView what, CheckBox seenCheckBox) {
		this.adapter = adapter;
		this.objectName = when;
		this.kind = what;
		this.seenCheckBox = seenCheckBox;
	}
}
