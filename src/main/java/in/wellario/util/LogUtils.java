/*
 * Thin wrappers over android.util.Log. makeLogTag gives a class's simple name as its tag, for
 * example "Track" for Track.
 */
package in.wellario.util;

import android.util.Log;

public class LogUtils {

    public static String makeLogTag(Class cls) {
        return cls.getSimpleName();
    }

    public static void LOGD(final String tag, String message) {
        Log.d(tag, message);
    }

    public static void LOGD(final String tag, String message, Throwable cause) {
        Log.d(tag, message, cause);
    }

    public static void LOGE(final String tag, String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
