// Stand-in name for ExoPlayer's MediaMetadata; nothing calls a member of it.
package s3;

public final class q2_2 {
}
