/*
 * Starts the whole app for one test and takes it down again on close. Construction clears
 * PlayerManager's static state, builds MainActivity from the launch intent, then builds
 * PlatformActivity from the intent MainActivity started. It then listens on the player channel as
 * the Dart side would, recording every native call. Tests send methods with call or play, and
 * playVideo with addDecoder supplies the decoder and surface that video playback needs. runUntil
 * advances the main looper in 50 ms steps while other threads work, and serve starts a local HTTP
 * server on first use. close destroys PlatformActivity before MainActivity, releases ExoPlayer,
 * drains the looper and stops the server.
 */
package com.example.flutter_rumiflix_android;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.Surface;

import app.player.PlayerManager;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Runs the app under Robolectric as its hosts do: launches MainActivity, then the PlatformActivity
 * it starts, and plays the Dart side on the player channel. Serves test media from 127.0.0.1.
 */
final class AppRun implements AutoCloseable {
    /**
     * Method channel name used by call, by play and by the recording listener alike.
     */
    static final String CHANNEL = "vodlix/exoplayer";

    final ActivityController<MainActivity> main;
    /**
     * The intent MainActivity passed to startActivity, kept so tests can check its target and
     * flags.
     */
    final Intent started;
    final ActivityController<PlatformActivity> platform;
    /**
     * Binary messenger of PlatformActivity's engine; send and listen on it act as the Dart side.
     */
    final DartExecutor dart;
    /** Each call native code made on the player channel: {method, arguments}. */
    final List<Object[]> events = new ArrayList<>();
    /** Each request the media server got: {path and query, User-Agent}. */
    final List<String[]> requests = new CopyOnWriteArrayList<>();
    /**
     * Created by the first serve call; it stays null until then, which close checks.
     */
    HttpServer server;

    AppRun(Intent launch) {
        // PlayerManager keeps these in statics that outlive a single test, so they are cleared
        // before any activity is built.
        PlayerManager.instance = null;
        PlayerManager.rtl = false;
        // setup() takes MainActivity through create, start, resume and visible; it starts
        // PlatformActivity during that.
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Robolectric records the start instead of performing it, so PlatformActivity is built
        // from that recorded intent, with its flags and extras.
        started = shadowOf(main.get()).getNextStartedActivity();
        platform = Robolectric.buildActivity(PlatformActivity.class, started).setup();
        dart = platform.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
        // Registered only after both activities are set up, so native calls made during their
        // creation are not in events.
        dart.listen(CHANNEL, (method, arguments) -> events.add(new Object[] {method, arguments}));
    }

    AppRun() {
        // The empty intent has no action or data.
        this(new Intent());
    }

    Object call(String method, Object arguments) {
        // Returns native code's reply; an unknown method makes this throw, as PlaybackTest shows.
        return dart.send(CHANNEL, method, arguments);
    }

    /** setupDataSource with every key the handler reads. */
    Object play(String url, String adTag, long startAt) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("url", url);
        // The ad tag goes under the type key; tests pass an empty string for no ad tag.
        arguments.put("type", adTag);
        arguments.put("showAd", true);
        // startAt is in seconds: playVideo with 1 later leaves the position at 1000 ms or more.
        arguments.put("startAt", startAt);
        arguments.put("ppid", "ppid");
        arguments.put("sessionId", "session");
        arguments.put("videoPlayerHeight", 720);
        arguments.put("videoPlayerWidth", 1280);
        arguments.put("description_url", "http://127.0.0.1/description");
        arguments.put("partner_name", "partner");
        return call("setupDataSource", arguments);
    }

    /**
     * setupDataSource of a video, with what a device has and Robolectric lacks: a video/avc decoder
     * and a surface, set once the nonce has given the media.
     */
    Object playVideo(String url, long startAt) {
        // Must come before play, so the decoder lookup, whose cache addDecoder clears, finds the
        // AVC decoder.
        addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC);
        Object reply = play(url, "", startAt);
        // mediaItem is only set after the asynchronous nonce load; the surface is attached to the
        // player current once that has happened.
        runUntil(() -> PlayerManager.getInstance().mediaItem != null, 5000);
        PlayerManager.getInstance().exoPlayer.setVideoSurface(new Surface(new SurfaceTexture(0)));
        return reply;
    }

    /** Registers a fake decoder for the MIME type that passes its input through. */
    static void addDecoder(String mime) {
        // Only the MIME key is set on the format.
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format);
        // Only video gets a profile and level and a colour format: AVC Baseline up to level 4 in
        // flexible YUV420. Audio decoders carry neither.
        if (mime.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
            CodecProfileLevel level = new CodecProfileLevel();
            level.profile = CodecProfileLevel.AVCProfileBaseline;
            level.level = CodecProfileLevel.AVCLevel4;
            capabilities.setProfileLevels(new CodecProfileLevel[] {level})
                    .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        // The name is "fake." followed by the MIME type, e.g. fake.video/avc; the same name ties
        // this list entry to the shadow codec below.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("fake." + mime).setCapabilities(capabilities.build()).build());
        // Input and output buffers of 256 × 1024 = 262144 bytes; the callback copies each input
        // buffer to the output unchanged.
        ShadowMediaCodec.addDecoder("fake." + mime, new ShadowMediaCodec.CodecConfig(256 * 1024, 256 * 1024, (in, out) -> out.put(in)));
        // ExoPlayer caches decoder lookups, so without clearing, a lookup already made in this run
        // would not see the codec just added.
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /** The names of the events, in order. */
    List<Object> names() {
        // event[0] is the method name as the listener stored it.
        return events.stream().map(event -> event[0]).toList();
    }

    /** The arguments of each event of that name, in order. */
    List<Object> values(String method) {
        // A method that was never called gives an empty list.
        return events.stream().filter(event -> event[0].equals(method)).map(event -> event[1]).toList();
    }

    /** Runs the main looper until done holds or the time is up; returns done. */
    boolean runUntil(BooleanSupplier done, long timeoutMs) {
        // Bounded by wall-clock time, not looper time: each pass advances the looper 50 ms, then
        // sleeps 5 ms so threads off the looper, such as the player and the HTTP server, can make
        // progress.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with an unchecked exception instead of being
                // swallowed.
                throw new IllegalStateException(e);
            }
        }
        // Evaluated once more after the loop, so a condition met right at the deadline still
        // returns true; false means the time ran out.
        return done.getAsBoolean();
    }

    /** The URL of a test resource, served from 127.0.0.1 (404 for a missing one). */
    String serve(String name) throws IOException {
        if (server == null) {
            // Port 0 lets the system choose a free port, read back when building URLs; backlog 0
            // means the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // Only the path selects the resource, so a query such as a filled-in nonce does
                // not affect lookup, though the full URI is recorded.
                String path = exchange.getRequestURI().getPath();
                // Recorded before lookup, so requests for missing resources appear too; User-Agent
                // is null when the client sent none.
                requests.add(new String[] {exchange.getRequestURI().toString(), exchange.getRequestHeaders().getFirst("User-Agent")});
                // The path begins with /, so getResourceAsStream resolves it from the classpath
                // root, not the package.
                try (InputStream in = AppRun.class.getResourceAsStream(path); OutputStream out = exchange.getResponseBody()) {
                    byte[] body = in == null ? new byte[0] : in.readAllBytes();
                    // A length of -1 tells HttpServer that the 404 has no body; a 200 gives the
                    // exact byte count.
                    exchange.sendResponseHeaders(in == null ? 404 : 200, in == null ? -1 : body.length);
                    out.write(body);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    @Override
    public void close() {
        // PlatformActivity goes first; activities a test already destroyed are skipped.
        for (ActivityController<?> activity : List.of(platform, main)) {
            if (!activity.get().isDestroyed()) {
                activity.pause().stop().destroy();
            }
        }
        // Releases the player whatever the teardown left, then idles the looper so anything queued
        // runs before the next test.
        PlayerManager.getInstance().releaseExo();
        shadowOf(getMainLooper()).idle();
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
