/*
 * Plays small media served by AppRun through setupDataSource and checks what reaches the network,
 * the player and the Dart side. Nonce loading and playback finish off the main looper, so each
 * test waits with runUntil before reading PlayerManager fields, the server's request log or the
 * recorded channel events. Together they cover nonce substitution in stream and ad-tag URLs, the
 * User-Agent sent, transport calls, periodic and state events, error reporting, the startAt seek
 * and switching players.
 */
package com.example.flutter_rumiflix_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import app.player.PlayerManager;

import com.google.ads.interactivemedia.pal.NonceLoader;
import com.google.ads.interactivemedia.pal.NonceManager;
import com.google.ads.interactivemedia.pal.NonceRequest;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void setupDataSourceFillsTheNonceSendsTheUserAgentAndPlaysBehindTheAdTag() throws Exception {
        try (AppRun app = new AppRun()) {
            // The [vx_nonce] token in both URLs is to be replaced by the PAL nonce before use; the
            // reply true arrives before loading finishes.
            assertEquals(true, app.play(app.serve("tone.wav?n=[vx_nonce]"), "http://127.0.0.1/ads?n=[vx_nonce]", 0));
            // Waiting for completion ensures the stream was actually requested and played to its
            // end.
            assertTrue(app.runUntil(() -> !app.values("onCompleted").isEmpty(), 10000));

            PlayerManager manager = PlayerManager.getInstance();
            String nonce = manager.nonceManager.getNonce();
            // The server logs the path with its query, so the nonce appears there where the token
            // was.
            assertEquals("/tone.wav?n=" + nonce, app.requests.get(0)[0]);
            // Only the two ends are checked, because the middle carries device details that vary.
            assertTrue(app.requests.get(0)[1].startsWith("Acme (Linux; Android TV"));
            assertTrue(app.requests.get(0)[1].endsWith(") Rumiflix/1.0.0"));
            // The ad tag is never requested here; it is read back from the media item's ads
            // configuration, carrying the same nonce.
            assertEquals("http://127.0.0.1/ads?n=" + nonce,
                    manager.mediaItem.localConfiguration.adsConfiguration.adTagUri.toString());
        }
    }

    @Test
    public void setupDataSourceWithoutAdTagLoadsTheStreamAloneAndWithoutPpidLoadsNothing() throws Exception {
        try (AppRun app = new AppRun()) {
            // Lacks ppid and the other keys that play adds.
            Map<String, Object> noPpid = new HashMap<>(Map.of("url", app.serve("tone.wav"), "type", "", "startAt", 0));
            // The handler throws before anything loads, and the NullPointerException reaches the
            // sender.
            assertThrows(NullPointerException.class, () -> app.call("setupDataSource", noPpid));
            // Runs 300 ms with a condition that never holds, so any delayed work would have time
            // to show up.
            app.runUntil(() -> false, 300);
            assertNull(PlayerManager.getInstance().mediaItem);
            assertTrue(app.requests.isEmpty());

            app.play(app.serve("tone.wav"), "", 0);
            assertTrue(app.runUntil(() -> PlayerManager.getInstance().mediaItem != null, 5000));
            // An empty ad tag gives a media item without an ads configuration.
            assertNull(PlayerManager.getInstance().mediaItem.localConfiguration.adsConfiguration);
        }
    }

    @Test
    public void transportCallsDriveThePlayer() throws Exception {
        try (AppRun app = new AppRun()) {
            app.play(app.serve("tone.wav"), "", 0);
            ExoPlayer player = PlayerManager.getInstance().exoPlayer;
            // Transport calls are only checked once the player has left STATE_IDLE.
            assertTrue(app.runUntil(() -> player.getPlaybackState() != Player.STATE_IDLE, 5000));

            app.call("pause", null);
            assertFalse(player.getPlayWhenReady());
            app.call("play", null);
            assertTrue(player.getPlayWhenReady());
            app.call("setPlayWhenReady", Map.of("value", false));
            assertFalse(player.getPlayWhenReady());
            // With no value given, the player stays paused.
            app.call("setPlayWhenReady", Map.of());
            assertFalse(player.getPlayWhenReady());
            // The value is in milliseconds: 600 gives position 600.
            app.call("seekTo", Map.of("value", 600));
            assertEquals(600, player.getCurrentPosition());
            // stop puts the player back into STATE_IDLE.
            app.call("stop", null);
            assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        }
    }

    @Test
    public void eventsReachTheDartSideWhilePlayingAndStopWithPlayback() throws Exception {
        try (AppRun app = new AppRun()) {
            app.playVideo(app.serve("clip.mp4"), 0);
            assertTrue(app.runUntil(() -> !app.values("onCompleted").isEmpty(), 20000));
            // After completion another 1.5 s of uptime runs, to show that periodic events stop
            // with playback.
            long ended = SystemClock.uptimeMillis();
            app.runUntil(() -> SystemClock.uptimeMillis() > ended + 1500, 10000);

            // isPlaying changes to true once and to false once; completion sends the string
            // "true", not a boolean.
            assertEquals(List.of(true, false), app.values("onIsPlayingChanged"));
            assertEquals(List.of("true"), app.values("onCompleted"));
            List<Object> positions = app.values("getCurrentPlayerPosition");
            // Position, duration and isAd are sent equally often; 4 to 6 over the clip allows for
            // timing slack.
            assertTrue(positions.toString(), positions.size() >= 4 && positions.size() <= 6);
            assertEquals(positions.size(), app.values("getCurrentPlayerDuration").size());
            assertEquals(positions.size(), app.values("isAd").size());
            List<Object> names = app.names();
            // Buffering ends exactly once, and its start comes earlier in the event order.
            assertEquals(1, app.values("onBufferingEnd").size());
            assertTrue(names.indexOf("onBufferingStart") < names.indexOf("onBufferingEnd"));
        }
    }

    @Test
    public void aFailingUrlOrNonceSendsErrorWithCodeAndMessage() throws Exception {
        try (AppRun app = new AppRun()) {
            // The server answers 404 for a missing resource, which reaches the Dart side as an
            // error with ExoPlayer's bad-HTTP-status code.
            app.play(app.serve("missing.wav"), "", 0);
            assertTrue(app.runUntil(() -> !app.values("error").isEmpty(), 10000));
            Map<?, ?> error = (Map<?, ?>) app.values("error").get(0);
            assertEquals(PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS, error.get("code"));
            // Only the presence of a message is checked, not its text.
            assertTrue(error.get("message") != null);
        }
        try (AppRun app = new AppRun()) {
            PlayerManager manager = PlayerManager.getInstance();
            // Replaced before play, so the failed task is what setupDataSource waits on.
            manager.nonceLoader = new NonceLoader(manager.context, manager.consentSettings) {
                @Override
                public Task<NonceManager> loadNonceManager(NonceRequest request) {
                    return Tasks.forException(new IOException("network down"));
                }
            };
            app.play(app.serve("tone.wav"), "", 0);
            assertTrue(app.runUntil(() -> !app.values("error").isEmpty(), 5000));
            // A nonce failure reports ERROR_CODE_UNSPECIFIED with the exception's message, and no
            // media item is built.
            assertEquals(Map.of("code", PlaybackException.ERROR_CODE_UNSPECIFIED, "message", "network down"), app.values("error").get(0));
            assertNull(manager.mediaItem);
        }
    }

    @Test
    public void startAtSeeksOnceAtTheFirstFrameAndZeroKeepsThePendingValue() throws Exception {
        try (AppRun app = new AppRun()) {
            PlayerManager manager = PlayerManager.getInstance();
            // A pending start offset is set directly, to show that startAt 0 does not overwrite
            // it.
            manager.startAtSeconds = 7;
            app.play(app.serve("tone.wav"), "", 0);
            assertEquals(7, manager.startAtSeconds);

            // startAt 1 replaces it; at the first frame the player seeks to 1 s and the pending
            // value drops to 0.
            app.playVideo(app.serve("clip.mp4"), 1);
            assertTrue(app.runUntil(() -> manager.startAtSeconds == 0, 10000));
            // At least 1000 ms, because playback goes on after the seek.
            assertTrue(manager.exoPlayer.getCurrentPosition() >= 1000);
        }
    }

    @Test
    public void setPlayerEchoesTheTypeAndRebuildsExoForAnyTypeButVlc() {
        try (AppRun app = new AppRun()) {
            ExoPlayer player = PlayerManager.getInstance().exoPlayer;
            // The reply echoes the type; vlc keeps the same ExoPlayer object.
            assertEquals("vlc", app.call("setPlayer", Map.of("type", "vlc")));
            assertSame(player, PlayerManager.getInstance().exoPlayer);
            // exo builds a new ExoPlayer.
            assertEquals("exo", app.call("setPlayer", Map.of("type", "exo")));
            assertNotSame(player, PlayerManager.getInstance().exoPlayer);
        }
    }

    @Test
    public void anUnknownMethodThrowsAtTheSender() {
        try (AppRun app = new AppRun()) {
            // rewind has no handler, so send throws IllegalStateException.
            assertThrows(IllegalStateException.class, () -> app.call("rewind", null));
        }
    }
}
