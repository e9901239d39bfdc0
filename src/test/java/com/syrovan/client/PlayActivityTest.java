/*
 * Robolectric tests that drive the play screen with clicks, touches, key events and broadcasts,
 * and check what reached the DeviceManager singleton. setUp adds a fresh device and starts play
 * for it. Background threads and timers post to the main looper, so tests idle that looper or poll
 * with waitFor before asserting. The singleton outlives each test, so setUp clears the PTZ log and
 * savedName.
 */
package com.syrovan.client;

import static com.syrovan.client.PlayStart.start;
import static com.syrovan.client.PlayStart.waitFor;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.jscneye.client.normal.R;
import com.syrovan.api.HMDefines.ChannelCapacity;
import com.syrovan.api.HMDefines.LanSearchInfo;
import com.syrovan.core.DeviceManager;
import com.syrovan.home.LanListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
	
	private final DeviceManager device = DeviceManager.getInstance();
	private final ChannelCapacity capacity = new ChannelCapacity();
	private int nodeId;
	private PlayActivity activity;
	
	@Before
	public void setUp() {
		// holdToSpeak checks that this 8000 sample rate reaches the talk call.
		capacity.ptzSupport = capacity.talkSupport = capacity.audioSupport = 1;
		capacity.audioSample = 8000;
		device.ptzCommands.clear();
		PlayActivity.savedName = "";
		// 0x3FF is the permission value under which every control works in these tests; play(0) is
		// the refused case.
		activity = play(0x3FF);
	}
	
	private PlayActivity play(int permission) {
		// The serial follows the node count, so each added device gets a new one.
		nodeId = device.addDevice("Gate", "SN" + device.nodes.size(), permission, capacity, capacity);
		return start(new Intent().putExtra("nodeId", nodeId));
	}
	
	private static void idle(int seconds) {
		// Advances the main looper's clock and runs whatever falls due, which is how delayed
		// messages such as the record tick fire.
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}
	
	private void touch(int id, int action, float y) {
		// Down and event times are both 0, so a DOWN followed by an UP at x 160 reads as a quick
		// tap.
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 160, y, 0));
	}
	
	private void click(int id) {
		activity.findViewById(id).performClick();
	}
	
	private void assertPrompt(int id) {
		// Toasts posted through handler messages appear only after the looper runs them.
		idle(0);
		assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void playsPlatformDevice() {
		assertEquals("Gate", activity.deviceNameText.getText().toString());
		// Without a video_stream extra, play opens stream 1 on channel 0.
		assertArrayEquals(new int[] { nodeId, 0 }, device.playHistory.get(device.playHistory.size() - 1));
		assertEquals(1, device.video.codeStream);
		assertNotNull(device.audio);
		assertEquals("Gate CH1", activity.osdText.getText().toString());
		assertFalse(activity.progressBar.isShown());
		assertTrue(activity.ptzAllowed);
		assertEquals(Color.GREEN, activity.listenControl.getCurrentTextColor());
		// Login for nodeId + 1 fails, so the thread posts 1011 and the activity shows the error
		// and finishes.
		activity = start(new Intent().putExtra("nodeId", nodeId + 1));
		assertPrompt(R.string.login_failed);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void playsLanDevice() {
		LanSearchInfo info = new LanSearchInfo();
		info.ip = "127.0.0.1";
		info.port = 34567;
		info.sn = "LAN1";
		info.name = "Yard";
		info.channelCount = 1;
		device.addDevice(info.name, info.sn, 0, capacity);
		LanListActivity.searchResults.add(info);
		activity = start(new Intent().putExtra("isLan", true)
				.putExtra("index", LanListActivity.searchResults.size() - 1));
		// No platform login runs for a LAN device; the expected port, -30969, equals 34567 −
		// 65536.
		assertEquals("guest@127.0.0.1:-30969/" + info.sn, device.lanLogin);
		assertEquals("Yard", activity.nameText.getText().toString());
		assertEquals(1, device.video.channel);
	}
	
	@Test
	public void helpShowsAfterFiveSecondsForTwo() {
		View help = activity.findViewById(R.id.help_prompt);
		// Help appears after five seconds; waitFor then polls until the help timer's 1001 message
		// hides it.
		idle(5);
		assertTrue(help.isShown());
		assertPrompt(R.string.help_prompt);
		waitFor(() -> !help.isShown());
	}
	
	@Test
	public void touchAndZoomMoveCamera() {
		for (int y : new int[] { 235, 40 }) {
			touch(R.id.play_view, MotionEvent.ACTION_DOWN, y);
			touch(R.id.play_view, MotionEvent.ACTION_UP, y);
		}
		assertFalse(activity.leftBar.isShown());
		click(R.id.zoomin);
		click(R.id.zoomout);
		idle(1);
		// The second value of each entry is the command: 5 and 6 come from the zoom clicks, and 0,
		// the value PtzStopRunnable sends, appears once idle(1) has run delayed work.
		assertArrayEquals(new int[] { 0, 1, 5 }, device.ptzCommands.get(0));
		assertEquals(5, device.ptzCommands.get(1)[1]);
		assertEquals(6, device.ptzCommands.get(2)[1]);
		assertEquals(0, device.ptzCommands.get(5)[1]);
	}
	
	@Test
	public void recordCountsAndScans() {
		// The first tick is due a second later with arg1 1, so two idle(1) calls show 00:01 and
		// then 00:02.
		click(R.id.recordvideo);
		String path = device.recordPath;
		assertTrue(activity.recordDot.isShown());
		idle(1);
		idle(1);
		assertEquals("00:02", activity.recordTime.getText().toString());
		click(R.id.recordvideo);
		assertNull(device.recordPath);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
	}
	
	@Test
	public void captureSavesAndScans() {
		click(R.id.capture);
		String path = PlayActivity.savedPath + PlayActivity.savedName;
		// The captured bytes match the OSD title shown for channel 1.
		assertEquals("Gate CH1", new String(PlayActivity.readFileBytes(path)));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
		// Robolectric's scanner never calls back.
		new ScanCompletedListener(activity).onScanCompleted(path, null);
		assertPrompt(R.string.saved);
	}
	
	@Test
	public void streamSwitchesAndReplays() {
		click(R.id.videostream);
		waitFor(() -> activity.osdVisible);
		assertEquals(0, device.video.codeStream);
		assertEquals(Color.WHITE, activity.videoStreamControl.getCurrentTextColor());
	}
	
	@Test
	public void listenClosesAndOpensAudio() {
		click(R.id.listen);
		assertNull(device.audio);
		click(R.id.listen);
		assertNotNull(device.audio);
	}
	
	@Test
	public void holdToSpeak() {
		// SpeakTouchListener turns DOWN into a click that opens talk and UP into a second click
		// that closes it.
		touch(R.id.speak, MotionEvent.ACTION_DOWN, 5);
		assertEquals(8000, device.talk.sample);
		assertTrue(activity.speakPrompt.isShown());
		touch(R.id.speak, MotionEvent.ACTION_UP, 5);
		assertNull(device.talk);
	}
	
	@Test
	public void armToggles() {
		click(R.id.arming);
		assertTrue(device.armed);
		click(R.id.arming);
		assertFalse(device.armed);
	}
	
	@Test
	public void controlsNeedPermissionAndPtzNeedsLoginType() {
		// With permission 0 each of the seven clicks is refused with a toast, and none of them
		// changes device or activity state.
		activity = play(0);
		for (int id : new int[] { R.id.recordvideo, R.id.capture, R.id.videostream, R.id.listen, R.id.speak,
				R.id.arming, R.id.zoomin }) {
			activity.findViewById(id).performClick();
		}
		assertPrompt(R.string.no_permission);
		assertEquals(7, ShadowToast.shownToastCount());
		assertNull(device.recordPath);
		assertEquals("", PlayActivity.savedName);
		assertEquals(1, activity.videoStream);
		assertNotNull(device.audio);
		assertNull(device.talk);
		assertFalse(device.armed);
		device.loginType = 1;
		activity = play(0x3FF);
		click(R.id.zoomin);
		// Resetting loginType before the assert keeps a failure here from leaving the singleton at
		// 1 for later tests.
		device.loginType = 0;
		assertTrue(device.ptzCommands.isEmpty());
	}
	
	@Test
	public void patrolSwitchesChannelAndUploads() {
		// Item position 1 switches play to the second child node.
		click(R.id.tv_patrol);
		((GridView) activity.findViewById(R.id.gv_patrol)).performItemClick(null, 1, 0);
		waitFor(() -> activity.osdVisible);
		assertEquals(1, device.video.channel);
		// savedName is still empty from setUp, so no photo is found.
		click(R.id.tv_confirm);
		assertPrompt(R.string.patrol_no_photo);
		click(R.id.capture);
		click(R.id.tv_confirm);
		// The upload thread posts 1013, which hides the panel; the record pairs the node GUID with
		// the captured bytes.
		waitFor(() -> !activity.patrolManageLayout.isShown());
		assertPrompt(R.string.patrol_uploaded);
		Object[] record = device.patrolRecords.get(device.patrolRecords.size() - 1);
		assertEquals(activity.nodeGuid, record[0]);
		assertEquals("Gate CH2", new String((byte[]) record[1]));
	}
	
	@Test
	public void backAsksBeforeExit() {
		// The first pass cancels and play goes on; the second confirms, which exits and closes the
		// video.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertFalse(activity.isFinishing());
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			idle(0);
		}
		assertTrue(activity.isFinishing());
		assertNull(device.video);
	}
	
	@Test
	public void interruptionsEndOrPausePlay() {
		// Screen off closes the streams; screen on replays because the pause flag was set.
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertNull(device.video);
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		waitFor(() -> device.video != null);
		// The home-key reason ends play; a fresh activity then checks that a ringing call ends
		// play too.
		activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		idle(0);
		assertTrue(activity.isFinishing());
		activity = play(0x3FF);
		activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
		idle(0);
		assertTrue(activity.isFinishing());
	}
}
