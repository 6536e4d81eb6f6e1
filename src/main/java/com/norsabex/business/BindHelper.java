/*
 * Sends a bind request for a user id as soon as an instance is constructed, and reports the reply
 * to the OnBindResult callback. The request key comes from Tools.getKey over screen width, an
 * empty slot, the OS release and the stored client_uuid. The reply arrives at flowHandler: what 1
 * with a session id calls successCase, what 2 calls failCase, and any other code calls
 * defaultCase.
 */
package com.norsabex.business;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import com.norsabex.SDKInterface.OnBindResult;
import com.norsabex.data.C2sBind;
import com.norsabex.data.S2cBind;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;
import com.norsabex.umesdk.net.NetRequest;

/**
 * 
 * user bind
 * 
 *
 */
public class BindHelper {
	private String userId;
	private Context mContext;
	OnBindResult onResult;

	public BindHelper(Context context, String userId, OnBindResult onResult) {
		this.userId = userId;
		this.mContext = context;
		this.onResult = onResult;
		// The request starts inside the constructor, so the callback and user id are assigned
		// first; flowHandler may call onResult once the reply arrives.
		callService();
	}

	private void callService() {
		C2sBind bind = new C2sBind();
		bind.setUserId(userId);
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		Bundle data = new Bundle();
		data.putSerializable("rparams", bind);
		NetRequest concreteNet = null;
		String afterKey = Tools
				.getKey(mContext,
						new String[] {
								String.valueOf(mDisplayMetrics.widthPixels),
								"",
								Build.VERSION.RELEASE,
								String.valueOf(PreferenceData.getMQCString(
										"client_uuid", "")) });
		concreteNet = new NetRequest("query", ConstNet.REQUEST_BIND_USERID,
				3, afterKey,
				"com.norsabex.data.S2cBind");
		// Request id 0 is the value flowHandler checks before reading the reply, so changing it
		// here means changing the check there too.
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
				if (requestid == 0) {
					Log.e("===========", "2562");
					bundle = mData.getBundle("response_data");
					// A reply with no response_data bundle triggers no callback at all.
					if (bundle == null)
						return;
					S2cBind backData = (S2cBind) bundle.getSerializable("data");
					if (backData != null) {
						// A reply without a session id also ends with no callback.
						if (backData.getSessionId() != null) {
							onResult.successCase(backData.getSessionId());
						}
					}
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
