/*
 * Lets the user enter a frequent-flyer card and returns it to the calling screen as an activity
 * result. The card type is chosen on CheckinfoFrequentFlyerCardListActivity, started with request
 * code 199, whose result fills the type label. Submitting requires both type and number and
 * returns them under "cardType" and "cardNo". Pressing Enter in the number field submits the same
 * way as tapping the next button.
 */
package com.norsabex.umesdk.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.flightstatus.R;

public class CheckinfoFrequentFlyerCardActivity extends AbstractActivity
		implements OnClickListener, OnKeyListener {

	private Button nextButton;

	private EditText cardNoEdit;

	private TextView cardTypeText;

	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frequentflyercard_layout);
		SystemTitle mTitle = (SystemTitle) findViewById(R.id.title_bar);
		mTitle.resetAnim();
		mTitle.setClickListener(systemBack);
		mTitle.showAnim();
		mTitle.requestFocus();
		TextView title = (TextView) findViewById(R.id.system_title);
		title.setText("常客卡");
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_airline);
		linearLayout.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		cardTypeText = (TextView) findViewById(R.id.tv_card_type);
		cardNoEdit = (EditText) findViewById(R.id.et_cardno);
		cardNoEdit.setOnKeyListener(this);
		// 获取传递过来的常客卡信息
		Intent intent = getIntent();
		String cardType = intent.getStringExtra("cardType");
		String cardNo = intent.getStringExtra("cardNum");
		if (!TextUtils.isEmpty(cardType)) {
			cardTypeText.setText(cardType);
		}
		if (!TextUtils.isEmpty(cardNo)) {
			cardNoEdit.setText(cardNo);
		}
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 199 matches the request code used when opening the card-type list, whose result
			// carries the chosen airline code under "frequentFlyerCard".
			if (requestCode == 199) {
				String airlineName = data.getStringExtra("frequentFlyerCard");
				cardTypeText.setText(airlineName);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ll_airline) {
			// Reuses the incoming intent with its extras and only changes the target class to the
			// card-type list.
			Intent intent = getIntent();
			intent.setClass(this, CheckinfoFrequentFlyerCardListActivity.class);
			startActivityForResult(intent, 199);
			inputMethodManager
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
		} else if (id == R.id.btn_next) {
			String cardType = cardTypeText.getText().toString();
			// The type comes from the label text, so a type is accepted only if it was pre-filled
			// or returned by the list screen.
			if (TextUtils.isEmpty(cardType)) {
				Toast.makeText(this, "请选择您的常客卡类型", Toast.LENGTH_LONG).show();
				return;
			}
			String cardNo = cardNoEdit.getText().toString();
			if (TextUtils.isEmpty(cardNo)) {
				Toast.makeText(this, "请填写您的常客卡号", Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("cardType", cardType);
			intent.putExtra("cardNo", cardNo);
			setResult(RESULT_OK, intent);
			inputMethodManager
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
			finish();
		}

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Reacts only to the key release; the key press is not consumed and continues through
		// normal handling, so one Enter press submits once.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
			nextButton.performClick();
			return true;
		}
		return false;
	}

}
