/*
 * Base activity that calls registerHandlers inside super.onCreate, so handlers exist before any
 * subclass code that follows its super call.
 */
package com.syrovan.utility;

import android.app.Activity;
import android.os.Bundle;

public abstract class HMActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerHandlers();
	}
	
	public abstract void registerHandlers();
}
