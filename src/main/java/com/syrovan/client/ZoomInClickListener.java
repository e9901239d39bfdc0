/*
 * Sends PTZ command 5 through the activity on a click; this listener makes no permission check of
 * its own.
 */
package com.syrovan.client;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
	
	private final PlayActivity activity;
	
	ZoomInClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.ptzControl(5); // zoom in
	}
}
