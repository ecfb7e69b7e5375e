package it.cheese.client.android.fragment;

/**
 * Callback for passing the title and code of an info entry.
 */
public interface InfoSelectionListener {
    public void onInfoSelected(String title, String code);
}
