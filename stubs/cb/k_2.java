// Stand-in name for Kotlin's ResultKt: a is createFailure.
package cb;

import kotlin.ResultKt;

public final class k_2 {

    public static Object a(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
