/*
 * Asserts nothing: the run passes unless a call throws, and what matters is the printed output of
 * replies and native calls.
 */
package com.example.flutter_rumiflix_android;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts the activities and this class plays the Dart side. It plays -Durl
 * for -Dseconds of the main looper, asks getTracks, prints every reply and every call that native
 * code makes on the player channel, then sends finishIt. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        try (AppRun app = new AppRun()) {
            app.dart.listen(AppRun.CHANNEL, (method, arguments) -> System.out.println("native: " + method + " " + arguments));
            System.out.println("reply to setupDataSource: " + app.play(System.getProperty("url"), "", 0));
            // seconds defaults to 5, which gives 5000 ms of uptime; url has no default and is
            // passed on as given.
            long end = SystemClock.uptimeMillis() + 1000 * Long.parseLong(System.getProperty("seconds", "5"));
            // Capped at 60 s of wall-clock time, so a longer seconds value is cut short.
            app.runUntil(() -> SystemClock.uptimeMillis() >= end, 60_000);
            System.out.println("reply to getTracks: " + app.call("getTracks", null));
            System.out.println("reply to finishIt: " + app.call("finishIt", null));
        }
    }
}
