// Stand-in name for ExoPlayer's VideoSize; nothing calls a member of it.
package t5;

public final class f0_2 {
}
