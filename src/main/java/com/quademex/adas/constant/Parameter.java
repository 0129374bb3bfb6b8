package com.quademex.adas.constant;

/**
 * 定义一系列参数
 * 
 * 
 */
public class Parameter {

	/** 系统模式 */
	public enum SystemMode {
		normal, userkey,
		/** 下车模式 */
		vehiclestop, shutdownprotect;
	}

	/** 音频芯片状态 */
	public enum AudioChipStatus {
		normal, error;
	}

	/** 外部供电状态 */
	public enum ExtPowerStatus {
		/** 接入 */
		access,
		/** 未接入 */
		not_access;
	}

	/** 电池状态 */
	public enum BatteryStatus {
		/** only without access */
		normal,
		/** 电池需充电 */
		low,
		/** 电池电量过低 */
		too_low;
	}

	/** 摄像头连接状态 */
	public enum CameraStatus {
		normal,
		/**摄像头断开*/
		disconnec;
	}

	/** sdcard 支持的格式文件系统 */
	public enum SDCardFormat {
		FAT32, exFAT, others_not_support;
	}

	/** sdcard状态 */
	public enum SDCardStatus {
		normal,
		/** 未插入 */
		not_insert,
		/** 格式不支持 */
		format_error,
		/**空间太小*/
		space_too_small,
		/**写入失败*/
		write_failed,
		/**格式化*/
		formatting;
	}

	/** 蓝牙状态 */
	public enum BlueToothStatus {
		close,
		/** 静置 */
		open_silence,
		/** 传输数据 */
		open_transmitting, error;
	}

	/** GPS状态 */
	public enum GPSStatus {
		/** 正常 */
		normal,
		/** 无信号 */
		disconnect,
		/** 信息不准确 */
		signal_error;
	}

	/** GSENOR状态 */
	public enum GSensorStatus {
		normal, error;
	}

	/** ADAS 状态 */
	public enum ADASStatus {
		/** 未校准 */
		not_calibratted,
		/** 未初始化 */
		not_init,
		/** 正在运行 */
		running,
		/** 正在校准 */
		calibrating;
	}

	public enum HDRStatus {
		close, open, error;
	}

	public enum Switch{
		OFF,ON;
	}
	
	/**
	 * LDWS/FCWS
	 */
	public enum Level{
		close,low,middle,high;
	}
	/**
	 * 录像状态
	 */
	public enum RecordStatsus{
		/** 停止 */
		stopped,
		/** 开始中 */
		starting,
		/** 开始 */
		start,
		/** 结束中 */
		stopping;
	}
	
	/** UI STATUS */
	public static class UIStatus {
		/** 取景 */
		public static final byte PREVIEW = 0x00;
		/** 辅助 */
		public static final byte ASSISTANCE = 0X04;
	}
	/**
	 * 分辨率
	 */
	public enum Resolution{
		resolution_1080P,resolution_720P;
	}
	/**
	 * 数据类型
	 */
	public enum DataType{
		video_or_image,thumbnail_of_video;
	}
	/**
	 * 视频回放指令编号
	 */
	public enum VideoPlayBack{
		play_normal_speed,stop,pause,locate,fast_forward,fast_backward;
	}

}
