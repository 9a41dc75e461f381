package com.norladex.chasephoto;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norladex.chasephoto";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "chasephoto";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "1.4.0";
}
