package in.wellario.util;

import static in.wellario.util.LogUtils.LOGD;
import static in.wellario.util.LogUtils.makeLogTag;

/**
 * The app holds no analytics service: an event is logged.
 */
public class Track {
    private static final String TAG = makeLogTag(Track.class);

    public static void trackEvent(String category, String action, String label) {
        LOGD(TAG, category + "/" + action + "/" + label);
    }
}
