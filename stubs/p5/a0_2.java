// Stand-in name for ExoPlayer's TrackSelectionParameters and its Builder.
package p5;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public final class a0_2 {
    public final TrackSelectionParameters parameters;

    public a0_2(TrackSelectionParameters parameters) {
        this.parameters = parameters;
    }

    public a_2 B() {
        return new a_2(parameters.buildUpon());
    }

    /** TrackSelectionParameters.Builder. */
    public static final class a_2 {
        final TrackSelectionParameters.Builder builder;

        a_2(TrackSelectionParameters.Builder builder) {
            this.builder = builder;
        }

        public a_2 J(int trackType, boolean disabled) {
            builder.setTrackTypeDisabled(trackType, disabled);
            return this;
        }

        public a0_2 A() {
            return new a0_2(builder.build());
        }
    }
}
