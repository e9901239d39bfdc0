/*
 * Ends play when the phone-state broadcast reports ringing or off-hook. An idle state, or a
 * broadcast without the state extra, is ignored, because equals on a null state gives false.
 */
package com.syrovan.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class CallReceiver extends BroadcastReceiver {
	
	private final PlayActivity activity;
	
	CallReceiver(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			activity.exitPlay();
		}
	}
}
