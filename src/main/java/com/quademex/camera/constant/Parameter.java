package com.quademex.camera.constant;

public class Parameter {

  /**
   * Card status.<br>
   * Present or removed or locked
   */
  public static enum CardStatus {
    /**
     * Card removed.<br>
     */
    CARD_REMOVED,
    /**
     * Card inserted.<br>
     */
    CARD_INSERTED,
    /**
     * Card locked.<br>
     */
    CARD_LOCKED
  }

  /**
   * Battery level.<br>
   * Full, medium, low.
   */
  public static enum BatteryLevel {
    BATTERY_FULL,
    BATTERY_MED,
    BATTERY_LOW,
    /**
     * When green.<br>
     */
    BATTERY_EMPTY,
    /**
     * When red.<br>
     */
    BATTERY_EXHAUSTED,
    /**
     * When charging.<br>
     */
    BATTERY_CHARGE,
    BATTERY_STATUS_TOTAL_NUM
  }

  /**
   * Switch to change.<br>
   * true or false, on or off
   */
  public static enum Switch {
    /**
     * off.<br>
     * false
     */
    OFF,
    /**
     * on.<br>
     * true
     */
    ON
  }

  /**
   * G-sensor.<br>
   * Degrees of G-sensor.<br>
   * off, low, med, high.<br>
   */
  public static enum Gsensor {
    /**
     * G-sensor is off.<br>
     */
    GSENSOR_OFF,
    /**
     * G-sensor is low.<br>
     */
    GSENSOR_LOW,
    /**
     * G-sensor is medium.<br>
     */
    GSENSOR_MED,
    GSENSOR_HIGH,
    GSENSOR_ID_MAX
  }

  /**
   * Expose value for the photo.<br>
   * 12 degrees.
   */
  public static enum Exprosure {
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

  /**
   * The cyclic recording setting of the photo.<br>
   * off, 3min, 5min and 10min.
   */
  public static enum MovieCyclicRec {
    MOVIE_CYCLICREC_OFF,
    MOVIE_CYCLICREC_3MIN,
    MOVIE_CYCLICREC_5MIN,

    MOVIE_CYCLICREC_10MIN,
    MOVIE_CYCLICREC_ID_MAX
  }

  /**
   * UI Language.<br>
   * Changed language of the useer interface.<br>
   * English, French, Spanish, Portuguese,
   * Deutsch, Italian, Simple-Chinese, Tradition-Chinese, Russian, Japanese.
   */
  public static enum Language {
    /**
     * English.<br>
     */
    LANG_EN,
    /**
     * French.<br>
     */
    LANG_FR,
    /**
     * Spanish.<br>
     */
    LANG_ES,
    /**
     * Portuguese.<br>
     */
    LANG_PO,
    /**
     * Germen.<br>
     */
    LANG_DE,
    /**
     * Italian.<br>
     */
    LANG_IT,
    /**
     * Simple-Chinese.<br>
     */
    LANG_SC,
    /**
     * Tradition-Chinese.<br>
     */
    LANG_TC,
    /**
     * Russian.<br>
     */
    LANG_RU,
    /**
     * Japanese.<br>
     */
    LANG_JP,
    LANG_ID_MAX
  }

  /**
   * TV mode.<br>
   * NTSC and PAL
   */
  public static enum TVMode {
    TV_MODE_NTSC,
    TV_MODE_PAL,
    TV_MODE_ID_MAX
  }

  public static enum Power {
    POWER_ON,
    POWER_3MIN,
    POWER_5MIN,
    POWER_10MIN,
    POWEROFF_SETTING_MAX
  }

  public static enum Mode {

    /**
     * Photo mode.<br>
     */
    WIFI_APP_MODE_PHOTO,
    /**
     * Movie mode.<br>
     */
    WIFI_APP_MODE_MOVIE,

    /**
     * Playback mode.<br>
     */
    WIFI_APP_MODE_PLAYBACK
  }

  public static enum PhotoSize {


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

  public static enum MovieSize {
    MOVIE_SIZE_1080P,
    MOVIE_SIZE_720P,

    MOVIE_SIZE_WVGA,

    MOVIE_SIZE_VGA,

    MOVIE_SIZE_1440P,

  }

  public static final String BITRATE_MOVIE_VGA = "400";
  public static final String BITRATE_MOVIE_WVGA = "400";
  public static final String BITRATE_MOVIE_720P = "800";
  public static final String BITRATE_MOVIE_1080P = "1405";

  public static final String BITRATE_LIVEVIEW_QVGA = "300";
  public static final String BITRATE_LIVEVIEW_VGA = "400";
  public static final String BITRATE_LIVEVIEW_WVGA = "400";
  public static final String BITRATE_LIVEVIEW_360P = "400";
  public static final String BITRATE_LIVEVIEW_720P = "800";
}
