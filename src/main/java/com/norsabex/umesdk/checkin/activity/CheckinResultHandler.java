/*
 * Routes network replies for the check-in result screen into CheckinfoResultActivity. A message's
 * what field picks failure (2), success (1) or no action (3), and its bundle carries an int
 * "requestid" and a serializable "data" reply. A success for request 0 either opens the auth-code
 * dialog or calls queryResult(). A REQ_PACHECKIN success checks the auth code and service code,
 * then fills the title, the attention text and the success and fail lists. It also builds the
 * activity's static CkiResultInfo and reports each passenger through NorsabexSdk.callback when one
 * is set.
 */
package com.norsabex.umesdk.checkin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norsabex.umesdk.checkin.data.s2c.S2cCkiAuthcodeForPa;
import com.norsabex.umesdk.checkin.data.s2c.S2cPaCheckIns;
import com.norsabex.umesdk.checkin.data.s2c.S2cPassengerInfo;
import com.norsabex.umesdk.data.CkiResultInfo;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.NorsabexSdk;

/**
 * Description:  网络接口的返回结果处理类<br>
 */
final class CheckinResultHandler extends Handler
{
	/**
	 * The handler writes straight into this activity's views and fields, so every branch assumes
	 * the activity's layouts are already set up.
	 */
	final CheckinfoResultActivity activity;

	CheckinResultHandler(CheckinfoResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Bundle bundle = msg.getData();
		// Bundle.getInt returns 0 when the key is missing, so a success message without
		// "requestid" takes the auth-code branch.
		int requestid = bundle.getInt("requestid");
		switch (msg.what)
		{
			case 2:  // 网络请求失败
				// Progress is hidden before the callback check, so on network failure the spinner
				// clears whether or not a callback is registered.
				CheckinfoResultActivity.hideProgress(activity);
				if (NorsabexSdk.callback != null)
				{
					// Network failure is reported with -1 for both status values and the localized
					// network-error text as the message.
					NorsabexSdk.callback.onNetResult(NorsabexSdk.CKI_RESULT_REQUEST, -1, -1, activity.getResources().getString(R.string.net_work_error));
				}
				CheckinfoResultActivity.showAlertDialog(activity, activity.getResources().getString(R.string.net_work_error));
				break;
			case 1:  // 网络请求成功
				// For reply 0, a value of 1 opens the auth code dialog. Any other value, or a reply
				// without data, goes straight to queryResult().
				if (requestid == 0)  // 是否显示验证码
				{
					S2cCkiAuthcodeForPa s2cCkiAuthcode = (S2cCkiAuthcodeForPa) bundle.getSerializable("data");
					if (s2cCkiAuthcode != null && s2cCkiAuthcode.getIsNeedAuthCode() == 1)  // 1 表示需要验证码
					{
						CheckinfoResultActivity.showAuthcodeDialog(activity, s2cCkiAuthcode);
					}
					else
					{
						activity.queryResult();
					}
				}
				else if (requestid == ConstNet.REQ_PACHECKIN)  // 值机结果
				{
					S2cPaCheckIns s2cPaCheckIns = (S2cPaCheckIns) bundle.getSerializable("data");
					if (s2cPaCheckIns != null)
					{
						// Any value other than 1 counts as a wrong auth code; the early return
						// leaves the result lists untouched.
						if (s2cPaCheckIns.getIsAuthCodeCorrect() != 1)
						{
							Toast.makeText(activity.getApplicationContext(), "验证码输入有误", Toast.LENGTH_SHORT).show();
							CheckinfoResultActivity.onAuthCodeError(activity);
							return;
						}
						// A nonzero service code ends handling with the service's description
						// shown in an alert; the callback receives -1 and that code.
						if (s2cPaCheckIns.getCode() != 0)
						{
							if (NorsabexSdk.callback != null)
							{
								CheckinfoResultActivity.hideProgress(activity);
								NorsabexSdk.callback.onNetResult(NorsabexSdk.CKI_RESULT_REQUEST, -1, s2cPaCheckIns.getCode(), s2cPaCheckIns.getDesc());
							}
							CheckinfoResultActivity.showAlertDialog(activity, s2cPaCheckIns.getDesc());
							return;
						}

						activity.travelInfo = s2cPaCheckIns.getCheckinTravelInfo();
						if (activity.travelInfo != null)
						{
							// Flight number, date and departure time are joined, each skipped when
							// empty, with two spaces after the first two; number "AB12" and time
							// "09:30" with an empty date give "AB12  09:30".
							StringBuilder sb = new StringBuilder();
							String temp = activity.travelInfo.getFlightNo();
							if (!TextUtils.isEmpty(temp))
							{
								sb.append(temp).append("  ");
							}
							temp = activity.travelInfo.getFlightDate();
							if (!TextUtils.isEmpty(temp))
							{
								sb.append(temp).append("  ");
							}
							temp = activity.travelInfo.getPtdTime();
							if (!TextUtils.isEmpty(temp))
							{
								sb.append(temp);
							}
							activity.titleView.setText(sb.toString());
						}

						// A null attention leaves infoView's current text as it is.
						if (s2cPaCheckIns.getAttention() != null)
						{
							activity.infoView.setText(s2cPaCheckIns.getAttention());
						}
						// index and failedIndex count the rows already added to each list, so a
						// divider goes before every row but the first: three successes give row,
						// divider, row, divider, row.
						int index = 0;

						int failedIndex = 0;
						final S2cPassengerInfo[] infos = s2cPaCheckIns.getPassengerInfoForSDKs();
						// A new static CkiResultInfo is made for each reply; the flight fields are
						// set once, while the passenger fields are overwritten for each successful
						// passenger.
						CheckinfoResultActivity.ckiResultInfo = new CkiResultInfo();
						if (s2cPaCheckIns.getCheckinTravelInfo() != null)
						{
							CheckinfoResultActivity.ckiResultInfo.setAirlineCorp(s2cPaCheckIns.getCheckinTravelInfo().getAirline());

							CheckinfoResultActivity.ckiResultInfo.setFlightDate(s2cPaCheckIns.getCheckinTravelInfo().getFlightDate());
							CheckinfoResultActivity.ckiResultInfo.setFlightNo(s2cPaCheckIns.getCheckinTravelInfo().getFlightNo());
							CheckinfoResultActivity.ckiResultInfo.setCoupon(s2cPaCheckIns.getCheckinTravelInfo().getCoupon());
							CheckinfoResultActivity.ckiResultInfo.setTktNo(s2cPaCheckIns.getCheckinTravelInfo().getTktNo());

							CheckinfoResultActivity.ckiResultInfo.setFlightNo(s2cPaCheckIns.getCheckinTravelInfo().getFlightNo());
							CheckinfoResultActivity.ckiResultInfo.setFlightDate(s2cPaCheckIns.getCheckinTravelInfo().getFlightDate());
							CheckinfoResultActivity.ckiResultInfo.setDeptAirportCode(s2cPaCheckIns.getCheckinTravelInfo().getDeptAirportCode());
							CheckinfoResultActivity.ckiResultInfo.setDestAirportCode(s2cPaCheckIns.getCheckinTravelInfo().getDestAirportCode());

							CheckinfoResultActivity.ckiResultInfo.setTktStatus(s2cPaCheckIns.getCheckinTravelInfo().getTktStatus());
						}

						// The passenger array and each result code are dereferenced without null
						// checks, so the reply must carry both.
						for (int i = 0; i < infos.length; i++)
						{
							// Only the exact string "0" is a success; every other code, "00"
							// included, goes to the fail list.
							if (infos[i].getResultCode().equals("0"))
							{
								S2cPassengerInfo passengerInfo = infos[i];
								activity.successItemsLayout.setVisibility(View.VISIBLE);
								if (index != 0)
								{
									activity.successLayout.addView(CheckinfoResultActivity.createDivider(activity));
								}
								View view = CheckinfoResultActivity.createSuccessItem(activity, passengerInfo);
								activity.successLayout.addView(view);

								// setPhoneNo runs twice, and the stored "cki_phoneNum" preference
								// wins (empty string when unset), replacing the passenger's mobile
								// number.
								CheckinfoResultActivity.ckiResultInfo.setPhoneNo(passengerInfo.getMobile());
								String phoneString = PreferenceData.getMQCString("cki_phoneNum", "");
								CheckinfoResultActivity.ckiResultInfo.setPhoneNo(phoneString);
								CheckinfoResultActivity.ckiResultInfo.setSeatNum(passengerInfo.getPaSeatNum());
								CheckinfoResultActivity.ckiResultInfo.setCkiStatus(0);
								CheckinfoResultActivity.ckiResultInfo.setTktNo(passengerInfo.getTktNum());
								if (NorsabexSdk.callback != null)
								{
									// Each successful passenger gets its own onCkiResult and
									// onNetResult(0, 0) pair, so three successes fire three pairs,
									// each carrying that passenger's seat and ticket.
									NorsabexSdk.callback.onCkiResult(CheckinfoResultActivity.ckiResultInfo);
									NorsabexSdk.callback.onNetResult(NorsabexSdk.CKI_RESULT_REQUEST, 0, 0, passengerInfo.getResultMsg());
								}
								++index;
							}
							else
							{
								activity.failItemsLayout.setVisibility(View.VISIBLE);
								if (failedIndex != 0)
								{
									activity.failLayout.addView(CheckinfoResultActivity.createDivider(activity));
								}
								S2cPassengerInfo passengerInfo = infos[i];
								View view = CheckinfoResultActivity.createFailItem(activity, passengerInfo);
								activity.failLayout.addView(view);
								// resultMsg and errorCode on the activity keep only the last
								// failed passenger's values, while an alert is shown for every
								// failure whose message is non-empty.
								activity.resultMsg = passengerInfo.getResultMsg();
								if (!TextUtils.isEmpty(activity.resultMsg))
								{
									CheckinfoResultActivity.showAlertDialog(activity, activity.resultMsg);
								}
								if (NorsabexSdk.callback != null)
								{
									try
									{
										// A non-numeric code such as "E1" throws here; the stack
										// trace is printed, that passenger's callback is skipped
										// and errorCode keeps its previous value.
										activity.errorCode = Integer.parseInt(infos[i].getResultCode());
										NorsabexSdk.callback.onNetResult(NorsabexSdk.CKI_RESULT_REQUEST, 0, activity.errorCode, activity.resultMsg);
									}
									catch (NumberFormatException e)
									{
										e.printStackTrace();
									}
								}
								++failedIndex;
							}
						}
					}
				}
				break;
			// Message 3, like any other unknown what value, does nothing.
			case 3:
				return;
		}
	}
}
