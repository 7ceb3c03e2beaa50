package com.lorvoro.audioguide_kiev.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue of the app.
 */
public class VolleyUtil {

    private static RequestQueue requestQueue;

    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * The shared queue, or null before init.
     */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
