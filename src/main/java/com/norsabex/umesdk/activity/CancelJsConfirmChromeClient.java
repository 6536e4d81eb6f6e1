/*
 * WebChromeClient that cancels each JavaScript confirm request it receives and returns false from
 * onJsConfirm; every other callback keeps WebChromeClient's defaults.
 */
package com.norsabex.umesdk.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CancelJsConfirmChromeClient extends WebChromeClient {
    final AbstractActivity activity;

    CancelJsConfirmChromeClient(AbstractActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        result.cancel();
        return false;
    }
}
