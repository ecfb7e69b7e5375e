package it.cheese.client.android.activity;

/**
 * Base of the screens that show the bottom panel (BottomPanelActivity) and the common views.
 */
public class BaseActivity extends BottomPanelActivity {

	/**
	 * Wires the views shared by the screens: for now the bottom panel, when the layout has it.
	 */
	protected void initCommonViews() {
		// The only shared wiring so far; overrides must call super to keep it.
		setupBottomPanel();
	}
}
