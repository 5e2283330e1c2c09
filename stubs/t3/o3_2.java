// Stand-in name for ExoPlayer's PlayerId; nothing calls a member of it.
package t3;

public final class o3_2 {
}
