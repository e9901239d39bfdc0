/*
 * Runs UI work posted from the timer and the record flow. 1001 hides the help prompt. 1002 shows
 * the elapsed record time and, while recording, reposts itself one second later with one more
 * second.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

class PlayMainHandler extends Handler {
	
	private final PlayActivity activity;
	
	PlayMainHandler(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001: // hide help
			activity.setHelpPromptVisible(false);
			break;
		case 1002: // record time, arg1 seconds
			if (activity.isRecording) {
				// For example, arg1 75 shows 01:15 and queues arg1 76.
				activity.recordTime.setText(String.format("%02d:%02d", msg.arg1 / 60, msg.arg1 % 60));
				sendMessageDelayed(obtainMessage(1002, msg.arg1 + 1, 0), 1000L);
			}
			break;
		}
	}
}
