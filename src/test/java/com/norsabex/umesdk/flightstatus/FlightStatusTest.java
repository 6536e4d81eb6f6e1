package com.norsabex.umesdk.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.norsabex.Await;
import com.norsabex.stubs.BackendStub;
import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.flightstatus.activity.AirportActivity;
import com.norsabex.umesdk.flightstatus.activity.AirportStaticActivity;
import com.norsabex.umesdk.flightstatus.activity.FlightAttentionActivity;
import com.norsabex.umesdk.flightstatus.activity.FlightDetailActivity;
import com.norsabex.umesdk.flightstatus.activity.FlightListActivity;
import com.norsabex.umesdk.helper.Global;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The flight-status screens, their page events and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlightStatusTest {

    private static final String DATE = "2026-12-20";

    private BackendStub backend;
    private Application app;
    /** The URLs the screens load into their pages since the last page event. */
    private final List<String> loaded = new ArrayList<String>();

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(0);
        Global.setBase_url(backend.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // The SDK keeps its context, preferences and the screens' query in statics; each test has a new application.
        Global.context = app;
        PreferenceData.init(app);
        Global.set_id("demoApp");
        Global.set_key("demoKey");
        AbstractActivity.F_NUM = AbstractActivity.DEP_CODE = AbstractActivity.DES_CODE = "";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts a screen, checks the page it loads exists, and finishes loading it as the WebView would. */
    private <T extends AbstractActivity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
        WebView page = activity.webView;
        String url = shadowOf(page).getLastLoadedUrl();
        app.getAssets().open(url.replace("file:///android_asset/", "")).close();
        // Records all the screen loads next (a render and the bridge script may come together); the clients stay.
        activity.webView = new WebView(activity) {
            @Override
            public void loadUrl(String script) {
                loaded.add(script);
            }
        };
        activity.webView.setWebChromeClient(shadowOf(page).getWebChromeClient());
        activity.webView.setWebViewClient(shadowOf(page).getWebViewClient());
        loaded.clear();
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        return activity;
    }

    /** The page calls window.jsInterface.onNativeFunction(func, args...), which prompts with this JSON. */
    private void prompt(AbstractActivity activity, String func, String... args) {
        String json = "{\"obj\":\"jsInterface\",\"func\":\"" + func + "\",\"args\":"
                + new Gson().toJson(Arrays.copyOf(args, 3)) + "}";
        loaded.clear();
        assertTrue(shadowOf(activity.webView).getWebChromeClient()
                .onJsPrompt(activity.webView, "", json, "", new JsPromptResult(result -> { })));
    }

    /** Waits for the screen to call the page function that starts the given text. */
    private String await(String call) {
        String[] found = new String[1];
        Await.until(call, () -> {
            for (String url : loaded) {
                if (url.startsWith("javascript:" + call)) {
                    found[0] = url;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private FlightDetailActivity openDetail(String flight) throws Exception {
        FlightDetailActivity detail = open(FlightDetailActivity.class,
                new Intent().putExtra("flight_num", flight).putExtra("flight_date", DATE));
        assertTrue(await("render(").contains(flight));
        return detail;
    }

    @Test
    public void flightListRendersPagesAndOpensAFlight() throws Exception {
        FlightListActivity list = open(FlightListActivity.class, new Intent().putExtra("flight_date", DATE)
                .putExtra("dep_code", "PEK").putExtra("des_code", "SHA"));
        String first = await("render(");
        assertTrue(first, first.contains("CA1501") && first.contains("HO1252") && !first.contains("CA1831"));
        assertTrue(first, first.contains("\"ptotalpage\":2") && first.contains("'0','" + DATE + "'"));
        // The page stays on the SDK's own pages; an outside link is not loaded.
        WebViewClient client = shadowOf(list.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(list.webView, "https://example.com/"));
        assertFalse(client.shouldOverrideUrlLoading(list.webView, "file:///android_asset/src/pages/detail/index.html"));

        prompt(list, "service", "1", "0");
        String next = await("renderNextPage(");
        assertTrue(next, next.contains("CA1831") && !next.contains("CA1501"));

        prompt(list, "go", "MU5102", "PEK", "SHA");
        Intent go = shadowOf(list).getNextStartedActivity();
        assertEquals("FlightListActivity", go.getStringExtra(""));
        open(FlightDetailActivity.class, go);
        assertTrue(await("render(").contains("MU5102"));
    }

    @Test
    public void flightDetailRendersRefreshesFollowsAndUnfollows() throws Exception {
        FlightDetailActivity detail = openDetail("MU5102");
        // The on-time rate 85% reaches the page as 85%, not as a percent escape that loadUrl decodes.
        assertTrue(await("render(").contains("85\\u0025"));

        prompt(detail, "refresh", "PEK", "SHA");
        assertTrue(await("render(").contains("MU5102"));
        assertEquals("PEK", backend.lastParams("300027").get("rstartcity").getAsString());

        prompt(detail, "attentionService");
        await("showFollowResult('subscribe','1')");
        assertEquals("MU5102", Tools.getAttentionList().get(0).getPflycode());

        prompt(detail, "cancelAttentionService");
        await("showFollowResult('cancelSubscribe','1')");
        assertNull(Tools.getAttentionList());
    }

    @Test
    public void followedFlightsRenderRefreshAndCancel() throws Exception {
        prompt(openDetail("MU5102"), "attentionService");
        await("showFollowResult('subscribe','1')");

        FlightAttentionActivity followed = open(FlightAttentionActivity.class, new Intent());
        String shown = await("render(");
        assertTrue(shown, shown.contains("C05") && shown.contains("MU5102") && shown.contains("85\\u0025"));

        prompt(followed, "refreshBg", "0");
        String refreshed = await("refreshPage('0',");
        assertTrue(refreshed, refreshed.contains("C05") && refreshed.contains("85\\u0025"));

        prompt(followed, "cancelAttentionService", "0");
        await("showFollowResult('cancelSubscribe','1')");
        assertNull(Tools.getAttentionList());
    }

    @Test
    public void airportHomeRenders() throws Exception {
        open(AirportStaticActivity.class, new Intent().putExtra("airport_code", "PEK"));
        String shown = await("render(");
        // Latest departure CA1831, latest arrival CZ3100.
        assertTrue(shown, shown.contains("PEK") && shown.contains("CA1831") && shown.contains("CZ3100"));
    }

    @Test
    public void airportDeparturesAndArrivalsRender() throws Exception {
        open(AirportActivity.class, new Intent().putExtra("airport_code", "CAN"));
        String shown = await("render(");
        // CZ3100 leaves CAN, CA1831 arrives there on its second leg.
        assertTrue(shown, shown.contains("CZ3100") && shown.contains("CA1831") && !shown.contains("MU5102"));
    }

    @Test
    public void severalLegsGoToTheListWhichOpensOneLeg() throws Exception {
        FlightDetailActivity detail = open(FlightDetailActivity.class,
                new Intent().putExtra("flight_num", "CA1831").putExtra("flight_date", DATE));
        Await.until("hand-over", detail::isFinishing);
        Intent legs = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, ((Object[]) legs.getSerializableExtra("data")).length);

        FlightListActivity list = open(FlightListActivity.class, legs);
        String shown = await("render(");
        // Gates E20 (PEK-SHA) and B08 (SHA-CAN).
        assertTrue(shown, shown.contains("E20") && shown.contains("B08") && shown.endsWith("'1')"));

        prompt(list, "go", "CA1831", "SHA", "CAN");
        open(FlightDetailActivity.class, shadowOf(list).getNextStartedActivity());
        String leg = await("render(");
        assertTrue(leg, leg.contains("B08") && !leg.contains("E20"));
    }

    @Test
    public void followAnswersAlreadyFollowedAndFailedAndUnfollowFails() throws Exception {
        FlightDetailActivity detail = openDetail("MU5102");
        prompt(detail, "attentionService");
        await("showFollowResult('subscribe','1')");
        prompt(detail, "attentionService");
        await("showFollowResult('subscribe','-2')");
        assertEquals(1, Tools.getAttentionList().size());

        // CA1501 has arrived: following fails; unfollowing a flight not followed fails.
        FlightDetailActivity arrived = openDetail("CA1501");
        prompt(arrived, "attentionService");
        await("showFollowResult('subscribe','0')");
        prompt(arrived, "cancelAttentionService");
        await("showFollowResult('cancelSubscribe','0')");
        assertEquals("MU5102", Tools.getAttentionList().get(0).getPflycode());
        assertEquals(1, Tools.getAttentionList().size());
    }

    @Test
    public void emptyQueryFieldAndUnknownFlightAreToasted() throws Exception {
        open(FlightListActivity.class, new Intent().putExtra("flight_date", DATE)
                .putExtra("dep_code", "PEK").putExtra("des_code", ""));
        assertEquals("请求参数不能为空", ShadowToast.getTextOfLatestToast());

        FlightDetailActivity unknown = open(FlightDetailActivity.class,
                new Intent().putExtra("flight_num", "ZZ9999").putExtra("flight_date", DATE));
        Await.until("not-found toast", () -> "很抱歉，暂时未查询到航班信息！".equals(ShadowToast.getTextOfLatestToast()));
        // Following a flight that was not found fails on the page.
        prompt(unknown, "attentionService");
        await("showFollowResult('subscribe','0')");
    }
}
