/*
 * Splits its width into four equal slots and draws one numbered label per slot, each with a circle
 * badge showing its 1-based position, with the selected label drawn in green. The fourth slot
 * holds an add button, or a confirm button while editing. In editing mode each label except the
 * first gets a background and a delete icon. CheckinfoPersonGestureListener sets deletingIndex and
 * lastTapTime on a delete tap. onDraw then slides the later labels left over 500 ms and finally
 * removes the label from the list.
 */
package com.norsabex.ckisdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.umesdk.flightstatus.R;

import java.util.ArrayList;
import java.util.List;

public class CheckinfoPersonView extends View {

	/**
	 * Horizontal padding of the edit background, which is also used as the badge number's text
	 * size minus one.
	 */
	private final int padding = 15;
	/**
	 * Gap above and below the label text, which also serves as the default text size when the
	 * attribute is absent.
	 */
	private final int textMargin = 20;
	private final int ANIMATION_DURATION_MS = 500;
	private final int circleRadius = 12;
	private TextPaint textPaint;
	private Paint circlePaint;
	private Bitmap addBitmap;
	private Bitmap sureBitmap;
	private Bitmap deleteBitmap;
	private Bitmap backgroundBitmap;
	private Paint highlightPaint;
	private GestureDetector gestureDetector;
	private TextPaint numberPaint;
	private float numberWidth;
	private float numberHeight;
	private Rect buttonRect;
	private float deleteHalfHeight;

	/**
	 * Position of the green-highlighted label; it is written directly by the gesture listener.
	 */
	int selectedIndex;

	PageChangeListener listener;

	boolean addable;
	boolean editing = false;
	/**
	 * One delete-icon hit box per label from index 1 onward, rebuilt by computeLayout.
	 */
	List<Rect> deleteRects;
	private float textSize;
	private float textHeight;

	/**
	 * Hit box and drawing target for the add or confirm button, placed centred in the fourth slot.
	 */
	Rect addRect;
	/**
	 * A quarter of the measured width, set in onMeasure, and used as the width of every slot.
	 */
	int itemWidth;
	/**
	 * -1 while no deletion is running; otherwise the label being animated out.
	 */
	int deletingIndex = -1;
	// 删除动画过程累积的偏移
	private int animOffset;
	long lastTapTime;
	/**
	 * setLabels stores the caller's list itself, so the removal done in onDraw also changes that
	 * list.
	 */
	List<String> labels = new ArrayList<String>();

	public CheckinfoPersonView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.Norsabex);
		textSize = array
				.getDimension(R.styleable.Norsabex_textSize, textMargin);

		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(0xff656565);
		textPaint.setTextSize(textSize);
		textPaint.setStyle(Paint.Style.FILL);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// The sum bottom + top of the font metrics (top is negative), taken as an absolute value,
		// is used as the text height when centring.
		textHeight = Math.abs(fm.bottom + fm.top);

		highlightPaint = new Paint();
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setColor(0xffcecece);

		numberPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		numberPaint.setTextSize(padding + 1);
		numberPaint.setColor(0xff656565);
		numberWidth = numberPaint.measureText("0");
		Paint.FontMetrics fn = numberPaint.getFontMetrics();
		numberHeight = Math.abs(fn.bottom + fn.top);

		deleteBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.checkinfo_delete);
		// The delete icon is drawn at y 0 and overlaps the top of the content, so labels and
		// backgrounds are pushed down by half its height.
		deleteHalfHeight = deleteBitmap.getHeight() / 2;
		deleteRects = new ArrayList<Rect>();

		addBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.checkinfo_addbutton);

		sureBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.checkinfo_surebutton);
		// The source rect is taken from the add bitmap's size and reused for the confirm bitmap,
		// so both images are scaled into addRect the same way.
		buttonRect = new Rect(0, 0, addBitmap.getWidth(), addBitmap.getHeight());

		gestureDetector = new GestureDetector(context,
				new CheckinfoPersonGestureListener(this));

		array.recycle();
	}

	public final void toggleEditing() {
		editing = !editing;
		invalidate();
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		invalidate();
	}

	public final void setHighlighted() {
		highlightPaint.setColor(0xfffafafa);
	}

	public final void setListener(PageChangeListener listener) {
		this.listener = listener;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setLabels(List<String> labels) {
		this.labels = labels;
		buildBackground(labels);
	}

	/**
	 * Sizes one shared edit background to fit the widest label. For example, a widest label of 100
	 * px gives a width of 100 + 24 + 30 = 154.
	 */
	private void buildBackground(List<String> labels) {
		float maxWidth = 0;
		for (String text : labels) {
			float textWidth = textPaint.measureText(text);
			maxWidth = (textWidth > maxWidth) ? textWidth : maxWidth;
		}
		int height = (int) (textHeight + textMargin * 2f);
		int width = (int) (maxWidth + textMargin * 1.2f + padding * 2f);

		Drawable drawable = getResources().getDrawable(R.drawable.checkinfo_bg);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		backgroundBitmap = bitmap;
		computeLayout();

		invalidate();
	}

	/**
	 * Recomputes the hit boxes from itemWidth and the measured height. It must run again after
	 * either one changes, which is why both onMeasure and buildBackground call it.
	 */
	private void computeLayout() {
		deleteRects.clear();
		for (int k = 1; k < labels.size(); k++) {
			// Centres the icon on the right edge of label k's background. With itemWidth 200, a
			// background 154 wide and an icon 40 wide, label 1 gets 200 + 177 - 20 = 357.
			int left = k * itemWidth + (itemWidth + backgroundBitmap.getWidth())
					/ 2 - deleteBitmap.getWidth() / 2;
			int top = 0;
			deleteRects.add(new Rect(left, top, left + deleteBitmap.getWidth(),
					top + deleteBitmap.getHeight()));
		}

		// The button is square, with a side equal to the height below the half delete icon, and it
		// sits on the bottom edge.
		float buttonSize = getMeasuredHeight() - deleteHalfHeight;
		addRect = new Rect((int) ((3 * itemWidth + (itemWidth - buttonSize) / 2.0f)),
				(int) deleteHalfHeight,
				(int) ((3 * itemWidth + (itemWidth + buttonSize) / 2.0f)),
				getMeasuredHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event))
			return true;
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width limit from the parent the view asks for Integer.MAX_VALUE, so in practice
		// it fills whatever width an AT_MOST parent offers.
		int width = measureSize(widthMeasureSpec, Integer.MAX_VALUE);
		// Preferred height: padding, text, half the delete icon, and a text margin above and
		// below.
		int height = (int) (getPaddingTop() + getPaddingBottom() + textHeight + deleteHalfHeight + textMargin * 2f);
		setMeasuredDimension(width, measureSize(heightMeasureSpec, height));
		itemWidth = getMeasuredWidth() / 4;
		computeLayout();
	}

	/**
	 * EXACTLY uses the parent's size, AT_MOST caps the preferred size at the parent's size, and
	 * UNSPECIFIED uses the preferred size.
	 */
	private static int measureSize(int measureSpec, int preferredSize) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(preferredSize, specSize);
		} else {
			result = preferredSize;
		}
		return result;
	}

	public final void setAddable(boolean addable) {
		if (this.addable != addable) {
			this.addable = addable;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 动画效果
		if (deletingIndex >= 0) {
			long now = System.currentTimeMillis();
			// The offset grows linearly from 0 to itemWidth. For example, 250 ms into the
			// animation with itemWidth 200 gives 250 / 500 * 200 = 100.
			if (now < lastTapTime + ANIMATION_DURATION_MS) {
				animOffset = (int) ((now - lastTapTime)
						/ (float) ANIMATION_DURATION_MS * itemWidth);
			} else {
				labels.remove(deletingIndex);
				// Hit boxes are tied to slot positions, not to labels, so one fewer label means
				// dropping the last rect.
				deleteRects.remove(deleteRects.size() - 1);
				deletingIndex = -1;
				animOffset = 0;
				// One more frame is needed to draw the list without the removed label.
				invalidate();
			}
		}

		// 绘制标签
		for (int i = 0; i < labels.size(); i++) {
			// Only labels to the right of the one being removed slide. When no deletion is running
			// every label passes this test, but animOffset is 0 then.
			if (deletingIndex < i) {
				drawItem(canvas, i, animOffset);
			} else {
				drawItem(canvas, i, 0);
			}
		}

		// 绘制编辑或添加按钮
		if (editing) {
			canvas.drawBitmap(sureBitmap, buttonRect, addRect, null);
		} else {
			// The add button is hidden when exactly three labels exist or adding is disabled.
			if (labels.size() != 3 && addable)
				canvas.drawBitmap(addBitmap, buttonRect, addRect, null);
		}

		if (deletingIndex >= 0) {
			// When the last label is the one removed, nothing slides over it, so a rectangle in
			// highlightPaint grows from its slot's right edge to cover it.
			if (deletingIndex == labels.size() - 1) {
				canvas.drawRect(itemWidth * labels.size() - animOffset, 0,
						itemWidth * labels.size(), getHeight(), highlightPaint);
			}

			// Redraws every frame until the time check above ends the animation.
			invalidate();
		}
	}

	private void drawItem(Canvas canvas, int i, int offset) {
		String pageName = labels.get(i);
		float textWidth = textPaint.measureText(pageName);
		if (editing) {
			canvas.drawBitmap(backgroundBitmap, i * itemWidth
					+ (itemWidth - backgroundBitmap.getWidth()) / 2 - offset,
					deleteHalfHeight, null);
		}

		// Centres the badge and label text together in the slot, then shifts the group left by the
		// animation offset.
		float circleX = i * itemWidth + (itemWidth - textWidth - circleRadius)
				/ 2 - offset;
		float circleY = deleteHalfHeight + textMargin + textHeight / 2;

		if (selectedIndex == i) {
			textPaint.setColor(0xff7ab754);
			circlePaint.setColor(0xff7ab754);
			numberPaint.setColor(0xffffffff);
			canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
			canvas.drawText(String.valueOf(i + 1), circleX - numberWidth / 2,
					circleY + numberHeight / 2, numberPaint);
			canvas.drawText(pageName, circleX + circleRadius * 2, deleteHalfHeight+ textHeight + textMargin, textPaint);
			// The shared paints are restored after drawing the selected item, so later items draw
			// in the normal grey.
			numberPaint.setColor(0xff656565);
			textPaint.setColor(0xff656565);
			circlePaint.setColor(0xffcecece);
		} else {
			canvas.drawCircle(circleX,
					deleteHalfHeight + textMargin + textHeight / 2,
					circleRadius, circlePaint);
			canvas.drawText(String.valueOf(i + 1), circleX - numberWidth / 2,
					circleY + numberHeight / 2, numberPaint);
			canvas.drawText(pageName, circleX + circleRadius * 2, deleteHalfHeight+ textHeight + textMargin, textPaint);
		}

		// Label 0 never gets a delete icon, matching computeLayout. The label being removed also
		// loses its icon.
		if (editing && deletingIndex != i && i != 0) {
			canvas.drawBitmap(deleteBitmap, i
					* itemWidth
					+ (itemWidth + backgroundBitmap.getWidth()) / 2
					- deleteBitmap.getWidth() / 2 - offset, 0, null);
		}
	}

	public final void updateLabels() {
		buildBackground(labels);
		invalidate();
	}
}
