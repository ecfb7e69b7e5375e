/*
 * Shows one saved contact's card: the name, plus a block with address, phone, fax, mail and site
 * in which empty values are left out. The contact travels in the arguments under "contact", so
 * onCreateView reads it back from there even after the framework recreates the fragment with the
 * empty constructor. Buttons go back to the contact list, delete after a confirmation dialog, open
 * the linked exhibitor, or pass the contact to the system contacts app. The back and delete
 * actions go through the host, which must implement EventDataListener.
 */
package it.cheese.client.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.activity.EventDataListener;
import it.cheese.client.android.data.request.RiotContact;

public class VCardDetailFragment extends Fragment {
    /**
     * Set by the contact constructor and set again from the arguments in onCreateView; the click
     * listeners read it after that.
     */
    RiotContact contact;
    EventDataListener host;

    /**
     * Used by the framework when it recreates the fragment; the contact comes back from the
     * arguments.
     */
    public VCardDetailFragment() {
    }

    /**
     * Creates the fragment showing the given contact, kept in the arguments for a recreation.
     */
    public VCardDetailFragment(RiotContact contactItem) {
        this.contact = contactItem;
        Bundle args = new Bundle();
        args.putSerializable("contact", contactItem);
        setArguments(args);
    }

    /**
     * Prefills an insert-or-edit contact screen with the name, the work phone, mail and postal
     * address, and a fixed note; the user then picks a new or existing contact and saves or
     * cancels in that screen.
     */
    final void addToContacts() {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, contact.getName());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.getPhone1());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.getMailAddr());
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, contact.getAddress());
        intent.putExtra(ContactsContract.Intents.Insert.NOTES, this.getActivity().getResources()
                .getString(R.string.agenda_contactdetail_tocontact_note));
        // startActivity throws ActivityNotFoundException when no installed app handles the intent.
        startActivity(intent);
    }

    /**
     * Builds and shows the dialog only; deletion happens in VCardDeleteConfirmListener if the user
     * confirms.
     */
    final void confirmDelete() {
        String msg = "";
        String title = "";

        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        title = this.getResources().getString(R.string.agenda_deletedialog_title_contact);
        msg = this.getResources().getString(R.string.agenda_deletedialog_msg_contact_2);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.agenda_deletedialog_positiveButton, new VCardDeleteConfirmListener(
                this));
        builder.setNegativeButton(R.string.agenda_deletedialog_negativeButton, new VCardDeleteCancelListener(
                this));
        builder.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.host = (EventDataListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vcard_detail, container, false);
        // Requires arguments with a "contact" entry. The framework restores the arguments on
        // recreation, so this works both for a fragment built with the contact constructor and for
        // a recreated one.
        contact = (RiotContact) getArguments().getSerializable("contact");

        ((TextView) rootView.findViewById(R.id.agenda_contact_view_back))
                .setOnClickListener(new VCardBackClickListener(this));

        ((ImageButton) rootView.findViewById(R.id.agenda_contact_but_delete))
                .setOnClickListener(new VCardDeleteClickListener(this));

        ((Button) rootView.findViewById(R.id.vcard_detail_goExhibitor))
                .setOnClickListener(new VCardExhibitorClickListener(this));

        ((Button) rootView.findViewById(R.id.vcard_add_to_contact))
                .setOnClickListener(new VCardAddContactClickListener(this));

        TextView name = (TextView) rootView.findViewById(R.id.vcard_detail_name);
        // This local TextView shadows the contact field, which is why the field is reached through
        // this.contact below.
        TextView contact = (TextView) rootView.findViewById(R.id.vcard_detail_contact);
        // Phone, mail and site lines become links.
        contact.setAutoLinkMask(Linkify.ALL);

        Resources resources = getActivity().getResources();

        name.setText(this.contact.getName());

        // Each part is added only when it is non-null, non-empty and not the text "null". Parts
        // after the address begin with a newline, so with no address the block starts with an
        // empty line; for example, a contact with only a phone gives a newline, then the phone
        // label and the number.
        StringBuffer buffer = new StringBuffer();

        String address = this.contact.getAddress();
        if (address != null && address.length() > 0 && !address.equals("null"))
            buffer.append(this.contact.getAddress());

        String phone = this.contact.getPhone1();
        if (phone != null && phone.length() > 0 && !phone.equals("null")) {
            buffer.append("\n");
            // Phone and fax get a localized label before the value; mail and site are shown bare
            // and are turned into links by the auto-link mask.
            buffer.append(resources.getString(R.string.agenda_contactdetail_tel));
            buffer.append(this.contact.getPhone1());
        }

        String fax = this.contact.getFax();
        if (fax != null && fax.length() > 0 && !fax.equals("null")) {
            buffer.append("\n");
            buffer.append(resources.getString(R.string.agenda_contactdetail_fax));
            buffer.append(this.contact.getFax());
        }

        String email = this.contact.getMailAddr();
        if (email != null && email.length() > 0 && !email.equals("null")) {
            buffer.append("\n");
            buffer.append(this.contact.getMailAddr());
        }

        String site = this.contact.getWebSite();
        if (site != null && site.length() > 0 && !site.equals("null")) {
            buffer.append("\n");
            buffer.append(this.contact.getWebSite());
        }

        contact.setText(buffer.toString());

        return rootView;
    }
}
