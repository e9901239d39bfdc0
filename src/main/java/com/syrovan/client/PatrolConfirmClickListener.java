/*
 * Uploads the last captured photo as a patrol record for the playing node. The click reads the
 * file on the UI thread, shows the progress views and starts a thread running run. That thread
 * uploads the photo and posts 1013 so the event handler hides the views again.
 */
package com.syrovan.client;

import android.view.View;

import com.jscneye.client.normal.R;
import com.syrovan.core.DeviceManager;

class PatrolConfirmClickListener implements View.OnClickListener, Runnable {
	
	private final PlayActivity activity;
	private byte[] photo = null;
	
	PatrolConfirmClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		photo = PlayActivity.readFileBytes(PlayActivity.savedPath + PlayActivity.savedName);
		// When the photo file can't be read, nothing is uploaded and only a prompt is shown.
		if (photo == null) {
			activity.promptHelper.show(activity, R.string.patrol_no_photo);
			return;
		}
		activity.patrolProgress.setAnimating(true);
		activity.patrolProgress.setVisibility(View.VISIBLE);
		activity.loadingText.setVisibility(View.VISIBLE);
		new Thread(this).start();
	}
	
	@Override
	public void run() {
		DeviceManager.getInstance().uploadPatrolRecord(activity.nodeGuid, photo);
		MsgHandlers.eventHandler.sendEmptyMessage(1013);
	}
}
