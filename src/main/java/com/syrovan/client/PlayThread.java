/*
 * Opens play off the UI thread. It logs in unless the device is on the LAN, opens video, opens
 * audio unless muted, and reads the OSD info before posting 1012. A failed login posts 1011 and
 * opens nothing.
 */
package com.syrovan.client;

import com.syrovan.core.DeviceManager;

class PlayThread extends Thread {
	
	private final PlayActivity activity;
	
	PlayThread(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// A LAN device was logged in by loadLanDevice.
		if (!activity.isLan && !DeviceManager.getInstance().login(activity.nodeId)) {
			MsgHandlers.eventHandler.sendEmptyMessage(1011);
			return;
		}
		activity.openVideo();
		PlayActivity.logConnectStrategy();
		if (!activity.isMuted) {
			activity.openAudio();
		}
		activity.osdInfo = DeviceManager.getInstance().getOSDInfo(activity.channelNodeId);
		MsgHandlers.eventHandler.sendEmptyMessage(1012);
	}
}
