package com.Fx.FxTrip;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.Fx.FxTrip";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20008;
  public static final String VERSION_NAME = "2.00.08";
}
