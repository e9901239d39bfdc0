/*
 * Handles the exit dialog's negative button by dismissing the dialog, so play keeps running.
 */
package com.syrovan.client;

import com.syrovan.custom.ConfirmDialog;

class ExitCancelListener implements ConfirmDialog.OnCancelListener {
	
	private final PlayActivity activity;
	
	ExitCancelListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {
		activity.confirmDialog.release();
	}
}
