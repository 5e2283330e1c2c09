// Stand-in name for Flutter's activity background mode.
package fa;

public enum c_2 {
    opaque,
    transparent
}
