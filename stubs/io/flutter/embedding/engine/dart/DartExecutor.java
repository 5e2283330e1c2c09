// Stand-in for the Flutter engine's Dart executor and binary messenger (not served): in process, see send and listen.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import sa.j_2;
import sa.k_2;

public class DartExecutor {
    /** What send answers when the handler gave no reply. */
    public static final Object NO_REPLY = new Object() {
        @Override
        public String toString() {
            return "(no reply)";
        }
    };

    final Map<String, k_2.c_2> handlers = new HashMap<>();
    final Map<String, BiConsumer<String, Object>> listeners = new HashMap<>();

    /** The binary messenger: this executor. */
    public DartExecutor j() {
        return this;
    }

    public void setHandler(String channel, k_2.c_2 handler) {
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
        k_2.c_2 handler = handlers.get(channel);
        Object[] reply = {NO_REPLY};
        boolean[] implemented = {handler != null};
        if (handler != null) {
            handler.onMethodCall(new j_2(method, arguments), new k_2.d_2() {
                @Override
                public void a(Object result) {
                    reply[0] = result;
                }

                @Override
                public void c() {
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
