// Stand-in name for ExoPlayer's MappingTrackSelector; a_2 wraps its MappedTrackInfo.
package p5;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;

import w4.h1_2;

public final class u_2 {

    /** MappingTrackSelector.MappedTrackInfo. */
    public static final class a_2 {
        final MappedTrackInfo info;

        a_2(MappedTrackInfo info) {
            this.info = info;
        }

        public int d() {
            return info.getRendererCount();
        }

        public int e(int rendererIndex) {
            return info.getRendererType(rendererIndex);
        }

        public h1_2 f(int rendererIndex) {
            return new h1_2(info.getTrackGroups(rendererIndex));
        }
    }
}
