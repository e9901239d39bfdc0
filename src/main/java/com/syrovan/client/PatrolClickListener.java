/*
 * Enters patrol mode on a click: it sets the patrolling flag and shows the patrol panel.
 */
package com.syrovan.client;

import android.view.View;

class PatrolClickListener implements View.OnClickListener {
	
	private final PlayActivity activity;
	
	PatrolClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.isPatrolling = true;
		activity.patrolManageLayout.setVisibility(View.VISIBLE);
	}
}
