/*
 * Callback for one NetTask that keeps the task, the flagged URL and the request id so that a
 * result can be routed back. Method a logs its string when debugLog is on and passes it on with
 * NET_RETURN_SUCCESS, and b passes it on with NET_RETURN_HTTP. Both end in processResult.
 */
package com.norsabex.umesdk.net;

import a.a.a.g;

import android.util.Log;

import com.norsabex.umesdk.helper.ConstNet;

final class NetCallback extends g {

    final NetTask task;
    final String url;
    final int requestId;

    NetCallback(NetTask task, String url, int requestId) {
        this.task = task;
        this.url = url;
        this.requestId = requestId;
    }

    @Override
    public void a(String response) {
        if (task.netRequest.debugLog)
            Log.e("devuser", response);
        task.processResult(ConstNet.NET_RETURN_SUCCESS, response, url, requestId);
    }

    @Override
    public void b(String response) {
        task.processResult(ConstNet.NET_RETURN_HTTP, response, url, requestId);
    }

}
