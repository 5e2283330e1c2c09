// Stand-in name for ExoPlayer's PlaybackParameters; nothing calls a member of it.
package s3;

public final class r3_2 {
}
