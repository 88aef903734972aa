/*
 * The base class gives each test class its own server and proxy settings for the app's HTTP
 * requests. Its prefs() helper gives the preferences the app reads, for seeding and checking, and
 * its await() helper waits for answers that arrive asynchronously.
 */
package com.weldelia.rewardapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.weldelia.server.RewardsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the rewards server replacement in-process and points the app's hosts at it as the HTTP proxy. */
public abstract class ServerTestBase {
    static RewardsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and port() reads back the one it chose.
        server = new RewardsServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until Volley has delivered the server's answer and the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // await gives up silently after 200 rounds of 25 ms, about 5 s. A condition that never
        // holds then shows up as the caller's next failing assertion, not as a timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
