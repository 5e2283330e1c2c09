/*
 * Drives MainActivity and PlatformActivity through a fresh AppRun per test and checks how the
 * player channel, the shared PlayerManager singleton and the activities react to each other. Each
 * test opens AppRun in try-with-resources, so the singleton is reset on entry and the player
 * released on exit even when an assertion fails. Effects are read from channel replies, the
 * recorded native events, Robolectric shadows such as the log and the looper, and reflective reads
 * of framework animation fields.
 */
package com.example.flutter_rumiflix_android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.player.PlayerManager;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlayer;
import com.sbgtv.stirr.amazon.R;

import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    /**
     * Broadcast action whose boolean state extra is true on plug and false on unplug; a broadcast
     * without the extra is treated as unplug, as the third one below shows.
     */
    static final String HDMI_PLUGGED = "android.intent.action.HDMI_PLUGGED";

    /** The running scale animation's from and to scale and its pivot. */
    static List<Float> scale(View view) throws ReflectiveOperationException {
        // Reads the four private fields in this fixed order, so callers compare against a list
        // ordered from X, to X, pivot X, pivot Y.
        List<Float> values = new ArrayList<>();
        for (String name : new String[] {"mFromX", "mToX", "mPivotXValue", "mPivotYValue"}) {
            // The field is looked up on ScaleAnimation itself, so view.getAnimation() must be a
            // ScaleAnimation or getFloat throws IllegalArgumentException.
            Field field = ScaleAnimation.class.getDeclaredField(name);
            field.setAccessible(true);
            values.add(field.getFloat(view.getAnimation()));
        }
        return values;
    }

    /**
     * Carries only a type; getAd is null and the ad data is empty, so the listener under test can
     * act on nothing but the type.
     */
    static AdEvent adEvent(AdEvent.AdEventType type) {
        return new AdEvent() {
            public AdEventType getType() {
                return type;
            }

            public Ad getAd() {
                return null;
            }

            public Map<String, String> getAdData() {
                return Map.of();
            }
        };
    }

    /** How often the IMA ads-loader stand-in was asked for that. */
    static long loaderCalls(String message) {
        // The log is cumulative for the test, so after a refused call the expected count stays at
        // its earlier value instead of growing.
        return ShadowLog.getLogsForTag("ImaAdsLoader").stream().filter(log -> log.msg.equals(message)).count();
    }

    @Test
    public void sizeCallsScaleThePlayerViewFromTheLastScaleOnlyWhenTheSizeChanges() throws Exception {
        try (AppRun app = new AppRun()) {
            View view = PlayerManager.getInstance().playerView;
            assertEquals(true, app.call("small", null));
            // Starts from 1 because no size call came before; 0.18 is the small scale.
            assertEquals(List.of(1f, 0.18f, 0.03f, 0.05f), scale(view));
            Animation small = view.getAnimation();
            // A repeated size is still answered true but starts no animation, so the same
            // animation object stays attached.
            assertEquals(true, app.call("small", null));
            assertSame(small, view.getAnimation());
            assertEquals(true, app.call("medium", null));
            // Each animation starts from the previous target: 0.18 to 0.7 here, with pivot (1, 0).
            assertEquals(List.of(0.18f, 0.7f, 1f, 0f), scale(view));
            // RTL is switched on before big; the pivot that follows is (0, 0).
            assertEquals(true, app.call("setIsRtl", Map.of("isRtl", true)));
            assertEquals(true, app.call("big", null));
            assertEquals(List.of(0.7f, 1f, 0f, 0f), scale(view));
        }
    }

    @Test
    public void adEventsMarkTheAdAndSkipAdGoesThroughTheLoaderOnlyWhileMarked() {
        try (AppRun app = new AppRun()) {
            PlayerManager manager = PlayerManager.getInstance();
            // Nothing is marked yet: the call is answered true, and the count of 1 after the next
            // skipAd shows this one never reached the loader.
            assertEquals(true, app.call("skipAd", null));
            // Calls the listener PlayerManager registered directly, with no ad actually playing.
            manager.adsLoader.adEventListener.onAdEvent(adEvent(AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED));
            assertTrue(manager.adPlaying);
            // Becoming skippable also asks the loader once to focus the skip button.
            assertEquals(1, loaderCalls("focusSkipButton"));
            app.call("skipAd", null);
            assertEquals(1, loaderCalls("skipAd"));

            // A new ad break clears the mark, so the following skipAd is not forwarded and the
            // count stays at 1.
            manager.adsLoader.adEventListener.onAdEvent(adEvent(AdEvent.AdEventType.AD_BREAK_STARTED));
            assertFalse(manager.adPlaying);
            app.call("skipAd", null);
            assertEquals(1, loaderCalls("skipAd"));

            // An ad error is checked only for one log entry under the manager's tag followed by "
            // GOOGLE IMA Error " with its trailing space, which is part of the tag.
            manager.adsLoader.adErrorListener.onAdError(new AdErrorEvent() {
                public AdError getError() {
                    return new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_LOAD_TIMEOUT, "timeout");
                }

                public Object getUserRequestContext() {
                    return null;
                }
            });
            assertEquals(1, ShadowLog.getLogsForTag(manager.logTag + " GOOGLE IMA Error ").size());
        }
    }

    @Test
    public void finishItFinishesMainActivityAndAfterItIsDestroyedDoesNothing() {
        try (AppRun app = new AppRun()) {
            // finishIt finishes MainActivity, not PlatformActivity, and answers true.
            assertEquals(true, app.call("finishIt", null));
            assertTrue(app.main.get().isFinishing());
            // Destroying MainActivity clears its static instance, which finishIt depends on.
            app.main.pause().stop().destroy();
            assertNull(MainActivity.instance);
            // With no instance the call still answers true and has no effect.
            assertEquals(true, app.call("finishIt", null));
        }
    }

    @Test
    public void platformLifecycleRebuildsPausesAndReleasesAndMainRestartRebindsTheViews() {
        try (AppRun app = new AppRun()) {
            PlayerManager manager = PlayerManager.getInstance();
            ExoPlayer player = manager.exoPlayer;
            // Pausing PlatformActivity turns off play-when-ready; play() switches it back on so
            // that stop can be checked on its own.
            app.platform.pause();
            assertFalse(player.getPlayWhenReady());
            player.play();
            app.platform.stop();
            assertFalse(player.getPlayWhenReady());
            // Restarting rebuilds the ExoPlayer, so the manager afterwards holds a different
            // object.
            app.platform.restart().resume();
            assertNotSame(player, manager.exoPlayer);
            // Of these transitions only pause and resume reach the Dart side; stop and restart
            // send nothing.
            assertEquals(List.of("pause", "resume"), app.names());

            View view = manager.playerView;
            // Five seconds run first so the splash is already hidden when MainActivity restarts,
            // which the visibility check below relies on.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Restarting MainActivity rebinds the manager to the new player view, the ad container
            // and the activity as its context.
            app.main.pause().stop().restart();
            assertNotSame(view, manager.playerView);
            assertSame(app.main.get().findViewById(R.id.player_view), manager.playerView);
            assertSame(app.main.get().findViewById(R.id.adUiContainer), app.main.get().getAdViewGroup());
            assertEquals(View.GONE, app.main.get().findViewById(R.id.splash).getVisibility());
            assertSame(app.main.get(), manager.context);

            // The ads loader holds the current player until PlatformActivity is destroyed;
            // destruction clears both it and the manager's player.
            assertSame(manager.exoPlayer, manager.adsLoader.player);
            app.platform.pause().stop().destroy();
            assertNull(manager.adsLoader.player);
            assertNull(manager.exoPlayer);
        }
    }

    @Test
    public void hdmiPlugEventsSendResumeOrPauseAndAreDroppedWithoutAChannel() {
        try (AppRun app = new AppRun()) {
            Context context = app.platform.get();
            // Three broadcasts, plugged, unplugged and without extra, each yield exactly one
            // event.
            context.sendBroadcast(new Intent(HDMI_PLUGGED).putExtra("state", true));
            context.sendBroadcast(new Intent(HDMI_PLUGGED).putExtra("state", false));
            context.sendBroadcast(new Intent(HDMI_PLUGGED));
            // The receivers run on the main looper, so events are only recorded after it is idled.
            shadowOf(getMainLooper()).idle();
            assertEquals(List.of("resume", "pause", "pause"), app.names());

            PlayerManager manager = PlayerManager.getInstance();
            MethodChannel channel = manager.channel;
            // With no channel the broadcast is dropped, so the event count stays at 3; the channel
            // is put back right after.
            manager.channel = null;
            context.sendBroadcast(new Intent(HDMI_PLUGGED).putExtra("state", true));
            shadowOf(getMainLooper()).idle();
            manager.channel = channel;
            assertEquals(3, app.events.size());
        }
    }

    @Test
    public void aDeepLinkWithNumericIdAndTypeIsWrittenForFlutter() {
        // An id without a type stores nothing.
        try (AppRun app = new AppRun(new Intent(Intent.ACTION_VIEW, Uri.parse("rumiflix://open?id=12")))) {
            assertTrue(app.main.get().getSharedPreferences("FlutterSharedPreferences", 0).getAll().isEmpty());
        }
        // A non-numeric id stores nothing, even with a type.
        try (AppRun app = new AppRun(new Intent(Intent.ACTION_VIEW, Uri.parse("rumiflix://open?id=twelve&type=3")))) {
            assertTrue(app.main.get().getSharedPreferences("FlutterSharedPreferences", 0).getAll().isEmpty());
        }
        // With both numeric, they are stored as ints under the flutter.-prefixed keys in
        // FlutterSharedPreferences, the file and prefix the Flutter shared_preferences plugin
        // reads.
        try (AppRun app = new AppRun(new Intent(Intent.ACTION_VIEW, Uri.parse("rumiflix://open?id=12&type=3")))) {
            SharedPreferences preferences = app.main.get().getSharedPreferences("FlutterSharedPreferences", 0);
            assertEquals(12, preferences.getInt("flutter.deeplinkId", -1));
            assertEquals(3, preferences.getInt("flutter.deeplinkType", -1));
        }
    }

    @Test
    public void theMacChannelAnswersGetMacAddressAndNothingElse() {
        try (AppRun app = new AppRun()) {
            // A channel separate from the player one; the reply gives the Wi-Fi MAC from
            // WifiManager and an Ethernet MAC as six upper-case hex pairs, or N/A.
            String channel = "com.yourpackage.yourapp/mac_address";
            WifiManager wifi = (WifiManager) app.platform.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String reply = (String) app.dart.send(channel, "getMacAddress", null);
            // Pattern.quote keeps regex characters in the Wi-Fi address literal; the reply doubles
            // as the failure message.
            assertTrue(reply, reply.matches("WiFi MAC: " + Pattern.quote(wifi.getConnectionInfo().getMacAddress())
                    + ", Ethernet MAC: (N/A|([0-9A-F]{2}:){5}[0-9A-F]{2})"));
            // Any other method reaches the sender as UnsupportedOperationException.
            assertThrows(UnsupportedOperationException.class, () -> app.dart.send(channel, "getIpAddress", null));
        }
    }
}
