// Stand-in name for ExoPlayer's TrackGroupArray: e is its length, b(j) its get(j).
package w4;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class h1_2 {
    public final TrackGroupArray groups;
    public final int e;

    public h1_2(TrackGroupArray groups) {
        this.groups = groups;
        e = groups.length;
    }

    public f1_2 b(int index) {
        return new f1_2(groups.get(index));
    }
}
