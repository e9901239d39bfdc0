/*
 * Closes all streams and marks play paused when the screen turns off. Any other broadcast this
 * receiver gets resumes play through replay, but only after such a pause.
 */
package com.syrovan.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrovan.core.DeviceManager;

class ScreenReceiver extends BroadcastReceiver {
	
	private final PlayActivity activity;
	
	ScreenReceiver(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			activity.isPaused = true;
			DeviceManager.getInstance().closeAll();
		} else if (activity.isPaused) {
			activity.isPaused = false;
			activity.replay();
		}
	}
}
