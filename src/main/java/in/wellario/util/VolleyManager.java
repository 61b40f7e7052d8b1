/*
 * Lazily builds one shared Volley request queue. Because getInstance is synchronized, concurrent
 * first calls build only one queue, and later calls ignore their context argument.
 */
package in.wellario.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley RequestQueue for the app, on the application context.
 */
public class VolleyManager {
    private static VolleyManager instance;
    private final RequestQueue requestQueue;

    private VolleyManager(Context context) {
        // Using the application context keeps the long-lived queue from holding on to whichever
        // activity called first.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
