/*
 * Static slots for the three handlers the play classes post to; each holds null until it is
 * assigned.
 */
package com.syrovan.client;

import android.os.Handler;

class MsgHandlers {
	
	static Handler mainHandler = null;
	static Handler eventHandler = null;
	static Handler messageHandler = null;
}
