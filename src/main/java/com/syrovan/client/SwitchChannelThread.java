/*
 * Closes all streams and selects the given node index on the device, then runs the normal play
 * sequence.
 */
package com.syrovan.client;

import com.syrovan.core.DeviceManager;

class SwitchChannelThread extends PlayThread {
	
	private final int index;
	
	SwitchChannelThread(PlayActivity activity, int index) {
		super(activity);
		this.index = index;
	}
	
	@Override
	public void run() {
		DeviceManager.getInstance().closeAll();
		DeviceManager.getInstance().selectNode(index);
		super.run();
	}
}
