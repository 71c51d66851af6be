package com.ralrevan.dinosaurs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralrevan.dinosaurs";
  public static final String BUILD_TYPE = "google";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.5";
}
