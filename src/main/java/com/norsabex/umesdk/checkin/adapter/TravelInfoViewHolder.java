/*
 * Package-private holder of four TextView references, for flight number, date, place and status.
 */
package com.norsabex.umesdk.checkin.adapter;

import android.widget.TextView;

final class TravelInfoViewHolder {
  TextView flightNoView;
  TextView flightDateView;
  TextView placeView;
  TextView statusView;
}
