// Stand-in for the camera SDK and the platform server, which can't be had here: a node tree in
// memory that records what the devices are asked. Recordings and snapshots hold a title.
package com.syrovan.core;

import com.syrovan.api.HMDefines.ChannelCapacity;
import com.syrovan.api.HMDefines.ChannelInfo;
import com.syrovan.api.HMDefines.OSDInfo;
import com.syrovan.api.HMDefines.OpenAudioParam;
import com.syrovan.api.HMDefines.OpenAudioRes;
import com.syrovan.api.HMDefines.OpenTalkParam;
import com.syrovan.api.HMDefines.OpenVideoParam;
import com.syrovan.api.HMDefines.OpenVideoRes;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

public class DeviceManager {
	
	// Node types: 1 device, 4 channel. The root node 0 stands for the platform.
	public static class Node {
		public int type, parent, index, permission, currentChannel;
		public String name, sn, guid = UUID.randomUUID().toString();
		public ChannelCapacity[] channelCapacities;
		
		Node(int type, int parent, int index, String name) {
			this.type = type;
			this.parent = parent;
			this.index = index;
			this.name = name;
		}
	}
	
	public static class PlayHistory extends ArrayList<int[]> {
		public void save(int nodeId, int channel) {
			add(new int[] { nodeId, channel });
		}
	}
	
	private static final DeviceManager instance = new DeviceManager();
	
	public final List<Node> nodes = new ArrayList<Node>();
	public final PlayHistory playHistory = new PlayHistory();
	public final List<int[]> ptzCommands = new ArrayList<int[]>();
	public final List<Object[]> patrolRecords = new ArrayList<Object[]>();
	public int loginType = 0;
	public int connectStrategy = 0;
	public String lanLogin = null;
	public Node currentDevice = null;
	public OpenVideoParam video = null;
	public OpenAudioParam audio = null;
	public OpenTalkParam talk = null;
	public String recordPath = null;
	public boolean armed = false;
	
	private DeviceManager() {
		Node root = new Node(0, 0, 0, null);
		// LAN play has no platform node: its nodeId stays 0, and nothing is restricted there.
		root.permission = -1;
		nodes.add(root);
	}
	
	public static DeviceManager getInstance() {
		return instance;
	}
	
	public int addDevice(String name, String sn, int permission, ChannelCapacity... channels) {
		Node device = new Node(1, 0, 0, name);
		device.sn = sn;
		device.permission = permission;
		device.channelCapacities = channels;
		nodes.add(device);
		int deviceId = nodes.size() - 1;
		for (int i = 0; i < channels.length; i++) {
			nodes.add(new Node(4, deviceId, i, name + " CH" + (i + 1)));
		}
		return deviceId;
	}
	
	// The SDK's app data and node API are served by the manager itself.
	public DeviceManager getAppData() {
		return this;
	}
	
	public DeviceManager getNodeApi() {
		return this;
	}
	
	public Node getCurrentDevice() {
		return currentDevice;
	}
	
	public void selectNode(int nodeId) {
		Node node = nodes.get(nodeId);
		currentDevice = node.type == 4 ? nodes.get(node.parent) : node;
		currentDevice.currentChannel = node.index;
	}
	
	public boolean login(int nodeId) {
		if (nodes.get(nodeId).type != 1) {
			return false;
		}
		connectStrategy = 3;
		return true;
	}
	
	public void loginLan(String ip, short port, String sn, String user, String password) {
		for (Node node : nodes) {
			if (sn.equals(node.sn)) {
				currentDevice = node;
				lanLogin = user + "@" + ip + ":" + port + "/" + sn;
				connectStrategy = 1;
			}
		}
	}
	
	public int getNodeType(int nodeId) {
		return nodes.get(nodeId).type;
	}
	
	public int getDeviceNodeId(int nodeId) {
		return nodes.get(nodeId).parent;
	}
	
	public ChannelInfo getChannelInfo(int nodeId) {
		ChannelInfo info = new ChannelInfo();
		info.index = nodes.get(nodeId).index;
		return info;
	}
	
	public int getRemotePermission(int nodeId) {
		return nodes.get(nodeId).permission;
	}
	
	public String getNodeName(int nodeId) {
		return nodes.get(nodeId).name;
	}
	
	public String getNodeGUID(int nodeId) {
		return nodes.get(nodeId).guid;
	}
	
	public int[] getChildNodes(final int nodeId) {
		return IntStream.range(1, nodes.size()).filter(i -> nodes.get(i).parent == nodeId).toArray();
	}
	
	public int getConnectStrategy() {
		return connectStrategy;
	}
	
	public void openVideo(OpenVideoParam param, OpenVideoRes res) {
		video = param;
	}
	
	public void openAudio(OpenAudioParam param, OpenAudioRes res) {
		audio = param;
	}
	
	public void closeAudio() {
		audio = null;
	}
	
	public void openTalk(OpenTalkParam param) {
		talk = param;
	}
	
	public void closeTalk() {
		talk = null;
	}
	
	public void closeAll() {
		video = null;
		audio = null;
		talk = null;
	}
	
	public void ptzControl(int channel, int direction, int speed) {
		ptzCommands.add(new int[] { channel, direction, speed });
	}
	
	public void startRecord(String path) {
		recordPath = path;
		capture(path);
	}
	
	public void stopRecord() {
		recordPath = null;
	}
	
	public void capture(String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write(getOSDInfo(currentDevice.currentChannel).title.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void setArming(int nodeId, boolean armed) {
		this.armed = armed;
	}
	
	public OSDInfo getOSDInfo(int channel) {
		OSDInfo info = new OSDInfo();
		info.title = currentDevice.name + " CH" + (channel + 1);
		return info;
	}
	
	public void uploadPatrolRecord(String guid, byte[] photo) {
		patrolRecords.add(new Object[] { guid, photo });
	}
}
