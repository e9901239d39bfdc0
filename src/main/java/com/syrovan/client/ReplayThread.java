/*
 * Closes every open stream before running the normal play sequence, so play reopens with the
 * current settings.
 */
package com.syrovan.client;

import com.syrovan.core.DeviceManager;

class ReplayThread extends PlayThread {
	
	ReplayThread(PlayActivity activity) {
		super(activity);
	}
	
	@Override
	public void run() {
		DeviceManager.getInstance().closeAll();
		super.run();
	}
}
