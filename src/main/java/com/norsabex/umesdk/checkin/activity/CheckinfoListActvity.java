/*
 * Lists the check-in trips that CheckLoginActivity passes in under "CheckinTravelInfo" and opens
 * seat selection for the trip the user picks. The adapter is bound to an empty list and then
 * switched to the received trips. Only a ticket status of "OPEN FOR USE" or "CHECKED IN" lets a
 * trip proceed; it opens seat selection with resource 1 and request code 6025. When that screen
 * finishes with RESULT_OK, this screen reports RESULT_OK to its own caller and closes too.
 */
package com.norsabex.umesdk.checkin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.checkin.adapter.TravelInfoAdapter;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravelInfo;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravels;
import com.norsabex.umesdk.flightstatus.R;

import java.util.ArrayList;

public class CheckinfoListActvity extends AbstractActivity implements
		OnClickListener, OnItemClickListener {

	private ListView listView;

	TravelInfoAdapter adapter;

	private S2cCheckinTravels travels;

	private S2cCheckinTravelInfo selectedInfo;

	private Handler handler = new CheckinTravelsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listlayout);
		SystemTitle mTitle = (SystemTitle) findViewById(R.id.title_bar);
		mTitle.resetAnim();
		mTitle.setClickListener(systemBack);
		mTitle.showAnim();
		mTitle.requestFocus();
		TextView title = (TextView) findViewById(R.id.system_title);
		title.setText("值机行程列表");
		listView = (ListView) findViewById(R.id.listview);
		adapter = new TravelInfoAdapter(this);
		adapter.setTravelInfos(new ArrayList<S2cCheckinTravelInfo>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// CheckLoginActivity opens this screen only with a non-empty trip list, so travels is
		// expected to be present here.
		travels = (S2cCheckinTravels) getIntent().getSerializableExtra(
				"CheckinTravelInfo");
		adapter.setTravelInfos(travels.getCheckinTravelInfoList());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 6025 matches the seat-selection request code; passing RESULT_OK up and finishing
			// unwinds back past the trip list.
			if (requestCode == 6025) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedInfo = (S2cCheckinTravelInfo) parent.getItemAtPosition(position);
		String tktStatus = selectedInfo.getTktStatus();
	 // The two accepted statuses start identical intents; a null or any other status only shows
	 // the ticket-status error toast.
	 if(tktStatus != null && tktStatus.equals("OPEN FOR USE")){
			 Intent intent = new Intent(CheckinfoListActvity.this,
					CheckInfoSelectSeats.class);
			intent.putExtra("CheckinTravelInfo",
					selectedInfo);
			// Resource 1 marks the trip-list path, while CheckLoginActivity opens seat selection
			// with resource 0.
			intent.putExtra("resource", 1);
			startActivityForResult(intent, 6025);
		}  else if(tktStatus != null &&  tktStatus.equals("CHECKED IN")){
			Intent intent = new Intent(CheckinfoListActvity.this,
					CheckInfoSelectSeats.class);
			intent.putExtra("CheckinTravelInfo",
					selectedInfo);
			intent.putExtra("resource", 1);
			startActivityForResult(
							intent, 6025);
		} else {
			Toast.makeText(getApplicationContext(), "客票状态错误",
					Toast.LENGTH_LONG).show();
		}

	}

}
