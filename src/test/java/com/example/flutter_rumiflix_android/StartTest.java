/*
 * Checks start-up: MainActivity lays out the player view, ad container and visible splash, then
 * starts PlatformActivity, whose engine already answers channel calls. The splash must still show
 * at 4900 ms and be gone at 5000 ms, which pins its hide delay to that 100 ms window.
 */
package com.example.flutter_rumiflix_android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.sbgtv.stirr.amazon.R;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityStartsPlatformActivityAndHidesSplashAfterFiveSeconds() {
        try (AppRun app = new AppRun()) {
            MainActivity main = app.main.get();
            assertTrue(main.findViewById(R.id.player_view) instanceof StyledPlayerView);
            assertTrue(main.findViewById(R.id.adUiContainer) != null);
            assertEquals(View.VISIBLE, main.splashView.getVisibility());

            assertEquals(PlatformActivity.class.getName(), app.started.getComponent().getClassName());
            // Together, clear-top and single-top reuse an existing PlatformActivity and clear what
            // is above it, instead of stacking a new one.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, app.started.getFlags());
            // A channel round trip shows that PlatformActivity's engine already handles calls.
            assertEquals(true, app.call("setIsRtl", Map.of("isRtl", false)));

            // Looper time counts from setup: at 4900 ms the splash still shows, and 100 ms more
            // reaches 5000 ms and hides it.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
            assertEquals(View.VISIBLE, main.splashView.getVisibility());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(View.GONE, main.splashView.getVisibility());
        }
    }
}
