package jp.co.velralio.advop.legacyappmanager;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
