/*
 * Drives the SDK's check-in screens under Robolectric against a local BackendStub: notice, login,
 * trip list, seat map, frequent-flyer card, result, boarding card and cancel page. Each test
 * starts its first activity through start(), then follows each launched Intent with next(), which
 * builds the started screen and tears down the one that finished. Screens talk to the backend
 * asynchronously, so tests wait with Await.until before asserting. The host callback installed in
 * startBackend records every report in told, and stopBackend clears the static SDK state that
 * would otherwise carry into the next test.
 */
package com.norsabex.umesdk.checkin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norsabex.Await;
import com.norsabex.ckisdk.view.SeatView;
import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.stubs.BackendStub;
import com.norsabex.umesdk.checkin.data.c2s.C2sPaCheckIns;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravelInfo;
import com.norsabex.umesdk.checkin.data.s2c.S2cPassengerInfo;
import com.norsabex.umesdk.data.CkiResultInfo;
import com.norsabex.umesdk.data.NorsabexCallback;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.NorsabexSdk;
import com.norsabex.umesdk.helper.PreferenceData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The check-in screens from the notice to the boarding card and cancel, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckinScreensTest {

    /**
     * Certificate number that login() sends for the default passenger; with ZHANG_MOBILE it finds
     * the two trips the list tests expect.
     */
    static final String ZHANG = "110101198001010011";
    static final String ZHANG_MOBILE = "13800138000";

    /**
     * Started fresh before each test, so recorded verification codes, auth codes and last
     * parameters never carry over between tests.
     */
    BackendStub backend;
    /** What the host's NorsabexCallback was told, one line a call. */
    final List<String> told = new ArrayList<String>();

    /**
     * The SDK keeps its base URL, context, credentials and callback in static fields, so they are
     * all set here before any screen is built.
     */
    @Before
    public void startBackend() throws Exception {
        // baseUrl() is read only after start, so Global points at whatever address the started
        // backend reports.
        backend = BackendStub.start(0);
        Global.setBase_url(backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Global.context = app;
        PreferenceData.init(app);
        Global.set_id("demoApp");
        Global.set_key("demoKey");
        // Each report becomes one line in told, so tests compare the whole sequence with a single
        // toString, e.g. "[net 1001 0 0 ]" after the seat map loads.
        NorsabexSdk.callback = new NorsabexCallback() {
            public void onCkiResult(CkiResultInfo r) {
                told.add("cki " + r.getTktNo() + " " + r.getSeatNum() + " " + r.getFlightNo() + " " + r.getPhoneNo());
            }

            public void onNetResult(long request, long permit, long code, String message) {
                told.add("net " + request + " " + permit + " " + code + " " + message);
            }

            public void onCancelResult(int code) {
                told.add("cancel " + code);
            }
        };
    }

    /**
     * Statics outlive the test instance; the callback and jump type are reset so a test that
     * switches to seat-map mode does not change how the next one logs in.
     */
    @After
    public void stopBackend() {
        backend.stop();
        NorsabexSdk.callback = null;
        NorsabexSdk.jumpType = NorsabexSdk.JUMP_TO_TRAVEL_RECORD;
    }

    /**
     * Controllers keyed by their activity, so next() can move a finishing screen through pause,
     * stop and destroy; entries are never removed during a test.
     */
    final Map<Activity, ActivityController<?>> screens = new HashMap<Activity, ActivityController<?>>();

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // laid out and ready for clicks.
        ActivityController<T> screen = Robolectric.buildActivity(type,
                intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        screens.put(screen.get(), screen);
        return screen.get();
    }

    /** The screen the activity started next, started with that Intent; a finishing one is destroyed meanwhile. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        // Screens start their successor after a backend reply, so this waits until one is queued;
        // getNextStartedActivity then takes it off the queue, and a second call would not see it
        // again.
        Await.until(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The new screen is created before the finishing one is torn down, and is only then
        // started, resumed and made visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).create();
        if (from.isFinishing()) {
            screens.get(from).pause().stop().destroy();
        }
        screens.put(screen.get(), screen.start().postCreate(null).resume().visible());
        return screen.get();
    }

    /**
     * Fails with ClassCastException when the id is not a TextView and with NullPointerException
     * when the id is missing from the layout.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills in the login screen, asks for the code, types it and taps Next. */
    CheckLoginActivity login(String certNo, String mobile, String flightNo) {
        // The flight number field has no field on the activity, so it is reached through its view
        // id.
        CheckLoginActivity login = start(CheckLoginActivity.class, new Intent());
        login.ticketEdit.setText(certNo);
        login.phoneEdit.setText(mobile);
        ((TextView) login.findViewById(R.id.flight_no_et)).setText(flightNo);
        login.getCodeButton.performClick();
        // Asking for the code is asynchronous; the backend keeps the last code per mobile, and
        // null means none has been issued yet.
        Await.until("verification code", () -> backend.verifyCode(mobile) != null);
        login.verifyCodeEdit.setText(backend.verifyCode(mobile));
        login.nextButton.performClick();
        return login;
    }

    /** Logs in, opens the trip list and taps the trip in the given row. */
    CheckInfoSelectSeats seats(String certNo, String mobile, String flightNo, int row) {
        // Uses the default jump type, so a successful login leads to the trip list rather than
        // straight to the seat map.
        CheckinfoListActvity list = next(login(certNo, mobile, flightNo), CheckinfoListActvity.class);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        // Also passes the row child itself as the view, so the list's item-click listener receives
        // a real row.
        rows.performItemClick(rows.getChildAt(row), row, row);
        CheckInfoSelectSeats seats = next(list, CheckInfoSelectSeats.class);
        // Waiting for a positive height as well as the map matters because tapSeat computes touch
        // points from the view's measured size.
        Await.until("seat map", () -> seats.seatMapList != null && seats.seatView.getHeight() > 0);
        return seats;
    }

    static void touch(View view, int action, long down, float x, float y) {
        // Builds an event with no meta state; down is the gesture start time shared by every event
        // of one gesture, so the view treats them as one touch.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Row and column of a seat in a cabin's map. */
    static int[] place(String[][] map, String seat) {
        // Row 0 holds column letters and column 0 row numbers, so seats start at index 1; the last
        // column is skipped as well, and a seat is its row label followed by its column letter,
        // e.g. row "31" plus column "B" gives "31B".
        for (int i = 1; i < map.length; i++) {
            for (int j = 1; j < map[0].length - 1; j++) {
                if (seat.equals(map[i][0] + map[0][j])) {
                    return new int[] {i, j};
                }
            }
        }
        // Thrown rather than returning null, so a mistyped seat fails at the lookup instead of as
        // a tap at a wrong place.
        throw new AssertionError("no seat " + seat);
    }

    /** Taps a seat of the cabin on screen where SeatView draws it. */
    static void tapSeat(CheckInfoSelectSeats seats, int cabin, String seat) {
        String[][] map = seats.seatMapList.getSeatMapInfo().get(cabin);
        int[] at = place(map, seat);
        View view = seats.seatView;
        // Seats fill the width minus 30-pixel margins on both sides, and rows the height below a
        // 50-pixel band; the point is the centre of the cell less the scroll. With width 600 and
        // eight header columns, six seat columns are 90 wide, so column 2 gives 30 + 90 × 1.5 =
        // 165.
        float x = 30 + (view.getWidth() - 60f) / (map[0].length - 2) * (at[1] - 0.5f) - view.getScrollX();
        // With height 850 and eleven map rows, ten seat rows are 80 high, so row 3 gives 50 + 80 ×
        // 2.5 = 250 before subtracting the vertical scroll.
        float y = 50 + (view.getHeight() - 50f) / (map.length - 1) * (at[0] - 0.5f) - view.getScrollY();
        long down = SystemClock.uptimeMillis();
        // A down and up at the same point with no move in between is what the view is expected to
        // treat as a tap.
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        touch(view, MotionEvent.ACTION_UP, down, x, y);
    }

    /**
     * Returns the raw marker of the seat; across the tests "X" stays unchanged when tapped, "@" is
     * the seat being chosen now, "*" is free and "$" is the passenger's existing seat.
     */
    static String cell(CheckInfoSelectSeats seats, int cabin, String seat) {
        String[][] map = seats.seatMapList.getSeatMapInfo().get(cabin);
        int[] at = place(map, seat);
        return map[at[0]][at[1]];
    }

    /** Drags a finger up (dy > 0) or down (dy < 0) over the seat map. */
    static void drag(CheckInfoSelectSeats seats, float dy) {
        // Starts at (100, 150) and ends dy pixels higher, so positive dy is an upward swipe.
        long down = SystemClock.uptimeMillis();
        touch(seats.seatView, MotionEvent.ACTION_DOWN, down, 100, 150);
        touch(seats.seatView, MotionEvent.ACTION_MOVE, down, 100, 150 - dy);
        touch(seats.seatView, MotionEvent.ACTION_UP, down, 100, 150 - dy);
        // Advances the main looper by 2.1 seconds so work the gesture posted within that span runs
        // before the caller checks visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /**
     * The title bar's right button submits; the seat screen must already be finishing, and the
     * result screen reads what it sent from the c2s extra.
     */
    CheckinfoResultActivity submit(CheckInfoSelectSeats seats) {
        ((SystemTitle) seats.findViewById(R.id.title_bar)).rightButton.performClick();
        assertTrue(seats.isFinishing());
        return next(seats, CheckinfoResultActivity.class);
    }

    /**
     * Notice for airline CA from PEK; the test expects both agreement boxes pre-checked and the
     * Next button to follow the second box.
     */
    @Test
    public void noticeShowsLinksAndOpensLogin() {
        CheckInfoActivity notice = start(CheckInfoActivity.class,
                new Intent().putExtra("airline", "CA").putExtra("deptCity", "PEK"));
        Await.until("notice", () -> notice.checkinInfo != null);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.ll_2).getVisibility());
        Spanned link = (Spanned) ((TextView) notice.findViewById(R.id.tv_href1)).getText();
        assertEquals("《旅客乘机须知》", link.toString());
        // The link text is a Spanned with a URLSpan, so the URL is read from the span rather than
        // from the visible text.
        assertEquals("http://notice.example/CA/passenger.html", link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
        assertEquals("值机选座指南", text(notice, R.id.tv_activity));
        notice.findViewById(R.id.tv_activity).performClick();
        // Tapping the guide launches a browser view Intent instead of an in-app screen.
        Intent guide = shadowOf(notice).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("http://notice.example/CA/guide.html", guide.getDataString());
        // The notice also stores openFF as true once its data arrives, which the test checks
        // through PreferenceData.
        assertTrue(PreferenceData.getMQCBoolean("openFF", false));
        CheckBox agree = (CheckBox) notice.findViewById(R.id.cb_2);
        assertTrue(((CheckBox) notice.findViewById(R.id.cb_1)).isChecked() && agree.isChecked());
        agree.setChecked(false);
        assertFalse(notice.nextButton.isClickable());
        agree.setChecked(true);
        assertTrue(notice.nextButton.isClickable());
        notice.nextButton.performClick();
        next(notice, CheckLoginActivity.class);
    }
    /**
     * Covers the certificate picker, the verification-code countdown and the certificate type sent
     * with the trip query.
     */
    @Test
    public void loginPicksCertificateSendsCodeAndOpensTrips() {
        CheckLoginActivity login = start(CheckLoginActivity.class, new Intent());
        // The certificate types arrive from the backend, so the picker is opened only once all
        // three names are loaded.
        Await.until("certificate types", () -> login.certTypeNames.size() == 3);
        login.findViewById(R.id.rl_cert_type).performClick();
        ListView certs = (ListView) login.certTypePicker.getContentView().findViewById(R.id.cert_list);
        // Picking position 2 changes the label and the field hint, and the certificate type PP is
        // later sent with the trip query.
        certs.performItemClick(null, 2, 2);
        assertEquals("护照", text(login, R.id.tv_cert_name));
        assertEquals("请输入护照号码", login.ticketEdit.getHint().toString());
        login.ticketEdit.setText("E12345678");
        login.phoneEdit.setText(ZHANG_MOBILE);
        ((TextView) login.findViewById(R.id.flight_no_et)).setText("ca1501");
        login.getCodeButton.performClick();
        Await.until("code toast", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After a code is sent the button is disabled and shows a 60-second countdown; the mobile
        // number is saved under cki_phoneNum.
        assertFalse(login.getCodeButton.isEnabled());
        assertEquals("60秒后重新获取", login.getCodeButton.getText().toString());
        assertEquals(ZHANG_MOBILE, PreferenceData.getMQCString("cki_phoneNum", ""));
        login.verifyCodeEdit.setText(backend.verifyCode(ZHANG_MOBILE));
        assertTrue(login.nextButton.isEnabled());
        login.nextButton.performClick();
        CheckinfoListActvity list = next(login, CheckinfoListActvity.class);
        assertEquals(2, ((ListView) list.findViewById(R.id.listview)).getCount());
        assertEquals("PP", backend.lastParams("300002").get("certType").getAsString());
        // Advancing 61 seconds, one past the countdown, lets the button return to its enabled,
        // initial state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(login.getCodeButton.isEnabled());
        assertEquals("获取验证码", login.getCodeButton.getText().toString());
    }

    /**
     * Seat-map mode skips the trip list: login queries the trips and opens seat selection for the
     * first ticket directly.
     */
    @Test
    public void seatMapModeQueriesTripsAndOpensSeatSelection() {
        NorsabexSdk.setJumpType(NorsabexSdk.JUMP_TO_SEAT_MAP);
        CheckLoginActivity login = login(ZHANG, ZHANG_MOBILE, "CA1501");
        CheckInfoSelectSeats seats = next(login, CheckInfoSelectSeats.class);
        Await.until("seat map", () -> seats.seatMapList != null);
        assertEquals("CA1501", backend.lastParams("300002").get("flightNo").getAsString());
        assertEquals("7811234500001", backend.lastParams("300003").get("tktNo").getAsString());
        // The login screen's progress view must be hidden again once it hands over to seat
        // selection.
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
    }
    /**
     * The first row shows the trip's flight number, date, route and a status, and tapping it
     * queries the seat map with that trip's ticket number.
     */
    @Test
    public void tripListShowsTripsAndOpensSeatSelection() {
        CheckinfoListActvity list = next(login(ZHANG, ZHANG_MOBILE, "CA1501"), CheckinfoListActvity.class);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        View first = rows.getChildAt(0);
        assertEquals("CA1501", ((TextView) first.findViewById(R.id.tv_flightno)).getText().toString());
        assertEquals("2026-12-20", ((TextView) first.findViewById(R.id.tv_flydate)).getText().toString());
        assertEquals("北京 - 上海", ((TextView) first.findViewById(R.id.tv_place)).getText().toString());
        assertEquals("未值机", ((TextView) first.findViewById(R.id.tv_flightstatus)).getText().toString());
        rows.performItemClick(first, 0, 0);
        CheckInfoSelectSeats seats = next(list, CheckInfoSelectSeats.class);
        assertEquals("7811234500001", backend.lastParams("300003").get("tktNo").getAsString());
        // The seat screen title joins flight number and date with two spaces each, leaving two
        // trailing spaces when no third part is shown.
        assertEquals("CA1501  2026-12-20  ", text(seats, R.id.tv_title));
    }

    /**
     * Walks through tapping, collapsing and restoring the panel by dragging, switching cabins and
     * submitting the last chosen seat.
     */
    @Test
    public void seatSelectionDrawsMapBooksSeatSwitchesCabinsAndSubmits() {
        CheckInfoSelectSeats seats = seats(ZHANG, ZHANG_MOBILE, "CA1501", 0);
        // 31C starts as "X", so the tap below goes to 31B next to it.
        assertEquals("X", cell(seats, 0, "31C"));
        tapSeat(seats, 0, "31B");
        assertEquals("@", cell(seats, 0, "31B"));
        assertEquals("31B", text(seats, R.id.tv_seatNum));
        // An upward drag hides the lower panel and a downward drag shows it again.
        drag(seats, 100);
        assertEquals(View.GONE, seats.hiddenLayout.getVisibility());
        drag(seats, -100);
        assertEquals(View.VISIBLE, seats.hiddenLayout.getVisibility());
        seats.findViewById(R.id.bt_up).performClick();
        // Idling lets the cabin switch finish before the tap, so the touch point is computed for
        // the map now shown.
        shadowOf(Looper.getMainLooper()).idle();
        tapSeat(seats, 1, "61B");
        assertEquals("@", cell(seats, 1, "61B"));
        // Choosing 61B in the second cabin frees 31B in the first, so a passenger holds at most
        // one seat across cabins.
        assertEquals("*", cell(seats, 0, "31B"));
        seats.findViewById(R.id.bt_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapSeat(seats, 0, "34F");
        assertEquals("34F", text(seats, R.id.tv_seatNum));
        assertEquals("*", cell(seats, 1, "61B"));
        // Only the final choice, 34F, is sent; earlier choices left no trace in the request.
        C2sPaCheckIns sent = (C2sPaCheckIns) submit(seats).getIntent().getSerializableExtra("c2s");
        assertEquals("34F", sent.getPaCheckInMessages()[0].getSelectedSeatNum());
    }
    /**
     * Follows the card screen out to the programme list and back, carrying the chosen type and the
     * typed number into the check-in request.
     */
    @Test
    public void frequentFlyerCardReturnsTypeAndNumberToSeatSelection() {
        CheckInfoSelectSeats seats = seats(ZHANG, ZHANG_MOBILE, "CA1501", 0);
        seats.findViewById(R.id.iv_add_ckk).performClick();
        CheckinfoFrequentFlyerCardActivity card = next(seats, CheckinfoFrequentFlyerCardActivity.class);
        card.findViewById(R.id.ll_airline).performClick();
        CheckinfoFrequentFlyerCardListActivity programmes = next(card, CheckinfoFrequentFlyerCardListActivity.class);
        ListView rows = (ListView) programmes.findViewById(R.id.listview);
        Await.until("programmes", () -> rows.getChildCount() == 2);
        assertEquals("ZH 常旅客计划", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        assertTrue(programmes.isFinishing());
        // Screens built by separate controllers do not deliver results to each other, so the
        // result is handed back by hand; the starting Intent identifies which request it answers.
        shadowOf(card).receiveResult(programmes.getIntent(), Activity.RESULT_OK,
                shadowOf(programmes).getResultIntent());
        assertEquals("ZH", text(card, R.id.tv_card_type));
        ((TextView) card.findViewById(R.id.et_cardno)).setText("6600123");
        card.findViewById(R.id.btn_next).performClick();
        // Passes on whatever code the card screen set, so a screen that failed to return OK would
        // fail the next assertion.
        shadowOf(seats).receiveResult(card.getIntent(), shadowOf(card).getResultCode(),
                shadowOf(card).getResultIntent());
        assertEquals("ZH 6600123", text(seats, R.id.tv_ckcontent));
        tapSeat(seats, 0, "33A");
        C2sPaCheckIns sent = (C2sPaCheckIns) submit(seats).getIntent().getSerializableExtra("c2s");
        assertEquals("ZH", sent.getPaCheckInMessages()[0].getFfpType());
        assertEquals("6600123", sent.getPaCheckInMessages()[0].getFfpNum());
    }
    /**
     * After a successful check-in the callback hears the ticket, seat, flight and mobile, then a
     * 1002 report with the success message.
     */
    @Test
    public void resultListsCheckedInPassengerReportsAndFinishes() {
        CheckInfoSelectSeats seats = seats(ZHANG, ZHANG_MOBILE, "CA1501", 0);
        // Loading the seat map already reported once, so told is checked and cleared before the
        // check-in is submitted.
        assertEquals("[net 1001 0 0 ]", told.toString());
        told.clear();
        tapSeat(seats, 0, "31B");
        CheckinfoResultActivity result = submit(seats);
        Await.until("result", () -> result.successLayout.getChildCount() == 1);
        assertEquals(View.VISIBLE, result.successItemsLayout.getVisibility());
        assertEquals("张伟", text(result, R.id.tv_name));
        assertEquals("座位  31B", text(result, R.id.tv_seat));
        assertEquals("CA1501  2026-12-20  08:00", text(result, R.id.tv_title));
        assertEquals("请于07:20前到C12登机口登机", text(result, R.id.tv_info));
        assertEquals("[cki 7811234500001 31B CA1501 13800138000, net 1002 0 0 值机成功]", told.toString());
        // The boarding button composes an SMS to the passenger's mobile carrying flight, times and
        // seat.
        result.findViewById(R.id.bt_boarding).performClick();
        Intent sms = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800138000", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("CA1501(08:00-10:10)乘机手续。座位号:31B"));
        result.findViewById(R.id.bt_print).performClick();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_print).getVisibility());
        told.clear();
        // Finishing reports the check-in again, this time with a null message on the 1002 report.
        result.findViewById(R.id.btn_finish).performClick();
        assertEquals("[cki 7811234500001 31B CA1501 13800138000, net 1002 0 0 null]", told.toString());
        assertTrue(result.isFinishing());
    }
    /**
     * Empty fields, a ten-digit mobile and a missing flight number are refused before any request;
     * an unknown certificate is refused by the backend.
     */
    @Test
    public void loginRejectsEmptyShortAndUnknownInput() {
        CheckLoginActivity login = start(CheckLoginActivity.class, new Intent());
        login.nextButton.performClick();
        assertEquals("请输入证件号", login.ticketEdit.getError().toString());
        assertEquals("请输入手机号", login.phoneEdit.getError().toString());
        login.ticketEdit.setText(ZHANG);
        login.phoneEdit.setText("1380013800");
        // With only ten digits the code button stays disabled.
        assertFalse(login.getCodeButton.isEnabled());
        login.nextButton.performClick();
        assertEquals("请输入11位手机号", login.phoneEdit.getError().toString());
        login.phoneEdit.setText(ZHANG_MOBILE);
        login.nextButton.performClick();
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());
        // Nothing reached the backend's trip query, since the checks above stop the login locally.
        assertNull(backend.lastParams("300002"));
        // A full login that the backend rejects shows its message as a toast and starts no screen.
        CheckLoginActivity unknown = login("110101190001010000", ZHANG_MOBILE, "CA1501");
        Await.until("server message", () -> "未找到该证件的旅客".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }

    /**
     * A row with a blank status is refused locally, while a ticket that is already checked in
     * still opens seat selection.
     */
    @Test
    public void tripListOpensCheckedInTripAndRefusesOtherStatus() {
        CheckinfoListActvity list = next(login(ZHANG, ZHANG_MOBILE, "CA1501"), CheckinfoListActvity.class);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_flightstatus)).getText().toString());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("客票状态错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        // A second passenger, whose ticket the backend reports as checked in.
        CheckInfoSelectSeats seats = seats("310101199002020022", "13900139000", "CA1501", 0);
        assertEquals("CHECKED IN", seats.seatMapList.getCheckinTravelInfo().getTktStatus());
        // The existing seat shows as "$" and is preset in the seat field; the second cabin's 62A
        // stays free.
        assertEquals("$", cell(seats, 0, "32A"));
        assertEquals("*", cell(seats, 1, "62A"));
        // A margin of 0 is what the first passenger label of an already checked-in ticket gets.
        assertEquals(0, seats.passengers.get(0).getMargin());
        assertEquals("32A", text(seats, R.id.tv_seatNum));
    }

    /**
     * Taps on occupied seats do nothing, a second free seat moves the choice, and a second tap on
     * the chosen seat releases it.
     */
    @Test
    public void seatTapsBookMoveAndReleaseFreeSeatsOnly() {
        CheckInfoSelectSeats seats = seats(ZHANG, ZHANG_MOBILE, "CA1501", 0);
        assertEquals("X", cell(seats, 0, "32A"));
        tapSeat(seats, 0, "32A");
        assertEquals("X", cell(seats, 0, "32A"));
        assertEquals("", text(seats, R.id.tv_seatNum));
        tapSeat(seats, 0, "31A");
        tapSeat(seats, 0, "31B");
        assertEquals("*", cell(seats, 0, "31A"));
        assertEquals("@", cell(seats, 0, "31B"));
        assertEquals("31B", text(seats, R.id.tv_seatNum));
        tapSeat(seats, 0, "31B");
        assertEquals("*", cell(seats, 0, "31B"));
        assertEquals("", text(seats, R.id.tv_seatNum));
        ((SystemTitle) seats.findViewById(R.id.title_bar)).rightButton.performClick();
        assertEquals("乘客张伟还未选择座位", ShadowToast.getTextOfLatestToast());
        assertFalse(seats.isFinishing());

        // A seat view measured with a map before it has a passenger list.
        SeatView view = new SeatView(seats, null);
        view.setSeatMap(seats.seatMapList.getSeatMapInfo().get(0));
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        assertEquals(600, view.getMeasuredWidth());
    }

    /**
     * A second passenger added through results 99 and 199 keeps the card and a seat apart from the
     * first passenger.
     */
    @Test
    public void fellowPassengerKeepsItsOwnCardAndSeat() {
        CheckInfoSelectSeats seats = seats(ZHANG, ZHANG_MOBILE, "CA1501", 0);
        S2cPassengerInfo sun = new S2cPassengerInfo();
        sun.setTktNum("7811234500006");
        sun.setCoupon("1");
        sun.setPassengerName("孙丽");
        // Request 99 returns a fellow passenger under "people"; request 199 returns a card, which
        // lands on that newest passenger and leaves the first one empty.
        seats.onActivityResult(99, Activity.RESULT_OK, new Intent().putExtra("people", sun));
        seats.onActivityResult(199, Activity.RESULT_OK, new Intent().putExtra("cardType", "ZH").putExtra("cardNo", "6600123"));
        assertEquals("ZH", seats.passengers.get(1).getTicketNo());
        assertEquals("", seats.passengers.get(0).getTicketNo());
        seats.findViewById(R.id.bt_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapSeat(seats, 1, "62C");
        assertEquals("@", cell(seats, 1, "62C"));

        // Removing her while the first cabin shows leaves that cabin's map (an aisle where 62C is) as it was.
        seats.findViewById(R.id.bt_down).performClick();
        String[][] first = seats.seatMapList.getSeatMapInfo().get(0);
        String before = Arrays.deepToString(first);
        // Removes the label at index 1, the fellow passenger, leaving one.
        seats.onLabelDeleted(1);
        assertEquals(before, Arrays.deepToString(first));
        assertEquals(1, seats.passengers.size());
    }

    /**
     * For flight ZH9801 a dialog replaces manual choice; confirming checks in with an assigned
     * seat, cancelling closes the screen.
     */
    @Test
    public void flightThatForbidsChoosingAsksToAutoAssign() {
        CheckInfoSelectSeats seats = seats("440101198503030033", "13700137000", "ZH9801", 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tv_1)).getText().toString().startsWith("该航班不支持手动选择座位"));
        ask.findViewById(R.id.bt_ok).performClick();
        assertTrue(seats.isFinishing());
        // Confirming submits without a chosen seat; the backend assigns 41A.
        CheckinfoResultActivity result = next(seats, CheckinfoResultActivity.class);
        Await.until("result", () -> result.successLayout.getChildCount() == 1);
        assertEquals("座位  41A", text(result, R.id.tv_seat));
        // Reopened with the same Intent so the dialog shows again for the cancel path.
        CheckInfoSelectSeats again = start(CheckInfoSelectSeats.class, seats.getIntent());
        Await.until("seat map", () -> again.seatMapList != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Two sessions choose the same free seat; the one that submits second gets a failure row, a
     * 1002 report with code 3 and an alert.
     */
    @Test
    public void passengerWhoseSeatWasTakenMeanwhileFails() {
        CheckInfoSelectSeats zhang = seats(ZHANG, ZHANG_MOBILE, "CA1501", 0);
        CheckInfoSelectSeats sun = seats("330101199206060066", "13500135000", "CA1501", 0);
        tapSeat(zhang, 0, "31A");
        // Both taps succeed because each screen holds its own copy of the map.
        tapSeat(sun, 0, "31A");
        CheckinfoResultActivity won = submit(sun);
        Await.until("first check-in", () -> won.successLayout.getChildCount() == 1);
        told.clear();
        CheckinfoResultActivity lost = submit(zhang);
        Await.until("failed row", () -> lost.failLayout.getChildCount() == 1);
        assertEquals(View.VISIBLE, lost.failItemsLayout.getVisibility());
        assertEquals("张伟", text(lost, R.id.name));
        assertEquals("座位31A不可选，请重新选座", text(lost, R.id.desc));
        assertEquals("[net 1002 0 3 座位31A不可选，请重新选座]", told.toString());
        assertTrue(lost.alertDialog.isShowing());
        lost.alertDialog.findViewById(R.id.bt_ok).performClick();
        assertTrue(lost.isFinishing());
    }

    /**
     * This ticket is answered with an image code first; a wrong answer brings a new image, and
     * only the current code completes the check-in.
     */
    @Test
    public void flaggedTicketChecksInOnlyWithTheCodeOfItsImage() {
        CheckInfoSelectSeats seats = seats("120101197704040044", "13600136000", "CA1501", 0);
        tapSeat(seats, 0, "33B");
        CheckinfoResultActivity result = submit(seats);
        Await.until("auth code dialog", () -> result.authcodeDialog != null && result.authcodeDialog.isShowing());
        assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());
        Bitmap image = ((BitmapDrawable) result.authcodeImage.getDrawable()).getBitmap();
        // Checks that the image was decoded into a bitmap of the size the backend sent.
        assertEquals(102, image.getWidth());
        assertEquals(42, image.getHeight());
        // Read before the wrong attempt; prefixing "x" makes the answer wrong whatever the code
        // is.
        String first = backend.authCode("7811234500005", "2");
        ((TextView) result.authcodeDialog.findViewById(R.id.et)).setText("x" + first);
        result.authcodeDialog.findViewById(R.id.bt_ok).performClick();
        // Clearing the toasts ensures the next message is the one caused by the wrong answer, not
        // the earlier one.
        ShadowToast.reset();
        Await.until("new auth code", () -> result.authcodeDialog != null && result.authcodeDialog.isShowing());
        assertEquals("验证码输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals("x" + first, backend.lastParams("300005").getAsJsonArray("paCheckInMessages").get(0)
                .getAsJsonObject().get("authCode").getAsString());
        // The code goes back with the session id of its image.
        assertTrue(backend.lastParams("300005").has("sessionId"));
        assertEquals(0, result.successLayout.getChildCount());
        ((TextView) result.authcodeDialog.findViewById(R.id.et)).setText(backend.authCode("7811234500005", "2"));
        result.authcodeDialog.findViewById(R.id.bt_ok).performClick();
        Await.until("result", () -> result.successLayout.getChildCount() == 1);
        assertEquals("座位  33B", text(result, R.id.tv_seat));
    }

    /**
     * With the backend stopped, the result screen shows a network alert and reports -1 as both
     * permit and code.
     */
    @Test
    public void networkFailureOnCheckInIsShownAndReported() {
        backend.stop();
        // An empty request is enough here, because no reply ever arrives.
        CheckinfoResultActivity result = start(CheckinfoResultActivity.class, new Intent().putExtra("c2s", new C2sPaCheckIns()));
        Await.until("alert", () -> result.alertDialog != null && result.alertDialog.isShowing());
        assertEquals("网络连接失败，请稍后再试", ((TextView) result.alertDialog.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("[net 1002 -1 -1 网络连接失败，请稍后再试]", told.toString());
    }

    /**
     * Failures from the notice, seat map and result screens each surface on screen and, for the
     * last two, through the callback in order.
     */
    @Test
    public void serverErrorsReachNoticeSeatMapAndResultScreens() {
        start(CheckInfoActivity.class, new Intent().putExtra("airline", "MU").putExtra("deptCity", "SHA"));
        Await.until("notice failure", () -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        // Gson accepts the single-quoted, unquoted-key JSON because fromJson reads leniently; the
        // ticket number is one the backend does not know.
        S2cCheckinTravelInfo unknown = new Gson().fromJson("{passengerName:'张伟',tktNo:'7819999999999',coupon:'1',flightNo:'CA1501'}",
                S2cCheckinTravelInfo.class);
        CheckInfoSelectSeats seats = start(CheckInfoSelectSeats.class, new Intent().putExtra("CheckinTravelInfo", unknown));
        Await.until("seat map alert", () -> seats.alertDialog != null && seats.alertDialog.isShowing());
        assertEquals("未查到客票7819999999999", ((TextView) seats.alertDialog.findViewById(R.id.tv_1)).getText().toString());
        seats.alertDialog.findViewById(R.id.bt_ok).performClick();
        assertTrue(seats.isFinishing());
        CheckinfoResultActivity result = start(CheckinfoResultActivity.class, new Intent().putExtra("c2s", new C2sPaCheckIns()));
        Await.until("result alert", () -> result.alertDialog != null && result.alertDialog.isShowing());
        assertEquals("没有需要值机的旅客", ((TextView) result.alertDialog.findViewById(R.id.tv_1)).getText().toString());
        // The seat map error is reported as 1001 with permit 0, the empty check-in as 1002 with
        // permit -1, each with code 1.
        assertEquals("[net 1001 0 1 未查到客票7819999999999, net 1002 -1 1 没有需要值机的旅客]", told.toString());
    }
    /**
     * Only ticket, coupon, flight number and date are filled, which is what the boarding card and
     * cancel screens are given here.
     */
    static CkiResultInfo checkedIn(String tktNo) {
        CkiResultInfo result = new CkiResultInfo();
        result.setTktNo(tktNo);
        result.setCoupon("1");
        result.setFlightNo("CA1501");
        result.setFlightDate("2026-12-20");
        return result;
    }

    /**
     * Reads the whole response as UTF-8; the stream closes even when reading fails.
     */
    static String page(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Fetches the card for a checked-in ticket and fills its fields, joined here by single spaces
     * for one comparison.
     */
    @Test
    public void boardingCardShowsCardAndBarcodeOfCheckedInTicket() {
        BoardingCardActivity card = start(BoardingCardActivity.class,
                new Intent().putExtra("CkiResult", checkedIn("7811234500003")));
        Await.until("boarding card", () -> card.boardingPass != null);
        assertEquals("李娜 公务舱 32A 07:20 C12 CA 1234567", card.nameContent.getText() + " " + card.cabinContent.getText()
                + " " + card.seatContent.getText() + " " + card.boardingTimeContent.getText() + " "
                + card.gateContent.getText() + " " + card.ffpContent.getText());
        assertEquals("国航 CA1501 2026-12-20 北京T3 上海T2", card.airlineName.getText() + " " + card.flightNo.getText() + " "
                + card.flightDate.getText() + " " + card.deptAirport.getText() + " " + card.destAirport.getText());
        assertEquals("请于07:20前到C12登机口登机", card.promptMessage.getText().toString());
        Bitmap barcode = ((BitmapDrawable) card.barcodeImage.getDrawable()).getBitmap();
        // The barcode bitmap's size is checked rather than its pixels.
        assertEquals(532, barcode.getWidth());
        assertEquals(60, barcode.getHeight());
    }

    /**
     * Robolectric's WebView runs no page scripts, so the test fetches the page itself, follows its
     * first link and calls the bridge with the arguments written in the cancelCkiResult call found
     * there.
     */
    @Test
    public void cancelPageReportsThroughCallback() throws Exception {
        CancelCheckActivity cancel = start(CancelCheckActivity.class,
                new Intent().putExtra("CkiResult", checkedIn("7811234500003")));
        ShadowWebView web = shadowOf(cancel.webView);
        Await.until("cancel page", () -> String.valueOf(web.getLastLoadedUrl()).startsWith("http"));
        URL url = new URL(web.getLastLoadedUrl());
        // Takes the first href on the loaded page; it is resolved against the page URL below, so a
        // relative link works.
        Matcher confirm = Pattern.compile("href=\"([^\"]+)\"").matcher(page(url));
        assertTrue(confirm.find());
        Matcher call = Pattern.compile("cancelCkiResult\\((\\d+), '([^']*)'\\)").matcher(page(new URL(url, confirm.group(1))));
        assertTrue(call.find());
        ((CancelCheckActivity.CallBack) web.getJavascriptInterface("androidcallback"))
                .cancelCkiResult(Integer.parseInt(call.group(1)), call.group(2));
        // The cancel result reaches the callback as code 0 and is followed by a 1003 report.
        assertEquals("[cancel 0, net 1003 0 0 已取消值机]", told.toString());
        // The page's refreshData comes on the WebView's thread; the bridge script is loaded on the UI thread.
        Thread bridge = new Thread(((CancelCheckActivity.CallBack) web.getJavascriptInterface("androidcallback"))::refreshData);
        bridge.start();
        bridge.join();
        // Right after the other thread returns nothing new is loaded yet; the load happens only
        // once the main looper runs.
        assertTrue(web.getLastLoadedUrl().startsWith("http"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:(function JsAddJavascriptInterface_"));
    }

    /**
     * An unknown ticket makes the card screen show an alert that finishes it; a refused cancel
     * shows a toast, reports 1003 with code 1 and loads no page.
     */
    @Test
    public void boardingCardAndCancelShowServerErrors() {
        BoardingCardActivity card = start(BoardingCardActivity.class,
                new Intent().putExtra("CkiResult", checkedIn("7819999999999")));
        Await.until("card alert", () -> card.alertDialog != null && card.alertDialog.isShowing());
        assertEquals("客票7819999999999不存在", ((TextView) card.alertDialog.findViewById(R.id.tv_1)).getText().toString());
        card.alertDialog.findViewById(R.id.bt_ok).performClick();
        assertTrue(card.isFinishing());
        CancelCheckActivity cancel = start(CancelCheckActivity.class,
                new Intent().putExtra("CkiResult", checkedIn("7811234500001")));
        Await.until("cancel refusal", () -> "未找到可取消的值机记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[net 1003 0 1 未找到可取消的值机记录]", told.toString());
        // No URL was ever loaded, so the refusal came before the web view was used.
        assertNull(shadowOf(cancel.webView).getLastLoadedUrl());
    }
}
