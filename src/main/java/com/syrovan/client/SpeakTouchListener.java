package com.syrovan.client;

import android.view.MotionEvent;
import android.view.View;

class SpeakTouchListener implements View.OnTouchListener {
	
	SpeakTouchListener(PlayActivity activity) {
	}
	
	// Hold to talk: press and release each toggle talk through the click listener.
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
			view.performClick();
		}
		return true;
	}
}
