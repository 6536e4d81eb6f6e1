/*
 * Runs one network request for a caller's Req and reports the outcome to the Resp's handler: what
 * 1 carries the response bundle, and what 2 signals failure, with arg1 1 on paths that found an
 * error message and 0 otherwise. When no client_uuid is stored, it first runs an install request;
 * InstallHandler then stores the returned id and the real request follows. Replies come back
 * through NetMessageHandler into commonErr and doNetMessage. The done flag marks a pending
 * request: it is raised when a request starts, and sendRespMsg sends only while it is set and then
 * clears it, so each request gets at most one reply.
 */
package com.norsabex.umesdk.business;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norsabex.umesdk.flightstatus.data.c2s.C2sInstall;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cInstall;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;
import com.norsabex.umesdk.net.NetRequest;

import java.util.UUID;

/**
 * 网络请求接口类设定Req对象和Res对象
 */
public class Business {

    boolean isShowProgress;
    /**
     * NetMessageHandler also reads it and drops network messages while it is false.
     */
    boolean done;

    private Context mContext;
    private Req mReq;
    /**
     * Package-visible so ErrorDialogListener can reply to the same Resp.
     */
    Resp mResp;
    private NetRequest concreteNet;
    private Handler mHandler;

    private static final String JSONERRTITLE = "出错啦";
    private static final String JSONERRDES = "Json解析失败";

    private static final String NET_NOT_GOOD = "网络出错，请稍后再试";

    /**
     * Keeps the application context rather than the activity, falling back to Global.context; with
     * both null, mContext stays null.
     */
    public Business(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        } else if (Global.context != null) {
            mContext = Global.context.getApplicationContext();
        }
    }


    // 发起网络请求
    private void doBusiness() {
        // done is raised before the early returns. If the network check fails, mResp's handler
        // hears a failure; if mReq is null, no reply ever reaches it.
        done = true;
        boolean isNetOk = checkNet();
        if (!isNetOk) {
            if (mResp != null) {
                sendRespMsg(2, mResp.getRespId(), 0);
            }
            return;
        }
        if (mReq == null) {
            return;
        }

        // Built from each call's Req, so a later call on this Business sends its own request.
        concreteNet = new NetRequest(mReq.getRequestName(), mReq.getRequestId(), mReq.getUrlType(), mReq.getKey(),
                mResp.getS2cClassName());
        // mResp's id is passed along here; doNetMessage later accepts a success only when the
        // returned requestid equals it.
        concreteNet.request(mReq.getData(), mHandler, mResp.getRespId());
    }

    /**
     * Receives the install reply and routes it to install_success or install_fail.
     */
    private Handler installHandler = new InstallHandler(this);

    public void request_install() {
        // Offline: done is raised so that the failure reply below is actually sent, since
        // sendRespMsg does nothing while done is false.
        boolean isNetOk = checkNet();
        if (!isNetOk) {
            done = true;
            if (mResp != null) {
                sendRespMsg(2, mResp.getRespId(), 0);
            }
            return;
        }

        // _uuid is a device id generated once and kept in preferences, so later installs reuse the
        // same value.
        String uuid = PreferenceData.getMQCString("_uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceData.putMQCString("_uuid", uuid);
        }
        DisplayMetrics dm = new DisplayMetrics();
        dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        Bundle data = new Bundle();
        C2sInstall c2sInstall = new C2sInstall();
        if (Build.MODEL != null) {
            c2sInstall.setRmobtype(Build.MODEL);
        }
        // Screen width in pixels, sent as text; a width of 1080 becomes "1080".
        c2sInstall.setRscreen(dm.widthPixels + "");
        c2sInstall.setRimei("");
        c2sInstall.setOstype(Build.VERSION.RELEASE);
        // Empty when reached through doBusiness, which installs only if no client_uuid is stored;
        // the same value feeds the session key below.
        c2sInstall.setRcid(PreferenceData.getMQCString("client_uuid", ""));
        c2sInstall.setRcuuid(PreferenceData.getMQCString("_uuid", null));
        data.putSerializable("rparams", c2sInstall);

        // The install NetRequest and its session key are built once per Business and reused on
        // later install attempts.
        if (installConcreteNet == null) {

            String session = Tools.getKey(mContext, new String[]{dm.widthPixels + "", "", Build.VERSION.RELEASE,
                    String.valueOf(PreferenceData.getMQCString("client_uuid", ""))});
            installConcreteNet = new NetRequest("query", ConstNet.REQUEST_INSTALL, 3, session, S2cInstall.class.getName());
        }
        installConcreteNet.request(data, installHandler, ConstNet.REQ_INSTALL);
        // Raised after the install request is issued, so a failure reply from install_fail can
        // still be sent.
        done = true;
    }

    private NetRequest installConcreteNet = null;

    final void install_success(S2cInstall sucessInstall) {
        // A valid pcuuid is stored as client_uuid, which makes later doBusiness calls skip the
        // install step; the held Req is then sent through doBusiness().
        if (sucessInstall != null && sucessInstall.getPcuuid().length() > 0) {
            PreferenceData.putMQCString("client_uuid", sucessInstall.getPcuuid());// 重要，后续接口需要
            doBusiness();
        } else {
            if (mResp != null) {
                sendRespMsg(2, mResp.getRespId(), 0);
            }
        }
    }

    final void install_fail(Bundle bundle) {
        String message = null;
        if (bundle != null) {
            message = bundle.getString("pmessage");
        }
        // A server pmessage goes to showMessageDialog, giving an arg1 1 reply when Global.context
        // is set; without one, the caller gets arg1 0.
        if (message != null) {
            showMessageDialog(null, message);
        } else {
            if (mResp != null) {
                sendRespMsg(2, mResp.getRespId(), 0);
            }
        }
    }

    /**
     * Replaces any earlier Req, Resp and handler on this Business and makes a new
     * NetMessageHandler. When no client_uuid is stored, install runs first and the request follows
     * from install_success.
     */
    public void doBusiness(Req mReq, Resp mResp, Activity activity) {
        this.mReq = mReq;
        this.mResp = mResp;
        isShowProgress = true;
        mHandler = new NetMessageHandler(this);
        if (TextUtils.isEmpty(PreferenceData.getMQCString("client_uuid", ""))) {
            request_install();
        } else {
            doBusiness();
        }
    }

    /**
     * 与三参数版本相同，handler 未被使用
     *
     * @param mReq
     * @param mResp
     * @param activity
     * @param handler
     */
    public void doBusiness(Req mReq, Resp mResp, Activity activity, Handler handler) {
        this.mReq = mReq;
        this.mResp = mResp;
        isShowProgress = true;
        mHandler = new NetMessageHandler(this);
        if (TextUtils.isEmpty(PreferenceData.getMQCString("client_uuid", ""))) {
            request_install();
        } else {
            doBusiness();
        }
    }

    /**
     * The message comes from pmessage in the bundle, or else from the Resp's errorStr. A success
     * reply with perrcode 5 and no pmessage uses errorStr; if that is also null or empty, the
     * reply is what 2 with arg1 0.
     */
    private void errorHandle(int rid, Bundle bundle) {
        String message = null;
        if (bundle != null) {
            message = bundle.getString("pmessage");
        }

        if (message == null && mResp != null) {
            message = mResp.getErrorStr();
        }

        if (message != null && message.length() > 0) {
            showMessageDialog(null, message);
        } else {
            if (mResp != null) {
                sendRespMsg(2, mResp.getRespId(), 0);
            }
        }
    }

    private void showMessageDialog(final String title, final String message) {
        // Sends what 2 with arg1 1 only while a request is pending, Global.context is set and the
        // message is non-empty. Otherwise a pending request gets what 2 with arg1 0.
        if (!done) {
            return;
        }
        if (Global.context == null || TextUtils.isEmpty(message)) {
            if (mResp != null) {
                sendRespMsg(2, mResp.getRespId(), 0);
            }
            return;
        }

        if (mResp != null) {
            sendRespMsg(2, mResp.getRespId(), 1);
        }

    }

    // if common error return true.
    final boolean commonErr(int what, Bundle data) {
        // A JSON parse failure becomes a message reply with the fixed text; that text is
        // non-empty, so arg1 is 1 when Global.context is set.
        if (data.getInt("json_return") == ConstNet.JSON_FAILED) {
            showMessageDialog(JSONERRTITLE, JSONERRDES);
            return true;
        }

        // pret 0 with perror from 3 to 7 is settled here with the server's pmessage; perror 8, for
        // example, returns false and goes on to doNetMessage.
        if (data.getInt("pret") == 0
                && (data.getInt("perror") == 3 || data.getInt("perror") == 4 || data.getInt("perror") == 5
                || data.getInt("perror") == 6 || data.getInt("perror") == 7)) {
            showMessageDialog(null, data.getString("pmessage"));
            return true;
        }

        return false;
    }

    final void doNetMessage(int what, Bundle b) {
        int ret = 0;
        int requestId = b.getInt("requestid");
        int perrcode = 0;
        Bundle ab = null;
        switch (what) {
            case ConstNet.NET_RETURN_SUCCESS:
                try {
                    ret = b.getInt("pret");
                    // The do-while(false) lets each failed check break out to errorHandle with
                    // whatever ab holds: null when pret is not the success value or when
                    // response_data is missing.
                    do {
                        if (ret == ConstNet.RETURN_CODE_SUCCES_VALUE) {
                            ab = b.getBundle("response_data");
                            if (ab == null) {
                                break;
                            }
                            perrcode = ab.getInt("perrcode");
                            // A success for another request id, such as 7 while mResp expects 3,
                            // is treated as an error.
                            if (perrcode != 0 || requestId != mResp.getRespId()) {
                                break;
                            }
                            // The response_data bundle itself goes to the caller as what 1, with
                            // requestid added.
                            sendRespMsg(1, requestId, ab);
                            return;
                        }
                    } while (false);
                    errorHandle(requestId, ab);
                } catch (Exception e) {
                    // An exception here is only logged: no reply is sent and done stays set.
                    e.printStackTrace();
                }
                break;
            // These codes reply with failure and arg1 0, without looking at the bundle. HTTP and
            // parameter errors pass the top-level bundle to errorHandle.
            case ConstNet.NET_RETURN_NO_CONNECT:
            case ConstNet.NET_RETURN_TIMEOUT:
            case ConstNet.NET_RETURN_ERROR:
                if (mResp != null) {
                    sendRespMsg(2, mResp.getRespId(), 0);
                }
                break;
            case ConstNet.NET_RETURN_HTTP:
            case ConstNet.NET_RETURN_PARAMETER:
                errorHandle(requestId, b);
                break;
            // Unknown codes send nothing and leave done set, so a later message can still produce
            // the reply.
            default:
                break;
        }
        System.gc();
    }

    /**
     * Failure reply: the bundle holds only requestid, and arg1 carries the flag. done is cleared
     * even when the Resp has no handler, so the request ends either way.
     */
    void sendRespMsg(int what, int requestId, int arg) {
        if (!done) {
            return;
        }
        Handler mainH = mResp.getHandler();
        if (mainH != null) {
            Message m = mainH.obtainMessage(what);
            Bundle data = new Bundle();
            data.putInt("requestid", requestId);
            m.setData(data);
            m.arg1 = arg;
            m.sendToTarget();
        }
        done = false;
    }

    /**
     * Success reply: requestid is written into the response bundle the caller receives, and arg1
     * is not set.
     */
    private void sendRespMsg(int what, int requestId, Bundle bundle) {
        if (!done) {
            return;
        }
        Handler mainH = mResp.getHandler();
        if (mainH != null) {
            Message m = mainH.obtainMessage(what);
            bundle.putInt("requestid", requestId);
            m.setData(bundle);
            m.sendToTarget();
        }
        done = false;
        System.gc();
    }

    /**
     * Sends the arg1 1 failure reply when its dialog button is clicked.
     */
    private OnClickListener dialogListener = new ErrorDialogListener(this);

    private boolean checkNet() {
        // Only a status of 2 stops the request, and the caller then gets a failure. Any other value
        // lets it proceed.
        if (Tools.checkNetStatus() == ConstNet.NET_RETURN_NO_CONNECT) {
            return false;
        }
        return true;

    }
}
