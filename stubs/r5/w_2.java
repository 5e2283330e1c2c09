// Stand-in name for ExoPlayer's DefaultDataSourceFactory, wrapping the real (final) class.
package r5;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class w_2 {
    public final DefaultDataSourceFactory factory;

    public w_2(Context context, String userAgent) {
        factory = new DefaultDataSourceFactory(context, userAgent);
    }
}
