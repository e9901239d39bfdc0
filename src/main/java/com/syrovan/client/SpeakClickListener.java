/*
 * Toggles talk on a click. Turning it on opens talk through PlayActivity.openTalk, turning it off
 * closes it on the device, and the speak prompt shows while talking. A refused permission check
 * changes nothing.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.core.DeviceManager;

class SpeakClickListener implements View.OnClickListener {
	
	private final PlayActivity activity;
	
	SpeakClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (!activity.hasPermission(5)) {
			return;
		}
		activity.isSpeaking = !activity.isSpeaking;
		if (activity.isSpeaking) {
			PlayActivity.openTalk();
		} else {
			DeviceManager.getInstance().closeTalk();
		}
		activity.setSpeakPromptVisible(activity.isSpeaking);
	}
}
