/*
 * Lists the exhibitors saved to see and lets them be opened or deleted. A tap opens the exhibitor
 * detail with "agenda" as its origin. A long press builds a confirm dialog whose positive button
 * calls deleteToSee with the pressed position. When the adapter's isEmpty flag is set, neither a
 * tap nor a long press does anything.
 */
package it.cheese.client.android.fragment;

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
import it.cheese.client.android.adapter.ToSeeListAdapter;
import it.cheese.client.android.data.facade.UserStore;
import it.cheese.client.android.data.request.ToSeeObject;
import it.cheese.client.android.util.IntentHelper;

public class ToSeeListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    ToSeeListAdapter toSeeAdapter;
    ListView listView;

    /**
     * Removes the entry from the adapter and refreshes the list, then deletes it through
     * UserStore; the position comes from ToSeeDeleteClickListener.
     */
    final void deleteToSee(int position) {
        ToSeeObject item = toSeeAdapter.getItem(position);
        toSeeAdapter.remove(item);
        toSeeAdapter.notifyDataSetChanged();
        UserStore.deleteToSee(item, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_exhibitor_tosee_list, container, false);
        listView = (ListView) view.findViewById(R.id.exhibitor_listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        toSeeAdapter = new ToSeeListAdapter(getActivity(), 1);
        listView.setAdapter(toSeeAdapter);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!toSeeAdapter.isEmpty) {
            ToSeeObject exhib = toSeeAdapter.getItem(position);
            // The item's title goes in as the first argument of openExhibitorDetail, where
            // ExhibitorListFragment passes the exhibitor code.
            IntentHelper.openExhibitorDetail(exhib.getTitle(), getActivity(), "agenda", getActivity().getClass().getName());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String title = null;
        String msg = null;
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

        boolean isRowNull = false;
        if (!toSeeAdapter.isEmpty) {
            try {
                ToSeeObject selectedObject = toSeeAdapter.getItem(position);
                // The value from getPicture fills both the title and the message of the dialog.
                String description = selectedObject.getPicture();
                title = getResources().getString(R.string.agenda_deletedialog_title_toSee, description);
                msg = getResources().getString(R.string.agenda_deletedialog_msg_toSee, description);

            } catch (Exception e) {
                // On failure the title and message stay null and the dialog is still shown.
                Log.e("Cheese", "No exhibitor to see to delete: " + e.getMessage());
            }
        } else {
            isRowNull = true;
        }

        if (!isRowNull) {
            dialog.setTitle(title);
            dialog.setMessage(msg);

            // Confirm /cancel buttons
            dialog.setPositiveButton(R.string.agenda_deletedialog_positiveButton,
                    new ToSeeDeleteClickListener(this, position));
            dialog.setNegativeButton(R.string.agenda_deletedialog_negativeButton,
                    new ToSeeCancelClickListener(this));
            dialog.show();
        }

        // Returning true consumes the long press, so no item click follows.
        return true;
    }

}
