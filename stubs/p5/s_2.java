// Stand-in name for ExoPlayer's ExoTrackSelection; nothing calls a member of it.
package p5;

public interface s_2 {
}
