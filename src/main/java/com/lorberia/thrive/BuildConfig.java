package com.lorberia.thrive;

public final class BuildConfig {
  // The version of AndroidManifest.xml.
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
