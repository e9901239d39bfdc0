/*
 * Asks the activity to show its help prompt each time it runs.
 */
package com.syrovan.client;

class ShowHelpRunnable implements Runnable {
	
	private final PlayActivity activity;
	
	ShowHelpRunnable(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showHelpPrompt();
	}
}
