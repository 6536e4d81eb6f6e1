/*
 * Lists check-in travel entries with flight number, date, route and ticket status. setTravelInfos
 * must be called before use, since getCount reads the list directly. Rows are inflated once, and
 * their four TextViews are cached in a TravelInfoViewHolder kept in the view tag. Each call of
 * getView refills that holder from the entry at the given position.
 */
package com.norsabex.umesdk.checkin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravelInfo;
import com.norsabex.umesdk.flightstatus.R;

import java.util.List;

public final class TravelInfoAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  List<S2cCheckinTravelInfo> travelInfos;

  public TravelInfoAdapter(Context context)
  {
    this.inflater = LayoutInflater.from(context);
  }

  public final void setTravelInfos(List<S2cCheckinTravelInfo> travelInfos) {
    this.travelInfos = travelInfos;
  }

  public final int getCount()
  {
    return this.travelInfos.size();
  }

  public final Object getItem(int position) {
    return this.travelInfos.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View view, ViewGroup parent)
  {
    if (view == null) {
      view = this.inflater.inflate(R.layout.checkinfo_list_item, null);
      TravelInfoViewHolder newHolder = new TravelInfoViewHolder();
      newHolder.flightNoView = ((TextView)view.findViewById(R.id.tv_flightno));
      newHolder.flightDateView = ((TextView)view.findViewById(R.id.tv_flydate));
      newHolder.placeView = ((TextView)view.findViewById(R.id.tv_place));
      newHolder.statusView = ((TextView)view.findViewById(R.id.tv_flightstatus));
      view.setTag(newHolder);
    }
    // The holder always exists here, because a view without one is replaced by a newly inflated
    // one above.
    TravelInfoViewHolder holder = (TravelInfoViewHolder)view.getTag();
    S2cCheckinTravelInfo travelInfo = this.travelInfos.get(position);
    holder.flightNoView.setText(travelInfo.getFlightNo());
    holder.flightDateView.setText(travelInfo.getFlightDate());
    String depCityName = travelInfo.getDeptCityName();
    String arrCityName = travelInfo.getDestCityName();
    // "OPEN FOR USE" shows 未值机, "CHECKED IN" shows 已值机 in a highlight colour, and any other status
    // or null shows empty text.
    if ("OPEN FOR USE".equals(travelInfo.getTktStatus())) {
      holder.statusView.setText("未值机");
    } else if ("CHECKED IN".equals(travelInfo.getTktStatus())) {
      holder.statusView.setText("已值机");
      holder.statusView.setTextColor(0xffba141e);
    } else {
      holder.statusView.setText("");
    }

    // Both city names are needed, for example "A" and "B" give "A - B". If either is empty the
    // route text is cleared.
    if ((TextUtils.isEmpty(depCityName)) || (TextUtils.isEmpty(arrCityName)))
      holder.placeView.setText(null);
    else {
      holder.placeView.setText(depCityName.concat(" - ").concat(arrCityName));
    }

    return view;
  }
}
