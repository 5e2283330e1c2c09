// Stand-in name for ExoPlayer's PlayerEmsgHandler; nothing calls a member of it.
package com.google.android.exoplayer2.source.dash;

public final class d_2 {
    /** PlayerTrackEmsgHandler. */
    public static final class c_2 {
    }
}
