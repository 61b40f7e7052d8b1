package in.wellario.HuHuba;

// Fields from build type: release
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String  APPLICATION_ID = "in.huhuba.tbsplanetcomics";
  public static final String  BUILD_TYPE = "release";
  public static final boolean CORE = false;
  public static final String  FLAVOR = "marketplace";
  public static final int     VERSION_CODE = 25;
  public static final String  VERSION_NAME = "2.5";
}
