// Stand-in name for ExoPlayer's Format: e id, f label, g language, p sampleMimeType.
package s3;

import com.google.android.exoplayer2.Format;

public final class y1_2 {
    public final String e;
    public final String f;
    public final String g;
    public final String p;

    public y1_2(Format format) {
        e = format.id;
        f = format.label;
        g = format.language;
        p = format.sampleMimeType;
    }
}
