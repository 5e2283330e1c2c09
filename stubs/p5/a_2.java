// Stand-in name for ExoPlayer's AdaptiveTrackSelection; b_2 is its Factory.
package p5;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;

public final class a_2 {

    /** AdaptiveTrackSelection.Factory. */
    public static class b_2 extends AdaptiveTrackSelection.Factory {
    }
}
