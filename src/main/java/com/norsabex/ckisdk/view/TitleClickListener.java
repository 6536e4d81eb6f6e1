/*
 * Click handler that passes title clicks to the SystemTitle's clickListener when one is set. With
 * animation enabled, clicks that arrive while an animation runs are dropped. With animation
 * disabled, every click is passed on.
 */
package com.norsabex.ckisdk.view;

import android.view.View;
import android.view.View.OnClickListener;

final class TitleClickListener implements OnClickListener {

    final SystemTitle title;

    TitleClickListener(SystemTitle title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if (title.animEnabled) {
            if (!title.animating) {
                if (title.clickListener != null) {
                    title.clickListener.onClick(v);
                }
            }
        } else {
            if (title.clickListener != null) {
                title.clickListener.onClick(v);
            }
        }
    }

}
