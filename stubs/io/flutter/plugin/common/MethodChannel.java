// Stand-in for Flutter's MethodChannel (not served): a named channel on the engine's in-process messenger.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
    public final DartExecutor messenger;
    public final String name;

    public MethodChannel(DartExecutor messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler of the calls that the Dart side sends on this channel. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    /** Invokes a method on the Dart side. */
    public void invokeMethod(String method, Object arguments) {
        messenger.invokeDart(name, method, arguments);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Result has no error method here, unlike Flutter's, so a handler can only reply or decline.
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
