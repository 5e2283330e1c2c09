// Stand-in name for ExoPlayer's Timeline; nothing calls a member of it.
package s3;

public final class r4_2 {
}
