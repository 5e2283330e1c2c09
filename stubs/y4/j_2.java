// Stand-in name for ExoPlayer's ChunkSource; nothing calls a member of it.
package y4;

public interface j_2 {
}
