/*
 * Lists FfpInfo entries as single TextViews that show each entry's ffp name. setFfpList must be
 * called before the adapter is used, since getCount reads the list directly. The click listener is
 * attached only when a row is first inflated, so it must be set before rows are created. Each row
 * carries its position in its tag, so the listener can find the matching entry.
 */
package com.norsabex.umesdk.checkin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.umesdk.checkin.data.s2c.FfpInfo;
import com.norsabex.umesdk.flightstatus.R;

import java.util.List;

public final class FrequentFlyerAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  private List<FfpInfo> ffpList;
  OnClickListener itemClickListener;

  public FrequentFlyerAdapter(Context context)
  {
    this.inflater = LayoutInflater.from(context);
  }

  public final void setFfpList(List<FfpInfo> ffpList) {
    this.ffpList = ffpList;
  }

  public final void setItemClickListener(View.OnClickListener listener)
  {
    this.itemClickListener = listener;
  }

  public final int getCount()
  {
    return this.ffpList.size();
  }

  public final Object getItem(int position) {
    return this.ffpList.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
   
	  if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.checkinfo_frequentflyercard_list_item, null);
      if (this.itemClickListener != null) {
        convertView.setOnClickListener(this.itemClickListener);
      }
    }

    TextView textView = (TextView)convertView;
    textView.setText(this.ffpList.get(position).getFfpName());
    // The tag is refreshed on reuse, so a recycled row reports its current position to the shared
    // listener.
    textView.setTag(position);
    return convertView;
  }
}
