/*
 * Shows the frequent-flyer card types available for a fixed airline code and returns the one the
 * user taps. onCreate binds an adapter to an empty list and requests the card list from the
 * server, with the response delivered to ffpHandler. A tap reads the row index from the clicked
 * view's tag, looks it up in ffpList and returns that entry's airline code to the caller under
 * "frequentFlyerCard".
 */
package com.norsabex.umesdk.checkin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.adapter.FrequentFlyerAdapter;
import com.norsabex.umesdk.checkin.data.c2s.C2sGetAvailFfp;
import com.norsabex.umesdk.checkin.data.s2c.FfpInfo;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;

import java.util.ArrayList;
import java.util.List;

public class CheckinfoFrequentFlyerCardListActivity extends
		AbstractActivity implements OnClickListener {

	private ListView listView;

	FrequentFlyerAdapter adapter;

	private Handler ffpHandler = new FfpListHandler(this);

	List<FfpInfo> ffpList;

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
		title.setText("常客卡类型");
		listView = (ListView) findViewById(R.id.listview);
		adapter = new FrequentFlyerAdapter(this);
		// Starts with an empty list so the ListView can be bound before the server response
		// arrives.
		adapter.setFfpList(new ArrayList<FfpInfo>());
		listView.setAdapter(adapter);
		adapter.setItemClickListener(this);
		C2sGetAvailFfp c2sAvailFfp = new C2sGetAvailFfp();
		c2sAvailFfp.setAirlineCode("CA");
		// 获取常客卡列表
		doBusiness(
				new Req("query", ConstNet.REQUEST_GETFFPCARD, c2sAvailFfp, 3, ""),
				new Resp(
						ConstNet.REQ_GETAVAILFFP,
						"获取常客卡",
						"com.norsabex.umesdk.checkin.data.s2c.S2cFfpList",
						ffpHandler));
	}

	@Override
	public void onClick(View v) {
		// The adapter's row views carry their position as an Integer tag, which indexes ffpList;
		// ffpList must already be filled when a row is tapped.
		Integer tag = (Integer) v.getTag();
		String airlineName = ffpList.get(tag).getAirlineCode();
		Intent intent = new Intent();
		// CheckinfoFrequentFlyerCardActivity reads this key when request code 199 returns.
		intent.putExtra("frequentFlyerCard", airlineName);
		setResult(RESULT_OK, intent);
		finish();
	}

}
