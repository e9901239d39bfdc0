/*
 * Forwards every touch on the play view to a gesture detector built on the activity's gesture
 * listener, and reports the touch handled when the detector does.
 */
package com.syrovan.client;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PlayViewListener implements View.OnTouchListener {
	
	private final GestureDetector gestureDetector;
	
	PlayViewListener(PlayActivity activity) {
		gestureDetector = new GestureDetector(activity, activity.gestureListener);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
