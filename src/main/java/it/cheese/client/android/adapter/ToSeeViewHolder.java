/*
 * Keeps the name, label and seen-checkbox views of one to-see row. ToSeeListAdapter stores it as
 * the row's tag so recycled rows reuse them.
 */
package it.cheese.client.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class ToSeeViewHolder {

	final ToSeeListAdapter adapter;
	TextView objectName;
	TextView kind;
	CheckBox seenCheckBox;

	public ToSeeViewHolder(ToSeeListAdapter adapter, TextView objectName, TextView kind, CheckBox seenCheckBox) {
		this.adapter = adapter;
		this.objectName = objectName;
		this.kind = kind;
		this.seenCheckBox = seenCheckBox;
	}
}
