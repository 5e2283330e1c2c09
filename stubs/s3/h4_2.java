// Stand-in name for ExoPlayer's SimpleExoPlayer: each short member hands on to the real one.
package s3;

import android.content.Context;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import p5.a0_2;
import p5.m_2;
import p5.w_2;

import w4.h1_2;
import w4.q_2;

public class h4_2 extends SimpleExoPlayer {

    protected h4_2(SimpleExoPlayer.Builder builder) {
        super(builder);
    }

    public void D(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    public long h0() {
        return getCurrentPosition();
    }

    public boolean i() {
        return isPlayingAd();
    }

    public boolean L() {
        return isPlaying();
    }

    public void u0(g2_2 mediaItem) {
        setMediaItem(mediaItem.item);
    }

    public void e() {
        prepare();
    }

    public void g() {
        play();
    }

    public void A(long positionMs) {
        seekTo(positionMs);
    }

    public a0_2 a0() {
        return new a0_2(getTrackSelectionParameters());
    }

    public void u(a0_2 parameters) {
        setTrackSelectionParameters(parameters.parameters);
    }

    public w_2 y0() {
        return new w_2(getCurrentTrackSelections());
    }

    public h1_2 x0() {
        return new h1_2(getCurrentTrackGroups());
    }

    /** Registers the listener; the callbacks that do more than their default are forwarded. */
    public void x(s3_2.d_2 listener) {
        addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                listener.J(state);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                listener.G(isLoading);
            }

            @Override
            public void onRenderedFirstFrame() {
                listener.W();
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                listener.p0(isPlaying);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                listener.Y(new o3_2(error));
            }
        });
    }

    /** SimpleExoPlayer.Builder. */
    public static final class a_2 {
        final SimpleExoPlayer.Builder builder;

        public a_2(Context context) {
            builder = new SimpleExoPlayer.Builder(context);
        }

        public a_2 b(q_2 mediaSourceFactory) {
            builder.setMediaSourceFactory(mediaSourceFactory.factory);
            return this;
        }

        public a_2 c(m_2 trackSelector) {
            builder.setTrackSelector(trackSelector);
            return this;
        }

        public h4_2 a() {
            return new h4_2(builder);
        }
    }
}
