/*
 * Starts or stops recording the video to an .mp4 in the capture folder. Starting resets the time
 * label and schedules the first 1002 tick, with one second, for a second later; PlayMainHandler
 * keeps reposting it while isRecording holds. Stopping clears the flag so the chain ends, then
 * scans the finished file.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.core.DeviceManager;

class RecordClickListener implements View.OnClickListener {
	
	private final PlayActivity activity;
	private String recordPath = null;
	
	RecordClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (!activity.hasPermission(1)) {
			return;
		}
		if (activity.isRecording) {
			activity.isRecording = false;
			DeviceManager.getInstance().stopRecord();
			activity.setRecordingVisible(false);
			activity.scanFile(recordPath);
		} else {
			// savedName stays the last photo's: patrol uploads it.
			String name = CaptureClickListener.newFileName(".mp4");
			recordPath = PlayActivity.savedPath + name;
			DeviceManager.getInstance().startRecord(recordPath);
			activity.isRecording = true;
			activity.recordTime.setText("00:00");
			activity.setRecordingVisible(true);
			// Dropping a pending tick keeps a quick stop followed by a new start from running two
			// counting chains.
			MsgHandlers.mainHandler.removeMessages(1002);
			MsgHandlers.mainHandler.sendMessageDelayed(MsgHandlers.mainHandler.obtainMessage(1002, 1, 0), 1000L);
		}
	}
}
