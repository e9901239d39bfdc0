/*
 * Test helpers that start the play activity and wait on its background work, plus a test that
 * plays one device, prints the screen and device state, and renders the window to target/play.png.
 * Other tests import start and waitFor statically.
 */
package com.syrovan.client;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syrovan.api.HMDefines.ChannelCapacity;
import com.syrovan.core.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

// The start: plays a device of the stand-in, prints the screen and the device, writes target/play.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayStart {
	
	static PlayActivity start(Intent intent) {
		// setup() takes the activity through its launch lifecycle, but play continues on another
		// thread, so start waits until video is open or the activity is finishing.
		PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
		waitFor(() -> activity.osdVisible || activity.isFinishing());
		return activity;
	}
	
	// The play threads and the help timer report to the main looper.
	static void waitFor(BooleanSupplier done) {
		// Up to 500 rounds of 10 ms, about five seconds, idling the main looper each round so
		// posted results are handled; the final assert fails the test on timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			LockSupport.parkNanos(10000000L);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}
	
	@Test
	public void play() throws Exception {
		ChannelCapacity capacity = new ChannelCapacity();
		capacity.ptzSupport = capacity.talkSupport = capacity.audioSupport = 1;
		DeviceManager device = DeviceManager.getInstance();
		PlayActivity activity = start(new Intent().putExtra("nodeId", device.addDevice("Front door", "SN1", 0x3FF,
				capacity, capacity)).putExtra("channelnodeId", 0).putExtra("channel", 0).putExtra("video_stream", 1));
		System.out.println("name " + activity.nameText.getText() + ", OSD " + activity.osdText.getText()
				+ ", progress shown " + activity.progressBar.isShown() + ", bars " + activity.leftBar.isShown()
				+ ", patrol " + activity.patrolText.isShown() + ", listen on " + !activity.isMuted + ", PTZ "
				+ activity.ptzAllowed + "\ndevice: video channel " + device.video.channel + " stream "
				+ device.video.codeStream + ", audio channel " + device.audio.channel);
		View screen = activity.getWindow().getDecorView();
		// Draws the decor view at its laid-out size into an ARGB_8888 bitmap; native graphics mode
		// makes the drawing produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// for the file to open.
		FileOutputStream out = new FileOutputStream("target/play.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
