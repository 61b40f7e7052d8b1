/*
 * Reads the stored user email from the default shared preferences, or an empty string if none was
 * saved.
 */
package in.wellario.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {
    public static final String PREF_USER_EMAIL = "pref_user_email";

    public static String getUserEmail(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_USER_EMAIL, "");
    }
}
