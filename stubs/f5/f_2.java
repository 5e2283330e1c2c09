// Stand-in name for ExoPlayer's CueGroup; nothing calls a member of it.
package f5;

public final class f_2 {
}
