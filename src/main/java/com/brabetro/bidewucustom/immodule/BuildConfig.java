package com.brabetro.bidewucustom.immodule;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.brabetro.bidewucustom.immodule";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 1037;
  public static final String versionName = "3.2.4";
  public static final boolean showDebugInfo = false;
}
