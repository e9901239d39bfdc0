/*
 * A text control whose state shows as colour: green when active and white otherwise, which the
 * tests read back through getCurrentTextColor. The two listener setters pass straight through to
 * the view's own.
 */
package com.syrovan.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class HMVideoControl extends TextView {
	
	public HMVideoControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setActive(boolean isActive) {
		setTextColor(isActive ? Color.GREEN : Color.WHITE);
	}
	
	public void setOnControlClickListener(OnClickListener listener) {
		setOnClickListener(listener);
	}
	
	public void setOnControlTouchListener(OnTouchListener listener) {
		setOnTouchListener(listener);
	}
}
