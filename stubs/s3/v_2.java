// Stand-in name for ExoPlayer's DeviceInfo; nothing calls a member of it.
package s3;

public final class v_2 {
}
