// Stand-in for Flutter's MethodCall (not served): a the method name, a(key) an argument, c(key) whether it is there.
package sa;

import java.util.Map;

public final class j_2 {
    public final String a;
    public final Object arguments;

    public j_2(String method, Object arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        return arguments == null ? null : (T) ((Map<?, ?>) arguments).get(key);
    }

    public boolean c(String key) {
        return arguments != null && ((Map<?, ?>) arguments).containsKey(key);
    }
}
