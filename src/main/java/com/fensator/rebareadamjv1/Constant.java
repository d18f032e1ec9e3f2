package com.fensator.rebareadamjv1;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The API's user name and key, the POST endpoint and the two image base URLs. The server's base
 * address is the system property "rebar.server", read when the object is made; without it the
 * stub server on this machine (stubs/api_server.py on port 8080) is used.
 */
public class Constant {

    String Server = System.getProperty("rebar.server", "http://127.0.0.1:8080");

    String User = "rebar_app";
    String Key = "k7Qm2xWv9pLd";
    String URL = Server + "/api";
    // profile images
    String Img_URL = Server + "/images/profile/";
    // sector, slide and about images
    String Img_URL_sec = Server + "/images/sector/";

    // One request queue for the whole app: each queue starts worker threads that never stop.
    static RequestQueue queue;

    RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
