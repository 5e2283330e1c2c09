// Stand-in name for ExoPlayer's Tracks; nothing calls a member of it.
package s3;

public final class w4_2 {
}
