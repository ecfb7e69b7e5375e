package it.cheese.client.android.fragment;

/**
 * Receives a pair of string values.
 */
public interface PairCallback {

    /**
     * Both values are delivered together in one call.
     */
    void onInfoSelected(String name, String code);
}
