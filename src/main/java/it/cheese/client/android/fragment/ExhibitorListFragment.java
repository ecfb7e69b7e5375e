/*
 * Shows a list of exhibitors picked by the search arguments that newInstance sets. onCreateView
 * reads the arguments and chooses one data source. A search by kind (searchBy 1) uses a database
 * cursor. Any other search uses an ExhibitorAdapter built from one string or from an array of
 * strings. An empty adapter result is reported to the parent fragment and shown with a no-result
 * label. A tap opens the exhibitor detail, using the code from whichever source is in use.
 */
package it.cheese.client.android.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import it.cheese.client.android.R;
import it.cheese.client.android.adapter.ExhibitorAdapter;
import it.cheese.client.android.adapter.SectionedCursorAdapter;
import it.cheese.client.android.data.callback.Callback;
import it.cheese.client.android.data.facade.ExhibitorFacade;
import it.cheese.client.android.util.IntentHelper;

public class ExhibitorListFragment extends Fragment implements AdapterView.OnItemClickListener {

    ExhibitorAdapter searchAdapter = null;
    ListView listView = null;

    SectionedCursorAdapter cursorAdapter = null;
    /**
     * Column and view ids for the cursor adapter: the NAME column is bound to the exhibitorName
     * text view.
     */
    String[] columnNames = new String[]{"NAME"};
    int[] viewIds = new int[]{R.id.exhibitorName};
    /**
     * Set only for a search by kind; onItemClick uses it to choose which adapter to read from.
     */
    boolean useCursor = false;

    /**
     * Factory that supplies the arguments to the Fragment.
     *
     * @return new instance with arguments supplied
     */
    public static ExhibitorListFragment newInstance(int searchType, String searchString, String searchItem) {
        ExhibitorListFragment fragment = new ExhibitorListFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreateView reads: searchBy, item and name.
        args.putInt("searchBy", searchType);
        args.putString("item", searchString);
        args.putString("name", searchItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_exhibitor_list, container, false);
        listView = (ListView) view.findViewById(R.id.exhibitorList);

        // Load exhibitors based upon criteria
        Bundle args = getArguments();
        if (args != null) {
            int searchBy = args.getInt("searchBy");
            // Read untyped because the item may be a String or a String[], depending on how the
            // search was started.
            Object item = args.get("item");
            String name = args.getString("name");

            if (searchBy == 1) {
                Cursor exhibitorCursor = ExhibitorFacade.queryExhibitorsByKind(getActivity(), (String) item);
                cursorAdapter = new SectionedCursorAdapter(getActivity(), exhibitorCursor, columnNames, viewIds, 0);
                useCursor = true;
            } else if (item instanceof String) {
                searchAdapter = new ExhibitorAdapter(getActivity(), searchBy, (String) item);
            } else {
                // Any item that is not a String is cast to String[] here; a value of any other
                // type throws ClassCastException.
                searchAdapter = new ExhibitorAdapter(getActivity(), searchBy, (String[]) item);
            }

            // Tell the parent fragment that nothing was found
            if (!useCursor && searchAdapter.isEmpty()) {
                // The parent fragment must implement Callback, or this cast fails. A cursor search
                // never reaches this line, because its result is not checked for emptiness.
                Callback callback = (Callback) getParentFragment();
                callback.onDone();
            }

            // Hide the search button
            if (!"searchByPlace".equals(item) && searchBy == 2) {
                getActivity().getString(R.string.searchWindow_title, name);
                ((ImageButton) getActivity().findViewById(R.id.exhibitorlist_find)).setVisibility(View.INVISIBLE);
            }

            // Update ListView with results
            if (useCursor) {
                listView.setAdapter(cursorAdapter);
            }
            else {
                listView.setAdapter(searchAdapter);
                // Besides the callback above, the no-result label is shown in this fragment's own
                // view.
                if (searchAdapter.isEmpty()) {
                    TextView v = (TextView) view.findViewById(R.id.exhibitorList_noresult);
                    v.setVisibility(View.VISIBLE);
                }
            }
            listView.setOnItemClickListener(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cursor of a search by kind is closed with the view; onCreateView queries a new one.
        if (cursorAdapter != null)
            cursorAdapter.changeCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long row) {
        // Both sources give the exhibitor code: column 0 of the cursor row for a kind search,
        // otherwise the key of the adapter item.
        String code = useCursor ? ((Cursor) cursorAdapter.getItem(position)).getString(0) : searchAdapter.getItem(position).getKey();
        IntentHelper.openExhibitorDetail(code, getActivity(), "list", getActivity().getClass().getName());
    }

}
