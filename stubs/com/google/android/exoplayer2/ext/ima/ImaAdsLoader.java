// Stand-in for ExoPlayer's IMA ads loader (not served): plays no ads, tells ExoPlayer there are none, keeps its listeners.
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.util.Log;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {
    static final String TAG = "ImaAdsLoader";

    public final AdEvent.AdEventListener adEventListener;
    public final AdErrorEvent.AdErrorListener adErrorListener;
    public Player player;

    ImaAdsLoader(Builder builder) {
        adEventListener = builder.adEventListener;
        adErrorListener = builder.adErrorListener;
    }

    /** Skips the playing ad; with no ads there is none to skip. */
    public void skipAd() {
        Log.d(TAG, "skipAd");
    }

    /** Focuses the skip button; with no ads there is none. */
    public void focusSkipButton() {
        Log.d(TAG, "focusSkipButton");
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        // The ad tag in adTagDataSpec is never read here, whereas ExoPlayer's loader requests ads
        // from it.
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }

    /** The loader's Builder; d, e and f set flags that its callers do not name. */
    public static final class Builder {
        AdEvent.AdEventListener adEventListener;
        AdErrorEvent.AdErrorListener adErrorListener;

        /**
         * The context is ignored here, whereas ExoPlayer's builder keeps it to create the IMA SDK
         * objects.
         */
        public Builder(Context context) {
        }

        public Builder setAdEventListener(AdEvent.AdEventListener listener) {
            adEventListener = listener;
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener listener) {
            adErrorListener = listener;
            return this;
        }

        public Builder d(boolean flag) {
            return this;
        }

        public Builder e(boolean flag) {
            return this;
        }

        public Builder f(boolean flag) {
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(this);
        }
    }
}
