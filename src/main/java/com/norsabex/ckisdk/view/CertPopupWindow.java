/*
 * Popup window that lists certificate strings just below an anchor view and reports the chosen one
 * to a CertSelectListener. Callers add strings with addCert, which only marks the list dirty. The
 * next showAtAnchor then builds a fresh adapter, so strings added while the popup is not showing
 * appear the next time it is shown. Item taps go through CertItemClickListener, which reads the
 * package-visible certs and listener fields.
 */
package com.norsabex.ckisdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.Tools;

import java.util.ArrayList;
import java.util.List;

public final class CertPopupWindow extends PopupWindow {

    protected final int margin = 10;
    private ListView listView;
    private int screenWidth;
    private int screenHeight;
    Context context;
    List<String> certs = new ArrayList<String>();
    private boolean dirty;

    private Rect anchorRect = new Rect();
    private final int[] anchorLocation = new int[2];
    private CertListAdapter adapter;
    private int gravity = Gravity.NO_GRAVITY;
    CertSelectListener listener;

    public CertPopupWindow(Context context) {
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        screenWidth = Tools.getScreenWidth(this.context);
        screenHeight = Tools.getScreenHeight(this.context);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.cki_cert_list, null));
        listView = (ListView) getContentView().findViewById(R.id.cert_list);
        listView.setOnItemClickListener(new CertItemClickListener(this));
    }

    public final void showAtAnchor(View anchor) {
        // The anchor rectangle is recomputed in screen coordinates on every show, so a moved
        // anchor is handled.
        anchor.getLocationOnScreen(anchorLocation);
        anchorRect.set(anchorLocation[0], anchorLocation[1], anchorLocation[0] + anchor.getWidth(), anchorLocation[1]
                + anchor.getHeight());
        // A new adapter is made only after addCert has added something. Repeated shows with no new
        // strings reuse the current one.
        if (dirty) {
            dirty = false;
            adapter = new CertListAdapter(this);
            listView.setAdapter(adapter);
        }
        // x is the screen width minus the margin minus half of whatever getWidth returns, and y is
        // the anchor's bottom edge on screen, so the popup opens under the anchor.
        showAtLocation(anchor, gravity, screenWidth - margin - getWidth() / 2, anchorRect.bottom);
    }

    /**
     * Null strings are ignored and do not mark the list dirty. Duplicates are kept as separate
     * rows.
     */
    public final void addCert(String cert) {
        if (cert != null) {
            certs.add(cert);
            dirty = true;
        }
    }

    public final void setListener(CertSelectListener listener) {
        this.listener = listener;
    }

}
