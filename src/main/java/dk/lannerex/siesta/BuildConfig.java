package dk.lannerex.siesta;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dk.lannerex.omron";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1640003002;
  public static final String VERSION_NAME = "1.7.2";
  public static final String HTTP_PROXY_INET = null;
  public static final int HTTP_PROXY_PORT = 0;
  public static final int OKHTTP_TIMEOUT_SECONDS = 5;
}
