package com.obsavel.framework.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);

  public static final String LIBRARY_PACKAGE_NAME = "com.obsavel.framework.common";

  public static final String BUILD_TYPE = "release";

  public static final String BASE_REMOTE_GOL_URL = "https://apis.service.example/zone/1.0.1/";
  public static final String BASE_REMOTE_DEV_URL = "https://sit-apis.service.example/zone/1.0.1/";
}
