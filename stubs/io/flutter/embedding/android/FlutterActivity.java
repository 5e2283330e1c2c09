// Stand-in for Flutter's host activity (not served): onCreate makes the engine; transparent mode clears the window.
package io.flutter.embedding.android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    FlutterEngine engine;

    /** The background mode. */
    public BackgroundMode getBackgroundMode() {
        // This is always opaque here, whereas Flutter reads the mode from the launch intent and
        // defaults to opaque.
        return BackgroundMode.opaque;
    }

    /** The engine, made in onCreate. */
    public FlutterEngine getFlutterEngine() {
        return engine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getBackgroundMode() == BackgroundMode.transparent) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        engine = new FlutterEngine();
    }
}
