/*
 * Click handler that ends the activity given at construction by calling finish on it whenever the
 * view it is attached to is clicked.
 */
package com.norsabex.ckisdk.view;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {

    private final Activity activity;
    private final SystemTitle title;

    BackClickListener(SystemTitle title, Activity activity) {
        this.title = title;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
