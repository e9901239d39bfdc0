package com.syrovan.client;

import java.util.TimerTask;

class HelpTimerTask extends TimerTask {
	
	HelpTimerTask(PlayActivity activity) {
	}
	
	@Override
	public void run() {
		// Runs on the Timer's thread: the views are hidden on the UI thread.
		MsgHandlers.mainHandler.sendEmptyMessage(1001);
	}
}
