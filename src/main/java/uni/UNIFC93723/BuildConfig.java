package uni.UNIFC93723;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uni.UNIFC93723";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "00cde7ffdbdb5d8e3e39e3c2b45c7b393";
  public static final int VERSION_CODE = 223;
  public static final String VERSION_NAME = "2.10.2";
  public static final String UTSVersion = "35354341434244";
}
