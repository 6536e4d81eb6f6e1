/*
 * Turns gestures on the label strip into CheckinfoPersonView state changes and listener callbacks,
 * reading and writing that view's package-private fields directly. Taps are ignored while a
 * deletion animation runs. In editing mode a tap either confirms editing through the button rect
 * or starts deleting a label. Otherwise a tap selects the label under the finger, and a long press
 * asks the listener to begin editing.
 */
package com.norsabex.ckisdk.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class CheckinfoPersonGestureListener implements GestureDetector.OnGestureListener {

	final CheckinfoPersonView view;

	CheckinfoPersonGestureListener(CheckinfoPersonView view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// deletingIndex stays at or above 0 until onDraw finishes the slide animation, so taps
		// arriving in those 500 ms cannot start a second deletion.
		if (view.deletingIndex >= 0)
			return false;

		int ex = (int) e.getX();
		int ey = (int) e.getY();

		if (view.editing) {
			if (view.addRect.contains(ex, ey)) {
				if (view.listener != null) {
					view.listener.onEditingDone();
					return true;
				}
			}

			for (int i = 0; i < view.deleteRects.size(); i++) {
				if (view.deleteRects.get(i).contains(ex, ey)) {
					// deleteRects has no entry for label 0 because computeLayout starts at k = 1,
					// so rect i belongs to label i + 1.
					view.deletingIndex = i + 1;
					if (view.listener != null)
						view.listener.onLabelDeleted(i + 1);
					// The tap time becomes the animation start that onDraw measures elapsed time
					// from.
					view.lastTapTime = System.currentTimeMillis();

					view.invalidate();
					return true;
				}
			}
		} else {
			// The add tap is consumed only when a listener is set; without one it falls through to
			// the selection check below.
			if (view.addRect.contains(ex, ey) && view.labels.size() != 3
					&& view.addable) {
				if (view.listener != null)
					return true;
			}

			// Slots are a quarter of the width, so with itemWidth 200 a tap at x 450 gives 450 /
			// 200 = 2, the third label.
			int index = ex / view.itemWidth;
			if (index < view.labels.size()) {
				view.selectedIndex = index;
				if (view.listener != null) {
					view.listener.onPageSelected(view.selectedIndex);
				}
				view.invalidate();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (view.listener != null)
			view.listener.onEditingRequested();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	/**
	 * Returning true here makes the view's onTouchEvent consume ACTION_DOWN, so the detector keeps
	 * getting the rest of the gesture and can report taps and long presses.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

}
