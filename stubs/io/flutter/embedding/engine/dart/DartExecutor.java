// Stand-in for the Flutter engine's Dart executor and binary messenger (not served): in process, see send and listen.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class DartExecutor {
    /** What send answers when the handler gave no reply. */
    public static final Object NO_REPLY = new Object() {
        @Override
        public String toString() {
            return "(no reply)";
        }
    };

    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    final Map<String, BiConsumer<String, Object>> listeners = new HashMap<>();

    /** The binary messenger: this executor. */
    public DartExecutor getBinaryMessenger() {
        return this;
    }

    public void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    public void invokeDart(String channel, String method, Object arguments) {
        BiConsumer<String, Object> listener = listeners.get(channel);
        if (listener != null) {
            listener.accept(method, arguments);
        }
    }

    /** Dart side: hears each call that native code makes on the channel. */
    public void listen(String channel, BiConsumer<String, Object> listener) {
        listeners.put(channel, listener);
    }

    /**
     * Dart side: sends a method call and returns the reply. A method that is not implemented, or a
     * channel with no handler, throws as Dart's MissingPluginException; what the handler throws
     * reaches the sender.
     */
    public Object send(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        // The handler runs synchronously, so a success call made after onMethodCall returns is
        // lost and the sender gets NO_REPLY. Flutter's real channels deliver replies
        // asynchronously.
        Object[] reply = {NO_REPLY};
        boolean[] implemented = {handler != null};
        if (handler != null) {
            handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    reply[0] = result;
                }

                @Override
                public void notImplemented() {
                    implemented[0] = false;
                }
            });
        }
        if (!implemented[0]) {
            throw new UnsupportedOperationException(
                    "No implementation found for method " + method + " on channel " + channel);
        }
        return reply[0];
    }
}
