/*
 * A runnable demo of a host app under Robolectric that prints results rather than asserting them.
 * It wires up a push receiver and a NorsabexSdk callback, installs the SDK against the backend and
 * push stubs, and waits for a pushed message. It then opens CheckInfoActivity and
 * FlightListActivity and prints what they load. Every step waits through Await, so a missing reply
 * ends in a timeout failure.
 */
package com.norsabex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.TextView;

import com.norsabex.Await;
import com.norsabex.android.msky.push.NotificationService;
import com.norsabex.android.msky.push.UMPushMessage;
import com.norsabex.android.msky.push.UMPushMessageReceiver;
import com.norsabex.business.InitManager;
import com.norsabex.stubs.BackendStub;
import com.norsabex.stubs.PushStub;
import com.norsabex.umesdk.checkin.activity.CheckInfoActivity;
import com.norsabex.umesdk.data.CkiResultInfo;
import com.norsabex.umesdk.data.NorsabexCallback;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.flightstatus.activity.FlightListActivity;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.NorsabexSdk;
import com.norsabex.umesdk.helper.PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * An example host app, under Robolectric: it installs the SDK against the stand-ins, receives a
 * push message, and opens the check-in notice and a flight list, printing what they show.
 * Run: mvn -q test -Dtest=HostAppExample (not part of .ci/run's tests).
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {

    /** The host's push receiver, declared for com.norsabex.android.msky.app.RECEIVE_MESSAGE. */
    public static class HostPushReceiver extends UMPushMessageReceiver {
        /**
         * volatile because the delivery thread writes it while Await polls it from the test
         * thread.
         */
        static volatile String last;

        @Override
        protected void onMessageReceived(Context context, UMPushMessage message) {
            last = message.getTitle() + ": " + message.getContent();
            System.out.println("host receiver: message " + last);
        }

        @Override
        protected void onNotificationClicked(Context context, UMPushMessage message) {
            System.out.println("host receiver: clicked " + message.getTitle());
        }
    }

    @Test
    public void run() throws Exception {
        BackendStub backend = BackendStub.start(0);
        PushStub push = PushStub.start(6168);
        Application app = RuntimeEnvironment.getApplication();
        PreferenceData.init(app);
        Global.setBase_url(backend.baseUrl());
        ComponentName receiver = new ComponentName(app, HostPushReceiver.class);
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(receiver);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(receiver,
                new IntentFilter("com.norsabex.android.msky.app.RECEIVE_MESSAGE"));
        // The callback is static, so it stays set for the rest of the JVM's tests; here it only
        // prints what the SDK reports.
        NorsabexSdk.callback = new NorsabexCallback() {
            public void onCkiResult(CkiResultInfo result) {
                System.out.println("callback: check-in result " + result.getFlightNo() + " seat " + result.getSeatNum());
            }

            public void onNetResult(long request, long permit, long code, String message) {
                System.out.println("callback: net result " + request + " " + code + " " + message);
            }

            public void onCancelResult(int code) {
                System.out.println("callback: cancel result " + code);
            }
        };

        // The install stores the uuid and push host, then requests the push service, whose start
        // intent is taken below.
        new InitManager(app).install("demoApp", "demoKey", false);
        Intent[] started = new Intent[1];
        Await.until("push service start", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        String uuid = PreferenceData.getMQCString("client_uuid", "");
        System.out.println("installed: client_uuid " + uuid + ", push server " + PreferenceData.getMQCString("push_ip", ""));
        // Builds the service from that intent, as the system would; this logs the device in to the
        // push stub.
        ServiceController<NotificationService> service =
                Robolectric.buildService(NotificationService.class, started[0]).create().startCommand(0, 1);
        Await.until("push login", () -> push.isOnline(uuid));
        System.out.println("push: device online");
        // The result of notify is not checked; the wait below fails instead if the message never
        // arrives.
        push.notify(uuid, "值机提醒", "CA1501 已开放值机");
        Await.until("push message", () -> HostPushReceiver.last != null);

        // Opened with airline CA and deptCity PEK as extras, then taken through setup up to a
        // resumed, visible state.
        Activity notice = Robolectric.buildActivity(CheckInfoActivity.class, new Intent(app, CheckInfoActivity.class)
                .putExtra("airline", "CA").putExtra("deptCity", "PEK")).setup().get();
        TextView link = notice.findViewById(R.id.tv_href1);
        // The link text fills in only after the notice reply arrives, so its length is polled.
        Await.until("check-in notice", () -> link.getText().length() > 0);
        System.out.println("check-in notice: " + ((TextView) notice.findViewById(R.id.system_title)).getText()
                + " | " + link.getText() + " | " + ((TextView) notice.findViewById(R.id.tv_href2)).getText()
                + " | " + ((TextView) notice.findViewById(R.id.tv_activity)).getText());
        notice.findViewById(R.id.bt_next).performClick();
        // Robolectric queues the started intent instead of launching it, so the click only shows
        // which screen would open.
        System.out.println("Next opens: " + shadowOf(notice).getNextStartedActivity().getComponent().getShortClassName());

        FlightListActivity list = Robolectric.buildActivity(FlightListActivity.class, new Intent(app, FlightListActivity.class)
                .putExtra("flight_date", "2026-12-20").putExtra("dep_code", "PEK").putExtra("des_code", "SHA")).setup().get();
        // The original WebView keeps the client and last loaded URL that its shadow recorded.
        WebView page = list.webView;
        String[] render = new String[1];
        // Robolectric runs no JavaScript: record what the screen hands its page once the page has loaded.
        list.webView = new WebView(list) {
            @Override
            public void loadUrl(String url) {
                if (url.startsWith("javascript:render(")) {
                    render[0] = url;
                }
            }
        };
        // The page never loads under Robolectric, so onPageFinished is fired by hand with the
        // original view and its URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Await.until("flight list", () -> render[0] != null);
        System.out.println("flight list page: " + shadowOf(page).getLastLoadedUrl());
        // Prints at most the first 400 characters of the render call.
        System.out.println("flight list data: " + render[0].substring(0, Math.min(400, render[0].length())) + "...");

        service.destroy();
        // Destroying the service logs the device out before the stubs are stopped.
        Await.until("push logout", () -> !push.isOnline(uuid));
        push.stop();
        backend.stop();
    }
}
