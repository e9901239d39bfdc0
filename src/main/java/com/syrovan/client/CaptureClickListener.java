/*
 * Saves a still from the playing video into the public DCIM folder and asks the activity to scan
 * it into the media library. newFileName also sets the shared PlayActivity.savedPath, so it must
 * run before savedPath is read.
 */
package com.syrovan.client;

import android.os.Environment;
import android.view.View;

import com.syrovan.core.DeviceManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class CaptureClickListener implements View.OnClickListener {
	
	private final PlayActivity activity;
	
	CaptureClickListener(PlayActivity activity) {
		this.activity = activity;
	}
	
	// Photos and recordings share one folder.
	static String newFileName(String extension) {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		folder.mkdirs();
		PlayActivity.savedPath = folder.getPath() + "/";
		// Names have one-second resolution, so two files started in the same second with the same
		// extension get the same name.
		return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + extension;
	}
	
	@Override
	public void onClick(View view) {
		if (!activity.hasPermission(2)) {
			return;
		}
		// savedName is kept after the capture because the patrol upload reads this file later.
		PlayActivity.savedName = newFileName(".jpg");
		DeviceManager.getInstance().capture(PlayActivity.savedPath + PlayActivity.savedName);
		activity.scanFile(PlayActivity.savedPath + PlayActivity.savedName);
	}
}
