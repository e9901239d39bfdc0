/*
 * Flips the activity's armed flag on a click, sends the new state for its node to DeviceManager
 * and colours the arming control to match. A refused permission check changes nothing.
 */
package com.syrovan.client;

import android.view.View;

import com.syrovan.core.DeviceManager;

class ArmingClickListener implements View.OnClickListener {
	
	private final PlayActivity activity;
	
	ArmingClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (!activity.hasPermission(6)) {
			return;
		}
		activity.isArmed = !activity.isArmed;
		DeviceManager.getInstance().setArming(activity.nodeId, activity.isArmed);
		activity.armingControl.setActive(activity.isArmed);
	}
}
