/*
 * Applies results that the play and patrol threads post, on the looper this handler runs on. 1011
 * shows the login error and exits. 1012 hides the loading views, shows the OSD title (PlayThread
 * reads it before posting), enables PTZ and colours the listen control. 1013 hides the patrol
 * progress and panel and confirms the upload. Other codes are ignored.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jscneye.client.normal.R;

class PlayEventHandler extends Handler {
	
	private final PlayActivity activity;
	
	PlayEventHandler(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1011: // login failed
			activity.showErrorAndExit(R.string.login_failed);
			break;
		case 1012: // video opened
			activity.progressBar.setAnimating(false);
			activity.progressBar.setVisibility(View.GONE);
			activity.loadingTextBelow.setVisibility(View.GONE);
			activity.osdText.setText(activity.osdInfo.title);
			activity.osdText.setVisibility(View.VISIBLE);
			activity.osdVisible = true;
			activity.ptzAllowed = true;
			activity.listenControl.setActive(!activity.isMuted);
			break;
		case 1013: // patrol uploaded
			activity.patrolProgress.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			activity.patrolManageLayout.setVisibility(View.GONE);
			activity.isPatrolling = false;
			activity.promptHelper.show(activity, R.string.patrol_uploaded);
			break;
		}
	}
}
