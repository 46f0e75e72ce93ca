package com.talbevel.app.ui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talbevel.artistlms";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "artist";
  public static final int VERSION_CODE = 201;
  public static final String VERSION_NAME = "2.0.1";
  public static final int APPLICATION_KEY = 2;
  public static final int APPLICATION_TYPE = 4;
  public static final String UNIVERSITY_CODE = "artist";
}
