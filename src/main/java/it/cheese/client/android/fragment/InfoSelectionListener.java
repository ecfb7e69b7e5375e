package it.cheese.client.android.fragment;

/**
 * Callback for passing the key and name of the exhibitor kind picked in the list.
 */
public interface InfoSelectionListener {
    public void onExhibitorKindSelected(String kindKey, String kindName);
}
