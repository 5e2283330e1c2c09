/*
 * A single shared instance drives an ExoPlayer with IMA ads for a Flutter screen, and a
 * MethodChannel carries both the commands and the events. Commands arrive in handleMethodCall,
 * which sends them on to playback control, view scaling, track selection or data setup. Loading
 * goes from setupDataSource through requestNonce to NonceCallback.onSuccess, which puts the PAL
 * nonce into the URLs, builds the MediaItem and prepares the player. initPlayer tears down the
 * player and ads loader and builds them again, with a listener that reports buffering, completion,
 * errors and playing state and starts the position loop. Before initPlayer runs, context,
 * playerView, adsLoader and channel must be set, and initAds must run before any setupDataSource.
 */
package app.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.example.flutter_rumiflix_android.MainActivity;
import com.google.ads.interactivemedia.pal.ConsentSettings;
import com.google.ads.interactivemedia.pal.NonceLoader;
import com.google.ads.interactivemedia.pal.NonceManager;
import com.google.ads.interactivemedia.pal.NonceRequest;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * All player state lives in public fields of one instance obtained from getInstance; the Dart
 * side, the Player listener and the nonce callback all read and write these same fields.
 */
public class PlayerManager {

    /**
     * Created lazily by getInstance and static, so every caller shares one manager.
     */
    public static PlayerManager instance;
    /**
     * Built in initAds; requestNonce dereferences it, so initAds must come first.
     */
    public NonceLoader nonceLoader;

    /**
     * Null until initPlayer builds it and null again after releaseExo; play, pause, seek and track
     * calls use it directly and expect a live player.
     */
    public ExoPlayer exoPlayer;
    /**
     * Created only on the first initPlayer and reused by every later player, so selection
     * overrides and disabled renderers carry over across rebuilds.
     */
    public DefaultTrackSelector trackSelector;
    /**
     * Must already be non-null before the first initPlayer, which releases it before building the
     * replacement.
     */
    public ImaAdsLoader adsLoader;
    public String logTag = "AcmePlayer:PlayerInstance";
    public boolean loadRequested = true;
    /**
     * Set true when the ad's skippable state changes and cleared on AD_BREAK_STARTED; skipAd does
     * nothing while it is false.
     */
    public boolean adPlaying = false;
    public Uri adTagUri = Uri.parse("https://pubads.g.doubleclick.net/gampad/ads?iu=/21775744923/external/single_preroll_skippable&sz=640x480&ciu_szs=300x250%2C728x90&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator=");
    /**
     * Static, so a type change is seen by every method; any type other than Vlc takes the
     * ExoPlayer paths.
     */
    public static PlayerType playerType = PlayerType.Exo;
    /**
     * 0 means small, 1 medium and 2 big. It starts at big to match playerScale 1.0, so the first
     * "big" call does not animate.
     */
    public int playerSize = 2;
    public String contentUrl = "https://bitdash-a.akamaihd.net/content/sintel/hls/playlist.m3u8";
    public ViewGroup adContainer;
    /**
     * Pending start offset in seconds, consumed by onRenderedFirstFrame.
     */
    public long startAtSeconds = 0L;
    /**
     * True from the buffering start event until the matching end event is sent.
     */
    public boolean buffering = false;
    /**
     * Set by setMethodChannel; every event to Dart goes through it, so it must be set before a
     * player is built or paused.
     */
    public MethodChannel channel;
    /**
     * Last target scale. The next animateScale starts from it, so scaling continues from where the
     * view was left.
     */
    public float playerScale = 1.0f;
    /**
     * Static and written by setIsRtl; it only affects the pivot side of later animations.
     */
    public static boolean rtl = false;
    /**
     * Holds the manager from the most recent successful nonce load.
     */
    public NonceManager nonceManager = null;
    /**
     * Hosts the player and also serves as the ad view provider for the media source factory.
     */
    public StyledPlayerView playerView;
    /**
     * Rebuilt on each successful nonce load and handed to the player there.
     */
    public MediaItem mediaItem;
    /**
     * Built in initAds with storage disallowed and passed to the nonce loader.
     */
    public ConsentSettings consentSettings;
    /**
     * A single Runnable instance, so removeCallbacks in reportPosition can find and cancel the
     * earlier post of the same object.
     */
    public Runnable positionReport = this::reportPosition;


    /**
     * Must be set before initAds and initPlayer, which both build library objects from it.
     */
    public Context context;



    /**
     * Creates the instance on the first call and returns the same one afterwards; the null check
     * has no locking.
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }


    /**
     * The pivot sits at the top edge, on the right for left-to-right layouts and on the left for
     * RTL, so the view shrinks toward that corner. The small target 0.18 instead pivots near the
     * top-left, at 3% and 5% of the parent, whatever the layout direction. For example, going from
     * 1.0 to 0.7 in LTR keeps the top-right corner fixed. The exact float comparison matches only
     * the literal 0.18f that "small" passes.
     */
    public void animateScale(View view, float fromScale, float toScale) {


        float pivotX = rtl ? 0f : 1f;
        ScaleAnimation animation;
        if(toScale == 0.18f) {
            pivotX = 0.03f;
            float pivotY = 0.05f;
            animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_PARENT, pivotX, Animation.RELATIVE_TO_PARENT, pivotY);
        } else {
            animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_PARENT, pivotX, Animation.RELATIVE_TO_PARENT, 0);
        }

        // Fill-after keeps the view at its scaled size once the 100 ms animation ends, instead of
        // snapping back.
        animation.setFillAfter(true);
        animation.setDuration(100);
        // Stored before the animation starts, so a second call during the animation already starts
        // from the new target.
        this.playerScale = toScale;

        view.startAnimation(animation);
    }


    /**
     * Keeps the caller's loader, which initPlayer will release and replace. It also builds the PAL
     * nonce loader that requestNonce uses, which is why context must be set first.
     */
    public void initAds(ImaAdsLoader adsLoader) {
        this.adsLoader = adsLoader;
        consentSettings =
                ConsentSettings.builder().allowStorage(false).build();

        nonceLoader = new NonceLoader(context, consentSettings);
    }

    /**
     * Only two event types change state: a skippable change marks the ad skippable and focuses the
     * skip button, and a break start clears adPlaying. Every type is logged.
     */
    private void onAdEvent(AdEvent event) {

        Log.d(logTag + " GOOGLE IMA ", event.getType().toString());

        switch (event.getType()) {
            case SKIPPABLE_STATE_CHANGED:
                onSkippableStateChanged();
                break;
            case AD_BREAK_STARTED:
                adPlaying = false;
            default:
                return;
        }

    }


    /**
     * Ad errors are only logged; playback state and the Dart side are not told.
     */
    private void onAdError(AdErrorEvent adErrorEvent) {

        Log.d(logTag + " GOOGLE IMA Error ", "asd");
    }

    /**
     * Supplied as the ads loader provider in initPlayer; the configuration argument is ignored.
     */
    private AdsLoader getAdsLoader(MediaItem.AdsConfiguration adsConfiguration) {
        return adsLoader;
    }


    public final void stopVlc() {

    }

    public final void selectAudioTrack(int rendererIndex, int groupIndex, int trackIndex) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.getParameters().buildUpon();
            // selectAudioTrack and selectSubtitleTrack follow identical steps. Both start from
            // the current parameters and adjust only rendererIndex. The override names one track:
            // trackIndex inside group groupIndex of that renderer. Nothing happens while there is
            // no mapped track info.
            parametersBuilder.clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, false);

            // The override is tied to this exact TrackGroupArray, and DefaultTrackSelector applies
            // it only while the renderer still maps the same groups.
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);

            int[] tracks = new int[]{trackIndex};
            DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);
            parametersBuilder.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
            // Setting the parameters makes the selector pick tracks again, so the override takes
            // effect at once.
            trackSelector.setParameters(parametersBuilder);
        }
    }

    /**
     * Picks an audio track by label and group index, and the rule depends on two flags computed
     * over all of a renderer's formats. For example, with groups labelled English and French,
     * label "French" and index 1 select group 1, track 0. If some format has no label and no id is
     * "1/15", the index alone decides, and the first track of group 1 wins. If any id is "1/15",
     * only the label is compared. The first match ends the search.
     */
    public void setAudioTrack(String label, Integer index) {
        if (PlayerManager.playerType != PlayerType.Vlc) {
            try {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    // Every audio renderer is searched in order, and the first renderer with a
                    // match wins.
                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {

                            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(i);

                            // These flags cover every group of this audio renderer and are reset
                            // for each renderer. isNull is set if any format has no label.
                            // isUndefiend is set if any format id is "1/15".
                            boolean isNull = false;
                            boolean isUndefiend = false;

                            for (int j = 0; j < groups.length; j++) {
                                TrackGroup group = groups.get(j);
                                for (int k = 0; k < group.length; k++) {
                                    Format format = group.getFormat(k);
                                    if (format.label == null) isNull = true;
                                    if (format.id != null && format.id.equals("1/15")) isUndefiend = true;
                                }
                            }

                            // Second pass over the same groups, now that both flags are known for
                            // the whole renderer.
                            for (int j = 0; j < groups.length; j++) {
                                TrackGroup group = groups.get(j);
                                for (int k = 0; k < group.length; k++) {
                                    Format format = group.getFormat(k);

                                    String trackLabel = format.label;

                                    // Label and group position must both agree; index is compared
                                    // with the group number j, not the track number k.
                                    if (label.equals(trackLabel) && index == j) {
                                        selectAudioTrack(i, j, k);
                                        return;
                                    } else if (!isUndefiend && isNull && index == j) {
                                        selectAudioTrack(i, j, k);
                                        return;

                                    } else if (isUndefiend && label.equals(trackLabel)) {
                                        selectAudioTrack(i, j, k);
                                        return;
                                    }
                                }
                            }
                        }
                    }

                }

            } catch (Exception e) {
                // A null label throws at label.equals and ends up here; it is logged and the
                // current selection stays.
                Log.e("EXO PLAYER", "setAudioTrack failed" + e.toString());
            }
        }

    }


    /**
     * After this, every call from Dart arrives in handleMethodCall, and its result is returned
     * through the same Result object.
     */
    public void setMethodChannel(MethodChannel methodChannel) {
        this.channel = methodChannel;
        methodChannel.setMethodCallHandler(
                (call, result) -> {
                    handleMethodCall(call, result);
                });
    }

    /**
     * Pause and play-when-ready are both cleared so that the player does not resume by itself.
     * Dart gets "pause" with any player type.
     */
    public void onPause() {
        Log.d(logTag, "setOnPause: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");

        if (PlayerManager.playerType == PlayerType.Exo) {
            exoPlayer.pause();
            exoPlayer.setPlayWhenReady(false);


        }
        channel.invokeMethod("pause", "");
    }

    /**
     * Rebuilds the player from scratch, and the new player has no media item until
     * NonceCallback.onSuccess runs again.
     */
    public void onResume() {
        initPlayer();
        channel.invokeMethod("resume", "");
    }

    /**
     * The static type is written first because initPlayer reads it to decide whether to build an
     * ExoPlayer. initPlayer always runs and releases any existing player itself.
     */
    public void setPlayerType(PlayerType playerType) {
        PlayerManager.playerType = playerType;

        if (playerType == PlayerType.Vlc) {
            releaseExo();
        } else {
            stopVlc();
        }
        initPlayer();
    }

    /**
     * Same steps as selectAudioTrack, applied to a text renderer.
     */
    public final void selectSubtitleTrack(int rendererIndex, int groupIndex, int trackIndex) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            DefaultTrackSelector.Parameters.Builder parametersBuilder = trackSelector.getParameters().buildUpon();
            parametersBuilder.clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, false);

            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);

            int[] tracks = new int[]{trackIndex};
            DefaultTrackSelector.SelectionOverride selectionOverride = new DefaultTrackSelector.SelectionOverride(groupIndex, tracks);
            parametersBuilder.setSelectionOverride(rendererIndex, trackGroups, selectionOverride);
            trackSelector.setParameters(parametersBuilder);
        }
    }


    /**
     * A null label passes the disable check and then throws at label.equals in the search; the
     * exception is caught and logged below.
     */
    public void setSubtitleTrack(String label, int index) {
        if (playerType != PlayerType.Vlc) {
            // The label "dis" or index -1 disables the text track type; any other value enables
            // it. The id search below runs in both cases.
            if (Objects.equals(label, "dis") || index == -1) {
                Log.d(">>>>>>>>>>>>>>>>>>>>>>", "setSubtitleTrack: ");
                // Goes through the player's parameters, which ExoPlayer passes on to
                // trackSelector, so it stacks with the per-renderer overrides set by
                // selectSubtitleTrack.
                exoPlayer.setTrackSelectionParameters(exoPlayer.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build());
            } else {
                exoPlayer.setTrackSelectionParameters(
                        exoPlayer.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false).build()
                );

            }
            try {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    // Only text renderers are searched, and every group and track in each is
                    // tried.
                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(i);
                            for (int j = 0; j < groups.length; j++) {
                                TrackGroup group = groups.get(j);
                                for (int k = 0; k < group.length; k++) {
                                    Format format = group.getFormat(k);
                                    // Subtitles match on the format id e, not on the label. The
                                    // first match across text renderers wins. A label that
                                    // matches nothing leaves only the text track change above.
                                    if (label.equals(format.id)) {
                                        selectSubtitleTrack(i, j, k);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception e) {
                // Failures are logged only, so the text enable or disable change above stays in
                // effect.
                Log.e("EXO PLAYER", "setAudioTrack failed" + e.toString());
            }

        }

    }


    /**
     * url is the stream URL and tag is the ad tag URL. Nothing is played here; the player gets its
     * media later in NonceCallback.onSuccess once a nonce exists.
     */
    public final void setupDataSource(String url, String tag, boolean showAd, long startAt, String ppid, String sessionId, int videoPlayerHeight,
                                 int videoPlayerWidth, String descriptionURL, String partnerName) {

        // Only a positive startAt replaces the pending offset. A 0 or negative value keeps
        // whatever an earlier call stored, and onRenderedFirstFrame applies it on the next load.
        if (startAt > 0L) {
            startAtSeconds = startAt;
        }

        // Marks that a load was asked for; nothing else in the shown code reads it.
        loadRequested = true;
        if (PlayerManager.playerType != PlayerType.Vlc) {
            // Makes the view fully opaque again before the new content loads.
            playerView.setAlpha(1f);
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this.context);

            System.out.println(url);

            // url and tag must be non-null here, because toString is called on both.
            Log.d(logTag, "URL IS: " + url.toString());
            Log.d(logTag, " AD TAG IS: " + tag.toString());
            // The ad tag goes in as adTagUrl and the stream URL as streamUrl, in that order in the
            // call.
            requestNonce(ppid, sessionId, videoPlayerHeight, videoPlayerWidth, tag, url, descriptionURL, partnerName);
        }
    }


    /**
     * Each tick sends three messages: the position and the duration, both in milliseconds, and
     * whether an ad is playing. The duration is C.TIME_UNSET while it is still unknown.
     */
    public final void reportPosition() {
        if (playerType == PlayerType.Exo) {
            channel.invokeMethod("getCurrentPlayerPosition", exoPlayer.getCurrentPosition());
            channel.invokeMethod("getCurrentPlayerDuration", exoPlayer.getDuration());
            channel.invokeMethod("isAd", exoPlayer.isPlayingAd());

            // The next report is posted on the view 500 ms later, in place of any pending one, so
            // one loop runs. The loop stops on the first tick where the player is not playing.
            if (exoPlayer.isPlaying()) {
                playerView.removeCallbacks(positionReport);
                playerView.postDelayed(positionReport, 500);
            }
        }
    }

    /**
     * Serves as both the success and the failure listener of one nonce load. It carries that
     * request's two URLs, so the placeholder is replaced per request.
     */
    public class NonceCallback implements OnSuccessListener<NonceManager>, OnFailureListener {

        public String adTagUrl;
        public String streamUrl;

        public NonceCallback(String adTagUrl, String streamUrl) {
            this.adTagUrl = adTagUrl;
            this.streamUrl = streamUrl;
        }

        /**
         * A successful load fills in the nonce and builds the MediaItem, then hands it to the
         * player.
         */
        @Override
        public void onSuccess(NonceManager nonceManager) {

            // Kept on the outer instance so the manager outlives the callback.
            setNonceManager(PlayerManager.this, nonceManager);
            String nonce = nonceManager.getNonce();

            Log.i("PALSample", "Generated nonce: " + nonce);
            // Substitute the generated nonce into the placeholder of the URLs
            if (streamUrl.contains("[vx_nonce]")) {
                this.streamUrl = streamUrl.replace("[vx_nonce]", nonce);
            }
            Log.i("PALSample", "Generated nonce url: " + streamUrl);

            // An empty ad tag gives a plain item with no ads configuration. Any other tag has its
            // placeholder replaced as well; String.replace swaps every occurrence, so
            // "a?n=[vx_nonce]" with nonce N becomes "a?n=N".
            if (adTagUrl.equals("")) {
                mediaItem = new MediaItem.Builder().setUri(this.streamUrl).build();

            } else {
                if (adTagUrl.contains("[vx_nonce]")) {
                    adTagUrl = adTagUrl.replace("[vx_nonce]", nonce);
                }

                // With an ads configuration present, the media source factory asks getAdsLoader
                // for the loader that plays the ad tag.
                mediaItem= new MediaItem.Builder()
                        .setUri(this.streamUrl).
                        setAdsConfiguration(new MediaItem.AdsConfiguration.Builder(Uri.parse(adTagUrl)).build())
                        .build();
            }
            // The player receives media only here, so playback starts only after nonce generation
            // succeeds. The item is set, played when ready and prepared before the view is rebound.
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.prepare();
            playerView.setPlayer(exoPlayer);
        }

        /**
         * Nothing is loaded on failure. Dart gets "error" with PlaybackException's unspecified
         * code and the exception message, which may be null.
         */
        @Override
        public void onFailure(Exception exception) {
            Log.e("PALSample", "Nonce generation failed: " + exception.getMessage());
            HashMap<String, Object> errorArgs = new HashMap<>();
            errorArgs.put("code", PlaybackException.ERROR_CODE_UNSPECIFIED);
            errorArgs.put("message", exception.getMessage());

            channel.invokeMethod("error", errorArgs);
        }

    }


    /**
     * These static helpers take the manager as an argument; the anonymous listener in initPlayer
     * calls them with PlayerManager.this.
     */
    public static boolean isBuffering(PlayerManager manager) {
        return manager.buffering;
    }

    public static long getStartAtSeconds(PlayerManager manager) {
        return manager.startAtSeconds;
    }

    public static void setBuffering(PlayerManager manager, boolean buffering) {
        manager.buffering = buffering;
    }

    public static void setNonceManager(PlayerManager manager, NonceManager nonceManager) {
        manager.nonceManager = nonceManager;
    }

    /**
     * setStartAtSeconds(manager, 0) is how the first-frame handler marks the offset as used.
     */
    public static void setStartAtSeconds(PlayerManager manager, long startAtSeconds) {
        manager.startAtSeconds = startAtSeconds;
    }

    /**
     * Sends one report now; reportPosition keeps the loop going while playback continues.
     */
    public static void startPositionUpdates(PlayerManager manager) {
        manager.reportPosition();
    }

    public static void notifyBuffering(PlayerManager manager) {
        manager.sendBuffering();
    }

    public static void notifyBufferingEnd(PlayerManager manager) {
        manager.sendBufferingEnd();

    }

    public static void notifyEnded(PlayerManager manager) {

        manager.sendEnded();
    }

    /**
     * The buffering start and end events carry no arguments.
     */
    public final void sendBuffering() {
        channel.invokeMethod(PlayerEvents.ON_BUFFERING_START, null);
    }

    public final void sendBufferingEnd() {
        channel.invokeMethod(PlayerEvents.ON_BUFFERING_END, null);
    }

    /**
     * Completion is sent with the string "true", not a boolean.
     */
    public final void sendEnded() {
        channel.invokeMethod(PlayerEvents.ON_COMPLETED, "true");
    }

    /**
     * Marks the ad as skippable so the "skipAd" command takes effect, and moves focus to the skip
     * button.
     */
    public final void onSkippableStateChanged() {
        adPlaying = true;
        adsLoader.focusSkipButton();
    }


    /**
     * Builds the PAL nonce request from the caller's ids and player size, along with a fixed set
     * of three supported framework codes. The load runs asynchronously, and one NonceCallback
     * receives both the success and the failure result.
     */
    public void requestNonce(String ppid, String sessionId, int videoPlayerHeight, int videoPlayerWidth, String adTagUrl, String streamUrl, String descriptionURL, String partnerName) {
        Set<Integer> supportedApiFrameworks = new HashSet<>();
        supportedApiFrameworks.add(2);
        supportedApiFrameworks.add(7);
        supportedApiFrameworks.add(9);


        // Create the nonce request
        NonceRequest request = NonceRequest.builder()
                .descriptionURL(descriptionURL)
                .iconsSupported(true)
                .omidPartnerVersion("6.2.1")
                .omidPartnerName(partnerName)
                // Identifier for the player being used
                .playerType("AcmePlayerType")
                // Release version of the player being used
                .playerVersion("1.0.0")
                .ppid(ppid)
                .sessionId(sessionId)
                // Supported API frameworks
                .supportedApiFrameworks(supportedApiFrameworks)
                // Pixel dimensions of the video player
                .videoPlayerHeight(videoPlayerHeight)
                // Pixel dimensions of the video player
                .videoPlayerWidth(videoPlayerWidth)
                // Boolean for if the ad will play automatically
                .willAdAutoPlay(true)
                // Boolean if the ad will play muted
                .willAdPlayMuted(false)
                // Build the nonce request
                .build();


        // The callback captures the unmodified URLs; the nonce is put in only on success.
        NonceCallback callback = new NonceCallback(adTagUrl, streamUrl);
        nonceLoader.loadNonceManager(request)
                .addOnSuccessListener(callback)
                .addOnFailureListener(callback);
    }

    /**
     * Every handled method answers success with true unless responseObj is replaced. An unknown
     * method throws before response.success, so that call gets no success reply.
     */
    public final void handleMethodCall(MethodCall methodCall, MethodChannel.Result response) {

        Log.d(logTag + " PlayerMethod ", methodCall.method.toString());
        // Default reply for commands that return nothing.
        Object responseObj = true;
        switch (methodCall.method) {
            case "pause":
                if (PlayerManager.playerType == PlayerType.Exo) {
                    exoPlayer.pause();
                }
                break;
            // Only stop checks for a missing player; the other player commands expect one.
            case "stop":
                if (PlayerManager.playerType == PlayerType.Exo && exoPlayer != null) {
                    exoPlayer.stop();
                }
                break;
            case "play":
                if (PlayerManager.playerType == PlayerType.Vlc) {
                    break;
                }
                exoPlayer.play();
                break;
            // small, medium and big map to scales 0.18, 0.7 and 1. The animation runs only when
            // the size changes: "medium" while big animates 1.0 to 0.7 and sets playerSize 1, and
            // a second "medium" does nothing.
            case "small":
                if (playerSize != 0) {
                    animateScale(playerView, playerScale, 0.18f);
                }
                playerSize = 0;

                break;
            case "medium":
                if (playerSize != 1) {
                    animateScale(playerView, playerScale, 0.7f);
                }
                playerSize = 1;

                break;
            case "big":
                if (playerSize != 2) {
                    animateScale(playerView, playerScale, 1f);
                }
                playerSize = 2;

                break;
            // The value is unboxed into a boolean, so it must be a non-null boolean.
            case "setPlayWhenReady":
                if (methodCall.hasArgument("value")) {
                    exoPlayer.setPlayWhenReady(methodCall.argument("value"));
                }
                break;
            // description_url, partner_name, ppid, sessionId and type must be present, or
            // requireNonNull throws. The height, width and showAd values are unboxed and must be
            // present too. startAt goes through toString, so a Dart int 90 becomes "90" and then
            // 90L seconds.
            case "setupDataSource":
                String url = methodCall.argument("url");
                String description_url = Objects.requireNonNull(methodCall.argument("description_url"));
                String partner_name = Objects.requireNonNull(methodCall.argument("partner_name"));
                String ppid = Objects.requireNonNull(methodCall.argument("ppid"));

                String sessionId = Objects.requireNonNull(methodCall.argument("sessionId"));

                int videoPlayerHeight = methodCall.argument("videoPlayerHeight");
                int videoPlayerWidth = methodCall.argument("videoPlayerWidth");
                boolean showAd = methodCall.argument("showAd");
                long startAt = Long.parseLong(methodCall.argument("startAt").toString());

                setupDataSource(url, Objects.requireNonNull(methodCall.argument("type")), showAd, startAt, ppid, sessionId, videoPlayerHeight, videoPlayerWidth,  description_url, partner_name );
                break;
            // The value is in milliseconds, unlike startAt's seconds, and is parsed through
            // toString so both int and long values work.
            case "seekTo":
                if (methodCall.argument("value") != null && playerType == PlayerType.Exo) {
                    Log.d("SEEKTOPOSITIONEXOPLAYRE", ">>>>>>>>>>>>>>>>>>>>: " + methodCall.argument("value"));
                    exoPlayer.seekTo(Long.parseLong(methodCall.argument("value").toString()));
                }
                break;
            // Closes the hosting activity through its static helper.
            case "finishIt":
                MainActivity.finishActivity();
                break;
            // Only acts after the ad has reported a skippable state change.
            case "skipAd":
                if (adPlaying) {
                    adsLoader.skipAd();

                }
                break;

            // Any type other than "vlc", including a missing one, rebuilds the ExoPlayer through
            // setPlayerType. "vlc" changes nothing. The reply echoes the type.
            case "setPlayer":
                String type = methodCall.argument("type") ;
                if (!Objects.equals(type, "vlc")) {
                    setPlayerType(PlayerType.Exo);

                }
                responseObj = type;
                break;

            // index is unboxed into setSubtitleTrack's int parameter, so it must be present.
            case "setSubtitle":
                setSubtitleTrack(methodCall.argument("label"), methodCall.argument("index"));
                break;


            // The reply is a list of string maps, one for each track group.
            case "getTracks":
                responseObj = getTracks();
                break;

            // Affects only the pivot side of later animateScale calls.
            case "setIsRtl":
                rtl =  methodCall.argument("isRtl");
                responseObj = true;
                break;

            case "setAudioTrack":
                setAudioTrack(methodCall.argument("label"), methodCall.argument("index"));
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + methodCall.method);

        }
        // The reply is sent only after the command's work has finished in this call.
        response.success(responseObj);
    }


    /**
     * A first pass finds the ids of the audio and text tracks now selected, and a second pass
     * describes every track group by its first format. A group whose id matches either selected id
     * gets "default" set to "true". For example, with video, English audio and French text where
     * the French is selected, three maps come back and only the text map is marked default.
     */
    public final ArrayList<HashMap<String, String>> getTracks() {

        ArrayList<HashMap<String, String>> tracks = new ArrayList<>();

        String loadedAudioTrack = null;
        String loadedSubtitleTrack = null;
        TrackSelectionArray availableTracks = exoPlayer.getCurrentTrackSelections();

        // Only format 0 of each selection is checked. If two selections share a type, the later
        // one's id wins.
        for (int i = 0; i < availableTracks.length; i++) {
            if (availableTracks.get(i) == null) {
                continue;
            }
            // The MIME type is matched by substring, so both "audio/mp4a-latm" and "text/vtt"
            // style types are caught.
            if (availableTracks.get(i).getFormat(0).sampleMimeType.contains("audio")) {
                loadedAudioTrack = availableTracks.get(i).getFormat(0).id;
            }
            if (availableTracks.get(i).getFormat(0).sampleMimeType.contains("text")) {
                loadedSubtitleTrack = availableTracks.get(i).getFormat(0).id;
            }

        }

        // Each group is described only by its first format, so groups with several formats show
        // one entry.
        TrackGroupArray trackGroups = exoPlayer.getCurrentTrackGroups();
        for (int i = 0; i < trackGroups.length; i++) {
            String format = trackGroups.get(i).getFormat(0).sampleMimeType;
            String lang = trackGroups.get(i).getFormat(0).language;
            String id = trackGroups.get(i).getFormat(0).id;
            String label = trackGroups.get(i).getFormat(0).label;

            HashMap<String, String> data = new HashMap<>();
            data.put("id", id);
            data.put("lang", lang);
            data.put("format", format);
            data.put("label", label);

            if (loadedAudioTrack != null && loadedAudioTrack.equals(id)) {
                data.put("default", "true");
            }

            if (loadedSubtitleTrack != null && loadedSubtitleTrack.equals(id)) {
                data.put("default", "true");
            }

            tracks.add(data);
        }



        return tracks;




    }

    /**
     * Always releases the existing player first. For any type other than Vlc it builds a user
     * agent, a new ads loader, a media source factory, the track selector on first use only, and a
     * player with its listener, then binds the view and ads loader. The new player has no media
     * until NonceCallback.onSuccess sets it.
     */
    public void initPlayer() {

        Log.d(logTag, playerType.toString());
        Log.d(logTag, "InitPlayer");
        releaseExo();
        if (PlayerManager.playerType != PlayerType.Vlc) {

            // The old player is detached before a new one is built, so the view never points at a
            // released player.
            if (playerView != null) {
                playerView.setPlayer(null);
                playerView.setVisibility(View.VISIBLE);
            }


            // If the package lookup fails, both stay empty and the user agent ends with a bare
            // "/".
            String appVersion = "";
            String appName = "";

            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
                appVersion = pInfo.versionName;
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                appName = applicationInfo.loadLabel(pm).toString();
            } catch (Exception e) {
                Log.e(logTag, "Error fetching app details", e);
            }

            // Built from the OS release, model and build id, then the manufacturer check picks one
            // of two fixed device family strings, and the app label and version name follow.
            String userAgentDevice = "Acme (Linux; Android TV" + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID ;
            String manufacturer = Build.MANUFACTURER;

            if (manufacturer.equalsIgnoreCase("Amazon"))
                manufacturer = "Fire TV/AFTMM";
            else
                manufacturer = "Android TV";

            userAgentDevice += "; " + manufacturer + ") " + appName + "/" + appVersion;

            // Every HTTP request for content goes out with this user agent.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgentDevice);

            // A new ads loader is built for every player, after the previous one is released.
            // getAdsLoader hands this same loader to every media item that carries ad settings.
            adsLoader.release();
            adsLoader = new ImaAdsLoader.Builder(context)
                    .setAdEventListener(this::onAdEvent)
                    .e(true)
                    .setAdErrorListener(this::onAdError)
                    .d(true)
                    .f(true)
                    .build();


            // Used only when the track selector is first created, since trackSelector is reused
            // afterwards.
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();


            // Items that carry an ads configuration get wrapped with the loader from getAdsLoader,
            // and ads draw in playerView.
            DefaultMediaSourceFactory adsMediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory)
                    .setAdsLoaderProvider(this::getAdsLoader)
                    .setAdViewProvider(playerView);

            // Created only once so that earlier track choices survive a rebuild.
            if(trackSelector == null) {
                trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);

            }

            // The built-in controls are turned off, so playback is driven only through channel
            // commands.
            playerView.hideController();
            playerView.setUseController(false);

            // The player uses the ads-aware media source factory and the shared track selector.
            exoPlayer = new ExoPlayer.Builder(context)
                    .setMediaSourceFactory(adsMediaSourceFactory)
                    .setTrackSelector(trackSelector)
                    .build();

            // Most callbacks just call the default; only playback state, loading, first frame,
            // playing state and errors are acted on.
            exoPlayer.addListener(
                    new Player.Listener() {

                        @Override
                        public void onCues(List<Cue> cues) {
                            Player.Listener.super.onCues(cues);
                        }

                        @Override
                        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                            Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
                        }

                        @Override
                        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                            Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
                        }

                        @Override
                        public void onLoadingChanged(boolean isLoading) {
                            Player.Listener.super.onLoadingChanged(isLoading);
                        }

                        @Override
                        public void onRepeatModeChanged(int repeatMode) {
                            Player.Listener.super.onRepeatModeChanged(repeatMode);
                        }

                        @Override
                        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
                        }

                        @Override
                        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                            Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
                        }

                        @Override
                        public void onPlayerErrorChanged(PlaybackException error) {
                            Player.Listener.super.onPlayerErrorChanged(error);
                        }

                        @Override
                        public void onPlaybackStateChanged(int state) {

                            // STATE_ENDED sends ON_COMPLETED with "true". STATE_BUFFERING sends the
                            // buffering start.
                            if(state == Player.STATE_ENDED) {
                                PlayerManager.notifyEnded(PlayerManager.this);
                            }

                            if(state == Player.STATE_BUFFERING) {
                                PlayerManager.setBuffering(PlayerManager.this, true);
                                PlayerManager.notifyBuffering(PlayerManager.this);
                            }

                            // Buffering end is sent only after a start was sent, and only once.
                            // The flag clears on the first state other than buffering. On buffering
                            // the flag is set before the start event goes out.
                            if (state != Player.STATE_BUFFERING && PlayerManager.isBuffering(PlayerManager.this)) {
                                PlayerManager.notifyBufferingEnd(PlayerManager.this);
                                PlayerManager.setBuffering(PlayerManager.this, false);
                            }

                            Player.Listener.super.onPlaybackStateChanged(state);
                        }

                        @Override
                        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                            Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
                        }

                        @Override
                        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                            Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
                        }

                        @Override
                        public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
                            Player.Listener.super.onTrackSelectionParametersChanged(parameters);
                        }

                        @Override
                        public void onDeviceVolumeChanged(int volume, boolean muted) {
                            Player.Listener.super.onDeviceVolumeChanged(volume, muted);
                        }

                        @Override
                        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
                        }

                        @Override
                        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
                            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
                        }

                        // Forwards each loading change to Dart as a boolean.
                        @Override
                        public void onIsLoadingChanged(boolean isLoading) {
                            channel.invokeMethod("onIsLoadingChanged", isLoading);
                        }

                        @Override
                        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
                        }

                        @Override
                        public void onVolumeChanged(float volume) {
                            Player.Listener.super.onVolumeChanged(volume);
                        }

                        @Override
                        public void onAvailableCommandsChanged(Player.Commands availableCommands) {
                            Player.Listener.super.onAvailableCommandsChanged(availableCommands);
                        }

                        @Override
                        public void onCues(CueGroup cueGroup) {
                            Player.Listener.super.onCues(cueGroup);
                        }

                        @Override
                        public void onMetadata(Metadata metadata) {
                            Player.Listener.super.onMetadata(metadata);
                        }

                        @Override
                        public void onRenderedFirstFrame() {

                            // The pending start offset is in seconds and is applied only once: 90
                            // becomes seekTo(90000), then it is reset to 0 so later first frames do not
                            // seek again.
                            if (PlayerManager.getStartAtSeconds(PlayerManager.this) > 0L) {
                                exoPlayer.seekTo(PlayerManager.getStartAtSeconds(PlayerManager.this) * 1000L);
                                PlayerManager.setStartAtSeconds(PlayerManager.this, 0L);
                            }

                        }

                        @Override
                        public void onVideoSizeChanged(VideoSize videoSize) {
                            Player.Listener.super.onVideoSizeChanged(videoSize);
                        }

                        @Override
                        public void onEvents(Player player, Player.Events events) {
                            Player.Listener.super.onEvents(player, events);
                        }

                        @Override
                        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
                            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
                        }

                        @Override
                        public void onTimelineChanged(Timeline timeline, int reason) {
                            Player.Listener.super.onTimelineChanged(timeline, reason);
                        }

                        @Override
                        public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                            Player.Listener.super.onMediaItemTransition(mediaItem, reason);
                        }

                        @Override
                        public void onPositionDiscontinuity(int reason) {
                            Player.Listener.super.onPositionDiscontinuity(reason);
                        }

                        @Override
                        public void onIsPlayingChanged(boolean isPlaying) {
                            // Each change to playing restarts the position loop. Later updates
                            // come from reportPosition rescheduling itself.
                            if (isPlaying) {
                                PlayerManager.startPositionUpdates(PlayerManager.this);
                            }
                            channel.invokeMethod("onIsPlayingChanged", isPlaying);
                        }

                        @Override
                        public void onSurfaceSizeChanged(int width, int height) {
                            Player.Listener.super.onSurfaceSizeChanged(width, height);
                        }

                        @Override
                        public void onTracksChanged(Tracks tracks) {
                            Player.Listener.super.onTracksChanged(tracks);
                        }

                        // Forwards the library error code and message to Dart under "error", the
                        // same name the nonce failure uses.
                        @Override
                        public void onPlayerError(PlaybackException error) {
                            HashMap<String, Object> errorArgs = new HashMap<>();
                            errorArgs.put("code", error.errorCode);
                            errorArgs.put("message", error.getMessage());

                            channel.invokeMethod("error", errorArgs);
                        }
                    }
            );

            // The ads loader is given the new player right after the view; the IMA extension needs
            // its player before the ad media is prepared.
            playerView.setPlayer(exoPlayer);
            adsLoader.setPlayer(exoPlayer);

            // Captions are white on a transparent background and window, with a black drop shadow
            // and the default typeface.
            playerView.getSubtitleView()
                    .setStyle(new CaptionStyleCompat(
                            Color.WHITE,
                            Color.TRANSPARENT,
                            Color.TRANSPARENT,
                            CaptionStyleCompat.EDGE_TYPE_DROP_SHADOW, Color.BLACK,
                            null));

            // Focus goes to the view so that key input reaches it and the ad skip button.
            playerView.requestFocus();
            playerView.setShutterBackgroundColor(Color.TRANSPARENT);
            // The player starts as soon as media is prepared.
            exoPlayer.setPlayWhenReady(true);
        }

    }

    /**
     * The player is released first, which also detaches the ads loader, and then the loader itself
     * is released.
     */
    public void onDestroy() {
        Log.d(logTag, "onDestroy: >>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        releaseExo();
        adsLoader.release();

    }

    /**
     * Does nothing when no player exists, so repeated calls are harmless. The ads loader is
     * detached before release, and because it is dereferenced here it must be non-null whenever a
     * player exists.
     */
    public final void releaseExo() {
        Log.d(logTag, "Release EXO");
        if (exoPlayer != null) {
            adsLoader.setPlayer(null);
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.release();
            // Nulling the field is what lets the stop command's null check and later calls see
            // that no player exists.
            exoPlayer = null;
        }
    }


}
