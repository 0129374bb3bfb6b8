package com.quademex.camera.constant;

public class ErrorCode {

  /**
   * No file exists.<br>
   * No param.<br>
   */
  public static final int NO_FILE = -1;

  /**
   * Exif error.<br>
   * No param.<br>
   */
  public static final int EXIF_ERR = -2;


  /**
   * No buffer.<br>
   * No param.<br>
   */
  public static final int NOBUF = NO_FILE - 2;

  /**
   * The file is locked.<br>
   * No param.<br>
   */
  public static final int FILE_LOCKED = NO_FILE - 3;

  /**
   * Problem on file itself (not FS).<br>
   * No param.<br>
   */
  public static final int FILE_ERROR = NO_FILE - 4;

  /**
   * Did not delete the file.<br>
   * No param.<br>
   */
  public static final int DELETE_FAILED = NO_FILE - 5;

  /**
   * The memory card is full.<br>
   * No param.<br>
   */
  public static final int MOVIE_FULL = NO_FILE - 6;

  /**
   * The memory card writing error happended.<br>
   * No param.<br>
   */
  public static final int MOVIE_WR_ERROR = NO_FILE - 7;

  /**
   * The memory card writing slowly.<br>
   * No param.<br>
   */
  public static final int MOVIE_SLOW = NO_FILE - 8;

  /**
   * The battery power is low.<br>
   * No param.<br>
   */
  public static final int BATTERY_LOW = NO_FILE - 9;

  /**
   * The storage is full.<br>
   * No param.<br>
   */
  public static final int STORAGE_FULL = NO_FILE - 10;

  /**
   * The folder is full.<br>
   * No param.<br>
   */
  public static final int FOLDER_FULL = NO_FILE - 11;

  /**
   * Failed.<br>
   * No param.<br>
   */
  public static final int FAIL = NO_FILE - 12;

  /**
   * Firmware checking error.<br>
   * No param.<br>
   */
  public static final int FW_WRITE_CHECK_ERR = NO_FILE - 13;

  /**
   * Failed to read firmware.<br>
   * No param.<br>
   */
  public static final int FW_READ2_ERR = NO_FILE - 14;

  /**
   * Failed to update firmware.<br>
   * No param.<br>
   */
  public static final int FW_WRITE_ERR = NO_FILE - 15;

  /**
   * Checking reading firmware error.<br>
   * No param.<br>
   */
  public static final int FW_READ_CHK_ERR = NO_FILE - 16;

  /**
   * Failed to read firmware.<br>
   * No param.<br>
   */
  public static final int FW_READ_ERR = NO_FILE - 17;

  /**
   * The update firmware is invalid. Error happens in storage.<br>
   * No param.<br>
   */
  public static final int FW_INVALID_STG = NO_FILE - 18;

  /**
   * Failed to offset.<br>
   * No param.<br>
   */
  public static final int FW_OFFSET = NO_FILE - 19;

  /**
   * The parameter error happens.<br>
   * No param.<br>
   */
  public static final int PAR_ERR = NO_FILE - 20;


  /**
   * There is no the command.<br>
   * No param.<br>
   */
  public static final int CMD_NOT_FOUND = -256;

  /**
   * When A OK called.<br>
   * No param.<br>
   */
  public static final int OK = 0;

  /**
   * When A record start called.<br>
   * No param.<br>
   */
  public static final int RECORD_STARTED = 1;

  /**
   * When A record stop called.<br>
   * No param.<br>
   */
  public static final int RECORD_STOPPED = 2;

  /**
   * When A disconnected called.<br>
   * No param.<br>
   */
  public static final int DISCONNECT = 3;

  /**
   * .When A mic on called.<br>
   * No param.<br>
   */
  public static final int MIC_ON = 4;

  /**
   * .When A mic off called.<br>
   * No param.<br>
   */
  public static final int MIC_OFF = 5;

  /**
   * When A power off called.<br>
   * No param.<br>
   */
  public static final int POWER_OFF = 6;

  /**
   * When A remove by user called.<br>
   * No param.<br>
   */
  public static final int REMOVE_BY_USER = 7;

  /**
   * When A Unplug called.<br>
   * No param.<br>
   */
  public static final int UNPLUG = 9;
  
  public static final int NETWORK_ERROR = -100;
}
