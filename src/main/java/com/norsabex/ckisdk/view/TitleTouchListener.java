/*
 * Touch handler that gives a title bar view pressed feedback, but only while the SystemTitle's
 * animImage is visible. On press it saves the view's background and layout params in shared title
 * fields, fixes the params to the current pixel size and shows the touched colour. On release or
 * cancel it restores both.
 */
package com.norsabex.ckisdk.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.norsabex.umesdk.flightstatus.R;

final class TitleTouchListener implements OnTouchListener {

    final SystemTitle title;

    TitleTouchListener(SystemTitle title) {
        this.title = title;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (title.animImage.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            title.icon = v.getBackground();
            title.layoutParams = v.getLayoutParams();
            title.layoutParams.height = v.getHeight();
            title.layoutParams.width = v.getWidth();
            v.setLayoutParams(title.layoutParams);
            v.setBackgroundColor(title.getResources().getColor(R.color.titlebar_bg_touched));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setLayoutParams(title.layoutParams);
            v.setBackgroundDrawable(title.icon);
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
