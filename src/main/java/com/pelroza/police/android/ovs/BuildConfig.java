package com.pelroza.police.android.ovs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pelroza.police.android.ovs";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 178871;
  public static final String VERSION_NAME = "1.2.178871";
}
