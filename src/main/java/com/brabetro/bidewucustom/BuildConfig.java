package com.brabetro.bidewucustom;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brabetro.bidewucustom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 1037;
  public static final String VERSION_NAME = "3.2.4";
  public static final boolean enableLog = false;
  public static final boolean enableCrashReport = false;
  public static final boolean enableDebugTools = false;
}
