/*
 * A title bar that inflates R.layout.system_title and keeps its left area, animation image and
 * right button. Clicks and touches on the left area and image go to the shared TitleClickListener
 * and TitleTouchListener. Callers can later replace the left area's click handling with
 * setClickListener, or the image's with setBackActivity.
 */
package com.norsabex.ckisdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsabex.umesdk.flightstatus.R;

public class SystemTitle extends LinearLayout {

	private Context context;
	public Button rightButton;
	public ImageView animImage;
	boolean animEnabled = true;
	private LinearLayout leftLayout;
	boolean animating = false;
	View.OnClickListener clickListener = null;
	Drawable icon = null;
	ViewGroup.LayoutParams layoutParams = null;

	/**
	 * Both handlers receive this title, so they can reach its package-private fields such as
	 * animating and clickListener.
	 */
	private OnClickListener clickHandler = new TitleClickListener(this);
	private OnTouchListener touchHandler = new TitleTouchListener(this);

	public SystemTitle(Context context) {
		super(context);
		this.context = context;
		initViews(this.context);
	}

	public SystemTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(this.context);
	}

	private void initViews(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The title sets its own layout params to full width and wrapped height.
		this.setLayoutParams(params);
		LayoutInflater labelInflater = LayoutInflater.from(context);
		// The layout is inflated with no parent and then added as this layout's single child.
		View view = labelInflater.inflate(R.layout.system_title, null);
		this.leftLayout = (LinearLayout) view
				.findViewById(R.id.system_title_left);
		this.leftLayout.setOnClickListener(clickHandler);
		this.animImage = (ImageView) view.findViewById(R.id.system_title_anim);
		this.animImage.setOnClickListener(clickHandler);
		this.addView(view);

		this.leftLayout.setOnTouchListener(touchHandler);
		this.animImage.setOnTouchListener(touchHandler);

		// The right button is looked up through this view after addView, so the search covers the
		// inflated child.
		this.rightButton = (Button) this.findViewById(R.id.system_title_right);

	}

	public final void resetAnim() {
		this.animEnabled = false;

		if (this.leftLayout == null)
			return;

		if (this.animEnabled)
			this.animImage.setVisibility(View.VISIBLE);
	}

	public final void showAnim() {
		this.animImage.setVisibility(View.VISIBLE);
	}

	public final void setBackActivity(Activity activity) {
		// This replaces the click handler set in initViews for the image only; the touch handler
		// stays.
		this.animImage.setOnClickListener(new BackClickListener(this, activity));
	}

	/**
	 * The listener is stored, and the left area's click handler set in initViews is replaced with
	 * it.
	 */
	public final void setClickListener(OnClickListener listener) {
		this.clickListener = listener;
		if (this.leftLayout != null) {
			this.leftLayout.setOnClickListener(clickListener);
		}
	}

}
