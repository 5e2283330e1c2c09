// Stand-in for Flutter's launch configs (not served): the activity's background mode.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
