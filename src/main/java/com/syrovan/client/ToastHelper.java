/*
 * Shows one short toast at a time: each new prompt cancels the previous toast before it is shown.
 */
package com.syrovan.client;

import android.content.Context;
import android.widget.Toast;

class ToastHelper {
	
	private Toast toast = null;
	
	void show(Context context, int messageId) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
		toast.show();
	}
}
