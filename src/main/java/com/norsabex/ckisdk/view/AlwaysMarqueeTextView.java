/*
 * A TextView that always reports itself as focused, so TextView's marquee scrolling of over-long
 * single-line text keeps running without the view holding real focus.
 */
package com.norsabex.ckisdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @Description 重写一个获取焦点,让标题是过长的时候可以滚动显示.
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
