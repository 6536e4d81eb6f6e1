/*
 * Runs the SDK install request that yields a client uuid and then the caller's pending business
 * request, reporting outcomes to the Resp's handler. The public doBusiness stores the Req and
 * Resp, installs first when no client_uuid is stored, and otherwise sends at once. A successful
 * install stores client_uuid and push_ip, sends any pending request and starts push. The done flag
 * is set before a send and cleared by the first sendRespMsg, so each send reports at most one
 * result and Mhandler drops replies once it is cleared. Success reaches the Resp handler as what 1
 * with the response bundle, and failure as what 2 with arg1 0 or 1.
 */
package com.norsabex.business;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.norsabex.android.msky.push.PushConfig;
import com.norsabex.android.msky.push.PushPreferences;
import com.norsabex.data.C2sSDKInstall;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.data.S2cInstall;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;
import com.norsabex.umesdk.net.NetRequest;

import java.util.UUID;

public class InstallHelper {

	private Context mContext;
	private NetRequest concreteNet;
	private Req mReq;
	private Handler mHandler;
	Resp mResp;

	boolean isShowProgress, done;

	private static final String JSONERRTITLE = "出错啦", JSONERRDES = "Json解析失败",
			NET_NOT_GOOD = "网络出错，请稍后再试";
	private NetRequest installConcreteNet = null;

	/**
	 * request_install reads mContext, so one of the two contexts must be non-null.
	 */
	public InstallHelper(Context context) {
		if (context != null) {
			mContext = context.getApplicationContext();
		} else {
			if (Global.context != null) {
				mContext = Global.context.getApplicationContext();
			}
		}
	}

	/**
	 * Sets done before sending so Mhandler accepts the reply. Nothing is sent when the network
	 * check fails, which the Resp handler hears as a failure, or no Req is pending, as on the
	 * install-only path.
	 */
	private void doBusiness() {
		done = true;
		if (!checkNet() || mReq == null) {
			if (mResp != null) {
				sendRespMsg(2, mResp.getRespId(), 0);
			}
			return;
		}
		// Built from each call's Req, so a later call sends its own request.
		concreteNet = new NetRequest(mReq.getRequestName(),
				mReq.getRequestId(), mReq.getUrlType(), mReq.getKey(),
				mResp.getS2cClassName());
		concreteNet.request(mReq.getData(), mHandler, mResp.getRespId());
	}

	/**
	 * Clicking reports a failure with arg1 1 to the pending Resp.
	 */
	private DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			if (mResp != null) {
				sendRespMsg(2, mResp.getRespId(), 1);
			}
		}
	};

	/**
	 * A random _uuid is stored only when none exists, so it stays the same across installs.
	 */
	public void request_install() {
		if (TextUtils.isEmpty(PreferenceData.getMQCString(
				"_uuid", null))) {
			PreferenceData.putMQCString("_uuid", UUID
					.randomUUID().toString());
		}
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		Context eContext = mContext.getApplicationContext();
		Resources r = eContext.getResources();
		mDisplayMetrics = r.getDisplayMetrics();
		Bundle data = new Bundle();
		C2sSDKInstall mC2sInstall = new C2sSDKInstall();
		mC2sInstall.setArea("");
		mC2sInstall.setDeviceToken("");
		mC2sInstall.setImei("");
		if (Build.MODEL != null)
			mC2sInstall.setMobileType(Build.MODEL);
		mC2sInstall.setOsType(Build.VERSION.RELEASE);
		mC2sInstall.setScreen(String.valueOf(mDisplayMetrics.widthPixels));
		data.putSerializable("rparams", mC2sInstall);
		// The install NetRequest is built once, so its key holds the client_uuid stored when it
		// was first created.
		if (installConcreteNet == null) {
			String afterKey = Tools
					.getKey(mContext,
							new String[] {
									String.valueOf(mDisplayMetrics.widthPixels),
									"",
									Build.VERSION.RELEASE,
									String.valueOf(PreferenceData.getMQCString(
											"client_uuid", "")) });
			installConcreteNet = new NetRequest("query", ConstNet.REQUEST_SDK_INSTALL,
					3, afterKey,
					"com.norsabex.umesdk.data.S2cInstall");
		}
		// The reply goes to installHandler, not Mhandler, so commonErr does not screen install
		// replies.
		installConcreteNet.request(data, installHandler, ConstNet.REQ_INSTALL);
		done = true;
	}

	// ==============================start安装时需要==============================================

	private Handler installHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle mData;
			// A missing data or response_data bundle counts as a failed install before what is
			// checked.
			if ((mData = msg.getData()) == null) {
				install_fail(mData);
				return;
			}
			Bundle bundle = null;
			if ((bundle = mData.getBundle("response_data")) == null) {
				install_fail(mData);
				return;
			}
			switch (msg.what) {
			case ConstNet.NET_RETURN_SUCCESS:

				S2cInstall backData = (S2cInstall) bundle
						.getSerializable("data");
				// Success needs a non-empty pcuuid; an empty one is handled as a failure.
				if ((backData != null) && (backData.getPcuuid().length() > 0)) {
					Log.d("installHandler", "__install_sucess");
					install_success(backData);
				} else {
					install_fail(mData);
				}
				break;
			default:
				install_fail(mData);
				break;
			}

		}
	};

	final void install_success(S2cInstall backData) {
		if ((backData == null) || (backData.getPcuuid().length() <= 0)) {
			if (mResp != null) {
				sendRespMsg(2, mResp.getRespId(), 0);
			}
		} else {
			// Once client_uuid is stored, later doBusiness calls skip the install and send
			// directly.
			PreferenceData.putMQCString("client_uuid",
					backData.getPcuuid());
			// The stored push_ip changes only when the reply carries a non-empty address;
			// otherwise the earlier value is passed to PushPreferences.start.
			if (backData.getEjabberdIp() != null
					&& !backData.getEjabberdIp().equals("")) {
				PushConfig.ejabberdIp = backData.getEjabberdIp();
				PreferenceData.putMQCString("push_ip", backData.getEjabberdIp());
			}
			// On the InitManager path no Req is pending, so this sends nothing and only push is
			// started.
			doBusiness();
		}
		PushPreferences.setUuid(mContext, backData.getPcuuid());
		PushPreferences.start(mContext,
				PreferenceData.getMQCString("push_ip", ""), "");
	}

	final void install_fail(Bundle mData) {
		String errMsg = null;
		if (mData != null) {
			errMsg = mData.getString("pmessage");
		}
		// A server message goes through showMessageDialog, which reports arg1 1 when it is
		// non-empty; with no message the failure carries arg1 0.
		if (errMsg != null) {
			showMessageDialog(null, errMsg);
		} else {
			if (mResp != null) {
				sendRespMsg(2, mResp.getRespId(), 0);
			}
		}
	}

	// =============================end==安装请求===========================================

	/**
	 * 处理逻辑
	 * 
	 * @param reg
	 *            请求参数
	 * @param resp
	 *            返回参数
	 * @param activity
	 *            返回调用类
	 */
	public void doBusiness(Req reg, Resp resp, Activity activity) {

		// Each call replaces the pending Req and Resp, so a later call before the reply sends
		// results to the new Resp.
		mReq = reg;
		mResp = resp;
		isShowProgress = true;
		mHandler = new Mhandler();
		// With no client_uuid stored, install runs first and install_success sends this request
		// afterwards.
		if (TextUtils.isEmpty(PreferenceData.getMQCString(
				"client_uuid", ""))) {
			request_install();
		} else {
			doBusiness();
		}

	}

	public void doBusiness(Req reg, Resp resp, Activity activity,
			Handler handler) {
		mReq = reg;
		mResp = resp;
		isShowProgress = true;
		mHandler = new Mhandler();
		if (TextUtils.isEmpty(PreferenceData.getMQCString(
				"client_uuid", ""))) {
			request_install();
		} else {
			doBusiness();
		}

	}

	class Mhandler extends Handler {
		public void handleMessage(Message msg) {
			// Once a result has been reported done is false, so any later reply is dropped.
			if (!done) {
				return;
			}
			// commonErr handles JSON failures and listed server errors itself; only other replies
			// reach doNetMessage.
			if (!commonErr(msg.what, msg.getData())) {
				doNetMessage(msg.what, msg.getData());
			} else {
				if (isShowProgress) {
				}
			}
		}
	}

	/**
	 * The message is taken from pmessage first, then from the Resp's error string. A non-empty one
	 * is reported with arg1 1, and none gives arg1 0.
	 */
	private void errorHandle(int requestId, Bundle errBundle) {
		String errMsg = null;
		if (errBundle != null) {
			errMsg = errBundle.getString("pmessage");
		}
		if (errMsg == null && mResp != null) {
			errMsg = mResp.getErrorStr();
		}
		if (errMsg != null && errMsg.length() > 0) {
			showMessageDialog(null, errMsg);

		} else {
			if (mResp != null) {
				sendRespMsg(2, mResp.getRespId(), 0);
			}
		}
	}

	private void showMessageDialog(String title, final String errorMsg) {
		// The title is ignored. A non-empty message is reported as failure with arg1 1, and an
		// empty one as failure with arg1 0.
		if ((done) && (Global.context != null)
				&& (!TextUtils.isEmpty(errorMsg)) && (mResp != null))
			sendRespMsg(2, mResp.getRespId(), 1);
		else if (mResp != null)
			sendRespMsg(2, mResp.getRespId(), 0);
	}

	final boolean commonErr(int what, Bundle bundle) {
		// A JSON failure is reported with the fixed non-empty description, giving arg1 1 when done
		// is set and Global.context is present.
		int json_return = bundle.getInt("json_return");
		if (json_return == ConstNet.JSON_FAILED) {
			showMessageDialog(JSONERRTITLE, JSONERRDES);
			return true;
		}
		// For example, pret 0 with perror 5 reports pmessage: arg1 1 if it is non-empty, and arg1
		// 0 if it is null or empty.
		if ((bundle.getInt("pret") == 0)
				&& ((bundle.getInt("perror") == 3)
						|| (bundle.getInt("perror") == 4)
						|| (bundle.getInt("perror") == 5)
						|| (bundle.getInt("perror") == 6) || (bundle
						.getInt("perror") == 7))) {
			showMessageDialog(null, bundle.getString("pmessage"));
			return true;
		}
		return false;
	}

	final void doNetMessage(int what, Bundle bundle) {
		Bundle bundledata = null;
		int requestid = bundle.getInt("requestid");
		switch (what) {
		case ConstNet.NET_RETURN_SUCCESS:
			try {
				// Success needs pret equal to RETURN_CODE_SUCCES_VALUE, a response_data bundle,
				// perrcode 0 and a request id equal to the Resp id. Any failed check falls through
				// to errorHandle with bundledata, which may be null.
				if (bundle.getInt("pret") == ConstNet.RETURN_CODE_SUCCES_VALUE
						&& (bundledata = bundle.getBundle("response_data")) != null) {
					if (bundledata.getInt("perrcode") == 0) {
						if (requestid == mResp.getRespId()) {
							sendRespMsg(1, requestid,
									bundledata);
							return;
						}
					}
				}
				errorHandle(requestid, bundledata);
			} catch (Exception e) {
				// Exceptions are only printed, so the caller gets no message for that reply.
				e.printStackTrace();
			}
			break;
		// No connection, timeout and error fail with arg1 0, while HTTP and parameter errors go
		// through errorHandle. Any other what is ignored.
		case ConstNet.NET_RETURN_NO_CONNECT:
		case ConstNet.NET_RETURN_TIMEOUT:
		case ConstNet.NET_RETURN_ERROR:
			if (mResp != null) {
				sendRespMsg(2, mResp.getRespId(), 0);
			}
			break;
		// HTTP and parameter errors pass the whole reply bundle, so its pmessage can reach the
		// caller.
		case ConstNet.NET_RETURN_HTTP:
		case ConstNet.NET_RETURN_PARAMETER:
			errorHandle(requestid, bundle);
			break;
		}
		System.gc();
	}

	/**
	 * Sends only while done is set, then clears it even when the Resp has no handler, so one send
	 * reports at most once.
	 */
	private void sendRespMsg(int what, int requestid, int arg1) {
		if (done) {
			Handler handler;
			if ((handler = mResp.getHandler()) != null) {
				Message msg = handler.obtainMessage(what);
				Bundle bundle = new Bundle();
				bundle.putInt("requestid", requestid);
				msg.setData(bundle);
				msg.arg1 = arg1;
				msg.sendToTarget();
			}
			done = false;
		}
	}
	private void sendRespMsg(int what, int requestid, Bundle bundledata) {
		if (done) {
			Handler handler;
			if ((handler = mResp.getHandler()) != null) {
				Message msg = handler.obtainMessage(what);
				// The response bundle itself is forwarded with requestid added, so the receiver
				// reads data and id from one bundle.
				bundledata.putInt("requestid", requestid);
				msg.setData(bundledata);
				msg.sendToTarget();

			}
			done = false;
			System.gc();
		}
	}

	private boolean checkNet() {
		// Only NET_RETURN_NO_CONNECT counts as offline; any other status lets the request proceed.
		if (Tools.checkNetStatus() == ConstNet.NET_RETURN_NO_CONNECT) {
			return false;
		} else {
			return true;
		}
	}

}
