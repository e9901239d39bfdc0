/*
 * Turns taps on the play view into actions. The activity maps the tap's raw screen position to an
 * area: area 5 toggles the controls, area 0 does nothing, and any other area is passed to
 * ptzControl.
 */
package com.syrovan.client;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PlayGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	private final PlayActivity activity;
	
	PlayGestureListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onDown(MotionEvent event) {
		// Without this the detector sees no tap.
		return true;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		int area = activity.getTouchArea((int) event.getRawX(), (int) event.getRawY());
		if (area == 5) {
			activity.toggleControls();
		} else if (area != 0) {
			activity.ptzControl(area);
		}
		return true;
	}
}
