package com.dalvano.module_advertising;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dalvano.module_advertising";

  public static final String BUILD_TYPE = "release";

  public static final String EMPTY_VALUE = "";

  public static final String SERVER_URL = "https://ad-server.example";

  public static final String AD_UNIT_ID_ONE = "YOUR_AD_UNIT_ID_ONE";

  public static final String AD_UNIT_ID_TWO = "YOUR_AD_UNIT_ID_TWO";

  public static final String AD_UNIT_ID_THREE = "YOUR_AD_UNIT_ID_THREE";

  public static final String SITE_ID = "YOUR_SITE_ID";

  public static final String FLAVOR = "prod";
}
