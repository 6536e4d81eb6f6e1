/*
 * Handles the install request's reply for Business. Only a NET_RETURN_SUCCESS message whose
 * response_data bundle holds an S2cInstall with a non-empty pcuuid leads to install_success, which
 * stores the id and sends the real request. Every other case, including missing response_data,
 * passes the outer bundle to install_fail.
 */
package com.norsabex.umesdk.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norsabex.umesdk.flightstatus.data.s2c.S2cInstall;
import com.norsabex.umesdk.helper.ConstNet;

final class InstallHandler extends Handler {
    final Business business;

    InstallHandler(Business business) {
        super();
        this.business = business;
    }

    @Override
    public final void handleMessage(Message msg) {

        Bundle b = msg.getData();
        if (b == null) {
            business.install_fail(b);
            return;
        }
        Bundle ab = b.getBundle("response_data");
        if (ab == null) {
            business.install_fail(b);
            return;
        }
        switch (msg.what) {
            case ConstNet.NET_RETURN_SUCCESS:
                S2cInstall sucessInstall = (S2cInstall) ab.getSerializable("data");
                if (sucessInstall != null && sucessInstall.getPcuuid().length() > 0) {
                    Log.d("installHandler", "__install_sucess");
                    business.install_success(sucessInstall);
                    return;
                }
            // A success message without a usable pcuuid falls through to here.
            default:
                business.install_fail(b);
        }
    }
}
