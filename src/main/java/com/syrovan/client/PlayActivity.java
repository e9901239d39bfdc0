/*
 * Runs a live video playback screen for a remote or LAN device. onCreate reads the launching
 * intent and then does one of two things: it logs into a LAN search result, or it selects a device
 * node by id. It then wires the control buttons, play view and patrol grid to helper listener
 * classes, registers phone, screen and system-dialog receivers, and starts a background play
 * thread. Most state sits in package-private fields so those helpers, threads and the message
 * handlers installed by registerHandlers can read and change it. Device work goes through the
 * DeviceManager singleton, keyed by nodeId for the device and channelNodeId for the channel.
 */
package com.syrovan.client;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.api.HMDefines.ChannelCapacity;
import com.syrovan.api.HMDefines.LanSearchInfo;
import com.syrovan.api.HMDefines.OSDInfo;
import com.syrovan.api.HMDefines.OpenAudioParam;
import com.syrovan.api.HMDefines.OpenAudioRes;
import com.syrovan.api.HMDefines.OpenTalkParam;
import com.syrovan.api.HMDefines.OpenVideoParam;
import com.syrovan.api.HMDefines.OpenVideoRes;
import com.syrovan.core.DeviceManager;
import com.syrovan.custom.ConfirmDialog;
import com.syrovan.custom.HMPlayView;
import com.syrovan.custom.HMProgressBar;
import com.syrovan.custom.HMVideoControl;
import com.syrovan.home.HomeSettings;
import com.syrovan.home.LanListActivity;
import com.syrovan.utility.HMActivity;
import com.jscneye.client.normal.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;

public class PlayActivity extends HMActivity {
	
	public static String savedPath = "";
	public static String savedName = "";
	
	private HMVideoControl						recordVideoControl			= null;
	private HMVideoControl						captureControl				= null;
	HMVideoControl								videoStreamControl			= null;
	HMVideoControl								listenControl				= null;
	private HMVideoControl						speakControl				= null;
	HMVideoControl								armingControl				= null;
	ImageButton									zoomInButton				= null;
	ImageButton									zoomOutButton				= null;
	TextView									patrolText					= null ;
	TextView									deviceNameText 				= null;

	ImageView									speakPrompt					= null;
	private ImageView							helpPrompt					= null;
	
	RelativeLayout								leftBar						= null;
	RelativeLayout								rightBar					= null;
	ImageView									recordDot					= null; 
	TextView									recordTime					= null; 
	
	ConfirmDialog								confirmDialog				= null;
	HMProgressBar								progressBar					= null;
	HMProgressBar								patrolProgress				= null;
	TextView									loadingText					= null;
	TextView									loadingTextBelow			= null;
	TextView									osdText						= null;
	
	/**
	 * nodeId addresses the device node and channelNodeId the channel handed to openVideo,
	 * openAudio and ptzControl; in LAN mode loadLanDevice fills channelNodeId with the search
	 * result's channel count instead.
	 */
	int											nodeId						= 0;
	int											channelNodeId				= 0;
	private int									channel						= 0;
	String										nodeName					= null;
	String										nodeGuid					= null;
	/**
	 * Sent as the code stream when opening video; onCreate marks the stream control active only
	 * when this is 1.
	 */
	int											videoStream					= 1;
	/**
	 * Only toggleControls reads and flips this flag; setControlsVisible changes the same views
	 * without updating it.
	 */
	boolean										controlsHidden				= false;
	boolean										isPaused					= false;
	boolean										isSpeaking					= false;
	/**
	 * Set by exitPlay so that showErrorAndExit does not close and finish a second time.
	 */
	boolean										isFinishing					= false;
	boolean 									ptzAllowed					= false; 
	boolean 									isMuted						= false; 
	boolean										isArmed						= false;
	boolean										isLoggedIn					= false;
	boolean										isPatrolling				= false;
	boolean 									isRecording 				= false;
	boolean 									isCapturingPhoto 				= false;
	int 										retryCount					= 0;
	
	private final CallReceiver					callReceiver				= new CallReceiver(this);
	private final ScreenReceiver				screenReceiver				= new ScreenReceiver(this);
	private final KeyEventReceiver				keyEventReceiver			= new KeyEventReceiver(this);
	private final ShowHelpRunnable				showHelpRunnable			= new ShowHelpRunnable(this);
	TextView									nameText					= null;
	private GridView							patrolGrid					= null;
	View										patrolManageLayout			= null;
	PatrolAdapter								patrolAdapter				= null;
	/**
	 * ptzSpeed is read from the "ptz_speed" preference with defaultPtzSpeed (5) as fallback, but
	 * only on the non-LAN path of onCreate, so in LAN mode it stays 0.
	 */
	int											defaultPtzSpeed 			= 5;
	int											ptzSpeed 					= 0;
	
	final ToastHelper							promptHelper				= new ToastHelper();
	
	public OSDInfo								osdInfo						= null;
	boolean										osdVisible					= false;
	/**
	 * Filled once in onCreate; getTouchArea queries fresh metrics on each call instead of using
	 * this copy.
	 */
	final DisplayMetrics						displayMetrics 				= new DisplayMetrics();
	
	boolean										isLan						= false;
	protected boolean							isFullscreen				= false;
	String										inputBuffer					= "";
	/**
	 * -1 means no LAN entry was chosen, and loadLanDevice then does nothing.
	 */
	int											lanIndex 					= -1; 
	final GestureDetector.OnGestureListener	gestureListener			= new PlayGestureListener(this);
	
	void openVideo() {
		// videoType is fixed at 1; the channel is channelNodeId, not the channel index from the
		// intent.
		OpenVideoParam param = new OpenVideoParam();
		param.channel = channelNodeId;
		param.codeStream = videoStream;
		param.videoType = 1;
		OpenVideoRes res = new OpenVideoRes();
		DeviceManager.getInstance().openVideo(param, res);
	}
	
	private void startPlayThread() {
		// Runs the play sequence off the UI thread; onCreate calls this once, after all views and
		// listeners are set up.
		new PlayThread(this).start();
	}
	
	void toggleControls() {
		// Flips controlsHidden and shows or hides both bars, the zoom buttons and the device name
		// together; the patrol label is touched only for non-LAN sessions with patrol enabled,
		// matching the only case in which onCreate sets up patrol.
		if (controlsHidden) {
			controlsHidden = false;
			leftBar.setVisibility(View.VISIBLE);
			rightBar.setVisibility(View.VISIBLE);
			zoomInButton.setVisibility(View.VISIBLE);
			zoomOutButton.setVisibility(View.VISIBLE);
			if (!isLan && HomeSettings.patrolEnabled) {
				patrolText.setVisibility(View.VISIBLE);
			}
			deviceNameText.setVisibility(View.VISIBLE);
		} else {
			controlsHidden = true;
			leftBar.setVisibility(View.GONE);
			rightBar.setVisibility(View.GONE);
			zoomInButton.setVisibility(View.GONE);
			zoomOutButton.setVisibility(View.GONE);
			if (!isLan && HomeSettings.patrolEnabled) {
				patrolText.setVisibility(View.GONE);
			}
			deviceNameText.setVisibility(View.GONE);
		}
	}
	
	void showHelpPrompt() {
		// HelpTimerTask fires after 2 seconds on a java.util.Timer thread, not the UI thread,
		// while the prompt is shown at once.
		new Timer().schedule(new HelpTimerTask(this), 2000L);
		setHelpPromptVisible(true);
	}
	
	// Returns the screen area of a touch: 5 center, 1 top, 3 bottom, 2 left, 4 right, 0 elsewhere
	int getTouchArea(int x, int y) {
		// The screen is split into thirds with integer division; Rect.contains includes the left
		// and top edges and excludes the right and bottom. For 1080x1920, the center box is x
		// 360..719, y 640..1279; a touch at (100, 900) lands in the left box and returns 2, while
		// a corner such as (100, 100) matches no box and returns 0.
		int area = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		if (new Rect(width * 1 / 3, height * 1 / 3, width * 2 / 3, height * 2 / 3).contains(x, y)) {
			area = 5;
		} else if (new Rect(width * 1 / 3, 0, width * 2 / 3, height * 1 / 3).contains(x, y)) {
			area = 1;
		} else if (new Rect(width * 1 / 3, height * 2 / 3, width * 2 / 3, height).contains(x, y)) {
			area = 3;
		} else if (new Rect(0, height * 1 / 3, width * 1 / 3, height * 2 / 3).contains(x, y)) {
			area = 2;
		} else if (new Rect(width * 2 / 3, height * 1 / 3, width, height * 2 / 3).contains(x, y)) {
			area = 4;
		}
		return area;
	}
	
	void ptzControl(int direction) {
		// All three gates must pass: the login type is not 1, the remote permission bit for code 7
		// (0x10) is set, and ptzAllowed is true; when loginType is 1, hasPermission is skipped and
		// so posts no denial message.
		if (DeviceManager.getInstance().getAppData().loginType != 1 && hasPermission(7) && ptzAllowed) {
			int channelIndex = DeviceManager.getInstance().getAppData().getCurrentDevice().currentChannel;
			// Guards against a missing or too-short capacity array before reading ptzSupport for
			// the current channel index.
			if (DeviceManager.getInstance().getAppData().getCurrentDevice().channelCapacities != null
					&& DeviceManager.getInstance().getAppData().getCurrentDevice().channelCapacities.length > channelIndex
					&& DeviceManager.getInstance().getAppData().getCurrentDevice().channelCapacities[channelIndex].ptzSupport > 0) {
				DeviceManager.getInstance().ptzControl(channelNodeId, direction, ptzSpeed);
				// Each call sends one move with ptzSpeed and posts PtzStopRunnable one second
				// later, so a single gesture moves the camera for about a second.
				new Handler().postDelayed(new PtzStopRunnable(this), 1000L);
			}
		}
	}
	
	void setHelpPromptVisible(boolean isShown)
	{
		// The cast needs the background to be an AnimationDrawable, which onCreate sets up before
		// this can be called; showing also pops the help toast each time.
		AnimationDrawable animationDrawable = (AnimationDrawable) helpPrompt.getBackground();
		if (isShown) {
			helpPrompt.setVisibility(View.VISIBLE);
			animationDrawable.start();
			promptHelper.show(this, R.string.help_prompt);
		} else {
			helpPrompt.setVisibility(View.GONE);
			animationDrawable.stop();
		}
	}
	
	// Checks the remote permission bit of the current node for the given permission
	boolean hasPermission(int permission) {
		// Codes 1 to 6 test bits 0x2, 0x20, 0x40, 0x80, 0x100 and 0x200, code 7 tests 0x10, and
		// any other code is denied; for example, a remote permission of 0x12 allows codes 1 and 7
		// but denies code 2.
		boolean validAccess = true;
		int remotePermission = DeviceManager.getInstance().getRemotePermission(nodeId);
			
		switch(permission) {	
		case 1:
			if ((remotePermission & 0x2) == 0)
				validAccess = false;
			break;
		case 2:
			if ((remotePermission & 0x20) == 0)
				validAccess = false;
			break;
		case 3:
			if ((remotePermission & 0x40) == 0)
				validAccess = false;
			break;
		case 4:
			if ((remotePermission & 0x80) == 0)
				validAccess = false;
			break;
		case 5:
			if ((remotePermission & 0x100) == 0)
				validAccess = false;
			break;
		case 6:
			if ((remotePermission & 0x200) == 0)
				validAccess = false;
			break;
		case 7:
			if ((remotePermission & 0x10) == 0)
				validAccess = false;
			break;
		default:
			validAccess = false;
			break;
		}
		
		if (!validAccess) {
			// Every denial posts message 1021 to the play message handler, so registerHandlers
			// must have run before any permission check.
			MsgHandlers.messageHandler.sendEmptyMessage(1021);
		}
		
		return validAccess;
	}
	
    public static byte[] readFileBytes(String filename)
    {
        // Stays null when the file cannot be opened or a read fails, since both exceptions are
        // only printed; an empty file yields a zero-length array.
        byte[] buf = null;
        try
        {
            File file = new File(filename);
            FileInputStream fin = new FileInputStream(file);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            
            byte[] tmpbuf = new byte[1024];
            int num;
            // Copies in 1 KB chunks until read returns -1 at end of file.
            while((num = fin.read(tmpbuf)) != -1)
            {
                bout.write(tmpbuf, 0, num);
            }
            fin.close();
            bout.close();
            buf = bout.toByteArray();
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
       
        return buf;
    }
	
	static void openTalk() {
		// Unlike openVideo, this uses the current channel index both to pick the capacity and as
		// the talk channel; it expects channelCapacities to be non-null and longer than that
		// index.
		int channelIndex = DeviceManager.getInstance().getAppData().getCurrentDevice().currentChannel;
		if (DeviceManager.getInstance().getAppData().getCurrentDevice().channelCapacities[channelIndex].talkSupport > 0) {
			ChannelCapacity capacity = DeviceManager.getInstance().getAppData().getCurrentDevice().channelCapacities[channelIndex];
			OpenTalkParam param = new OpenTalkParam();
			param.channel = channelIndex;
			// Encoding, sample rate and channel count come straight from the channel's reported
			// capacity; nothing is opened when talkSupport is 0.
			param.audioEncode = capacity.audioCodeType;
			param.sample = capacity.audioSample;
			param.audioChannel = capacity.audioChannel;
			DeviceManager.getInstance().openTalk(param);
		}
	}
	
	void scanFile(String path) {
		// A null MIME type array lets the media scanner infer the type from the file;
		// ScanCompletedListener receives the callback when scanning ends.
		MediaScannerConnection.scanFile(this, new String[] { path }, null, new ScanCompletedListener(this));
	}
	
	/**
	 * Sets the same views as toggleControls to a given state, with the same LAN and patrol
	 * condition for the patrol label, but leaves controlsHidden as it was.
	 */
	final void setControlsVisible(boolean isVisible) {
		if (isVisible) {
			leftBar.setVisibility(View.VISIBLE);
			rightBar.setVisibility(View.VISIBLE);
			zoomInButton.setVisibility(View.VISIBLE);
			zoomOutButton.setVisibility(View.VISIBLE);
			
			if (!isLan && HomeSettings.patrolEnabled) {
				patrolText.setVisibility(View.VISIBLE);
			}
			deviceNameText.setVisibility(View.VISIBLE);
		}
		else {
			leftBar.setVisibility(View.GONE);
			rightBar.setVisibility(View.GONE);
			zoomInButton.setVisibility(View.GONE);
			zoomOutButton.setVisibility(View.GONE);
			
			if (!isLan && HomeSettings.patrolEnabled) {
				patrolText.setVisibility(View.GONE);
			}
			deviceNameText.setVisibility(View.GONE);
		}
	}
	
	static void logConnectStrategy() {
		// Logs one of three fixed messages at error level for strategies 1, 2 and 3; any other
		// value logs nothing.
		switch (DeviceManager.getInstance().getConnectStrategy()) {
		case 1:
			Log.e("PlayActivity", "直连策略");
			break;
		case 2:
			Log.e("PlayActivity", "穿透策略");
			break;
		case 3:
			Log.e("PlayActivity", "中转策略");
			break;
		default:
			break;
		}
	}
	
	void switchChannel(int index) {
		// Hides the OSD overlay first so text from the previous channel is not shown over the new
		// one.
		osdVisible = false;
		osdText.setVisibility(View.GONE);
		// Node type 1 is taken as the device itself with channel 0, and type 4 as a channel whose
		// parent device and channel index are looked up; other types leave nodeId and
		// channelNodeId unchanged, but the name and GUID are still refreshed and the switch thread
		// still starts.
		switch (DeviceManager.getInstance().getNodeType(index)) {
		case 1:
			nodeId = index;
			channelNodeId = 0;
			break;
		case 4:
			nodeId = DeviceManager.getInstance().getDeviceNodeId(index);
			channelNodeId = DeviceManager.getInstance().getChannelInfo(index).index;
			break;
		default:
			break;
		}
		nodeGuid = DeviceManager.getInstance().getNodeApi().getNodeGUID(nodeId);
		nodeName = DeviceManager.getInstance().getNodeApi().getNodeName(nodeId);
		nameText.setText(nodeName);
		deviceNameText.setText(nodeName);
		new SwitchChannelThread(this, index).start();
	}
	
	final void loadLanDevice() {
		// Reads the entry from the static LAN search results; a null entry leaves the name and
		// channel fields untouched.
		if (lanIndex >= 0) {
			final LanSearchInfo lanInfo = LanListActivity.searchResults.get(lanIndex);
			if (lanInfo != null) {
				// Logs in with the "guest" user and an empty password; the port is narrowed to
				// short for loginLan.
				DeviceManager.getInstance().loginLan(lanInfo.ip, (short)(lanInfo.port),
						lanInfo.sn, "guest", "");
				nodeName = lanInfo.name;
				channelNodeId = lanInfo.channelCount;
				
				
				nameText.setText(nodeName);
				deviceNameText.setText(nodeName);
			}
		}
	}
	
	final void exitPlay() {
		
		// Set before closing so that a later showErrorAndExit sees it and does not repeat the
		// shutdown.
		isFinishing = true;
		DeviceManager.getInstance().closeAll();
		finish();
	}
	
	void showErrorAndExit(int messageId) {
		// Shows the message, stops and hides the login progress, then exits only if no exit is
		// already under way.
		promptHelper.show(this, messageId);
		progressBar.setAnimating(false);
		progressBar.setVisibility(View.GONE);
		if (!isFinishing) {
			exitPlay();
		}
	}
	
	void setSpeakPromptVisible(boolean isShown) {
		// Same pattern as the help prompt: the background must be the animation set in onCreate,
		// and visibility and animation change together.
		AnimationDrawable animationDrawable = (AnimationDrawable) speakPrompt.getBackground();
		if (isShown) {
			speakPrompt.setVisibility(View.VISIBLE);
			animationDrawable.start();
		} else {
			speakPrompt.setVisibility(View.GONE);
			animationDrawable.stop();
		}
	}
	
	void replay() {
		// Hides the OSD and restarts playback on a new ReplayThread rather than on the calling
		// thread.
		osdVisible = false;
		osdText.setVisibility(View.GONE);
		new ReplayThread(this).start();
	}
	
	void setRecordingVisible(boolean isShown) {
		// Shows or hides the record timer and the blinking dot together, starting or stopping the
		// dot's animation with them.
		AnimationDrawable animationDrawable = (AnimationDrawable) recordDot.getBackground();
		if (isShown) {
			recordTime.setVisibility(View.VISIBLE);
			recordDot.setVisibility(View.VISIBLE);
			animationDrawable.start();
		} else {
			recordTime.setVisibility(View.GONE);
			recordDot.setVisibility(View.GONE);
			animationDrawable.stop();
		}
	}
	
	void openAudio() {
		// Needs a non-empty capacity array; the current channel index selects the capacity, but
		// the audio request is sent on channelNodeId, as openVideo does.
		if (DeviceManager.getInstance().getAppData().getCurrentDevice().channelCapacities != null
				&& DeviceManager.getInstance().getAppData().getCurrentDevice().channelCapacities.length != 0) {
			int channelIndex = DeviceManager.getInstance().getAppData().getCurrentDevice().currentChannel;
			if (DeviceManager.getInstance().getAppData().getCurrentDevice().channelCapacities[channelIndex].audioSupport > 0) {
				OpenAudioParam param = new OpenAudioParam();
				param.channel = channelNodeId;
				OpenAudioRes res = new OpenAudioRes();
				DeviceManager.getInstance().openAudio(param, res);
			}
		} else {
			// Only the missing-capacity case is logged; a channel without audio support just
			// returns silently.
			Log.e("see1000", "Cannot find the device channel.");
		}
	}

	@Override
	public final void registerHandlers() {

		// Replaces the three static handlers with ones bound to this activity; onCreate posts to
		// mainHandler and hasPermission sends to messageHandler, so these must be installed first.
		MsgHandlers.mainHandler = new PlayMainHandler(this);
		
		MsgHandlers.eventHandler = new PlayEventHandler(this);
		
		MsgHandlers.messageHandler = new PlayMessageHandler(this);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.play_activity);
		
		WindowManager manager = getWindowManager();
		// Keeps a copy of the display metrics for the helper classes that read this field.
		manager.getDefaultDisplay().getMetrics(displayMetrics);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		progressBar 			= (HMProgressBar)findViewById(R.id.progress);
		patrolProgress			= (HMProgressBar)findViewById(R.id.patrol_progress);
		loadingTextBelow		= (TextView)findViewById(R.id.loading_text_below);
		loadingText				= (TextView)findViewById(R.id.tv_loading);
		osdText 				= (TextView)findViewById(R.id.osd_text);
		recordVideoControl 		= (HMVideoControl)findViewById(R.id.recordvideo);
		captureControl			= (HMVideoControl)findViewById(R.id.capture);
		videoStreamControl		= (HMVideoControl)findViewById(R.id.videostream);
		listenControl			= (HMVideoControl)findViewById(R.id.listen);
		speakControl			= (HMVideoControl)findViewById(R.id.speak);
		armingControl			= (HMVideoControl)findViewById(R.id.arming);
		zoomInButton 			= (ImageButton)findViewById(R.id.zoomin);
		zoomOutButton 			= (ImageButton)findViewById(R.id.zoomout);
		leftBar 				= (RelativeLayout)findViewById(R.id.leftbar);
		rightBar 				= (RelativeLayout)findViewById(R.id.rightbar);
		recordTime			 	= (TextView)findViewById(R.id.record_time);
		recordDot 				= (ImageView)findViewById(R.id.record_dot);
		// Each animated view gets its animation as background and a null image so the frames are
		// not covered; the set*Visible methods cast these backgrounds.
		recordDot.setBackgroundResource(R.anim.record_anim);
		recordDot.setImageDrawable(null);
		helpPrompt 				= (ImageView)findViewById(R.id.help_prompt);
		helpPrompt.setBackgroundResource(R.anim.help_anim);
		helpPrompt.setImageDrawable(null);
		speakPrompt 			= (ImageView)findViewById(R.id.speak_prompt);
		speakPrompt.setBackgroundResource(R.anim.speak_anim);
		speakPrompt.setImageDrawable(null);
		patrolText				= (TextView)findViewById(R.id.tv_patrol);
		patrolText.setOnClickListener(new PatrolClickListener(this));
		
		findViewById(R.id.tv_confirm).setOnClickListener(new PatrolConfirmClickListener(this));
		findViewById(R.id.tv_cancel).setOnClickListener(new PatrolCancelClickListener(this));
		nameText 				= (TextView)findViewById(R.id.tv_name);
		deviceNameText 			= (TextView)findViewById(R.id.tv_devicename);
		patrolManageLayout		= findViewById(R.id.ll_patrol_manage);
		
		IntentFilter callFilter = new IntentFilter();
		callFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Highest priority so this activity hears phone-state changes as early as possible; the
        // three receivers registered here are unregistered in onDestroy.
        callFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(callReceiver, callFilter);
        
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, screenFilter);
        
        IntentFilter keyEventFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(keyEventReceiver, keyEventFilter);
			
		Intent intent = getIntent();
		
		// In LAN mode the search-result index drives the login; otherwise the node, channel,
		// stream and PTZ speed come from the intent and preferences.
		isLan  = intent.getBooleanExtra("isLan", false);
		if (isLan) {
			lanIndex = intent.getIntExtra("index", -1);
			loadLanDevice();
		} else {
			nodeId 		= intent.getIntExtra("nodeId", 0);
			channelNodeId = intent.getIntExtra("channelnodeId", 0);
			channel 	= intent.getIntExtra("channel", 0);
			videoStream = intent.getIntExtra("video_stream", 1);
			ptzSpeed 	= getSharedPreferences("user_info", MODE_PRIVATE).getInt("ptz_speed", defaultPtzSpeed);
			if (videoStream == 1)
				videoStreamControl.setActive(true);
			else
				videoStreamControl.setActive(false);
			
			// The node is selected before its name and GUID are looked up, and the node and
			// channel are then saved to play history.
			DeviceManager.getInstance().selectNode(nodeId);
			nodeName = DeviceManager.getInstance().getNodeApi().getNodeName(nodeId);
			nameText.setText(nodeName);
			deviceNameText.setText(nodeName);
			nodeGuid = DeviceManager.getInstance().getNodeApi().getNodeGUID(nodeId);
			DeviceManager.getInstance().getAppData().playHistory.save(nodeId, channel);
		}
		
		patrolProgress.setAnimating(false);
		
		// Sets the patrol upload text and then hides it with the patrol progress, while the login
		// progress starts animating from 0.
		loadingText.setText("正在上传巡店记录");
		patrolProgress.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
		progressBar.setAnimating(true);
		progressBar.setProgress(0);
		loadingTextBelow.setText(R.string.progress_login_device);	
		
		confirmDialog			= new ConfirmDialog(this);
		
		final HMPlayView playView = (HMPlayView)findViewById(R.id.play_view);
		playView.setPlayViewListener(new PlayViewListener(this));
		
		recordVideoControl.setOnControlClickListener(new RecordClickListener(this));
		
		captureControl.setOnControlClickListener(new CaptureClickListener(this));

		videoStreamControl.setOnControlClickListener(new VideoStreamClickListener(this));

		listenControl.setOnControlClickListener(new ListenClickListener(this));

		speakControl.setOnControlClickListener(new SpeakClickListener(this));
		speakControl.setOnControlTouchListener(new SpeakTouchListener(this));

		armingControl.setOnControlClickListener(new ArmingClickListener(this));

		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		
		// The patrol grid is only wired for non-LAN sessions with patrol enabled, so patrolAdapter
		// stays null otherwise.
		if (!isLan && HomeSettings.patrolEnabled)
		{
			patrolGrid = (GridView)findViewById(R.id.gv_patrol);
			patrolAdapter = new PatrolAdapter(this);
			patrolGrid.setAdapter(patrolAdapter);
			patrolGrid.setOnItemClickListener(patrolAdapter);
		}
		
		setControlsVisible(true);
		
		// Playback starts only after every view, listener and the confirm dialog exist, because
		// the play thread and handlers use them.
		startPlayThread();
		
		// The help prompt appears 5 seconds after start unless onDestroy removes the runnable
		// first.
		MsgHandlers.mainHandler.postDelayed(showHelpRunnable, 5000L);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Removes the pending help runnable so it cannot run on a destroyed activity.
		MsgHandlers.mainHandler.removeCallbacks(showHelpRunnable);
		confirmDialog.release();
		
		unregisterReceiver(callReceiver);
		unregisterReceiver(screenReceiver);
		unregisterReceiver(keyEventReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is consumed and opens an exit confirmation; the exit itself happens in
		// ExitConfirmListener, while other keys fall through to the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			confirmDialog.show(getText(R.string.if_exit_play).toString(), getText(R.string.yes)
					.toString(), getText(R.string.no).toString());
			confirmDialog.setOnConfirmListener(new ExitConfirmListener(this));
			confirmDialog.setOnCancelListener(new ExitCancelListener(this));

			return true;
			
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}
}
