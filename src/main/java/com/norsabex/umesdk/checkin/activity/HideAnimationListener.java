/*
 * Runs when the hide animation ends. The panel is removed from layout, seats become selectable and
 * scrolling is unlocked before the seat screen is told that the animation finished.
 */
package com.norsabex.umesdk.checkin.activity;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements android.view.animation.Animation.AnimationListener {
	public final void onAnimationStart(Animation animation) {}

	public final void onAnimationRepeat(Animation animation) {}

	public final void onAnimationEnd(Animation animation) {
		seats.seatView.setSeatSelectable(true);
		seats.hiddenLayout.setVisibility(View.GONE);
		seats.seatView.setScrollLocked(false);
		CheckInfoSelectSeats.animationFinished(seats);
	}

	HideAnimationListener(CheckInfoSelectSeats seats) {
		this.seats = seats;
	}

	private final CheckInfoSelectSeats seats;
}
