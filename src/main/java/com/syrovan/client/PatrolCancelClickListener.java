/*
 * Leaves patrol mode on a click: it clears the activity's patrolling flag and hides the patrol
 * panel.
 */
package com.syrovan.client;

import android.view.View;

class PatrolCancelClickListener implements View.OnClickListener {
	
	private final PlayActivity activity;
	
	PatrolCancelClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.isPatrolling = false;
		activity.patrolManageLayout.setVisibility(View.GONE);
	}
}
