/*
 * Swaps the stream between 1 and 0 on a click, shows the control green for 1, and replays so the
 * new stream opens. Any value other than 1 becomes 1.
 */
package com.syrovan.client;

import android.view.View;

class VideoStreamClickListener implements View.OnClickListener {
	
	private final PlayActivity activity;
	
	VideoStreamClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (!activity.hasPermission(3)) {
			return;
		}
		activity.videoStream = activity.videoStream == 1 ? 0 : 1;
		activity.videoStreamControl.setActive(activity.videoStream == 1);
		activity.replay();
	}
}
