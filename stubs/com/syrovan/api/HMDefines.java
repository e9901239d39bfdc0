// Stand-in for the camera SDK's types, which can't be had here: only the fields that are used.
package com.syrovan.api;

public class HMDefines {
	
	public static class ChannelCapacity {
		public int ptzSupport, talkSupport, audioSupport, audioCodeType, audioSample, audioChannel;
	}
	
	public static class ChannelInfo {
		public int index;
	}
	
	public static class LanSearchInfo {
		public String ip, sn, name;
		public int port, channelCount;
	}
	
	public static class OSDInfo {
		public String title;
	}
	
	public static class OpenVideoParam {
		public int channel, codeStream, videoType;
	}
	
	public static class OpenVideoRes {
	}
	
	public static class OpenAudioParam {
		public int channel;
	}
	
	public static class OpenAudioRes {
	}
	
	public static class OpenTalkParam {
		public int channel, audioEncode, sample, audioChannel;
	}
}
