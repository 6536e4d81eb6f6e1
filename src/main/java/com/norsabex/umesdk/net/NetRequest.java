/*
 * Entry point for one kind of encrypted JSON request. It is built with the request name, ids and
 * the class name that responses are parsed into. The request method wraps the caller's parameters,
 * checks connectivity and hands a bundle to a new NetTask. Every outcome arrives as a Message on
 * the caller's Handler, with what set to a ConstNet code. One instance keeps only the latest
 * handler, request id and cancelled flag, so a new request on the same object also redirects an
 * earlier task's result to the new handler.
 */
package com.norsabex.umesdk.net;

import a.a.a.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsabex.umesdk.data.C2sBodyWrap;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.Tools;
import com.norsabex.umesdk.helper.NorsabexSdk;

import java.util.concurrent.Semaphore;

public final class NetRequest {

    // 每次请求前修改请求ID
    int lastRequestId = -1;

    /**
     * NetTask checks this before posting, and while it is true results arrive as
     * NET_RETURN_CANCEL. Each new request resets it.
     */
    boolean cancelled = false;

    public static int timeout = 60000;

    /**
     * A fair single-permit semaphore shared by all tasks, so each final cancel check and its send
     * happen one task at a time.
     */
    static final Semaphore lock = new Semaphore(1, true);

    static b client = new b();
    private static Gson gson = new GsonBuilder().create();

    private String responseClass = "";
    private String rname = "";
    private String rpid = "";
    private String rsid = "";
    /**
     * Taken once at construction from Tools.getSysDateYyyymmddssGMT, so every request from one
     * instance reuses the same value.
     */
    private String rkey = Tools.getSysDateYyyymmddssGMT();
    private int mode = 1;

    Handler handler = null;

    boolean debugLog = false;

    public NetRequest(String rname, String rpid, int mode, String rsid, String responseClass) {
        this.rname = rname;
        this.rpid = rpid;
        this.mode = mode;
        this.rsid = rsid;
        this.responseClass = responseClass;
    }

    public void request(Bundle parameter, Handler handler, int requestid) {

        Bundle requestbuild = new Bundle();
        this.handler = handler;
        this.lastRequestId = requestid;
        cancelled = false;

        requestbuild = buildRequest(parameter);

        Message msg;

        // A failure while building the request sends only the code, with no requestid in the data,
        // unlike the no-connection case below.
        if (requestbuild.getInt("response") == ConstNet.NET_RETURN_PARAMETER) {
            msg = this.handler.obtainMessage();
            msg.what = requestbuild.getInt("response");
            this.handler.sendMessage(msg);
            return;
        }

        if (Tools.checkNetStatus() == ConstNet.NET_RETURN_NO_CONNECT) {
            msg = this.handler.obtainMessage();
            msg.what = ConstNet.NET_RETURN_NO_CONNECT;
            Bundle b = new Bundle();
            b.putInt("requestid", requestid);
            msg.setData(b);
            this.handler.sendMessage(msg);
            return;
        }

        // The STRING request type makes NetTask parse a successful reply through ResponseParser
        // instead of passing back raw text.
        requestbuild.putInt("request_type", ConstNet.RETURN_TYPE_STRING);
        requestbuild.putInt("requestid", requestid);

        currentTask = new NetTask(this, requestbuild);
        currentTask.execute();
    }

    protected Bundle parseResponse(String json) {
        ResponseParser rp = new ResponseParser();
        Bundle response = rp.parse(json, this.responseClass);
        return response;
    }

    private Bundle buildRequest(Bundle parameter) {

        // Any exception, such as a null parameter bundle, yields NET_RETURN_PARAMETER and no URL
        // or body. rparams is copied into the wrapper only when present.
        Bundle response = new Bundle();

        C2sBodyWrap cp = new C2sBodyWrap();

        try {

            if (parameter.get("rparams") != null) {
                cp.setRparams(parameter.get("rparams"));

                // This serialisation only feeds the debug log. The real body is serialised again
                // after the header fields are set.
                String tmp = gson.toJson(cp);
                if (NorsabexSdk.debug) {
                    Log.d("ConcreteNet_request", tmp);
                }
            }
            cp.init();
            cp.setRname(rname);
            cp.setRpid(rpid);
            cp.setRsid(rsid);
            cp.setRkey(rkey);

            String jsonParam = gson.toJson(cp);

            // The URL is Global.base_url with rname appended. For example, '/api/' and 'seat' give
            // '/api/seat'.
            response.putString("request_url", Global.base_url + rname);
            response.putString("json_parameter", jsonParam);
            response.putInt("response", ConstNet.NET_RETURN_SUCCESS);
        } catch (Exception e) {
            Log.e("setRequestParameter", e.toString());
            response.putInt("response", ConstNet.NET_RETURN_PARAMETER);
        }
        return response;

    }

    /**
     * 当前的任务
     */
    private NetTask currentTask = null;

}
