/*
 * Gesture handler for SeatView that turns taps into seat bookings and releases, and turns drags
 * and flings into scrolling kept within the content. It reads and writes SeatView's shared state
 * directly: the seatMap grid of string marks, the passengers list, selectedPassenger, cabinId,
 * seatBounds and the scroller. Changes are reported through the view's SeatEventListener. Seat
 * cells start at offsets 30 across and 50 down, and row 0 and column 0 of seatMap hold the labels
 * that are joined into seat codes.
 */
package com.norsabex.ckisdk.view;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norsabex.umesdk.checkin.data.PassengerCardInfo;

final class SeatTouchListener implements GestureDetector.OnGestureListener {

	final SeatView seatView;

	SeatTouchListener(SeatView seatView) {
		this.seatView = seatView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// The down event is refused while scrolling is locked or editing is off. Otherwise any
		// running fling is stopped, so the finger takes over at the current offset.
		if (seatView.scrollLocked)
			return false;
		if (!seatView.editable)
			return false;
		seatView.scroller.abortAnimation();
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		try {
			// 实际位置含有滚动偏移量
			float realX = event.getX() + seatView.getScrollX();
			float realY = event.getY() + seatView.getScrollY();
			// 位置对应的座位在数组中的索引
			int wIndex = (int) ((realY - 50.0F) / seatView.rowHeight) + 1;
			int hIndex = (int) ((realX - 30.0F) / seatView.seatWidth) + 1;
			// A null cell has no seat. For any other cell the shared seatBounds is moved to that
			// cell's origin plus leftOffset, and the tap must fall inside it, so taps in the gaps
			// between seats return false.
			if (seatView.seatMap[wIndex][hIndex] == null) {
				return false;
			}
			// 偏移座位
			seatView.seatBounds.offsetTo(30.0F + ((hIndex - 1) * seatView.seatWidth) + seatView.leftOffset,
					50.0F + ((wIndex - 1) * seatView.rowHeight));
			// 如果点击在座位内
			if (seatView.seatBounds.contains(realX, realY)) {
				// 点击在空座位，预定座位
				if (seatView.seatMap[wIndex][hIndex].equals("*")) {
					// A '*' cell is free. If the selected passenger already has a cabin value, the
					// tap only raises onSeatTapped and nothing is booked.
					PassengerCardInfo selectedPsg = seatView.passengers.get(seatView.selectedPassenger);
					if (!TextUtils.isEmpty(selectedPsg.getCabin())) {
						if (seatView.listener != null)
							seatView.listener.onSeatTapped(seatView.selectedPassenger);
						return true;
					}
					// 选定临时座位
					seatView.seatMap[wIndex][hIndex] = "@";
					// !!!业务逻辑，因为已经选过其他座位，现在临时座位取代已选座位位置，新座位改为不可选，已选座位恢复可选
					if (selectedPsg.getWidth() != 0 && selectedPsg.getHeight() != 0) {
						// A nonzero row and column mean the passenger already holds a seat. That
						// seat goes back to '*' only if its stored cabin id (kept in margin) is
						// this cabin; otherwise the listener gets onSeatSelected.
						if (selectedPsg.getMargin() == seatView.cabinId)
							seatView.seatMap[selectedPsg.getWidth()][selectedPsg.getHeight()] = "*";
						else if (seatView.listener != null)
							seatView.listener.onSeatSelected(seatView.selectedPassenger);
					}
					// 保存当前选中座位索引
					selectedPsg.setBounds(new RectF(seatView.seatBounds));
					// The seat code joins the row label from column 0 with the column label from
					// row 0. For example, labels '12' and 'C' give '12C'.
					selectedPsg.setSeatCode(seatView.seatMap[wIndex][0].concat(seatView.seatMap[0][hIndex]));
					// Width and height store the row and column index, with 0 meaning no seat, and
					// margin stores the cabin id. Later taps compare against these values.
					selectedPsg.setWidth(wIndex);
					selectedPsg.setHeight(hIndex);
					selectedPsg.setMargin(seatView.cabinId);
					if (seatView.listener != null)
						seatView.listener.onSeatBooked(seatView.selectedPassenger);
					seatView.invalidate();
					return true;
				} else if (seatView.seatMap[wIndex][hIndex].equals("@")) {
					// An '@' cell is a held seat. It is reset to '*' first, and then the passenger
					// whose saved bounds contain the tap is cleared and reported. If no passenger
					// matches, the cell stays free and the method returns false.
					seatView.seatMap[wIndex][hIndex] = "*";
					PassengerCardInfo passenger;
					for (int i = 0; i < seatView.passengers.size(); i++) {
						passenger = seatView.passengers.get(i);
						RectF bounds = passenger.getBounds();
						if (bounds != null && bounds.contains(realX, realY)) {
							// 放弃临时座位
							passenger = seatView.passengers.get(i);
							passenger.setBounds(null);
							passenger.setSeatCode(null);
							passenger.setWidth(0);
							passenger.setHeight(0);
							if (seatView.listener != null)
								seatView.listener.onSeatReleased(i);
							seatView.invalidate();
							return true;
						}
					}
				} else if (seatView.seatMap[wIndex][hIndex].equals("$")) {
					// A '$' cell belongs to a passenger whose stored row and column equal it, and
					// that passenger's index goes to onSeatTapped. Without a listener nothing is
					// reported.
					PassengerCardInfo passenger;
					for (int i = 0; i < seatView.passengers.size(); i++) {
						passenger = seatView.passengers.get(i);
						if (passenger.getWidth() == wIndex && passenger.getHeight() == hIndex
								&& seatView.listener != null) {
							seatView.listener.onSeatTapped(i);
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including an index past the grid from a tap outside the seat area, is
			// printed and the tap returns false.
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Pull gestures come before scrolling. distanceY is the step for this callback only, not
		// the whole drag, and it is positive when the finger moves up.
		if (!seatView.seatSelectable && distanceY > 80 && seatView.listener != null) {
			seatView.listener.onPullDown();
			return true;
		}
		if (seatView.seatSelectable && seatView.getScrollY() == 0 && distanceY < -60 && seatView.listener != null) {
			seatView.listener.onPullUp();
			return true;
		}
		boolean result = false;
		float right = 0, bottom = 0;
		// Each axis scrolls only when the view is larger than viewWidth or viewHeight, and the
		// step is clamped to keep the offset in 0..(size - viewport). Example: width 1200,
		// viewWidth 800, scrollX 380 and distanceX 50 give right = 1200-800-380 = 20, which stops
		// at 400.
		if (seatView.getWidth() > seatView.viewWidth) {
			result = true;
			if (seatView.getScrollX() + distanceX > seatView.getWidth() - seatView.viewWidth)
				right = seatView.getWidth() - seatView.viewWidth - seatView.getScrollX();
			else if (seatView.getScrollX() + distanceX < 0)
				right = 0 - seatView.getScrollX();
			else
				right = distanceX;
		}
		if (seatView.getHeight() > seatView.viewHeight) {
			result = true;
			if (seatView.getScrollY() + distanceY > seatView.getHeight() - seatView.viewHeight)
				bottom = seatView.getHeight() - seatView.viewHeight - seatView.getScrollY();
			else if (seatView.getScrollY() + distanceY < 0)
				bottom = 0 - seatView.getScrollY();
			else
				bottom = distanceY;
		}
		if (result) {
			seatView.scrollBy((int) right, (int) bottom);
			return true;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (seatView.scrollLocked)
			return false;
		// A fling is skipped only when the content is smaller on both axes. Velocities are negated
		// because the scroll offset moves opposite to the finger, and the limits match the drag
		// range.
		if (seatView.getWidth() < seatView.viewWidth && seatView.getHeight() < seatView.viewHeight)
			return false;
		seatView.scroller.fling(seatView.getScrollX(), seatView.getScrollY(), (int) -velocityX, (int) -velocityY, 0,
				seatView.getWidth() - seatView.viewWidth, 0, seatView.getHeight() - seatView.viewHeight);
		seatView.invalidate();
		return true;
	}

}
