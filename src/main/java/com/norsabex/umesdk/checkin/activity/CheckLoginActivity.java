/*
 * Collects a check-in passenger's certificate number, mobile number, flight number and
 * verification code, then queries the server for that passenger's check-in trips. onCreate builds
 * the form, pre-fills it from intent extras and sends an init request, and the next button and
 * get-code button each validate the form before sending their own request. Every request's
 * response is delivered to initHandler, which receives a reference to this activity at
 * construction. openCheckinList and hideProgress are the entry points for continuing after the
 * trip query: the first reads checkinTravels, which must be set beforehand, and the second hides
 * the progress bar.
 */
package com.norsabex.umesdk.checkin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.ckisdk.view.CertPopupWindow;
import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.data.c2s.C2sCkiInit;
import com.norsabex.umesdk.checkin.data.c2s.C2sReqVerifyCode;
import com.norsabex.umesdk.checkin.data.c2s.C2sTravellerInfo;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravels;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.Tools;
import com.norsabex.umesdk.helper.NorsabexSdk;

import java.util.ArrayList;
import java.util.List;

public class CheckLoginActivity extends AbstractActivity implements
		OnClickListener {

	/**
	 * Certificate type code sent with both the trip query and the verification-code request;
	 * starts as "" in onCreate and is replaced by the CERT_TYPE extra whenever the intent has
	 * extras, which leaves it null if that extra is absent.
	 */
	String certType;

	String certName;

	String ticketHint;

	Button nextButton;

	EditText ticketEdit;

	private EditText flightNoEdit;

	EditText phoneEdit;

	EditText verifyCodeEdit;

	private ProgressBar progressBar;

	boolean verifyCodeEntered;

	boolean inputReady;

	private RelativeLayout certTypeLayout;

	TextView certNameText;

	TextView certTypeText;

	CertPopupWindow certTypePicker;

	Button getCodeButton;

	/**
	 * Created during construction, before onCreate runs, so it already exists when it is attached
	 * to getCodeButton.
	 */
	private OnClickListener getCodeListener = new com.norsabex.umesdk.checkin.activity.GetVericodeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_login_layout);
		SystemTitle mTitle = (SystemTitle) findViewById(R.id.title_bar);
		mTitle.resetAnim();
		mTitle.setClickListener(systemBack);
		mTitle.showAnim();
		mTitle.requestFocus();
		TextView title = (TextView) findViewById(R.id.system_title);
		title.setText("值机旅客信息");

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);

		certTypeLayout = (RelativeLayout) findViewById(R.id.rl_cert_type);
		certNameText = (TextView) findViewById(R.id.tv_cert_name);
		certTypeText = (TextView) findViewById(R.id.tv_cert_type);
		ticketEdit = (EditText) findViewById(R.id.et_ticket);
		flightNoEdit = (EditText) findViewById(R.id.flight_no_et);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		getCodeButton = (Button) findViewById(R.id.bt_identifyingcode);
		getCodeButton.setOnClickListener(getCodeListener);

		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		verifyCodeEdit = (EditText) findViewById(R.id.et_identifyingcode);
		verifyCodeEdit.addTextChangedListener(new CodeTextWatcher(this));

		flightNoEdit.addTextChangedListener(new NonEmptyTextWatcher(this));

		progressBar = (ProgressBar) findViewById(R.id.progress);

		certType = "";
		certName = "证件号";
		// The default hint is also the error text shown when the certificate field is empty on
		// submit.
		ticketHint = getResources().getString(R.string.input_certno_tip);

		// 不弹出系统键盘
		ticketEdit.setInputType(InputType.TYPE_NULL);
		certNameText.setText(certName);
		ticketEdit.setHint(ticketHint);
		// 获取传递过来的证件信息
		if (getIntent().getExtras() != null) {
			certType = getIntent().getStringExtra(NorsabexSdk.CERT_TYPE);
			if (!TextUtils.isEmpty(certType)) {
				// getCertTypeName also overwrites the certName field, so the label and the field
				// stay in sync.
				certName = getCertTypeName(certType);
				certNameText.setText(certName);
				certTypeText.setText(certName);

			}
			String certNo = getIntent().getStringExtra(NorsabexSdk.CERT_NO);
			if (!TextUtils.isEmpty(certNo)) {
				// 允许文本输入
				ticketEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				ticketEdit.setText(certNo);
			}
			String phone = getIntent().getStringExtra(NorsabexSdk.MOBILE);
			if (!TextUtils.isEmpty(phone)) {
				phoneEdit.setText(phone);
			}
			String flightNo = getIntent().getStringExtra(NorsabexSdk.FLIGHT_NO);
			if (!TextUtils.isEmpty(flightNo)) {
				flightNoEdit.setText(flightNo);
			}
		}
		// The certificate-type row and the picker listener both receive this activity and work on
		// its package-visible fields.
		certTypeLayout.setOnClickListener(new ClickDelegateListener(this));
		certTypePicker = new CertPopupWindow(this);

		certTypePicker
				.setListener(new CheckMethodPickListener(this));

		C2sCkiInit c2sInit = new C2sCkiInit();
		c2sInit.setAppid(Global.get_id());
		// Asks the server for check-in initialization data under this app's id; the answer, or the
		// failure text passed to Resp, goes to initHandler.
		doBusiness(new Req("query", ConstNet.REQUEST_INIT_CHECK_IN, c2sInit, 3, ""), new Resp(ConstNet.REQ_CHECKININIT,
				"获取值机行程失败", "com.norsabex.umesdk.checkin.data.s2c.S2cCheckInit",
				initHandler));
	}

	/**
	 * Initialized with the instance, before onCreate, so the doBusiness calls in onCreate never
	 * receive a null handler.
	 */
	final Handler initHandler = new CheckLoginHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * These three lists start empty when the activity is constructed.
	 */
	List<String> certTypeCodes = new ArrayList<String>();
	List<String> certTypeNames = new ArrayList<String>();
	List<String> certTypeHints = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ticket and phone are both checked before returning, so a single tap can flag both
		// fields; a phone of 10 characters, for example, fails the exact-11 rule and gets the
		// length error.
		if (id == R.id.btn_next) {
			String ticket = ticketEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			boolean ready = true;
			if (TextUtils.isEmpty(ticket)) {
				ticketEdit.setError(ticketHint);
				ready = false;
			}
			if (TextUtils.isEmpty(phone)) {
				showPhoneError("0");
				ready = false;
			} else if (phone.length() != 11) {
				showPhoneError("1");
				ready = false;
			}
			if (ready) {
				// The flight number is checked only after ticket and phone pass; it gets a toast
				// instead of a field error and stops the submit.
				if (Tools.isEmptyString(flightNoEdit.getText().toString())) {
					Tools.showToast(this, "请输入航班号");
					flightNoEdit.requestFocus();
					return;
				}
				progressBar.setVisibility(View.VISIBLE);
				inputMethodManager
						.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// Both modes query the trips; openCheckinList picks the next screen. The progress
				// bar stays visible until hideProgress is called.
				C2sTravellerInfo c2sTravellerInfo = new C2sTravellerInfo();
				c2sTravellerInfo.setCertType(certType);
				c2sTravellerInfo.setCertNo(ticketEdit.getText().toString());
				c2sTravellerInfo.setMobile(phoneEdit.getText().toString());
				// The verification code is sent as typed, even when empty; this screen does not
				// check it.
				c2sTravellerInfo.setVerifyCode(verifyCodeEdit.getText()
						.toString());
				c2sTravellerInfo.setFlightNo(flightNoEdit.getText()
						.toString());
				doBusiness(new Req("query", ConstNet.REQUEST_CHECKINTRAVELS, c2sTravellerInfo, 3,
						""), new Resp(ConstNet.REQ_CHECKINTRAVELS, "获取值机行程失败",
						"com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravels",
						initHandler));
			}
		}
	}

	public final void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * "0" selects the empty-phone message; any other value selects the length message.
	 */
	private void showPhoneError(String errorType) {
		if (errorType.equals("0")) {
			phoneEdit.setError(getString(R.string.phone_empty_error));
		} else {
			phoneEdit.setError(getString(R.string.phone_length_error));
		}
	}

	S2cCheckinTravels checkinTravels;

	/**
	 * A null or empty trip list still opens seat selection with resource 0, then shows the failure
	 * toast. Only a non-empty list reaches the trip list screen, or in seat-map mode seat
	 * selection with its first trip.
	 */
	public final void openCheckinList() {
		Intent intentCheckinList = new Intent(CheckLoginActivity.this,
				CheckinfoListActvity.class);
		if (checkinTravels != null
				&& checkinTravels.getCheckinTravelInfoList().size() > 0) {
			if (NorsabexSdk.jumpType == NorsabexSdk.JUMP_TO_SEAT_MAP) {
				intentCheckinList.setClass(CheckLoginActivity.this, CheckInfoSelectSeats.class);
				intentCheckinList.putExtra("CheckinTravelInfo", checkinTravels.getCheckinTravelInfoList().get(0));
			} else {
				intentCheckinList.putExtra("CheckinTravelInfo", checkinTravels);
			}
			intentCheckinList.putExtra("resource", 0);
			startActivity(intentCheckinList);
		} else {
			Intent intent = new Intent(CheckLoginActivity.this,
					CheckInfoSelectSeats.class);
			intent.putExtra("resource", 0);
			startActivity(intent);
			Toast.makeText(getApplicationContext(), "获取行程失败",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 获取验证码的监听

	private class GetVericodeClickListener implements OnClickListener {

		private CheckLoginActivity context;

		public GetVericodeClickListener(CheckLoginActivity context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			String ticket = context.ticketEdit.getText().toString();
			String phone = context.phoneEdit.getText().toString();
			boolean ready = true;
			if (TextUtils.isEmpty(ticket)) {
				ticketEdit.setError(ticketHint);
				ready = false;
			}
			if (TextUtils.isEmpty(phone)) {
				showPhoneError("0");
				ready = false;
			} else if (phone.length() != 11) {
				showPhoneError("1");
				ready = false;
			}
			if (ready) {
				if (Tools.isEmptyString(flightNoEdit.getText().toString())) {
					Tools.showToast(this.context, "请输入航班号");
					flightNoEdit.requestFocus();
					return;
				}
				// 发送验证码请求
				sendReqVerifyCode();
				// The progress bar is shown after the request is issued, and its response also
				// goes to initHandler.
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		private final void sendReqVerifyCode() {
			C2sReqVerifyCode c2sReqVerifyCode = new C2sReqVerifyCode();
			c2sReqVerifyCode.setCertNo(ticketEdit.getText().toString());
			c2sReqVerifyCode.setCertType(certType);
			c2sReqVerifyCode.setMobile(phoneEdit.getText().toString());
			// The check-in type constant and transaction code "300012" mark this as a check-in
			// verification-code request rather than a trip query.
			c2sReqVerifyCode.setType(CheckinMetaData.REQ_VERIFYCODE_TYPE_CHECKIN);
			c2sReqVerifyCode.setFlightNo(flightNoEdit.getText()
					.toString());
			doBusiness(new Req("query", "300012", c2sReqVerifyCode, 3, ""),
					new Resp(
							CheckinMetaData.REQ_VERIFY_CODE,
							CheckinTxtHelper.reqVerifyCodeFailure,
							"com.norsabex.umesdk.checkin.data.s2c.S2cReqVerifyCodeDto",
							initHandler));
		}
	}

	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * Maps "NI", "TK" and "PP" to their display names, and any other code to the fallback name;
	 * the result is also stored in certName. The caller must not pass null, since equals is called
	 * on the argument.
	 */
	protected final String getCertTypeName(String certType) {
		if (certType.equals("NI")) {
			certName = "身份证";
		} else if (certType.equals("TK")) {
			certName = "客票号";
		} else if (certType.equals("PP")) {
			certName = "护照";
		} else {
			certName = "其他";
		}
		return certName;
	}

	// 填充证件类型选择列表，并以第一条提示作为输入框提示
	void showCertTypes(List<String> certTypes, List<String> certHints) {
		if (certTypes != null) {
			for (int i = 0; i < certTypes.size(); i++) {
				certTypePicker.addCert(certTypes.get(i));
			}
			if (certHints != null && certHints.size() > 0) {
				ticketEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				ticketEdit.setHint(certHints.get(0));
			}
		}
	}

}
