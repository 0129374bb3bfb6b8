/*
 * Event types sent over the event bus between the music player and its screens. Some carry a value
 * set by the sender; PlayMode, PlayLoop and PlayVolume default to -1 until the sender sets them.
 * MusicFragmentLans handles Play, ChangeOfMusics and PlayStatePreset.
 */
package com.quademex.autobot.view.drivenew;

/**
 * 音乐播放器事件定义
 */
public class MusicPlayerEvent {

	public static class Error {
	}

	public static class Play {

		public int ID;

		public Play(int id) {
			ID = id;
		}
	}

	public static class SetAutoPauseOrPlay {

		public boolean isAutoPause;

		public SetAutoPauseOrPlay(boolean b) {
			isAutoPause = b;
		}
	}

	public static class PlayLast {
	}

	public static class PlayNext {
	}

	public static class PlayMode {

		public int mode = -1;
	}

	public static class PlayLoop {

		public int loop = -1;
	}
	
	public static class PlayVolume {

		public int volume = -1;
	}

	public static class ChangeOfMusics {
	}

	public static class PlayStatePreset {

		public boolean isPlaying = false;
	}

	public static class DriveTime {

		public int driveTime;

		public DriveTime(int driveTime) {
			this.driveTime = driveTime;
		}
	}

	public static class MagicSStopRecord {
	}

	public static class BleBoxDisConnect {
	}
}
