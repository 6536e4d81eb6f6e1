/*
 * Stacks its visible children top to bottom and centres each one horizontally, or starts it at the
 * left edge when it is at least as wide as this view. The height is setFixedHeight's value when
 * that is non-zero. Otherwise it is the sum of the visible children's measured heights, limited by
 * the parent's spec.
 */
package com.norsabex.ckisdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * @Description 自定义的垂直布局,子布局依次纵向排列并水平居中,高度可固定或取子布局高度之和.
 */
public class MyScrollView extends ViewGroup {

	private int fixedHeight;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setFixedHeight(int fixedHeight) {
		this.fixedHeight = fixedHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured first, because the summed height below reads their measured
		// heights.
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		// Like the other measureSize users, the view asks for Integer.MAX_VALUE width, so it takes
		// the parent's full width under AT_MOST.
		int width = measureSize(widthMeasureSpec, Integer.MAX_VALUE);
		int height = fixedHeight;
		if (fixedHeight == 0) {
			int count = getChildCount();
			int h = 0;
			for (int i = 0; i < count; i++) {
				if (getChildAt(i).getVisibility() != GONE)
					h += getChildAt(i).getMeasuredHeight();
			}
			height = measureSize(heightMeasureSpec, h);
		}
		setMeasuredDimension(width, height);
	}

	private static int measureSize(int measureSpec, int preferredSize) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(preferredSize, specSize);
		} else {
			result = preferredSize;
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int y = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;

			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();

			// A child wider than this view is placed at x 0 at its full width and spills past the
			// right edge.
			if (width < getWidth()) {
				int x = (getWidth() - width) / 2;
				child.layout(x, y, x + width, y + height);
			} else {
				child.layout(0, y, child.getMeasuredWidth(), y + height);
			}
			// GONE children are skipped above, so they take no vertical space.
			y += height;
		}
	}

}
