/*
 * A ProgressBar whose animation is switched on and off by toggling indeterminate mode.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HMProgressBar extends ProgressBar {
	
	public HMProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setAnimating(boolean isAnimating) {
		setIndeterminate(isAnimating);
	}
}
