// Stand-in name for ExoPlayer's DefaultDataSource; a_2 wraps its Factory.
package r5;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSource;

public final class v_2 {

    /** DefaultDataSource.Factory. */
    public static final class a_2 {
        public final DefaultDataSource.Factory factory;

        public a_2(Context context) {
            factory = new DefaultDataSource.Factory(context);
        }
    }
}
