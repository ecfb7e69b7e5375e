/*
 * Shows the saved contacts in a list backed by ContactAdapter. A tap opens the contact's detail
 * through the host activity, and a long press opens a dialog asking whether to delete it. The host
 * must implement EventDataListener, since onAttach casts to it. Deletion removes the contact from
 * the adapter first and then from UserStore.
 */
package it.cheese.client.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import it.cheese.client.android.R;
import it.cheese.client.android.activity.EventDataListener;
import it.cheese.client.android.adapter.ContactAdapter;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.RiotContact;

public class ContactListFragment extends Fragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    EventDataListener host;
    ContactAdapter adapter;
    ListView listView;

    /**
     * Called from the confirm listener with the position captured at long-press time; the item is
     * read before removal so the same object can then be passed to UserStore.deleteContact.
     */
    final void deleteContact(int position) {
        RiotContact item = this.adapter.getItem(position);
        this.adapter.remove(item);
        this.adapter.notifyDataSetChanged();
        UserStore.deleteContact(item, this.getActivity());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (EventDataListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contactlist, container, false);

        listView = (ListView) rootView.findViewById(R.id.contact_listView);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        adapter = new ContactAdapter(this.getActivity());
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // While the adapter shows its empty placeholder, the row is not a contact, so taps are
        // ignored.
        if (!this.adapter.emptyShown) {
            RiotContact contact = this.adapter.getItem(position);
            // Only a contact with count 1 opens a detail; any other count is just logged.
            if (contact.getCount() == 1)
                this.host.showContactDetail(contact);
            else
                Log.i("Cheese", "Contact to open not known");
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
        String msg = null;
        String title = null;

        String name = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // empty stays true when the placeholder is shown or reading the contact throws, and in
        // that case no dialog appears.
        boolean empty = true;
        if (!this.adapter.emptyShown) {
            try {
                RiotContact contactItem = this.adapter.getItem(position);
                name = contactItem.getName();

                title = this.getResources().getString(R.string.agenda_deletedialog_title_contact);
                msg = this.getResources().getString(R.string.agenda_deletedialog_msg_contact, name);
                empty = false;
            } catch (Exception e) {
                Log.e("Cheese", "No contactItem to delete: " + e.getMessage());
            }
        }

        if (!empty) {
            builder.setTitle(title);
            builder.setMessage(msg);
            // The confirm listener gets the position, not the contact, so deletion reads the
            // adapter again at that index when the user confirms.
            builder.setPositiveButton(R.string.agenda_deletedialog_positiveButton,
                    new ContactDeleteConfirmListener(this, position));
            builder.setNegativeButton(R.string.agenda_deletedialog_negativeButton,
                    new ContactDeleteCancelListener(this));
            builder.show();
        }
        // Returning true consumes the long press, so it is not also handled as a click.
        return true;
    }
}
