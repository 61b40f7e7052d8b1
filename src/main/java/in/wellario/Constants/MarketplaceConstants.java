/*
 * Fixes which publisher the marketplace build serves: KEY picks the publisher, and the query path
 * and display name are derived from it.
 */
package in.wellario.Constants;

public class MarketplaceConstants {
    public static final String PUBLISHER_KEY = "/pubcomics?pub=" + MarketplaceConstants.KEY;
    public static final String TBS_NAME = "TBS Planet Comics";
    public static final String YALI_NAME= "Yali Dream Creations";

    public static final String TBS_KEY = "tbsplanet";
    public static final String YALI_KEY = "yalidreamcreations";

    public static final String KEY = TBS_KEY;

    /**
     * Evaluated when the class initialises; with KEY set to TBS_KEY this yields TBS_NAME.
     */
    public static final String PUBLISHER_NAME = KEY.equals(YALI_KEY) ? YALI_NAME : TBS_NAME;

}
