/*
 * Ends play when a received broadcast carries the reason extra "homekey". Any other reason, or no
 * reason at all, is ignored.
 */
package com.syrovan.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class KeyEventReceiver extends BroadcastReceiver {
	
	private final PlayActivity activity;
	
	KeyEventReceiver(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			activity.exitPlay();
		}
	}
}
