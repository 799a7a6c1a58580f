package com.brabetro.bidewucustom.findmodule;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brabetro.bidewucustom.findmodule";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1037;
  public static final String VERSION_NAME = "3.2.4";
  public static final boolean LOG_ENABLED = false;
}
