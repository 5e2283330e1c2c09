// Stand-in for Flutter's MethodChannel (not served): a named channel on the engine's in-process messenger.
package sa;

import io.flutter.embedding.engine.dart.DartExecutor;

public class k_2 {
    public final DartExecutor messenger;
    public final String name;

    public k_2(DartExecutor messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler of the calls that the Dart side sends on this channel. */
    public void e(c_2 handler) {
        messenger.setHandler(name, handler);
    }

    /** Invokes a method on the Dart side. */
    public void c(String method, Object arguments) {
        messenger.invokeDart(name, method, arguments);
    }

    /** MethodCallHandler. */
    public interface c_2 {
        void onMethodCall(j_2 call, d_2 result);
    }

    /** Result: a success, c not implemented. */
    public interface d_2 {
        void a(Object result);

        void c();
    }
}
