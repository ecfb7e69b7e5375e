/*
 * Places children in rows, in two passes. onMeasure walks the visible children, picks each one's
 * place and stores it in its FlowLayoutParams, and onLayout only reads those places back, so it
 * relies on a measure pass having run first.
 */
package it.cheese.client.android.customView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit
 * the width. Each child's FlowLayoutParams give the spacing after it and below its line.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an UNSPECIFIED width there is no limit to wrap against, so every child stays on one
		// line.
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int widthLimit = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		int maxRight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > getPaddingLeft() test keeps a child wider than the limit alone on its line
			// instead of opening an empty line first; e.g. with a limit of 300, left padding 10,
			// and children 120 wide with spacing 10, children start at 10 and 140, and a third at
			// 270 would end at 390, so it wraps.
			if (bounded && x > getPaddingLeft() && x + w > widthLimit) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			lp.x = x;
			lp.y = y;
			maxRight = Math.max(maxRight, x + w);
			x += w + lp.horizontalSpacing;
			// Vertical spacing counts into the line height, so the last line's spacing adds to the
			// measured height.
			lineHeight = Math.max(lineHeight, h + lp.verticalSpacing);
		}
		setMeasuredDimension(resolveSize(maxRight + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected FlowLayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Copies only width and height, so the spacings start at zero; with checkLayoutParams this
	 * keeps the casts in onMeasure and onLayout valid.
	 */
	@Override
	protected FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new FlowLayoutParams(p.width, p.height);
	}
}
