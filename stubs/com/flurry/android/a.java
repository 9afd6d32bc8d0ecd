package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent, which no package registry serves. It keeps the
 * session and writes each event, with its parameters, to the log; it sends nothing and needs no
 * key.
 */
public final class a {
    private static final String TAG = "Analytics";
    private static boolean started;
    private static boolean inSession;

    /**
     * Starts the agent and its first session, which the listener is told of.
     */
    public static void a(Context context, b listener) {
        started = true;
        startSession();
        listener.a();
    }

    /**
     * Whether the agent has been started.
     */
    public static boolean a() {
        return started;
    }

    /**
     * Ends the session; the next event opens a new one.
     */
    public static void b() {
        if (inSession) {
            inSession = false;
            Log.i(TAG, "session end");
        }
    }

    /**
     * Records a name and its value for the session.
     */
    public static void a(String name, String value) {
        Log.i(TAG, "origin " + name + "=" + value);
    }

    public static void a(String event, Map<String, String> parameters) {
        if (!inSession) {
            startSession();
        }
        Log.i(TAG, "event " + event + " " + parameters);
    }

    private static void startSession() {
        inSession = true;
        Log.i(TAG, "session start");
    }
}
