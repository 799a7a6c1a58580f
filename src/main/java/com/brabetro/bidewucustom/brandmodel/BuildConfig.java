package com.brabetro.bidewucustom.brandmodel;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brabetro.bidewucustom.brandmodel";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1037;
  public static final String VERSION_NAME = "3.2.4";
  // Fields from build type: release
  public static final boolean ENABLE_LOG = false;
}
