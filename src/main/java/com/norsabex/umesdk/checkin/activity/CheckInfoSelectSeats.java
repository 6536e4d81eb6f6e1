/*
 * Runs the check-in seat selection screen. onCreate builds a flight request from intent extras and
 * sends the seat-map query with handler attached to its response. showSeatMapInfo needs
 * seatMapList already set; it fills the seat view and the main passenger's card. SeatView and
 * CheckinfoPersonView call back into this activity as seats are booked, released or tapped and as
 * passenger labels change, and most callbacks move the selection to a passenger still lacking a
 * seat. The passengers list and passengerNames are read by the same index throughout, and the
 * title's right button submits one check-in message per passenger to the result screen.
 */
package com.norsabex.umesdk.checkin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norsabex.ckisdk.view.CheckinfoPersonView;
import com.norsabex.ckisdk.view.MyScrollView;
import com.norsabex.ckisdk.view.PageChangeListener;
import com.norsabex.ckisdk.view.SeatEventListener;
import com.norsabex.ckisdk.view.SeatView;
import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.data.PassengerCardInfo;
import com.norsabex.umesdk.checkin.data.c2s.C2sFlightBean;
import com.norsabex.umesdk.checkin.data.c2s.C2sPaCheckInMessage;
import com.norsabex.umesdk.checkin.data.c2s.C2sPaCheckIns;
import com.norsabex.umesdk.checkin.data.s2c.S2cCheckinTravelInfo;
import com.norsabex.umesdk.checkin.data.s2c.S2cCkiAuthcodeForPa;
import com.norsabex.umesdk.checkin.data.s2c.S2cPassengerInfo;
import com.norsabex.umesdk.checkin.data.s2c.S2cSeatMapList;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Global;
import com.norsabex.umesdk.helper.PreferenceData;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 值机选座页面
 * 涉及协议:300003
 */
public class CheckInfoSelectSeats extends AbstractActivity implements View.OnClickListener, PageChangeListener,
		SeatEventListener {
	
	/**
	 * Index of the passenger whose seat is being picked. Seat and label callbacks move it, and
	 * onSeatReleased compares it with the released position to decide whether to step back.
	 */
	private int currentPersonIndex = 0;
	/**
	 * True while a pull animation runs, so onPullDown and onPullUp ignore further pulls until
	 * animationFinished clears it.
	 */
	boolean animating;
	private SystemTitle titleBar;
	private TextView flightInfoText;
	private TextView seatNumText;
	private TextView frequentFlyerText;
	private ImageView addFrequentFlyerView;
	Dialog alertDialog;
	private CheckinfoPersonView personView;
	SeatView seatView;
	LinearLayout hiddenLayout;
	private MyScrollView scrollView;
	private List<String> passengerNames;
	ImageView authCodeImage;
	ProgressBar progressBar;
	/**
	 * Session id read from preferences under the third_user_id extra. It stays "" when that extra
	 * is absent, and submitCheckIn only sends it when non-empty.
	 */
	String sessionId="";
	/**
	 * Attached to the seat-map response in onCreate. onDestroy drops its pending callbacks and
	 * messages.
	 */
	private Handler handler= new SeatMapHandler(this);
	/**
	 * Each entry uses PassengerCardInfo fields as carriers: firstName holds the ticket number,
	 * lastName the coupon, ticketNo the card type, phone the card number and cabin the reserved
	 * seat.
	 */
	List<PassengerCardInfo> passengers;
	S2cSeatMapList seatMapList;
	private Button upButton;
	private Button downButton;
	/**
	 * 0 while seat map 0 is shown and 1 while map 1 is shown. bt_up and bt_down switch only when
	 * the state differs.
	 */
	private int seatPageState;
	private BroadcastReceiver boardingResultReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		this.setContentView(R.layout.checkin_select_seats_layout);
		
		//重置全局变量被销毁标示
		Global.isDestroyed = false;
		
		titleBar = (SystemTitle) findViewById(R.id.title_bar);
        titleBar.resetAnim();
        titleBar.setClickListener(systemBack);
        titleBar.showAnim();
        titleBar.requestFocus();

        TextView titleText = (TextView) findViewById(R.id.system_title);
		titleText.setText("值机选座");
		titleBar.rightButton.setText("完成");
		titleBar.rightButton.setVisibility(View.VISIBLE);
		titleBar.rightButton.setOnClickListener(this);
		frequentFlyerText = (TextView) findViewById(R.id.tv_ckcontent);
		frequentFlyerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		frequentFlyerText.getPaint().setAntiAlias(true);
		frequentFlyerText.setOnClickListener(this);
		
		personView = (CheckinfoPersonView) findViewById(R.id.cpv);
		passengerNames = new ArrayList<String>();
		personView.setHighlighted();
		personView.setListener(this);
		
		
		addFrequentFlyerView= (ImageView)findViewById(R.id.iv_add_ckk);
		addFrequentFlyerView.setOnClickListener(this);
		
		seatView = (SeatView) findViewById(R.id.sv);
		seatView.setListener(this);
		passengers = new ArrayList<PassengerCardInfo>();
		// seatView receives the same list object that this class later reads by index. This class
		// itself never adds to it.
		seatView.setPassengers(passengers);
		hiddenLayout = (LinearLayout) findViewById(R.id.ll_hide);
		flightInfoText = (TextView) findViewById(R.id.tv_title);
		seatNumText = (TextView) findViewById(R.id.tv_seatNum);
		scrollView = (MyScrollView) findViewById(R.id.msv);
		
		
		if(getIntent()!=null){
			C2sFlightBean c2s = new C2sFlightBean();
			S2cCheckinTravelInfo checkinTravelInfo = null;
			if(getIntent().getExtras()!=null && getIntent().hasExtra("CheckinTravelInfo") )
				checkinTravelInfo = (S2cCheckinTravelInfo)getIntent().getSerializableExtra("CheckinTravelInfo");
			C2sFlightBean extraFlightBean = null;
			String thirdUserId = null;
			if(getIntent().getExtras()!=null && getIntent().hasExtra("c2s") )
				extraFlightBean = (C2sFlightBean)getIntent().getSerializableExtra("c2s");
			if(getIntent().getExtras()!=null && getIntent().hasExtra("third_user_id") )
				thirdUserId = getIntent().getStringExtra("third_user_id");
			String key =  PreferenceData.getMQCString("sessionkey", "");
			if(thirdUserId!=null) sessionId = PreferenceData.getMQCString(thirdUserId, "");
			// When both extras are present, the "c2s" flight bean takes precedence and the travel
			// info is ignored. An exception here is swallowed: if it comes before c2s is assigned,
			// the empty bean fails the flight number check below and the screen closes.
			if(extraFlightBean!=null)
			{
				try{
					if(extraFlightBean.getPassengerName() != null)
					{
						passengerNames.add(extraFlightBean.getPassengerName());
						personView.setLabels(passengerNames);
					}
					c2s = extraFlightBean;
					extraFlightBean.setSessionId(sessionId);
					flightInfoText.setText(new StringBuilder().append(extraFlightBean.getFlightNo()).append("  ").append(extraFlightBean.getFlightDate()).append("  ").toString());
				}catch(Exception e){
				}
			}
			else
			{
				// Without either extra there is nothing to query, so no request is sent and the
				// screen stays empty.
				if(checkinTravelInfo==null) return;
				
				passengerNames.add(checkinTravelInfo.getPassengerName());
				personView.setLabels(passengerNames);
				c2s.setTktNo(checkinTravelInfo.getTktNo());
				c2s.setFlightDate(checkinTravelInfo.getFlightDate());
				c2s.setFlightNo(checkinTravelInfo.getFlightNo());
				c2s.setCoupon(checkinTravelInfo.getCoupon());
				c2s.setDeptAirportCode(checkinTravelInfo.getDeptAirportCode());
				c2s.setDestAirportCode(checkinTravelInfo.getDestAirportCode());
				c2s.setPassengerName(checkinTravelInfo.getPassengerName());
				c2s.setTktStatus(checkinTravelInfo.getTktStatus());
				// Only this route sets the session key. The flight-bean route sets the session id
				// instead.
				c2s.setSessionKey(key);
				flightInfoText.setText(new StringBuilder().append(checkinTravelInfo.getFlightNo()).append("  ").append(checkinTravelInfo.getFlightDate()).append("  ").toString());
			}
			
			// Catches both a missing flight number and a bean that never got copied; either way a
			// toast is shown and the screen is closed.
			if(c2s.getFlightNo()==null||"".equals(c2s.getFlightNo()))
			{
				Toast.makeText(this, "航班号不能为空", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			
			// Sends the seat-map query, asking for the response to be parsed as S2cSeatMapList,
			// with handler attached and the given failure text.
			doBusiness(new Req("query",ConstNet.REQUEST_SHOWSEATMAP, c2s, 3,""),
					new Resp(ConstNet.REQ_SHOWSEATMAP, "获取座位图失败","com.norsabex.umesdk.checkin.data.s2c.S2cSeatMapList",handler));
		}
	}
	
	/**
	 * Enables submit and the card button when at least one map exists. Shows the up/down switch
	 * only when a second, non-null map exists, and draws map 0 first. Any exception, such as
	 * seatMapList still being null, is printed and the rest is skipped.
	 */
	protected final void showSeatMapInfo()
	{
		try
		{
			List<String[][]> seatMapInfo = seatMapList.getSeatMapInfo();
			if (seatMapInfo != null && seatMapInfo.size() > 0)
			{
				addFrequentFlyerView.setOnClickListener(this);
				titleBar.rightButton.setVisibility(View.VISIBLE);
				if (seatMapInfo.size() > 1)
				{
					if (seatMapInfo.get(1) != null)
					{
						LinearLayout layout = (LinearLayout) findViewById(R.id.ll_ud);
						layout.setVisibility(View.VISIBLE);
						this.upButton = (Button) findViewById(R.id.bt_up);
						upButton.setOnClickListener(this);
						this.downButton = (Button) findViewById(R.id.bt_down);
						downButton.setOnClickListener(this);
					}
				}
				// 座位图
				seatView.setSeatMap(seatMapInfo.get(0));
				seatView.setEditable(true);
			}
			// 本人信息

			if (seatMapList.getPassengerInfoForSDK()!= null)
			{
				// The main passenger becomes the first card. A reserved seat marks its map cell
				// and also counts as its chosen seat code.
				PassengerCardInfo passengerCardInfo = createPassengerSeat(seatMapList.getPassengerInfoForSDK());
				showCardInfo(seatMapList.getPassengerInfoForSDK().getFfpType(), seatMapList.getPassengerInfoForSDK().getFfpNo());
				
				if (!TextUtils.isEmpty(passengerCardInfo.getCabin()))
				{

					// Drops one leading U or u, so "U12A" becomes "12A" before the map lookup. A
					// bare "U" becomes empty; occupySeat then throws, and the outer catch prints
					// it.
					if (passengerCardInfo.getCabin().charAt(0) == 'U' || passengerCardInfo.getCabin().charAt(0) == 'u')
						passengerCardInfo.setCabin(passengerCardInfo.getCabin().substring(1));
					occupySeat(passengerCardInfo.getCabin(), passengerCardInfo);
					passengerCardInfo.setSeatCode(passengerCardInfo.getCabin());
					seatNumText.setText(passengerCardInfo.getSeatCode());
				}
				seatView.addPassenger(passengerCardInfo);
			}
			// Adding companions is offered only when the server flag is exactly 1.
			personView.setAddable(seatMapList.getIsAllowedAddPeer() == 1);
			// 若没有选座权限 弹窗提示是否由系统自动为其分配座位
			if (seatMapList.getIsAllowedChooseSeat() == 0)
			{
				// Skips the dialog once onDestroy has flagged the activity as destroyed, so no
				// dialog is attached to a closed window.
				if (this == null || Global.isDestroyed)
					return;
				final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
				dialog.setContentView(R.layout.alert_dialog_layout);
				dialog.findViewById(R.id.bt_cancel).setOnClickListener(new DialogDismissListener(this, dialog));
				Button btnOk = (Button) dialog.findViewById(R.id.bt_ok);
				btnOk.setText("确定");
				btnOk.setOnClickListener(new ConfirmCheckInClickListener(this, dialog));
				TextView textview = (TextView) dialog.findViewById(R.id.tv_1);
				dialog.findViewById(R.id.bt_cancel).setVisibility(View.VISIBLE);
				dialog.findViewById(R.id.view).setVisibility(View.VISIBLE);
				textview.setText("该航班不支持手动选择座位，请点击\"确定\"由系统为您自动分配，或点击\"取消\"放弃值机");
				dialog.show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Creates the dialog once, not cancelable and with only the OK button. Later calls reuse it
	 * and only replace the message text.
	 */
	protected final void showAlertMessage(String alertMessage) {
		if(alertDialog == null){
			if (this == null || Global.isDestroyed)
				return;
			alertDialog = new Dialog(this, R.style.Theme_dialog);
			alertDialog.setContentView(R.layout.alert_dialog_layout);
			alertDialog.setCancelable(false);
			final Button btnOk = (Button) this.alertDialog.findViewById(R.id.bt_ok);
			final Button btnCancel = (Button) this.alertDialog.findViewById(R.id.bt_cancel);
			final View divider= this.alertDialog.findViewById(R.id.view);
			btnCancel.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			btnOk.setText("确定");
			btnOk.setOnClickListener(new DialogCancelClickListener(CheckInfoSelectSeats.this));
			
		}
		TextView alertTextView = (TextView) this.alertDialog.findViewById(R.id.tv_1);
		alertTextView.setText(alertMessage);
		this.alertDialog.show();
	}

	/**
	 * Copies the server passenger into a card, reusing its fields as carriers. submitCheckIn reads
	 * them back in the same pairing, so the two methods must change together.
	 */
	private static PassengerCardInfo createPassengerSeat(S2cPassengerInfo passengerInfo) {
		PassengerCardInfo ps = new PassengerCardInfo();
		ps.setLastName(passengerInfo.getCoupon());
		ps.setPhone(passengerInfo.getFfpNo());
		ps.setTicketNo(passengerInfo.getFfpType());
		ps.setCabin(passengerInfo.getReservedSeatNum());
		ps.setFirstName(passengerInfo.getTktNum());
		return ps;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Gives the scroll view whatever screen height the flight line, person tabs and title bar
		// leave. For example, a 1920 px screen minus 60, 200 and 120 leaves 1540.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		scrollView.setFixedHeight(height - flightInfoText.getHeight() - personView.getHeight()
				- titleBar.getHeight());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			// Request 99 returns an added passenger in the "people" extra.
			if (requestCode == 99)
			{
				S2cPassengerInfo newPassenger = (S2cPassengerInfo) data.getSerializableExtra("people");
				String tktNum = newPassenger.getTktNum();
				String coupon = newPassenger.getCoupon();
				// A passenger whose ticket number and coupon both match an existing card is
				// ignored, so the same person is not added twice.
				for (PassengerCardInfo ps : passengers)
				{
					if (ps.getFirstName().equals(tktNum) && ps.getLastName().equals(coupon))
					{
						return;
					}
				}
				passengerNames.add(newPassenger.getPassengerName());
				PassengerCardInfo passengerCardInfo = createPassengerSeat(newPassenger);
				if (!TextUtils.isEmpty(passengerCardInfo.getCabin()))
				{
					if (passengerCardInfo.getCabin().charAt(0) == 'U' || passengerCardInfo.getCabin().charAt(0) == 'u')
						passengerCardInfo.setCabin(passengerCardInfo.getCabin().substring(1));
					occupySeat(passengerCardInfo.getCabin(), passengerCardInfo);
					passengerCardInfo.setSeatCode(passengerCardInfo.getCabin());
				}
				seatView.addPassenger(passengerCardInfo);
				// Once a companion is added, free seat picking is turned off and the hidden panel
				// is shown.
				seatView.setSeatSelectable(false);
				hiddenLayout.setVisibility(View.VISIBLE);
				personView.updateLabels();
				// Only a newcomer without a reserved seat takes the selection, at the last index,
				// because it still needs a seat. One with a reserved seat leaves the current
				// selection unchanged.
				if (TextUtils.isEmpty(newPassenger.getReservedSeatNum()))
				{
					
					// 显示常旅客信息
					showCardInfo(newPassenger.getFfpType(), newPassenger.getFfpNo());

					seatNumText.setText(null);
					final int newIndex = passengerNames.size() - 1;
					seatView.setSelectedPassenger(newIndex);
					personView.setSelectedIndex(newIndex);
					currentPersonIndex = newIndex;
				}
			}
			else if (requestCode == 199){
				String cardNum = data.getStringExtra("cardNo");
				String cardType = data.getStringExtra("cardType");

				// 更新所选乘客的常旅客卡信息
				showCardInfo( cardType, cardNum);
				// A card returned from the card screen is stored on the passenger it was opened for,
				// the one selected in the person view.
				if(null != passengers && passengers.size()>0){
					PassengerCardInfo passengerCardInfo = passengers.get(personView.getSelectedIndex());
					passengerCardInfo.setTicketNo(cardType);
					passengerCardInfo.setPhone(cardNum);
				}
			}
		}
	}
	/**
	 * Shows "type number" text only when both parts are non-empty: type "X" with number "123"
	 * reads "X 123". Otherwise it hides the text and shows the add icon.
	 */
	private void showCardInfo(String cardType,String cardNum){
		if(!TextUtils.isEmpty(cardNum)&&!TextUtils.isEmpty(cardType)){
			frequentFlyerText.setVisibility(View.VISIBLE);
			addFrequentFlyerView.setVisibility(View.GONE);
			StringBuilder builder = new StringBuilder().append(cardType).append(" ").append(cardNum);
			frequentFlyerText.setText(builder.toString());
		}else{
			frequentFlyerText.setVisibility(View.GONE);
			addFrequentFlyerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Splits a seat code into row and column, with the last character as the column: "12A" gives
	 * row "12" and column "A". An empty code throws here. The maps are searched in order and the
	 * first one holding both the row and the column gets the "$", with the map index kept in
	 * margin, the row index in width and the column index in height.
	 */
	private void occupySeat(String code, PassengerCardInfo ps) {
		final String rowStr = code.substring(0, code.length() - 1);
		final String columnStr = code.substring(code.length() - 1, code.length());
		String[][] map;
		List<String[][]> seatMapInfo = seatMapList.getSeatMapInfo();
		// Width and height are reset for each map, so a map holding the row but not the column
		// leaves no partial hit. If no map matches, both end at 0 and margin keeps its earlier
		// value.
		for (int margin = 0; margin < seatMapInfo.size(); margin++) {
			map = seatMapInfo.get(margin);
			ps.setWidth(0);
			ps.setHeight(0);
			// Row 0 holds column labels and column 0 holds row labels, so both searches start at
			// index 1.
			for (int i = 1; i < map.length; i++)
			{
				if (map[i][0].equals(rowStr))
				{
					ps.setWidth(i);
					break;
				}
			}
			if (ps.getWidth() != 0)
			{
				for (int i = 1; i < map[0].length; i++)
				{
					if (map[0][i].equals(columnStr))
					{
						ps.setHeight(i);
						break;
					}
				}
			}
			if (ps.getWidth() != 0 && ps.getHeight() != 0)
			{
				// Marks the reserved seat in the map array held by seatMapList. onSeatSelected
				// later overwrites this same cell with "*".
				map[ps.getWidth()][ps.getHeight()] = "$";
				ps.setMargin(margin);
				break;
			}
		}
	}

	@Override
	public final void onPageSelected(int position) 
	{
		// Shows the seat code and card of the passenger on the chosen tab. An index with no
		// matching card throws, and the exception is printed.
		try
		{
			seatView.setSelectedPassenger(position);
			PassengerCardInfo passengerCardInfo = passengers.get(position);
			seatNumText.setText(passengerCardInfo.getSeatCode());
			showCardInfo(passengerCardInfo.getTicketNo(), passengerCardInfo.getPhone());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onPullDown() {
		if (animating) { return; }
		// Locks seat scrolling and slides the scroll view up by the hidden panel's height over one
		// second.
		seatView.setScrollLocked(true);
		animating = true;
		final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -(hiddenLayout.getHeight()));
		animation.setDuration(1000);
		animation.setFillEnabled(true);
		animation.setAnimationListener(new HideAnimationListener(this));
		scrollView.startAnimation(animation);
	}

	@Override
	public final void onPullUp() {
		if (animating) { return; }
		seatView.setScrollLocked(true);
		animating = true;
		final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, (hiddenLayout.getHeight()));
		animation.setDuration(1000);
		animation.setFillEnabled(true);
		animation.setAnimationListener(new PanelSlideDownListener(this));
		scrollView.startAnimation(animation);
		// The fade-in waits 1000 ms, the length of the slide, so the hidden panel appears only
		// after the scroll view has moved down. It then fades in over another second.
		final AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setStartOffset(1000);
		fadeIn.setDuration(1000);
		fadeIn.setAnimationListener(new ShowAnimationListener(this));
		hiddenLayout.startAnimation(fadeIn);
	}

	@Override
	public final void onSeatBooked(int position)
	{
		final PassengerCardInfo passengerCardInfo = passengers.get(position);
		seatNumText.setText(passengerCardInfo.getSeatCode());

		// 显示常旅客信息
		showCardInfo(passengerCardInfo.getTicketNo(), passengerCardInfo.getPhone());

		// Looks for the next passenger with neither a reserved seat nor a chosen seat. The scan
		// starts at the booked one, or at 0 when the booked one is last. With 3 passengers and
		// position 1, only 1 and 2 are checked; with position 2 the scan restarts at 0. If none
		// qualifies, the selection stays.
		int start = position;
		if (position == passengerNames.size() - 1) {
			start = 0;
		}
		for (int i = start; i < passengerNames.size(); i++) {
			if (TextUtils.isEmpty(passengers.get(i).getCabin())) {
				if (passengers.get(i).getSeatCode() == null) {
					seatView.setSelectedPassenger(i);
					personView.setSelectedIndex(i);
					seatNumText.setText(null);
					// 显示常旅客信息
					showCardInfo( passengers.get(i).getTicketNo(), passengers.get(i).getPhone());
					currentPersonIndex = i;
					break;
				}
			}
		}
	}

	@Override
	public final void onSeatReleased(int position) {
		// Releasing the seat of an earlier passenger moves the selection back to that passenger;
		// with current 2 and a release at 0, index 0 is selected. Otherwise the loop goes forward
		// from the released one to the first passenger with no seat code, whether or not it has a
		// reserved seat.
		if (currentPersonIndex > position) {
			seatView.setSelectedPassenger(position);
			personView.setSelectedIndex(position);
			currentPersonIndex = position;
			PassengerCardInfo passengerCardInfo = passengers.get(position);
			seatNumText.setText(passengerCardInfo.getSeatCode());

			// 显示常旅客信息
			showCardInfo( passengers.get(position).getTicketNo(), passengers.get(position).getPhone());
			return;
		}
		for (int i = position; i < passengerNames.size(); i++) {
			if (passengers.get(i).getSeatCode() == null) {
				seatView.setSelectedPassenger(i);
				personView.setSelectedIndex(i);
				
				
				seatNumText.setText(null);

				// 显示常旅客信息
				showCardInfo( passengers.get(i).getTicketNo(), passengers.get(i).getPhone());
				currentPersonIndex = i;
				break;
			}
		}
	}

	@Override
	public final void onSeatTapped(int passengerIndex) {
		// Builds the toast "乘客", then the name, then "已预留", the reserved seat and "座位". An empty
		// name is left out.
		StringBuilder sb = new StringBuilder().append("乘客");
		if(!TextUtils.isEmpty(passengerNames.get(passengerIndex))){
			sb.append(passengerNames.get(passengerIndex));
		}
		sb.append("已预留").append(passengers.get(passengerIndex).getCabin()).append("座位");
		Toast.makeText(getApplication(), sb.toString(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSeatSelected(int position)
	{
		// Writes "*" into the cell that occupySeat recorded for this passenger's reserved seat,
		// using the stored map index, row and column.
		final PassengerCardInfo passengerCardInfo = passengers.get(position);
		seatMapList.getSeatMapInfo().get(passengerCardInfo.getMargin())[passengerCardInfo.getWidth()][passengerCardInfo
				.getHeight()] = "*";
	}

	private Dialog popupDialog;
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.system_title_right) 
		{
			// Submission needs the seat-map response and its travel info; before they arrive, the
			// button does nothing.
			if (seatMapList == null || seatMapList.getCheckinTravelInfo()==null) 
				return;

			seatMapList.getCheckinTravelInfo();
			submitCheckIn();
		}
		else if (v.getId() == R.id.iv_add_ckk)
		{//常旅客信息
					Intent intent = new Intent(this, CheckinfoFrequentFlyerCardActivity.class);
					if (null != passengers && passengers.size() > 0) {
						PassengerCardInfo passengerCardInfo = passengers.get(personView.getSelectedIndex());
						intent.putExtra("cardType", passengerCardInfo.getTicketNo());
						intent.putExtra("cardNum", passengerCardInfo.getPhone());
						intent.putExtra("type", "checkin");
					}
				
					// 添加常旅客类别
					String flightNum="";
					if(seatMapList!=null&&seatMapList.getPassengerInfoForSDK()!=null){
						flightNum=seatMapList.getPassengerInfoForSDK().getFlightNum();
					}
					
					// The airline passed on is the first two characters of the flight number when
					// it is longer than two, e.g. "MU5101" gives "MU"; otherwise "CA" is used.
					if(!TextUtils.isEmpty(flightNum)&&flightNum.length()>2){
						intent.putExtra("airline", flightNum.substring(0, 2));
						startActivityForResult(intent, 199);
						
					}else{
						intent.putExtra("airline","CA");
						startActivityForResult(intent, 199);
					}
				
			
		}
		else if(v.getId() == R.id.bt_ok )
		{
			if(null != popupDialog && popupDialog.isShowing())
			{
				popupDialog.dismiss();		
			}
			submitCheckIn();
		}
		else if(v.getId() == R.id.bt_cancel)
		{
			if(null != popupDialog && popupDialog.isShowing())
			{
				popupDialog.dismiss();
				return;
			}
		}
		else if(v.getId()==R.id.bt_down)
		{
			// Switches back to map 0 only while map 1 is shown, highlighting the down button.
			// bt_up below is the mirror case for map 1.
			if(seatPageState==1)
			{
				this.downButton.setBackgroundResource(R.drawable.classselector);
				this.upButton.setBackgroundDrawable(null);
				seatView.setSeatMap(seatMapList.getSeatMapInfo().get(0));
				seatView.setCabinId(0);
				seatPageState = 0;
			}
			
		}
		else if(v.getId() == R.id.bt_up)
		{
			if(seatPageState==0)
			{
				this.upButton.setBackgroundResource(R.drawable.classselector);
				this.downButton.setBackgroundDrawable(null);
				seatView.setSeatMap(seatMapList.getSeatMapInfo().get(1));
				seatView.setCabinId(1);
				seatPageState = 1;
			}
		}
	}
	
	/**
	 * 提交值机
	 */
	private void submitCheckIn() {
		// Builds one message per passenger in list order. The first passenger with no seat code
		// stops submission with a toast, and nothing is sent.
		C2sPaCheckIns c2Checkins = new C2sPaCheckIns();
		C2sPaCheckInMessage[] messages = new C2sPaCheckInMessage[passengers.size()];
		for (int i = 0; i < passengers.size(); i++) {
			PassengerCardInfo passengerCardInfo = passengers.get(i);
			//判断是否选择了座位，若为选择座位提示用户
			if(passengerCardInfo.getSeatCode() == null){
				Toast.makeText(this.getApplicationContext(), "乘客"+passengerNames.get(i)+"还未选择座位",Toast.LENGTH_SHORT).show();
				return ;
			}else{
			C2sPaCheckInMessage message = new C2sPaCheckInMessage();
			message.setFfpType(passengerCardInfo.getTicketNo());
			message.setFfpNum(passengerCardInfo.getPhone());
			message.setTktNo(passengerCardInfo.getFirstName());
			message.setSelectedSeatNum(passengerCardInfo.getSeatCode());
			message.setCoupon(passengerCardInfo.getLastName());
			// The reserved seat goes along with the chosen one. For a reserved passenger, both
			// hold the stripped code set in showSeatMapInfo or onActivityResult.
			message.setReservedSeatNum(passengerCardInfo.getCabin());
			message.setSessionKey(PreferenceData.getMQCString("sessionkey", ""));
			message.setAuthCode("");
			messages[i] = message;
		}
		}
		c2Checkins.setPaCheckInMessages(messages);
		// An empty sessionId is left off the request.
		if (!TextUtils.isEmpty(sessionId)) {
			c2Checkins.setSessionId(sessionId);
		}
		Intent intent = new Intent(this,CheckinfoResultActivity.class);
		intent.putExtra("c2s", c2Checkins);
		// The receiver is registered before finish, and onDestroy unregisters it when the field is
		// set.
		registerBoardingReceiver();
		this.finish();
		startActivity(intent);
	}
	
	/**
	 *  注册值机结果接收广播
	 */
	final void registerBoardingReceiver(){
		// The field keeps the receiver so onDestroy can unregister it.
		boardingResultReceiver = new ResultBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter("com.ume.boardingResult");
		this.registerReceiver(boardingResultReceiver, filter);
	}
	@Override
	protected void onDestroy() {
		//将全局变量标示为已销毁
        Global.isDestroyed = true;  
        
        // Only a registered receiver is unregistered; Android throws IllegalArgumentException for
        // one that was never registered.
        if(null != boardingResultReceiver){
        	this.unregisterReceiver(boardingResultReceiver);
        	boardingResultReceiver = null;
        }
         // Drops pending handler messages so none are handled after the activity is destroyed.
         if(handler!=null)handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		}

	@Override
	public final void onLabelDeleted(final int index) {
		seatView.removePassenger(index);
		boolean selected = false;
		// Both bounds use one entry fewer than passengerNames holds at this point, with size() - 2
		// as the default index. The first passenger with no reserved seat and no seat code wins.
		// Failing that, the last checked passenger without a reserved seat is chosen, or the
		// default. For example, with 3 names, cabins "12A", "", "" and every seat code set, index
		// 1 is chosen.
		int selectIndex = passengerNames.size() - 2;
		for (int i = 0; i < passengerNames.size() - 1; i++) {
			if (!TextUtils.isEmpty(passengers.get(i).getCabin())) {
				continue;
			} else {
				selectIndex = i;
				if (passengers.get(i).getSeatCode() == null) {

					seatView.setSelectedPassenger(i);
					personView.setSelectedIndex(i);
					seatNumText.setText(null);
					// 显示常旅客信息
					showCardInfo( passengers.get(i).getTicketNo(), passengers.get(i).getPhone());
					currentPersonIndex = i;
					selected = true;
					break;
				}
			}
		}
		if (!selected) {
			seatView.setSelectedPassenger(selectIndex);
			personView.setSelectedIndex(selectIndex);
			currentPersonIndex = selectIndex;
			seatNumText.setText(passengers.get(selectIndex).getSeatCode());
			// 显示常旅客信息
			showCardInfo(passengers.get(selectIndex).getTicketNo(), passengers.get(selectIndex).getPhone());
		}
	}

	@Override
	public final void onEditingDone() {
		// Leaving label editing makes seats editable again; onEditingRequested does the reverse,
		// and both flip the person view's editing state.
		seatView.setEditable(true);
		personView.toggleEditing();
	}

	@Override
	public final void onEditingRequested() {
		seatView.setEditable(false);
		personView.toggleEditing();
	}

	/**
	 * 显示验证码图片
	 */
	void showAuthCodeImage(S2cCkiAuthcodeForPa authCode) {
		// Decodes the whole byte array as a single bitmap for the auth-code image.
		byte[] authCodeImg = authCode.getAuthCodeImg();
		Bitmap bitmap = BitmapFactory.decodeByteArray(authCodeImg, 0, authCodeImg.length);
		authCodeImage.setImageBitmap(bitmap);
	}

	// 收起或展开动画结束后允许下一次滑动
	static void animationFinished(CheckInfoSelectSeats seats) {
		seats.animating = false;
	}

}
