/*
 * Runs when the show animation ends. The panel becomes visible and seat taps are blocked while it
 * is up, scrolling stays unlocked, and then the seat screen is told that the animation finished.
 */
package com.norsabex.umesdk.checkin.activity;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener implements android.view.animation.Animation.AnimationListener {

	public final void onAnimationStart(Animation animation) {}

	public final void onAnimationRepeat(Animation animation) {}

	public final void onAnimationEnd(Animation animation) {
		seats.hiddenLayout.setVisibility(View.VISIBLE);
		seats.seatView.setSeatSelectable(false);
		seats.seatView.setScrollLocked(false);
		CheckInfoSelectSeats.animationFinished(seats);
	}

	ShowAnimationListener(CheckInfoSelectSeats seats) {
		this.seats = seats;
	}

	private final CheckInfoSelectSeats seats;
}
