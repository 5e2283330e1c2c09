// Stand-in name for Kotlin's Continuation.
package gb;

import kotlin.coroutines.Continuation;

public interface d_2<T> extends Continuation<T> {
}
