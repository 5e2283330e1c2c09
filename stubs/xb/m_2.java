// Stand-in name for kotlinx.coroutines' CancellableContinuation; a_2 is its DefaultImpls.
package xb;

import kotlinx.coroutines.CancellableContinuation;

public final class m_2 {

    /** CancellableContinuation.DefaultImpls: a is cancel with its default cause. */
    public static final class a_2 {

        public static boolean a(CancellableContinuation<?> continuation, Throwable cause, int mask, Object unused) {
            return continuation.cancel(cause);
        }
    }
}
