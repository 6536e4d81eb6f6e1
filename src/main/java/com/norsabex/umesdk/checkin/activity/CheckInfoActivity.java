/*
 * Shows the check-in instructions screen. On every resume it sends the airline and departure city
 * from the launching intent as a check-in info request and hands the reply to responseHandler.
 * showCheckinInfo turns such a reply into notice links with checkboxes and an optional activity
 * entry, and records a contact switch and the adoptWebApp flag. The next button moves on to
 * CheckLoginActivity, and the activity entry opens its URL in a viewer.
 */
package com.norsabex.umesdk.checkin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.data.c2s.C2sCheckinInfo;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinInfo;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.PreferenceData;

public class CheckInfoActivity extends AbstractActivity implements OnClickListener
{
	Button nextButton;
	S2cCheckinInfo checkinInfo;
	private String airline;
	boolean agreeEnabled = true;
	boolean checkEnabled = true;
	boolean adoptWebApp;	
	/**
	 * One listener instance is shared by both notice checkboxes; showCheckinInfo attaches it.
	 */
	OnCheckedChangeListener checkedChangeListener = new AgreementCheckListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.checkinfo_layout);
		SystemTitle systemTitle = (SystemTitle) findViewById(R.id.title_bar);
		systemTitle.resetAnim();
		systemTitle.setClickListener(systemBack);
		systemTitle.showAnim();
		systemTitle.requestFocus();
		TextView tv_title = (TextView) findViewById(R.id.system_title);
		tv_title.setText("值机说明");
		nextButton = (Button) findViewById(R.id.bt_next);
		// The activity handles clicks for both the next button and the activity entry, and onClick
		// tells them apart by view id.
		nextButton.setOnClickListener(this);	
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// This runs on every resume, so the info is fetched again each time the user comes back
		// here, for example from CheckLoginActivity.
		Intent intent = getIntent();
		airline = intent.getStringExtra("airline");
		String deptCity = intent.getStringExtra("deptCity");
		C2sCheckinInfo c2s = new C2sCheckinInfo();
		c2s.setAirline(airline);
		c2s.setAirport(deptCity);
		// The Resp carries a failure message, the S2cCheckinInfo class name and the handler that
		// receives the reply.
		doBusiness(new Req(ConstNet.REQUEST_CHECK_IN_INFO_NAME, ConstNet.REQUEST_CHECK_IN_INFO, c2s, 2, ""), new Resp(ConstNet.REQ_CHECK_IN_INFO, "读取值机说明失败,请稍后再试", "com.norsabex.umesdk.checkin.data.s2c.S2cCheckinInfo",
				responseHandler));
	}

	/**
	 * It is declared below onResume but initialised when the activity is constructed, so it is set
	 * before any request goes out.
	 */
	private final Handler responseHandler = new CheckInfoHandler(this);

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.bt_next)
		{
			Intent intent = new Intent(this, CheckLoginActivity.class);
			intent.putExtra("resource", 0);
			startActivity(intent);
		}
		else if (v.getId() == R.id.tv_activity)
		{
			// The tag is the URL that showCheckinInfo stores; that method sets this listener only
			// when the URL is non-empty.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
		}
	}

	// Fills the notice links and the activity entry from the server's check-in info
	static void showCheckinInfo(CheckInfoActivity activity, S2cCheckinInfo info)
	{
		if (info != null)
		{
			// This stores true only when the switch is exactly "1"; null or any other value stores
			// false.
			PreferenceData.putMQCBoolean("openFF", "1".equals(info.getCkiContactSwitch()));
			// When the field is null, adoptWebApp keeps its earlier value, which is false on first
			// load.
			if (info.getIsAdoptWebAppAnd() != null)
			{
				activity.adoptWebApp = info.getIsAdoptWebAppAnd().equals("1");
			}
			String notice1 = info.getNotice1();
			// A notice row is filled and made visible only when both its text and its link are
			// non-empty.
			if (!TextUtils.isEmpty(notice1) && !TextUtils.isEmpty(info.getNoticelink1()))
			{
				((CheckBox) activity.findViewById(R.id.cb_1)).setOnCheckedChangeListener(activity.checkedChangeListener);
				TextView href1 = (TextView) activity.findViewById(R.id.tv_href1);
				SpannableString text1 = new SpannableString(notice1);
				// The span covers the whole notice, for example indices 0 to 6 for six characters;
				// the exclusive flags keep text inserted at either edge out of the link.
				text1.setSpan(activity.new MYURLSpan(info.getNoticelink1()), 0, notice1.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				href1.setText(text1);
				// Without LinkMovementMethod, taps on the span would not reach its onClick.
				href1.setMovementMethod(LinkMovementMethod.getInstance());
				activity.findViewById(R.id.ll_1).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.iv_line1).setVisibility(View.VISIBLE);
			}
			String notice2 = info.getNotice2();
			if (!TextUtils.isEmpty(notice2) && !TextUtils.isEmpty(info.getNoticelink2()))
			{
				((CheckBox) activity.findViewById(R.id.cb_2)).setOnCheckedChangeListener(activity.checkedChangeListener);
				TextView href2 = (TextView) activity.findViewById(R.id.tv_href2);
				SpannableString text2 = new SpannableString(notice2);
				text2.setSpan(activity.new MYURLSpan(info.getNoticelink2()), 0, notice2.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				href2.setText(text2);
				href2.setMovementMethod(LinkMovementMethod.getInstance());
				activity.findViewById(R.id.ll_2).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.iv_line1).setVisibility(View.VISIBLE);
			}
			String activityTitle = info.getActivityTitle();
			String activityUrl = info.getActivityUrl();
			// The entry is shown only when both the title and the URL are non-empty.
			if (!TextUtils.isEmpty(activityTitle) && !TextUtils.isEmpty(activityUrl))
			{
				TextView tv_activity = (TextView) activity.findViewById(R.id.tv_activity);
				tv_activity.setVisibility(View.VISIBLE);
				activity.findViewById(R.id.iv_line2).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.iv_line3).setVisibility(View.VISIBLE);
				tv_activity.setText(activityTitle);
				tv_activity.setTag(activityUrl);
				tv_activity.setOnClickListener(activity);
			}
		}
	}

	/**
	 * This span styles text as a link, but its empty onClick replaces URLSpan's default action, so
	 * a tap opens nothing.
	 */
	class MYURLSpan extends URLSpan
	{
		public MYURLSpan(String uri)
		{
			super(uri);
		}

		public void onClick(View widget)
		{
		}
	}

}
