package it.cheese.client.android.adapter;

import android.content.DialogInterface;

import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.model.PreviousEvent;
import it.cheese.client.android.data.request.ToSeeObject;

class DeleteClickListener implements DialogInterface.OnClickListener {
	
	final AgendaPagerAdapter owner;
	
	private final EventAdapter adapter;

	private final PreviousEvent item;

	DeleteClickListener(AgendaPagerAdapter owner, PreviousEvent item, EventAdapter adapter) {
		this.owner=owner;
		this.item = item;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The delete request carries only the id and content kind 0 (event).
		ToSeeObject entry = new ToSeeObject();
		entry.setTitle(item.getId());
		// content kind 0 = event
		entry.setCount(0);
		// The row leaves the visible list first; the store is told afterwards through
		// deleteToSee.
		adapter.remove(item);
		adapter.notifyDataSetChanged();
		UserStore.deleteToSee(entry, this.owner.context);
	}
	
}
