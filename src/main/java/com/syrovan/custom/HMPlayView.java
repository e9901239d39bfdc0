/*
 * A SurfaceView for the video whose only addition is setting its touch listener under another
 * name.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class HMPlayView extends SurfaceView {
	
	public HMPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setPlayViewListener(OnTouchListener listener) {
		setOnTouchListener(listener);
	}
}
