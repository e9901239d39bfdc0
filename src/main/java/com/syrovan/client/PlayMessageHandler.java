/*
 * Shows prompts posted from other threads as toasts on this handler's looper: 1021 shows the
 * no-permission text and 1022 the saved text. Other codes are ignored.
 */
package com.syrovan.client;

import android.os.Handler;
import android.os.Message;

import com.jscneye.client.normal.R;

class PlayMessageHandler extends Handler {
	
	private final PlayActivity activity;
	
	PlayMessageHandler(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1021: // no permission
			activity.promptHelper.show(activity, R.string.no_permission);
			break;
		case 1022: // file saved
			activity.promptHelper.show(activity, R.string.saved);
			break;
		}
	}
}
