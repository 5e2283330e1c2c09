/*
 * Checks track listing and switching through getTracks, setAudioTrack and setSubtitle against HLS
 * and MP4 resources with two audio languages and, for HLS, two subtitle tracks. Selection changes
 * apply asynchronously, so select polls getTracks until the default marks match and then returns
 * whatever it last saw; an assertion can therefore show a selection that never happened. HLS track
 * ids join the group and the label, e.g. aud:English, while the MP4's ids are bare numbers.
 */
package com.example.flutter_rumiflix_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TracksTest {

    /** Plays the media (HLS: English and Deutsch audio renditions, English CC and Deutsch CC). */
    static AppRun load(String media) throws IOException {
        AppRun app = new AppRun();
        // The audio is AAC (audio/mp4a-latm), so an AAC decoder is added alongside the AVC one
        // that playVideo adds.
        AppRun.addDecoder(MediaFormat.MIMETYPE_AUDIO_AAC);
        app.playVideo(app.serve(media), 0);
        // Loading counts as done once some track is marked default, meaning the player has chosen
        // its tracks.
        assertTrue(app.runUntil(() -> !defaults(app).isEmpty(), 10000));
        return app;
    }

    /** The ids that getTracks marks as default. */
    @SuppressWarnings("unchecked")
    static List<String> defaults(AppRun app) {
        List<String> ids = new ArrayList<>();
        // Each track is a map of strings; the default key appears only on selected tracks, with
        // the value "true".
        for (Map<String, String> track : (List<Map<String, String>>) app.call("getTracks", null)) {
            if ("true".equals(track.get("default"))) {
                ids.add(track.get("id"));
            }
        }
        return ids;
    }

    /** Sends a track call, then runs until getTracks marks the expected ids as default. */
    static List<String> select(AppRun app, String method, String label, int index, List<String> expected) {
        app.call(method, Map.of("label", label, "index", index));
        // The timeout is not asserted; the caller compares the returned marks instead.
        app.runUntil(() -> defaults(app).equals(expected), 3000);
        return defaults(app);
    }

    @Test
    public void getTracksDescribesEachGroupAndMarksThePlayingAudioAndText() throws IOException {
        try (AppRun app = load("hls/master.m3u8")) {
            List<?> tracks = (List<?>) app.call("getTracks", null);
            assertTrue(tracks.contains(Map.of("id", "aud:English", "lang", "en", "format", "audio/mp4a-latm", "label", "English", "default", "true")));
            assertTrue(tracks.contains(Map.of("id", "aud:Deutsch", "lang", "de", "format", "audio/mp4a-latm", "label", "Deutsch")));
            assertTrue(tracks.contains(Map.of("id", "subs:English CC", "lang", "en", "format", "text/vtt", "label", "English CC", "default", "true")));
            assertTrue(tracks.contains(Map.of("id", "subs:Deutsch CC", "lang", "de", "format", "text/vtt", "label", "Deutsch CC")));
        }
    }

    @Test
    public void setAudioTrackTakesLabelAndGroupIndexWhenAllLabelsAreThere() throws IOException {
        try (AppRun app = load("hls/master.m3u8")) {
            List<String> english = List.of("aud:English", "subs:English CC");
            // An expected empty list never matches, so these calls wait the full 3 s to show
            // nothing changed: English with index 1 keeps English, and an unknown label changes
            // nothing.
            assertEquals(english, select(app, "setAudioTrack", "English", 1, List.of()));
            assertEquals(english, select(app, "setAudioTrack", "Nope", 1, List.of()));
            // With every label present, the label decides: Deutsch is chosen and subtitles stay
            // English CC.
            assertEquals(List.of("aud:Deutsch", "subs:English CC"), select(app, "setAudioTrack", "Deutsch", 1, List.of("aud:Deutsch", "subs:English CC")));
        }
    }

    @Test
    public void setAudioTrackTakesTheGroupIndexAloneWhenALabelIsMissing() throws IOException {
        try (AppRun app = load("two-audio.mp4")) {
            // In the MP4, the track with id 2 starts as the default.
            assertEquals(List.of("2"), defaults(app));
            // No track has the label, so index 0 alone selects the track with id 1.
            assertEquals(List.of("1"), select(app, "setAudioTrack", "Nope", 0, List.of("1")));
        }
    }

    @Test
    public void setAudioTrackTakesTheLabelAloneWhenAnIdIs1Slash15() throws IOException {
        try (AppRun app = load("hls/muxed.m3u8")) {
            // Here index 0 is passed, yet the Deutsch label decides the choice.
            assertEquals(List.of("aud:Deutsch"), select(app, "setAudioTrack", "Deutsch", 0, List.of("aud:Deutsch")));
        }
    }

    @Test
    public void setSubtitleSwitchesTextOffOnAndSelectsById() throws IOException {
        try (AppRun app = load("hls/master.m3u8")) {
            List<String> off = List.of("aud:English");
            // dis turns text off, leaving only the audio default.
            assertEquals(off, select(app, "setSubtitle", "dis", 0, off));
            // An id that matches nothing turns text back on with English CC as its default.
            assertEquals(List.of("aud:English", "subs:English CC"), select(app, "setSubtitle", "nomatch", 0, List.of("aud:English", "subs:English CC")));
            // A matching id selects that subtitle track.
            assertEquals(List.of("aud:English", "subs:Deutsch CC"), select(app, "setSubtitle", "subs:Deutsch CC", 0, List.of("aud:English", "subs:Deutsch CC")));
            // Index -1 turns text off even when the id matches.
            assertEquals(off, select(app, "setSubtitle", "subs:Deutsch CC", -1, off));
        }
    }
}
