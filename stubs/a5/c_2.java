// Stand-in name for ExoPlayer's DashManifest; nothing calls a member of it.
package a5;

public final class c_2 {
}
