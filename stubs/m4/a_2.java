// Stand-in name for ExoPlayer's Metadata; nothing calls a member of it.
package m4;

public final class a_2 {
}
