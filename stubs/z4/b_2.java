// Stand-in name for ExoPlayer's BaseUrlExclusionList; nothing calls a member of it.
package z4;

public final class b_2 {
}
