/*
 * Draws a cabin seat grid from a string matrix and places numbered markers on passengers' seats.
 * Row 0 of the matrix holds column labels, column 0 holds row labels (an "E" label draws exit
 * icons on both sides), and the last column of each row is never drawn. onMeasure fits the seat
 * icon size to the width, clamps it between the attribute limits, and writes each passenger's
 * on-screen bounds, which onDraw then reads. Gestures are passed to SeatTouchListener, and scroll
 * offsets come from the Scroller through computeScroll.
 */
package com.norsabex.ckisdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.norsabex.umesdk.checkin.data.PassengerCardInfo;
import com.norsabex.umesdk.flightstatus.R;
import com.norsabex.umesdk.helper.Tools;

import java.util.List;

public class SeatView extends View {

	private Context context;
	private Rect seatRect;
	private Bitmap exitBitmap;
	private Bitmap seatBitmap;
	private Bitmap selectedBitmap;
	private Bitmap unableBitmap;
	private TextPaint textPaint;
	private Paint bgPaint;
	private float textHeight;
	private GestureDetector gestureDetector;
	Scroller scroller;
	/**
	 * Read by the touch listener; setting it also stops any running fling.
	 */
	boolean scrollLocked;

	int viewWidth;
	int viewHeight;
	/**
	 * Width of one grid column, including a 3 px gap beside the seat icon.
	 */
	float seatWidth;
	/**
	 * Rescaled in onMeasure, and kept for this view's later measures.
	 */
	float rowHeight = 100;
	/**
	 * Left inset that centres the seat icon inside its column.
	 */
	float leftOffset;
	String[][] seatMap;
	boolean seatSelectable;
	SeatEventListener listener;
	int cabinId;
	List<PassengerCardInfo> passengers;
	/**
	 * A single rect sized to one seat icon, which drawing code moves around with offsetTo.
	 * Passenger bounds are stored as copies because of this.
	 */
	RectF seatBounds;
	int selectedPassenger;
	boolean editable;

	/**
	 * This view's limits, read from its attributes by the constructor.
	 */
	private int minSeatSize = 50;
	private int maxSeatSize = 150;

	public SeatView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.Ume_seatView);
		minSeatSize = (int) array.getDimension(
				R.styleable.Ume_seatView_min_seat_size, 50.0F);
		maxSeatSize = (int) array.getDimension(
				R.styleable.Ume_seatView_max_seat_size, 150.0F);

		this.context = context;
		array.recycle();

		scroller = new Scroller(context);
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff606366);
		textPaint.setTextSize(20);
		textPaint.setStyle(Paint.Style.STROKE);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		textHeight = Math.abs(fm.bottom + fm.top);

		bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setColor(0xffffffff);

		Resources res = context.getResources();
		seatBitmap = BitmapFactory.decodeResource(res, R.drawable.seat);
		selectedBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_select);
		unableBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_unable);
		exitBitmap = BitmapFactory.decodeResource(res, R.drawable.seat_exit);
		seatRect = new Rect(0, 0, seatBitmap.getWidth(), seatBitmap.getHeight());

		gestureDetector = new GestureDetector(context,
				new SeatTouchListener(this));
	}

	public final void setSeatMap(String[][] seatMap) {
		this.seatMap = seatMap;
		// A new map resets the scroll position and remeasures, because the seat size depends on
		// the column count.
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	public final void setCabinId(int id) {
		this.cabinId = id;
	}

	public final void setPassengers(List<PassengerCardInfo> list) {
		this.passengers = list;
	}

	public final void addPassenger(PassengerCardInfo info) {
		passengers.add(info);

		// As in onMeasure, getHeight and getWidth give the passenger's column and row. Bounds are
		// set only for passengers with a cabin value in this view's cabin.
		if (passengers.size() > 1 && !TextUtils.isEmpty(info.getCabin())
				&& info.getMargin() == cabinId) {
			float offsetX = seatWidth * (info.getHeight() - 1) + leftOffset
					+ 30;
			float offsetY = rowHeight * (info.getWidth() - 1) + 50;
			seatBounds.offsetTo(offsetX, offsetY);
			info.setBounds(new RectF(seatBounds));
		}
		invalidate();
	}

	public final void setSelectedPassenger(int index) {
		this.selectedPassenger = index;
	}

	public final void setListener(SeatEventListener listener) {
		this.listener = listener;
	}

	public final void setSeatSelectable(boolean seatSelectable) {
		this.seatSelectable = seatSelectable;
	}

	public final void setScrollLocked(boolean scrollLocked) {
		this.scrollLocked = scrollLocked;
		scroller.abortAnimation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event))
			return true;
		return super.onTouchEvent(event);
	}

	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// While the Scroller animates, each frame applies its current position and posts
			// another redraw until computeScrollOffset returns false.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// 42 dp is subtracted from the available height.
		viewHeight = MeasureSpec.getSize(heightMeasureSpec)
				- Tools.dip2px(context, 42);

		if (viewWidth == 0 || viewHeight == 0 || null == seatMap
				|| null == seatMap || null == seatMap[0]) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Columns 0 and the last column are labels or unused, so length - 2 columns share the
		// width left after the 30 px side margins. For example, (660 - 60) / (8 - 2) = 100.
		seatWidth = (float) (viewWidth - 60) / (seatMap[0].length - 2);
		// Keeps the bitmap's aspect ratio at the current rowHeight. With a 50 by 50 bitmap and
		// rowHeight 100, the width would be 100.
		float seatDisplayWidthSize = (rowHeight / seatBitmap.getHeight()) * seatBitmap.getWidth();
		// The icon is shrunk to leave a 3 px gap, so a width of 100 becomes 97 and rowHeight
		// becomes 97 as well.
		if ( seatDisplayWidthSize > (seatWidth - 3)) { // 调整座位图标大小
			seatDisplayWidthSize = (seatWidth - 3);
			rowHeight = (seatDisplayWidthSize / seatBitmap.getWidth())	* seatBitmap.getHeight();
		}
		// When the icon is below the minimum, the column width is enlarged to fit instead, so the
		// measured width can exceed the available width and the view scrolls.
		if (seatDisplayWidthSize < minSeatSize) {
			seatDisplayWidthSize = minSeatSize;
			seatWidth = seatDisplayWidthSize + 3;
			rowHeight = (seatDisplayWidthSize / seatBitmap.getWidth()) * seatBitmap.getHeight();
		}
		if (seatDisplayWidthSize > maxSeatSize) {
			seatDisplayWidthSize = maxSeatSize;
			seatWidth = seatDisplayWidthSize + 3;
			rowHeight = (seatDisplayWidthSize / seatBitmap.getWidth()) * seatBitmap.getHeight();
		}

		// The grid plus 30 px margins on each side and a 50 px header band. Row 0 holds the
		// labels, so it adds no row height.
		setMeasuredDimension((int) (seatWidth * (seatMap[0].length - 2) + 60),
				(int) (rowHeight * (seatMap.length - 1) + 50));

		seatBounds = new RectF(0, 0, seatDisplayWidthSize, rowHeight);
		// seatBounds.left is 0 here, so this is half the spare column width. For example, (100 -
		// 97) / 2 = 1.5.
		leftOffset = (seatWidth - seatBounds.right - seatBounds.left) / 2.0F;
		if (passengers == null)
			return;
		// 将passengers的位置进行修正
		for (PassengerCardInfo info : passengers) {
			if (!TextUtils.isEmpty(info.getCabin())
					&& info.getMargin() == cabinId) {
				float offsetX = seatWidth * (info.getHeight() - 1) + leftOffset + 30;
				float offsetY = rowHeight * (info.getWidth() - 1) + 50;
				seatBounds.offsetTo(offsetX, offsetY);
				info.setBounds(new RectF(seatBounds));
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (seatMap == null)
			return;

		// 绘制列坐标
		for (int i = 1; i < seatMap[0].length - 1; i++) {
			String value = seatMap[0][i];
			if (value == null)
				continue;

			float textWidth = textPaint.measureText(value);
			// The column labels are centred in their columns and vertically centred in the 50 px
			// header band.
			canvas.drawText(value, 30 + (seatWidth - textWidth) / 2
					+ seatWidth * (i - 1), (50 + textHeight) / 2, textPaint);
		}

		// 绘制行坐标
		for (int i = 1; i < seatMap.length; i++) {
			String value = seatMap[i][0];
			if (value == null)
				continue;

			if (value.equals("E")) {
				// Exit icons take the seat icon's size and sit in the first and last column
				// positions of that row.
				seatBounds.offsetTo(leftOffset, 50 + rowHeight * (i - 1));
				canvas.drawBitmap(exitBitmap, seatRect, seatBounds, null);

				seatBounds.offsetTo(getWidth() - leftOffset
						- seatBounds.right - seatBounds.left, 50 + rowHeight
						* (i - 1));
				canvas.drawBitmap(exitBitmap, seatRect, seatBounds, null);
			} else {
				float textWidth = textPaint.measureText(value);
				// Other row labels are drawn twice, centred in the left and right 30 px margins.
				canvas.drawText(value, (30 - textWidth) / 2, 50
						+ rowHeight * (i - 1) + (rowHeight + textHeight) / 2,
						textPaint);
				canvas.drawText(value, getWidth() - 30 + (30 - textWidth) / 2,
						50 + rowHeight * (i - 1) + (rowHeight + textHeight)
								/ 2, textPaint);
			}
		}

		// 绘制座位
		for (int i = 1; i < seatMap.length; i++) {
			for (int j = 1; j < seatMap[i].length - 1; j++) {
				String value = seatMap[i][j];
				if (value == null)
					continue;

				float offsetX = seatWidth * (j - 1) + leftOffset + 30;
				float offsetY = rowHeight * (i - 1) + 50;
				seatBounds.offsetTo(offsetX, offsetY);

				// "*" is a free seat; "@" and "$" are drawn selected; "=", "" and " " are gaps;
				// any other value is drawn as unavailable.
				if (value.equals("*")) {
					canvas.drawBitmap(seatBitmap, seatRect, seatBounds, null);
				} else if (value.equals("@") || value.equals("$")) {
					canvas.drawBitmap(selectedBitmap, seatRect, seatBounds,
							null);
				} else if (value.equals("=") || value.equals("")
						|| value.equals(" ")) {
					// 空位不绘制
				} else {
					canvas.drawBitmap(unableBitmap, seatRect, seatBounds, null);
				}
			}
		}

		if (passengers == null)
			return;

		// 绘制乘机人选座信息
		for (int i = 0; i < passengers.size(); i++) {
			PassengerCardInfo info = passengers.get(i);
			RectF bounds = info.getBounds();
			if (info.getMargin() != cabinId || bounds == null)
				continue;

			// The radius is rowHeight / 5, so a row height of 100 gives a white circle of radius
			// 20 behind the number.
			canvas.drawCircle(bounds.centerX(), bounds.centerY(), 2 * rowHeight
					/ 5 / 2, bgPaint);
			// Markers show the passenger's 1-based position in the list, so removing a passenger
			// renumbers the ones after it.
			String value = String.valueOf(i + 1);
			// textPaint is shared with the grid labels, so its size is set to 12 for the marker
			// number and put back to 20 afterwards.
			textPaint.setTextSize(12);
			float valueWidth = textPaint.measureText(value);
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float valueHeight = Math.abs(fm.bottom + fm.top);
			canvas.drawText(value, bounds.centerX() - valueWidth / 2,
					bounds.centerY() + valueHeight / 2, textPaint);
			textPaint.setTextSize(20);
		}
	}
	
	public final void removePassenger(int index) {
		PassengerCardInfo info = passengers.get(index);
		// Row or column 0 holds labels, so a 0 means no seat to restore; a seat in another cabin is
		// not in this map. "V" is drawn with the unable bitmap, and "*" as a seat.
		if (info.getWidth() != 0 && info.getHeight() != 0 && info.getMargin() == cabinId) {
			if (!TextUtils.isEmpty(info.getCabin())) {
				seatMap[info.getWidth()][info.getHeight()] = "V";
			} else {
				seatMap[info.getWidth()][info.getHeight()] = "*";
			}
		}
		passengers.remove(index);
		invalidate();
	}

	public final void setEditable(boolean b) {
		this.editable = b;
	}
	
	
}
