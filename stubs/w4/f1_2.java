// Stand-in name for ExoPlayer's TrackGroup: e is its length, c(k) its getFormat(k).
package w4;

import com.google.android.exoplayer2.source.TrackGroup;

import s3.y1_2;

public final class f1_2 {
    final TrackGroup group;
    public final int e;

    f1_2(TrackGroup group) {
        this.group = group;
        e = group.length;
    }

    public y1_2 c(int index) {
        return new y1_2(group.getFormat(index));
    }
}
