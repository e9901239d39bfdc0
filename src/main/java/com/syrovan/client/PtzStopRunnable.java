/*
 * Sends PTZ command 0 at the activity's current speed for its channel node; both values are read
 * when the runnable runs.
 */
package com.syrovan.client;

import com.syrovan.core.DeviceManager;

class PtzStopRunnable implements Runnable {
	
	private final PlayActivity activity;
	
	PtzStopRunnable(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		DeviceManager.getInstance().ptzControl(activity.channelNodeId, 0, activity.ptzSpeed);
	}
}
