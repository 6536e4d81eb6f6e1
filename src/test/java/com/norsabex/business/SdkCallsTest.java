/*
 * Robolectric tests of the SDK entry points a host calls, each run against a fresh backend stub.
 * They cover install with its stored uuid and push start, the BindHelper and DeviceTokenHelper
 * callbacks, the NorsabexSdk user binding calls that answer through a host Handler, reuse of one
 * InstallHelper for two requests, and the time zone suffix of request times. Replies arrive from
 * HTTP worker threads and reach the host through the main looper, so every check waits through
 * Await. The backend stub records the last parameters for each request key, which the tests use to
 * tell whether a request was sent.
 */
package com.norsabex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norsabex.Await;
import com.norsabex.SDKInterface.OnBindResult;
import com.norsabex.SDKInterface.OnUploadDeviceTokenResult;
import com.norsabex.stubs.BackendStub;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.NorsabexSdk;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.data.c2s.C2sBindUser;
import com.norsabex.umesdk.checkin.data.c2s.C2sCheckBind;
import com.norsabex.umesdk.checkin.data.s2c.S2cUserBind;
import com.norsabex.umesdk.helper.PreferenceData;
import com.norsabex.umesdk.helper.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The SDK calls a host makes, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

    private BackendStub backend;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(0);
        Global.setBase_url(backend.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // The SDK keeps its context and preferences in statics; each test has a new application.
        Global.context = app;
        PreferenceData.init(app);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Waits for the next started service intent and removes it from the queue; calling it again
     * waits for a further start.
     */
    private Intent startedPushService() {
        Intent[] started = new Intent[1];
        Await.until("push service start", () -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        return started[0];
    }

    @Test
    public void installStoresUuidAndPushHostThenStartsPush() {
        new InitManager(app).install("demoApp", "demoKey", false);
        // A non-empty client_uuid shows that the install reply was handled.
        Await.until("install reply", () -> !PreferenceData.getMQCString("client_uuid", "").isEmpty());
        // The push host that the stub replied with is stored next to the uuid.
        assertEquals("127.0.0.1", PreferenceData.getMQCString("push_ip", ""));
        assertEquals("com.norsabex.android.msky.push.NotificationService", startedPushService().getAction());
        // The uuid is also copied into the push service's own preferences under push_uuid.
        assertEquals(PreferenceData.getMQCString("client_uuid", ""),
                app.getSharedPreferences("push_preferences", 0).getString("push_uuid", ""));

        // A second call with the stored uuid starts push at once, without another install.
        Object firstInstall = backend.lastParams("1010001");
        new InitManager(app).install("demoApp", "demoKey", false);
        // Push starts again straight from the stored uuid.
        assertNotNull(startedPushService());
        assertSame(firstInstall, backend.lastParams("1010001"));
    }

    @Test
    public void installWithWrongKeyStoresNothing() {
        new InitManager(app).install("demoApp", "wrongKey", false);
        // Waits for the request, then idles the looper once more so its reply is handled before
        // the checks.
        Await.until("install request", () -> backend.lastParams("1010001") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", PreferenceData.getMQCString("client_uuid", ""));
        // A rejected install starts no push service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void installWithEmptyAppIdWarnsTheHost() {
        new InitManager(app).install("", "", false);
        // The warning toast appears at once, before any reply, and its text is matched exactly as
        // the SDK shows it.
        assertEquals("EEROR:APP_KEY or APP_ID is null", ShadowToast.getTextOfLatestToast());
        // The request is still sent, and its reply stores no uuid.
        Await.until("install request", () -> backend.lastParams("1010001") != null);
        assertEquals("", PreferenceData.getMQCString("client_uuid", ""));
    }

    /**
     * Records each callback in call order so a test can check which one ran and with what alias.
     */
    private static class BindResult implements OnBindResult {
        final List<String> calls = new ArrayList<String>();

        public void successCase(String alias) {
            calls.add("success " + alias);
        }

        public void failCase() {
            calls.add("fail");
        }

        public void defaultCase() {
            calls.add("default");
        }
    }

    @Test
    public void bindUserReturnsTheSessionId() {
        // BindHelper reads the app id and key from these statics.
        Global.set_id("demoApp");
        Global.set_key("demoKey");
        BindResult result = new BindResult();
        new BindHelper(app, "user01", result);
        Await.until("bind reply", () -> !result.calls.isEmpty());
        // The alias must be 36 characters of hex digits and hyphens; the recorded call text serves
        // as the failure message.
        assertTrue(result.calls.get(0), result.calls.get(0).matches("success [0-9a-f-]{36}"));
        // The backend received the user id as the userId parameter.
        assertEquals("user01", backend.lastParams("1010002").get("userId").getAsString());
    }

    @Test
    public void bindWithUnreachableServerGoesToDefaultCase() {
        Global.set_id("demoApp");
        Global.set_key("demoKey");
        // With the stub stopped, the request cannot connect, and the helper reports this through
        // defaultCase rather than failCase.
        backend.stop();
        BindResult result = new BindResult();
        new BindHelper(app, "user01", result);
        Await.until("bind failure", () -> !result.calls.isEmpty());
        assertEquals("default", result.calls.get(0));
    }

    @Test
    public void uploadDeviceTokenReportsTheResult() {
        Global.set_id("demoApp");
        Global.set_key("demoKey");
        List<Integer> results = new ArrayList<Integer>();
        OnUploadDeviceTokenResult callback = new OnUploadDeviceTokenResult() {
            public void successCase(int errno) {
                results.add(errno);
            }

            public void failCase() {
                // The values -100 and -200 mark failCase and defaultCase in the list, so the final
                // string tells them apart from real errno values.
                results.add(-100);
            }

            public void defaultCase() {
                results.add(-200);
            }
        };
        new DeviceTokenHelper(app, "token-abc", callback);
        Await.until("token reply", () -> results.size() == 1);
        // Sent only after the first reply, so the list order is fixed: errno 0 for a token and 1
        // for an empty one.
        new DeviceTokenHelper(app, "", callback);
        Await.until("empty token reply", () -> results.size() == 2);
        assertEquals("[0, 1]", results.toString());
    }

    /** Collects what the SDK delivers to the host's Handler. */
    private static class HostHandler extends Handler {
        final List<Message> messages = new ArrayList<Message>();

        HostHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a Message after handleMessage returns, so a copy is kept instead
            // of msg itself.
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            messages.add(copy);
        }
    }

    @Test
    public void userBindingIsCheckedStoredAndCleared() throws Exception {
        // A started activity serves as the context argument that the NorsabexSdk calls take.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostHandler handler = new HostHandler();

        NorsabexSdk.checkIsUserBound(activity, "user01", "demoApp", "demoKey", handler);
        Await.until("check reply", () -> handler.messages.size() == 1);
        // The check reply arrives as what 1, and its bundle shows user01 as unbound before any
        // bind.
        assertEquals(1, handler.messages.get(0).what);
        assertFalse(NorsabexSdk.getBindResult(handler.messages.get(0).getData(), "user01"));

        NorsabexSdk.doUserBind(activity, "user01", "token01", handler);
        Await.until("bind reply", () -> handler.messages.size() == 2);
        // After doUserBind, the reply bundle reports user01 as bound.
        assertTrue(NorsabexSdk.getBindResult(handler.messages.get(1).getData(), "user01"));

        // Once stored, the check answers at once and the binding needs no bundle.
        NorsabexSdk.checkIsUserBound(activity, "user01", "demoApp", "demoKey", handler);
        // A single idle, with no Await, proves that no request was needed, because the third
        // message is already there.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, handler.messages.size());
        // A null bundle makes getBindResult read the stored binding.
        assertTrue(NorsabexSdk.getBindResult(null, "user01"));

        // Clearing drops the stored binding for user01.
        NorsabexSdk.clearUserInfo("user01");
        assertFalse(NorsabexSdk.getBindResult(null, "user01"));

        // In a new process the preferences are not open yet when the host clears the binding.
        PreferenceData.putMQCString("user01", "stored-session");
        // Nulls the static preferences field by reflection, so this test depends on that field
        // name.
        Field prefs = PreferenceData.class.getDeclaredField("MQC_Shared_Prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // clearUserInfo must still remove the entry when the preferences object has not been
        // opened yet.
        NorsabexSdk.clearUserInfo("user01");
        assertFalse(NorsabexSdk.getBindResult(null, "user01"));
    }

    @Test
    public void withoutNetworkTheHostHearsAFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostHandler handler = new HostHandler();
        // With no active network, the SDK reports failure without sending anything.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NorsabexSdk.checkIsUserBound(activity, "user01", "demoApp", "demoKey", handler);
        Await.until("failure", () -> handler.messages.size() == 1);
        // The failure arrives as what 2.
        assertEquals(2, handler.messages.get(0).what);
        // Nothing was recorded under 300177, so no check request reached the backend.
        assertNull(backend.lastParams("300177"));
    }

    @Test
    public void aSecondRequestOnOneHelperIsSentAsItself() {
        Global.set_id("demoApp");
        Global.set_key("demoKey");
        // Presets the uuid that an install would store, without running install.
        PreferenceData.putMQCString("client_uuid", "uuid-1");
        HostHandler handler = new HostHandler();
        // One helper instance carries both requests.
        InstallHelper helper = new InstallHelper(app);
        C2sCheckBind check = new C2sCheckBind();
        check.setUserIdentifier("user01");
        helper.doBusiness(new Req("query", "1049998", check, 3, ""),
                new Resp(100, "", S2cUserBind.class.getName(), handler), null);
        // The second request goes out only after the first reply has been handled.
        Await.until("check reply", () -> handler.messages.size() == 1);
        C2sBindUser bind = new C2sBindUser();
        bind.setUserIdentifier("user01");
        bind.setUserToken("token01");
        helper.doBusiness(new Req("query", "1049997", bind, 3, ""),
                new Resp(100, "", S2cUserBind.class.getName(), handler), null);
        Await.until("bind reply", () -> handler.messages.size() == 2);
        // The recorded bind params carry this request's token, so the helper sent the second body
        // rather than repeating the first.
        assertEquals("token01", backend.lastParams("1049997").get("userToken").getAsString());
    }

    @Test
    public void requestTimeCarriesTheZoneOffsetInHours() {
        // The default zone is JVM-wide, so it is saved here and restored in finally to leave other
        // tests unaffected.
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            // Asia/Shanghai has a fixed +8 hour offset, so the time reads yyyy-MM-dd HH:mm:ss
            // followed by a space and 8.
            assertTrue(Tools.getSysDateYyyymmddssGMT().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d 8"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void wrongUserTokenIsNotABinding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostHandler handler = new HostHandler();
        Global.set_id("demoApp");
        Global.set_key("demoKey");
        NorsabexSdk.doUserBind(activity, "user01", "bad-token", handler);
        Await.until("bind reply", () -> handler.messages.size() == 1);
        // The backend rejects the wrong token, so the reply bundle must not read as bound.
        assertFalse(NorsabexSdk.getBindResult(handler.messages.get(0).getData(), "user01"));
    }

    @Test
    public void businessErrorReachesTheHostAsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostHandler handler = new HostHandler();
        Global.set_id("demoApp");
        Global.set_key("demoKey");
        // An empty token gives a business error, reported as what 2 with arg1 1.
        NorsabexSdk.doUserBind(activity, "user01", "", handler);
        Await.until("failure", () -> handler.messages.size() == 1);
        assertEquals(2, handler.messages.get(0).what);
        assertEquals(1, handler.messages.get(0).arg1);
    }

    @Test
    public void protocolErrorReachesTheHostAsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostHandler handler = new HostHandler();
        // The key is passed as an argument here rather than set in Global, and a wrong key fails
        // as what 2.
        NorsabexSdk.checkIsUserBound(activity, "user01", "demoApp", "wrongKey", handler);
        Await.until("failure", () -> handler.messages.size() == 1);
        assertEquals(2, handler.messages.get(0).what);
    }
}
