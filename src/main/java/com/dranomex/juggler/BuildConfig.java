package com.dranomex.juggler;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
