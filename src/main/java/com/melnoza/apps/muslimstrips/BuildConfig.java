package com.melnoza.apps.muslimstrips;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melnoza.apps.muslimstrips";
  public static final String BUILD_TYPE = "release";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.melnoza.apps.muslimstrips.WhatsAppLicensedCode.StickerContentProvider";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "3.0.3";
}
