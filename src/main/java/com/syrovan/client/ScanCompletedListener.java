package com.syrovan.client;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	
	ScanCompletedListener(PlayActivity activity) {
	}
	
	// Called on the scanner's thread: the prompt is shown on the UI thread.
	@Override
	public void onScanCompleted(String path, Uri uri) {
		MsgHandlers.messageHandler.sendEmptyMessage(1022);
	}
}
