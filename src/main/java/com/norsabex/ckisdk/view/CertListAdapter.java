/*
 * Adapter that shows the popup's certs strings in its ListView as one centred, single-line
 * TextView per entry. Count and items read the popup's shared certs list directly, and the item id
 * is just the position.
 */
package com.norsabex.ckisdk.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.umesdk.flightstatus.R;

final class CertListAdapter extends BaseAdapter {

    final CertPopupWindow popup;

    CertListAdapter(CertPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public int getCount() {
        return popup.certs.size();
    }

    @Override
    public Object getItem(int position) {
        return popup.certs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A new view is built and styled only when no recycled view is offered. A recycled view is
        // cast to TextView, which holds because this adapter only creates TextViews, and it only
        // gets new text.
        if (convertView == null) {
            textView = new TextView(popup.context);
            textView.setTextColor(popup.context.getResources().getColor(R.color.check_text_input_color));
            textView.setTextSize(20);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 15, 0, 15);
            textView.setSingleLine(true);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText((String) getItem(position));
        return textView;
    }

}
