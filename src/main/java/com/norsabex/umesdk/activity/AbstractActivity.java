/*
 * Base activity for the SDK's screens. onCreate shows a layout with a WebView, configures it and
 * reads launch extras into static fields, so every subclass and later activity in the process sees
 * the same flight date, codes, flight number and language. Global.context is pointed at whichever
 * instance was last created, started or resumed, and Business falls back on it when given no
 * context. doBusiness hands a Req and Resp to a fresh Business, whose reply reaches the Resp's
 * handler. The back key first walks back through WebView history, and the title bar's back
 * listener hides the keyboard before finishing.
 */
package com.norsabex.umesdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.umesdk.business.Business;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.data.CkiResultInfo;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.Global;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 公用函数
 */
public abstract class AbstractActivity extends Activity {
    /**
     * Fetched once in onCreate; BackClickListener reads it to hide the soft keyboard before
     * closing the screen.
     */
    protected InputMethodManager inputMethodManager;

    // 航班日期 yyyy-MM-dd
    public static String F_DATE = "";

    // 起飞三字码
    public static  String DEP_CODE = "";

    // 降落三字码
    public static  String DES_CODE = "";

    // 航班号
    public static String F_NUM = "";

    // 机场三字码
    protected static String AIRPORT_CODE = "";

    // 语言
    public static int L_ZH = 0;

    // agent
    public static String UA = "android";

    public static CkiResultInfo ckiResultInfo = new CkiResultInfo();

    public Gson gson = new GsonBuilder().create();

    /**
     * Looked up in onCreate; dispatchKeyEvent reads its history, so it must be set before any key
     * event arrives.
     */
    public WebView webView;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.webview, looked up just below, and R.id.title_bar, which
        // showTitleBar looks up.
        setContentView(R.layout.checkin_not_forever);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setInitialScale(1);
        webView.getSettings().setSupportZoom(true); //设为支持缩放
        webView.getSettings().setUseWideViewPort(true);//设为使用automatic的fit viewport
        webView.getSettings().setBuiltInZoomControls(false);
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Set before setting() runs; onStart and onResume set it again, so it points back here
        // when this activity returns to the foreground after another took it.
        Global.context = this;
        setting();
    }

    /**
     * 显示顶部栏
     *
     * @param visibility
     *            是否显示顶部栏
     * @param smallIcon
     *            左边的小图标
     * @param smallListener
     *            左边小图标被点击时的事件
     * @param title
     *            标题
     * @param rightTitle
     *            右边按钮的标题
     * @param rightListener
     *            右边按钮被点击时的事件
     */
    public void showTitleBar(boolean visibility, Drawable smallIcon, OnClickListener smallListener, String title,
                             String rightTitle, OnClickListener rightListener) {
        // When hidden, only the bar itself becomes GONE; its icon, title and button keep earlier
        // texts and listeners.
        SystemTitle systemTitle = (SystemTitle) findViewById(R.id.title_bar);
        if (visibility) {
            ImageView smallIco = (ImageView) systemTitle.findViewById(R.id.system_title_anim);
            smallIco.setImageDrawable(smallIcon);
            smallIco.setOnClickListener(smallListener);
            smallIco.setVisibility(View.VISIBLE);
            TextView titleText = (TextView) systemTitle.findViewById(R.id.system_title);
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
            Button rightTitleBtn = (Button) systemTitle.findViewById(R.id.system_title_right);
            rightTitleBtn.setText(rightTitle);
            rightTitleBtn.setOnClickListener(rightListener);
            rightTitleBtn.setVisibility(View.VISIBLE);
            systemTitle.setVisibility(View.VISIBLE);
        } else {
            systemTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 系统退出
     */
    public OnClickListener systemBack = new BackClickListener(this);

    @Override
    protected void onStart() {
        super.onStart();
        Global.context = this;
    }

    @Override
    protected void onResume() {
        // Reasserted on each resume, so code relying on Global.context sees the activity the user
        // is currently on.
        Global.context = this;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A country of "GB" or "US" gives L_ZH 1, and any other country gives 0. An "l_zh" extra, read
     * last, overrides both.
     */
    private void setting() {
        try {
            if (this.getResources().getConfiguration().locale.getCountry().equals("GB")
                    || this.getResources().getConfiguration().locale.getCountry().equals("US")) {
                L_ZH = 1;
            } else {
                L_ZH = 0;
            }
            // Extras are read only when the launch intent carries a bundle; with none, every
            // static keeps its earlier value except L_ZH, already set from the locale above.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("app_id")) {
                Global.set_id(bundle.getString("app_id"));
            }
            if (bundle != null && bundle.containsKey("third_user_id")) {
                Global.set_userId(bundle.getString("third_user_id"));
            }
            if (bundle != null && bundle.containsKey("app_key")) {
                Global.set_key(bundle.getString("app_key"));
            }

            if (bundle != null && bundle.containsKey("flight_date")) {
                F_DATE = bundle.getString("flight_date");
            }
            // If flight_date was absent and an earlier launch left a non-empty date, that date is
            // kept; only a null or empty value becomes today's date.
            if (bundle != null && (F_DATE == null || F_DATE.equals(""))) {
                F_DATE = getSysDateYyyymmdd();
            }
            if (bundle != null && bundle.containsKey("flight_num")) {
                // Upper-cased, so "ab123" becomes "AB123". A flight_num key holding null throws
                // here, and the jump to the catch skips dep_code and every extra after it.
                F_NUM = bundle.getString("flight_num").toUpperCase();
            }
            if (bundle != null && bundle.containsKey("dep_code")) {
                DEP_CODE = bundle.getString("dep_code");
            }
            if (bundle != null && bundle.containsKey("des_code")) {
                DES_CODE = bundle.getString("des_code");
            }
            if (bundle != null && bundle.containsKey("airport_code")) {
                AIRPORT_CODE = bundle.getString("airport_code");
            }
            if (bundle != null && bundle.containsKey("l_zh")) {
                L_ZH = bundle.getInt("l_zh");
            }
        } catch (Exception e) {
            // Failures are only logged; fields assigned before the failure keep their new values.
            e.printStackTrace();
        }

    }

    public static String getSysDateYyyymmdd() {
        // Uses the device's default time zone, so the result is the local calendar date: a
        // four-digit year, two-digit month and two-digit day joined by dashes.
        SimpleDateFormat dfYyyymmdd = new SimpleDateFormat("yyyy-MM-dd");
        Calendar myCalendar = Calendar.getInstance();
        Date myDate = myCalendar.getTime();
        String sysDateYyyymmdd = dfYyyymmdd.format(myDate);
        return sysDateYyyymmdd;
    }

    /**
     * A new Business per call keeps each request's done flag and Resp separate; the outcome
     * arrives on mResp's handler as what 1 with the response bundle, or what 2 with arg1 0 or 1.
     */
    public void doBusiness(Req mReq, Resp mResp) {
        new Business(this).doBusiness(mReq, mResp, this);
    }

    protected void doBusiness(Req mReq, Resp mResp, Handler mHandler) {
        new Business(this).doBusiness(mReq, mResp, this, mHandler);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on key-up only; when the WebView has no history, super handles the event and the
        // default back behaviour finishes the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            //点击返回键，webView后退
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 关闭当前页面
     */
    protected boolean onBack() {
        // Reached from BackClickListener when no keyboard had to be hidden; subclasses can
        // override it to do more than finish.
        finish();
        return true;
    }

    /**
     * 取消JS的确认框
     */
    private WebChromeClient wcclient = new CancelJsConfirmChromeClient(this);
}
