/*
 * Toggles listening on a click. Muting closes the device audio, unmuting reopens it through the
 * activity, and the control is green while listening. A refused permission check changes nothing.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.core.DeviceManager;

class ListenClickListener implements View.OnClickListener {
	
	private final PlayActivity activity;
	
	ListenClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (!activity.hasPermission(4)) {
			return;
		}
		activity.isMuted = !activity.isMuted;
		if (activity.isMuted) {
			DeviceManager.getInstance().closeAudio();
		} else {
			activity.openAudio();
		}
		activity.listenControl.setActive(!activity.isMuted);
	}
}
