// Stand-in name for ExoPlayer's TransferListener; nothing calls a member of it.
package r5;

public interface s0_2 {
}
