/*
 * Static entry point of the SDK: it holds the process-wide settings (debug flag, callback, target
 * page after success) and the user-binding flow. checkIsUserBound answers from a session stored
 * per user in PreferenceData, or else stores mid and mkey in Global and sends a check-bind request
 * whose result goes to the given Handler. doUserBind sends a bind request the same way.
 * getBindResult reads the S2cUserBind reply from a Bundle and stores its session id, so later
 * checks are answered without a request.
 */
package com.norsabex.umesdk.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.norsabex.umesdk.business.Business;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.data.c2s.C2sBindUser;
import com.norsabex.umesdk.checkin.data.c2s.C2sCheckBind;
import com.norsabex.umesdk.checkin.data.s2c.S2cUserBind;
import com.norsabex.umesdk.data.NorsabexCallback;
import com.norsabex.umesdk.helper.ConstNet;

public class NorsabexSdk {
    /**
     * These static fields are shared by the whole process; each setter replaces the value for
     * every caller.
     */
    public static NorsabexCallback callback;
    public static boolean debug = false;
    public static Context context = null;
    public static int JUMP_TO_TRAVEL_RECORD = 1;  //成功后跳到行程记录页面
    public static int JUMP_TO_SEAT_MAP = 2;   //成功后跳到选座页面
    /**
     * Starts as JUMP_TO_TRAVEL_RECORD; setJumpType stores any int without checking it against the
     * two constants.
     */
    public static int jumpType = JUMP_TO_TRAVEL_RECORD;

    /**
     * 选座请求码
     */
    public static long SEAT_MAP_REQUEST = 1001;
    /**
     * 值机请求码
     */
    public static long CKI_RESULT_REQUEST = 1002;
    /**
     * 取消值机请求码
     */
    public static long CANCEL_CKI = 1003;
    /**
     * 乘机人手机号码
     */
    public static String MOBILE = "mobile";
    /**
     * 证件类型
     */
    public static String CERT_TYPE = "cert_type";
    /**
     * 证件号码
     */
    public static String CERT_NO = "cert_no";
    /**
     * 航班号
     */
    public static String FLIGHT_NO = "flight_no";

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        NorsabexSdk.debug = debug;
    }

    public static int getJumpType() {
        return jumpType;
    }

    public static void setJumpType(int jumpType) {
        NorsabexSdk.jumpType = jumpType;
    }

    public static NorsabexCallback getCallback() {
        return callback;
    }

    public static void setCallback(NorsabexCallback callback) {
        NorsabexSdk.callback = callback;
    }

    public static void checkIsUserBound(Activity activity, String userIdentifier, String mid, String mkey, Handler handler) {
        String bindUserStatus = PreferenceData.getMQCString(userIdentifier, "");

        // A non-empty stored value means getBindResult saved a session id earlier, so the handler
        // gets message 1 at once and no request is sent.
        if (!bindUserStatus.equals("")) {
            //已经绑定
            handler.sendEmptyMessage(1);
            return;
        }

        C2sCheckBind c2sCheckBind = new C2sCheckBind();
        // Global is filled here, before the request is built; doUserBind does not set these and
        // uses whatever Global already holds.
        Global.set_id(mid);
        Global.set_key(mkey);
        Global.context = activity;

        c2sCheckBind.setUserIdentifier(userIdentifier);
        Req req = new Req("query", ConstNet.REQUEST_CHECK_USER_BIND, c2sCheckBind, 3, "");
        // The reply is typed by the canonical name of S2cUserBind and delivered through the
        // caller's handler; getBindResult reads such a reply from a Bundle under "data".
        Resp resp = new Resp(100, "绑定失败", S2cUserBind.class.getCanonicalName(), handler);
        Business business = new Business(activity);
        business.doBusiness(req, resp, activity);
    }

    public static boolean getBindResult(Bundle bundle, String userIdentifier) {
        String bindUserStatus = PreferenceData.getMQCString(userIdentifier, "");
        // A stored session counts as bound even when bundle is null.
        if (!bindUserStatus.equals("")) {
            return true;
        }

        if (null == bundle) {
            return false;
        }

        S2cUserBind userBind = (S2cUserBind) bundle.getSerializable("data");
        if (userBind != null) {
            // Only error code 0 is accepted; the session id is saved only when non-empty, and the
            // result is true if the reply reports either a new binding or an existing one.
            if (userBind.getErrCode() == 0L) {
                if (!TextUtils.isEmpty(userBind.getSessionId())) {
                    PreferenceData.putMQCString(userIdentifier, userBind.getSessionId());
                }
                return userBind.isBindingSuccess() | userBind.isBound();
            }
        }

        return false;
    }

    public static void doUserBind(Activity activity, String userIdentifier, String userToken, Handler handler) {
        C2sBindUser c2sBindUser = new C2sBindUser();
        c2sBindUser.setUserIdentifier(userIdentifier);
        c2sBindUser.setUserToken(userToken);
        Req req = new Req("query", ConstNet.REQUEST_USER_BIND, c2sBindUser, 3, "");
        Resp resp = new Resp(100, "绑定失败", S2cUserBind.class.getCanonicalName(), handler);
        Business business = new Business(activity);
        business.doBusiness(req, resp, activity);
    }

    public static void clearUserInfo(String userIdentifier) {
        PreferenceData.clearMQCData();
    }

    public static void setTestUrl(Boolean isTest) {
        // isTest is unboxed, so a null argument throws NullPointerException.
        if (isTest) {
            Global.setBase_url(Global.test_url);
        } else {
            Global.setBase_url(Global.base_url);
        }
    }

}
