// Stand-in name for ExoPlayer's TrackSelectionArray: a is its length, a(i) its get(i).
package p5;

import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import s3.y1_2;

public final class w_2 {
    final TrackSelectionArray selections;
    public final int a;

    public w_2(TrackSelectionArray selections) {
        this.selections = selections;
        a = selections.length;
    }

    public b_2 a(int index) {
        TrackSelection selection = selections.get(index);
        return selection == null ? null : new b_2(selection);
    }

    /** TrackSelection: c(k) is its getFormat(k). */
    public static final class b_2 {
        final TrackSelection selection;

        b_2(TrackSelection selection) {
            this.selection = selection;
        }

        public y1_2 c(int index) {
            return new y1_2(selection.getFormat(index));
        }
    }
}
