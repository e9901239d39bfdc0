/*
 * Sends PTZ command 6 through the activity on a click; this listener makes no permission check of
 * its own.
 */
package com.syrovan.client;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
	
	private final PlayActivity activity;
	
	ZoomOutClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.ptzControl(6); // zoom out
	}
}
