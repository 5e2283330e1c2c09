// Stand-in name for Kotlin's coroutine intrinsics: c is COROUTINE_SUSPENDED.
package hb;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class c_2 {

    public static Object c() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
