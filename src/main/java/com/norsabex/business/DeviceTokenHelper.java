/*
 * Uploads a device token when an instance is constructed, and passes the server's result to the
 * OnUploadDeviceTokenResult callback. The request is keyed through Tools.getKey from screen width,
 * an empty slot, the OS release and the stored client_uuid, and flowHandler receives the reply.
 * What 1 forwards the result of a reply with request id 0, what 2 reports failure, and other codes
 * call defaultCase.
 */
package com.norsabex.business;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.norsabex.SDKInterface.OnUploadDeviceTokenResult;
import com.norsabex.data.C2sUploadDeviceToken;
import com.norsabex.data.S2cUploadDeviceToken;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;
import com.norsabex.umesdk.net.NetRequest;

public class DeviceTokenHelper {
	private String deviceToken;
	private Context mContext;
	OnUploadDeviceTokenResult onResult;

	public DeviceTokenHelper(Context mContext, String deviceToken,
			OnUploadDeviceTokenResult onResult) {
		this.deviceToken = deviceToken;
		this.mContext = mContext;
		this.onResult = onResult;
		// Fields are set before callService because the request, and so a later callback, starts
		// right here.
		callService();
	}

	private void callService() {
		C2sUploadDeviceToken upload = new C2sUploadDeviceToken();
		upload.setDeviceToken(deviceToken);
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		Bundle data = new Bundle();
		data.putSerializable("rparams", upload);
		NetRequest concreteNet = null;

		String afterKey = Tools
				.getKey(mContext,
						new String[] {
								String.valueOf(mDisplayMetrics.widthPixels),
								"",
								Build.VERSION.RELEASE,
								String.valueOf(PreferenceData.getMQCString(
										"client_uuid", "")) });
		concreteNet = new NetRequest("query", ConstNet.REQUEST_UPLOAD_DEVICETOKEN,
				3, afterKey,
				"com.norsabex.data.S2cUploadDeviceToken");
		// The 0 passed here is the request id matched at the success branch of flowHandler.
		concreteNet.request(data, flowHandler, 0);
	}

	private Handler flowHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle mData = msg.getData();
			int requestid = mData.getInt("requestid");
			Bundle bundle = null;

			switch (msg.what) {
			case 1:
				// 回复消息
				bundle = mData.getBundle("response_data");
				// A missing response_data bundle returns with no callback.
				if (bundle == null)
					return;
				S2cUploadDeviceToken backData = (S2cUploadDeviceToken) bundle
						.getSerializable("data");
				if (requestid == 0 && backData != null) {
					// The result is forwarded whatever its value, so the caller decides what
					// counts as accepted.
					onResult.successCase(backData.getResult());
				}
				break;
			case 2:
				onResult.failCase();
				return;

			default:
				onResult.defaultCase();
				break;
			}

		}
	};

}
