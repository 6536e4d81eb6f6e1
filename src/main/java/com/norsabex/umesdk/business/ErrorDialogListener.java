/*
 * Dialog button listener: any click sends the pending Resp a what 2 failure with arg1 1, unless
 * there is no Resp or done is already cleared.
 */
package com.norsabex.umesdk.business;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ErrorDialogListener implements OnClickListener {
    final Business business;

    ErrorDialogListener(Business business) {
        this.business = business;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (business.mResp != null) {
            business.sendRespMsg(2, business.mResp.getRespId(), 1);
        }
    }
}
