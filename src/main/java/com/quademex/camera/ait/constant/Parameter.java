/*
 * Constants for talking to the camera: stream URL paths, bitrate values and enums for settings and
 * states. The paths start with a slash and carry no host, so they are appended to the camera's
 * address. Bitrates are strings, ready to place in request text. Each enum's order fixes its
 * ordinals, so reordering constants changes any value derived from ordinal().
 */
package com.quademex.camera.ait.constant;

public class Parameter {
    /**
     * MJPEG over HTTP comes in push and pull variants. The RTSP paths differ by video and audio
     * codec pair.
     */
    public static final String DEFAULT_MJPEG_PUSH_URL     = "/cgi-bin/liveMJPEG";
    public static final String DEFAULT_MJPEG_PULL_URL     = "/cgi-bin/staticMJPEG";
    public static final String DEFAULT_RTSP_MJPEG_AAC_URL = "/liveRTSP/av1";
    public static final String DEFAULT_RTSP_H264_URL      = "/liveRTSP/v1";
    public static final String DEFAULT_RTSP_H264_AAC_URL  = "/liveRTSP/av2";
    public static final String DEFAULT_RTSP_H264_PCM_URL  = "/liveRTSP/av4";
    
    /**
     * Movie and live-view bitrates share values at the same resolution, for example 400 for VGA
     * and 800 for 720p.
     */
    public static final String BITRATE_MOVIE_VGA	    = "400";
    public static final String BITRATE_MOVIE_WVGA 	    = "400";
    public static final String BITRATE_MOVIE_720P		= "800";
    public static final String BITRATE_MOVIE_1080P		= "1405";
    public static final String BITRATE_LIVEVIEW_QVGA	= "300";
    public static final String BITRATE_LIVEVIEW_VGA	    = "400";
    public static final String BITRATE_LIVEVIEW_WVGA 	= "400";
    public static final String BITRATE_LIVEVIEW_360P 	= "400";
    public static final String BITRATE_LIVEVIEW_720P	= "800";
    
    public enum Mode {
        WIFI_APP_MODE_PHOTO,
        WIFI_APP_MODE_MOVIE,
        WIFI_APP_MODE_PLAYBACK
    }
    
    public enum CardStatus {
        CARD_REMOVED,
        CARD_INSERTED,
        CARD_LOCKED
    }
    
    public enum MovieSize {
    	MOVIE_SIZE_1080P,
    	MOVIE_SIZE_720P,
    	MOVIE_SIZE_WVGA,
    	MOVIE_SIZE_VGA,
    	MOVIE_SIZE_1440P
    }
    
    /**
     * PHOTO_SIZE_ID_MAX has ordinal 8, equal to the number of sizes before it; the other _MAX and
     * TOTAL_NUM constants follow the same pattern.
     */
    public enum PhotoSize {
    	PHOTO_SIZE_12M,
    	PHOTO_SIZE_10M,
    	PHOTO_SIZE_8M,
    	PHOTO_SIZE_5M,
    	PHOTO_SIZE_3M,
    	PHOTO_SIZE_2MHD,
    	PHOTO_SIZE_VGA,
    	PHOTO_SIZE_1M,
    	PHOTO_SIZE_ID_MAX
    }
    
    public enum TVMode {
    	TV_MODE_NTSC,
    	TV_MODE_PAL,
    	TV_MODE_ID_MAX
    }
    
    public enum MovieCyclicRec {
    	MOVIE_CYCLICREC_OFF,
    	MOVIE_CYCLICREC_3MIN,
    	MOVIE_CYCLICREC_5MIN,
    	MOVIE_CYCLICREC_10MIN,
    	MOVIE_CYCLICREC_ID_MAX
    }
    
    /**
     * Runs from +2.0 down to -2.0 in steps, so EV_00 sits in the middle at ordinal 6.
     */
    public enum Exprosure {
    	EV_P20,
    	EV_P16,
    	EV_P13,
    	EV_P10,
    	EV_P06,
    	EV_P03,
    	EV_00,
    	EV_N03,
    	EV_N06,
    	EV_N10,
    	EV_N13,
    	EV_N16,
    	EV_N20,
    	EV_SETTING_MAX
    }
    
    public enum Gsensor {
    	GSENSOR_OFF,
    	GSENSOR_LOW,
    	GSENSOR_MED,
    	GSENSOR_HIGH,
    	GSENSOR_ID_MAX
    }
    
    /**
     * OFF has ordinal 0 and ON ordinal 1.
     */
    public enum Switch {
    	OFF,
    	ON
    }
    
    /**
     * POWER_ON is first, followed by the timed power-off options.
     */
    public enum Power {
    	POWER_ON,
    	POWER_3MIN,
    	POWER_5MIN,
    	POWER_10MIN,
    	POWEROFF_SETTING_MAX
    }
    
    /**
     * BATTERY_CHARGE, at ordinal 5, is a state rather than a level.
     */
    public enum BatteryLevel {
    	BATTERY_FULL,
		BATTERY_MED,
		BATTERY_LOW,
		BATTERY_EMPTY,
		BATTERY_EXHAUSTED,
		BATTERY_CHARGE,     // charging
		BATTERY_STATUS_TOTAL_NUM
    }
    
    /**
     * LANG_ID_MAX has ordinal 10, equal to the number of languages listed.
     */
    public enum Language {
    	LANG_EN,
    	LANG_FR,			
    	LANG_ES,
    	LANG_PO,
    	LANG_DE,
    	LANG_IT,			
    	LANG_SC,
    	LANG_TC,
    	LANG_RU,
    	LANG_JP,
    	LANG_ID_MAX
    }
}
