// Stand-in for ExoPlayer's IMA ads loader (not served): plays no ads, tells ExoPlayer there are none, keeps its listeners.
package y3;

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

public final class d_2 implements AdsLoader {
    static final String TAG = "ImaAdsLoader";

    public final AdEvent.AdEventListener adEventListener;
    public final AdErrorEvent.AdErrorListener adErrorListener;
    public Player player;

    d_2(b_2 builder) {
        adEventListener = builder.adEventListener;
        adErrorListener = builder.adErrorListener;
    }

    public void n(Player player) {
        setPlayer(player);
    }

    public void l() {
        release();
    }

    /** Skips the playing ad; with no ads there is none to skip. */
    public void o() {
        Log.d(TAG, "skipAd");
    }

    /** Focuses the skip button; with no ads there is none. */
    public void h() {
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

    /** The loader's Builder: c the ad-event listener, b the ad-error listener, d/e/f flags. */
    public static final class b_2 {
        AdEvent.AdEventListener adEventListener;
        AdErrorEvent.AdErrorListener adErrorListener;

        public b_2(Context context) {
        }

        public b_2 c(AdEvent.AdEventListener listener) {
            adEventListener = listener;
            return this;
        }

        public b_2 b(AdErrorEvent.AdErrorListener listener) {
            adErrorListener = listener;
            return this;
        }

        public b_2 d(boolean flag) {
            return this;
        }

        public b_2 e(boolean flag) {
            return this;
        }

        public b_2 f(boolean flag) {
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}
