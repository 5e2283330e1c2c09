// Stand-in name for ExoPlayer's AudioAttributes; nothing calls a member of it.
package u3;

public final class e_2 {
}
