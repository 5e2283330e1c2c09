// Stand-in name for ExoPlayer's CmcdConfiguration; nothing calls a member of it.
package r5;

public final class h_2 {
}
