/*
 * Shows the outcome of a passenger check-in and lets the user text a passenger or finish. onCreate
 * wires the title bar and layouts, then queryResult sends the request held in the intent's "c2s"
 * extra, with replies going to resultHandler. The static helpers take the activity as a parameter
 * to build result rows, the alert and the verification-code dialog, whose listeners work on this
 * activity's fields. Confirm re-sends the request through queryResult, a tap on the image or
 * onAuthCodeError asks for a new code, and cancel closes the screen. The finish button reports to
 * the SDK callback before closing.
 */
package com.norsabex.umesdk.checkin.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.data.c2s.C2sPaCheckIns;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravelInfo;
import com.norsabex.umesdk.checkin.data.s2c.S2cCkiAuthcodeForPa;
import com.norsabex.umesdk.checkin.data.s2c.S2cPassengerInfo;
import com.norsabex.umesdk.data.CkiResultInfo;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.NorsabexSdk;

public class CheckinfoResultActivity extends AbstractActivity implements
		OnClickListener {
	private Button finishButton;
	private FrameLayout printLayout;
	private LinearLayout printContainer;
	/**
	 * resultCode, errorCode and resultMsg are passed unchanged to the callback's onNetResult when
	 * finish is tapped.
	 */
	long resultCode;
	long errorCode;
	String resultMsg;
	LinearLayout successLayout;
	LinearLayout failLayout;
	LinearLayout successItemsLayout;
	LinearLayout failItemsLayout;
	TextView titleView;
	TextView infoView;
	/**
	 * Supplies departure and arrival times for the SMS text; when it is null or either time is
	 * empty, the times are left out.
	 */
	S2cCheckinTravelInfo travelInfo;
	Dialog alertDialog;
	/**
	 * Built once and reused while non-null; the cancel and confirm listeners set it to null after
	 * dismissing it.
	 */
	Dialog authcodeDialog;
	/**
	 * Set when authcodeDialog is built; onAuthCodeError passes it as the clicked view.
	 */
	ImageView authcodeImage;
	LayoutInflater inflater;
	/**
	 * Reply target shared by queryResult and the authcode image listener.
	 */
	Handler resultHandler = new CheckinResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkinfo_result_layout);
		// Global.isDestroyed is one static flag, also set by the seat screen's onDestroy after this
		// screen has started, so showAlertDialog and showAuthcodeDialog ask this activity instead.
		Global.isDestroyed = false;
		SystemTitle sysTitle = (SystemTitle) findViewById(R.id.title_bar);
		sysTitle.resetAnim();
		sysTitle.setClickListener(systemBack);
		sysTitle.showAnim();
		sysTitle.requestFocus();
		TextView tvTitle = (TextView) sysTitle
				.findViewById(R.id.system_title);
		tvTitle.setText("值机结果");
		successLayout = (LinearLayout) this
				.findViewById(R.id.ll_success);
		failLayout = (LinearLayout) this
				.findViewById(R.id.ll_fail);
		successItemsLayout = (LinearLayout) this
				.findViewById(R.id.ll_s);
		failItemsLayout = (LinearLayout) this
				.findViewById(R.id.ll_f);
		titleView = (TextView) this
				.findViewById(R.id.tv_title);
		infoView = (TextView) this.findViewById(R.id.tv_info);
		printLayout = (FrameLayout) this
				.findViewById(R.id.fl_print);
		findViewById(R.id.bt_print).setOnClickListener(this);
		printContainer = (LinearLayout) this
				.findViewById(R.id.ll_print);
		finishButton = (Button) this
				.findViewById(R.id.btn_finish);
		finishButton.setOnClickListener(this);
		// Sends the check-in last, after every view field used when the reply is shown has been
		// assigned.
		queryResult();
	}

	@Override
	protected void onDestroy() {
		Global.isDestroyed = true;
		super.onDestroy();
	}

	/**
	 * Sends nothing when the intent has no extras. It is also called again after a verification
	 * code is confirmed, which re-sends the "c2s" request with that code.
	 */
	final void queryResult() {
		if (this.getIntent() == null || this.getIntent().getExtras() == null) {
			return;
		}
		C2sPaCheckIns paCheckIns = (C2sPaCheckIns) this.getIntent()
				.getSerializableExtra("c2s");
		doBusiness(new Req("query", ConstNet.REQUEST_PACHECKIN, paCheckIns, 3, ""),
				new Resp(ConstNet.REQ_PACHECKIN, "值机失败", "com.norsabex.umesdk.checkin.data.s2c.S2cPaCheckIns", resultHandler));
	}

	@Override
	public void onClick(View v) {
		// Only boarding buttons get a passenger tag, in createSuccessItem; the other branches do
		// not read it.
		S2cPassengerInfo info = (S2cPassengerInfo) v.getTag();
		if (v.getId() == R.id.btn_finish) {
			if (NorsabexSdk.callback != null) {
				// When no result has been stored, a minimal CkiResultInfo is sent that carries
				// only the phone number saved under "cki_phoneNum", or an empty string if none was
				// saved.
				if (ckiResultInfo == null) {
					ckiResultInfo = new CkiResultInfo();
					String phoneNum = PreferenceData.getMQCString("cki_phoneNum", "");
					ckiResultInfo.setPhoneNo(phoneNum);
				}
				NorsabexSdk.callback.onCkiResult(ckiResultInfo);
				NorsabexSdk.callback.onNetResult(
						NorsabexSdk.CKI_RESULT_REQUEST, resultCode,
						errorCode, resultMsg);
			}
			finish();
		} else if (v.getId() == R.id.bt_boarding) {
			// Opens the messaging app addressed to the passenger's mobile number with a prefilled
			// body; ACTION_SENDTO does not send it by itself.
			Uri smsToUri = Uri.parse("smsto:" + info.getMobile());
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					smsToUri);
			// The body is built in order: a greeting, the user's real name or a generic phrase,
			// the flight number, then both times in parentheses such as (08:00-10:30) when both
			// exist. The seat number and a closing line follow.
			StringBuilder sb = new StringBuilder("云途出行提醒您，");
			if (!TextUtils.isEmpty(Global.userInfo.getPrealname())) {
				sb.append(Global.userInfo.getPrealname()).append("为您成功办理");
			} else {
				sb.append("您已成功办理");
			}
			String  flightNo = info.getFlightNum();
			if(!TextUtils.isEmpty(flightNo))
				sb.append(flightNo);
			if (travelInfo != null && (!TextUtils.isEmpty(travelInfo.getPtdTime()) && 
					!TextUtils.isEmpty(travelInfo.getPtaTime()))) {
				sb.append("(").append(travelInfo.getPtdTime()).append("-").append(travelInfo.getPtaTime()).append(")");
			}
			sb.append("乘机手续。");
			if(!TextUtils.isEmpty(info.getPaSeatNum())){
				sb.append(
						new StringBuilder("座位号:").append(
								info.getPaSeatNum())).append(",");
			}
			sb.append("自动行程管理、航班延误及全程信息实时提醒请下载云途出行http://m.travel.example/i/a");
			intent.putExtra("sms_body", sb.toString());
			startActivity(intent);
		}else if(v.getId() == R.id.bt_print){
			v.setVisibility(View.GONE);
			printContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the one-button alert on first use and reuses it afterwards, so only the message text
	 * changes between calls. Tapping OK dismisses it and closes the screen. It returns early when
	 * the activity is null or reports itself destroyed.
	 */
	static void showAlertDialog(CheckinfoResultActivity activity, String msg) {
		if (activity == null || activity.isDestroyed()) {
			return;
		}
		if (activity.alertDialog == null) {
			activity.alertDialog = new Dialog(activity, R.style.Theme_dialog);
			activity.alertDialog.setContentView(R.layout.alert_dialog_layout);
			// Not cancelable, so neither back nor an outside tap dismisses it; OK is the only
			// exit.
			activity.alertDialog.setCancelable(false);
			Button okButton = (Button) activity.alertDialog.findViewById(R.id.bt_ok);
			Button cancelButton = (Button) activity.alertDialog.findViewById(R.id.bt_cancel);
			View divider = activity.alertDialog.findViewById(R.id.view);
			cancelButton.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			okButton.setText("确定");
			okButton.setOnClickListener(new AlertOkListener(activity));
		}
		((TextView) activity.alertDialog.findViewById(R.id.tv_1)).setText(msg);
		activity.alertDialog.show();
	}

	// thin grey line placed between passenger items
	static ImageView createDivider(CheckinfoResultActivity activity) {
		ImageView divider = new ImageView(activity);
		divider.setBackgroundColor(-2171170);
		// The height is 1 pixel, since LayoutParams sizes are given in pixels.
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1));
		return divider;
	}

	/**
	 * Inflates one success row holding the name, the seat label followed by the number, and a
	 * boarding button. The button carries the passenger as its tag, so onClick can build that
	 * passenger's SMS. An empty name or seat shows blank text.
	 */
	static View createSuccessItem(CheckinfoResultActivity activity,
			S2cPassengerInfo info) {
		if (activity.inflater == null) {
			activity.inflater = LayoutInflater.from(activity);
		}
		// Inflating with a null parent drops the layout root's params, which is why width and
		// height are set explicitly below.
		View view = activity.inflater.inflate(
				R.layout.checkinfo_result_item_success, null);
		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		if (!TextUtils.isEmpty(info.getPassengerName())) {
			tvName.setText(info.getPassengerName());
		} else {
			tvName.setText("");
		}
		TextView tvSeat = (TextView) view.findViewById(R.id.tv_seat);
		if (!TextUtils.isEmpty(info.getPaSeatNum())) {
			tvSeat.setText("座位  ".concat(info.getPaSeatNum()));
		} else {
			tvSeat.setText("");
		}
		Button boardingButton = (Button) view.findViewById(R.id.bt_boarding);
		boardingButton.setOnClickListener(activity);
		boardingButton.setTag(info);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return view;
	}

	/**
	 * Inflates one failure row with the passenger name and the server's result message; unlike
	 * success rows, it sets no layout params or click handler.
	 */
	static View createFailItem(CheckinfoResultActivity activity,
			S2cPassengerInfo info) {
		if (activity.inflater == null) {
			activity.inflater = LayoutInflater.from(activity);
		}
		View view = activity.inflater.inflate(
				R.layout.checkinfo_result_item_fail, null);
		((TextView) view.findViewById(R.id.name)).setText(info.getPassengerName());
		((TextView) view.findViewById(R.id.desc)).setText(info.getResultMsg());
		return view;
	}

	/**
	 * Builds the dialog and its listeners only when none exists; later calls only swap in the new
	 * image and show the dialog if it is hidden. The prompt text and the confirm listener's
	 * authcodeInfo therefore stay as set by the first call until a listener nulls the field.
	 */
	static void showAuthcodeDialog(CheckinfoResultActivity activity,
			S2cCkiAuthcodeForPa authcodeInfo) {
		if (activity == null || activity.isDestroyed()) {
			return;
		}
		if (activity.authcodeDialog == null) {
			activity.authcodeDialog = new Dialog(activity, R.style.Theme_dialog);
			activity.authcodeDialog.setContentView(R.layout.dialog_authcode_layout);
			activity.authcodeDialog.setCancelable(false);
			((TextView) activity.authcodeDialog.findViewById(R.id.tv_1))
					.setText(authcodeInfo.getAuthCodeMsg());
			EditText etAuthcode = (EditText) activity.authcodeDialog.findViewById(R.id.et);
			activity.authcodeImage = (ImageView) activity.authcodeDialog
					.findViewById(R.id.iv_authcode);
			activity.authcodeImage.setOnClickListener(new AuthcodeImageClickListener(activity));
			activity.authcodeDialog.findViewById(R.id.bt_cancel)
					.setOnClickListener(new AuthcodeCancelListener(activity));
			activity.authcodeDialog.findViewById(R.id.bt_ok)
					.setOnClickListener(new AuthcodeConfirmListener(activity, etAuthcode, authcodeInfo));
		}
		// Decodes the whole byte array into the image, replacing the previous code image even
		// while the dialog is open.
		activity.authcodeImage.setImageBitmap(BitmapFactory.decodeByteArray(
				authcodeInfo.getAuthCodeImg(), 0, authcodeInfo.getAuthCodeImg().length));
		if (!activity.authcodeDialog.isShowing()) {
			activity.authcodeDialog.show();
		}
	}

	// The result screen shows no progress view while the check-in is sent, so there is nothing to hide.
	static void hideProgress(CheckinfoResultActivity activity) {
	}

	// A wrong code asks for a new one, as a tap on the code image does.
	static void onAuthCodeError(CheckinfoResultActivity activity) {
		// Passing the image view mimics a real tap; the listener ignores the view and sends the
		// same new-code request.
		new AuthcodeImageClickListener(activity).onClick(activity.authcodeImage);
	}
}
