/*
 * Animation listener tied to one CheckInfoSelectSeats instance. Its start and repeat callbacks do
 * nothing.
 */
package com.norsabex.umesdk.checkin.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Runs after the seat map slides down: the hidden layout comes back so that its fade-in
 * (ShowAnimationListener) can run.
 */
final class PanelSlideDownListener implements android.view.animation.Animation.AnimationListener {

	public final void onAnimationStart(Animation animation) {}

	public final void onAnimationRepeat(Animation animation) {}

	public final void onAnimationEnd(Animation animation) {
		// Acting only at the end keeps the layout hidden for the whole slide and shows it once the
		// slide finishes.
		seats.hiddenLayout.setVisibility(View.VISIBLE);
	}

	PanelSlideDownListener(CheckInfoSelectSeats seats) {
		this.seats = seats;
	}

	/**
	 * hiddenLayout is read from this instance only when the animation ends.
	 */
	private final CheckInfoSelectSeats seats;
}
