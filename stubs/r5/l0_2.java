// Stand-in name for ExoPlayer's LoaderErrorThrower; nothing calls a member of it.
package r5;

public interface l0_2 {
}
