// Stand-in name for ExoPlayer's PlaybackException; field e is its error code.
package s3;

import com.google.android.exoplayer2.PlaybackException;

public class o3_2 extends PlaybackException {
    public final int e;

    public o3_2(PlaybackException error) {
        super(error.getMessage(), error.getCause(), error.errorCode);
        e = error.errorCode;
    }
}
