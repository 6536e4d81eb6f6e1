/*
 * Item click handler for the certificate popup list that closes the popup and then reports the
 * tapped string and its position to the popup's listener.
 */
package com.norsabex.ckisdk.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class CertItemClickListener implements OnItemClickListener {

    final CertPopupWindow popup;

    CertItemClickListener(CertPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissal comes first, so the listener always runs with the popup already closed, even
        // when no listener is set.
        popup.dismiss();
        if (popup.listener != null)
            popup.listener.onCertSelected(popup.certs.get(position), position);
    }

}
