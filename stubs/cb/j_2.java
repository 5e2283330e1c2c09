// Stand-in name for Kotlin's Result: a successful result is the value itself.
package cb;

public final class j_2 {

    public static Object a(Object value) {
        return value;
    }
}
