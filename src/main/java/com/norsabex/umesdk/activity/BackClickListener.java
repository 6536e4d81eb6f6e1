/*
 * Click listener for the title bar's back action: if the activity's soft keyboard is active and
 * hiding it succeeds, the click only hides it; otherwise it calls the activity's onBack, which by
 * default finishes it.
 */
package com.norsabex.umesdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {
    final AbstractActivity activity;

    BackClickListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.inputMethodManager != null && activity.inputMethodManager.isActive() && v != null) {
            if (activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
                return;
            }
        }
        activity.onBack();
    }
}
