package com.quademex.camera.constant;

public class Command {

  // photo recording

  /**
   * Start/Stop capturing photo.<br>
   * No param is required.
   */
  public static final String PHOTO_CAPTURE = "1001";

  /**
   * Get/Set the photo capture size.<br>
   * It has only one parameter, <b>{photo:xM }</b>. <br>
   * <b>PHOTO_SIZE_12M</b>.<br>
   * <b>PHOTO_SIZE_10M</b>.<br>
   * <b>PHOTO_SIZE_8M</b>.<br>
   * <b>PHOTO_SIZE_5M</b>.<br>
   */
  public static final String PHOTO_CAPTURESIZE = "1002";

  /**
   * Get the number of free photos.
   */
  public static final String PHOTO_FREE_PIC_NUM = "1003";

  // movie recording

  /**
   * Start/Stop capturing video.<br>
   * There is only one parameter..<br>
   * {true} : Start recording.<br>
   * {false} : Stop recording.
   */
  public static final String MOVIE_RECORD = "2001";

  /**
   * Get/Set the movie capture size.<br>
   * There is only one parameter..<br>
   * <b>MOVIE_SIZE_1080P</b>.<br>
   * <b>MOVIE_SIZE_720P</b>.<br>
   * <b>MOVIE_SIZE_WVGA</b>.<br>
   * <b>MOVIE_SIZE_VGA</b>.
   */
  public static final String MOVIE_REC_SIZE = "2002";

  /**
   * Get/Set the cyclic recording setting.<br>
   * There is only one parameter.<br>
   * <b>MOVIE_CYCLICREC_OFF</b> : Off.<br>
   * <b>MOVIE_CYCLICREC_3MIN</b> : 3 mins.<br>
   * <b>MOVIE_CYCLICREC_5MIN</b> : 5 mins.<br>
   * <b>MOVIE_CYCLICREC_10MIN</b> : 10 mins.
   */
  public static final String MOVIE_CYCLIC_REC = "2003";

  /**
   * Get/Set the movie HDR setting.<br>
   * There is only one parameter.<br>
   * <b>OFF_SWITCH</b> : Off.<br>
   * <b>ON_SWITCH</b> : On.
   */
  public static final String MOVIE_HDR = "2004";

  /**
   * Get/Set the movie exposure setting.<br>
   * There is only one parameter.<br>
   * <b>EV_00</b> : 0.0.<br>
   * <b>EV_P03</b> : 0.3.<br>
   * <b>EV_P06</b> : 0.6.<br>
   * <b>EV_P10</b> : 1.0.<br>
   * <b>EV_P13</b> : 1.3.<br>
   * <b>EV_P16</b> : 1.6.<br>
   * <b>EV_P20</b> : 2.0.<br>
   * <b>EV_N03</b> : -0.3.<br>
   * <b>EV_N06</b> : -0.6.<br>
   * <b>EV_N10</b> : -1.0.<br>
   * <b>EV_N13</b> : -1.3.<br>
   * <b>EV_N16</b> : -1.6.<br>
   * <b>EV_N20</b> : -2.0.<br>
   */
  public static final String MOVIE_EV = "2005";

  /**
   * Get/Set the movie motor detection setting.<br>
   * There is only one parameter.<br>
   * <b>OFF_SWITCH</b> : Off.<br>
   * <b>ON_SWITCH</b> : On.
   */
  public static final String MOVIE_MOTION_DET = "2006";

  /**
   * Get/Set the movie audio setting.<br>
   * There is only one parameter.<br>
   * <b>OFF_SWITCH</b> : Off.<br>
   * <b>ON_SWITCH</b> : On.
   */
  public static final String MOVIE_AUDIO = "2007";

  /**
   * Get/Set the movie datetime imprint setting.<br>
   * There is only one parameter.<br>
   * <b>OFF_SWITCH</b> : Off.<br>
   * <b>ON_SWITCH</b> : On.
   */
  public static final String MOVIE_DATEIMPRINT = "2008";

  /**
   * Get/Set the movie maximum recording time.<br>
   * There is only one parameter.<br>
   * 0: 0 mins.<br>
   * 1: 30 mins.<br>
   * 2: 45 mins.<br>
   * 3: 60 mins.<br>
   * 4: 120 mins.<br>
   */
  public static final String MOVIE_MAX_RECORD_TIME = "2009";

  /**
   * Get/Set the movie live view size.<br>
   * There is only one parameter.<br>
   * <b>MOVIE_SIZE_1080P</b>.<br>
   * <b>MOVIE_SIZE_720P</b>.<br>
   * <b>MOVIE_SIZE_WVGA</b>.<br>
   * <b>MOVIE_SIZE_VGA</b>.
   */
  public static final String MOVIE_LIVEVIEW_SIZE = "2010";

  /**
   * Get/Set the movie G-sensor setting.<br>
   * There is only one parameter.<br>
   * <b>GSENSOR_OFF</b> : Off.<br>
   * <b>GSENSOR_LOW</b>.<br>
   * <b>GSENSOR_MED</b>.<br>
   * <b>GSENSOR_HIGH</b>.
   */
  public static final String MOVIE_GSENSOR_SENS = "2011";

  /**
   * Get/Set the movie auto recording setting.<br>
   * There is only one parameter.<br>
   * <b>OFF_SWITCH</b> : Off.<br>
   * <b>ON_SWITCH</b> : On.
   */
  public static final String MOVIE_AUTO_RECORDING = "2012";

  /**
   * Get/Set the movie recording bit rate.<br>
   * There is only one parameter.<br>
   */
  public static final String MOVIE_REC_BITRATE = "2013";

  /**
   * Get/Set the movie live view bit rate.<br>
   * There is only one parameter.<br>
   */
  public static final String MOVIE_LIVEVIEW_BITRATE = "2014";

  /**
   * Start movie live view.<br>
   * There is only one parameter.<br>
   * {true} : Start live view.<br>
   * {false} : Stop live view.
   */
  public static final String MOVIE_LIVEVIEW_START = "2015";

  /**
   * Get the movie recording time.<br>
   */
  public static final String MOVIE_RECORDING_TIME = "2016";

  /**
   * Capture RAW/JPG photo.<br>
   */
  public static final String MOVIE_CAPTURE_RAW_JPG = "2017";

  /**
   * Get the movie RAW/JPG.
   */
  public static final String MOVIE_GET_RAW_JPG = "2018";

  // playback

  /**
   * Get all playback file thumbnail information.
   */
  public static final String PLAYBACK_THUMB = "4001";

  /**
   * Get the playback screen size.<br>
   */
  public static final String PLAYBACK_SCREEN = "4002";

  /**
   * Delete selected one file.<br>
   * There is always one parameter.<br>
   * It is the name of the file to be deleted.
   */
  public static final String PLAYBACK_DELETE_ONE = "4003";

  /**
   * Delete all files.<br>
   */
  public static final String PLAYBACK_DELETE_ALL = "4004";

  // setup

  /**
   * Mode change.<br>
   * There is only one parameter.<br>
   * We take the value throug a HashMap. The key is "mode", while  the value is one of the following: <br>
   * <b>PHOTO</b> : Change to Photo mode.<br>
   * <b>VIDEO</b> : Change to Movie mode.<br>
   * <b>PLAY_BACK</b> : Change to Playback mode.
   */
  public static final String SETUP_MODE_CHANGE = "3001";

  /**
   * Query the configurations by type.<br>
   * There is only one parameter.<br>
   * It is the type.
   */
  public static final String SETUP_QUERY = "3002";

  /**
   * Set the ssid for the Wifi connection.<br>
   * There is one parameter.<br>
   * It is the ssid.
   */
  public static final String SETUP_SET_SSID = "3003";

  /**
   * Set the passphrase.<br>
   * There is only one parameter.<br>
   * It is the passphrase, and it has length requirement.
   */
  public static final String SETUP_SET_PASSPHRASE = "3004";


  /**
   * Set data.<br>
   * There is only one parameter. It can be one of the following type.<br>
   * <b>GSENSORSENSITIVETY</b> : G-sensor sensibility setting.<br>
   * The possible values are GSENSOR_OFF, GSENSOR_LOW, etc.
   */
  public static final String SETUP_SET_DATA = "3005";

  /**
   * Set the system time.<br>
   * There is only one parameter.<br>
   * It is the date time
   */
  public static final String SETUP_SET_TIME = "3006";

  /**
   * Set the power off time.<br>
   * There is only one parameter in the HashMap, with key value "power". The value can be one of the following.<br>
   * <b>POWER_ON</b> : Never.<br>
   * <b>POWER_3MIN</b> : 3 mins.<br>
   * <b>POWER_5MIN</b> : 5 mins.<br>
   * <b>POWER_10MIN</b> : 10 mins.<br>
   */
  public static final String SETUP_POWEROFF = "3007";

  /**
   * Set the UI language setting.<br>
   * There is only one parameter in the HashMap, with key value "lang". The value can be one of the following:<br>
   * <b>LANG_EN</b> : English idx.<br>
   * <b>LANG_FR</b> : French idx.<br>
   * <b>LANG_ES</b> : Spanish idx.<br>
   * <b>LANG_PO</b> : Portuguese idx.<br>
   * <b>LANG_DE</b> : Germen idx.<br>
   * <b>LANG_IT</b> : Italian idx.<br>
   * <b>LANG_SC</b> : Simple-Chinese idx.<br>
   * <b>LANG_TC</b> : Tradition-Chinese.<br>
   * <b>LANG_RU</b> : Russian idx.<br>
   * <b>LANG_JP</b> : Japanese idx.<br>
   */
  public static final String SETUP_LANGUAGE = "3008";

  /**
   * Set the TV Format<br>
   * There is only one parameter in the HashMap, with key value "tvmode". The value can be one of the following:<br>
   * TV_NTSC<br>
   * TV_PAL<br>
   */
  public static final String SETUP_TV_FORMATE = "3009";

  /**
   * Format sdcard.<br>
   * There is only one parameter, which is set to")", so no parameter.
   */
  public static final String SETUP_FORMATE = "3010";

  /**
   * Restore to factory default settings.<br>
   * There is only one parameter.<br>
   * It will cause camera reboot.
   */
  public static final String SETUP_SYSTERM_RESET = "3011";

  /**
   * Get the version of the camera.<br>
   * There is only one parameter.<br>
   * It is the firmware version.
   */
  public static final String SETUP_VERSION = "3012";

  /**
   * Update camera firmware.<br>
   * There is no parameter.
   */
  public static final String SETUP_FW_UPDATE = "3013";

  /**
   * Query current recording status.<br>
   */
  public static final String SETUP_QUERY_CUR_STATUS = "3014";

  /**
   * Get the files according to the filter.<br>
   * There is only one parameter in the HashMap.<br>
   */
  public static final String SETUP_FILELIST = "3015";

  /**
   * Heartbeat information.<br>
   * There is only one parameter, which is "null".
   */
  public static final String SETUP_HEARTBEAT = "3016";

  /**
   * Get the disk free space.<br>
   */
  public static final String SETUP_DISK_FREE_SPACE = "3017";

  /**
   * Reconnect wireless.<br>
   * There is one parameter, which is setted wifi and restart, default:setted_wifi;"+restartWifi.
   */
  public static final String SETUP_RECONNECT_WIFI = "3018";

  /**
   * Get the battery level.<br>
   */
  public static final String SETUP_GET_BATTERY = "3019";

  /**
   * Notify the status to the WiFi Device.<br>
   * There is one parameter, which is the should notify information.
   */
  public static final String SETUP_NOTIFY_STATUS = "3020";

  /**
   * Save menu setting (Reserved).
   */
  public static final String SETUP_SAVE_MENU_INFO = "3021";

  /**
   * Get hardware capability.<br>
   * There is no parameter.
   */
  public static final String SETUP_GET_HW_CAP = "3022";

  /**
   * Remove user.<br>
   * It only removes user from mAlivelist, restarts service later to avoid further connect.<br>
   * Only use for power off already.
   */
  public static final String SETUP_REMOVE_USER = "3023";

  /**
   * Get current card status.<br>
   */
  public static final String SETUP_GET_CARD_STATUS = "3024";

  /**
   * Get the download URL.<br>
   * There is only one parameter.<br>
   * It is the download URL that the server returns to the customer.
   */
  public static final String SETUP_GET_DOWNLOAD_URL = "3025";

  /**
   * Get the path of the update firmware file uploaded with TOOL.<br>
   * There is only one parameter. It is a <i>String</i>.
   */
  public static final String SETUP_GET_FW_UPDATE_PATH = "3026";

  /**
   * Upload a file.<br>
   * There's one param in the hashmap. <br>
   * Key is "param", value is the upload URL, which is passed by the customer..
   */
  public static final String SETUP_UPLOAD_FILE = "3027";

  /**
   * Get SSID and passPhrase.<br>
   * There is no parameter.
   */
  public static final String GET_WIFI_INFO = "3029";

  /**
   * Set SSID and passPhrase.<br>
   * This value only takes effect after restarting.<br>
   * 1. Set this value before calling restart.<br>
   * 2. Set this value only when power on/success WIFI connection/success BT connection, otherwise will be changed
   * by the service.<br>
   * There are two parameter in the HashMap for the following keys:<br>
   * <b>paramSSID</b><br>
   * <b>paramPassPhrase</b><br>
   */
  public static final String SETUP_SET_AP_NAME_AND_PASSWORD = "3030";

  /**
   * Set wej client name and password (Reserved).<br>
   */
  public static final String SETUP_SET_WIFIAP_CLIENT = "3031";
}
