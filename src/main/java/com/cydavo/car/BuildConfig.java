package com.cydavo.car;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cydavo.bitcoin.meltdown";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bitcoin_metldown";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "1.1.2 b21";
  public static final String DisplayAppOpenOnDays = "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28";
  public static final int DisplayAppOpenQty = 3;
  public static final int GAME_REFRESH_SECS = 4;
  public static final boolean DISPLAY_BITCOIN_INFO = true;
  public static final boolean ENABLE_ADMOB = true;
  public static final boolean ENABLE_LICENSE_CHECK = false;
  public static final boolean ENABLE_MAX_POINTS = true;
  public static final boolean ENABLE_IN_APP_PURCHASE = false;
  public static final boolean ENABLE_DemoMode = false;
  public static final boolean HIDE_LANGUAGE_SELECTION = true;
  public static final long GAME_DURATION = 180000L;
  public static final long ANIMATION_CHANGE_MILISECS = 500L;
  public static final boolean HIDE_START_BUTTON = true;
  public static final int MAX_POINTS = 40000;
  public static final int START_POINTS = 10000;
  public static final int START_UP_AD_DURATION = 4000;
}
