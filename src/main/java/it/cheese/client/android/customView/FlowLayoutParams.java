package it.cheese.client.android.customView;

import android.view.ViewGroup;

/**
 * Layout parameters of a FlowLayout child: the space left after it on its line and below its line.
 */
public class FlowLayoutParams extends ViewGroup.LayoutParams {

	/**
	 * Both default to 0; nothing reads them from XML, so set them in code.
	 */
	public int horizontalSpacing;
	public int verticalSpacing;

	// Position computed by FlowLayout.onMeasure and used by onLayout.
	int x, y;

	public FlowLayoutParams(int width, int height) {
		super(width, height);
	}
}
