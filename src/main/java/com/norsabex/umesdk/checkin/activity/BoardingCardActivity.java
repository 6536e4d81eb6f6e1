/*
 * Displays an electronic boarding card for the check-in result passed in the Intent. onCreate
 * binds the views, gives the two three-cell passenger rows fixed titles, and sends a boarding-pass
 * query built from the ticket number and coupon. handleBoardingCard takes the reply Bundle and
 * either closes the page, shows an alert, or copies the reply into a fresh BoardingPassBean.
 * showBoardingCard then fills the text fields and decodes the barcode bytes into barcodeBitmap.
 * onDestroy recycles that bitmap.
 */
package com.norsabex.umesdk.checkin.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsabex.ckisdk.view.SystemTitle;
import com.norsabex.umesdk.activity.AbstractActivity;
import com.norsabex.umesdk.business.Req;
import com.norsabex.umesdk.business.Resp;
import com.norsabex.umesdk.checkin.data.c2s.C2sBoardingPass;
import com.norsabex.umesdk.checkin.data.s2c.BoardingPassBean;
import com.norsabex.umesdk.checkin.data.s2c.S2cBoardingCard;
import com.norsabex.umesdk.data.CkiResultInfo;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.ConstNet;
import com.norsabex.umesdk.helper.Tools;

public class BoardingCardActivity
  extends AbstractActivity
  implements View.OnClickListener
{
	/** 包含姓名、座位等级、座位号 */
	private LinearLayout passengerInfoLayout;
	/**包含登机时间、登机口、常旅客卡号*/
	private LinearLayout passengerInfoLayout2;
	/**
	 * Each Title/Content pair is one cell of a passenger row. Titles get fixed text in onCreate.
	 * Contents are set by showBoardingCard only when the reply has a non-empty value; otherwise
	 * the layout's own text stays.
	 */
	private TextView nameTitle;
	TextView nameContent;
	private TextView cabinTitle;
	TextView cabinContent;
	private TextView seatTitle;
	TextView seatContent;
	private TextView boardingTimeTitle;
	TextView boardingTimeContent;
	private TextView gateTitle;
	TextView gateContent;
	private TextView ffpTitle;
	TextView ffpContent;
	/** 航空公司 */
	TextView airlineName;
	/** 航空公司图标 */
	private ImageView airlineLogo;
	/** 航班号 */
	TextView flightNo;
	/** 航班日期 */
	TextView flightDate;
	/** 出发城市 */
	TextView deptAirport;
	/** 降落城市 */
	TextView destAirport;

	/**
	 * Visible only when barcode bytes exist and the bean carries a prompt; every other path sets
	 * it to INVISIBLE.
	 */
	TextView promptMessage;
	/** 二维码图片 */
	ImageView barcodeImage;
	/** 是否显示加入Wallet按钮 */
	boolean addToWalletEnabled;
	/** 二维码数据 */
	byte[] barcodeBytes;
	/** 电子登机牌对象 */
	BoardingPassBean boardingPass;
	/** 电子登机牌信息请求 */
	private C2sBoardingPass boardingPassRequest;
	/** 登机牌相关文档链接 */
	String guideUrl;
	/** 电子登机牌handler */
	private final Handler responseHandler = new BoardingCardHandler(this);
	/** 标题 */
	SystemTitle systemTitle = null;
	
	/**
	 * The last bitmap decoded in showBoardingCard, kept so that onDestroy can recycle it. It may
	 * be null if decoding failed.
	 */
	Bitmap barcodeBitmap;
	/** 值机结果信息 */
	private CkiResultInfo ckiResult;
	/** 加入Wallet */
	Button addToWalletButton;
	/** 登机牌使用帮助 */
	Button userGuideButton;
	/** 提示dialog */
	Dialog alertDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boarding_card_activity);
		
		systemTitle = (SystemTitle)findViewById(R.id.title_bar);
		systemTitle.resetAnim();
		systemTitle.setClickListener(systemBack);
		systemTitle.requestFocus();
		TextView tv_title = (TextView) findViewById(R.id.system_title);
		tv_title.setText(R.string.boarding_card);
		systemTitle.rightButton.setOnClickListener(this);

		passengerInfoLayout=(LinearLayout)findViewById(R.id.ll_passenger_info);
		passengerInfoLayout2=(LinearLayout)findViewById(R.id.ll_passenger_info2);
		// Both rows reuse the ids tv_title1..3 and tv_content1..3, so every lookup goes through
		// its own row layout. An Activity-level findViewById would return the first row's views
		// for both rows.
		nameTitle=(TextView)passengerInfoLayout.findViewById(R.id.tv_title1);
		nameTitle.setText("姓名");
		nameContent=(TextView)passengerInfoLayout.findViewById(R.id.tv_content1);
		cabinTitle=(TextView)passengerInfoLayout.findViewById(R.id.tv_title2);
		cabinTitle.setText("舱位等级");
		cabinContent=(TextView)passengerInfoLayout.findViewById(R.id.tv_content2);
		seatTitle=(TextView)passengerInfoLayout.findViewById(R.id.tv_title3);
		seatTitle.setText("座位号");
		seatContent=(TextView)passengerInfoLayout.findViewById(R.id.tv_content3);
		
		boardingTimeTitle=(TextView)passengerInfoLayout2.findViewById(R.id.tv_title1);
		boardingTimeTitle.setText("登机时间");
		boardingTimeContent=(TextView)passengerInfoLayout2.findViewById(R.id.tv_content1);
		gateTitle=(TextView)passengerInfoLayout2.findViewById(R.id.tv_title2);
		gateTitle.setText("登机口");
		gateContent=(TextView)passengerInfoLayout2.findViewById(R.id.tv_content2);
		ffpTitle=(TextView)passengerInfoLayout2.findViewById(R.id.tv_title3);
		ffpTitle.setText("常客卡");
		ffpContent=(TextView)passengerInfoLayout2.findViewById(R.id.tv_content3);
		
		airlineName = (TextView)findViewById(R.id.tv_aircorp_name);
		airlineLogo = (ImageView)findViewById(R.id.iv_aircorp);
		flightNo = (TextView)findViewById(R.id.tv_flight_no);
		flightDate = (TextView)findViewById(R.id.tv_flight_date);
		deptAirport = (TextView)findViewById(R.id.tv_dept_airport);
		destAirport = (TextView)findViewById(R.id.tv_dest_airport);
		promptMessage = (TextView)findViewById(R.id.tv_prompt_message);
		barcodeImage = (ImageView)findViewById(R.id.iv_dimensionalCode);
		addToWalletButton = (Button)findViewById(R.id.btn_addto_wallet);
		userGuideButton = (Button)findViewById(R.id.btn_user_guide);
		addToWalletButton.setOnClickListener(this);
		userGuideButton.setOnClickListener(this);
		barcodeImage.setOnClickListener(this);
		
		// Without extras ckiResult stays null, so no request is sent and the page keeps its layout
		// defaults.
		if (getIntent().getExtras() != null)
		{
			ckiResult = (CkiResultInfo) getIntent().getExtras().getSerializable("CkiResult");
		}
		
		if (ckiResult != null)
		{
			// The query is keyed only by ticket number and coupon from the check-in result.
			boardingPassRequest = new C2sBoardingPass();
			boardingPassRequest.setTktNo(ckiResult.getTktNo());
			boardingPassRequest.setCoupon(ckiResult.getCoupon());
			Resp resp = new Resp(ConstNet.REQ_BOARDING_CARD, this.getString(R.string.boarding_pass_error),
					"com.norsabex.umesdk.checkin.data.s2c.S2cBoardingCard", responseHandler);
			Req req = new Req("query", ConstNet.REQUEST_BOARDINGCARD, boardingPassRequest, 3, "");
			// The Resp carries responseHandler, the expected reply class S2cBoardingCard and the
			// boarding_pass_error text for this request.
			this.doBusiness(req, resp);
		}
	}

	@Override
	public void onClick(View v)
	{
		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The isRecycled check keeps a bitmap from being recycled twice.
		if (barcodeBitmap != null && !barcodeBitmap.isRecycled())
			barcodeBitmap.recycle();
	}
	
	/**
	 * 显示信息提示
	 * 
	 * @param strMessage
	 *            : String 提示信息
	 */
	protected final void showAlertDialog(String strMessage)
	{
		// The dialog is built once and reused; later calls only replace the message and show it
		// again.
		if (alertDialog == null)
		{
			if (this == null)
				return;
			
			alertDialog = new Dialog(this, R.style.Theme_dialog);
			alertDialog.setContentView(R.layout.alert_dialog_layout);
			// Because the dialog is not cancelable, the back key cannot dismiss it; only the OK
			// button, handled by BoardingCardDialogListener, acts on it.
			alertDialog.setCancelable(false);
			Button buttonOk = (Button) alertDialog.findViewById(R.id.bt_ok);
			Button buttonCancle = (Button) alertDialog.findViewById(R.id.bt_cancel);

			View view = alertDialog.findViewById(R.id.view);
			// Hiding the cancel button and the divider view leaves a single OK button.
			buttonCancle.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			buttonOk.setText("确定");
			buttonOk.setOnClickListener(new BoardingCardDialogListener(this));
		}
		((TextView) alertDialog.findViewById(R.id.tv_1)).setText(strMessage);
		alertDialog.show();
	}

	/**
	 * 处理电子登机牌查询结果，无结果时关闭页面
	 */
	static void handleBoardingCard(BoardingCardActivity activity, Bundle bundle)
	{
		// The reply object is read from the "data" key of the Bundle.
		S2cBoardingCard boardingCard = (S2cBoardingCard) bundle.getSerializable("data");
		if (boardingCard == null)
		{
			// A Bundle without reply data closes the page instead of showing an empty card.
			activity.finish();
			return;
		}
		if (boardingCard.getErrCode() != 0L)
		{
			// A non-zero error code shows the server message and leaves every field and view
			// unchanged.
			activity.showAlertDialog(boardingCard.getErrMsg());
			return;
		}
		if (boardingCard.getBdPassCode() == null)
		{
			// With no barcode code, the barcode, prompt, wallet and guide views are hidden before
			// the text fields are filled.
			activity.barcodeImage.setVisibility(View.INVISIBLE);
			activity.promptMessage.setVisibility(View.INVISIBLE);
			activity.addToWalletButton.setVisibility(View.GONE);
			activity.userGuideButton.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(boardingCard.getGuideUrl()))
		{
			// An empty guide URL keeps any earlier guideUrl value.
			activity.guideUrl = boardingCard.getGuideUrl();
		}
		// A new bean is built on every reply, replacing the previous one.
		activity.boardingPass = new BoardingPassBean();
		activity.boardingPass.setRealName(boardingCard.getPassengerName());
		activity.boardingPass.setCoupon(boardingCard.getCoupon());
		activity.boardingPass.setTktNum(boardingCard.getTktNo());
		activity.boardingPass.setPrompt(boardingCard.getPrompt());
		// Reply barcode bytes take priority. Without them, barcodeBytes already held by the
		// activity are reused, if any.
		if (boardingCard.getBdPassCode() != null)
		{
			activity.boardingPass.setBdpCodeBytes(boardingCard.getBdPassCode().toByteArray());
		}
		else if (activity.barcodeBytes != null)
		{
			activity.boardingPass.setBdpCodeBytes(activity.barcodeBytes);
		}
		activity.showBoardingCard(boardingCard, activity.boardingPass);
	}

	/**
	 * 显示登机牌信息和二维码
	 */
	private void showBoardingCard(S2cBoardingCard card, BoardingPassBean bean)
	{
		if (card != null)
		{
			// Flight numbers of two characters or fewer are ignored; for example "CA" is skipped
			// and "CA1" is shown.
			if (!Tools.isEmptyString(card.getFlightNo()) && card.getFlightNo().length() > 2)
				flightNo.setText(card.getFlightNo());
			if (!TextUtils.isEmpty(card.getFlightDate()))
				flightDate.setText(card.getFlightDate());
			if (!TextUtils.isEmpty(card.getAirlineChnName()))
				airlineName.setText(card.getAirlineChnName());
			if (!TextUtils.isEmpty(card.getDeptCityName()))
			{
				// City and terminal are joined with no separator, so city "X" with terminal "T2"
				// shows "XT2". A missing terminal leaves only the city.
				StringBuilder builder = new StringBuilder();
				builder.append(card.getDeptCityName());
				if (!TextUtils.isEmpty(card.getDeptTerminal()))
					builder.append(card.getDeptTerminal());
				deptAirport.setText(builder.toString());
			}
			if (!TextUtils.isEmpty(card.getDestCityName()))
			{
				StringBuilder builder = new StringBuilder();
				builder.append(card.getDestCityName());
				if (!TextUtils.isEmpty(card.getDestTerminal()))
					builder.append(card.getDestTerminal());
				destAirport.setText(builder.toString());
			}
			if (!TextUtils.isEmpty(card.getPassengerName()))
				nameContent.setText(card.getPassengerName());
			if (!TextUtils.isEmpty(card.getCabin()))
				cabinContent.setText(card.getCabin());
			if (!TextUtils.isEmpty(card.getSeatNo()))
				seatContent.setText(card.getSeatNo());
			if (!TextUtils.isEmpty(card.getBdTime()))
				boardingTimeContent.setText(card.getBdTime());
			if (!TextUtils.isEmpty(card.getBdGate()))
				gateContent.setText(card.getBdGate());
			if (!TextUtils.isEmpty(card.getFfp()))
				ffpContent.setText(card.getFfp());
		}
		if (bean != null)
		{
			byte[] bdpCodeBytes = bean.getBdpCodeBytes();
			// Any non-null array takes this branch, even an empty one.
			if (bdpCodeBytes != null && bdpCodeBytes.length >= 0)
			{
				// BitmapFactory returns null for bytes it cannot decode, which leaves the image
				// empty while the view is still made visible.
				barcodeBitmap = BitmapFactory.decodeByteArray(bdpCodeBytes, 0, bdpCodeBytes.length);
				barcodeImage.setVisibility(View.VISIBLE);
				barcodeImage.setImageBitmap(barcodeBitmap);
				if (bean.getPrompt() != null)
				{
					promptMessage.setText(bean.getPrompt());
					promptMessage.setVisibility(View.VISIBLE);
				}
				else
				{
					promptMessage.setVisibility(View.INVISIBLE);
				}
				// The wallet button is only ever made visible here, and only when
				// addToWalletEnabled is true; otherwise it keeps its current visibility.
				if (addToWalletEnabled)
					addToWalletButton.setVisibility(View.VISIBLE);
			}
			else
			{
				// Without barcode bytes the title bar's right button is hidden along with the
				// barcode and prompt.
				barcodeImage.setVisibility(View.INVISIBLE);
				promptMessage.setVisibility(View.INVISIBLE);
				systemTitle.rightButton.setVisibility(View.INVISIBLE);
			}
			return;
		}
		// Reached only when no bean is passed.
		barcodeImage.setVisibility(View.INVISIBLE);
		promptMessage.setVisibility(View.INVISIBLE);
	}
}
