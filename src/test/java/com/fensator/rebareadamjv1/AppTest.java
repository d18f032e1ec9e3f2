package com.fensator.rebareadamjv1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;


import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the stub API server (stubs/api_server.py with stubs/data.json) on a free
 * port of this machine, pointed at through Constant's setting, and the host's part that Android
 * would do (Picasso's content provider).
 */
public abstract class AppTest {

    static String server;

    @Before
    public void setUpHost() throws Exception {
        if (server == null) {
            server = startServer("stubs/data.json");
        }
        System.setProperty("rebar.server", server);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.fensator.rebareadamjv1.com.squareup.picasso");
    }

    /** Starts the stub server with the data file, stopped when the JVM ends; returns its address. */
    static String startServer(String data) throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process process = new ProcessBuilder("python3", "stubs/api_server.py", "--port", Integer.toString(port), data)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return "http://127.0.0.1:" + port;
            } catch (IOException e) {
                if (i > 200) throw e;
                Thread.sleep(25);
            }
        }
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mobileInfo", Context.MODE_PRIVATE);
    }

    /** A user who chose a language and a city before. */
    static void savedChoice(int lang, int city, String cityName) {
        prefs().edit().putInt("lang", lang).putBoolean("first", true).putInt("city_id", city).putString("city_name", cityName).commit();
    }

    /** Runs the main looper, as the device would, until the condition holds (Volley and Picasso answer on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Lets requests that should not change anything have their time. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
