package com.quademex.adas.constant;

/**
 * 命令标志常量
 * 
 */
public class Command {

	/************************* request ******************************/
	// CONNECTION COMMAND
	public static final byte CONNECTION = 0x00;

	public static final byte SDCARD_FORMATTING = 0x20;

	// UI_CONTROL COMMAND
	public static final byte UI_CONTROL = 0x01;
	public static final byte EXECUTE_CALIBRATION = 0x01;


	// FILE_CONTROL COMMAND
	public static final byte FILE_CONTROL = 0x10;
	/**
	 * 视频、图片或缩略图回放,子命令包括: 正常码流播放 停止 暂停 定位 快进 快退
	 */

	public static final byte REQ_VIDEO_PLAYBACK = 0x10;

	// FILE_CONTROL COMMAND
	/** 文件下载 */
	public static final byte REQ_FILE_DOWNLOAD = 0x20;
	/** 文件删除 */
	public static final byte REQ_FILE_DELETE = 0x21;

	// GET_AUDIO_PLAY_CFG COMMAND
	public static final byte GET_AUDIO_PLAY_CFG = 0x10;// 请求音频播放配置
	public static final byte SET_AUDIO_PLAY_CFG = 0x10;// 设置音频播放参数

	// GET_WIFI_CFG COMMAND
	public static final byte GET_WIFI_CFG = 0x01;// 获取wifi参数
	public static final byte SET_WIFI_CFG = 0x05;// 设置wifi参数

	// FAST_CONTROL COMMAND--------------
	public static final byte FAST_CONTROL = 0x02;
	// FAST_CYCLE_RECORD--
	public static final byte FAST_CYCLE_RECORD = 0x00;
	// 立即发送待发送SOS视频文件，并开始循环录像
	public static final byte FAST_EMERGE = 0x10;
	// 触发拍照
	public static final byte FAST_PHOTOGRAPHY = 0x11;

	// GET_CALI_PARAM COMMAND--------------
	public static final byte CAMERA_CALI = 0x13;
	public static final byte GET_CALI_PARAM = 0x00;
	public static final byte GET_SDCARD_STATUS = 0x00;
	public static final byte HANDSHAKE = 0x00;

	// GET_RECORD_CFG COMMAND
	public static final byte GET_RECORD_CFG = 0x00;

	// SET_DURATION COMMAND
	public static final byte SET_DURATION = 0x01;
	// SET_AUDIO_RECORD COMMAND
	public static final byte SET_AUDIO_RECORD = 0x02;
	// SET_IHC COMMAND
	public static final byte SET_IHC = 0x03;
	// SET_OSD COMMAND
	public static final byte SET_OSD = 0x04;
	// HEARTBEAT COMMAND
	public static final byte HEARTBEAT = 0x10;

	// SET_RESOLUTION COMMAND
	public static final byte SET_RESOLUTION = 0x00;

	// GET_VERSION COMMAND
	public static final byte GET_VERSION = 0x20;// 获取设备版本号
	
	// AP_CONNECT_REQS COMMAND
	public static final byte AP_CONNECT_REQS = 0x20;// ap(例如phone)请求连接camera命令
	
	// FACTORY RESET COMMAND
	public static final byte FACTORY_RESET = 0x21;// 恢复出厂设置命令
	
	
	// GET_GSENSOR_CFG COMMAND
		public static final byte GET_GSENSOR_CFG = 0x11;// 获取G-sensor configuration参数
		public static final byte SET_GSENSOR_CFG = 0x11;// 设置G-sensor configuration参数
		
	// GET_FILE_LIST COMMAND
	public static final byte GET_FILE_LIST = 0x02;
	
	// GET_ADAS_CFG COMMAND	
	public static final byte GET_ADAS_CFG = 0x12;// 获取ADAS configuration参数	
	public static final byte SET_ADAS_CFG = 0x12;// 设置ADAS configuration参数
	
	// CONFIG COMMAND
	public static final byte CONFIG_GET = 0x11;//获取配置参数
	public static final byte CONFIG_SET = 0x12;//设置配置参数
	
	
}
