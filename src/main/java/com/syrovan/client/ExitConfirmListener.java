/*
 * Handles the exit dialog's positive button by ending play through the activity's exitPlay.
 */
package com.syrovan.client;

import com.syrovan.custom.ConfirmDialog;

class ExitConfirmListener implements ConfirmDialog.OnConfirmListener {
	
	private final PlayActivity activity;
	
	ExitConfirmListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		activity.exitPlay();
	}
}
